/*
 * Builds a service filter dialog and keeps it for reuse. create inflates the filter layout and
 * wires the buttons, show displays the stored dialog, and the callback receives the choices as
 * they are at the moment "Filtrar" is pressed. create must run before show, or dialog is still
 * null when show calls it.
 */
package br.com.jalveren.servicecenter.v2.helpers.view.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import br.com.jalveren.localizalinhaonibus.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Dialog with one check per service status and a keyword. "Filtrar" hands the callback a map with
 * the six check_ keys (Boolean, never null) and palavra_chave (String). The same dialog is shown
 * again each time, so the last choices stay checked.
 */
public class FiltroServicosDialog {

    private final Activity activity;
    private AlertDialog dialog;

    public FiltroServicosDialog(Activity activity) {
        this.activity = activity;
    }

    public void create(final FiltroServicosCallback callback) {
        // This is final because the anonymous listener below captures it. Every read in onClick
        // goes to this same inflated view, so the values come from the dialog the user just
        // edited.
        final View view = LayoutInflater.from(activity).inflate(R.layout.v2_filtro_servicos_dialog, null);

        dialog = new AlertDialog.Builder(activity)
                .setTitle("Filtrar serviços")
                .setView(view)
                .setPositiveButton("Filtrar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Each check is read fresh at click time and stored as a boxed Boolean
                        // from isChecked, so all six keys are present. palavra_chave is the
                        // field's text untrimmed, an empty string when nothing was entered.
                        Map<String, Object> filtro = new HashMap<>();
                        filtro.put("check_nao_sincronizado", ((CheckBox) view.findViewById(R.id.check_nao_sincronizado)).isChecked());
                        filtro.put("check_ok", ((CheckBox) view.findViewById(R.id.check_ok)).isChecked());
                        filtro.put("check_alterado", ((CheckBox) view.findViewById(R.id.check_alterado)).isChecked());
                        filtro.put("check_pronto", ((CheckBox) view.findViewById(R.id.check_pronto)).isChecked());
                        filtro.put("check_erro", ((CheckBox) view.findViewById(R.id.check_erro)).isChecked());
                        filtro.put("check_cancelado", ((CheckBox) view.findViewById(R.id.check_cancelado)).isChecked());
                        filtro.put("palavra_chave", ((EditText) view.findViewById(R.id.palavra_chave)).getText().toString());

                        callback.executarFiltro(filtro);
                    }
                })
                .setNegativeButton("Cancelar", null)
                .create();
    }

    public void show() {
        dialog.show();
    }

    public interface FiltroServicosCallback {
        void executarFiltro(Map<String, Object> filtro);
    }
}
