/*
 * Runs a two-way sync of field services for the services list screen: preExecute locks the list,
 * background gathers locally pending services with their header items, items and images, sends
 * them to the server and rewrites the local tables from the reply, and postExecute reloads the
 * list and reports the outcome in a snackbar. The activity passed in must be a ServicosActivity,
 * because postExecute casts it. Any exception in background is logged and turned into ERRO, so the
 * UI step receives a status instead of an exception.
 */
package br.com.jalveren.servicecenter.v2.tasks.callbacks;

import android.app.Activity;
import android.util.Log;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import br.com.jalveren.localizalinhaonibus.R;
import br.com.jalveren.localizalinhaonibus.database.modelos.Passageiro;
import br.com.jalveren.servicecenter.v2.activities.ServicosActivity;
import br.com.jalveren.servicecenter.v2.repository.JalveRenDatabase;
import br.com.jalveren.servicecenter.v2.repository.enums.StatusServico;
import br.com.jalveren.servicecenter.v2.repository.models.servico.CgErroServicoMobile;
import br.com.jalveren.servicecenter.v2.repository.models.servico.CgImagemItemServico;
import br.com.jalveren.servicecenter.v2.repository.models.servico.CgItemServico;
import br.com.jalveren.servicecenter.v2.repository.models.servico.CgServicoMobile;
import br.com.jalveren.servicecenter.v2.repository.pojo.rest.ItemPOJO;
import br.com.jalveren.servicecenter.v2.repository.pojo.rest.ServicoPOJO;
import br.com.jalveren.servicecenter.v2.repository.pojo.rest.SincronizacaoPOJO;
import br.com.jalveren.servicecenter.v2.rest.ServicoRest;
import br.com.jalveren.servicecenter.v2.tasks.JalveRenCallbackTask;
import br.com.jalveren.servicecenter.v2.utils.DialogUtils;
import br.com.jalveren.servicecenter.v2.utils.LogonSingleton;

import java.util.Arrays;
import java.util.List;

public class SincronizacaoCallback implements JalveRenCallbackTask<ServicosActivity.StatusSincronizacao> {

    /**
     * Screen whose views are toggled here and whose context reaches the logged user and the
     * database.
     */
    private final Activity activity;

    public SincronizacaoCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void preExecute() {
        // Blocks taps on the list while the sync rewrites its data; postExecute turns clicking
        // back on.
        activity.findViewById(R.id.servicos_recycler_view).setClickable(false);
    }

    @Override
    public ServicosActivity.StatusSincronizacao background(Object... params) {

        try {
            Passageiro usuario = LogonSingleton.getUsuarioLogado(activity);
            // With no logged user this dereference throws, and the catch turns it into ERRO before
            // anything is sent.
            Long codigoFun = Long.valueOf(usuario.getCodigoFun());

            SincronizacaoPOJO sincronizacaoEnvio = new SincronizacaoPOJO();
            sincronizacaoEnvio.setCodigoFun(codigoFun);

            JalveRenDatabase db = JalveRenDatabase.getInstance(activity.getApplicationContext());

            // Only services in these statuses count as pending; services in any other state are
            // neither sent nor deleted below.
            List<String> status = Arrays.asList(StatusServico.PRONTO.toString(), StatusServico.ALTERADO.toString(),
                    StatusServico.CANCELADO.toString(), StatusServico.SEM_STATUS.toString());

            List<CgServicoMobile> servicosMobile = db.cgServicoMobileDAO().pelosStatus(status);

            // A null or empty result still sends the request with only the employee code, so the
            // server reply is applied to the local tables either way.
            if (servicosMobile != null && !servicosMobile.isEmpty()) {
                for (CgServicoMobile servicoMobile : servicosMobile) {
                    ServicoPOJO servicoPOJO = new ServicoPOJO(servicoMobile, null,
                            null, null);

                    servicoPOJO.setItensCabecalhoServico(db.cgItemCabecalhoServicoDAO().itensCabecalhoPorCodigoServico
                            (servicoMobile.getCodigoMobile()));

                    List<CgItemServico> itens = db.cgItemServicoDAO().itensPorCodigoDoServico(servicoMobile.getCodigoMobile());

                    for (CgItemServico item : itens) {
                        // Images are looked up per item by both its server code and its mobile
                        // code.
                        List<CgImagemItemServico> imagens = db.cgImagemItemServicoDAO().buscarImagens(item.getCodigo(),
                                item.getCodigoMobile());

                        ItemPOJO itemPOJO = new ItemPOJO(item, imagens);
                        servicoPOJO.getItensServico().add(itemPOJO);
                    }

                    sincronizacaoEnvio.getServicos().add(servicoPOJO);
                }
            }

            String grupoAcesso = LogonSingleton.getGrupoAcessoServidor();

            // Blocking server call; if it throws, no local row has been deleted yet, so the
            // pending services stay in place for the next attempt.
            SincronizacaoPOJO sincronizacaoRetorno = new ServicoRest().sincronizacaoServicos(grupoAcesso, sincronizacaoEnvio);

            // Removes exactly the services that were sent, and only after the reply arrived, so
            // the reply's copies inserted below replace them rather than duplicate them.
            for (ServicoPOJO servicoPOJO : sincronizacaoEnvio.getServicos()) {
                db.cgServicoMobileDAO().delete(servicoPOJO.getServicoMobile());
            }

            for (ServicoPOJO servicoPOJO : sincronizacaoRetorno.getServicos()) {

                if (servicoPOJO.getErrosServico() != null && !servicoPOJO.getErrosServico().isEmpty()) {
                    // A service the server returned with error messages is stored with status
                    // "erro"; the messages themselves are saved below.
                    servicoPOJO.getServicoMobile().setStatus("erro");
                }

                db.cgServicoMobileDAO().insert(servicoPOJO.getServicoMobile());

                db.cgItemCabecalhoServicoDAO().insert(servicoPOJO.getItensCabecalhoServico());

                for (ItemPOJO itemPOJO : servicoPOJO.getItensServico()) {
                    db.cgItemServicoDAO().insert(itemPOJO.getItemServico());
                    db.cgImagemItemServicoDAO().insert(itemPOJO.getImagensItemServico());
                }

                // Clears this service's earlier messages first, so errors do not pile up across
                // syncs; with a null error list the service ends up with no stored messages.
                db.cgErroServicoMobileDAO().deletePorCodigoServico(servicoPOJO.getServicoMobile().getCodigoMobile());

                if (servicoPOJO.getErrosServico() != null) {
                    for (String msgErro : servicoPOJO.getErrosServico()) {

                        CgErroServicoMobile erroServicoMobile = new CgErroServicoMobile();
                        erroServicoMobile.setCodigoServico(servicoPOJO.getServicoMobile().getCodigoMobile());
                        erroServicoMobile.setMsgErro(msgErro);

                        db.cgErroServicoMobileDAO().insert(erroServicoMobile);
                    }
                }
            }

            return ServicosActivity.StatusSincronizacao.SINCRONIZADO;

        } catch (Exception e) {
            Log.d(ServicosActivity.class.getName(), "Error!", e);
            return ServicosActivity.StatusSincronizacao.ERRO;
        }
    }

    @Override
    public void postExecute(ServicosActivity.StatusSincronizacao statusSincronizacao) {
        ((ServicosActivity) activity).loadServicos();
        SwipeRefreshLayout servicosSwipe = (SwipeRefreshLayout) activity.findViewById(R.id.servicos_swipe);
        servicosSwipe.setRefreshing(false);
        activity.findViewById(R.id.servicos_recycler_view).setClickable(true);

        // Each of the three status values has its own message; background returns only
        // SINCRONIZADO or ERRO.
        if (statusSincronizacao.equals(ServicosActivity.StatusSincronizacao.SINCRONIZADO)) {
            new DialogUtils(activity).snackbar(activity.findViewById(R.id.servicos_main_view),
                    "SINCRONIZAÇÃO CONCLUÍDA COM SUCESSO!");
        } else if (statusSincronizacao.equals(ServicosActivity.StatusSincronizacao.NAO_SINCRONIZADO)) {
            new DialogUtils(activity).snackbar(activity.findViewById(R.id.servicos_main_view),
                    "TODOS OS SERVIÇOS PENDENTES JÁ FORAM SINCRONIZADOS.");
        } else if (statusSincronizacao.equals(ServicosActivity.StatusSincronizacao.ERRO)) {
            new DialogUtils(activity).snackbar(activity.findViewById(R.id.servicos_main_view),
                    "DESCULPE, NO MOMENTO NÃO ESTÁ SENDO POSSÍVEL SINCRONIZAR OS DADOS! \nTENTE MAIS TARDE.");
        }
    }
}
