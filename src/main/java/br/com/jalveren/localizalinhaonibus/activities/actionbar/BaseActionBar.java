/*
 * Abstract activity base that installs a collapsing toolbar as the action bar, colors it and the
 * status bar from resource ids that subclasses supply, and runs location, write and read
 * permission checks each time it is created. It also owns one non-cancelable progress dialog. It
 * reads the current passenger from the private "Informacoes" preferences file, whose "NOME" entry
 * becomes the action bar subtitle. Subclasses must implement the three resource getters, and the
 * dialog helpers work only after onCreate has built the dialog.
 */
package br.com.jalveren.localizalinhaonibus.activities.actionbar;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.com.jalveren.localizalinhaonibus.R;
import br.com.jalveren.localizalinhaonibus.activities.helpers.permissions.LocationPermissions;
import br.com.jalveren.localizalinhaonibus.activities.helpers.permissions.ReadPermissions;
import br.com.jalveren.localizalinhaonibus.activities.helpers.permissions.WritePermissions;
import br.com.jalveren.localizalinhaonibus.activities.localizacao.LocalizacaoOnibusActivity;
import br.com.jalveren.localizalinhaonibus.database.modelos.Passageiro;

import com.google.android.material.appbar.CollapsingToolbarLayout;

public abstract class BaseActionBar extends AppCompatActivity {

    private static final String ARQUIVO_PREFERENCIAS = "Informacoes";

    public static final String COLOR_ACTION_BAR = "color.action.bar";
    public static final String COLOR_DARK_ACTION_BAR = "color.dark.action.bar";

    /**
     * Package-visible and filled by findViews; both stay null until onCreate runs.
     */
    Toolbar toolbar;
    CollapsingToolbarLayout collapsingToolbarLayout;

    private ProgressDialog progressDialog;

    @Override
    public SharedPreferences getSharedPreferences(String name, int mode) {
        return super.getSharedPreferences(name, mode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // findViewById searches the content already set, so the subclass layout with
        // collapsing_toolbar and toolbar must be in place by now; otherwise both fields are null
        // and every call below that uses them fails.
        findViews();
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // If the "NOME" key was never stored, the subtitle is an empty string.
        getSupportActionBar().setSubtitle(getMySharedPreferences().getString("NOME", ""));

        ImageView imageView = collapsingToolbarLayout.findViewById(R.id.backgroundHeader);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // getColor takes a color resource id, so getDefaultDarkColor must return one.
        // getDefaultColor is loaded with getDrawable for the scrim, which also accepts a color
        // resource.
        getWindow().setStatusBarColor(getResources().getColor(getDefaultDarkColor()));

        imageView.setImageDrawable(getResources().getDrawable(getImageDrawableHeader(), getTheme()));
        collapsingToolbarLayout.setContentScrim(getResources().getDrawable(getDefaultColor(), getTheme()));
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp, getTheme()));

        // The three checks run in this order on every creation, including recreation after
        // rotation; only the location request's answer is read back, in
        // onRequestPermissionsResult.
        LocationPermissions locationPermissions = new LocationPermissions(this);
        locationPermissions.verifyPermissionsForAccessLocations();

        WritePermissions writePermissions = new WritePermissions(this);
        writePermissions.verifyPermissionsForAccessInternalStorage();

        ReadPermissions readPermissions = new ReadPermissions(this);
        readPermissions.verifyPermissionsForReadInternalStorage();

        // Built last, so a showProgress or dismissProgress call made before onCreate reaches this
        // point finds a null field.
        progressDialog = new ProgressDialog(this);
    }

    private void findViews() {
        collapsingToolbarLayout = this.findViewById(R.id.collapsing_toolbar);
        toolbar = this.findViewById(R.id.toolbar);
    }

    public abstract int getDefaultColor();

    public abstract int getDefaultDarkColor();

    public abstract int getImageDrawableHeader();

    /**
     * Uses the same file name and mode as passageiroAtual, so both read the same entries.
     */
    public SharedPreferences getMySharedPreferences() {
        return super.getSharedPreferences(ARQUIVO_PREFERENCIAS, Context.MODE_PRIVATE);
    }

    @Override
    public void onBackPressed() {
        this.finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Only the location request is handled. The flag is false for an empty result array and
        // true only when the first two results are both granted.
        if (requestCode == LocationPermissions.LOCATION_PERMISSION) {

            LocalizacaoOnibusActivity.PERMISSION_GRANTED_FOR_ACCESS_LOCATION = grantResults.length > 0 && grantResults[0]  == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED;

        }
    }

    public void showProgress(String titulo, String mensagem){

        progressDialog.setTitle(titulo);
        progressDialog.setMessage(mensagem);
        // Not cancelable, so the back key does not close it; it stays until dismissProgress is
        // called.
        progressDialog.setCancelable(false);

        progressDialog.show();

    }

    public void dismissProgress(){

        progressDialog.dismiss();

    }

    public void voltar(){

        finish();

    }

    /**
     * Builds a new Passageiro from the stored entries on each call. A key that was never written
     * comes back as 0 for ints and "" for strings, so a codigo of 0 can mean the entry is absent.
     */
    public Passageiro passageiroAtual() {

        SharedPreferences sharedPreferences = getSharedPreferences(ARQUIVO_PREFERENCIAS, Context.MODE_PRIVATE);
        Passageiro passageiro = new Passageiro();

        passageiro.setCodigo(sharedPreferences.getInt("CODIGO", 0));
        passageiro.setNome(sharedPreferences.getString("NOME", ""));
        passageiro.setMatricula(sharedPreferences.getString("MATRICULA", ""));
        passageiro.setCodigoLinhaIda(sharedPreferences.getInt("COD_LINHA_IDA", 0));
        passageiro.setLinhaIda(sharedPreferences.getString("LINHA_IDA", ""));
        passageiro.setCodigoLinhaVolta(sharedPreferences.getInt("COD_LINHA_VOLTA", 0));
        passageiro.setLinhaVolta(sharedPreferences.getString("LINHA_VOLTA", ""));
        passageiro.setEmpresa(sharedPreferences.getString("EMPRESA", ""));
        passageiro.setCodigoCli(sharedPreferences.getInt("CODIGO_CLI", 0));
        passageiro.setCpf(sharedPreferences.getString("CPF", ""));

        return passageiro;

    }

}
