/*
 * Carries one occupancy record in package-visible fields with accessors, and implements
 * Serializable so it can go through Java serialization. Every field starts as null. Three fields,
 * dtembarque, horachegada and horasaida, each have two getter and setter pairs that differ only in
 * capitalization and touch the same field, so either spelling reads what the other wrote.
 */
package br.com.jalveren.localizalinhaonibus.database.modelos;

import java.io.Serializable;

public class Ocupacao implements Serializable {

    /**
     * These fields are package-private rather than private, so classes in this package can read
     * and assign them directly, bypassing the accessors.
     */
    Integer classificacao;
    /**
     * Unlike Linha and Itinerario, this class holds the line code as a String, so it compares as
     * text.
     */
    String codigoLinha;
    String codigoocu;
    String descricao;
    String dtembarque;
    String horachegada;
    String horasaida;
    /**
     * The sent state is kept as text, not boolean, and the values it takes are not fixed here.
     */
    String jaEnviado;
    String linha;
    String motorista;
    String resultado;
    String status;
    String tipo;

    public Integer getClassificacao() {
        return classificacao;
    }

    public String getCodigoLinha() {
        return codigoLinha;
    }

    public String getCodigoocu() {
        return codigoocu;
    }

    public String getDescricao() {
        return descricao;
    }

    /**
     * Alias of getDtembarque: both return dtembarque.
     */
    public String getDtEmbarque() {
        return dtembarque;
    }

    public String getDtembarque() {
        return dtembarque;
    }

    public String getHoraChegada() {
        return horachegada;
    }

    public String getHoraSaida() {
        return horasaida;
    }

    public String getHorachegada() {
        return horachegada;
    }

    public String getHorasaida() {
        return horasaida;
    }

    public String getJaEnviado() {
        return jaEnviado;
    }

    public String getLinha() {
        return linha;
    }

    public String getMotorista() {
        return motorista;
    }

    public String getResultado() {
        return resultado;
    }

    public String getStatus() {
        return status;
    }

    public String getTipo() {
        return tipo;
    }

    public void setClassificacao(Integer classificacao) {
        this.classificacao = classificacao;
    }

    public void setCodigoLinha(String codigoLinha) {
        this.codigoLinha = codigoLinha;
    }

    public void setCodigoocu(String codigoocu) {
        this.codigoocu = codigoocu;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public void setDtEmbarque(String dtEmbarque) {
        this.dtembarque = dtEmbarque;
    }

    public void setDtembarque(String dtembarque) {
        this.dtembarque = dtembarque;
    }

    /**
     * Writes the same field as setHorachegada, so the last call of either wins.
     */
    public void setHoraChegada(String horaChegada) {
        this.horachegada = horaChegada;
    }

    public void setHoraSaida(String horaSaida) {
        this.horasaida = horaSaida;
    }

    public void setHorachegada(String horachegada) {
        this.horachegada = horachegada;
    }

    public void setHorasaida(String horasaida) {
        this.horasaida = horasaida;
    }

    public void setJaEnviado(String jaEnviado) {
        this.jaEnviado = jaEnviado;
    }

    public void setLinha(String linha) {
        this.linha = linha;
    }

    public void setMotorista(String motorista) {
        this.motorista = motorista;
    }

    public void setResultado(String resultado) {
        this.resultado = resultado;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

}
