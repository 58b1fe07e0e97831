/*
 * Bus line search screen. buscaLinha receives the clicked view, starts a BuscandoLinhas task and
 * hides the soft keyboard. The task shows a non-cancelable progress dialog, queries
 * LinhaDAO.buscaLinhaCompleta in the background with the text typed in procura_linha, and then, on
 * the UI thread, attaches a LinearLayoutManager and a new LinhaAdapter to the RecyclerView. Each
 * search therefore replaces the previous results with a fresh adapter.
 */
package br.com.jalveren.localizalinhaonibus.activities.onibus;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.jalveren.localizalinhaonibus.R;
import br.com.jalveren.localizalinhaonibus.activities.actionbar.BaseActionBar;
import br.com.jalveren.localizalinhaonibus.activities.adapters.LinhaAdapter;
import br.com.jalveren.localizalinhaonibus.database.dao.LinhaDAO;
import br.com.jalveren.localizalinhaonibus.database.modelos.Linha;

import java.util.List;

public class LinhasOnibusActivity extends BaseActionBar{
    private EditText pesquisaLinha;
    private RecyclerView linhas;

    private LinhaDAO daoLinha;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_linhas_onibus);
        super.onCreate(savedInstanceState);

        // One DAO is created per activity and shared by every search task.
        daoLinha = new LinhaDAO(this);

        preencheInformacoes();
    }

    /**
     * Binds the views that buscaLinha relies on: the task reads pesquisaLinha and fills linhas.
     */
    private void preencheInformacoes(){
        pesquisaLinha = findViewById(R.id.procura_linha);
        linhas = findViewById(R.id.lista_busca_linha);
    }

    public void buscaLinha(View v){
        // A new task is built for each call, because an AsyncTask instance can be executed only
        // once.
        new BuscandoLinhas().execute();

        InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The clicked view's window token selects the window whose keyboard is hidden; flag 0 adds
        // no extra conditions.
        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            voltar();

        return super.onOptionsItemSelected(item);
    }

    protected Context getContext() {
        return this;
    }

    @Override
    public int getDefaultColor() {
        return R.color.menu_localizacao_onibus;
    }

    @Override
    public int getDefaultDarkColor() {
        return R.color.menu_localizacao_onibus_dark;
    }

    @Override
    public int getImageDrawableHeader() {
        return R.drawable.localizacao_onibus_opacidade_40;
    }

    private class BuscandoLinhas extends AsyncTask<Void, Void, Boolean> {
        private ProgressDialog progress;
        private List<Linha> listaLinhas;
        private RecyclerView.Adapter mAdapter;
        private RecyclerView.LayoutManager linearLayoutManager;

        public BuscandoLinhas(){
            // A theme of 0 makes the dialog use the context's default dialog theme.
            progress = new ProgressDialog(LinhasOnibusActivity.this.getContext(), 0);
        }

        @Override
        protected void onPreExecute() {
            progress.setMessage("Buscando Linhas! Aguarde ...");
            progress.setIndeterminate(false);
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // Runs on a worker thread. The Boolean is always true and is ignored by onPostExecute,
            // which just uses listaLinhas.
            listaLinhas = daoLinha.buscaLinhaCompleta(pesquisaLinha.getText().toString());
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            // onPostExecute runs on the UI thread, so the RecyclerView may be changed here.
            linearLayoutManager = new LinearLayoutManager(getContext());
            mAdapter = new LinhaAdapter(getContext(), listaLinhas);

            linhas.setLayoutManager(linearLayoutManager);
            linhas.setNestedScrollingEnabled(false);
            // false tells the RecyclerView that its own size may change as the adapter contents
            // change.
            linhas.setHasFixedSize(false);

            linhas.setAdapter(mAdapter);

            // The isShowing check skips dismissing a dialog that is already gone.
            if (progress.isShowing())
                progress.dismiss();
        }

        @Override
        protected void onCancelled() {
            if (progress.isShowing())
                progress.dismiss();
        }
    }
}
