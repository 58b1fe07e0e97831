/*
 * Holds a line's schedule and route data as fourteen strings plus two Integer fields, and
 * implements Parcelable so it can be nested inside Itinerario or passed between Android
 * components. The constructors give three starting states. The no-arg one sets every field to 0 or
 * empty text. The two-argument one sets only the code and description and leaves the rest null.
 * The Parcel one restores the fourteen strings written by writeToParcel. Getters and setters are
 * direct, with no checks.
 */
package br.com.jalveren.localizalinhaonibus.database.modelos;

import android.os.Parcel;
import android.os.Parcelable;

public class Linha implements Parcelable {

    private Integer codigoLinha;

    private String descricao;
    private String horaIda;
    private String horaVolta;
    private Integer qtdPassageiro;
    private String slaEntrada;
    private String slaSaida;
    private String roterizacaoIda;
    private String roterizacaoVolta;
    private String pontoIda;
    private String pontoVolta;
    private String tipoRota;
    private String tipoLinha;
    private String dataUltAlteracao;
    /**
     * Kept as text rather than boolean, and its accepted values are not checked here.
     */
    private String permiteAtualizacaoPassageiro;
    private String dataAtualizacaoRota;

    public Linha() {
        codigoLinha = 0;
        descricao = "";
        horaIda = "";
        horaVolta = "";
        qtdPassageiro = 0;
        slaEntrada = "";
        slaSaida = "";
        roterizacaoIda = "";
        roterizacaoVolta = "";
        pontoIda = "";
        pontoVolta = "";
        tipoRota = "";
        tipoLinha = "";
        dataUltAlteracao = "";
        permiteAtualizacaoPassageiro = "";
        dataAtualizacaoRota = "";
    }

    /**
     * Fields other than codigoLinha and descricao stay null here, so code using this form cannot
     * rely on the empty-string defaults of the no-arg constructor.
     */
    public Linha(Integer codigoLinha, String descricao) {
        this.codigoLinha = codigoLinha;
        this.descricao = descricao;
    }

    /**
     * codigoLinha and qtdPassageiro are not in the parcel and come back null. The fourteen reads
     * follow writeToParcel's order one for one; a mismatch would shift every later value into the
     * wrong field without raising an error.
     */
    protected Linha(Parcel in) {
        descricao = in.readString();
        horaIda = in.readString();
        horaVolta = in.readString();
        slaEntrada = in.readString();
        slaSaida = in.readString();
        roterizacaoIda = in.readString();
        roterizacaoVolta = in.readString();
        pontoIda = in.readString();
        pontoVolta = in.readString();
        tipoRota = in.readString();
        tipoLinha = in.readString();
        dataUltAlteracao = in.readString();
        permiteAtualizacaoPassageiro = in.readString();
        dataAtualizacaoRota = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(descricao);
        dest.writeString(horaIda);
        dest.writeString(horaVolta);
        dest.writeString(slaEntrada);
        dest.writeString(slaSaida);
        dest.writeString(roterizacaoIda);
        dest.writeString(roterizacaoVolta);
        dest.writeString(pontoIda);
        dest.writeString(pontoVolta);
        dest.writeString(tipoRota);
        dest.writeString(tipoLinha);
        dest.writeString(dataUltAlteracao);
        dest.writeString(permiteAtualizacaoPassageiro);
        dest.writeString(dataAtualizacaoRota);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by name, and Itinerario's Parcel constructor reaches it through
     * readParcelable when it restores the nested Linha.
     */
    public static final Creator<Linha> CREATOR = new Creator<Linha>() {
        @Override
        public Linha createFromParcel(Parcel in) {
            return new Linha(in);
        }

        @Override
        public Linha[] newArray(int size) {
            return new Linha[size];
        }
    };

    public Integer getCodigoLinha() {
        return codigoLinha;
    }

    public String getDataAtualizacaoRota() {
        return dataAtualizacaoRota;
    }

    public String getDataUltAlteracao() {
        return dataUltAlteracao;
    }

    public String getDescricao() {
        return descricao;
    }

    public String getHoraIda() {
        return horaIda;
    }

    public String getHoraVolta() {
        return horaVolta;
    }

    public String getPermiteAtualizacaoPassageiro() {
        return permiteAtualizacaoPassageiro;
    }

    public String getPontoIda() {
        return pontoIda;
    }

    public String getPontoVolta() {
        return pontoVolta;
    }

    public Integer getQtdPassageiro() {
        return qtdPassageiro;
    }

    public String getRoterizacaoIda() {
        return roterizacaoIda;
    }

    public String getRoterizacaoVolta() {
        return roterizacaoVolta;
    }

    public String getSlaEntrada() {
        return slaEntrada;
    }

    public String getSlaSaida() {
        return slaSaida;
    }

    public String getTipoLinha() {
        return tipoLinha;
    }

    public String getTipoRota() {
        return tipoRota;
    }

    public void setCodigoLinha(Integer codigoLinha) {
        this.codigoLinha = codigoLinha;
    }

    public void setDataAtualizacaoRota(String dataAtualizacaoRota) {
        this.dataAtualizacaoRota = dataAtualizacaoRota;
    }

    public void setDataUltAlteracao(String dataUltAlteracao) {
        this.dataUltAlteracao = dataUltAlteracao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public void setHoraIda(String horaIda) {
        this.horaIda = horaIda;
    }

    public void setHoraVolta(String horaVolta) {
        this.horaVolta = horaVolta;
    }

    public void setPermiteAtualizacaoPassageiro(String permiteAtualizacaoPassageiro) {
        this.permiteAtualizacaoPassageiro = permiteAtualizacaoPassageiro;
    }

    public void setPontoIda(String pontoIda) {
        this.pontoIda = pontoIda;
    }

    public void setPontoVolta(String pontoVolta) {
        this.pontoVolta = pontoVolta;
    }

    public void setQtdPassageiro(Integer qtdPassageiro) {
        this.qtdPassageiro = qtdPassageiro;
    }

    public void setRoterizacaoIda(String roterizacaoIda) {
        this.roterizacaoIda = roterizacaoIda;
    }

    public void setRoterizacaoVolta(String roterizacaoVolta) {
        this.roterizacaoVolta = roterizacaoVolta;
    }

    public void setSlaEntrada(String slaEntrada) {
        this.slaEntrada = slaEntrada;
    }

    public void setSlaSaida(String slaSaida) {
        this.slaSaida = slaSaida;
    }

    public void setTipoLinha(String tipoLinha) {
        this.tipoLinha = tipoLinha;
    }

    public void setTipoRota(String tipoRota) {
        this.tipoRota = tipoRota;
    }

}
