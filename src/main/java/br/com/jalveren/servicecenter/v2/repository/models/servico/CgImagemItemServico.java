/*
 * Lombok data holder of four nullable Long codes and an image kept as a String.
 */
package br.com.jalveren.servicecenter.v2.repository.models.servico;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class CgImagemItemServico {

    /**
     * Field order sets the all-args constructor's parameter order.
     */
    private Long codigoMobile;

    private Long codigo;

    private Long codigoItem;

    private Long codigoItemMobile;

    private String imagem;

}
