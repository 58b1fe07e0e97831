/*
 * Six status constants; ordinals follow declaration order, so reordering changes them.
 */
package br.com.jalveren.servicecenter.v2.repository.enums;

public enum StatusServico {

    OK,
    ALTERADO,
    ERRO,
    PRONTO,
    SEM_STATUS,
    CANCELADO;

}
