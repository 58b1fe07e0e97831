/*
 * Lists bus lines in a RecyclerView with alternating row shading and, on tap, starts loading that
 * line's coordinates. A tap first checks connectivity through VerificaAcessoInternet. When online,
 * a line with a code and a non-empty description has both written to the Informacoes preferences,
 * and then BuscaCoordenadasAsyncTask runs for it. Without a connection, a toast says there is no
 * internet.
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
import br.com.jalveren.localizalinhaonibus.database.modelos.Linha;
import br.com.jalveren.localizalinhaonibus.tasks.BuscaCoordenadasAsyncTask;
import br.com.jalveren.localizalinhaonibus.utils.VerificaAcessoInternet;

import java.util.List;

public class LinhaAdapter extends RecyclerView.Adapter<LinhaAdapter.ViewHolder> {
    private List<Linha> lista;
    public TextView codigoLinha;
    public TextView nomeLinha;
    public TextView tipoLinha;
    private Context context;
    /**
     * Name of the private preferences file where the tapped line's description and code are kept,
     * under the keys LINHA_COORDENADA and CODIGO_LINHA.
     */
    private static final String ARQUIVO_PREFERENCIAS = "Informacoes";

    public LinhaAdapter(Context context, List<Linha> listaLinhas){
        this.context = context;
        this.lista = listaLinhas;
    }

    //Retorna o código da linha selecionada
    public Integer getCodigoLinha(int posicao){
        return lista.get(posicao).getCodigoLinha();
    }

    public String getDescricao(int posicao){
        return lista.get(posicao).getDescricao();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_lista_linhas, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int posicao) {
        final Linha linha = lista.get(posicao);
        viewHolder.nomeLinha.setText(linha.getDescricao());
        viewHolder.tipoLinha.setText(linha.getTipoLinha());

        int corSemSombra = viewHolder.itemView.getResources().getColor(R.color.color_list_grey_50, context.getTheme());
        int corComSombra = viewHolder.itemView.getResources().getColor(R.color.color_list_grey_200, context.getTheme());
        // Odd positions get the darker grey_200 and even ones grey_50. For example, position 3
        // gives 3 % 2 = 1 > 0, so it is shaded, while position 4 gives 0 and stays plain.
        int idCorAplicada = (posicao % 2 > 0) ? corComSombra : corSemSombra;

        viewHolder.itemView.setBackgroundColor(idCorAplicada);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VerificaAcessoInternet acessoInternet = new VerificaAcessoInternet(context);
                if (acessoInternet.realizaConexao()) {
                    Linha linhaSelecionada = linha;
                    // A tap on a line with a null code, or a null or empty description, does
                    // nothing even when online: no preferences are written and no task starts.
                    if (linhaSelecionada != null && linhaSelecionada.getCodigoLinha() != null && linha.getDescricao() != null && !linha.getDescricao().isEmpty()) {
                        SharedPreferences.Editor editor = getMySharedPreferences().edit();
                        editor.putString("LINHA_COORDENADA", linha.getDescricao());
                        editor.putInt("CODIGO_LINHA", linha.getCodigoLinha());
                        // commit writes synchronously, so the preferences already hold the new
                        // line when the task starts on the next line.
                        editor.commit();
                        new BuscaCoordenadasAsyncTask(context, String.valueOf(linha.getCodigoLinha()), linha.getDescricao(), true).execute();
                    }
                } else {
                    Toast.makeText(viewHolder.itemView.getContext(), "Sem acesso a internet.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return lista.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        public TextView nomeLinha;
        public TextView tipoLinha;

        public  ViewHolder(View itemView){
            super(itemView);
            nomeLinha=(TextView) itemView.findViewById(R.id.nome_linha);
            tipoLinha=(TextView) itemView.findViewById(R.id.tipo_linha);
        }
    }

    public SharedPreferences getMySharedPreferences() {
        return context.getSharedPreferences(ARQUIVO_PREFERENCIAS, context.MODE_PRIVATE);
    }

    @Override
    public long getItemId(int posicao){
        // Uses the position as the id; RecyclerView consults it only when stable ids are enabled.
        return posicao;
    }
}
