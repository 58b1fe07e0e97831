/*
 * Shared base for the app's screens. It builds a Retrofit client, styles the action bar and status
 * bar from stored colors, rebuilds the logged-in passenger from preferences and shows or hides a
 * blocking progress dialog. The client is created in onCreate from the server address EmpresaDAO
 * selects, so createService works only after onCreate has run. Passenger data comes from the
 * "Informacoes" preferences file that LoginActivity.definirPreferencias writes.
 */
package br.com.jalveren.localizalinhaonibus.activities;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.com.jalveren.localizalinhaonibus.R;
import br.com.jalveren.localizalinhaonibus.database.dao.EmpresaDAO;
import br.com.jalveren.localizalinhaonibus.database.modelos.Passageiro;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BaseActivity extends AppCompatActivity {

    /**
     * Preferences file shared by the color settings, the stored passenger and LoginActivity's
     * saved login fields.
     */
    private final static String ARQUIVO_PREFERENCIAS = "Informacoes";

    private Retrofit retrofit;
    protected ProgressDialog p = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EmpresaDAO daoEmpresa = new EmpresaDAO(getApplicationContext());
        // The base URL is read once per activity creation, so a server change only takes effect
        // for activities created afterwards.
        retrofit = new Retrofit.Builder()
                .baseUrl(daoEmpresa.selecionaEnderecoServidor())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    @Override
    protected void onStart() {
        super.onStart();

        SharedPreferences sp = getSharedPreferences(ARQUIVO_PREFERENCIAS, MODE_PRIVATE);
        // A stored value is a color or drawable resource id; the default 0 means none is stored,
        // and only positive ids are applied below.
        int colorActionBar = sp.getInt("color.action.bar", 0);
        int colorDarkActionBar = sp.getInt("color.dark.action.bar", 0);

        Toolbar toolbar = findViewById(R.id.toolbar);

        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }

        // A toolbar with id toolbar becomes the action bar when present. Otherwise the theme must
        // supply one, since ac is used without a check.
        ActionBar ac = getSupportActionBar();
        ac.setDisplayShowHomeEnabled(true);
        ac.setDisplayHomeAsUpEnabled(true);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Resolves the stored id with getColor, so it must name a color resource; the action bar
        // value is loaded as a drawable instead.
        if (colorDarkActionBar > 0) {
            getWindow().setStatusBarColor(getResources().getColor(colorDarkActionBar));
        }
        if (colorActionBar > 0) {
            ac.setBackgroundDrawable(getResources().getDrawable(colorActionBar, getTheme()));
        }
        ac.setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp, getTheme()));
    }

    public void voltar() {
        finish();
    }

    public Passageiro passageiroAtual() {
        // Each key absent from the file falls back to 0 or an empty string, so with nothing stored
        // this returns a passenger with code 0 and empty texts.
        SharedPreferences sp = getSharedPreferences(ARQUIVO_PREFERENCIAS, MODE_PRIVATE);
        Passageiro p = new Passageiro();
        p.setCodigo(sp.getInt("CODIGO", 0));
        p.setNome(sp.getString("NOME", ""));
        p.setMatricula(sp.getString("MATRICULA", ""));
        p.setCodigoLinhaIda(sp.getInt("COD_LINHA_IDA", 0));
        p.setLinhaIda(sp.getString("LINHA_IDA", ""));
        p.setCodigoLinhaVolta(sp.getInt("COD_LINHA_VOLTA", 0));
        p.setLinhaVolta(sp.getString("LINHA_VOLTA", ""));
        p.setEmpresa(sp.getString("EMPRESA", ""));
        p.setCodigoCli(sp.getInt("CODIGO_CLI", 0));
        p.setCpf(sp.getString("CPF", ""));
        return p;
    }

    public <T> T createService(Class<T> service){
        return retrofit.create(service);
    }

    public void createProcessDialog(String mensagem){
        // The dialog cannot be dismissed by the back key or an outside touch, so
        // destroyProcessDialog is the only way shown here to close it.
        p = new ProgressDialog(this);
        p.setCancelable(false); //define que o Dialog não poderá ser cancelado
        p.setCanceledOnTouchOutside(false); //define que um toque fora do Dialog não o cancela
        p.setMessage(mensagem);
        p.show();
    }

    public void destroyProcessDialog(){
        // Does nothing when no dialog is open. Clearing p makes a repeated call do nothing as
        // well.
        if (p != null) {
            p.dismiss();
            p = null;
        }
    }
}
