/*
 * Main menu screen of the bus app. Each card stores a pair of action-bar color resource ids (and
 * for some cards a "Tela" label) in shared preferences, then opens its screen. The options menu
 * repeats most card actions and adds route refresh, passenger update and rating; some of its items
 * are made visible according to the passenger's line permission read through LinhaDAO. The
 * passenger's line is read from preferences by buscaLinhasPassageiro, which has to run before
 * descricaoLinha and codigoLinha are checked. onCreate starts a line update when online and builds
 * three service intents that onResume starts each time the screen resumes; back and home both ask
 * for confirmation before going to login.
 */
package br.com.jalveren.localizalinhaonibus.activities.onibus;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import br.com.jalveren.localizalinhaonibus.R;
import br.com.jalveren.localizalinhaonibus.activities.LoginActivity;
import br.com.jalveren.localizalinhaonibus.activities.actionbar.BaseActionBar;
import br.com.jalveren.localizalinhaonibus.activities.anexos.AnexosActivity;
import br.com.jalveren.localizalinhaonibus.activities.passageiro.AtualizarCadastroPassageiro;
import br.com.jalveren.localizalinhaonibus.activities.qrcode.QRCodeActivity;
import br.com.jalveren.localizalinhaonibus.activities.rastreamentoveiculo.RastreamentoVeiculoActivity;
import br.com.jalveren.localizalinhaonibus.activities.ratingbar.RatebarActivity;
import br.com.jalveren.localizalinhaonibus.activities.trafego.CentralPoolActivity;
import br.com.jalveren.localizalinhaonibus.database.dao.ConfiguracaoDAO;
import br.com.jalveren.localizalinhaonibus.database.dao.EmpresaDAO;
import br.com.jalveren.localizalinhaonibus.database.dao.LinhaDAO;
import br.com.jalveren.localizalinhaonibus.database.modelos.Configuracao;
import br.com.jalveren.localizalinhaonibus.database.modelos.Empresa;
import br.com.jalveren.localizalinhaonibus.database.modelos.Linha;
import br.com.jalveren.localizalinhaonibus.services.BuscaMensagemService;
import br.com.jalveren.localizalinhaonibus.services.ExibeMensagemService;
import br.com.jalveren.localizalinhaonibus.services.ExibirOcupacaoService;
import br.com.jalveren.localizalinhaonibus.tasks.AtualizarRotasAsyncTask;
import br.com.jalveren.localizalinhaonibus.tasks.BuscaCoordenadasAsyncTask;
import br.com.jalveren.localizalinhaonibus.tasks.BuscaHoraPassageiroAsyncTask;
import br.com.jalveren.localizalinhaonibus.tasks.BuscaLinhaAsyncTask;
import br.com.jalveren.localizalinhaonibus.tasks.BuscaOcupacaoAsyncTask;
import br.com.jalveren.localizalinhaonibus.tasks.BuscaTurmaPassageiroAsyncTask;
import br.com.jalveren.localizalinhaonibus.tasks.BuscarLinhasDataAtualizacao;
import br.com.jalveren.localizalinhaonibus.utils.VerificaAcessoInternet;
import br.com.jalveren.servicecenter.v2.activities.ServicosActivity;
import br.com.jalveren.servicecenter.v2.utils.LogonSingleton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MenuOnibusActivity extends BaseActionBar {

    /**
     * Button codes for verificarParametros; they pick which TELA_EXIBIR label is stored, 0 and 1
     * matching its two switch cases.
     */
    private final static int BOTAO_LOCALIZACAO_ONIBUS = 0;
    private final static int BOTAO_PONTOS_DE_ONIBUS = 1;

    /**
     * Created lazily on the first verificarParametros call.
     */
    private ConfiguracaoDAO configuracaoDAO;
    private VerificaAcessoInternet verificaAcesso;
    private CardView cardViewLocalizacaoOnibus;
    private CardView cardViewRequisitarServicos;
    private CardView cardViewMeuOnibus;
    private CardView cardViewCentralPool;
    private CardView cardViewServicos;
    private CardView cardViewComunicados;
    private CardView cardViewSeloDigital;

    /**
     * These three fields are filled only by buscaLinhasPassageiro from preferences and stay stale
     * until it runs again, so each reader calls it first.
     */
    private int codigoLinha;
    private String descricaoLinha;
    private String descricaoLinhaCompleto;
    /**
     * Built once in onCreate and reused by every onResume; Android hands a new start request to a
     * service that is already running instead of creating a second instance.
     */
    private Intent sincronizaExibirOcupacaoService;
    private Intent buscaMensagemService;
    private Intent exibeMensagemService;

    ExibirOcupacaoService exibirOcupacaoService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.menu_onibus);
        super.onCreate(savedInstanceState);

        String v = "";

        // If the package lookup fails, v stays empty and the title ends with "(v. )".
        try {
            v = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Example: title text "Menu" with version name "2.1" gives "Menu (v. 2.1)".
        getSupportActionBar().setTitle(String.
                format("%s (v. %s)"
                        ,getResources().getText(R.string.titulo_menu_onibus), v));

        // Views must be bound before the listeners below are attached, since setOnClickListener is
        // called on these fields.
        findViews();
        verificaAcesso = new VerificaAcessoInternet(this);

        // Asks only when not yet granted; the request is asynchronous, so onCreate goes on without
        // waiting for the answer.
        if (ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, 99);
        }

        cardViewLocalizacaoOnibus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // commit() writes synchronously, so the color resource ids (plain R.color ints,
                // not resolved colors) and the "Tela" label are stored before LinhasOnibusActivity
                // starts.
                SharedPreferences.Editor editor = getMySharedPreferences().edit();
                editor.putInt("color.action.bar", R.color.menu_localizacao_onibus);
                editor.putInt("color.dark.action.bar",R.color.menu_localizacao_onibus_dark);
                editor.putString("Tela", "Localização Ônibus");
                editor.commit();

                Intent intent = new Intent(MenuOnibusActivity.this, LinhasOnibusActivity.class);
                // With CLEAR_TOP, if that activity is already in the task, the activities above it
                // are closed and it comes to the front instead of a second copy stacking up.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        // Colors are committed even when no company is found and the screen does not open.
        cardViewRequisitarServicos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = getMySharedPreferences().edit();
                editor.putInt("color.action.bar", R.color.menu_requisitar_servicos);
                editor.putInt("color.dark.action.bar",R.color.menu_requisitar_servicos_dark);
                editor.commit();

                // The server setup comes from the locally stored company; with none,
                // LogonSingleton is left untouched and only a toast is shown.
                EmpresaDAO empresaDAO = new EmpresaDAO(getApplicationContext());
                Empresa empresa = empresaDAO.selecionaEmpresa();
                if(empresa != null){
                    // Access group, server URL and current passenger are all set on LogonSingleton
                    // before ServicosActivity is started.
                    LogonSingleton.setGrupoAcessoServidor(empresa.getGrupoAcesso());
                    LogonSingleton.setUrlServidor(empresa.getEnderecoServidor(), getApplicationContext());
                    LogonSingleton.setUsuario(passageiroAtual());

                    Intent intent = new Intent(getApplicationContext(), ServicosActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(MenuOnibusActivity.this, "Nenhum ambiente configurado! Não é possível fazer novas solicitacões.", Toast.LENGTH_LONG).show();
                }
            }
        });

        cardViewMeuOnibus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reloads the line from preferences first. Their defaults are "" and 0, so a
                // passenger with no line fails on codigoLinha > 0 rather than on the null check.
                buscaLinhasPassageiro();

                if (descricaoLinha != null && codigoLinha > 0) {

                    SharedPreferences.Editor editor = getMySharedPreferences().edit();
                    editor.putInt("color.action.bar", R.color.menu_meu_onibus);
                    editor.putInt("color.dark.action.bar",R.color.menu_meu_onibus_dark);
                    editor.putString("Tela", "Minha Linha");
                    editor.commit();

                    // The line code is passed as text together with the description; the final
                    // true is passed through as is.
                    new BuscaCoordenadasAsyncTask(MenuOnibusActivity.this
                            , String.valueOf(codigoLinha), descricaoLinha, true).execute();
                } else {

                    Toast.makeText(MenuOnibusActivity.this
                            , "Não existe linha do passageiro cadastrada.", Toast.LENGTH_LONG).show();
                }

            }
        });

        cardViewComunicados.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = getMySharedPreferences().edit();
                editor.putInt("color.action.bar", R.color.menu_anexos);
                editor.putInt("color.dark.action.bar",R.color.menu_anexos_dark);
                editor.commit();

                Intent intent = new Intent(MenuOnibusActivity.this, AnexosActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        // Unlike the location and my-line cards, only colors are stored here, no "Tela" label.
        cardViewServicos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = getMySharedPreferences().edit();
                editor.putInt("color.action.bar", R.color.menu_servicos);
                editor.putInt("color.dark.action.bar",R.color.menu_servicos_dark);
                editor.commit();

                Intent intent = new Intent(MenuOnibusActivity.this, MenuServicosActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        cardViewCentralPool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences.Editor editor = getMySharedPreferences().edit();
                editor.putInt("color.action.bar", R.color.menu_central_pool);
                editor.putInt("color.dark.action.bar",R.color.menu_central_pool_dark);
                editor.commit();

                Intent intent = new Intent(MenuOnibusActivity.this, CentralPoolActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        cardViewSeloDigital.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = getMySharedPreferences().edit();
                editor.putInt("color.action.bar", R.color.menu_selo_digital);
                editor.putInt("color.dark.action.bar",R.color.menu_selo_digital_dark);
                editor.commit();

                Intent intent = new Intent(MenuOnibusActivity.this, QRCodeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        // The line update runs only when the connectivity check passes; an offline start skips it
        // without a message.
        if (verificaAcesso.realizaConexao()) {
            executaAtualizacaoLinha();
        }

        //criando o servico:
        sincronizaExibirOcupacaoService = new Intent(this, ExibirOcupacaoService.class);
        buscaMensagemService = new Intent(this, BuscaMensagemService.class);
        exibeMensagemService = new Intent(this, ExibeMensagemService.class);
    }

    @Override
    protected void onResume() {
        // super.onResume runs before the services are started.
        super.onResume();

        //verificando se o servico de sincronizacao e exibicao de passageiros ja sta rodando, caso sim nao sera recriado:
        startService(sincronizaExibirOcupacaoService);

        //para sincronizar e exibir mensagem
        startService(buscaMensagemService);
        startService(exibeMensagemService);
    }

    /**
     * Decides whether lines need a resync by comparing the stored sync date with now, then starts
     * the occupancy sync whatever the outcome.
     */
    private void verificarParametros(final int botaoClicado) {

        boolean isTemInternet = verificaAcesso.realizaConexao();

        if (configuracaoDAO == null) {
            configuracaoDAO = new ConfiguracaoDAO(this);
        }

        SharedPreferences.Editor editor = getMySharedPreferences().edit();

        Calendar dataAtual = Calendar.getInstance();
        Calendar dataSincronizacao = Calendar.getInstance();

        // The sync date is read as text in the form year-month-day followed by a space and a time.
        Configuracao configuracao = configuracaoDAO.buscaDataSincronizacao();

        // Only the date part is used: field 0 is the year, field 1 the month minus 1 because
        // Calendar months start at 0, and field 2 is cut at the first space, so "15 08:00" gives
        // day 15 and a month field of 3 becomes Calendar index 2.
        if (configuracao.getDataSincronizacao() != null) {
            String[] formatarData = configuracao.getDataSincronizacao().split("-");
            dataSincronizacao.set(
                    Integer.parseInt(formatarData[0]),
                    Integer.parseInt(formatarData[1]) - 1,
                    Integer.parseInt(formatarData[2].split(" ")[0]));
        }

        // set() changes only year, month and day; the time of day comes from getInstance(), called
        // just after dataAtual. So a date equal to today is not before now and no resync runs,
        // while any earlier day, or no stored date, triggers it.
        if (configuracao.getDataSincronizacao() == null || dataSincronizacao.before(dataAtual)) {

            if (isTemInternet) {
                BuscaLinhaAsyncTask buscaLinhaAsyncTask = new BuscaLinhaAsyncTask(this);
                buscaLinhaAsyncTask.execute();
            } else {
                Toast.makeText(MenuOnibusActivity.this, "Sem acesso a internet.", Toast.LENGTH_LONG).show();
            }

            // The TELA_EXIBIR label is saved even when offline; any other button code stores
            // nothing.
            switch (botaoClicado) {
                case BOTAO_LOCALIZACAO_ONIBUS: {
                    editor.putString("TELA_EXIBIR", "Localização ônibus");
                    editor.commit();
                    break;
                }
                case BOTAO_PONTOS_DE_ONIBUS: {
                    editor.putString("TELA_EXIBIR", "Pontos de ônibus");
                    editor.commit();
                    break;
                }
            }
        }

        //Sincroniza a ocupação
        BuscaOcupacaoAsyncTask buscaOcupacaoAsyncTask
                = new BuscaOcupacaoAsyncTask(this);
        // Runs on every call, after the date check, whether or not the line resync started.
        buscaOcupacaoAsyncTask.execute();
    }

    /**
     * The casts rely on these ids being CardViews in menu_onibus; findViewById gives null for ids
     * missing from the layout.
     */
    private void findViews() {
        cardViewLocalizacaoOnibus = (CardView) findViewById(R.id.card_view_localizacao_onibus);
        cardViewRequisitarServicos = (CardView) findViewById(R.id.card_view_requisitar_servicos);
        cardViewMeuOnibus = (CardView) findViewById(R.id.card_view_meu_onibus);
        cardViewServicos = (CardView) findViewById(R.id.card_view_servicos);
        cardViewCentralPool = (CardView) findViewById(R.id.card_view_central_pool);
        cardViewComunicados = (CardView) findViewById(R.id.card_view_comunicados);
        cardViewSeloDigital = (CardView) findViewById(R.id.card_view_selo_digital);
    }

    /**
     * Reads LINHA_IDA and COD_LINHA_IDA with defaults "" and 0. For description "Linha A" and code
     * 12, descricaoLinhaCompleto becomes "Linha A - [12]".
     */
    private void buscaLinhasPassageiro() {
        List<String> linhas = new ArrayList<>();
        descricaoLinha = getMySharedPreferences().getString("LINHA_IDA","");
        codigoLinha = getMySharedPreferences().getInt("COD_LINHA_IDA",0);
        descricaoLinhaCompleto = descricaoLinha + " - [" + codigoLinha + "]";
        linhas.add(descricaoLinhaCompleto);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // One editor is made up front; only the branches that store values commit it.
        int opcao = item.getItemId();
        SharedPreferences.Editor editor = getMySharedPreferences().edit();

        switch (opcao) {
            case android.R.id.home: {
                // Home goes through the same exit confirmation as the back key.
                voltar();

                break;
            }
            case R.id.menu_comunicados: {
                editor.putInt("color.action.bar", R.color.menu_anexos);
                editor.putInt("color.dark.action.bar",R.color.menu_anexos_dark);
                editor.commit();

                Intent intent = new Intent(MenuOnibusActivity.this, AnexosActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

                break;
            }
            case R.id.menu_selo_digital: {
                editor.putInt("color.action.bar", R.color.menu_selo_digital);
                editor.putInt("color.dark.action.bar",R.color.menu_selo_digital_dark);
                editor.commit();

                Intent intent = new Intent(MenuOnibusActivity.this, QRCodeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

                break;
            }
            case R.id.menu_central_pool: {
                editor.putInt("color.action.bar", R.color.menu_central_pool);
                editor.putInt("color.dark.action.bar",R.color.menu_central_pool_dark);
                editor.commit();

                Intent intent = new Intent(MenuOnibusActivity.this, CentralPoolActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

                break;
            }
            case R.id.menu_rastreamento_veiculos: {
                editor.putInt("color.action.bar", R.color.menu_rastreamento_veiculo);
                editor.putInt("color.dark.action.bar",R.color.menu_rastreamento_veiculo_dark);
                editor.commit();

                Intent intent = new Intent(MenuOnibusActivity.this, RastreamentoVeiculoActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

                break;
            }
            // Same flow and same checks as the my-bus card.
            case R.id.menu_minha_linha: {
                buscaLinhasPassageiro();

                if (descricaoLinha != null && codigoLinha > 0) {

                    editor.putInt("color.action.bar", R.color.menu_meu_onibus);
                    editor.putInt("color.dark.action.bar",R.color.menu_meu_onibus_dark);
                    editor.putString("Tela", "Minha Linha");
                    editor.commit();

                    new BuscaCoordenadasAsyncTask(MenuOnibusActivity.this
                            , String.valueOf(codigoLinha), descricaoLinha, true).execute();
                } else {

                    Toast.makeText(MenuOnibusActivity.this
                            , "Não existe linha do passageiro cadastrada.", Toast.LENGTH_LONG).show();
                }

                break;
            }
            case R.id.menu_localizacao_onibus: {
                editor.putInt("color.action.bar", R.color.menu_localizacao_onibus);
                editor.putInt("color.dark.action.bar",R.color.menu_localizacao_onibus_dark);
                editor.putString("Tela", "Localização Ônibus");
                editor.commit();

                Intent intent = new Intent(MenuOnibusActivity.this, LinhasOnibusActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

                break;
            }
            // This branch uses the requisitar_servicos color pair.
            case R.id.menu_ponto_onibus: {
                editor.putInt("color.action.bar", R.color.menu_requisitar_servicos);
                editor.putInt("color.dark.action.bar",R.color.menu_requisitar_servicos_dark);
                editor.commit();

                Intent intent = new Intent(MenuOnibusActivity.this, PontoOnibusActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

                break;
            }
            // Both passenger-update ids share one branch.
            case R.id.menu_atualizar_passageiro:
            case R.id.menu_atualizar_passageiro_2: {
                editor.putInt("color.action.bar", R.color.menu_editar_passageiro);
                editor.putInt("color.dark.action.bar",R.color.menu_editar_passageiro_dark);
                editor.commit();

                //sincronizar dados complemetares do passageiro:
                sincronizarDadosComplementaresPassageiro();

                Intent intent = new Intent(MenuOnibusActivity.this, AtualizarCadastroPassageiro.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

                break;
            }
            // When offline, only a toast is shown and TELA_EXIBIR is left as it was.
            case R.id.menu_atualizar_rotas: {
                if (verificaAcesso.realizaConexao()) {
                    new AtualizarRotasAsyncTask(this).execute();

                    // A fresh editor is taken here; TELA_EXIBIR is written only when the route
                    // refresh was actually started.
                    editor = getMySharedPreferences().edit();
                    editor.putString("TELA_EXIBIR", "MenuOnibusActivity");
                    editor.commit();
                } else {
                    Toast.makeText(MenuOnibusActivity.this, "Sem acesso a internet.", Toast.LENGTH_LONG).show();
                }
                break;
            }
            case R.id.menu_requisitar_servicos: {
                editor.putInt("color.action.bar", R.color.menu_requisitar_servicos);
                editor.putInt("color.dark.action.bar",R.color.menu_requisitar_servicos_dark);
                editor.commit();

                EmpresaDAO empresaDAO = new EmpresaDAO(getApplicationContext());
                Empresa empresa = empresaDAO.selecionaEmpresa();
                if(empresa != null){
                    LogonSingleton.setGrupoAcessoServidor(empresa.getGrupoAcesso());
                    LogonSingleton.setUrlServidor(empresa.getEnderecoServidor(), getApplicationContext());
                    LogonSingleton.setUsuario(passageiroAtual());

                    Intent intent = new Intent(getApplicationContext(), ServicosActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(this, "Nenhum ambiente configurado! Não é possível fazer novas solicitacões.", Toast.LENGTH_LONG).show();
                }
                break;
            }
            // Unlike the other branches, no colors are stored and no intent flags are set.
            case R.id.menu_rate_alerta: {
                Intent intent = new Intent(MenuOnibusActivity.this, RatebarActivity.class);
                startActivity(intent);
                break;
            }
        }

        // The base class result is returned even for items handled above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows a yes/no dialog. "Não" has a null listener, which only dismisses it; "Sim" opens login
     * with CLEAR_TOP and finishes this menu.
     */
    @Override
    public void voltar() {
        DialogInterface.OnClickListener onOkClick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Intent intent = new Intent(MenuOnibusActivity.this, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        };
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("Confirmação de Saída");
        dialog.setMessage("Deseja sair do sistema?");
        dialog.setPositiveButton("Sim", onOkClick);
        dialog.setNegativeButton("Não", null);
        dialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default finish never runs; other keys go to
        // the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            voltar();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Started only from onCreate, and only when the connectivity check passed.
     */
    private void executaAtualizacaoLinha() {
        BuscarLinhasDataAtualizacao buscarLinhasDataAtualizacao
                = new BuscarLinhasDataAtualizacao(this);
        buscarLinhasDataAtualizacao.execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_tela_principal, menu);

        // The ids whose visibility depends on the line permission; items not listed keep the
        // visibility set in the menu XML.
        List<Integer> itensMenu = new ArrayList<>();
        itensMenu.add(R.id.menu_localizacao_onibus);
        itensMenu.add(R.id.menu_requisitar_servicos);
        itensMenu.add(R.id.menu_selo_digital);
        itensMenu.add(R.id.menu_central_pool);
        itensMenu.add(R.id.menu_minha_linha);
        itensMenu.add(R.id.menu_atualizar_rotas);
        itensMenu.add(R.id.menu_servicos);
        itensMenu.add(R.id.menu_comunicados);
        itensMenu.add(R.id.menu_atualizar_passageiro);
        itensMenu.add(R.id.menu_atualizar_passageiro_2);
        itensMenu.add(R.id.menu_rastreamento_veiculos);
        itensMenu.add(R.id.menu_ponto_onibus);

        mudarCorItemMenu(itensMenu,menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * For each id, reloads the passenger line, drops everything from "-PASSAGEIRO" on (e.g. "Linha
     * A-PASSAGEIRO" gives "Linha A"), and queries permissaoAtualizarPassageiro. The item is made
     * visible only when the first row's flag equals "V", ignoring case; this method never hides an
     * item.
     */
    private void mudarCorItemMenu(List<Integer> itensMenu,Menu menu) {

        for(int i = 0;i < itensMenu.size();i++) {

            MenuItem itemMenu = menu.findItem(itensMenu.get(i));
            // Neither the line nor the query depends on i, so every listed item gets the same
            // outcome.
            buscaLinhasPassageiro();

            // An empty description, which is the preference default, leaves every item as the XML
            // set it.
            if(descricaoLinha != null && !descricaoLinha.isEmpty()) {

                String linha;

                if (descricaoLinha.contains("-PASSAGEIRO")) {
                    linha = descricaoLinha.split("-PASSAGEIRO")[0];
                } else {
                    linha = descricaoLinha;
                }

                LinhaDAO linhaDAO = new LinhaDAO(this);
                List<Linha> listaLinha = linhaDAO.permissaoAtualizarPassageiro(linha);

                // A null or empty result, a null first row, or a null or empty flag leaves the
                // item unchanged.
                if (listaLinha != null && listaLinha.size() > 0){

                    if (listaLinha.get(0) != null
                            && listaLinha.get(0).getPermiteAtualizacaoPassageiro() != null
                            && !listaLinha.get(0).getPermiteAtualizacaoPassageiro().isEmpty()) {
                        if (listaLinha.get(0).getPermiteAtualizacaoPassageiro().equalsIgnoreCase("V")) {
                            itemMenu.setVisible(true);
                        }
                    }
                }
            }
        }
    }

    /**
     * The two tasks are started back to back and run independently, so they can finish in either
     * order.
     */
    private void sincronizarDadosComplementaresPassageiro() {
        BuscaHoraPassageiroAsyncTask buscaHoraPassageiroAsyncTask
                = new BuscaHoraPassageiroAsyncTask(this);
        buscaHoraPassageiroAsyncTask.execute();

        BuscaTurmaPassageiroAsyncTask buscaTurmaPassageiroAsyncTask
                = new BuscaTurmaPassageiroAsyncTask(this);
        buscaTurmaPassageiroAsyncTask.execute();
    }

    /**
     * These BaseActionBar overrides return resource ids for its default colors and header image,
     * not resolved values.
     */
    @Override
    public int getDefaultColor() {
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
