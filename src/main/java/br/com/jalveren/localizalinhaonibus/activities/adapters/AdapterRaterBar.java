/*
 * RecyclerView adapter that shows one row per trip occupancy record and lets the passenger rate
 * the trip with a star bar or decline the survey. The rating listener keeps the latest message and
 * a 1 to 5 class in adapter fields that all rows share. Saving or declining copies those values
 * onto the Ocupacao and updates it through OcupacaoDAO. When the update succeeds it starts
 * EnviaDadosOcupacaoAsyncTask, and in either case the host activity is finished. Static state in
 * this class, RatebarActivity and CriaJsonOcupacaoAsyncTask is written here and shared with those
 * classes.
 */
package br.com.jalveren.localizalinhaonibus.activities.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.com.jalveren.localizalinhaonibus.R;
import br.com.jalveren.localizalinhaonibus.activities.ratingbar.RatebarActivity;
import br.com.jalveren.localizalinhaonibus.database.dao.OcupacaoDAO;
import br.com.jalveren.localizalinhaonibus.database.modelos.Ocupacao;
import br.com.jalveren.localizalinhaonibus.tasks.CriaJsonOcupacaoAsyncTask;
import br.com.jalveren.localizalinhaonibus.tasks.EnviaDadosOcupacaoAsyncTask;

import java.util.ArrayList;
import java.util.List;

public class AdapterRaterBar extends RecyclerView.Adapter<AdapterRaterBar.myViewHolder> {

    private Context context;

    OcupacaoDAO ocupacaoDAO;
    /**
     * Static, so the constructor and both survey paths overwrite a list other code can read.
     * getItemCount reads it, so after a save or cancel the adapter reports one item.
     */
    public static List<Ocupacao> ocupacaoList;
    /**
     * Together with classificationRate, these are the values used when the user submits without
     * touching the stars: this text with class 3.
     */
    String resultado = "Viagem razoável";
    private Integer classificationRate = 3;
    Activity activity;
    private String descricaoViagem = "";


    public AdapterRaterBar(Context context, List<Ocupacao> ocupacaoList, Activity activity) {
        this.context = context;
        this.ocupacaoList = ocupacaoList;
        this.activity = activity;
    }

    @NonNull
    @Override
    public myViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View v = LayoutInflater.from(context).inflate(R.layout.recyclerview_ratebar, viewGroup, false);

        return new myViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final myViewHolder holder, final int position) {

        final Ocupacao ocupacao = ocupacaoList.get(position);
        holder.resultado.setText(resultado);
        // Set to true on every bind; each button sets it back to false before finishing the
        // activity.
        RatebarActivity.isOpened = true;
        // A new DAO is made on every bind and kept in the shared field, so the survey methods use
        // the one from the last bind and need at least one bind before any click.
        ocupacaoDAO = new OcupacaoDAO(context);
        holder.ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // Bands are inclusive at the lower edge. For example, 0 gives class 1, 2.0 gives
                // 2, 3.0 gives "Uma viagem regular." with 3, 3.5 gives 4 and 4.5 gives 5.
                float ratingValue = ratingBar.getRating();
                if(ratingValue == 0){
                    resultado = "Sentimos muito por isso. Conte-nos o que faria sua viagem melhor.";
                    classificationRate = 1;
                }else if(ratingValue > 0 && ratingValue < 2.5){
                    resultado = "Aceitamos sugestões!";
                    classificationRate = 2;
                }else if(ratingValue >= 2.5 && ratingValue < 3.5){
                    resultado = "Uma viagem regular.";
                    classificationRate = 3;
                }else if(ratingValue >= 3.5 && ratingValue < 4.5){
                    resultado = "Uma viagem muito boa.";
                    classificationRate = 4;
                }else if(ratingValue >= 4.5){
                    resultado = "Uma viagem excelente.";
                    classificationRate = 5;
                }
                holder.resultado.setText(resultado);
            }
        });

        holder.horaEntrada.setText("Hora chegada: " + ocupacao.getHoraChegada());
        holder.horaSaida.setText("Hora saida: " + ocupacao.getHoraSaida());
        holder.linha.setText("Linha: "+ ocupacao.getLinha());
        holder.nomeMotorista.setText("Motorista: "+ ocupacao.getMotorista());

        holder.botaoSalvarPesquisa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Blank text is stored as an empty description.
                if (!holder.editTextDescricao.getText().toString().equals("")){
                    descricaoViagem = holder.editTextDescricao.getText().toString();
                }else{
                    descricaoViagem = "";
                }

                // Only the success toast depends on the result; the field is cleared, the flag
                // reset and the activity finished whether or not the save worked.
                if (salvarPesquisa(ocupacao, descricaoViagem, resultado)){
                    Toast.makeText(context, "Pesquisa salva com sucesso", Toast.LENGTH_SHORT).show();

                }
                    holder.editTextDescricao.setText("");
                    RatebarActivity.isOpened = false;
                    activity.finish();

            }
        });

        holder.naoResponder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // On failure the user sees both the DAO failure toast from cancelarPesquisa and
                // this one.
                if (cancelarPesquisa(ocupacao)){

                    Toast.makeText(context, "Aguardamos você na próxima viagem!", Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(context, "Algo deu errado", Toast.LENGTH_SHORT).show();
                }

                RatebarActivity.isOpened = false;
                activity.finish();
            }
        });

    }

    boolean salvarPesquisa(Ocupacao oc, String pesquisaDesc, String resultadoPesquisa){

        // Replaces the shared static list with a one-element list holding oc. Status "1" marks the
        // survey as answered. resultadoPesquisa is the shared message as it stood at click time.
        ocupacaoList = new ArrayList<>();
        oc.setDescricao(pesquisaDesc);
        oc.setClassificacao(classificationRate);
        oc.setStatus("1");
        oc.setResultado(resultadoPesquisa);
        // Published for CriaJsonOcupacaoAsyncTask before the upload task starts.
        CriaJsonOcupacaoAsyncTask.ocupacaoGeral = oc;
        ocupacaoList.add(oc);

        // The upload starts only after the local update succeeds; otherwise a toast is shown and
        // false is returned, and nothing is sent.
        if (ocupacaoDAO.updatePesquisa(oc)){
            new EnviaDadosOcupacaoAsyncTask(context, oc.getCodigoocu()).execute();
        }else{
            Toast.makeText(context, "Dados não foram enviados.", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    boolean cancelarPesquisa(Ocupacao oc){

        ocupacaoList = new ArrayList<>();
        // Status "0" marks the survey as unanswered. The driver is overwritten from
        // RatebarActivity.motorista, and the description is cleared before the same
        // update-then-upload sequence as salvarPesquisa.
        oc.setStatus("0");
        oc.setMotorista(RatebarActivity.motorista);
        oc.setResultado("Pesquisa não respondida.");
        oc.setDescricao("");

        CriaJsonOcupacaoAsyncTask.ocupacaoGeral = oc;
        ocupacaoList.add(oc);

        if (ocupacaoDAO.updatePesquisa(oc)){
            new EnviaDadosOcupacaoAsyncTask(context, oc.getCodigoocu()).execute();
        }else{
            Toast.makeText(context, "Dados não foram enviados.", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    @Override
    public int getItemCount() {
        // Reads the static list, so its size follows whichever list was assigned last.
        return ocupacaoList.size();
    }

    public static class myViewHolder extends RecyclerView.ViewHolder{
        public TextView nomeMotorista;
        public TextView horaEntrada;
        public TextView horaSaida;
        public TextView linha;
        public TextView resultado;
        public TextView naoResponder;
        public EditText editTextDescricao;
        public RatingBar ratingBar;
        public Button botaoSalvarPesquisa;
        public myViewHolder(@NonNull View itemView) {
            super(itemView);

            nomeMotorista = itemView.findViewById(R.id.nomeMotorista_Rating);
            horaEntrada = itemView.findViewById(R.id.dataAbertura_Rating);
            horaSaida = itemView.findViewById(R.id.dataFechamento_Rating);
            linha = itemView.findViewById(R.id.nomeLinha_Rating);
            resultado = itemView.findViewById(R.id.classificacao_Ratingbar);
            naoResponder = itemView.findViewById(R.id.realizarPesquisa_id_Rating);
            editTextDescricao = itemView.findViewById(R.id.editText_ratingBar);
            ratingBar = itemView.findViewById(R.id.ratingBar_id);
            botaoSalvarPesquisa = itemView.findViewById(R.id.botaoSalvarRating);
        }
    }
}
