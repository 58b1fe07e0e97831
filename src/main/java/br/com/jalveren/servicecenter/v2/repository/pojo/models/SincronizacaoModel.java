/*
 * Groups six lists of reference records, each of a different element type, into one mutable
 * holder. The holder is filled either through the constructor or through the setters. The getters
 * return the stored list objects themselves, so a caller that modifies a returned list also
 * changes this model. Lombok builds equals, hashCode and toString from all six lists.
 */
package br.com.jalveren.servicecenter.v2.repository.pojo.models;

import br.com.jalveren.servicecenter.v2.repository.models.CgChCabecalho;
import br.com.jalveren.servicecenter.v2.repository.models.CgChItemCabecalho;
import br.com.jalveren.servicecenter.v2.repository.models.CgChTipoItemCabecalho;
import br.com.jalveren.servicecenter.v2.repository.models.CgMotivoMobile;
import br.com.jalveren.servicecenter.v2.repository.models.CgTipoAvaliacao;
import br.com.jalveren.servicecenter.v2.repository.models.LkTipoChecklist;

import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.util.List;

/**
 * Generated equals compares each list with List.equals, which depends on element order and on each
 * element type's own equals.
 */
@EqualsAndHashCode
@ToString
public class SincronizacaoModel {

    private List<CgMotivoMobile> motivos;
    private List<CgChCabecalho> cabecalhos;
    private List<CgChItemCabecalho> itensCabecalho;
    private List<CgChTipoItemCabecalho> tiposItemCabecalho;
    /**
     * The field names here do not follow their element types: itens holds LkTipoChecklist and
     * tiposItemChecklist holds CgTipoAvaliacao.
     */
    private List<LkTipoChecklist> itens;
    private List<CgTipoAvaliacao> tiposItemChecklist;

    public SincronizacaoModel() {
    }

    /**
     * Each parameter has a distinct generic list type, so passing lists in the wrong order fails
     * to compile. Any argument may still be null.
     */
    public SincronizacaoModel(List<CgMotivoMobile> motivos, List<CgChCabecalho> cabecalhos, List<CgChItemCabecalho> itensCabecalho, List<CgChTipoItemCabecalho> tiposItemCabecalho, List<LkTipoChecklist> itens, List<CgTipoAvaliacao> tiposItemChecklist) {
        this.motivos = motivos;
        this.cabecalhos = cabecalhos;
        this.itensCabecalho = itensCabecalho;
        this.tiposItemCabecalho = tiposItemCabecalho;
        this.itens = itens;
        this.tiposItemChecklist = tiposItemChecklist;
    }

    public List<CgChCabecalho> getCabecalhos() {
        return cabecalhos;
    }

    public List<LkTipoChecklist> getItens() {
        return itens;
    }

    public List<CgChItemCabecalho> getItensCabecalho() {
        return itensCabecalho;
    }

    public List<CgMotivoMobile> getMotivos() {
        return motivos;
    }

    public List<CgChTipoItemCabecalho> getTiposItemCabecalho() {
        return tiposItemCabecalho;
    }

    public List<CgTipoAvaliacao> getTiposItemChecklist() {
        return tiposItemChecklist;
    }

    public void setCabecalhos(List<CgChCabecalho> cabecalhos) {
        this.cabecalhos = cabecalhos;
    }

    public void setItens(List<LkTipoChecklist> itens) {
        this.itens = itens;
    }

    public void setItensCabecalho(List<CgChItemCabecalho> itensCabecalho) {
        this.itensCabecalho = itensCabecalho;
    }

    public void setMotivos(List<CgMotivoMobile> motivos) {
        this.motivos = motivos;
    }

    public void setTiposItemCabecalho(List<CgChTipoItemCabecalho> tiposItemCabecalho) {
        this.tiposItemCabecalho = tiposItemCabecalho;
    }

    public void setTiposItemChecklist(List<CgTipoAvaliacao> tiposItemChecklist) {
        this.tiposItemChecklist = tiposItemChecklist;
    }


}
