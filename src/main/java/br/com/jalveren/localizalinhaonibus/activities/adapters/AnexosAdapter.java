/*
 * Adapter that lists attachment records, one row each with name, upload date and description, plus
 * buttons to download, refresh and delete a local copy. A local copy exists when a File at
 * AnexosActivity.FOLDER_DOCS plus the file name exists. Downloads are handed to
 * AnexoDownloadAsyncTask. After a delete, the host context, which must implement
 * AnexosActivityListener, is asked to rebuild the list. openFile separately launches the system
 * document picker for PDFs through the stored activity.
 */
package br.com.jalveren.localizalinhaonibus.activities.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.com.jalveren.localizalinhaonibus.R;
import br.com.jalveren.localizalinhaonibus.activities.anexos.AnexosActivity;
import br.com.jalveren.localizalinhaonibus.activities.anexos.AnexosActivityListener;
import br.com.jalveren.localizalinhaonibus.database.modelos.Anexo;
import br.com.jalveren.localizalinhaonibus.tasks.AnexoDownloadAsyncTask;

import java.io.File;
import java.util.List;

public class AnexosAdapter extends RecyclerView.Adapter<AnexosAdapter.ViewHolder> {

    private static final String TAG = AnexosAdapter.class.getCanonicalName();
    /**
     * Request code passed with the picker intent; the result arrives in acc's onActivityResult
     * carrying this code.
     */
    private static final int PICK_PDF_FILE = 2;

    private final Context context;
    private final List<Anexo> anexos;
    /**
     * Used only to start the picker. Toasts, download tasks and the listener cast go through
     * context.
     */
    public Activity acc;

    public AnexosAdapter(Context context, List<Anexo> anexos, Activity ac) {
        this.context = context;
        this.anexos = anexos;
        this.acc = ac;
    }

    @NonNull
    @Override
    public AnexosAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        View view = layoutInflater.inflate(R.layout.adapter_anexos, parent, false);

        return new ViewHolder(view);

    }

    public void openFile(Uri pickerInitialUri) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);

        // Filter to only show results that can be "opened", such as a
        // file (as opposed to a list of contacts or timezones)
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        // Filter to show only PDF documents.
        intent.setType("application/pdf");

        // Optionally, specify a URI for the file that should appear in the
        // system file picker when it loads.
        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, pickerInitialUri);

        // Returns at once; the chosen document's URI is delivered later to acc, not to this
        // adapter.
        acc.startActivityForResult(intent, PICK_PDF_FILE);
    }

    @Override
    public void onBindViewHolder(@NonNull AnexosAdapter.ViewHolder holder, int position) {

        final Anexo anexo = this.anexos.get(position);

        holder.lblNomeArquivoAnexo.setText(anexo.getNomeArquivo());
        holder.lblDataArquivoAnexo.setText(anexo.getDtUpload());
        holder.lblDescricaoAnexo.setText(anexo.getDescricao());

        // Built by plain string concatenation, so FOLDER_DOCS must already end with a separator
        // for the path to point inside the folder. The open and delete listeners rebuild the same
        // path.
        File fd = new File(AnexosActivity.FOLDER_DOCS + anexo.getNomeArquivo());
        if (fd.exists()) {
           // With a local copy, update and delete are visible. Without one they are INVISIBLE,
           // which keeps their layout space, and only Download can be used. Their labels are set
           // only in this branch.
           holder.btnAtualizarAnexo.setVisibility(Button.VISIBLE);
           holder.btnDeletarAnexo.setVisibility(Button.VISIBLE);
           holder.btnAbrirAnexo.setText("Download");
           holder.btnAtualizarAnexo.setText("Atualizar");
           holder.btnDeletarAnexo.setText("Deletar");
        }else{
           holder.btnAbrirAnexo.setText("Download");
           holder.btnAtualizarAnexo.setVisibility(Button.INVISIBLE);
           holder.btnDeletarAnexo.setVisibility(Button.INVISIBLE);
        }


        holder.btnAbrirAnexo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // Both branches start the same download task, so each click downloads again whether or
            // not a copy exists. The outer catch covers failures in the else branch.
            try {
                File fd = new File(AnexosActivity.FOLDER_DOCS + anexo.getNomeArquivo());
                if (fd.exists()) {
                    try {
                        MimeTypeMap myMime = MimeTypeMap.getSingleton();
                        Uri uri = Uri.fromFile(fd);
                        new AnexoDownloadAsyncTask(context).execute(anexo);

                    } catch (Exception e) {
                        Toast.makeText(context, "ERRO: " + e.getMessage(),Toast.LENGTH_LONG).show();
                        Log.e(TAG, e.getMessage());
                    }
                } else
                  new AnexoDownloadAsyncTask(context).execute(anexo);

            }catch(Exception e){
               Log.e(TAG, e.getMessage());
               Toast.makeText(context, "Erro ao abir ou atualizar.",Toast.LENGTH_SHORT).show();
            }
            }
        });


        holder.btnAtualizarAnexo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               try{
                 // A new task is created on each click because an AsyncTask instance can be
                 // executed only once.
                 new AnexoDownloadAsyncTask(context).execute(anexo);
               }catch(Exception e){
                  Log.e(TAG, e.getMessage());
                  Toast.makeText(context, "Erro ao atualizar.",Toast.LENGTH_SHORT).show();
               }

            }
        });

        holder.btnDeletarAnexo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             try{
              // The result of delete is not checked. The list refresh below runs after both a
              // successful delete and a caught exception, and it throws ClassCastException if
              // context does not implement AnexosActivityListener.
              File fd = new File(AnexosActivity.FOLDER_DOCS + anexo.getNomeArquivo());
              if (fd.exists()) {
                fd.delete();
              }
             } catch(Exception e){
                Log.e(TAG, e.getMessage());
                Toast.makeText(context, "Erro ao excluir arquivo",Toast.LENGTH_SHORT).show();
             }
             ((AnexosActivityListener)context).atualizarLista();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the list reference given to the constructor, so any change the caller makes to
        // that list shows up here.
        return this.anexos.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView  lblNomeArquivoAnexo;
        public TextView  lblDataArquivoAnexo;
        public TextView  lblDescricaoAnexo;
        public Button btnAbrirAnexo;
        public Button btnAtualizarAnexo;
        public Button btnDeletarAnexo;

        public ViewHolder(@NonNull View itemView) {

            super(itemView);

            lblNomeArquivoAnexo = itemView.findViewById(R.id.lblNomeArquivoAnexo);
            lblDataArquivoAnexo = itemView.findViewById(R.id.lblDataArquivoAnexo);
            lblDescricaoAnexo   = itemView.findViewById(R.id.lblDescricaoAnexo);
            btnAbrirAnexo       = itemView.findViewById(R.id.btnAbrirAnexo);
            btnAtualizarAnexo   = itemView.findViewById(R.id.btnAtualizarAnexo);
            btnDeletarAnexo     = itemView.findViewById(R.id.btnDeletarAnexo);

        }
    }


}
