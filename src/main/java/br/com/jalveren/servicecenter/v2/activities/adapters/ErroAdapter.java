/*
 * Binds a list of service error records to a RecyclerView, one row per record, showing each
 * record's message in the holder's text view. The list is kept by reference, so later changes to
 * it appear only after the adapter is notified.
 */
package br.com.jalveren.servicecenter.v2.activities.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.com.jalveren.localizalinhaonibus.R;
import br.com.jalveren.servicecenter.v2.activities.holders.ErroHolder;
import br.com.jalveren.servicecenter.v2.repository.models.servico.CgErroServicoMobile;

import java.util.List;

public class ErroAdapter extends RecyclerView.Adapter<ErroHolder> {

    private Activity activity;
    private List<CgErroServicoMobile> erros;

    public ErroAdapter(Activity activity, List<CgErroServicoMobile> erros) {
        this.activity = activity;
        this.erros = erros;
    }

    @NonNull
    @Override
    public ErroHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent only
        // supplies layout parameters.
        View view = LayoutInflater.from(activity).inflate(R.layout.erro_adapter, parent, false);
        return new ErroHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ErroHolder holder, int i) {
        CgErroServicoMobile erro = erros.get(i);
        holder.erroTextView.setText(erro.getMsgErro());
    }

    @Override
    public int getItemCount() {
        return erros.size();
    }
}
