/*
 * Lombok-backed data holder with accessors, value equality, toString, and empty and all-field
 * constructors.
 */
package br.com.jalveren.servicecenter.v2.repository.models;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class LkTipoChecklist {

  /**
   * The all-args parameters follow this order, and many share a type, so swapping two arguments
   * still compiles.
   */
  private Long codigoTipo;
  private Long codigoMotivo;
  private String descricao;
  private String valorPadrao;
  private Long codigoCli;
  private Long codigoTipoAvaliacao;
  private Long codigoTipoVeiculo;
  private String status;
  private String tipoImagem;
  /**
   * These flags are plain Strings, and this class restricts them to no fixed set of values.
   */
  private String pontuado;
  private String limiteValidacao;
  private String obsObrigatorio;
  private String fotosObrigatorio;
}
