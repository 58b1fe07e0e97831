/*
 * Shows a form for editing the stored passenger's profile and saves it. On creation it reads the
 * passenger code from private preferences, loads that passenger through PassageiroDAO, and fills
 * the text fields and two spinners (schedule and class). Each spinner list gets an extra "Nenhum"
 * entry with code 0. Spinner listeners keep the chosen codes in fields. A switch can replace the
 * address with one geocoded from the device's best last-known location, recording the coordinates
 * as the pickup point. Saving requires the CPF, writes a new Passageiro built from the form
 * through the DAO and, on success, starts EnviaDadosPassageiroAsyncTask for the same code.
 */
package br.com.jalveren.localizalinhaonibus.activities.passageiro;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import br.com.jalveren.localizalinhaonibus.R;
import br.com.jalveren.localizalinhaonibus.activities.actionbar.BaseActionBar;
import br.com.jalveren.localizalinhaonibus.activities.adapters.HoraPassageiroAdapter;
import br.com.jalveren.localizalinhaonibus.activities.adapters.TurmaPassageiroAdapter;
import br.com.jalveren.localizalinhaonibus.activities.helpers.permissions.LocationPermissions;
import br.com.jalveren.localizalinhaonibus.database.dao.HoraPassageiroDAO;
import br.com.jalveren.localizalinhaonibus.database.dao.PassageiroDAO;
import br.com.jalveren.localizalinhaonibus.database.dao.TurmaPassageiroDAO;
import br.com.jalveren.localizalinhaonibus.database.modelos.HoraPassageiro;
import br.com.jalveren.localizalinhaonibus.database.modelos.Passageiro;
import br.com.jalveren.localizalinhaonibus.database.modelos.TurmaPassageiro;
import br.com.jalveren.localizalinhaonibus.tasks.EnviaDadosPassageiroAsyncTask;

import java.util.List;
import java.util.Locale;

/**
 * Activity behind the passenger edit screen; it relies on BaseActionBar for the action bar and
 * supplies the colors and header image through the overrides at the end.
 */
public class AtualizarCadastroPassageiro extends BaseActionBar {

    /**
     * Name of the private SharedPreferences file from which the passenger code is read; if no code
     * is stored there, the lookup falls back to code 0.
     */
    private static final String ARQUIVO_PREFERENCIAS = "Informacoes";

    private EditText nome;
    private EditText cpf;
    private EditText email;
    private EditText telefoneComercial;
    private EditText telefoneCelular;
    private EditText telefoneResidencial;
    private EditText cep;
    private EditText bairro;
    private EditText cidade;
    private EditText estado;
    private EditText endereco;
    private EditText numero;
    private EditText complemento;
    private Spinner spinnerHorarioPassageiro;
    private Spinner spinnerTurmaPassageiro;
    private Switch atualizarEndereco;

    /**
     * Lists backing the two spinners; each gets a trailing "Nenhum" entry appended after loading,
     * so positions and codes differ.
     */
    private List<HoraPassageiro> horarioPassageiro;
    private List<TurmaPassageiro> turmaPassageiro;

    /**
     * Code read from preferences; it is used both to load the passenger and as the key for the
     * update and the send.
     */
    private Integer codigoPassageiro;

    /**
     * Passenger as loaded at start; it is kept so that turning the address switch off can put the
     * stored address values back.
     */
    private Passageiro passageiro;
    /**
     * Holds the schedule code (the adapter's item id), not the spinner position; 0 means "Nenhum"
     * or that nothing was loaded.
     */
    private int horarioSelecionado = 0;
    private int turmaSelecionada = 0;
    /**
     * Pickup point written on save; it starts as the stored value and is replaced by coordinates
     * when the address is taken from the location.
     */
    private String pontoIdaInformado = "";
    /**
     * Only set by the class spinner listener, so it stays empty until that spinner reports a
     * selection.
     */
    private String nomeTurma = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the base class's setup runs with this
        // screen's views already present.
        setContentView(R.layout.editar_passageiro);
        super.onCreate(savedInstanceState);
            getSupportActionBar().getTitle();
            String titulo = getResources().getText(R.string.editar_dados_passageiro).toString();
            getSupportActionBar().setTitle(titulo);

            iniciaDados();
    }

    /**
     * Inicia a carga dos dados da tela.
     */
    private void iniciaDados() {

        nome = (EditText) findViewById(R.id.nome);
        cpf = (EditText) findViewById(R.id.cpf);
        spinnerHorarioPassageiro = findViewById(R.id.horario);
        spinnerHorarioPassageiro.setEnabled(true);

        spinnerTurmaPassageiro = findViewById(R.id.turma);
        spinnerTurmaPassageiro.setEnabled(true);

        email = (EditText) findViewById(R.id.email);
        telefoneComercial = (EditText) findViewById(R.id.telefone_comercial);
        telefoneCelular = (EditText) findViewById(R.id.telefone_celular);
        telefoneResidencial = (EditText) findViewById(R.id.telefone_residencial);
        cep = (EditText) findViewById(R.id.cep);
        bairro = (EditText) findViewById(R.id.bairro);
        cidade = (EditText) findViewById(R.id.cidade);
        estado = (EditText) findViewById(R.id.estado);
        endereco = (EditText) findViewById(R.id.endereco);
        numero = (EditText) findViewById(R.id.numero);
        complemento = (EditText) findViewById(R.id.complemento);
        atualizarEndereco = (Switch)  findViewById(R.id.atualizar_endereco);

        // getInt returns 0 when no code was saved, and the lookup below is then made with code 0.
        SharedPreferences prefs = getContext().getSharedPreferences(ARQUIVO_PREFERENCIAS, Context.MODE_PRIVATE);
        codigoPassageiro = prefs.getInt("CODIGO", 0);

        // Consulta no banco de dados os dados do passageiro
        PassageiroDAO dao = new PassageiroDAO(getContext());
        passageiro = dao.buscaInformacoes(codigoPassageiro);

        // With no passenger, or a passenger without a name, nothing below runs: the fields stay
        // empty, the spinners get no adapter and the switch has no listener, while saving still
        // uses the default codes 0.
        if (null != passageiro && passageiro.getNome() != null) {
            nome.setText(passageiro.getNome());
            cpf.setText(passageiro.getCpf());
            email.setText(passageiro.getEmail());
            telefoneComercial.setText(passageiro.getTelefoneComercial());
            telefoneCelular.setText(passageiro.getTelefoneCelular());
            telefoneResidencial.setText(passageiro.getTelefoneResidencial());
            cep.setText(passageiro.getCep());
            bairro.setText(passageiro.getBairro());
            cidade.setText(passageiro.getCidade());
            estado.setText(passageiro.getEstado());
            endereco.setText(passageiro.getEndereco());
            numero.setText(passageiro.getNumero());
            complemento.setText(passageiro.getComplemento());
            pontoIdaInformado = passageiro.getPontoIda();

            HoraPassageiroDAO horaPassageiroDAO = new HoraPassageiroDAO(getContext());
            horarioPassageiro = horaPassageiroDAO.buscaTodosHorarios();

            // Placeholder for "no schedule", with code 0, appended at the end of the loaded list,
            // so a passenger whose schedule code is 0 gets the last position selected.
            HoraPassageiro hNenhum = new HoraPassageiro();
            hNenhum.setCodigo(0);
            hNenhum.setDescricao("Nenhum");
            horarioPassageiro.add(hNenhum);

            final HoraPassageiroAdapter adapterHorarioPassageiro = new HoraPassageiroAdapter(getContext(),
                    android.R.layout.simple_spinner_item, horarioPassageiro);
            spinnerHorarioPassageiro.setAdapter(adapterHorarioPassageiro);

            // Finds the position whose id equals the stored code; for example, with loaded codes
            // 3, 5 and 8 plus the placeholder and a stored code of 5, position 1 is selected. If
            // no id matches, the spinner keeps its default position.
            for (int i = 0; i < horarioPassageiro.size(); i++) {
                if(adapterHorarioPassageiro.getItemId(i) == passageiro.getCodigoHorario().intValue()){
                    spinnerHorarioPassageiro.setSelection(i);
                    break;
                }
            }

            // Seeded from the stored code so that a save without touching the spinner keeps the
            // current schedule.
            horarioSelecionado = passageiro.getCodigoHorario();

            spinnerHorarioPassageiro.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The id, not the position, is stored, so the saved value is the schedule
                    // code.
                    horarioSelecionado = (int) adapterHorarioPassageiro.getItemId(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }

            });

            TurmaPassageiroDAO turmaPassageiroDAO = new TurmaPassageiroDAO(getContext());
            turmaPassageiro = turmaPassageiroDAO.buscaTodasTurmas();

            // Same placeholder scheme as the schedule list, with code 0 at the end.
            TurmaPassageiro tNenhuma = new TurmaPassageiro();
            tNenhuma.setCodigo(0);
            tNenhuma.setDescricao("Nenhum");
            turmaPassageiro.add(tNenhuma);


            final TurmaPassageiroAdapter adapterTurmaPassageiro = new TurmaPassageiroAdapter(getContext(),
                    android.R.layout.simple_spinner_item, turmaPassageiro);
            spinnerTurmaPassageiro.setAdapter(adapterTurmaPassageiro);

            for (int i = 0; i < turmaPassageiro.size(); i++) {
                if(adapterTurmaPassageiro.getItemId(i) == passageiro.getCodigoTurma().intValue()){
                    spinnerTurmaPassageiro.setSelection(i);
                    break;
                }
            }

            // Seeded like the schedule code; nomeTurma, by contrast, gets no seed here and is only
            // filled by the listener.
            turmaSelecionada = passageiro.getCodigoTurma();

            spinnerTurmaPassageiro.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    turmaSelecionada = (int) adapterTurmaPassageiro.getItemId(position);
                    // Keeps the class description alongside its code, since the save writes both.
                    nomeTurma = adapterTurmaPassageiro.getDescricao(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }

            });

            atualizarEndereco.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Turning the switch on asks for confirmation first; only the positive button
                    // triggers the location lookup, so the fields do not change before that.
                    if (isChecked) {
                        new AlertDialog.Builder(getContext())
                            .setTitle("Atenção")
                            .setMessage("É necessário que você esteja na sua residência para buscar o endereço correto. Você só precisará informar o número e o complemente, se necessário.  Deseja realmente alterar o endereço?")
                        .setPositiveButton(R.string.sim, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        buscaLocalizacaoAtual();
                                    }
                                })
                        .setNegativeButton(R.string.nao, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Unchecking here fires this listener again with false,
                                        // which writes the stored address back into the fields;
                                        // since nothing was changed yet, the fields keep their
                                        // values.
                                        atualizarEndereco.setChecked(false);
                                        dialog.dismiss();
                                    }
                                })
                            .setIcon(android.R.drawable.ic_dialog_alert).show();
                    } else {
                        // The stored pickup point is restored along with the text fields.
                        pontoIdaInformado = passageiro.getPontoIda();
                        cep.setText(passageiro.getCep());
                        bairro.setText(passageiro.getBairro());
                        cidade.setText(passageiro.getCidade());
                        estado.setText(passageiro.getEstado());
                        endereco.setText(passageiro.getEndereco());
                        numero.setText(passageiro.getNumero());
                        complemento.setText(passageiro.getComplemento());
                    }
                }
            });
        }
    }

    /**
     * Fills the address fields from the device's last known position through the Geocoder, and
     * sets the pickup point to that position's coordinates.
     */
    private void buscaLocalizacaoAtual() {
        // When neither fine nor coarse location is granted, the permission helper is asked to
        // check for them; execution then carries on to the lookup below in the same call.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            LocationPermissions locationPermissions = new LocationPermissions(this);
            locationPermissions.verifyPermissionsForAccessLocations();
        }

        LocationManager mLocationManager = (LocationManager) getApplicationContext().getSystemService(LOCATION_SERVICE);
        Location l = null;
        // Only enabled providers are checked, and only their cached fixes; no new fix is
        // requested, so a device without a recent fix ends with no location.
        for (String provider : mLocationManager.getProviders(true)) {
            Location lAux = mLocationManager.getLastKnownLocation(provider);
            if (lAux == null) {
                continue;
            }

            // getAccuracy is a radius in meters, so the smaller value wins: a GPS fix of 12 m
            // replaces a network fix of 40 m, and providers without a fix are skipped.
            if (l == null || lAux.getAccuracy() < l.getAccuracy()) {
                l = lAux;
            }
        }

        if (l != null) {

            try {
                double latitude = l.getLatitude();
                double longitude = l.getLongitude();

                Geocoder geocoder = new Geocoder(getContext(), Locale.getDefault());
                // Asks for at most one address; an empty result makes address.get(0) below throw,
                // and the catch turns that into the "not found" message.
                List<Address> address = geocoder.getFromLocation(latitude, longitude, 1);

                // This is stored as "(lat,lon)" using Java's double formatting, for example
                // "(-23.5,-46.6)". It is set before the address is parsed. A failure further
                // down switches the option off, which puts the stored point back.
                pontoIdaInformado = "(" + latitude + "," + longitude + ")";

                String endereco = "";
                String numero = "";
                String bairro = "";

                // The first address line is split on commas: the first part is the street, and the
                // second, split on "-", gives the number and the neighborhood. For "Rua A, 123 -
                // Centro, ..." this yields "Rua A", "123" and "Centro"; without a second part or a
                // dash, the number or neighborhood stays empty.
                if (address.get(0).getAddressLine(0) != null) {
                    String[] partesEndereco = address.get(0).getAddressLine(0).split(",");
                    endereco = partesEndereco[0].trim();
                    if (partesEndereco != null && partesEndereco.length > 1 && partesEndereco[1] != null) {
                        String[] partesNumero = partesEndereco[1].split("-");
                        numero = partesNumero[0].trim();
                        if (partesNumero != null && partesNumero.length > 1 && partesNumero[1] != null) {
                            bairro = partesNumero[1].trim();
                        }
                    }
                }

                // Postal code, city (sub-admin area) and state (admin area) come straight from the
                // Address and may be null, in which case setText leaves the field empty.
                String cep = address.get(0).getPostalCode();
                String cidade = address.get(0).getSubAdminArea(); //municipio
                String pais = address.get(0).getCountryName();
                String estado = address.get(0).getAdminArea();

                // The complement field is left as it is, matching the dialog's note that the user
                // fills in the number and complement.
                this.cep.setText(cep);
                this.bairro.setText(bairro);
                this.cidade.setText(cidade);
                this.estado.setText(estado);
                this.endereco.setText(endereco);
                this.numero.setText(numero);

            } catch (Exception ex) {
                ex.printStackTrace();
                Toast.makeText(getContext(), "Endereço não encontrado.", Toast.LENGTH_LONG).show();
                // Besides the pickup point, the switch listener also restores every address text
                // field, including any already overwritten above.
                atualizarEndereco.setChecked(false);
            }
        } else {
            // In this case the switch stays on and the pickup point is unchanged, since no
            // location was read.
            Toast.makeText(getContext(), "Localização não encontrada.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Saves the form: the CPF is required, and when it is present a new Passageiro is built
     * entirely from the current field values, not from the loaded one.
     */
    private void inserir() {
        try {
            // An empty CPF only marks the field and focuses it; nothing is saved or sent.
            if (cpf.getText().toString().isEmpty()) {
                cpf.setError("Campo Obrigatório");
                cpf.requestFocus();
            } else {
                Passageiro passageiro = new Passageiro();
                passageiro.setNome(nome.getText().toString());
                passageiro.setCpf(cpf.getText().toString());
                passageiro.setEmail(email.getText().toString());
                passageiro.setTelefoneComercial(telefoneComercial.getText().toString());
                passageiro.setTelefoneCelular(telefoneCelular.getText().toString());
                passageiro.setTelefoneResidencial(telefoneResidencial.getText().toString());
                passageiro.setCep(cep.getText().toString());
                passageiro.setBairro(bairro.getText().toString());
                passageiro.setCidade(cidade.getText().toString());
                passageiro.setEstado(estado.getText().toString());
                passageiro.setEndereco(endereco.getText().toString());
                passageiro.setNumero(numero.getText().toString());
                passageiro.setComplemento(complemento.getText().toString());
                // The code comes from preferences, so the update targets the passenger loaded at
                // start.
                passageiro.setCodigo(codigoPassageiro);
                passageiro.setCodigoHorario(horarioSelecionado);
                passageiro.setCodigoTurma(turmaSelecionada);
                passageiro.setTurma(nomeTurma);
                passageiro.setPontoIda(pontoIdaInformado);

                PassageiroDAO dao = new PassageiroDAO(getContext());
                // The result of atualizar decides between the success and failure messages; the
                // send below only starts after the local update succeeds.
                boolean sucess = dao.atualizar(passageiro);

                if (sucess) {
                    Toast.makeText(getContext(), "Dados atualizados com sucesso!", Toast.LENGTH_LONG).show();
                    // Envia os dados do passageiro.

                    EnviaDadosPassageiroAsyncTask enviaDadosPassageiroAsyncTask = new EnviaDadosPassageiroAsyncTask(getContext(), codigoPassageiro);
                    // The task receives the passenger code, not the object built here.
                    enviaDadosPassageiroAsyncTask.execute();
                } else {
                    Toast.makeText(getContext(), "Não foi possível atualizar as informações!", Toast.LENGTH_LONG).show();
                }
            }

        } catch (Exception e) {
            // Any exception is only printed; the user sees no message in that case.
            e.printStackTrace();
        }
    }

    /**
     * Public and taking a View so it can be bound as a click handler; the View itself is not used.
     */
    public void atualizarDadosPassageiro(View view) {
        inserir();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button closes the screen, and the event is still passed to the base class
        // afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns the activity itself; it is used wherever a Context is needed, including inside the
     * anonymous listeners, where this would refer to the listener.
     */
    protected Context getContext(){
        return this;
    }

    @Override
    public int getDefaultColor() {
        // Action bar color resource for this screen, supplied to the base class.
        return R.color.menu_editar_passageiro;
    }

    @Override
    public int getDefaultDarkColor() {
        // Darker variant of the same color, also supplied to the base class.
        return R.color.menu_editar_passageiro_dark;
    }

    @Override
    public int getImageDrawableHeader() {
        // Header image resource supplied to the base class.
        return R.drawable.meu_onibus_opacidade_40;
    }

}
