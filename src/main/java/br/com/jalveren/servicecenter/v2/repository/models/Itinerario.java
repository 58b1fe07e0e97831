/*
 * Mutable data holder with Lombok-generated accessors, equality and toString; only the implicit
 * no-args constructor exists.
 */
package br.com.jalveren.servicecenter.v2.repository.models;

import lombok.Data;

@Data
public class Itinerario {

  private Long codigo;
  private String horario;
  private Long codigoLinha;
  private String linha;
  private String pontoReferencia;
  private String endereco;
  /**
   * Coordinates are held as text, and nothing here parses or range-checks them.
   */
  private String latitude;
  private String longitude;
  /**
   * Boxed counts stay null until set.
   */
  private Integer qtdPassageiro;
  private Integer qtdMaxPassageiro;
}
