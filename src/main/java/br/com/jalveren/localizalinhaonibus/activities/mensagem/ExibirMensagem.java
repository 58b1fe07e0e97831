/*
 * Reads a serialized list of Mensagem objects from the launching Intent under "listaMensagens".
 * When the list is non-empty, it shows the messages in a dialog built around a ListView backed by
 * ExibirMensagemAdapter. A shared flag in Utils is checked before the dialog is built and set
 * right after it is shown, so once the flag is set no further dialog is shown from here.
 */
package br.com.jalveren.localizalinhaonibus.activities.mensagem;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import br.com.jalveren.localizalinhaonibus.R;
import br.com.jalveren.localizalinhaonibus.activities.adapters.ExibirMensagemAdapter;
import br.com.jalveren.localizalinhaonibus.database.DataBaseHelper;
import br.com.jalveren.localizalinhaonibus.database.modelos.Mensagem;
import br.com.jalveren.localizalinhaonibus.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ExibirMensagem extends AppCompatActivity {

    private ListView listViewMensagem;
    private List<DataBaseHelper.Mensagem> mensagemList = new ArrayList<>();
    List<Mensagem> lista;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_exibir_mensagem);

        listViewMensagem = (ListView)findViewById(R.id.listView_ExibirMensagem);
        lista = new ArrayList<>();

        // The cast is unchecked, and a missing extra gives null, which the guard below handles
        // together with an empty list.
        lista = (List<Mensagem>) this.getIntent().getSerializableExtra("listaMensagens");

        if (lista != null && lista.size() > 0){
            exibirAlerta();
        }
    }

    public void exibirAlerta(){

        if(!Utils.isEmExibicaoAlerta()) {
            ExibirMensagemAdapter adapter = new ExibirMensagemAdapter(getContext(), lista);
            // The dialog gets a fresh ListView, so the list found in the layout during onCreate is
            // left without an adapter.
            listViewMensagem = new ListView(getContext());
            listViewMensagem.setAdapter(adapter);
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setView(listViewMensagem);
            // With no buttons set and cancelable false, back presses and touches outside do not
            // close this dialog.
            builder.setCancelable(false);
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
            Utils.setEmExibicaoAlerta(true);
        }
    }

    private Context getContext() {
        return this;
    }
}
