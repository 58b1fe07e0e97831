/*
 * Takes attachment records, turns each link into a request for the system DownloadManager and
 * queues it, with a progress dialog shown for the whole run. onPreExecute shows the dialog.
 * doInBackground makes sure the documents folder exists and enqueues one download per attachment.
 * onPostExecute or onCancelled then ask the hosting screen to refresh its list before closing the
 * dialog. The task only queues the downloads; the system service fetches the files afterwards.
 */
package br.com.jalveren.localizalinhaonibus.tasks;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import br.com.jalveren.localizalinhaonibus.activities.anexos.AnexosActivity;
import br.com.jalveren.localizalinhaonibus.activities.anexos.AnexosActivityListener;
import br.com.jalveren.localizalinhaonibus.database.modelos.Anexo;

import java.io.File;
import java.io.IOException;
import java.net.URL;

public class AnexoDownloadAsyncTask extends AsyncTask<Anexo, Integer, Boolean> {
    private static final String TAG = AnexoDownloadAsyncTask.class.getName();
    private ProgressDialog progress;
    /**
     * Used both to reach the download service and as the screen to refresh, so it must be an
     * AnexosActivity for onPostExecute and an AnexosActivityListener for onCancelled.
     */
    private Context context;

    public AnexoDownloadAsyncTask(Context context) {
        this.context = context;
        this.progress = new ProgressDialog(context, ProgressDialog.THEME_TRADITIONAL);
    }

    @Override
    protected void onPreExecute() {
        progress.setMessage("Baixando arquivo(s)! Aguarde ...");
        progress.setIndeterminate(false);
        progress.setMax(100);
        progress.setCancelable(false);
        progress.show();
    }

    private void DownloadImage(String link) {
        String nomeArquivo = link.substring(link.lastIndexOf("/") + 1);

        File destino = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                .getPath() + "/TFRotas/" + nomeArquivo);
        Log.d("Environment", "Environment extraData=" + destino.getPath());
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(link)).setTitle(nomeArquivo).setDescription("Downloading").
                setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE).
                setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED).
                setDestinationUri(Uri.fromFile(destino)).
                setAllowedOverMetered(true).
                setAllowedOverRoaming(true);
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // enqueue returns at once with the download ID; the transfer, its notification and the
        // write to DCIM/TFRotas happen in the system service, possibly after this task has
        // finished.
        Long downloadId = downloadManager.enqueue(request);
    }


    @Override
    protected Boolean doInBackground(Anexo... anexos) {
        if ((anexos != null) && (anexos.length > 0)) {
            verificarDiretorioDeDocumentos();
            for (Anexo anexo : anexos) {
                try {
                    String URLlink = anexo.getLink().replaceAll(" ", "%20");
                    // Building a URL throws MalformedURLException, which is an IOException, for a
                    // link with no known protocol; that attachment is then logged and skipped, and
                    // the loop goes on with the next one.
                    URL _URL = new URL(URLlink);

                    DownloadImage(URLlink);

                } catch (IOException e) {
                    Log.e(TAG, String.valueOf(e.getMessage()), e);
                }
            }
            // True only says that at least one attachment was given, not that any download was
            // queued.
            return true;
        } else return false;
    }

    private void verificarDiretorioDeDocumentos() {
        //verificar se o diretório de documentos existe
        File path = new File(AnexosActivity.FOLDER_DOCS);
        if (!path.exists()) {
            path.mkdirs();
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        progress.setProgress(values[0]);
    }

    @Override
    protected void onPostExecute(Boolean sucesso) {
        if (progress.isShowing()) {
            ((AnexosActivity) context).atualizarLista();
            progress.dismiss();
        }
    }

    @Override
    protected void onCancelled() {
        if (progress.isShowing()) {
            ((AnexosActivityListener) context).atualizarLista();
            progress.dismiss();
        }
    }

}
