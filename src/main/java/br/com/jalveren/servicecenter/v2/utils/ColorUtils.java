/*
 * Maps a service's stored status text to a theme-aware color for display, through a small wrapper
 * around the context's resources.
 */
package br.com.jalveren.servicecenter.v2.utils;

import android.content.Context;

import br.com.jalveren.localizalinhaonibus.R;
import br.com.jalveren.servicecenter.v2.repository.enums.StatusServico;
import br.com.jalveren.servicecenter.v2.repository.models.servico.CgServicoMobile;

public class ColorUtils {

    private Context activity;

    public ColorUtils(Context activity) {
        this.activity = activity;
    }

    public int getColor(int resource) {
        // Resolves the color against the context's current theme, using the two-argument
        // Resources.getColor.
        return activity.getResources().getColor(resource, activity.getTheme());
    }

    public int corStatusAtual(CgServicoMobile servicoMobile) {
        // Comparisons ignore case, so stored text that differs from the enum text only in letter
        // case still matches.
        if (servicoMobile.getStatus() != null) {
            if (servicoMobile.getStatus().equalsIgnoreCase(StatusServico.OK.toString())) {
                return getColor(R.color.app_color_servicos_status_ok);
            } else if (servicoMobile.getStatus().equalsIgnoreCase(StatusServico.ALTERADO.toString())) {
                return getColor(R.color.app_color_servicos_status_alterado);
            } else if (servicoMobile.getStatus().equalsIgnoreCase(StatusServico.PRONTO.toString())) {
                return getColor(R.color.app_color_servicos_status_pronto);
            } else if (servicoMobile.getStatus().equalsIgnoreCase(StatusServico.ERRO.toString())) {
                return getColor(R.color.app_color_servicos_status_erro);
            } else if (servicoMobile.getStatus().equalsIgnoreCase(StatusServico.CANCELADO.toString())) {
                return getColor(R.color.app_color_servicos_status_cancelado);
            }
        }
        // A null status, or one matching none of the five names, falls back to the not-synced
        // color.
        return getColor(R.color.app_color_servicos_status_nao_sincronizado);
    }
}
