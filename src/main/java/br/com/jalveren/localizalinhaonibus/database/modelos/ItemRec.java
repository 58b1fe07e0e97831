package br.com.jalveren.localizalinhaonibus.database.modelos;

import java.util.HashMap;
import java.util.Map;

import lombok.Data;

/**
 * Evaluation of one REC item (table itemrec). caminhosImgs holds the photo paths under the keys
 * "img_1" to "img_4".
 */
@Data
public class ItemRec {

    private Integer id;
    private ItemMotivo itemMotivo = new ItemMotivo();
    private Integer pontuacao = 0;
    private String observacao;
    private String data;
    private String valor;
    private Map<String, String> caminhosImgs = new HashMap<>();
}
