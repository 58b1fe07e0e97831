/*
 * Lombok-backed data holder with accessors, value equality, toString, and empty and all-field
 * constructors.
 */
package br.com.jalveren.servicecenter.v2.repository.models;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class CgTipoAvaliacao {
  /**
   * The all-args constructor takes parameters in this field order, so reordering fields changes
   * its signature.
   */
  private Long codigoTipoAvaliacao;
  private String descricao;
  private String observacao;
}
