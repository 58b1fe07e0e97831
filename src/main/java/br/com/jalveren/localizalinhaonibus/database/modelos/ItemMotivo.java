/*
 * Describes one reason item: a type code, an evaluation type code, a description, the pontuado
 * text and an image type, plus a nested MotivoMobile. All of it sits in plain fields behind direct
 * accessors, with no validation.
 */
package br.com.jalveren.localizalinhaonibus.database.modelos;

public class ItemMotivo {

    private Integer codigoTipo;
    private Integer codigoTipoAvaliacao;
    private String descricao;
    private String pontuado;
    private String tipoImagem;
    /**
     * This is the only field created eagerly, so getMotivo returns an object on a new instance
     * while the other getters return null until set; setMotivo can still replace it with null.
     */
    private MotivoMobile motivo = new MotivoMobile();

    public Integer getCodigoTipo() {
        return codigoTipo;
    }

    public Integer getCodigoTipoAvaliacao() {
        return codigoTipoAvaliacao;
    }

    public String getDescricao() {
        return descricao;
    }

    public MotivoMobile getMotivo() {
        return motivo;
    }

    public String getPontuado() {
        return pontuado;
    }

    public String getTipoImagem() {
        return tipoImagem;
    }

    public void setCodigoTipo(Integer codigoTipo) {
        this.codigoTipo = codigoTipo;
    }

    public void setCodigoTipoAvaliacao(Integer codigoTipoAvaliacao) {
        this.codigoTipoAvaliacao = codigoTipoAvaliacao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public void setMotivo(MotivoMobile motivo) {
        this.motivo = motivo;
    }

    public void setPontuado(String pontuado) {
        this.pontuado = pontuado;
    }

    public void setTipoImagem(String tipoImagem) {
        this.tipoImagem = tipoImagem;
    }
    
}
