/*
 * Holds one service record as a mutable bean: six Long codes, a signature image string, service
 * coordinates, a status string and five timestamps. Jackson can build it through the no-argument
 * constructor and setters, and write it out through the getters, with every Date carried as a
 * formatted string. equals and hashCode both use all fifteen fields in the same order. Two
 * instances are therefore equal only when every field matches, and they then also hash alike.
 */
package br.com.jalveren.servicecenter.v2.repository.models.servico;

import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.ToString;

import java.util.Date;
import java.util.Objects;

/**
 * Lombok's generated toString prints every field, so the whole imgAssinatura string appears in the
 * output however long it is.
 */
@ToString
public class CgServicoMobile {
    private Long codigoMobile;
    private Long codigo;
    private Long codigoSc;
    private Long codigoFun;
    private Long codigocli;
    private Long codigoMotivo;
    private String imgAssinatura;
    /**
     * Boxed Doubles, so a record may carry no coordinates at all; equals then treats two null
     * values as matching.
     */
    private Double latitudeServico;
    private Double longitudeServico;

    /**
     * Jackson writes this Date as a string in the given pattern and zone, and parses incoming JSON
     * strings the same way. Input in any other layout makes deserialization fail. The same
     * annotation is repeated on all five Date fields.
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss", locale = "pt-BR", timezone = "Brazil/East")
    private Date dataInicial;

    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss", locale = "pt-BR", timezone = "Brazil/East")
    private Date dataFinal;

    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss", locale = "pt-BR", timezone = "Brazil/East")
    private Date dataCancelamento;

    private String status;

    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss", locale = "pt-BR", timezone = "Brazil/East")
    private Date dataAlteracao;

    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss", locale = "pt-BR", timezone = "Brazil/East")
    private Date dataAtualizacao;

    /**
     * Empty constructor that Jackson needs in order to create the object before it calls the
     * setters.
     */
    public CgServicoMobile() {
    }

    /**
     * Arguments are assigned purely by position. The first six are all Long, so swapping two codes
     * still compiles and stores them in the wrong fields.
     */
    public CgServicoMobile(Long codigoMobile, Long codigo, Long codigoSc, Long codigoFun, Long codigocli, Long codigoMotivo, String imgAssinatura, Double latitudeServico, Double longitudeServico, Date dataInicial, Date dataFinal, Date dataCancelamento, String status, Date dataAlteracao, Date dataAtualizacao) {
        this.codigoMobile = codigoMobile;
        this.codigo = codigo;
        this.codigoSc = codigoSc;
        this.codigoFun = codigoFun;
        this.codigocli = codigocli;
        this.codigoMotivo = codigoMotivo;
        this.imgAssinatura = imgAssinatura;
        this.latitudeServico = latitudeServico;
        this.longitudeServico = longitudeServico;
        this.dataInicial = dataInicial;
        this.dataFinal = dataFinal;
        this.dataCancelamento = dataCancelamento;
        this.status = status;
        this.dataAlteracao = dataAlteracao;
        this.dataAtualizacao = dataAtualizacao;
    }

    /**
     * Checked from the other side inside equals. A subclass can override it to reject equality
     * with plain CgServicoMobile instances, which keeps equals symmetric.
     */
    protected boolean canEqual(Object other) {
        return other instanceof CgServicoMobile;
    }

    // Coordinates are compared and hashed before the signature image
    @Override
    public boolean equals(Object o) {
        // Identity short-cut, so an object always equals itself without comparing any fields.
        if (o == this) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false here.
        if (!(o instanceof CgServicoMobile)) {
            return false;
        }
        CgServicoMobile other = (CgServicoMobile) o;
        // Calls canEqual on the argument, not on this, so a subclass that narrows canEqual also
        // controls comparisons started from the base class.
        if (!other.canEqual(this)) {
            return false;
        }
        // Objects.equals counts two nulls as equal. Double.equals treats NaN as equal to NaN but
        // 0.0 as different from -0.0, and Date compares millisecond values. The chain stops at the
        // first field that differs.
        return Objects.equals(getCodigoMobile(), other.getCodigoMobile())
                && Objects.equals(getCodigo(), other.getCodigo())
                && Objects.equals(getCodigoSc(), other.getCodigoSc())
                && Objects.equals(getCodigoFun(), other.getCodigoFun())
                && Objects.equals(getCodigocli(), other.getCodigocli())
                && Objects.equals(getCodigoMotivo(), other.getCodigoMotivo())
                && Objects.equals(getLatitudeServico(), other.getLatitudeServico())
                && Objects.equals(getLongitudeServico(), other.getLongitudeServico())
                && Objects.equals(getImgAssinatura(), other.getImgAssinatura())
                && Objects.equals(getDataInicial(), other.getDataInicial())
                && Objects.equals(getDataFinal(), other.getDataFinal())
                && Objects.equals(getDataCancelamento(), other.getDataCancelamento())
                && Objects.equals(getStatus(), other.getStatus())
                && Objects.equals(getDataAlteracao(), other.getDataAlteracao())
                && Objects.equals(getDataAtualizacao(), other.getDataAtualizacao());
    }

    @Override
    public int hashCode() {
        // Every field folds in as result*59 plus its hash, or plus 43 when it is null. With all
        // fields null the first two steps give 1*59+43 = 102, then 102*59+43 = 6061. Later steps
        // overflow int and wrap without any error.
        final int prime = 59;
        int result = 1;
        result = result * prime + (getCodigoMobile() == null ? 43 : getCodigoMobile().hashCode());
        result = result * prime + (getCodigo() == null ? 43 : getCodigo().hashCode());
        result = result * prime + (getCodigoSc() == null ? 43 : getCodigoSc().hashCode());
        result = result * prime + (getCodigoFun() == null ? 43 : getCodigoFun().hashCode());
        result = result * prime + (getCodigocli() == null ? 43 : getCodigocli().hashCode());
        result = result * prime + (getCodigoMotivo() == null ? 43 : getCodigoMotivo().hashCode());
        result = result * prime + (getLatitudeServico() == null ? 43 : getLatitudeServico().hashCode());
        result = result * prime + (getLongitudeServico() == null ? 43 : getLongitudeServico().hashCode());
        result = result * prime + (getImgAssinatura() == null ? 43 : getImgAssinatura().hashCode());
        result = result * prime + (getDataInicial() == null ? 43 : getDataInicial().hashCode());
        result = result * prime + (getDataFinal() == null ? 43 : getDataFinal().hashCode());
        result = result * prime + (getDataCancelamento() == null ? 43 : getDataCancelamento().hashCode());
        result = result * prime + (getStatus() == null ? 43 : getStatus().hashCode());
        result = result * prime + (getDataAlteracao() == null ? 43 : getDataAlteracao().hashCode());
        result = result * prime + (getDataAtualizacao() == null ? 43 : getDataAtualizacao().hashCode());
        return result;
    }

    public Long getCodigo() {
        return codigo;
    }

    public Long getCodigoFun() {
        return codigoFun;
    }

    public Long getCodigoMobile() {
        return codigoMobile;
    }

    public Long getCodigoMotivo() {
        return codigoMotivo;
    }

    public Long getCodigoSc() {
        return codigoSc;
    }

    public Long getCodigocli() {
        return codigocli;
    }

    public Date getDataAlteracao() {
        return dataAlteracao;
    }

    public Date getDataAtualizacao() {
        return dataAtualizacao;
    }

    public Date getDataCancelamento() {
        return dataCancelamento;
    }

    public Date getDataFinal() {
        return dataFinal;
    }

    public Date getDataInicial() {
        return dataInicial;
    }

    public String getImgAssinatura() {
        return imgAssinatura;
    }

    public Double getLatitudeServico() {
        return latitudeServico;
    }

    public Double getLongitudeServico() {
        return longitudeServico;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Setters change fields that equals and hashCode read. An instance changed while it sits in a
     * HashSet or is a HashMap key is no longer found there.
     */
    public void setCodigo(Long codigo) {
        this.codigo = codigo;
    }

    public void setCodigoFun(Long codigoFun) {
        this.codigoFun = codigoFun;
    }

    public void setCodigoMobile(Long codigoMobile) {
        this.codigoMobile = codigoMobile;
    }

    public void setCodigoMotivo(Long codigoMotivo) {
        this.codigoMotivo = codigoMotivo;
    }

    public void setCodigoSc(Long codigoSc) {
        this.codigoSc = codigoSc;
    }

    public void setCodigocli(Long codigoCli) {
        this.codigocli = codigoCli;
    }

    public void setDataAlteracao(Date dataAlteracao) {
        this.dataAlteracao = dataAlteracao;
    }

    public void setDataAtualizacao(Date dataAtualizacao) {
        this.dataAtualizacao = dataAtualizacao;
    }

    public void setDataCancelamento(Date dataCancelamento) {
        this.dataCancelamento = dataCancelamento;
    }

    public void setDataFinal(Date dataFinal) {
        this.dataFinal = dataFinal;
    }

    public void setDataInicial(Date dataInicial) {
        this.dataInicial = dataInicial;
    }

    public void setImgAssinatura(String imgAssinatura) {
        this.imgAssinatura = imgAssinatura;
    }

    public void setLatitudeServico(Double latitudeServico) {
        this.latitudeServico = latitudeServico;
    }

    public void setLongitudeServico(Double longitudeServico) {
        this.longitudeServico = longitudeServico;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
