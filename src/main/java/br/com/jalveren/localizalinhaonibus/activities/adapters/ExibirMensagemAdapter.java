/*
 * Shows one message from a list as a single-row card whose colour follows its notification type,
 * and handles the card's close button. getView binds the first element of the list. When the check
 * box is ticked on close, the message gets status "1" and a confirmation timestamp, is saved
 * through MensagemDAO, and the shared static posicao index is advanced. Every close, ticked or
 * not, clears the alert-showing flag in Utils and restarts MenuOnibusActivity in a new, cleared
 * task.
 */
package br.com.jalveren.localizalinhaonibus.activities.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import br.com.jalveren.localizalinhaonibus.R;
import br.com.jalveren.localizalinhaonibus.activities.onibus.MenuOnibusActivity;
import br.com.jalveren.localizalinhaonibus.database.dao.MensagemDAO;
import br.com.jalveren.localizalinhaonibus.database.modelos.Mensagem;
import br.com.jalveren.localizalinhaonibus.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ExibirMensagemAdapter extends BaseAdapter {
    private Context context;
    private List<Mensagem> lista;
    private Mensagem mensagem;
    public TextView txtMensagem;
    private Button botaoMensagemFecharDialog;
    private CheckBox checkBoxDialog;
    /**
     * Static and public, so the flag set by a confirmed close is shared by every instance and can
     * be read without a reference to the adapter.
     */
    public static boolean marcado;
    /**
     * Index into lista shared by all instances. getView resets it to 0, a confirmed close adds 1,
     * and getItem reads it whatever position it is given.
     */
    public static Integer posicao = 0;
    private MensagemDAO mensagemDAO;
    private CardView cardView;

    public ExibirMensagemAdapter(Context context, List<Mensagem> lista) {
        this.context = context;
        this.lista = lista;
    }

    @Override
    public int getCount() {
        // The list presents exactly one row however many messages lista holds.
        return 1;
    }

    @Override
    public Object getItem(int posicao) {
        return lista.get(ExibirMensagemAdapter.posicao);
    }

    @Override
    public long getItemId(int posicao) {
        return posicao;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.adapter_exibe_mensagem, null);
        notifyDataSetChanged();
        txtMensagem = view.findViewById(R.id.texto_Dialog_mensagemExibir);
        botaoMensagemFecharDialog = view.findViewById(R.id.botao_exibirMensagem_adapter);
        checkBoxDialog = view.findViewById(R.id.checkBox_exibirMensagem_Dialog);
        cardView = (CardView)view.findViewById(R.id.cardView_item_AdapterExibeMensagem);

        // Reset on every bind, so the view shows lista's first message even after an earlier close
        // advanced the index.
        posicao = 0;

        // With a null or empty list, the inflated layout is returned with no text, the layout's
        // own card colour and no click listener on the button.
        if(lista != null && lista.size() > 0){
            mensagem = lista.get(posicao);
            txtMensagem.setText(lista.get(posicao).getMensagem());
            alteraCorPorTipoNotificacao(mensagem);
            botaoMensagemFecharDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utils.setEmExibicaoAlerta(false);
                    if (checkBoxDialog.isChecked()) {
                        mensagem.setStatus("1");
                        // Minutes are the finest unit kept, with no seconds. The value is
                        // formatted in the device's default locale and time zone.
                        String formatoAtual = "yyyy-MM-dd HH:mm";
                        String dataConfirmada = new SimpleDateFormat(formatoAtual, Locale.getDefault()).format(new Date());
                        mensagem.setUltimaData(dataConfirmada);
                        marcado = true;
                        posicao++;
                        mensagemDAO = new MensagemDAO(context);
                        // The toast appears only when alteraStatus reports success; the activity
                        // restart below happens either way.
                        if(mensagemDAO.alteraStatus(mensagem)) {
                            Toast.makeText(context, "Esta notificação não será mais exibida.", Toast.LENGTH_SHORT).show();
                        }
                    }
                    Intent intent = new Intent(context.getApplicationContext(), MenuOnibusActivity.class);
                    // NEW_TASK allows starting from a context that may not be an Activity.
                    // CLEAR_TASK drops the existing task stack, so MenuOnibusActivity becomes its
                    // only activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);
                }
            });
        }
        return view;
    }

    /**
     * Picks the card background by notification type, matched case-insensitively. alerta, acidente
     * and aviso each get their own colour; any other type, a null type or a null message falls
     * back to mensagem_cancelada. It must run after getView has looked up cardView.
     */
    private void alteraCorPorTipoNotificacao(Mensagem mensagem) {
        if (mensagem != null && mensagem.getTipoNotificacao() != null) {
            if (mensagem.getTipoNotificacao().equalsIgnoreCase("alerta")) {
                cardView.setBackgroundColor(context.getResources().getColor(R.color.mensagem_alerta));
            } else if (mensagem.getTipoNotificacao().equalsIgnoreCase("acidente")) {
                cardView.setBackgroundColor(context.getResources().getColor(R.color.mensagem_acidente));
            } else if (mensagem.getTipoNotificacao().equalsIgnoreCase("aviso")) {
                cardView.setBackgroundColor(context.getResources().getColor(R.color.mensagem_aviso));
            }else{
                cardView.setBackgroundColor(context.getResources().getColor(R.color.mensagem_cancelada));
            }
        } else {
            cardView.setBackgroundColor(context.getResources().getColor(R.color.mensagem_cancelada));
        }
    }
}
