/*
 * Describes one passenger: trip codes, name, boarding data, and boarding and drop-off coordinates,
 * all kept as strings with no parsing or validation. Fields are filled through the setters or the
 * coordinate constructor and read back through the getters. Since equals and hashCode are not
 * overridden, two instances are equal only if they are the same object.
 */
package br.com.jalveren.localizalinhaonibus.database.modelos.trafego;

public class PassageiroCentral {
    /**
     * Marked transient, so Java serialization and any serializer that honours the modifier skip
     * it, yet toString still prints it.
     */
    private transient String _id;
    private String codigoFut;
    private String codigoTra;
    private String nome;
    /**
     * The boarding date stays a raw string; no format is imposed here.
     */
    private String dataEmbarque;
    private String embarque;
    private String matricula;
    /**
     * The coordinates stay strings, so callers must parse them before any numeric use; null means
     * not yet set.
     */
    private String latitudeEmbarque;
    private String longitudeEmbarque;
    private String latitudeDesembarque;
    private String longitudeDesembarque;

    /**
     * Leaves every field null until the setters fill them.
     */
    public PassageiroCentral() {
    }

    /**
     * Sets only the boarding coordinates; the codes, name, drop-off coordinates and the other
     * fields stay null.
     */
    public PassageiroCentral(String latitudeEmbarque, String longitudeEmbarque) {
        this.latitudeEmbarque = latitudeEmbarque;
        this.longitudeEmbarque = longitudeEmbarque;
    }

    /**
     * Labels the output Passageiro rather than the class name and wraps each value in single
     * quotes, so a null field prints as 'null'.
     */
    @Override
    public String toString() {
        return "Passageiro{" +
                "_id='" + _id + '\'' +
                ", codigoFut='" + codigoFut + '\'' +
                ", codigoTra='" + codigoTra + '\'' +
                ", nome='" + nome + '\'' +
                ", dataEmbarque='" + dataEmbarque + '\'' +
                ", embarque='" + embarque + '\'' +
                ", matricula='" + matricula + '\'' +
                ", latitudeEmbarque='" + latitudeEmbarque + '\'' +
                ", longitudeEmbarque='" + longitudeEmbarque + '\'' +
                ", latitudeDesembarque='" + latitudeDesembarque + '\'' +
                ", longitudeDesembarque='" + longitudeDesembarque + '\'' +
                '}';
    }

    public String getCodigoFut() {
        return codigoFut;
    }

    public String getCodigoTra() {
        return codigoTra;
    }

    public String getDataEmbarque() {
        return dataEmbarque;
    }

    public String getEmbarque() {
        return embarque;
    }

    public String getLatitudeDesembarque() {
        return latitudeDesembarque;
    }

    public String getLatitudeEmbarque() {
        return latitudeEmbarque;
    }

    public String getLongitudeDesembarque() {
        return longitudeDesembarque;
    }

    public String getLongitudeEmbarque() {
        return longitudeEmbarque;
    }

    public String getMatricula() {
        return matricula;
    }

    public String getNome() {
        return nome;
    }

    /**
     * The identifier can be read here even though the field is transient; after Java
     * deserialization it comes back null.
     */
    public String get_id() {
        return _id;
    }

    public void setCodigoFut(String codigoFut) {
        this.codigoFut = codigoFut;
    }

    public void setCodigoTra(String codigoTra) {
        this.codigoTra = codigoTra;
    }

    public void setDataEmbarque(String dataEmbarque) {
        this.dataEmbarque = dataEmbarque;
    }

    public void setEmbarque(String embarque) {
        this.embarque = embarque;
    }

    public void setLatitudeDesembarque(String latitudeDesembarque) {
        this.latitudeDesembarque = latitudeDesembarque;
    }

    public void setLatitudeEmbarque(String latitudeEmbarque) {
        this.latitudeEmbarque = latitudeEmbarque;
    }

    public void setLongitudeDesembarque(String longitudeDesembarque) {
        this.longitudeDesembarque = longitudeDesembarque;
    }

    public void setLongitudeEmbarque(String longitudeEmbarque) {
        this.longitudeEmbarque = longitudeEmbarque;
    }

    public void setMatricula(String matricula) {
        this.matricula = matricula;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
