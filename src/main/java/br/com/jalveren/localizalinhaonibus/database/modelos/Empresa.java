package br.com.jalveren.localizalinhaonibus.database.modelos;

import lombok.Data;

/**
 * One access group and the address of its server. codigo stays null until the row is stored
 * (AUTOINCREMENT); status 'A' marks the active server.
 */
@Data
public class Empresa {

    private Integer codigo;
    private String enderecoServidor;
    private String grupoAcesso;
    private String status;
}
