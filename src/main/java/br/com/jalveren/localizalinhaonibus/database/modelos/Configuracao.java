/*
 * Pairs an Integer codigo with a dataSincronizacao string, starting at 0 and empty text, behind
 * direct getters and setters and a toString that prints both; the date is plain text with no
 * format enforced.
 */
package br.com.jalveren.localizalinhaonibus.database.modelos;

public class Configuracao {

    private Integer codigo = 0;
    private String dataSincronizacao = "";

    @Override
    public String toString() {
        return "Configuracao{" +
                "codigo=" + codigo +
                ", dataSincronizacao='" + dataSincronizacao + '\'' +
                '}';
    }

    public Integer getCodigo() {
        return codigo;
    }

    public String getDataSincronizacao() {
        return dataSincronizacao;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public void setDataSincronizacao(String dataSincronizacao) {
        this.dataSincronizacao = dataSincronizacao;
    }
    
}
