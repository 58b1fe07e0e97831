/*
 * Tests the service-list filter, the choice of header field for each item type, the local
 * validation that runs when the server gives no answer, and the Base64 image round trip. Each test
 * starts from the same logged user and database set up in usuarioLogado, puts the motivos,
 * checklist types and services it needs straight into the Room DAOs, then drives ServicosActivity
 * or ServicoActivity through Robolectric and reads the results back from the screen or the
 * database. The private helpers open the filter dialog, confirm it, run a save and build a service
 * row.
 */
package br.com.jalveren.servicecenter.v2.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import br.com.jalveren.localizalinhaonibus.AppTeste;
import br.com.jalveren.localizalinhaonibus.R;
import br.com.jalveren.localizalinhaonibus.database.modelos.Passageiro;
import br.com.jalveren.servicecenter.v2.helpers.view.fields.AutoCompleteTextViewCabecalho;
import br.com.jalveren.servicecenter.v2.helpers.view.fields.ComboViewCabecalho;
import br.com.jalveren.servicecenter.v2.helpers.view.fields.DecimalViewCabecalho;
import br.com.jalveren.servicecenter.v2.helpers.view.fields.NumberViewCabecalho;
import br.com.jalveren.servicecenter.v2.helpers.view.fields.TextViewCabecalho;
import br.com.jalveren.servicecenter.v2.helpers.view.fields.TimeViewCabecalho;
import br.com.jalveren.servicecenter.v2.repository.JalveRenDatabase;
import br.com.jalveren.servicecenter.v2.repository.models.CgChCabecalho;
import br.com.jalveren.servicecenter.v2.repository.models.CgChItemCabecalho;
import br.com.jalveren.servicecenter.v2.repository.models.CgChTipoItemCabecalho;
import br.com.jalveren.servicecenter.v2.repository.models.CgMotivoMobile;
import br.com.jalveren.servicecenter.v2.repository.models.CgTipoAvaliacao;
import br.com.jalveren.servicecenter.v2.repository.models.LkTipoChecklist;
import br.com.jalveren.servicecenter.v2.repository.models.servico.CgItemCabecalhoServico;
import br.com.jalveren.servicecenter.v2.repository.models.servico.CgItemServico;
import br.com.jalveren.servicecenter.v2.repository.models.servico.CgServicoMobile;
import br.com.jalveren.servicecenter.v2.utils.ImageUtils;
import br.com.jalveren.servicecenter.v2.utils.LogonSingleton;

/** The rules the field-service screens rest on: list filter, header field per type, validation without the server, image text. */
@RunWith(RobolectricTestRunner.class)
public class RegrasServicosTest {

    /**
     * Application context from Robolectric, used for system services, intents and the database.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private JalveRenDatabase db;

    /**
     * Runs before every test so each activity finds a logged user (codigo 77, client 12) and a
     * server URL; the database is opened only after AppTeste.iniciar has run.
     */
    @Before
    public void usuarioLogado() throws Exception {
        AppTeste.iniciar();
        Passageiro usuario = new Passageiro();
        usuario.setCodigo(77);
        usuario.setCodigoCli(12);
        LogonSingleton.setUsuario(usuario);
        LogonSingleton.setUrlServidor("http://127.0.0.1:9/RotasAPI-3.8.3/api/", context);
        // The motivos inserted by the tests carry client 12, matching the user's codigoCli set
        // above.
        db = JalveRenDatabase.getInstance(context);
    }

    @Test
    public void filtroDaListaPorStatusEPalavraChave() {
        // Motivo 50 is the one every service built by servico() refers to.
        db.cgMotivoMobileDAO().insert(new CgMotivoMobile(50L, "Vistoria", "ATIVADO", null, null, null, null, 12L, null, "NAO", "ROTAS"));
        // Two SEM_STATUS services and one OK service, so the filter's status check and keyword
        // check can be told apart by count.
        db.cgServicoMobileDAO().insert(servico(50L, "SEM_STATUS"), servico(51L, "OK"), servico(52L, "SEM_STATUS"));
        // Only service 50 has a header value, so the keyword search has exactly one row to match.
        db.cgItemCabecalhoServicoDAO().insert(new CgItemCabecalhoServico(5001L, null, null, 50L, "PLACA", "ABC1234"));

        ServicosActivity activity = Robolectric.buildActivity(ServicosActivity.class).setup().get();
        RecyclerView lista = activity.findViewById(R.id.servicos_recycler_view);
        // With no filter applied, all three services are listed.
        assertEquals(3, lista.getAdapter().getItemCount());

        AlertDialog dialogo = filtro(activity);
        ((CheckBox) dialogo.findViewById(R.id.check_nao_sincronizado)).setChecked(false);
        // Unchecking "não sincronizado" drops the two SEM_STATUS services, leaving only the OK
        // one.
        filtrar(dialogo);
        assertEquals(1, lista.getAdapter().getItemCount());

        dialogo = filtro(activity);
        ((CheckBox) dialogo.findViewById(R.id.check_nao_sincronizado)).setChecked(true);
        ((EditText) dialogo.findViewById(R.id.palavra_chave)).setText("abc");
        filtrar(dialogo);
        // Lowercase "abc" finds "ABC1234", so the keyword match ignores case and keeps only
        // service 50.
        assertEquals(1, lista.getAdapter().getItemCount());
    }

    @Test
    public void cadaTipoDeItemDoCabecalhoGanhaSeuCampoMesmoSemInternet() {
        // Removing the active network makes ServicoActivity build its header from the local tables
        // alone.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        db.cgMotivoMobileDAO().insert(new CgMotivoMobile(60L, "Checklist", "ATIVADO", null, null, null, null, 12L, null, "NAO", "ROTAS"));
        db.cgChCabecalhoDAO().insert(new CgChCabecalho(60L, 60L, "Dados"));
        List<String> tipos = Arrays.asList("TEXTO", "NUMERO", "DECIMAL", "HORA", "COMBO", "AUTOCOMPLETE", "OUTRO");
        for (int i = 0; i < tipos.size(); i++) {
            // Each type gets its own code 61 + i, and its item gets code 601 + i and order i, so
            // the header children are expected in list order.
            db.cgChTipoItemCabecalhoDAO().insert(new CgChTipoItemCabecalho(61L + i, tipos.get(i)));
            db.cgChItemCabecalhoDAO().insert(new CgChItemCabecalho(601L + i, 60L, 61L + i, "CAMPO " + i, "S", "A;B", 1f, i, "NAO", "N", null));
        }

        Intent intent = new Intent(context, ServicoActivity.class).putExtra("codigoMotivo", 60L);
        LinearLayout cabecalho = Robolectric.buildActivity(ServicoActivity.class, intent).setup().get().findViewById(R.id.cabecalho_linear_layout);

        // The unknown type "OUTRO" is expected to fall back to a plain text field, like "TEXTO".
        List<Class<?>> esperados = Arrays.asList(TextViewCabecalho.class, NumberViewCabecalho.class, DecimalViewCabecalho.class,
                TimeViewCabecalho.class, ComboViewCabecalho.class, AutoCompleteTextViewCabecalho.class, TextViewCabecalho.class);
        // One view per header item, with nothing else in the layout.
        assertEquals(esperados.size(), cabecalho.getChildCount());
        for (int i = 0; i < esperados.size(); i++) {
            assertEquals(esperados.get(i), cabecalho.getChildAt(i).getClass());
        }
    }

    /** Without an answer from the server the local rules decide, in order: items, signature, mandatory header fields. */
    @Test
    public void validacaoSemRespostaDoServidorPelasRegrasLocais() throws Exception {
        // Unlike the other tests, this motivo's flag is "SIM", and it is the one that brings in
        // the signature rule checked below.
        db.cgMotivoMobileDAO().insert(new CgMotivoMobile(50L, "Vistoria", "ATIVADO", null, null, null, null, 12L, null, "SIM", "ROTAS"));
        db.cgChCabecalhoDAO().insert(new CgChCabecalho(50L, 50L, "Dados"));
        db.cgChTipoItemCabecalhoDAO().insert(new CgChTipoItemCabecalho(51L, "TEXTO"));
        // The PLACA header item is marked "SIM", which makes it mandatory.
        db.cgChItemCabecalhoDAO().insert(new CgChItemCabecalho(501L, 50L, 51L, "PLACA", "S", null, 1f, 1, "SIM", "N", null));
        db.cgTipoAvaliacaoDAO().insert(new CgTipoAvaliacao(52L, "SIM OU NAO", null));
        // A checklist type for motivo 50, rated with evaluation type 52.
        db.lkTipoChecklistDAO().insert(new LkTipoChecklist(502L, 50L, "EXTINTOR", null, 12L, 52L, null, "ATIVO", null, "S", null, null, null));
        CgServicoMobile servico = servico(50L, "SEM_STATUS");
        db.cgServicoMobileDAO().insert(servico);
        // The PLACA answer starts empty, so the mandatory-field rule fails until it is filled.
        CgItemCabecalhoServico placa = new CgItemCabecalhoServico(5001L, null, null, 50L, "PLACA", "");
        db.cgItemCabecalhoServicoDAO().insert(placa);
        ServicosActivity activity = Robolectric.buildActivity(ServicosActivity.class).setup().get();

        // With no checklist answers stored yet, the service is not considered ready and stays
        // SEM_STATUS, with no error recorded.
        assertEquals("SEM_STATUS", validar(activity, servico));
        db.cgItemServicoDAO().insert(new CgItemServico(5002L, null, null, 50L, 502L, "EXTINTOR", "SIM", ""));
        assertEquals("ERRO", validar(activity, servico));
        // Once an item is answered, the first failing rule is the missing signature.
        assertEquals("A ASSINATURA É OBRIGATÓRIA", db.cgErroServicoMobileDAO().errosPorCodigoServico(50L).get(0).getMsgErro());
        servico.setImgAssinatura("assinado");
        assertEquals("ERRO", validar(activity, servico));
        // The signature error is gone and the header error takes its place, so each validation
        // replaces the stored messages.
        assertEquals("EXISTEM CAMPOS NO CABEÇALHO COM PREENCHIMENTO OBRIGATÓRIO!", db.cgErroServicoMobileDAO().errosPorCodigoServico(50L).get(0).getMsgErro());
        placa.setValor("ABC1234");
        // Inserting again with the same code 5001 is how the filled value reaches the database.
        db.cgItemCabecalhoServicoDAO().insert(placa);
        assertEquals("PRONTO", validar(activity, servico));
        // A service that passes validation is left with no stored errors.
        assertTrue(db.cgErroServicoMobileDAO().errosPorCodigoServico(50L).isEmpty());
    }

    /** As the form hands it over after a save: an ERRO service goes back to SEM_STATUS first. */
    private String validar(ServicosActivity activity, CgServicoMobile servico) throws Exception {
        // Resetting to SEM_STATUS before each call means a previous ERRO cannot carry over into
        // the next result.
        servico.setStatus("SEM_STATUS");
        activity.salvarServico(servico, db);
        // salvarServico works in the background, so the status is read only after AppTeste's
        // pending tasks finish.
        AppTeste.esperarTarefas();
        return db.cgServicoMobileDAO().byId(servico.getCodigoMobile()).getStatus();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void imagemVoltaDoBase64ComTamanhoECor() {
        Bitmap imagem = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        imagem.eraseColor(Color.rgb(200, 30, 30));
        ImageUtils imageUtils = new ImageUtils();

        // Encodes the 8×6 bitmap to a string and decodes it back.
        Bitmap volta = imageUtils.stringToBitmap(imageUtils.bitmapToString(imagem));

        assertEquals(8, volta.getWidth());
        assertEquals(6, volta.getHeight());
        // The delta of 4 lets the round trip shift channel values slightly, while still showing
        // that the red-dominant colour survived.
        assertEquals(200, Color.red(volta.getPixel(4, 3)), 4);
        assertEquals(30, Color.green(volta.getPixel(4, 3)), 4);
    }

    private static AlertDialog filtro(ServicosActivity activity) {
        // The filter dialog opens from the options menu, and the shadow keeps the latest dialog
        // shown.
        shadowOf(activity).clickMenuItem(R.id.filtro_servicos_menu);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The dialog's buttons answer through the main looper. */
    private static void filtrar(AlertDialog dialogo) {
        dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Without idling the main looper, the click's effect on the list would not run before the
        // next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static CgServicoMobile servico(Long codigoMobile, String status) {
        CgServicoMobile servico = new CgServicoMobile();
        servico.setCodigoMobile(codigoMobile);
        servico.setCodigoFun(77L);
        servico.setCodigoMotivo(50L);
        // Adding codigoMobile to the base time gives each service a distinct start date.
        servico.setDataInicial(new Date(1_700_000_000_000L + codigoMobile));
        servico.setStatus(status);
        return servico;
    }
}
