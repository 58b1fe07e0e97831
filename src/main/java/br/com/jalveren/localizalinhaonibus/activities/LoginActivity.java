/*
 * Login screen that takes a server group name and a card credential, then either reuses stored
 * passenger data or looks the passenger up over the network. onCreate seeds the company table,
 * restores the last server name and credential, and wires listeners on the two fields. The sign-in
 * button is enabled when a server name was saved, or when the typed name resolves to an address.
 * login validates the credential and reuses a local record updated less than a day ago, opening
 * MenuOnibusActivity. Otherwise it starts UserLoginAsyncTask when the network is available.
 * definirPreferencias writes the keys BaseActivity.passageiroAtual reads back.
 */
package br.com.jalveren.localizalinhaonibus.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import br.com.jalveren.localizalinhaonibus.R;
import br.com.jalveren.localizalinhaonibus.activities.actionbar.BaseActionBarLogin;
import br.com.jalveren.localizalinhaonibus.activities.onibus.MenuOnibusActivity;
import br.com.jalveren.localizalinhaonibus.database.dao.EmpresaDAO;
import br.com.jalveren.localizalinhaonibus.database.dao.PassageiroDAO;
import br.com.jalveren.localizalinhaonibus.database.modelos.Passageiro;
import br.com.jalveren.localizalinhaonibus.tasks.UserLoginAsyncTask;
import br.com.jalveren.localizalinhaonibus.utils.VerificaAcessoInternet;

import com.google.android.material.textfield.TextInputLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class LoginActivity extends BaseActionBarLogin {

    /**
     * Intent extra key whose value prefills the credential field on creation.
     */
    public static final String EXTRA_EMAIL =
            "com.example.android.authenticatordemo.extra.EMAIL";
    // UI references.
    private EditText editTextEmail;
    private EditText editTextServidor;
    private TextView mLoginStatusMessageView;
    private View mLoginFormView;
    private View mLoginStatusView;
    private Button signInButton;
    private TextView infoCartaoCpf;
    private TextInputLayout textInputLayoutCodigo;
    private EmpresaDAO daoEmpresa;

    private static final String TAG = LoginActivity.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
        super.onCreate(savedInstanceState);
        // Set up the login form.
        SharedPreferences sp;

        findViews();

        daoEmpresa = new EmpresaDAO(this);
        // Runs before any buscaEnderecoServidor call below, so the server-name lookups have the
        // company rows to search.
        daoEmpresa.insereEmpresas();

        // Obtem o Email do Intent
        Intent intent = getIntent();
        String emailAddress = intent.getStringExtra(EXTRA_EMAIL);
        // A credential saved by a previous login overwrites this intent value a few lines below,
        // so the saved one wins.
        editTextEmail.setText(emailAddress);

        sp = getMySharedPreferences();

        // A saved server name enables sign-in without checking that it still resolves. The address
        // lookup and status update run only for this saved name.
        if (sp.contains("SERVIDOR_LOGIN")){
            String nomeServidor = sp.getString("SERVIDOR_LOGIN", "");
            editTextServidor.setText(nomeServidor);
            signInButton.setEnabled(true);

            String url = daoEmpresa.buscaEnderecoServidor(nomeServidor);
            daoEmpresa.atualizaStatusServidor(url);
        }else{
            signInButton.setEnabled(false);
        }

        if (sp.contains("NUMERO_CARTAO_LOGIN"))
            editTextEmail.setText(sp.getString("NUMERO_CARTAO_LOGIN", ""));

        editTextServidor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke, so each partial name is looked up. A name with no
                // address disables the button but leaves the credential field as it was.
                String servidor = daoEmpresa.buscaEnderecoServidor(s.toString());
                if (servidor != null && !servidor.isEmpty()){
                    textInputLayoutCodigo.setVisibility(View.VISIBLE);
                    exibeCodigoOuCpf();
                    signInButton.setEnabled(true);
                    daoEmpresa.atualizaStatusServidor(servidor);
                }
                else
                    signInButton.setEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Botao sign in
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                login();
            }
        });


        // Sets the info text once at start, before either field has taken focus.
        exibeCodigoOuCpf();
        editTextServidor.setOnFocusChangeListener(getGrupoAcessoFocusChangeListener());
        editTextEmail.setOnFocusChangeListener(getCodigoCpfFocusChangeListener());
    }


    // findViews
    private void findViews() {
        // VIEW - INICIO
        mLoginFormView = findViewById(R.id.login_form);
        mLoginStatusView = findViewById(R.id.login_status);
        mLoginStatusMessageView = (TextView) findViewById(R.id.login_status_message);
        editTextEmail = (EditText) findViewById(R.id.jalveren_rotas_login_credencial);
        editTextServidor = (EditText) findViewById(R.id.editServidor);
        signInButton = (Button) findViewById(R.id.sign_in_button);
        infoCartaoCpf = (TextView) findViewById(R.id.info_cartao_cpf);
        textInputLayoutCodigo = (TextInputLayout) findViewById(R.id.text_input_email);
        // VIEW - FIM
    }

    /**
     * Attempts to sign in with the credential entered in the login form.
     * If the credential is empty, the error is presented and no actual
     * login attempt is made.
     */
    public void login() {

        // Reset errors.
        editTextEmail.setError(null);

        // Store values at the time of the login attempt.
        String mEmail = editTextEmail.getText().toString();
        String servidor = editTextServidor.getText().toString();

        boolean cancel = false;
        View focusView = null;

        // Check that the credential was filled in.
        if (TextUtils.isEmpty(mEmail)) {
            editTextEmail.setError(getString(R.string.error_field_required));
            focusView = editTextEmail;
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't attempt login and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {

            PassageiroDAO daoVerificarNumeroCadastrado = new PassageiroDAO(this);
            // A credential that is not stored locally goes straight to the online lookup at the
            // end of this method.
            if (daoVerificarNumeroCadastrado.jaEstaCadastrado(0, mEmail)) {

                try {
                    Passageiro p = daoVerificarNumeroCadastrado.buscaDataUltAtualizacao(mEmail);

                    // No update record for the credential also means the data must come from the
                    // server.
                    if (p == null) {
                        realizaBuscaOnlinePassageiro(mEmail, servidor);
                        return;
                    }

                    // A record with no update timestamp falls through to the online lookup.
                    if (p != null && p.getDataUltAtualizacao() != null && !p.getDataUltAtualizacao().isEmpty()) {
                        // The stored timestamp must match this pattern; a parse failure jumps to
                        // the catch block.
                        SimpleDateFormat formatador = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Calendar dataAtualizacao = Calendar.getInstance();
                        dataAtualizacao.setTime(formatador.parse(p.getDataUltAtualizacao()));
                        // Local data is reused for one day after its update. A record updated 23
                        // hours ago is reused; one updated 25 hours ago triggers the online
                        // lookup.
                        dataAtualizacao.add(Calendar.DATE, 1);
                        Calendar hoje = Calendar.getInstance();

                        if (hoje.after(dataAtualizacao)) {
                            realizaBuscaOnlinePassageiro(mEmail, servidor);
                            return;
                        }

                        // Fresh local data skips the network entirely: the passenger is saved to
                        // preferences and the menu screen opens.
                        Passageiro pBusca = daoVerificarNumeroCadastrado.buscarPassageiroPorCodigoIdEmbarcado(mEmail);
                        definirPreferencias(pBusca);
                        Intent telaHome = new Intent(getApplicationContext(), MenuOnibusActivity.class);
                        // FLAG_ACTIVITY_CLEAR_TOP only removes activities above an existing
                        // MenuOnibusActivity in the task; this activity is not finished here.
                        telaHome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(telaHome);
                    } else {
                        realizaBuscaOnlinePassageiro(mEmail, servidor);
                    }
                } catch (Exception e) {
                    // A timestamp that does not parse as "yyyy-MM-dd HH:mm:ss" ends up here. The
                    // online lookup runs after logging.
                    Log.e(TAG, e.getMessage());
                    realizaBuscaOnlinePassageiro(mEmail, servidor);
                    return;
                }

                // Every branch for a locally stored credential has already acted, so this return
                // keeps the call below from also running for it.
                return;
            }

            realizaBuscaOnlinePassageiro(mEmail,servidor);
        }
    }

    private void realizaBuscaOnlinePassageiro(String mEmail,String servidor) {
        VerificaAcessoInternet acessoInternet = new VerificaAcessoInternet(this);
        // Without network access this returns without starting the task or showing progress.
        boolean rede = acessoInternet.verificaAcessoInternet();
        if (rede) {
            mLoginStatusMessageView.setText(R.string.login_progress_signing_in);
            showProgress(true);
            // The task gets this activity, the credential and the server name. The progress view
            // is shown before it starts so the form is hidden while it runs.
            new UserLoginAsyncTask(this, mEmail, servidor).execute((Void) null);
        }
    }

    /**
     * Shows the progress UI and hides the login form.
     */
    public void showProgress(final boolean show) {
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

        // Both views are made visible before fading so the animation can be seen. The end
        // listeners then hide whichever view faded out, using GONE so it takes no layout space.
        mLoginStatusView.setVisibility(View.VISIBLE);
        mLoginStatusView.animate()
                .setDuration(shortAnimTime)
                .alpha(show ? 1 : 0)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mLoginStatusView.setVisibility(show ? View.VISIBLE : View.GONE);
                    }
                });

        mLoginFormView.setVisibility(View.VISIBLE);
        mLoginFormView.animate()
                .setDuration(shortAnimTime)
                .alpha(show ? 0 : 1)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mLoginFormView.setVisibility(show ? View.GONE : View.VISIBLE);
                    }
                });
    }

    public void definirPreferencias(Passageiro p) {

        // Same file as BaseActivity's "Informacoes", so passageiroAtual and the color settings
        // read from here.
        SharedPreferences sharedPreferences = getSharedPreferences("Informacoes", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("CODIGO", p.getCodigo());
        editor.putString("NOME", p.getNome());
        editor.putString("MATRICULA", p.getMatricula());
        editor.putInt("COD_LINHA_IDA", p.getCodigoLinhaIda());
        editor.putString("LINHA_IDA", p.getLinhaIda());
        editor.putInt("COD_LINHA_VOLTA", p.getCodigoLinhaVolta());
        editor.putString("LINHA_VOLTA", p.getLinhaVolta());
        editor.putString("EMPRESA", p.getEmpresa());
        editor.putInt("CODIGO_CLI", p.getCodigoCli());
        // The server name and credential come from the form fields, not from p, and onCreate uses
        // them to prefill the next login.
        editor.putString("SERVIDOR_LOGIN", editTextServidor.getText().toString());
        editor.putString("NUMERO_CARTAO_LOGIN", editTextEmail.getText().toString());
        editor.putString("CPF", p.getCpf());
        // These two keys are written here but not read by passageiroAtual.
        editor.putString("CODIGO_ID_EMBARCADO", p.getCodigoIdEmbarcado());
        editor.putString("DATA_ATUALIZACAO", p.getDataUltAtualizacao());
        // commit writes synchronously, so the preferences are stored before the menu activity
        // reads them.
        editor.commit();
    }

    private View.OnFocusChangeListener getGrupoAcessoFocusChangeListener(){
        return new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs on both gaining and losing focus and always sets the same card-code text.
                infoCartaoCpf.setText(R.string.info_codigo_cartao);
            }
        };
    }
    private View.OnFocusChangeListener getCodigoCpfFocusChangeListener(){
        return new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Lookup of the currently typed server name, done each time the credential field's
                // focus changes.
                String servidor = daoEmpresa.buscaEnderecoServidor(editTextServidor.getText().toString());
                if (hasFocus && (servidor == null || servidor.isEmpty())) {
                    editTextServidor.setError(getString(R.string.servidor_nao_encontrado));
                    editTextServidor.requestFocus();
                    // INVISIBLE hides the credential input but keeps its space in the layout. The
                    // text watcher makes it visible again once a name resolves.
                    textInputLayoutCodigo.setVisibility(View.INVISIBLE);
                }
            }
        };
    }

    /**
     * Despite the name, this only sets the card-code info text; no CPF text is chosen here.
     */
    private void exibeCodigoOuCpf(){
        // Exibe a informacao do codigo do cartao.
        infoCartaoCpf.setText(R.string.info_codigo_cartao);
    }

}
