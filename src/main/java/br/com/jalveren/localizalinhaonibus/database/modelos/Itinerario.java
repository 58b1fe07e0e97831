/*
 * Models an itinerary entry tied to a Linha, both as plain state and as an Android Parcelable so
 * it can pass between components. The no-arg constructor fills every field with 0, empty text or a
 * new Linha. The Parcel constructor restores only the fields that writeToParcel emits, in the same
 * order. The description goes through Utils.removerAcentos on both set and get.
 */
package br.com.jalveren.localizalinhaonibus.database.modelos;

import android.os.Parcel;
import android.os.Parcelable;

import br.com.jalveren.localizalinhaonibus.database.annotations.Join;
import br.com.jalveren.localizalinhaonibus.utils.Utils;

public class Itinerario implements Parcelable {

    private Integer codigo;

    private String descricao;
    private String horario;
    private Integer codigoLinha;

    /**
     * The no-arg constructor builds a new default Linha, so getLinha is non-null unless replaced.
     * codigoLinha is a separate field and is not kept in step with linha.getCodigoLinha().
     */
    @Join(abreviacao = "_lin")
    private Linha linha;
    private String tipo;
    private Integer sequencial;
    private String coordenada;
    private Integer quantidadePassageiro;
    private String dataUltAlteracao;
    private String pontoReferencia;

    public Itinerario() {
        codigo = 0;
        descricao = "";
        horario = "";
        codigoLinha = 0;
        linha = new Linha();
        tipo = "";
        sequencial = 0;
        coordenada = "";
        quantidadePassageiro = 0;
        dataUltAlteracao = "";
        pontoReferencia = "";
    }

    /**
     * Reads must mirror writeToParcel exactly: descricao, horario, linha, tipo, coordenada.
     * codigo, codigoLinha, sequencial, quantidadePassageiro, dataUltAlteracao and pontoReferencia
     * are not in the parcel and stay null here, so a new field has to be added at the same
     * position on both sides.
     */
    protected Itinerario(Parcel in) {
        descricao = in.readString();
        horario = in.readString();
        // Passing Linha's class loader lets the nested object be resolved, and Linha.CREATOR then
        // rebuilds it from its own section of the parcel.
        linha = in.readParcelable(Linha.class.getClassLoader());
        tipo = in.readString();
        coordenada = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(descricao);
        dest.writeString(horario);
        dest.writeParcelable(linha, flags);
        dest.writeString(tipo);
        dest.writeString(coordenada);
    }

    public String getDescricao() {
        // removerAcentos is applied on read as well as on write, because the field can be filled
        // without the setter, by the constructors or from a parcel.
        return Utils.removerAcentos(descricao);
    }

    public void setDescricao(String descricao) {
        this.descricao = Utils.removerAcentos(descricao);
    }

    @Override
    public String toString() {
        // This uses the raw descricao field, not getDescricao, and does not print dataUltAlteracao
        // or pontoReferencia.
        return "Itinerario{" +
                "codigo=" + codigo +
                ", descricao='" + descricao + '\'' +
                ", horario='" + horario + '\'' +
                ", codigoLinha=" + codigoLinha +
                ", linha=" + linha +
                ", tipo='" + tipo + '\'' +
                ", sequencial=" + sequencial +
                ", coordenada='" + coordenada + '\'' +
                ", quantidadePassageiro=" + quantidadePassageiro +
                '}';
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android finds this public static CREATOR field by name when it rebuilds instances from a
     * Parcel.
     */
    public static final Creator<Itinerario> CREATOR = new Creator<Itinerario>() {
        @Override
        public Itinerario createFromParcel(Parcel in) {
            return new Itinerario(in);
        }

        @Override
        public Itinerario[] newArray(int size) {
            return new Itinerario[size];
        }
    };

    public Integer getCodigo() {
        return codigo;
    }

    public Integer getCodigoLinha() {
        return codigoLinha;
    }

    public String getCoordenada() {
        return coordenada;
    }

    public String getDataUltAlteracao() {
        return dataUltAlteracao;
    }

    public String getHorario() {
        return horario;
    }

    public Linha getLinha() {
        return linha;
    }

    public String getPontoReferencia() {
        return pontoReferencia;
    }

    public Integer getQuantidadePassageiro() {
        return quantidadePassageiro;
    }

    public Integer getSequencial() {
        return sequencial;
    }

    public String getTipo() {
        return tipo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public void setCodigoLinha(Integer codigoLinha) {
        this.codigoLinha = codigoLinha;
    }

    public void setCoordenada(String coordenada) {
        this.coordenada = coordenada;
    }

    public void setDataUltAlteracao(String dataUltAlteracao) {
        this.dataUltAlteracao = dataUltAlteracao;
    }

    public void setHorario(String horario) {
        this.horario = horario;
    }

    public void setLinha(Linha linha) {
        this.linha = linha;
    }

    public void setPontoReferencia(String pontoReferencia) {
        this.pontoReferencia = pontoReferencia;
    }

    public void setQuantidadePassageiro(Integer quantidadePassageiro) {
        this.quantidadePassageiro = quantidadePassageiro;
    }

    public void setSequencial(Integer sequencial) {
        this.sequencial = sequencial;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }
    
}
