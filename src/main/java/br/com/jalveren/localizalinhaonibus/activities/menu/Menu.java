/*
 * Main menu screen that shows the name stored in the "Informacoes" preferences as the action bar
 * subtitle, above an expandable list with one group (app_servicos) holding one child
 * (app_meu_onibus). A tapped child is matched by its text: "Meu ônibus" opens MenuOnibusActivity,
 * and "Atualizar Dados" starts BuscaLinhaAsyncTask when VerificaAcessoInternet reports a
 * connection, then stores "Menu" under TELA_EXIBIR. Both the home arrow and the hardware back key
 * go through voltar, which asks for confirmation before finishing. Colors and the header image are
 * supplied to BaseActionBar through the overrides at the end.
 */
package br.com.jalveren.localizalinhaonibus.activities.menu;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import br.com.jalveren.localizalinhaonibus.R;
import br.com.jalveren.localizalinhaonibus.activities.actionbar.BaseActionBar;
import br.com.jalveren.localizalinhaonibus.activities.adapters.ExpandableListAdapter;
import br.com.jalveren.localizalinhaonibus.activities.onibus.MenuOnibusActivity;
import br.com.jalveren.localizalinhaonibus.tasks.BuscaLinhaAsyncTask;
import br.com.jalveren.localizalinhaonibus.utils.VerificaAcessoInternet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Menu extends BaseActionBar {

    private ExpandableListView lista;
    private ExpandableListAdapter listaAdapter;
    private List<String> listaPrincipal;
    private HashMap<String, List<String>> listaItens;
    private static final String ARQUIVO_PREFERENCIAS = "Informacoes";
    private String nome;

    VerificaAcessoInternet verificaAcesso;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.menu_principal);

        super.onCreate(savedInstanceState);

        // The same "Informacoes" file is read here and written below.
        SharedPreferences preferencias = this.getSharedPreferences(ARQUIVO_PREFERENCIAS, MODE_PRIVATE);
        // The editor is captured by the click listener below and committed only on the data-update
        // path.
        SharedPreferences.Editor editor = preferencias.edit();
        // An empty string is the default when no name has been saved, which leaves the subtitle
        // blank.
        nome = preferencias.getString( "NOME", "");
        getSupportActionBar().setSubtitle(nome);

        //Carregando a view da lista
        lista = (ExpandableListView) findViewById(R.id.lista_menu);

        //Gerando a view da lista
        exibeLista();

        //Preenchendo a lista
        listaAdapter = new ExpandableListAdapter(this, listaPrincipal, listaItens);

        //Adicionando ao componente
        lista.setAdapter(listaAdapter);

        verificaAcesso = new VerificaAcessoInternet(this);

        lista.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // groupPosition indexes listaPrincipal, whose title string is the key into
                // listaItens, and childPosition then picks the option; with the single group, a
                // tap at (0, 0) yields the app_meu_onibus text.
                String itemSelecionado = listaItens.get(listaPrincipal.get(groupPosition)).get(childPosition);

                // The match is case-insensitive on the displayed text, so it depends on what the
                // string resources contain.
                if (itemSelecionado.equalsIgnoreCase("Meu ônibus"))
                {
                    Intent intent = new Intent(getApplicationContext(), MenuOnibusActivity.class);
                    // With FLAG_ACTIVITY_CLEAR_TOP, if MenuOnibusActivity is already in the task,
                    // the activities above it are closed and it is reused instead of stacking a
                    // second copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                else if(itemSelecionado.equalsIgnoreCase("Atualizar Dados")) {
                    if (verificaAcesso.realizaConexao()) {
                        BuscaLinhaAsyncTask buscaLinhaAsyncTask = new BuscaLinhaAsyncTask(Menu.this);
                        buscaLinhaAsyncTask.execute();
                        // The screen marker is written right after execute() hands the task off,
                        // and commit() writes it synchronously.
                        editor.putString( "TELA_EXIBIR", "Menu");
                        editor.commit();
                    }
                    else {
                        Toast.makeText(Menu.this, "Sem acesso a internet.", Toast.LENGTH_LONG).show();
                    }
                }

                // Returning false reports the click as not consumed by this listener.
                return false;
            }
        });
    }


    /**
     * Must run before the adapter is created, since it allocates listaPrincipal and listaItens,
     * which both the adapter and the click listener read.
     */
    private void exibeLista() {
        //Montando a lista com os valores passados
        listaPrincipal = new ArrayList<String>();
        listaItens = new HashMap<String, List<String>>();

        listaPrincipal.add(getResources().getString(R.string.app_servicos));

        // Adicionando dados
        List<String> opcoes = new ArrayList<>();

        opcoes.add(getResources().getString(R.string.app_meu_onibus));

        // Options are keyed by the group title string, so two groups with the same title would
        // share one entry.
        listaItens.put(listaPrincipal.get(0), opcoes);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow is routed to the exit confirmation, and super still runs afterwards.
        if (item.getItemId() == android.R.id.home)
            voltar();

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void voltar() {
        // Only "Sim" finishes the activity; "Não" has a null listener, so it just closes the
        // dialog.
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Confirmação de Saída")
                .setMessage("Deseja sair do sistema?");
        builder.setPositiveButton("Sim", dialogClickListener);
        builder.setNegativeButton("Não", null );

        AlertDialog alertDialog = builder.create();

        // Text sizes are set after show() because an AlertDialog creates its message view and
        // buttons only when shown, and the lookups below would find nothing earlier.
        alertDialog.show();
        android.view.Window v = alertDialog.getWindow();
        WindowManager.LayoutParams lp = v.getAttributes();

        TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);

        textView.setTextSize(30);

        Button btnNegative = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        Button btnPositive = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);

        btnNegative.setTextSize(20);
        btnPositive.setTextSize(20);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity only finishes from the
        // confirmation dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            voltar();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getDefaultColor() {
        // Resource ids supplied to BaseActionBar for this screen's main color, dark color and
        // header image.
        return R.color.menu_meu_onibus;
    }

    @Override
    public int getDefaultDarkColor() {
        return R.color.menu_meu_onibus_dark;
    }

    @Override
    public int getImageDrawableHeader() {
        return R.drawable.meu_onibus_opacidade_40;
    }
}
