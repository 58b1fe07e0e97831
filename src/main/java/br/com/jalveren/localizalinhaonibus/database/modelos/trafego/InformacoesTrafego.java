/*
 * Plain data bean for one traffic record; Lombok generates accessors, equals, hashCode, toString
 * and both constructors.
 */
package br.com.jalveren.localizalinhaonibus.database.modelos.trafego;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Reordering the fields changes the all-arguments constructor's parameter order for every caller.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class InformacoesTrafego {
    private Long codigoFut;
    private Long codigoTra;
    private Long codigoFun;
    private Date data;
    private String eMail;
    private Long codigoCCus;
    private String nome;
    private String telefone;
    private String tipoViagem;
    private String staCobranca;
    private String embarque;
    private String desembarque;
    private String matricula;
    private String staMotivoViagem;
    private String staGrauParentesco;
}
