/*
 * Lombok @Data supplies the accessors, equals and hashCode; Serializable lets a message be put in
 * an Intent or Bundle.
 */
package br.com.jalveren.localizalinhaonibus.database.modelos;

import java.io.Serializable;

import lombok.Data;

/**
 * Message of the table "mensagem", shown by ExibirMensagem while inside its programmed dates.
 */
@Data
public class Mensagem implements Serializable {

    /**
     * Plain Gson fills these fields by name from mensagem/busca, so renaming one drops that JSON
     * key.
     */
    private Integer codigoSolicitacao;
    private Integer codigoTipoSolicitacao;
    private String tipoSolicitacao;
    private String dataSolicitacao;
    private String dataProgramadaInicial;
    private String linha;
    private String tipoViagem;
    private String idEmbarcado;
    private String matricula;
    private String mensagem;
    private String dataProgramadaFinal;
    private String ultimaData;
    private Integer codigoCli;
    private String tipoNotificacao;
    private String status;
}
