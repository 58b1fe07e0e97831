/*
 * Lists itineraries that share a location. Each row shows its line description with its time and
 * the itinerary's own description, in alternating grey shades. Tapping a row checks connectivity.
 * When online and the itinerary has a line, it runs BuscaCoordenadasAsyncTask for that line's code
 * and description; when offline, a toast reports that there is no internet.
 */
package br.com.jalveren.localizalinhaonibus.activities.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import br.com.jalveren.localizalinhaonibus.R;
import br.com.jalveren.localizalinhaonibus.database.dao.LinhaDAO;
import br.com.jalveren.localizalinhaonibus.database.modelos.Itinerario;
import br.com.jalveren.localizalinhaonibus.tasks.BuscaCoordenadasAsyncTask;
import br.com.jalveren.localizalinhaonibus.utils.VerificaAcessoInternet;

import java.util.List;

public class LinhaPontoAdapter extends RecyclerView.Adapter<LinhaPontoAdapter.ViewHolder> {
    private List<Itinerario> itinerarios;
    private Context context;
    private SharedPreferences sharedPreferences;
    private LinhaDAO linhaDAO;

    public LinhaPontoAdapter(Context context, SharedPreferences sharedPreferences, List<Itinerario> itinerariosNoMesmoLocal) {
        this.context = context;
        this.sharedPreferences = sharedPreferences;
        this.itinerarios = itinerariosNoMesmoLocal;
        linhaDAO = new LinhaDAO(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_lista_linha_ponto, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        final Itinerario itinerario = itinerarios.get(position);

        // Joins the line description and the time with " - ". For example, a line "Centro" at
        // "07:30" reads "Centro - 07:30".
        viewHolder.nomeLinha.setText(itinerario.getLinha().getDescricao() + " - " + itinerario.getHorario());
        viewHolder.endereco.setText(itinerario.getDescricao());

        int corSemSombra = viewHolder.itemView.getResources().getColor(R.color.color_list_grey_50, context.getTheme());
        int corComSombra = viewHolder.itemView.getResources().getColor(R.color.color_list_grey_200, context.getTheme());
        // Same parity rule as the line list: odd positions are shaded with grey_200, and even ones
        // are plain grey_50.
        int idCorAplicada =  position %2 > 0 ?  corComSombra : corSemSombra;

        viewHolder.itemView.setBackgroundColor(idCorAplicada);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VerificaAcessoInternet acessoInternet = new VerificaAcessoInternet(context);
                if (acessoInternet.realizaConexao()) {
                    // Unlike the line list, the tap neither checks the code and description nor
                    // stores anything in preferences. It only needs the itinerary to have a line.
                    if (itinerario.getLinha() != null){
                        String codigo = String.valueOf(itinerario.getLinha().getCodigoLinha());
                        String descricao = itinerario.getLinha().getDescricao();
                        new BuscaCoordenadasAsyncTask(context, codigo, descricao, true).execute();
                    }
                }else {
                    Toast.makeText(viewHolder.itemView.getContext(), "Sem acesso a internet.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return itinerarios.size();
    }

    /**
     * Holds the two text views, looked up once when a row is inflated, so binds only set their
     * text.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nomeLinha;
        public TextView endereco;

        public ViewHolder(View itemView) {
            super(itemView);
            nomeLinha = itemView.findViewById(R.id.nome_linha);
            endereco = itemView.findViewById(R.id.endereco);
        }
    }
}
