/*
 * Records one position report: a Frota, latitude and longitude as strings, a timestamp string,
 * trip and passenger values, the user, and the line code and description. Each field has a direct
 * getter and setter and a non-null default. No parsing happens here, so coordinates and dates stay
 * in whatever text form the caller supplies.
 */
package br.com.jalveren.localizalinhaonibus.database.modelos;

public class Posicao {

    /**
     * Created eagerly, so getFrota is non-null on a new instance, but setFrota(null) can still
     * clear it.
     */
    private Frota frota = new Frota();
    /**
     * Coordinates are stored as text, so a caller that needs numbers must parse them, and the
     * empty default will not parse as a number.
     */
    private String latitude = "";
    private String longitude = "";
    private String data = "";
    private Integer codigoBdv = 0;
    private String horaSaida = "";
    private Integer qtPassageiro = 0;
    private Integer tipoViagem = 0;
    private String usuario = "";
    private Integer codigoLinha = 0;
    private String descricaoLinha = "";

    @Override
    public String toString() {
        // frota is printed through its own toString, and codigoLinha and descricaoLinha are not
        // printed at all.
        return "Posicao{" +
                "frota=" + frota +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                ", data='" + data + '\'' +
                ", codigoBdv=" + codigoBdv +
                ", horaSaida='" + horaSaida + '\'' +
                ", qtPassageiro=" + qtPassageiro +
                ", tipoViagem=" + tipoViagem +
                ", usuario='" + usuario + '\'' +
                '}';
    }

    public Integer getCodigoBdv() {
        return codigoBdv;
    }

    public Integer getCodigoLinha() {
        return codigoLinha;
    }

    public String getData() {
        return data;
    }

    public String getDescricaoLinha() {
        return descricaoLinha;
    }

    public Frota getFrota() {
        return frota;
    }

    public String getHoraSaida() {
        return horaSaida;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public Integer getQtPassageiro() {
        return qtPassageiro;
    }

    public Integer getTipoViagem() {
        return tipoViagem;
    }

    public String getUsuario() {
        return usuario;
    }

    public void setCodigoBdv(Integer codigoBdv) {
        this.codigoBdv = codigoBdv;
    }

    public void setCodigoLinha(Integer codigoLinha) {
        this.codigoLinha = codigoLinha;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDescricaoLinha(String descricaoLinha) {
        this.descricaoLinha = descricaoLinha;
    }

    public void setFrota(Frota frota) {
        this.frota = frota;
    }

    public void setHoraSaida(String horaSaida) {
        this.horaSaida = horaSaida;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setQtPassageiro(Integer qtPassageiro) {
        this.qtPassageiro = qtPassageiro;
    }

    public void setTipoViagem(Integer tipoViagem) {
        this.tipoViagem = tipoViagem;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }
}
