/*
 * Holds one TrafegoCentral record as plain text fields, with a getter and setter for each and a
 * toString that prints most of them. Every value is kept as a String, including the data, km,
 * latitude/longitude and valorDiaria fields, so the class does no parsing, validation or
 * conversion. Callers that need numbers or dates must parse them and handle null or empty text
 * themselves. Fields start as null and change only through their setters, and no method depends on
 * call order. TrafegosCentral groups these records into a list.
 */
package br.com.jalveren.localizalinhaonibus.database.modelos.trafego;

public class TrafegoCentral {

    /**
     * Marked transient, so Java serialization skips it and a deserialized object has a null _id
     * until set_id is called again; toString still prints it.
     */
    private transient String _id;
    /**
     * The three codigo fields are kept as text, so leading zeros or non-digit characters survive
     * unchanged; no format is checked here.
     */
    private String codigoFunMot;
    private String codigoFut;
    private String codigoTra;
    /**
     * The data fields hold text in whatever format the source used and are never parsed here, so
     * comparing or sorting them needs parsing first, since string order matches time order only
     * for some formats.
     */
    private String dataChegada;
    private String dataChegadaMot;
    private String dataEmbarque;
    private String dataSaida;
    private String dataSaidaMot;
    private String dataUltAtualizacaoApp;
    private String destino;
    private String embarque;
    /**
     * The km fields are text, so a difference such as kmChegadaMot minus kmSaidaMot needs both
     * parsed first; for example "120" and "95" give 25, and the caller must decide what happens
     * when either is null or empty.
     */
    private String kmChegadaMot;
    private String kmChegadaRast;
    private String kmImprodutivo;
    private String kmSaidaMot;
    private String kmSaidaRast;
    /**
     * Coordinates come in three latitude/longitude pairs (Inicial, Final, Partida), each value a
     * String; each half has its own setter and nothing ties them together, so a pair is usable
     * only when both halves were set.
     */
    private String latitudeFinal;
    private String latitudeInicial;
    private String latitudePartida;
    private String longitudeFinal;
    private String longitudeInicial;
    private String longitudePartida;
    private String marcacaoChegada;
    private String marcacaoSaida;
    private String matricula;
    private String nome;
    private String origem;
    private String placa;
    private String placaRef;
    private String servico;
    /**
     * The sta fields hold free text; no set of allowed values is enforced, so any comparison
     * against expected values happens in callers.
     */
    private String staCobranca;
    private String staSaida;
    private String staSincMobile;
    /**
     * Kept as text, so no floating-point rounding happens here; turning a value such as "150.50"
     * into an amount, including the choice of decimal separator, is left to callers.
     */
    private String valorDiaria;

    /**
     * Builds a one-line debug string labelled Trafego rather than the class name, listing fields
     * in its own order instead of declaration order; dataUltAtualizacaoApp is not included.
     */
    @Override
    public String toString() {
        // String concatenation turns a null field into the text null, so an unset placa prints as
        // placa='null', the same output as a placa set to the literal text null.
        return "Trafego{" +
                "_id='" + _id + '\'' +
                ", codigoTra='" + codigoTra + '\'' +
                ", origem='" + origem + '\'' +
                ", destino='" + destino + '\'' +
                ", placa='" + placa + '\'' +
                ", codigoFunMot='" + codigoFunMot + '\'' +
                ", dataSaida='" + dataSaida + '\'' +
                ", dataChegada='" + dataChegada + '\'' +
                ", marcacaoSaida='" + marcacaoSaida + '\'' +
                ", marcacaoChegada='" + marcacaoChegada + '\'' +
                ", servico='" + servico + '\'' +
                ", staSaida='" + staSaida + '\'' +
                ", placaRef='" + placaRef + '\'' +
                ", staCobranca='" + staCobranca + '\'' +
                ", valorDiaria='" + valorDiaria + '\'' +
                ", dataSaidaMot='" + dataSaidaMot + '\'' +
                ", kmSaidaMot='" + kmSaidaMot + '\'' +
                ", kmChegadaMot='" + kmChegadaMot + '\'' +
                ", codigoFut='" + codigoFut + '\'' +
                ", nome='" + nome + '\'' +
                ", dataEmbarque='" + dataEmbarque + '\'' +
                ", embarque='" + embarque + '\'' +
                ", matricula='" + matricula + '\'' +
                ", kmImprodutivo='" + kmImprodutivo + '\'' +
                ", dataChegadaMot='" + dataChegadaMot + '\'' +
                ", kmSaidaRast='" + kmSaidaRast + '\'' +
                ", kmChegadaRast='" + kmChegadaRast + '\'' +
                ", latitudeInicial='" + latitudeInicial + '\'' +
                ", longitudeInicial='" + longitudeInicial + '\'' +
                ", latitudeFinal='" + latitudeFinal + '\'' +
                ", longitudeFinal='" + longitudeFinal + '\'' +
                ", latitudePartida='" + latitudePartida + '\'' +
                ", longitudePartida='" + longitudePartida + '\'' +
                ", staSincMobile='" + staSincMobile + '\'' +
                '}';
    }

    /**
     * @return código do motorista
     */
    public String getCodigoFunMot() {
        // Getters return the stored reference directly; because String is immutable, callers
        // cannot alter the record through it.
        return codigoFunMot;
    }

    /**
     * @return código da FUT
     */
    public String getCodigoFut() {
        return codigoFut;
    }

    /**
     * @return código do tráfego
     */
    public String getCodigoTra() {
        return codigoTra;
    }

    /**
     * Returns null until setDataChegada is called; the same holds for every getter in this class.
     */
    public String getDataChegada() {
        return dataChegada;
    }

    public String getDataChegadaMot() {
        return dataChegadaMot;
    }

    public String getDataEmbarque() {
        return dataEmbarque;
    }

    public String getDataSaida() {
        return dataSaida;
    }

    public String getDataSaidaMot() {
        return dataSaidaMot;
    }

    public String getDataUltAtualizacaoApp() {
        return dataUltAtualizacaoApp;
    }

    public String getDestino() {
        return destino;
    }

    public String getEmbarque() {
        return embarque;
    }

    public String getKmChegadaMot() {
        return kmChegadaMot;
    }

    public String getKmChegadaRast() {
        return kmChegadaRast;
    }

    public String getKmImprodutivo() {
        return kmImprodutivo;
    }

    public String getKmSaidaMot() {
        return kmSaidaMot;
    }

    public String getKmSaidaRast() {
        return kmSaidaRast;
    }

    public String getLatitudeFinal() {
        return latitudeFinal;
    }

    public String getLatitudeInicial() {
        return latitudeInicial;
    }

    public String getLatitudePartida() {
        return latitudePartida;
    }

    public String getLongitudeFinal() {
        return longitudeFinal;
    }

    public String getLongitudeInicial() {
        return longitudeInicial;
    }

    public String getLongitudePartida() {
        return longitudePartida;
    }

    public String getMarcacaoChegada() {
        return marcacaoChegada;
    }

    public String getMarcacaoSaida() {
        return marcacaoSaida;
    }

    public String getMatricula() {
        return matricula;
    }

    public String getNome() {
        return nome;
    }

    public String getOrigem() {
        return origem;
    }

    public String getPlaca() {
        return placa;
    }

    public String getPlacaRef() {
        return placaRef;
    }

    public String getServico() {
        return servico;
    }

    public String getStaCobranca() {
        return staCobranca;
    }

    public String getStaSaida() {
        return staSaida;
    }

    public String getStaSincMobile() {
        return staSincMobile;
    }

    public String getValorDiaria() {
        return valorDiaria;
    }

    /**
     * Returns the transient _id, which is null after Java deserialization unless set_id was called
     * on the rebuilt object.
     */
    public String get_id() {
        return _id;
    }

    /**
     * Setters store the argument as given, with no trimming or null check, so passing null clears
     * a field and an empty string stays distinct from null.
     */
    public void setCodigoFunMot(String codigoFunMot) {
        this.codigoFunMot = codigoFunMot;
    }

    public void setCodigoFut(String codigoFut) {
        this.codigoFut = codigoFut;
    }

    public void setCodigoTra(String codigoTra) {
        this.codigoTra = codigoTra;
    }

    public void setDataChegada(String dataChegada) {
        this.dataChegada = dataChegada;
    }

    public void setDataChegadaMot(String dataChegadaMot) {
        this.dataChegadaMot = dataChegadaMot;
    }

    public void setDataEmbarque(String dataEmbarque) {
        this.dataEmbarque = dataEmbarque;
    }

    public void setDataSaida(String dataSaida) {
        this.dataSaida = dataSaida;
    }

    public void setDataSaidaMot(String dataSaidaMot) {
        this.dataSaidaMot = dataSaidaMot;
    }

    public void setDataUltAtualizacaoApp(String dataUltAtualizacaoApp) {
        this.dataUltAtualizacaoApp = dataUltAtualizacaoApp;
    }

    public void setDestino(String destino) {
        this.destino = destino;
    }

    public void setEmbarque(String embarque) {
        this.embarque = embarque;
    }

    public void setKmChegadaMot(String kmChegadaMot) {
        this.kmChegadaMot = kmChegadaMot;
    }

    public void setKmChegadaRast(String kmChegadaRast) {
        this.kmChegadaRast = kmChegadaRast;
    }

    public void setKmImprodutivo(String kmImprodutivo) {
        this.kmImprodutivo = kmImprodutivo;
    }

    public void setKmSaidaMot(String kmSaidaMot) {
        this.kmSaidaMot = kmSaidaMot;
    }

    public void setKmSaidaRast(String kmSaidaRast) {
        this.kmSaidaRast = kmSaidaRast;
    }

    public void setLatitudeFinal(String latitudeFinal) {
        this.latitudeFinal = latitudeFinal;
    }

    public void setLatitudeInicial(String latitudeInicial) {
        this.latitudeInicial = latitudeInicial;
    }

    public void setLatitudePartida(String latitudePartida) {
        this.latitudePartida = latitudePartida;
    }

    public void setLongitudeFinal(String longitudeFinal) {
        this.longitudeFinal = longitudeFinal;
    }

    public void setLongitudeInicial(String longitudeInicial) {
        this.longitudeInicial = longitudeInicial;
    }

    public void setLongitudePartida(String longitudePartida) {
        this.longitudePartida = longitudePartida;
    }

    public void setMarcacaoChegada(String marcacaoChegada) {
        this.marcacaoChegada = marcacaoChegada;
    }

    public void setMarcacaoSaida(String marcacaoSaida) {
        this.marcacaoSaida = marcacaoSaida;
    }

    public void setMatricula(String matricula) {
        this.matricula = matricula;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public void setOrigem(String origem) {
        this.origem = origem;
    }

    public void setPlaca(String placa) {
        this.placa = placa;
    }

    public void setPlacaRef(String placaRef) {
        this.placaRef = placaRef;
    }

    public void setServico(String servico) {
        this.servico = servico;
    }

    public void setStaCobranca(String staCobranca) {
        this.staCobranca = staCobranca;
    }

    public void setStaSaida(String staSaida) {
        this.staSaida = staSaida;
    }

    public void setStaSincMobile(String staSincMobile) {
        this.staSincMobile = staSincMobile;
    }

    public void setValorDiaria(String valorDiaria) {
        this.valorDiaria = valorDiaria;
    }

    /**
     * Because _id is transient, this setter is how it gets a value again after an object has been
     * rebuilt by Java deserialization.
     */
    public void set_id(String _id) {
        this._id = _id;
    }
}
