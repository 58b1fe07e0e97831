/*
 * Binds ServicosView entries to the services list. Each row's header background is coloured by the
 * service's status through ColorUtils, and seven text fields are each hidden when their value is
 * empty. All text is black for ALTERADO, OK or CANCELADO statuses and white otherwise. A tap
 * stores the first motivo's code and the service's mobile code in preferences, then opens
 * ServicoActivity with the same two values as extras.
 */
package br.com.jalveren.servicecenter.v2.activities.adapters;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.com.jalveren.localizalinhaonibus.R;
import br.com.jalveren.servicecenter.v2.activities.ServicoActivity;
import br.com.jalveren.servicecenter.v2.activities.holders.ServicosHolder;
import br.com.jalveren.servicecenter.v2.repository.enums.StatusServico;
import br.com.jalveren.servicecenter.v2.repository.models.CgMotivoMobile;
import br.com.jalveren.servicecenter.v2.repository.pojo.view.ServicosView;
import br.com.jalveren.servicecenter.v2.utils.ColorUtils;

import java.util.List;

public class ServicosAdapter extends RecyclerView.Adapter<ServicosHolder> {

    private Activity activity;
    private List<ServicosView> servicos;
    /**
     * Built once per adapter from the activity and reused for every row.
     */
    private ColorUtils colorUtils;

    public ServicosAdapter(Activity activity, List<ServicosView> servicos) {
        this.activity = activity;
        this.servicos = servicos;
        this.colorUtils = new ColorUtils(activity);
    }

    @NonNull
    @Override
    public ServicosHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(activity).inflate(R.layout.v2_servicos_adapter, viewGroup, false);
        return new ServicosHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ServicosHolder holder, int i) {
        final ServicosView servicoMobile = servicos.get(i);

        // The background is set before the visibility check, so a hidden header still gets its
        // colour for when it reappears.
        holder.itemCabecalhoTextView.setBackgroundColor(colorUtils.corStatusAtual(servicoMobile.getServico()));

        //Setando data de abertura para item cabeçalho primário dos serviços
        if (servicoMobile.dataAbertura().isEmpty()) {
            // isEmpty needs these view methods to return non-null strings. GONE frees the space so
            // the remaining fields move up.
            holder.dataInicialRegistroTextView.setVisibility(View.GONE);
        } else {
            // VISIBLE is set explicitly because holders are recycled; a holder hidden for an
            // earlier row would otherwise stay GONE.
            holder.dataInicialRegistroTextView.setVisibility(View.VISIBLE);
            holder.dataInicialRegistroTextView.setText(servicoMobile.dataAbertura());
        }

        //Setando data de fechamento para item cabeçalho primário dos serviços
        if (servicoMobile.dataEncerramento().isEmpty()) {
            holder.dataFinalRegistroTextView.setVisibility(View.GONE);
        } else {
            holder.dataFinalRegistroTextView.setVisibility(View.VISIBLE);
            holder.dataFinalRegistroTextView.setText(servicoMobile.dataEncerramento());
        }

        //Setando data de cancelamento para item cabeçalho primário dos serviços
        if (servicoMobile.dataCancelamento().isEmpty()) {
            holder.dataCanceladoRegistroTextView.setVisibility(View.GONE);
        } else {
            holder.dataCanceladoRegistroTextView.setVisibility(View.VISIBLE);
            holder.dataCanceladoRegistroTextView.setText(servicoMobile.dataCancelamento());
        }

        //Setando item cabecalho
        if (servicoMobile.itemCabecalho().isEmpty()) {
            holder.itemCabecalhoTextView.setVisibility(View.GONE);
        } else {
            holder.itemCabecalhoTextView.setVisibility(View.VISIBLE);
            holder.itemCabecalhoTextView.setText(servicoMobile.itemCabecalho());
        }

        //Setando item cabecalho secundário
        if (servicoMobile.itemCabecalhoSecundario().isEmpty()) {
            holder.itemCabecalhoSecundarioTextView.setVisibility(View.GONE);
        } else {
            holder.itemCabecalhoSecundarioTextView.setVisibility(View.VISIBLE);
            holder.itemCabecalhoSecundarioTextView.setText(servicoMobile.itemCabecalhoSecundario());
        }

        //Setando número da SC do serviço
        if (servicoMobile.numeroSc().isEmpty()) {
            holder.codigoScTextView.setVisibility(View.GONE);
        } else {
            holder.codigoScTextView.setVisibility(View.VISIBLE);
            holder.codigoScTextView.setText(servicoMobile.numeroSc());
        }

        //Setando o motivo
        if (servicoMobile.motivo().isEmpty()) {
            holder.motivoTextView.setVisibility(View.GONE);
        } else {
            holder.motivoTextView.setVisibility(View.VISIBLE);
            holder.motivoTextView.setText(servicoMobile.motivo());
        }

        /*            ---------
                           Cores para texto quando o serviço está alterado, ok ou cancelado
                      ---------------------------------------------------------------------
         */

        if (servicoMobile.getServico().getStatus() != null && (servicoMobile.getServico().getStatus().equalsIgnoreCase(StatusServico.ALTERADO.toString()) || servicoMobile.getServico().getStatus().equalsIgnoreCase(StatusServico.OK.toString())
                || servicoMobile.getServico().getStatus().equalsIgnoreCase(StatusServico.CANCELADO.toString()))) {
            // The status is compared case-insensitively with the enum names, so "ok" also gets
            // black text; a null status skips this branch.
            holder.dataInicialRegistroTextView.setTextColor(colorUtils.getColor(android.R.color.black));
            holder.dataFinalRegistroTextView.setTextColor(colorUtils.getColor(android.R.color.black));
            holder.dataCanceladoRegistroTextView.setTextColor(colorUtils.getColor(android.R.color.black));
            holder.itemCabecalhoTextView.setTextColor(colorUtils.getColor(android.R.color.black));
            holder.itemCabecalhoSecundarioTextView.setTextColor(colorUtils.getColor(android.R.color.black));
            holder.codigoScTextView.setTextColor(colorUtils.getColor(android.R.color.black));
            holder.motivoTextView.setTextColor(colorUtils.getColor(android.R.color.black));
        } else {
            // Any other status, and a null status, gets white text.
            holder.dataInicialRegistroTextView.setTextColor(colorUtils.getColor(android.R.color.white));
            holder.dataFinalRegistroTextView.setTextColor(colorUtils.getColor(android.R.color.white));
            holder.dataCanceladoRegistroTextView.setTextColor(colorUtils.getColor(android.R.color.white));
            holder.itemCabecalhoTextView.setTextColor(colorUtils.getColor(android.R.color.white));
            holder.itemCabecalhoSecundarioTextView.setTextColor(colorUtils.getColor(android.R.color.white));
            holder.codigoScTextView.setTextColor(colorUtils.getColor(android.R.color.white));
            holder.motivoTextView.setTextColor(colorUtils.getColor(android.R.color.white));
        }

        /*
                            --------------------------------------------------
                              Atribuindo significado a cabeçalho e click nele
                            --------------------------------------------------
         */

        //Click da linha, que abre o serviço mesmo quando o item cabeçalho está oculto
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            /**
             * Ao clicar na linha, salva o código do primeiro motivo e o código mobile
             * do serviço nas preferências e abre a ServicoActivity com esses dados.
             */

            @Override
            public void onClick(View v) {
                // This is the same preferences file that SincronizacaoActivity writes to.
                SharedPreferences.Editor editor = activity.getApplicationContext().getSharedPreferences("jalveren.fieldservice", Activity.MODE_PRIVATE).edit();
                // Only the first motivo is used, so the list must be non-empty; its elements are
                // cast to CgMotivoMobile.
                editor.putLong("servico.codigoMotivo", ((CgMotivoMobile) servicoMobile.getMotivos().get(0)).getCodigo());
                editor.putLong("servico.codigoServico", servicoMobile.getServico().getCodigoMobile());
                // apply writes in the background. The intent carries the same values, so
                // ServicoActivity does not depend on the write having finished.
                editor.apply();

                Intent intent = new Intent(activity, ServicoActivity.class);

                intent.putExtra("codigoMotivo", ((CgMotivoMobile) servicoMobile.getMotivos().get(0)).getCodigo());
                intent.putExtra("codigoServico", servicoMobile.getServico().getCodigoMobile());
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per ServicosView; the list is held by reference.
        return servicos.size();
    }
}
