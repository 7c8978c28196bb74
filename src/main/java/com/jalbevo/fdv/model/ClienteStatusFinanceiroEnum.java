package com.jalbevo.fdv.model;

/**
 * Classe que representa os status financeiros possíveis do Cliente
 */
public enum ClienteStatusFinanceiroEnum {

    /**
     * The numeric codes, not the constant names, identify the status, so reordering is harmless
     * but renumbering is not.
     */
    EMDIA (1),          //representa situação de cliente em dia.
    DEVEDOR (2),        //representa a situação de cliente em débito.
    BLOQUEADO  (3);     //representa o status de cliente bloqueado

    public int statusFinanceiro;

    ClienteStatusFinanceiroEnum(int i) {
        this.statusFinanceiro = i;
    }

    public int getStatus() {
        return statusFinanceiro;
    }
}
