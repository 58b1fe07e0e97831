/*
 * Lists the checklist types for one service. Each row shows the type's description and a checkbox
 * that is ticked when the service already has an item of that type with a score or an observation.
 * Tapping a row has the host ServicoActivity save the service, then opens ItemActivity with the
 * service's mobile code and the type code. The host must be a ServicoActivity, because it is cast
 * to one.
 */
package br.com.jalveren.servicecenter.v2.activities.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.com.jalveren.localizalinhaonibus.R;
import br.com.jalveren.servicecenter.v2.activities.ItemActivity;
import br.com.jalveren.servicecenter.v2.activities.ServicoActivity;
import br.com.jalveren.servicecenter.v2.activities.holders.ItemChecklistHolder;
import br.com.jalveren.servicecenter.v2.repository.JalveRenDatabase;
import br.com.jalveren.servicecenter.v2.repository.models.LkTipoChecklist;
import br.com.jalveren.servicecenter.v2.repository.models.servico.CgItemServico;

import java.util.List;

public class ItemChecklistAdapter extends RecyclerView.Adapter<ItemChecklistHolder> {

    private Activity activity;
    private Long codigoServicoMobile;
    private List<LkTipoChecklist> itensChecklist;
    private JalveRenDatabase database;

    public ItemChecklistAdapter(Activity activity, Long codigoServicoMobile, List<LkTipoChecklist> itensChecklist) {
        this.activity = activity;
        this.codigoServicoMobile = codigoServicoMobile;
        this.itensChecklist = itensChecklist;

        // The database instance comes from the application context, not the activity context.
        this.database = JalveRenDatabase.getInstance(activity.getApplicationContext());
    }

    @NonNull
    @Override
    public ItemChecklistHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(activity).inflate(R.layout.v2_item_servico_activity, viewGroup, false);
        return new ItemChecklistHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ItemChecklistHolder holder, int i) {
        final LkTipoChecklist tipoChecklist = itensChecklist.get(i);
        holder.textView.setText(tipoChecklist.getDescricao());
        // Each bind runs one database lookup on the thread that binds the rows.
        holder.checkBox.setChecked(itemPreenchido(tipoChecklist.getCodigoTipo()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ServicoActivity) activity).salvarServico(null, false);
                // The service is saved just before this, so ItemActivity opens against the stored
                // service; the extra keys must match what ItemActivity reads.
                Intent intent = new Intent(activity, ItemActivity.class);
                intent.putExtra("codigoServicoMobile", codigoServicoMobile);
                intent.putExtra("codigoTipoItem", tipoChecklist.getCodigoTipo());
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return itensChecklist.size();
    }

    /**
     * Finds the item by service code and type code. It counts as filled if either score or
     * observation is non-null; because only null is checked, an empty observation "" still counts.
     * With no item found it returns false.
     */
    boolean itemPreenchido(Long codigoItem) {
        CgItemServico cgItemServico = database.cgItemServicoDAO().buscarItemPorTipoItemEServico(codigoServicoMobile, codigoItem);

        if (cgItemServico != null) {
            boolean pontuou = cgItemServico.getPontuacao() != null;
            boolean observou = cgItemServico.getObservacao() != null;

            return pontuou || observou;
        }

        return false;
    }
}
