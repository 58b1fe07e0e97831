/*
 * Holds three settings strings, each starting as empty text, behind getters and setters. toString
 * prints only dataAtualizacaoRota and exibeCodAcessoRotas, leaving out dataAtualizacaoMsg.
 */
package br.com.jalveren.localizalinhaonibus.database.modelos;

public class Parametros {

    /**
     * This field is public, unlike the other two, so it can also be assigned directly without
     * setDataAtualizacaoRota.
     */
    public String dataAtualizacaoRota = "";
    private String exibeCodAcessoRotas = "";
    private String dataAtualizacaoMsg = "";

    @Override
    public String toString() {
        return "Parametros{" +
                "dataAtualizacaoRota='" + dataAtualizacaoRota + '\''+
                "exibeCodAcessoRotas='" + exibeCodAcessoRotas + '\''+
                '}';
    }

    public String getDataAtualizacaoMsg() {
        return dataAtualizacaoMsg;
    }

    public String getDataAtualizacaoRota() {
        return dataAtualizacaoRota;
    }

    public String getExibeCodAcessoRotas() {
        return exibeCodAcessoRotas;
    }

    public void setDataAtualizacaoMsg(String dataAtualizacaoMsg) {
        this.dataAtualizacaoMsg = dataAtualizacaoMsg;
    }

    public void setDataAtualizacaoRota(String dataAtualizacaoRota) {
        this.dataAtualizacaoRota = dataAtualizacaoRota;
    }

    public void setExibeCodAcessoRotas(String exibeCodAcessoRotas) {
        this.exibeCodAcessoRotas = exibeCodAcessoRotas;
    }
    
}
