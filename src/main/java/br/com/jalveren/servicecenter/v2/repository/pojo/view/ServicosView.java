/*
 * Wraps a mobile service with its reasons and header items, and formats them into display lines.
 * Each formatting method returns an empty string when its source is null or missing. Otherwise it
 * returns "Label: value" text uppercased in the default locale, so callers can print lines without
 * null checks.
 */
package br.com.jalveren.servicecenter.v2.repository.pojo.view;

import br.com.jalveren.servicecenter.v2.repository.models.CgMotivoMobile;
import br.com.jalveren.servicecenter.v2.repository.models.servico.CgItemCabecalhoServico;
import br.com.jalveren.servicecenter.v2.repository.models.servico.CgServicoMobile;

import java.text.SimpleDateFormat;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ServicosView {

    private CgServicoMobile servico;
    private List<CgMotivoMobile> motivos;
    private List<CgItemCabecalhoServico> itensCabecalho;

    public String motivo() {
        // Only the first reason is shown; any others in the list are ignored.
        if(motivos == null || motivos.isEmpty()) return "";
        return String.format("Motivo: %s", motivos.get(0).getDescricao()).toUpperCase();
    }

    public String itemCabecalho() {
        if(itensCabecalho == null || itensCabecalho.isEmpty()) return "";
        CgItemCabecalhoServico item = itensCabecalho.get(0);
        if(item.getValor() == null || item.getValor().isEmpty()) return "";
        // The label is uppercased too: name "Placa" with value "abc1234" gives "PLACA: ABC1234".
        return String.format("%s: %s", item.getNome(), item.getValor()).toUpperCase();
    }

    public String itemCabecalhoSecundario() {
        if(itensCabecalho == null || itensCabecalho.isEmpty()) return "";
        // A one-element list has no second entry, so get(1) would throw; size <= 1 returns empty
        // instead.
        if(itensCabecalho.size() <= 1) return "";
        CgItemCabecalhoServico item = itensCabecalho.get(1);
        if(item.getValor() == null || item.getValor().isEmpty()) return "";
        return String.format("%s: %s", item.getNome(), item.getValor()).toUpperCase();
    }

    public String numeroSc() {
        if(servico == null)
            return "";
        if(servico.getCodigoSc() == null)
            return "";
        // %s formats the code with its toString, and toUpperCase then gives "NÚMERO SC: 42" for
        // code 42.
        return String.format("Número SC: %s", servico.getCodigoSc()).toUpperCase();
    }

    public String dataAbertura() {
        if(servico == null)
            return "";
        if(servico.getDataInicial() == null)
            return "";
        // A fresh SimpleDateFormat per call avoids sharing that non-thread-safe class; the pattern
        // gives day/month/year with 24-hour time in the JVM default time zone.
        return String.format("Data abertura: %s", new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(servico.getDataInicial())).toUpperCase();
    }

    public String dataEncerramento() {
        if(servico == null)
            return "";
        if(servico.getDataFinal() == null)
            return "";
        // The lowercase label makes no difference, since the whole result is uppercased afterward.
        return String.format("data encerramento: %s", new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(servico.getDataFinal())).toUpperCase();
    }

    public String dataCancelamento() {
        if(servico == null)
            return "";
        if(servico.getDataCancelamento() == null)
            return "";
        return String.format("data cancelamento: %s", new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(servico.getDataCancelamento())).toUpperCase();
    }


}
