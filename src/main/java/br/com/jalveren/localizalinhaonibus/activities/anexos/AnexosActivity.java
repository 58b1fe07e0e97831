/*
 * Shows the client's attachment list. onCreate sets the layout and makes sure a TFRotas folder
 * exists under the public DCIM directory, storing its path in FOLDER_DOCS. It titles the action
 * bar with the app's version name, looks up the list view and DAO, and starts
 * BuscarAnexosAsyncTask with the client code kept in private preferences. carregarListaDeAnexos
 * reads the attachments from AnexosDAO and installs a new adapter. atualizarLista, the
 * AnexosActivityListener callback, only redraws that adapter, so carregarListaDeAnexos must have
 * run first.
 */
package br.com.jalveren.localizalinhaonibus.activities.anexos;

import android.app.DownloadManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.jalveren.localizalinhaonibus.R;
import br.com.jalveren.localizalinhaonibus.activities.actionbar.BaseActionBar;
import br.com.jalveren.localizalinhaonibus.activities.adapters.AnexosAdapter;
import br.com.jalveren.localizalinhaonibus.database.dao.AnexosDAO;
import br.com.jalveren.localizalinhaonibus.database.modelos.Anexo;
import br.com.jalveren.localizalinhaonibus.tasks.BuscarAnexosAsyncTask;

import java.io.File;
import java.util.List;

public class AnexosActivity extends BaseActionBar implements AnexosActivityListener {

    private static final String TAG = AnexosActivity.class.getName();

    private RecyclerView listaAnexos;

    private static final String ARQUIVO_PREFERENCIAS = "Informacoes";

    private static final int PICK_PDF_FILE = 2;
    private AnexosDAO anexosDAO;
    static final int APP_STORAGE_ACCESS_REQUEST_CODE = 501;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_anexos);
        super.onCreate(savedInstanceState);

        //Cria a pasta para salvar arquivos
        FOLDER_DOCS = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + "/TFRotas/";
        // FOLDER_DOCS is static and rebuilt on every onCreate, and its trailing slash lets a file
        // name be appended directly. mkdir creates only the last segment, and onCreate carries on
        // whatever it returns.
        File file = new File(FOLDER_DOCS);
        if (!file.exists()) {
            file.mkdir();
        }

        ActionBar actionBar = getSupportActionBar();
        actionBar.getTitle();

        // If the package lookup throws, the stack trace is printed and the title is built with an
        // empty version.
        String versaoApp = "";
        try {
            versaoApp = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String titulo = getResources().getText(R.string.titulo_anexos).toString();
        actionBar.setTitle(titulo + " (Versão " + versaoApp + ")");
        // finds must come before the fetch, because carregarListaDeAnexos uses the view and DAO it
        // assigns.
        finds();
        buscarAnexosNoServidor();

    }


    public static String FOLDER_DOCS;

    public AnexosActivity() {
    }

    /**
     * Beyond the superclass call, work happens only on Android 11 (API 30) and later, and only for
     * APP_STORAGE_ACCESS_REQUEST_CODE; other request codes return at once.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (requestCode != APP_STORAGE_ACCESS_REQUEST_CODE)
                return;
            Environment.isExternalStorageManager();
        }
    }

    private void finds() {
        listaAnexos = (RecyclerView) findViewById(R.id.lista_anexos);
        anexosDAO = new AnexosDAO(this);
    }

    private void buscarAnexosNoServidor() {
        SharedPreferences sharedPreferences = getMySharedPreferences();

        // A missing CODIGO_CLI entry yields 0, which is passed on to the task unchanged.
        int codigoCliente = sharedPreferences.getInt("CODIGO_CLI", 0);
        new BuscarAnexosAsyncTask(this, codigoCliente).execute();
    }



    /**
     * Each call replaces the adapter with one built from a fresh DAO read. Any exception, from the
     * DAO or the view, is logged and leaves the current list on screen.
     */
    public void carregarListaDeAnexos() {
        try {
            List<Anexo> anexos = anexosDAO.buscarAnexos();
            AnexosAdapter adapter = new AnexosAdapter(this, anexos, this);
            listaAnexos.setAdapter(adapter);
            listaAnexos.setLayoutManager(new LinearLayoutManager(this));//Layout Vertical
            // Nested scrolling is off, so the list does not pass scroll events to a scrolling
            // parent. setHasFixedSize(false) lets its size follow the content.
            listaAnexos.setNestedScrollingEnabled(false);
            listaAnexos.setHasFixedSize(false);

        } catch (Exception e) {
            Log.e(TAG, "Erro ao carregar anexos", e);
        }
    }

    /**
     * Does not reread the DAO: it redraws from the list the current adapter already holds.
     * getAdapter() stays null until carregarListaDeAnexos has succeeded.
     */
    @Override
    public void atualizarLista() {
        listaAnexos.getAdapter().notifyDataSetChanged();
    }

    /**
     * The home (up) button calls voltar() from the base class, and the event still goes on to the
     * superclass handler afterwards.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            voltar();
        }


        return super.onOptionsItemSelected(item);
    }


    @Override
    public SharedPreferences getMySharedPreferences() {
        SharedPreferences prefs = getSharedPreferences(ARQUIVO_PREFERENCIAS, MODE_PRIVATE);

        return prefs;
    }

    @Override
    public int getDefaultColor() {
        return R.color.menu_anexos;
    }

    @Override
    public int getDefaultDarkColor() {
        return R.color.menu_anexos_dark;
    }

    @Override
    public int getImageDrawableHeader() {
        return R.drawable.comunicados_opacidade_40;
    }


    /* Faz Download do arquivo atraves do DownloadManager
     *
     * */
    private void DownloadImage(String URL) {
        // The file name is the text after the last '/', so ".../docs/a.pdf" gives "a.pdf". With no
        // '/', lastIndexOf is -1 and the whole string is used. The target is a fixed subfolder of
        // public Pictures.
        String fileName = URL.substring(URL.lastIndexOf("/") + 1);
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath() + "/UnifiedClothes/" + fileName);
        Log.d("Environment", "Environment extraData=" + file.getPath());
        // The second setNotificationVisibility replaces the first, so the notification stays after
        // the download completes. Metered and roaming networks are both allowed.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(URL))
                .setTitle(fileName)
                .setDescription("Downloading")
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationUri(Uri.fromFile(file))
                .setAllowedOverMetered(true)
                .setAllowedOverRoaming(true);

        Long reference = null;

        DownloadManager downloadManager = (DownloadManager) getApplicationContext().getSystemService(DOWNLOAD_SERVICE);
        reference = downloadManager.enqueue(request);
    }
}
