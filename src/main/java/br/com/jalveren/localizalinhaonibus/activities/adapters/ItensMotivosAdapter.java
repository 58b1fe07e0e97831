/*
 * Lists evaluation reasons (ItemMotivo) in a RecyclerView and marks each one as answered or not,
 * using the stored ItemRec found by the reason's codigoTipo. Each bind queries ItemRecDAO, shows a
 * progress bar only for evaluation type 1, and sets a checked or unchecked icon. Tapping a row
 * opens IncluirAlterarREC with the reason's evaluation type and type code in the extras.
 */
package br.com.jalveren.localizalinhaonibus.activities.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.jalveren.localizalinhaonibus.R;
import br.com.jalveren.localizalinhaonibus.activities.rec.IncluirAlterarREC;
import br.com.jalveren.localizalinhaonibus.database.dao.ItemRecDAO;
import br.com.jalveren.localizalinhaonibus.database.modelos.ItemMotivo;
import br.com.jalveren.localizalinhaonibus.database.modelos.ItemRec;

import java.util.List;

public class ItensMotivosAdapter extends RecyclerView.Adapter<ItensMotivosAdapter.ViewHolder> {
    private Context context;
    private List<ItemMotivo> itens;
    /**
     * Replaced by a new ItemRecDAO on every bind and used only for the lookup there.
     */
    private ItemRecDAO itemRecDAO;
    public ItensMotivosAdapter(Context context, List<ItemMotivo> listaItens){
        this.itens = listaItens;
        this.context = context;
    }

    @Override
    public ItensMotivosAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_motivo, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int posicao) {
        ItemMotivo item = itens.get(posicao);
        itemRecDAO = new ItemRecDAO(context);
        // Looks up the stored answer by the reason's codigoTipo, passed as a string. A null result
        // leads to the unchecked icon below.
        ItemRec itemRec = ItemRecDAO.buscaInformacoes(itemRecDAO, String.valueOf(getItemCodigoTipo(itens.get(posicao))));

        viewHolder.descricaoMotivo.setText(item.getDescricao());
        ImageView imagemCheckBox = viewHolder.imagem;
        TextView txtBarraValor = viewHolder.txtValor;
        // Only evaluation type 1 shows the progress bar; other types hide it.
        if(getItemCodigoTipoAvaliacao(itens.get(posicao)) == 1){
            viewHolder.barraValor.setVisibility(View.VISIBLE);
        }else{
            viewHolder.barraValor.setVisibility(View.GONE);
        }

        // Cleared first because RecyclerView reuses holders. Without this, a recycled row would
        // keep the percentage of the row it showed before.
        txtBarraValor.setText("");
        //Se a pontuação for maior que zero então está marcado
        if(itemRec != null && itemRec.getPontuacao() > 0){
            // A pontuação of 75 shows as "75%". The value text is filled only in this branch, and a
            // score takes precedence over valor.
            txtBarraValor.setText(itemRec.getPontuacao() + "%");
            imagemCheckBox.setImageResource(R.mipmap.checked);
        }else if (itemRec != null && itemRec.getValor() != null && !itemRec.getValor().isEmpty()){   //Se o valor não estiver em branco indica que foi respondido
            imagemCheckBox.setImageResource(R.mipmap.checked);
        }else{
            imagemCheckBox.setImageResource(R.mipmap.unchecked);
        }

        // Every row gets the same lista_motivo background, so this list has no alternating
        // shading.
        viewHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.lista_motivo));
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the item again at click time through the position captured at bind. The
                // extras carry the evaluation type code under "tipoAvaliacao" and the type code
                // under "codigoTipo".
                int tipoAvaliacao = getItemTipoAvaliacao(itens.get(posicao));
                int codigoTipo = getItemCodigoTipo(itens.get(posicao));
                Intent intent = new Intent(getContext(), IncluirAlterarREC.class);
                Bundle bundle = new Bundle();
                bundle.putInt("tipoAvaliacao",tipoAvaliacao);
                bundle.putInt("codigoTipo",codigoTipo);
                intent.putExtras(bundle);
                getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return itens.size();
    }

    /**
     * getItemTipoAvaliacao and getItemCodigoTipoAvaliacao both return the reason's
     * codigoTipoAvaliacao. The first feeds the click extras, and the second feeds the progress-bar
     * choice.
     */
    public int getItemTipoAvaliacao(ItemMotivo tipoAvaliacao){return tipoAvaliacao.getCodigoTipoAvaliacao();}

    public int getItemCodigoTipo(ItemMotivo tipoAvaliacao){return tipoAvaliacao.getCodigoTipo();}

    public int getItemCodigoTipoAvaliacao(ItemMotivo codigoAvaliacao){return codigoAvaliacao.getCodigoTipoAvaliacao();}

    private Context getContext(){ return context;}

    /**
     * Looks up the row's views once per inflated row, by id in adapter_item_motivo. The adapter
     * reads only descricaoMotivo, imagem, txtValor and barraValor.
     */
    public static  class ViewHolder extends RecyclerView.ViewHolder{
        public TextView descricaoMotivo;
        public ImageView imagem;
        private TableLayout avaliacaoPorcentagem;
        private TableLayout avaliacaoRadioSimNao;
        private TableLayout avaliacaoRadioRuimAoOtimo;
        private SeekBar pontuacao;
        private TextView progresso;
        private RadioGroup radioGroupDeRuimAOtimo;
        private RadioGroup radioGroupSimNao;
        public TextView txtValor;
        public ProgressBar barraValor;
        public ViewHolder(View itemView){
            super(itemView);
            descricaoMotivo = (TextView)itemView.findViewById(R.id.descricao_item);
            imagem = (ImageView)itemView.findViewById(R.id.imgCheck);
            avaliacaoPorcentagem = (TableLayout) itemView.findViewById(R.id.avaliacaoPorcentagem);
            avaliacaoRadioSimNao = (TableLayout) itemView.findViewById(R.id.avaliacaoRadioSimNao);
            avaliacaoRadioRuimAoOtimo = (TableLayout) itemView.findViewById(R.id.avaliacaoRadioRuimAoOtimo);
            pontuacao = (SeekBar) itemView.findViewById(R.id.seekBar);
            progresso = (TextView) itemView.findViewById(R.id.tv_titulo);
            radioGroupDeRuimAOtimo = (RadioGroup) itemView.findViewById(R.id.radioGroupDeRuimAOtimo);
            radioGroupSimNao = (RadioGroup) itemView.findViewById(R.id.radioGroupSimNao);
            txtValor = (TextView) itemView.findViewById(R.id.valorBarra);
            barraValor =(ProgressBar) itemView.findViewById(R.id.barraValor);
        }
    }

}
