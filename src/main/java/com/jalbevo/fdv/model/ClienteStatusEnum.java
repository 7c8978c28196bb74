package com.jalbevo.fdv.model;

/**
 * Classe que representa os status possíveis do Cliente
 */
public enum ClienteStatusEnum {

    DEFAULT (0),
    /**
     * Status values are stored as these ints, so the numbers must stay fixed.
     */
    ALTERADO (1); //representa a situação em que o cliente teve alguma informação alterada

    public int status;

    ClienteStatusEnum(int i) {
        this.status = i;
    }

    public int getStatus() {
        return status;
    }

}
