/*
 * Builds a header form field that is an AutoCompleteTextView whose suggestions come from rows in
 * the local database. On construction it starts an asynchronous REST request for the field's
 * suggestion strings, but only when the device has internet access. When a non-empty list returns,
 * the rows stored for this field and header are deleted and replaced by rows parsed from the
 * strings. Separately, each time the text view gains focus it reads the rows stored under the
 * field's code and attaches them as its adapter, so rows written after the request finishes are
 * shown from the next focus on. Subclasses supply loadConfigurations.
 */
package br.com.jalveren.servicecenter.v2.helpers.view.fields;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import br.com.jalveren.localizalinhaonibus.R;
import br.com.jalveren.servicecenter.v2.activities.adapters.AutoCompleteAdapter;
import br.com.jalveren.servicecenter.v2.repository.JalveRenDatabase;
import br.com.jalveren.servicecenter.v2.repository.models.CgChItemCabecalho;
import br.com.jalveren.servicecenter.v2.repository.models.servico.CgAutoCompleteItemServico;
import br.com.jalveren.servicecenter.v2.rest.ServicoRest;
import br.com.jalveren.servicecenter.v2.tasks.BaseTask;
import br.com.jalveren.servicecenter.v2.tasks.JalveRenCallbackTask;
import br.com.jalveren.servicecenter.v2.utils.InternetUtils;
import br.com.jalveren.servicecenter.v2.utils.LogonSingleton;

import java.util.ArrayList;
import java.util.List;

abstract class CabecalhoAutoCompleteTextInputLayout extends LinearLayout {


    //region VARIAVEIS DE CLASSE
    private Context context;
    /**
     * Shared instance from JalveRenDatabase.getInstance, used both to replace suggestion rows
     * after a request and to read them on focus.
     */
    private JalveRenDatabase database;
    /**
     * Raw strings from the last request, each expected as name###code; postExecute sets it to an
     * empty list first and keeps the result only when that result is non-empty.
     */
    private List<String> resultadoSqlCampoAutoComplete;
    /**
     * Package-visible so subclasses can configure it; it is created by iniciandoLista, after the
     * request has already been started.
     */
    AutoCompleteTextView autoCompleteTextView;
    final CgChItemCabecalho item;
    //endregion VARIAVEIS DE CLASSE


    //region CONSTRUTORES
    public CabecalhoAutoCompleteTextInputLayout(final Context context, final CgChItemCabecalho cgChItemCabecalho) {
        super(context);

        // The context must be an Activity, because servicoBuscarSqlCampoAutoComplete casts it to
        // one to check internet access.
        this.context = context;
        this.database = JalveRenDatabase.getInstance(context);
        this.item = cgChItemCabecalho;

        setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

        // The request runs asynchronously, so it is started before the text view exists and its
        // result arrives later; postExecute works only on the list and the database, not on the
        // view.
        servicoBuscarSqlCampoAutoComplete(cgChItemCabecalho);

        iniciandoLista(cgChItemCabecalho);

    }
    //endregion CONSTRUTORES


    void iniciandoLista(final CgChItemCabecalho cgChItemCabecalho) {
        autoCompleteTextView = new AutoCompleteTextView(getContext());
        final LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        autoCompleteTextView.setLayoutParams(params);
        // Hint and tag both hold the item's description, the same text getName returns.
        autoCompleteTextView.setHint(cgChItemCabecalho.getDescricao());
        autoCompleteTextView.setTag(cgChItemCabecalho.getDescricao());

        autoCompleteTextView.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Lookup is by field code alone, while buscaDadosCamposAutoComplete deletes by
                // field and header code; a null or empty result leaves any adapter set on an
                // earlier focus in place.
                if (hasFocus) {
                    final List<CgAutoCompleteItemServico> lst =
                            database.cgAutoCompleteItemServicoDAO().buscaPorCodigoCampo(cgChItemCabecalho.getCodigo());
                    if (lst != null) {
                        if (lst.size() > 0) {
                            final AutoCompleteAdapter autoCompleteAdapter = new AutoCompleteAdapter(getContext(), android.R.layout.select_dialog_item, lst);
                            autoCompleteTextView.setAdapter(autoCompleteAdapter);
                            // A threshold of 1 makes suggestions appear after the first typed
                            // character.
                            autoCompleteTextView.setThreshold(1);
                        }
                    }
                }
            }
        });

        this.addView(autoCompleteTextView);


    }

    /**
     * Replaces this field's stored suggestions with rows parsed from
     * resultadoSqlCampoAutoComplete; with a null or empty list it does nothing, so rows already
     * stored are kept.
     */
    private void buscaDadosCamposAutoComplete(final CgChItemCabecalho item) {

        if (resultadoSqlCampoAutoComplete != null) {
            if (resultadoSqlCampoAutoComplete.size() > 0) {
                // Every row gets the same filter text, e.g. description X and header code 3 give
                // X_3.
                final String filtro = item.getDescricao() + "_" + item.getCodigoCabecalho();
                final Long codigoCampo = item.getCodigo();
                final Long codigoCabecalho = item.getCodigoCabecalho();

                // Old rows for this field and header are removed before inserting, so repeated
                // requests do not pile up duplicate rows.
                database.cgAutoCompleteItemServicoDAO().deletePorCampo(codigoCampo, codigoCabecalho);

                String nome = "";
                Long codigo = 0L;
                String resultadoBd = "";
                for (int i = 0; i < resultadoSqlCampoAutoComplete.size(); i++) {
                    try {
                        resultadoBd = resultadoSqlCampoAutoComplete.get(i);
                        nome = "";
                        // Reset for each entry so that an entry with an empty part gets "" or 0
                        // rather than the previous entry's values.
                        codigo = 0L;

                        // Example: "PECA###15" splits into PECA and 15 and is stored with name
                        // PECA and code 15; "###7" keeps the empty name and gets code 7.
                        String[] nomeCodigo = resultadoSqlCampoAutoComplete.get(i).split("###");//Tratar string vindo do BD

                        if (nomeCodigo != null) {
                            if (nomeCodigo[0] != null && !nomeCodigo[0].isEmpty()) {
                                nome = nomeCodigo[0];
                            }
                        }

                        if (nomeCodigo != null) {
                            // An entry without ###, or with nothing after it (split drops trailing
                            // empty strings), has no second element, and a non-numeric code fails
                            // Long.valueOf; both throw, are caught below, and that entry is not
                            // inserted.
                            if (nomeCodigo[1] != null && !nomeCodigo[1].isEmpty()) {
                                codigo = Long.valueOf(nomeCodigo[1]);
                            }
                        }

                        CgAutoCompleteItemServico autoComplete = new CgAutoCompleteItemServico();
                        autoComplete.setCodigo(codigo);
                        autoComplete.setNome(nome);
                        autoComplete.setFiltro(filtro);
                        autoComplete.setCodigoCampo(codigoCampo);
                        autoComplete.setCodigoCabecalho(codigoCabecalho);

                        database.cgAutoCompleteItemServicoDAO().insert(autoComplete);
                    } catch (Exception e) {
                        // The raw string is logged so the skipped entry can be identified; the
                        // loop goes on with the next one.
                        Log.e("Erro Auto Complete", resultadoBd);
                    }
                }
            }
        }
    }//buscaDadosCamposAutoComplete - fim

    /**
     * Without internet access no request is made and the field shows only rows already stored.
     */
    private void servicoBuscarSqlCampoAutoComplete(final CgChItemCabecalho item) {

        if (new InternetUtils((Activity) context).verificaAcessoInternet()) {

            JalveRenCallbackTask jalveRenCallbackTask = new JalveRenCallbackTask<List<String>>() {
                private ProgressDialog progress;

                @Override
                public void preExecute() {
                    progress = new ProgressDialog(context);
                    progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    // The user cannot dismiss the spinner dialog; only postExecute closes it.
                    progress.setCancelable(false);
                    progress.setTitle("Buscando informações");
                    progress.setMessage("Aguarde...");
                    progress.show();
                }

                @Override
                public List<String> background(Object... params) {
                    ServicoRest servicoRest = new ServicoRest();
                    // Sends the value from LogonSingleton.getGrupoAcessoServidor along with the
                    // item; the returned list becomes postExecute's argument.
                    return servicoRest.buscaSqlCampoAutoComplete(LogonSingleton.getGrupoAcessoServidor(), item);
                }

                @Override
                public void postExecute(List<String> result) {

                    if (progress != null) {
                        progress.dismiss();
                    }
                    resultadoSqlCampoAutoComplete = new ArrayList<String>();

                    if (result != null) {
                        if (result.size() > 0) {
                            resultadoSqlCampoAutoComplete = result;
                            // Uses the outer instance's item, the same one the request was made
                            // for.
                            buscaDadosCamposAutoComplete(CabecalhoAutoCompleteTextInputLayout.this.item);
                        }
                    }
                }
            };

            new BaseTask(jalveRenCallbackTask).execute();
        }

    }

    abstract void loadConfigurations();

    //region PUBLIC METHODS
    public String getName() {
        return item.getDescricao();
    }

    /**
     * Returns whatever is typed, whether or not it matches a suggestion.
     */
    public String getValue() {
        return autoCompleteTextView.getText().toString();
    }

    public void setText(String sTexto) {
        autoCompleteTextView.setText(sTexto);
    }

    /**
     * Joins the description and the complement with " - ", e.g. X and Y give "X - Y", and colors
     * the hint with color_link_card_anexos_vermelho.
     */
    public void setHint(String sHintComplementar) {
        autoCompleteTextView.setHint(item.getDescricao() + " - " + sHintComplementar);
        autoCompleteTextView.setHintTextColor(getContext().getResources().getColor(R.color.color_link_card_anexos_vermelho));
    }
    //endregion PUBLIC METHODS
}
