package com.jalbevo.fdv.model;

/**
 * Classe que representa os status possíveis do Pedido
 */
public enum PedidoStatusEnum {
    /**
     * Order status is represented by these ints; there is no value 0.
     */
    AGUARDANDO_ENVIO (1),
    ENVIADO (2);

    public int status;

    PedidoStatusEnum(int i) {
        this.status = i;
    }

    public int getStatus() {
        return status;
    }
}
