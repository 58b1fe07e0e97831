/*
 * Wraps one list of Itinerario objects. Lombok builds equals and hashCode from that list alone, so
 * two wrappers are equal when their lists are equal in order, or when both are null.
 */
package br.com.jalveren.servicecenter.v2.repository.pojo.models;

import br.com.jalveren.servicecenter.v2.repository.models.Itinerario;

import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.util.List;

@EqualsAndHashCode
@ToString
public class SincronizacaoItinerarioModel {
    private List<Itinerario> itinerarios;

    public SincronizacaoItinerarioModel() {
    }

    public SincronizacaoItinerarioModel(List<Itinerario> itinerarios) {
        this.itinerarios = itinerarios;
    }

    public List<Itinerario> getItinerarios() {
        return itinerarios;
    }

    public void setItinerarios(List<Itinerario> itinerarios) {
        this.itinerarios = itinerarios;
    }
}
