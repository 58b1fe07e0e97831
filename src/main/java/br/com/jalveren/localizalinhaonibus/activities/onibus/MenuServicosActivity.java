/*
 * Shows a menu of service cards and sends each tap to its screen. On creation it sets the action
 * bar title, finds the cards, and reads the passenger's outbound line from shared preferences to
 * decide whether the registration-update card is made visible. It also starts background fetches
 * of motivos and their items. Each navigation card first commits the action bar color pair for its
 * target screen into the same shared preferences, then starts that activity. The route card
 * instead starts a route update, and only when a connection check passes.
 */
package br.com.jalveren.localizalinhaonibus.activities.onibus;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.cardview.widget.CardView;

import br.com.jalveren.localizalinhaonibus.R;
import br.com.jalveren.localizalinhaonibus.activities.actionbar.BaseActionBar;
import br.com.jalveren.localizalinhaonibus.activities.passageiro.AtualizarCadastroPassageiro;
import br.com.jalveren.localizalinhaonibus.activities.rastreamentoveiculo.RastreamentoVeiculoActivity;
import br.com.jalveren.localizalinhaonibus.database.dao.LinhaDAO;
import br.com.jalveren.localizalinhaonibus.database.modelos.Linha;
import br.com.jalveren.localizalinhaonibus.tasks.AtualizarRotasAsyncTask;
import br.com.jalveren.localizalinhaonibus.tasks.BuscaHoraPassageiroAsyncTask;
import br.com.jalveren.localizalinhaonibus.tasks.BuscaTurmaPassageiroAsyncTask;
import br.com.jalveren.localizalinhaonibus.tasks.BuscarItemMotivoAsyncTask;
import br.com.jalveren.localizalinhaonibus.tasks.BuscarMotivoMobileAsyncTask;
import br.com.jalveren.localizalinhaonibus.utils.VerificaAcessoInternet;

import java.util.List;

public class MenuServicosActivity extends BaseActionBar {

    private String descricaoLinha;
    private CardView cardViewAtualizarRotas;
    private CardView cardViewRec;
    private CardView cardAtualizarCadastroPassageiro;
    private CardView cardViewRastreamentoVeiculo;
    private CardView cardViewPontosDeOnibus;

    /**
     * Created once in onCreate and reused by the route card on every tap.
     */
    private VerificaAcessoInternet verificaAcesso;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        setContentView(R.layout.menu_servicos);

        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        actionBar.getTitle();
        String title = getResources().getText(R.string.titulo_menu_servicos).toString();
        actionBar.setTitle(title);

        verificaAcesso = new VerificaAcessoInternet(this);

        // capturando os controles referentes ao layout.
        findViews();

        // Stores the REC motivos and their items, which RecPassageiroActivity lists.
        sincronizar();

        cardAtualizarCadastroPassageiro.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Define as cores da action bar da pagina a ser exibida
                final SharedPreferences.Editor editor = getMySharedPreferences().edit();
                editor.putInt("color.action.bar", R.color.menu_editar_passageiro);
                editor.putInt("color.dark.action.bar", R.color.menu_editar_passageiro_dark);
                // commit() writes synchronously, so the color pair is already stored when
                // startActivity runs.
                editor.commit();

                // Starts fetches of passenger hours and turmas in the background; the screen below
                // is started without waiting for them.
                sincronizarDadosComplementaresPassageiro();

                // disparando evento para chamar pagina
                Intent intent = new Intent(MenuServicosActivity.this, AtualizarCadastroPassageiro.class);
                // CLEAR_TOP: if the target is already in the task, the activities above it are
                // closed and it is brought forward instead of being stacked again.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        cardViewRastreamentoVeiculo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same pattern as the registration card (commit the colors, then start), using the
                // tracking colors.
                final SharedPreferences.Editor editor = getMySharedPreferences().edit();
                editor.putInt("color.action.bar", R.color.menu_rastreamento_veiculo);
                editor.putInt("color.dark.action.bar", R.color.menu_rastreamento_veiculo_dark);
                editor.commit();
                Intent intent = new Intent(MenuServicosActivity.this, RastreamentoVeiculoActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        // atualizando as rotas quando ha acesso a internet
        cardViewAtualizarRotas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The route update runs only when the connection check passes; otherwise nothing
                // is stored and only a toast is shown.
                if (verificaAcesso.realizaConexao()) {
                    new AtualizarRotasAsyncTask(MenuServicosActivity.this).execute();

                    final SharedPreferences.Editor editor = getMySharedPreferences().edit();
                    // Committed on the UI thread right after execute() returns, so the key is
                    // already stored when the task's UI-thread completion callback runs.
                    editor.putString("TELA_EXIBIR", "MenuServicosActivity");
                    editor.commit();

                } else {
                    Toast.makeText(MenuServicosActivity.this, "Sem acesso a internet.", Toast.LENGTH_LONG).show();
                }
            }
        });

        cardViewPontosDeOnibus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Same commit-then-start pattern, with the bus stop colors that
                // PontoOnibusActivity also returns as its defaults.
                final SharedPreferences.Editor editor = getMySharedPreferences().edit();
                editor.putInt("color.action.bar", R.color.menu_ponto_de_onibus);
                editor.putInt("color.dark.action.bar", R.color.menu_ponto_de_onibus_dark);
                editor.commit();

                Intent intent = new Intent(MenuServicosActivity.this, PontoOnibusActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

    }

    private void sincronizar() {
        // With execute() both tasks go to AsyncTask's default serial executor, so the motivos
        // fetch runs before the items fetch.
        new BuscarMotivoMobileAsyncTask(MenuServicosActivity.this).execute();
        new BuscarItemMotivoAsyncTask(MenuServicosActivity.this).execute();
    }

    private void sincronizarDadosComplementaresPassageiro() {
        new BuscaHoraPassageiroAsyncTask(MenuServicosActivity.this).execute();
        new BuscaTurmaPassageiroAsyncTask(MenuServicosActivity.this).execute();
    }

    private void buscaLinhasPassageiro() {
        // Falls back to an empty string when LINHA_IDA was never stored, and findViews then skips
        // the permission check.
        this.descricaoLinha = getMySharedPreferences().getString("LINHA_IDA", "");
    }

    /**
     * Captura os cartoes do layout e exibe o de atualizacao do passageiro
     * quando a linha do passageiro permite.
     */
    private void findViews() {
        cardViewAtualizarRotas = (CardView) findViewById(R.id.card_view_atualizar_rotas);
        cardAtualizarCadastroPassageiro = (CardView) findViewById(R.id.card_view_editar_passageiro);
        cardViewPontosDeOnibus = (CardView) findViewById(R.id.card_view_pontos_de_onibus);
        cardViewRastreamentoVeiculo = (CardView) findViewById(R.id.card_view_rastreamento_veiculo);


        // The line must be read before the permission check below, which depends on
        // descricaoLinha.
        buscaLinhasPassageiro();

        // With no stored line the card keeps the visibility the layout gives it; this method can
        // only make it visible, never hide it.
        if(descricaoLinha == null || descricaoLinha.isEmpty()){
            return;
        }

        String descricao = descricaoLinha;

        // Only the text before the marker is kept, e.g. "CENTRO-PASSAGEIRO" becomes "CENTRO"; a
        // description without the marker is used whole.
        if(descricaoLinha.contains("-PASSAGEIRO")){
            descricao = descricaoLinha.split("-PASSAGEIRO")[0];
        }

        LinhaDAO linhaDao = new LinhaDAO(this);
        // Looks up the permission rows for the line description.
        List<Linha> linhas = linhaDao.permissaoAtualizarPassageiro(descricao);

        // Only the first row counts. Its flag must equal "V" ignoring case, so "v" also passes; a
        // null, empty or other value leaves the card as it is.
        if(linhas != null
                && linhas.size() > 0
                && linhas.get(0) != null
                && linhas.get(0).getPermiteAtualizacaoPassageiro() != null
                && !linhas.get(0).getPermiteAtualizacaoPassageiro().isEmpty()
                && linhas.get(0).getPermiteAtualizacaoPassageiro().equalsIgnoreCase("V")) {

            cardAtualizarCadastroPassageiro.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        // The home button calls voltar(), and the item is still passed on to the base class, whose
        // result is returned.
        switch (item.getItemId()) {
            case android.R.id.home:
                voltar();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getDefaultColor() {
        // Colors and header image that this screen supplies to BaseActionBar.
        return R.color.colorPrimary;
    }

    @Override
    public int getDefaultDarkColor() {
        return R.color.colorPrimaryBlueDark;
    }

    @Override
    public int getImageDrawableHeader() {
        return R.drawable.meu_onibus_opacidade_40;
    }
}
