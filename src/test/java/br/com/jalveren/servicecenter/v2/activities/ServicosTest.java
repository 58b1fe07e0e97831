/*
 * End-to-end tests of the field-service flow as a logged user reaches it from the main menu:
 * listing and syncing services, creating and saving a service, reading server validation errors,
 * evaluating checklist items with photos, opening cancelled services read-only, capturing a
 * signature, receiving an NFC tag and refreshing the basic data. Every test starts from the
 * ServicosActivity opened in abrirServicos and shares its database. The static helpers chain a
 * flow: escolherMotivo and novoServico open a blank form, preencher and avaliarItens fill it,
 * salvar hands it back to the list, and abrirLinha and abrirItem go through tocar to reopen rows.
 * Most steps launch screens through AppTeste and then wait on AppTeste.esperarTarefas, or poll
 * with AppTeste.esperar, because the activities load and sync in the background.
 */
package br.com.jalveren.servicecenter.v2.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.ConnectivityManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import br.com.jalveren.localizalinhaonibus.AppTeste;
import br.com.jalveren.localizalinhaonibus.R;
import br.com.jalveren.servicecenter.v2.helpers.view.fields.AutoCompleteTextViewCabecalho;
import br.com.jalveren.servicecenter.v2.helpers.view.fields.ComboViewCabecalho;
import br.com.jalveren.servicecenter.v2.repository.JalveRenDatabase;
import br.com.jalveren.servicecenter.v2.repository.models.servico.CgErroServicoMobile;
import br.com.jalveren.servicecenter.v2.repository.models.servico.CgServicoMobile;

/**
 * Service list, service form, checklist item, signature, NFC tag, basic data sync: from the
 * main menu's "requisitar serviços" card, against the replacement server (stubs/dados.json: motivos 1 and 2 of module
 * ROTAS, 2 with a signature; agendamentos SC 4101 and 4102 of codigoFun 1001).
 */
@RunWith(RobolectricTestRunner.class)
public class ServicosTest {

    /**
     * The list screen every test starts from, opened fresh before each test.
     */
    private ServicosActivity servicos;
    private JalveRenDatabase db;

    @Before
    public void abrirServicos() throws Exception {
        servicos = abrirServicosDoMenu();
        db = JalveRenDatabase.getInstance(servicos);
    }

    /**
     * Package-visible and static so other tests can reach the list the same way a user does.
     */
    static ServicosActivity abrirServicosDoMenu() throws Exception {
        Activity menu = AppTeste.logado().get();
        // Waits for the menu's background work before the card is tapped.
        AppTeste.esperarTarefas();
        ServicosActivity servicos = AppTeste.abrir(AppTeste.clicar(menu, R.id.card_view_requisitar_servicos), ServicosActivity.class).get();
        AppTeste.esperarTarefas();
        return servicos;
    }

    @Test
    public void listaAgendamentosESincronizaPendentesComOsErrosDoServidor() throws Exception {
        // on a new install the agendamentos first store the motivos they refer to
        servicos.findViewById(R.id.buscar_agendamentos).performClick();
        // The list is polled until both agendamentos show, because fetching them is asynchronous.
        AppTeste.esperar(() -> lista(servicos).getAdapter().getItemCount() == 2);
        // Six checklist types come in with the motivos the agendamentos refer to.
        assertEquals(6, db.lkTipoChecklistDAO().all().size());
        AlertDialog escolha = escolherMotivo(servicos);
        // The "novo serviço" picker offers two motivos, matching what was stored.
        assertEquals(2, escolha.getListView().getCount());
        escolha.dismiss();

        // a pending service the server refuses comes back with its messages and status ERRO
        CgServicoMobile agendado = db.cgServicoMobileDAO().bycodigoSC(4101L);
        // Marking it PRONTO makes it pending, so the refresh below sends it to the server.
        agendado.setStatus("PRONTO");
        db.cgServicoMobileDAO().update(agendado);
        servicos.onRefresh();
        AppTeste.esperar(() -> "ERRO".equals(db.cgServicoMobileDAO().bycodigoSC(4101L).getStatus()));
        // The server's field message is stored as an error row for the service's mobile code.
        assertTrue(erros(agendado.getCodigoMobile()).contains("O campo KM INICIAL é obrigatório."));
        assertTrue(mostrouSnackbar(servicos, "SINCRONIZAÇÃO CONCLUÍDA COM SUCESSO!"));

        shadowOf((ConnectivityManager) servicos.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        servicos.onRefresh();
        // With the network removed, the refresh reports a failed sync instead of sending anything.
        assertTrue(mostrouSnackbar(servicos, "NÃO FOI POSSÍVEL REALIZAR A SINCRONIZAÇÃO!"));
        servicos.findViewById(R.id.buscar_agendamentos).performClick();
        // Fetching agendamentos offline shows its own message.
        assertTrue(mostrouSnackbar(servicos, "Agendamentos indisponíveis."));
    }

    @Test
    public void novoServicoPreenchidoFicaProntoESincronizaComOsCodigosDoServidor() throws Exception {
        // Position 0 of the picker is the motivo without the signature requirement.
        ServicoActivity formulario = novoServico(servicos, 0);
        // Autocomplete field 11 gets four suggestions, fetched while the form opens.
        assertEquals(4, db.cgAutoCompleteItemServicoDAO().buscaPorCodigoCampo(11L).size());
        // Values go to the header fields in screen order; the same order is what indexes 1 and 3
        // are read back by below.
        preencher(formulario, "QRT4B21", "12345", "CARLOS HENRIQUE SOUZA", "NOITE", "07:30", "40,5", "SEM AVARIAS");
        // Every checklist item must be answered before the service can become PRONTO.
        avaliarItens(formulario);

        ServicosActivity lista = salvar(formulario);
        // The code is read after the save because the form's service object carries the stored
        // mobile code.
        long codigo = formulario.servico.getCodigoMobile();
        assertEquals("PRONTO", db.cgServicoMobileDAO().byId(codigo).getStatus());

        // an ERRO service that now passes the validation is ready again on the next refresh
        CgServicoMobile emErro = db.cgServicoMobileDAO().byId(codigo);
        // Forcing ERRO on a service that is otherwise valid shows whether the refresh re-runs the
        // local validation.
        emErro.setStatus("ERRO");
        db.cgServicoMobileDAO().update(emErro);
        lista.onRefresh();
        AppTeste.esperar(() -> "PRONTO".equals(db.cgServicoMobileDAO().byId(codigo).getStatus()));

        // A second refresh syncs the PRONTO service; status OK and a non-null codigoSc show the
        // server accepted it.
        lista.onRefresh();
        AppTeste.esperar(() -> "OK".equals(db.cgServicoMobileDAO().byId(codigo).getStatus()));
        assertNotNull(db.cgServicoMobileDAO().byId(codigo).getCodigoSc());

        // Reopening the synced row shows the stored header values restored into their fields.
        ServicoActivity aberto = abrirLinha(lista, 0);
        assertEquals("12345", ((TextInputLayout) campos(aberto).get(1)).getEditText().getText().toString());
        assertEquals("NOITE", ((ComboViewCabecalho) campos(aberto).get(3)).getValue());
    }

    @Test
    public void validacaoDoServidorDeixaOServicoEmErroComAsMensagensNoFormulario() throws Exception {
        // saved with every field empty, its row has no header text and still opens the service to correct it
        ServicoActivity formulario = abrirLinha(salvar(novoServico(servicos, 0)), 0);
        assertEquals("ERRO", formulario.servico.getStatus());
        assertTrue(erros(formulario.servico.getCodigoMobile()).contains("O campo PLACA é obrigatório."));

        // Null leaves the fourth field (the combo) untouched; "25:99" is an hour the server
        // rejects as malformed.
        preencher(formulario, "ZZZ0A00", "12345", "CARLOS HENRIQUE SOUZA", null, "25:99");

        ServicosActivity lista = salvar(formulario);
        long codigo = formulario.servico.getCodigoMobile();
        assertEquals("ERRO", db.cgServicoMobileDAO().byId(codigo).getStatus());
        List<String> erros = erros(codigo);
        // The server checks the plate against its records as well as for presence.
        assertTrue(erros.contains("PLACA não cadastrado(a): ZZZ0A00."));
        assertTrue(erros.contains("O campo HORA DE SAÍDA deve conter uma hora no formato HH:mm."));

        RecyclerView errosNaTela = abrirLinha(lista, 0).findViewById(R.id.erros_recycler_view);
        // The reopened form lists both stored errors on screen.
        assertEquals(2, errosNaTela.getAdapter().getItemCount());
    }

    @Test
    public void itemAvaliadoComObservacaoEQuatroFotosEProximoItem() throws Exception {
        // Row 0 of the form's item list is the first of the motivo's four checklist items.
        ItemActivity item = abrirItem(novoServico(servicos, 0), 0);
        assertEquals("Item 1 de 4", item.getTitle().toString());
        assertTrue(item.findViewById(R.id.radio_group_conforme_nconforme_na).isShown());
        ((RadioButton) item.findViewById(R.id.radio_button_n_conforme)).setChecked(true);
        // Moving on with "Não conforme" and no observation or photo keeps the user on item 1.
        item.findViewById(R.id.proximo_item_button).performClick();
        // "Não conforme" asks for an observation and photos
        assertEquals(2, ((ViewGroup) ((ViewGroup) item.findViewById(R.id.erros_card_view)).getChildAt(0)).getChildCount());
        assertEquals("Item 1 de 4", item.getTitle().toString());

        ((TextInputLayout) item.findViewById(R.id.observacaoTextInputLayout)).getEditText().setText("PNEU GASTO");
        // Registering a camera activity makes ACTION_IMAGE_CAPTURE resolve, so the photo button
        // can start it.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.exemplo.camera";
        camera.activityInfo.name = "com.exemplo.camera.Captura";
        shadowOf(item.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        for (int i = 0; i < 4; i++) {
            fotografar(item);
        }
        // Four photos fill the allowed count shown in the title.
        assertEquals("Fotos (4 de 4)", ((TextView) item.findViewById(R.id.fotos_grid_text_view)).getText().toString());
        // Advancing the clock one second lets the button's hiding take effect before isShown is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(item.findViewById(R.id.fotoButton).isShown());

        // Items 2, 3 and 4 each show a different evaluation widget: a yes/no choice, a rating
        // choice and a score bar.
        int[] widgets = {R.id.radio_button_sim, R.id.radio_button_otimo, R.id.progress_pontuacao};
        for (int i = 0; i < widgets.length; i++) {
            item.findViewById(R.id.proximo_item_button).performClick();
            // The title moves to the next item on each click.
            assertEquals("Item " + (i + 2) + " de 4", item.getTitle().toString());
            View widget = item.findViewById(widgets[i]);
            assertTrue(widget.isShown());
            if (widget instanceof RadioButton) {
                ((RadioButton) widget).setChecked(true);
            } else {
                ((SeekBar) widget).setProgress(80);
            }
        }
        // "Próximo item" after the last item wraps back to item 1.
        item.findViewById(R.id.proximo_item_button).performClick();
        assertEquals("Item 1 de 4", item.getTitle().toString());
        assertTrue(((RadioButton) item.findViewById(R.id.radio_button_n_conforme)).isChecked());
        assertEquals("Não conforme", item.itemAtual.getPontuacao());
        // All four photos are stored against the first item's mobile code.
        assertEquals(4, db.cgImagemItemServicoDAO().byCodigoItem(item.itemAtual.getCodigoMobile()).size());
    }

    @Test
    public void servicoCanceladoAbreSoParaLeitura() throws Exception {
        servicos.findViewById(R.id.buscar_agendamentos).performClick();
        AppTeste.esperar(() -> lista(servicos).getAdapter().getItemCount() == 2);
        CgServicoMobile cancelado = db.cgServicoMobileDAO().bycodigoSC(4102L);
        cancelado.setStatus("CANCELADO");
        // The status is changed straight in the database, so the list shows it as cancelled when
        // the row is opened.
        db.cgServicoMobileDAO().update(cancelado);

        ServicoActivity formulario = abrirLinha(servicos, 0);
        // The cancelled service's form hides the save button.
        assertFalse(formulario.findViewById(R.id.salvar_servico_button).isShown());
        ItemActivity item = abrirItem(formulario, 0);
        // Its items cannot be evaluated and offer no photo button.
        assertFalse(item.findViewById(R.id.radio_button_conforme).isEnabled());
        assertFalse(item.findViewById(R.id.fotoButton).isShown());
        item.onBackPressed();
        // Back on a read-only item simply closes it.
        assertTrue(item.isFinishing());
    }

    @Test
    public void assinaturaDesenhadaVaiParaOServicoQueAExige() throws Exception {
        // Picker position 1 is the motivo that requires a signature.
        ServicoActivity formulario = novoServico(servicos, 1);
        // Only the first two header fields are filled.
        preencher(formulario, "PUX8C45", "GARAGEM");
        avaliarItens(formulario);
        formulario.findViewById(R.id.salvar_servico_button).performClick();
        // Saving this motivo starts the signature screen for a result instead of returning to the
        // list.
        ShadowActivity.IntentForResult pedido = shadowOf(formulario).getNextStartedActivityForResult();

        AssinaturaActivity assinatura = AppTeste.abrir(pedido.intent, AssinaturaActivity.class).get();
        SignaturePad pad = assinatura.findViewById(R.id.signature_pad);
        desenhar(pad);
        // Drawing, clearing and drawing again checks that "limpar" empties the pad before the real
        // signature.
        assinatura.findViewById(R.id.limpar_assinatura_floating_action_button).performClick();
        assertTrue(pad.isEmpty());
        desenhar(pad);
        assinatura.findViewById(R.id.salvar_assinatura_floating_action_button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(assinatura).getResultCode());

        // Clearing earlier started activities lets AppTeste.proxima pick up the screen the form
        // opens after receiving the signature.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Delivering the signature screen's result intent back to the form completes the save.
        shadowOf(formulario).receiveResult(pedido.intent, Activity.RESULT_OK, shadowOf(assinatura).getResultIntent());
        AppTeste.abrir(AppTeste.proxima(formulario), ServicosActivity.class);
        AppTeste.esperarTarefas();
        CgServicoMobile servico = db.cgServicoMobileDAO().byId(formulario.servico.getCodigoMobile());
        assertFalse(servico.getImgAssinatura().isEmpty());
        // The stored service keeps a non-empty signature image and passes validation as PRONTO.
        assertEquals("PRONTO", servico.getStatus());
    }

    @Test
    public void tagNfcChegaAoFormularioSoQuandoEleFoiAUltimaTela() throws Exception {
        Intent tag = new Intent(NfcAdapter.ACTION_TAG_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_TAG, Tag.createMockTag(new byte[]{0x01, 0x02}, new int[0], new Bundle[0], 0));
        shadowOf(servicos.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(servicos)).setEnabled(true);
        // With no form recorded yet, the NFC reader closes at once without forwarding the tag.
        assertTrue(Robolectric.buildActivity(LeitorNFC.class, tag).setup().get().isFinishing());

        // the form records itself again on return from an item
        ServicoActivity formulario = novoServico(servicos, 0);
        // Going into an item and back leaves the form as the screen to return to.
        abrirItem(formulario, 0).onBackPressed();
        // Resuming the form is what records it again, as the comment above notes.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(formulario);
        LeitorNFC leitor = Robolectric.buildActivity(LeitorNFC.class, tag).setup().get();
        AppTeste.esperarTarefas();
        // The reader forwards the tag after background work and a short delay, so both are drained
        // before its next intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent volta = shadowOf(leitor).getNextStartedActivity();
        // The tag's value is forwarded in the RFID_TAG extra.
        assertEquals("513", volta.getStringExtra("RFID_TAG"));

        ServicoActivity lido = AppTeste.abrir(volta, ServicoActivity.class).get();
        // The form reopened from the tag keeps the same motivo as the one that was left.
        assertEquals(formulario.servico.getCodigoMotivo(), lido.servico.getCodigoMotivo());
        // The tag value is filled into the seventh header field.
        assertEquals("513", ((TextInputLayout) campos(lido).get(6)).getEditText().getText().toString());
    }

    @Test
    public void linhaDaSincronizacaoAtualizaOsDadosBasicos() throws Exception {
        SincronizacaoActivity sincronizacao = Robolectric.buildActivity(SincronizacaoActivity.class).setup().get();
        // Row 0 of the sync list is the basic-data update.
        shadowOf((ListView) sincronizacao.findViewById(R.id.lista)).performItemClick(0);
        AppTeste.esperarTarefas();
        // the motivos of every module of client 12, PORTARIA's too
        assertEquals(3, db.cgMotivoMobileDAO().allAtivosPorCliente().size());
        // Seven checklist types now, against the six stored by the agendamentos fetch in the first
        // test.
        assertEquals(7, db.lkTipoChecklistDAO().all().size());
    }

    private static RecyclerView lista(ServicosActivity servicos) {
        return servicos.findViewById(R.id.servicos_recycler_view);
    }

    /** "novo serviço": the motivos come from the server and the picker opens. */
    private static AlertDialog escolherMotivo(ServicosActivity servicos) throws InterruptedException {
        servicos.findViewById(R.id.novo_servico).performClick();
        // Polls until the picker dialog exists and has its list, since the motivos are fetched
        // before it opens.
        AppTeste.esperar(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The form of a new service of the motivo at that position of the picker, its autocomplete lists fetched. */
    private static ServicoActivity novoServico(ServicosActivity servicos, int motivo) throws Exception {
        AlertDialog escolha = escolherMotivo(servicos);
        // Cleared so AppTeste.proxima returns the form started by this pick and not an earlier
        // screen.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        shadowOf(escolha).clickOnItem(motivo);
        ServicoActivity formulario = AppTeste.abrir(AppTeste.proxima(servicos), ServicoActivity.class).get();
        // Waits for the form's background loads, such as the autocomplete lists.
        AppTeste.esperarTarefas();
        return formulario;
    }

    /**
     * The header views in screen order; preencher and the tests index into this list.
     */
    private static List<View> campos(ServicoActivity formulario) {
        LinearLayout cabecalho = formulario.findViewById(R.id.cabecalho_linear_layout);
        List<View> campos = new ArrayList<>();
        for (int i = 0; i < cabecalho.getChildCount(); i++) {
            campos.add(cabecalho.getChildAt(i));
        }
        return campos;
    }

    /** Types the header values in screen order (null leaves a field as it is). */
    private static void preencher(ServicoActivity formulario, String... valores) {
        List<View> campos = campos(formulario);
        for (int i = 0; i < valores.length; i++) {
            View campo = campos.get(i);
            if (valores[i] == null) {
                continue;
            }
            // Each field type takes its value differently: autocomplete text, combo value, or the
            // EditText inside a TextInputLayout.
            if (campo instanceof AutoCompleteTextViewCabecalho) {
                ((AutoCompleteTextViewCabecalho) campo).setText(valores[i]);
            } else if (campo instanceof ComboViewCabecalho) {
                ((ComboViewCabecalho) campo).setValue(valores[i]);
            } else {
                ((TextInputLayout) campo).getEditText().setText(valores[i]);
            }
        }
    }

    /** Taps a row of a list and answers the screen it starts. */
    private static Intent tocar(Activity tela, RecyclerView lista, int linha, int id) throws InterruptedException {
        // Measuring and laying out the RecyclerView makes it create its row views; without this
        // getChildAt would find no rows.
        lista.measure(0, 0);
        lista.layout(0, 0, 1000, 3000);
        // Cleared so the returned intent is the one this tap starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        View view = lista.getChildAt(linha);
        (id == 0 ? view : view.findViewById(id)).performClick();
        return AppTeste.proxima(tela);
    }

    private static ItemActivity abrirItem(ServicoActivity formulario, int linha) throws InterruptedException {
        return AppTeste.abrir(tocar(formulario, formulario.findViewById(R.id.itens_recycler_view), linha, 0), ItemActivity.class).get();
    }

    private static ServicoActivity abrirLinha(ServicosActivity servicos, int linha) throws InterruptedException {
        return AppTeste.abrir(tocar(servicos, lista(servicos), linha, 0), ServicoActivity.class).get();
    }

    /** Evaluates every checklist item with a choice that needs no observation, moving with "próximo item". */
    private static void avaliarItens(ServicoActivity formulario) throws InterruptedException {
        ItemActivity item = abrirItem(formulario, 0);
        // One pass per checklist type, each ending with "próximo item".
        for (int i = 0; i < item.tiposChecklist.size(); i++) {
            // Whichever of these choices the current item shows is checked; none of them asks for
            // an observation or photos.
            for (int id : new int[]{R.id.radio_button_conforme, R.id.radio_button_sim, R.id.radio_button_bom}) {
                if (item.findViewById(id).isShown()) {
                    ((RadioButton) item.findViewById(id)).setChecked(true);
                }
            }
            ((SeekBar) item.findViewById(R.id.progress_pontuacao)).setProgress(80);
            item.findViewById(R.id.proximo_item_button).performClick();
        }
        // Back returns to the form with every item answered.
        item.onBackPressed();
    }

    /** "Salvar": the form hands the service to the list, which validates it. */
    private static ServicosActivity salvar(ServicoActivity formulario) throws Exception {
        // Saving starts the list screen, which validates the service in the background.
        ServicosActivity lista = AppTeste.abrir(AppTeste.clicar(formulario, R.id.salvar_servico_button), ServicosActivity.class).get();
        AppTeste.esperarTarefas();
        return lista;
    }

    /**
     * The error messages stored for that service, in DAO order.
     */
    private List<String> erros(long codigoServico) {
        List<String> mensagens = new ArrayList<>();
        for (CgErroServicoMobile erro : db.cgErroServicoMobileDAO().errosPorCodigoServico(codigoServico)) {
            mensagens.add(erro.getMsgErro());
        }
        return mensagens;
    }

    /**
     * Whether a snackbar with this text shows within two seconds of the main looper's clock (a snackbar
     * already on screen first animates out before the next one is added).
     */
    private static boolean mostrouSnackbar(Activity tela, String texto) {
        ViewGroup conteudo = tela.findViewById(android.R.id.content);
        // Forty steps of 50 ms make the two-second window, and the content view is scanned after
        // each step.
        for (int passo = 0; passo < 40; passo++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            for (int i = 0; i < conteudo.getChildCount(); i++) {
                TextView mensagem = conteudo.getChildAt(i).findViewById(R.id.snackbar_text);
                if (mensagem != null && texto.contentEquals(mensagem.getText())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The camera app writes its picture to the file the item's FileProvider uri names (files-path "fotos"). */
    private static void fotografar(ItemActivity item) throws Exception {
        // The click starts the camera for a result; the helper then plays the camera's part.
        item.findViewById(R.id.fotoButton).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(item).getNextStartedActivityForResult();
        Uri saida = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("androidx.multidex", saida.getAuthority());
        // The picture is a 4×3 JPEG written under filesDir, named by the URI's last path segment.
        try (OutputStream arquivo = new FileOutputStream(new File(item.getFilesDir(), saida.getLastPathSegment()))) {
            Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, arquivo);
        }
        // The result carries no data intent, so the item must read the photo from the file it
        // named.
        shadowOf(item).receiveResult(camera.intent, Activity.RESULT_OK, null);
    }

    /**
     * Draws one stroke on the pad through touch events, so its content is not empty.
     */
    private static void desenhar(SignaturePad pad) {
        long agora = SystemClock.uptimeMillis();
        // The stroke starts at (10,10); the five moves come 20 ms apart, each 15 px right and 8 px
        // down, ending at (85,50).
        pad.onTouchEvent(MotionEvent.obtain(agora, agora, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int i = 1; i <= 5; i++) {
            pad.onTouchEvent(MotionEvent.obtain(agora, agora + i * 20, MotionEvent.ACTION_MOVE, 10 + i * 15, 10 + i * 8, 0));
        }
        // The stroke lifts at (90,50) at 200 ms.
        pad.onTouchEvent(MotionEvent.obtain(agora, agora + 200, MotionEvent.ACTION_UP, 90, 50, 0));
    }
}
