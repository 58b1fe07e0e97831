/*
 * Holds one attachment record as plain mutable state: seventeen fields, each with a getter and a
 * setter that read or replace it directly, plus a toString that prints them all. Nothing validates
 * or converts values, so whatever a caller stores is returned unchanged. Integer fields start at 0
 * and String fields start as empty text, except id, which starts as null.
 */
package br.com.jalveren.localizalinhaonibus.database.modelos;

public class Anexo {

    /**
     * The only field without a non-null default, so getId on a fresh instance returns null, and
     * unboxing that into an int would throw NullPointerException.
     */
    private Integer id = null;
    private Integer codigoAnexo = 0;
    private Integer codigoSolicitacao = 0;
    private String descricao = "";
    private Integer codigoFuncio = 0;
    /**
     * Unlike the other codigo fields this one is a String, so it defaults to empty text rather
     * than 0 and is not compared numerically.
     */
    private String codigoIdEmbarcado = "";
    private Integer codigoCliSolicitante = 0;
    private Integer codigoCliFuncio = 0;
    private Integer codigoCliRefFuncio = 0;
    private Integer codigoStatus = 0;
    private String nomeStatus = "";
    private Integer codigoTipoSol = 0;
    private String nomeTipoSol = "";
    private String nomeArquivo = "";
    private String baseUrl = "";
    private String link = "";
    /**
     * Kept as text. No date parsing happens here, so its format is whatever the caller stored.
     */
    private String dtUpload = "";

    @Override
    public String toString() {
        // String concatenation prints null fields as the word null. String fields are wrapped in
        // single quotes, except codigoIdEmbarcado, which prints bare like the Integer fields.
        return "Anexo{" +
                "id=" + id +
                ", codigoAnexo=" + codigoAnexo +
                ", codigoSolicitacao=" + codigoSolicitacao +
                ", descricao='" + descricao + '\'' +
                ", codigoFuncio=" + codigoFuncio +
                ", codigoIdEmbarcado=" + codigoIdEmbarcado +
                ", codigoCliSolicitante=" + codigoCliSolicitante +
                ", codigoCliFuncio=" + codigoCliFuncio +
                ", codigoCliRefFuncio=" + codigoCliRefFuncio +
                ", codigoStatus=" + codigoStatus +
                ", nomeStatus='" + nomeStatus + '\'' +
                ", codigoTipoSol=" + codigoTipoSol +
                ", nomeTipoSol='" + nomeTipoSol + '\'' +
                ", nomeArquivo='" + nomeArquivo + '\'' +
                ", baseUrl='" + baseUrl + '\'' +
                ", link='" + link + '\'' +
                ", dtUpload='" + dtUpload + '\'' +
                '}';
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public Integer getCodigoAnexo() {
        return codigoAnexo;
    }

    public Integer getCodigoCliFuncio() {
        return codigoCliFuncio;
    }

    public Integer getCodigoCliRefFuncio() {
        return codigoCliRefFuncio;
    }

    public Integer getCodigoCliSolicitante() {
        return codigoCliSolicitante;
    }

    public Integer getCodigoFuncio() {
        return codigoFuncio;
    }

    public String getCodigoIdEmbarcado() {
        return codigoIdEmbarcado;
    }

    public Integer getCodigoSolicitacao() {
        return codigoSolicitacao;
    }

    public Integer getCodigoStatus() {
        return codigoStatus;
    }

    public Integer getCodigoTipoSol() {
        return codigoTipoSol;
    }

    public String getDescricao() {
        return descricao;
    }

    public String getDtUpload() {
        return dtUpload;
    }

    public Integer getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    public String getNomeArquivo() {
        return nomeArquivo;
    }

    public String getNomeStatus() {
        return nomeStatus;
    }

    public String getNomeTipoSol() {
        return nomeTipoSol;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setCodigoAnexo(Integer codigoAnexo) {
        this.codigoAnexo = codigoAnexo;
    }

    public void setCodigoCliFuncio(Integer codigoCliFuncio) {
        this.codigoCliFuncio = codigoCliFuncio;
    }

    public void setCodigoCliRefFuncio(Integer codigoCliRefFuncio) {
        this.codigoCliRefFuncio = codigoCliRefFuncio;
    }

    public void setCodigoCliSolicitante(Integer codigoCliSolicitante) {
        this.codigoCliSolicitante = codigoCliSolicitante;
    }

    public void setCodigoFuncio(Integer codigoFuncio) {
        this.codigoFuncio = codigoFuncio;
    }

    public void setCodigoIdEmbarcado(String codigoIdEmbarcado) {
        this.codigoIdEmbarcado = codigoIdEmbarcado;
    }

    public void setCodigoSolicitacao(Integer codigoSolicitacao) {
        this.codigoSolicitacao = codigoSolicitacao;
    }

    public void setCodigoStatus(Integer codigoStatus) {
        this.codigoStatus = codigoStatus;
    }

    public void setCodigoTipoSol(Integer codigoTipoSol) {
        this.codigoTipoSol = codigoTipoSol;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public void setDtUpload(String dtUpload) {
        this.dtUpload = dtUpload;
    }

    /**
     * Accepts null, which puts the record back in its initial unset state for id.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setNomeArquivo(String nomeArquivo) {
        this.nomeArquivo = nomeArquivo;
    }

    public void setNomeStatus(String nomeStatus) {
        this.nomeStatus = nomeStatus;
    }

    public void setNomeTipoSol(String nomeTipoSol) {
        this.nomeTipoSol = nomeTipoSol;
    }
    
}
