/*
 * Adapter whose rows show motivo descriptions while getItemId hands back each motivo's codigo.
 */
package br.com.jalveren.localizalinhaonibus.activities.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import br.com.jalveren.localizalinhaonibus.database.modelos.MotivoMobile;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the motivo descriptions and gives each motivo's codigo as its item id, like the
 * field-service MotivoArrayAdapter.
 */
public class MotivoAdapter extends ArrayAdapter<String> {

    /**
     * Kept in the same order as the descriptions given to super, so a position means the same
     * motivo in both.
     */
    private List<MotivoMobile> motivos;

    public MotivoAdapter(Context context, int resource, List<MotivoMobile> motivos) {
        super(context, resource, descricoes(motivos));
        this.motivos = motivos;
    }

    @Override
    public long getItemId(int position) {
        // A null codigo throws on unboxing.
        return motivos.get(position).getCodigo();
    }

    /**
     * Static because it runs in the super call, before this.motivos is set.
     */
    private static List<String> descricoes(List<MotivoMobile> motivos) {
        List<String> descricoes = new ArrayList<>();
        for (MotivoMobile motivo : motivos) {
            descricoes.add(motivo.getDescricao());
        }
        return descricoes;
    }
}
