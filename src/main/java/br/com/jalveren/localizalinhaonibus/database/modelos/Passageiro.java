package br.com.jalveren.localizalinhaonibus.database.modelos;

import lombok.Data;

/**
 * Passenger record of the table "passageiros". Field names match its columns, as the reflective
 * mapping of PassageiroDAO requires.
 */
@Data
public class Passageiro {

    private Integer codigo;
    private String nome;
    private String matricula;
    private Integer codigoLinhaIda;
    private String linhaIda;
    private Integer codigoLinhaVolta;
    private String linhaVolta;
    private String empresa;
    private Integer codigoCli;
    private String codigoIdEmbarcado;
    private String cpf;
    private String identidade;
    private String email;
    private String telefoneComercial;
    private String telefoneCelular;
    private String telefoneResidencial;
    private String cep;
    private String bairro;
    private String cidade;
    private String estado;
    private String endereco;
    private String numero;
    private String complemento;
    private Integer codigoHorario;
    private Integer codigoTurma;
    private String pontoIda;
    private String dataUltAtualizacao;
    private String turma;

    /**
     * The field-service module identifies the logged-in passenger by this code, which is the
     * passenger's own codigo (pref "CODIGO", read back by passageiroAtual()).
     */
    public String getCodigoFun() {
        return codigo == null ? null : String.valueOf(codigo);
    }
}
