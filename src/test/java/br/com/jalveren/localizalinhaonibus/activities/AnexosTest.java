/*
 * Logs in, opens the attachments screen from the menu card and drives the first row through
 * download, refresh and delete. Downloads are checked through the requests Robolectric's
 * ShadowDownloadManager records; the row's buttons are checked against whether the file exists in
 * AnexosActivity.FOLDER_DOCS. The screen is reopened to see the row after the file appears.
 */
package br.com.jalveren.localizalinhaonibus.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.nio.file.Files;

import br.com.jalveren.localizalinhaonibus.AppTeste;
import br.com.jalveren.localizalinhaonibus.R;
import br.com.jalveren.localizalinhaonibus.activities.anexos.AnexosActivity;
import br.com.jalveren.localizalinhaonibus.activities.onibus.MenuOnibusActivity;
import br.com.jalveren.localizalinhaonibus.database.dao.EmpresaDAO;

/** Attachments ("Comunicados") from the main menu card, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class AnexosTest {

    /**
     * Set by the test before abrirComunicados clicks its card; null until then.
     */
    private MenuOnibusActivity menu;

    private AnexosActivity abrirComunicados() throws Exception {
        AnexosActivity tela = AppTeste.abrir(AppTeste.clicar(menu, R.id.card_view_comunicados), AnexosActivity.class).get();
        // Waits for AppTeste's pending tasks so the adapter holds the server's list before callers
        // read rows.
        AppTeste.esperarTarefas();
        return tela;
    }

    @Test
    public void listaAnexosDoClienteBaixaAtualizaEApaga() throws Exception {
        menu = AppTeste.logado().get();
        AppTeste.esperarTarefas();
        AnexosActivity tela = abrirComunicados();
        RecyclerView lista = tela.findViewById(R.id.lista_anexos);
        // The logged-in client has two attachments; row 0 is quadro_horarios.pdf.
        assertEquals(2, lista.getAdapter().getItemCount());
        View linha = lista.getChildAt(0);
        assertEquals("quadro_horarios.pdf", ((TextView) linha.findViewById(R.id.lblNomeArquivoAnexo)).getText().toString());
        // Delete stays INVISIBLE while the file has no local copy.
        assertEquals(View.INVISIBLE, linha.findViewById(R.id.btnDeletarAnexo).getVisibility());

        // Download hands the link to the DownloadManager, into the folder the screen names
        linha.findViewById(R.id.btnAbrirAnexo).performClick();
        AppTeste.esperarTarefas();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) tela.getSystemService(Context.DOWNLOAD_SERVICE));
        // The newest request is the one this click made, at index count - 1.
        DownloadManager.Request pedido = downloads.getRequest(downloads.getRequestCount() - 1);
        // The link is the server address plus "anexo/arquivo/" plus the file name.
        assertEquals(new EmpresaDAO(tela).selecionaEnderecoServidor() + "anexo/arquivo/quadro_horarios.pdf",
                shadowOf(pedido).getUri().toString());
        File arquivo = new File(AnexosActivity.FOLDER_DOCS + "quadro_horarios.pdf");
        assertEquals(Uri.fromFile(arquivo), shadowOf(pedido).getDestination());

        // the DownloadManager delivers the file; back on the screen the row offers refresh and delete
        Files.write(arquivo.toPath(), new byte[]{1});
        // Reopens the screen so its rows are built against the file now present; lista is
        // reassigned so the final check reads the new list.
        linha = (lista = abrirComunicados().findViewById(R.id.lista_anexos)).getChildAt(0);
        assertEquals(View.VISIBLE, linha.findViewById(R.id.btnDeletarAnexo).getVisibility());
        int pedidos = downloads.getRequestCount();
        linha.findViewById(R.id.btnAtualizarAnexo).performClick();
        AppTeste.esperarTarefas();
        // Refresh enqueues exactly one more request.
        assertEquals(pedidos + 1, downloads.getRequestCount());

        linha.findViewById(R.id.btnDeletarAnexo).performClick();
        AppTeste.esperarTarefas();
        // Delete removes the local file and the row hides its delete button again.
        assertFalse(arquivo.exists());
        assertEquals(View.INVISIBLE, lista.getChildAt(0).findViewById(R.id.btnDeletarAnexo).getVisibility());
    }
}
