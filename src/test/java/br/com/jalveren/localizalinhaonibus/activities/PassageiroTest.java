/*
 * Drives the passenger-update screen with Robolectric. The setup logs in, picks the update item in
 * the main menu, waits for background work and opens the last activity the menu started, so each
 * test begins on a loaded AtualizarCadastroPassageiro. The tests edit fields, press the button
 * labelled Salvar and read the stored record for passenger 1001 back through PassageiroDAO. One
 * test deletes the local database and logs in again, so what it checks after that came from the
 * server. A Geocoder shadow gives the address lookup a fixed answer.
 */
package br.com.jalveren.localizalinhaonibus.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import br.com.jalveren.localizalinhaonibus.AppTeste;
import br.com.jalveren.localizalinhaonibus.R;
import br.com.jalveren.localizalinhaonibus.activities.adapters.TurmaPassageiroAdapter;
import br.com.jalveren.localizalinhaonibus.activities.onibus.MenuOnibusActivity;
import br.com.jalveren.localizalinhaonibus.activities.passageiro.AtualizarCadastroPassageiro;
import br.com.jalveren.localizalinhaonibus.database.dao.PassageiroDAO;
import br.com.jalveren.localizalinhaonibus.database.modelos.Passageiro;

/** Passenger update from the main menu, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class PassageiroTest {

    /**
     * Kept as a Context, so a test can delete the app database after the update screen has opened.
     */
    private MenuOnibusActivity menu;
    private AtualizarCadastroPassageiro tela;

    /** The menu item fetches the time and class lists; the screen the fetch opens shows them. */
    @Before
    public void abrirAtualizacao() throws Exception {
        // Each esperarTarefas call lets background work finish, so the next step reads settled
        // state.
        menu = AppTeste.logado().get();
        AppTeste.esperarTarefas();
        // The menu item only starts a fetch. The activity it opens is known only after the second
        // esperarTarefas.
        menu.onOptionsItemSelected(new RoboMenuItem(R.id.menu_atualizar_passageiro));
        AppTeste.esperarTarefas();
        Intent ultima = null;
        // Drains the queue of activities the menu started and keeps only the last one, which is
        // the screen the finished fetch opened.
        for (Intent proxima; (proxima = shadowOf(menu).getNextStartedActivity()) != null; ) {
            ultima = proxima;
        }
        tela = AppTeste.abrir(ultima, AtualizarCadastroPassageiro.class).get();
    }

    @Test
    public void mostraPassageiroEListasGuardaEEnviaAoServidor() throws Exception {
        assertEquals("Ana Paula Ribeiro", texto(R.id.nome));
        Spinner horario = tela.findViewById(R.id.horario);
        Spinner turma = tela.findViewById(R.id.turma);
        // The time spinner holds 5 entries. The class adapter's item 6 is "Nenhum", and that id is
        // the one preselected from the stored passenger.
        assertEquals(5, horario.getCount());
        assertEquals("Nenhum", ((TurmaPassageiroAdapter) turma.getAdapter()).getDescricao(6));
        assertEquals(2, horario.getSelectedItemId());
        assertEquals(6, turma.getSelectedItemId());

        ((EditText) tela.findViewById(R.id.email)).setText("ana.nova@example.com");
        // Position 1 is the class that reads back as "TURMA B" after the login below.
        turma.setSelection(1);
        salvar();
        AppTeste.esperarTarefas();
        assertEquals("ana.nova@example.com", new PassageiroDAO(tela).buscaInformacoes(1001).getEmail());

        // a new install logs in again and gets the changed record from the server
        menu.deleteDatabase("localiza_linha_mobile");
        AppTeste.entrar(AppTeste.abrirLogin().get(), AppTeste.GRUPO, AppTeste.CARTAO);
        AppTeste.esperarTarefas();
        assertEquals("ana.nova@example.com", new PassageiroDAO(tela).buscaInformacoes(1001).getEmail());
        assertEquals("TURMA B", new PassageiroDAO(tela).buscaTurma(1001).getTurma());
    }

    @Test
    public void cpfVazioERecusadoNoCampo() throws Exception {
        ((EditText) tela.findViewById(R.id.cpf)).setText("");
        ((EditText) tela.findViewById(R.id.email)).setText("outro@example.com");
        salvar();
        AppTeste.esperarTarefas();
        // An empty CPF puts the error text on its field. The stored e-mail stays the old one, so
        // saving stops before anything is written.
        assertEquals("Campo Obrigatório", ((EditText) tela.findViewById(R.id.cpf)).getError().toString());
        assertEquals("ana.ribeiro@example.com", new PassageiroDAO(tela).buscaInformacoes(1001).getEmail());
    }

    /**
     * The Geocoder at the passenger's home (Robolectric's ShadowGeocoder keeps its answer per instance, and the
     * screen makes its own).
     */
    @Implements(Geocoder.class)
    public static class GeocoderDaCasa {
        /**
         * Answers every coordinate with one address. Its single address line holds street, number,
         * district, city and state, and the sub-admin area holds the city.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maximo) {
            // Worked case: the line "Rua das Flores, 45 - Centro, Contagem - MG" ends up in the
            // fields as street "Rua das Flores", number "45" and district "Centro", and the city
            // field gets "Contagem".
            Address endereco = new Address(Locale.getDefault());
            endereco.setAddressLine(0, "Rua das Flores, 45 - Centro, Contagem - MG");
            endereco.setSubAdminArea("Contagem");
            return Collections.singletonList(endereco);
        }
    }

    @Test
    @Config(shadows = GeocoderDaCasa.class)
    public void chaveDeEnderecoPreencheEnderecoDaLocalizacao() throws Exception {
        LocationManager gps = (LocationManager) tela.getSystemService(Context.LOCATION_SERVICE);
        Location aqui = new Location(LocationManager.GPS_PROVIDER);
        aqui.setLatitude(-19.9);
        aqui.setLongitude(-44.0);
        // The provider is enabled and its last fix is set, so the screen can read a position
        // without waiting for location updates.
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(gps).setLastKnownLocation(LocationManager.GPS_PROVIDER, aqui);

        ((Switch) tela.findViewById(R.id.atualizar_endereco)).setChecked(true);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the confirm button posted to the main thread before the fields are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Rua das Flores", texto(R.id.endereco));
        assertEquals("45", texto(R.id.numero));
        assertEquals("Centro", texto(R.id.bairro));
        assertEquals("Contagem", texto(R.id.cidade));

        salvar();
        AppTeste.esperarTarefas();
        Passageiro guardado = new PassageiroDAO(tela).buscaInformacoes(1001);
        assertEquals("Rua das Flores", guardado.getEndereco());
        // The pickup point is stored as "(lat,lng)" built from the fix -19.9, -44.0.
        assertEquals("(-19.9,-44.0)", guardado.getPontoIda());
    }

    private String texto(int id) {
        return ((EditText) tela.findViewById(id)).getText().toString();
    }

    /** The "Salvar" button (android:onClick="atualizarDadosPassageiro"). */
    private void salvar() {
        ArrayList<View> botoes = new ArrayList<>();
        // get(0) takes the first view whose text matches. With no match the list is empty and get
        // throws IndexOutOfBoundsException.
        tela.getWindow().getDecorView().findViewsWithText(botoes, "Salvar", View.FIND_VIEWS_WITH_TEXT);
        botoes.get(0).performClick();
    }
}
