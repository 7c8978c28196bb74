package com.jalbevo.fdv.model;

/**
 * Classe utilizada para representar a operação atual sobre um item do pedido
 */
public enum CrudEnum {

    /**
     * The int codes are what getStatus exposes; NOVO_ITEM, EDITAR_ITEM and EXCLUIR_ITEM must keep
     * 1, 2 and 3.
     */
    NOVO_ITEM (1), //quando o usuário está incluindo mais um item no pedido
    EDITAR_ITEM (2), //quando o usuário está editando um item
    EXCLUIR_ITEM (3); //quando o usuário está excluindo um item do pedido

    public int status;

    CrudEnum(int i){
        this.status = i;
    }

    public int getStatus() {
        return status;
    }
}
