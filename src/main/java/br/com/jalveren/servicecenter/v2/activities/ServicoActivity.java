package br.com.jalveren.servicecenter.v2.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.jalveren.localizalinhaonibus.R;
import br.com.jalveren.localizalinhaonibus.database.modelos.Passageiro;
import br.com.jalveren.localizalinhaonibus.utils.GpsUtil;
import br.com.jalveren.servicecenter.v2.activities.adapters.ErroAdapter;
import br.com.jalveren.servicecenter.v2.activities.adapters.ItemChecklistAdapter;
import br.com.jalveren.servicecenter.v2.helpers.view.fields.AutoCompleteTextViewCabecalho;
import br.com.jalveren.servicecenter.v2.helpers.view.fields.ComboViewCabecalho;
import br.com.jalveren.servicecenter.v2.helpers.view.fields.DecimalViewCabecalho;
import br.com.jalveren.servicecenter.v2.helpers.view.fields.NumberViewCabecalho;
import br.com.jalveren.servicecenter.v2.helpers.view.fields.TextViewCabecalho;
import br.com.jalveren.servicecenter.v2.helpers.view.fields.TimeViewCabecalho;
import br.com.jalveren.servicecenter.v2.repository.JalveRenDatabase;
import br.com.jalveren.servicecenter.v2.repository.enums.StatusServico;
import br.com.jalveren.servicecenter.v2.repository.models.CgChCabecalho;
import br.com.jalveren.servicecenter.v2.repository.models.CgChItemCabecalho;
import br.com.jalveren.servicecenter.v2.repository.models.CgChTipoItemCabecalho;
import br.com.jalveren.servicecenter.v2.repository.models.CgMotivoMobile;
import br.com.jalveren.servicecenter.v2.repository.models.servico.CgItemCabecalhoServico;
import br.com.jalveren.servicecenter.v2.repository.models.servico.CgServicoMobile;
import br.com.jalveren.servicecenter.v2.utils.LogonSingleton;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Form of one service: the motivo's header fields, its checklist items and the errors of the last
 * validation. "Salvar" stores the service, asks for the signature when the motivo requires one and
 * hands the service to ServicosActivity, whose rules validate it.
 */
public class ServicoActivity extends BaseActivity {

    private static final int REQUEST_ASSINATURA = 1;

    LinearLayout cabecalhoLinearLayout;
    RecyclerView itensRecyclerView;
    RecyclerView errosRecyclerView;
    Button salvarButton;

    JalveRenDatabase database;
    CgMotivoMobile motivo;
    CgServicoMobile servico;

    /**
     * Header fields in screen order, by the item description, which is also the name their values
     * are stored under (CgItemCabecalhoServico.nome).
     */
    final Map<String, View> camposCabecalho = new LinkedHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // findViews builds the form from servico and motivo, so both are loaded first.
        setContentView(R.layout.v2_servico_activity);
        database = JalveRenDatabase.getInstance(getApplicationContext());

        Bundle extras = getIntent().getExtras();

        // ServicosAdapter and LeitorNFC pass the service's codigoMobile; the motivo picker passes
        // none, and LeitorNFC passes 0 when no service was stored. Either way a new service starts.
        servico = database.cgServicoMobileDAO().byId(extras.getLong("codigoServico"));
        if (servico == null) {
            servico = novoServico(extras.getLong("codigoMotivo"));
        }
        motivo = database.cgMotivoMobileDAO().findBy(servico.getCodigoMotivo());
        setTitle(motivo.getDescricao());

        super.onCreate(savedInstanceState);
    }

    /**
     * Not stored until the first save. SEM_STATUS is the status ServicosActivity's validation
     * promotes to PRONTO.
     */
    private CgServicoMobile novoServico(long codigoMotivo) {
        Passageiro usuario = LogonSingleton.getUsuarioLogado(this);

        CgServicoMobile novo = new CgServicoMobile();
        novo.setCodigoMobile(database.cgServicoMobileDAO().nextId());
        novo.setCodigoMotivo(codigoMotivo);
        novo.setCodigoFun(Long.valueOf(usuario.getCodigoFun()));
        novo.setCodigocli(usuario.getCodigoCli().longValue());
        novo.setDataInicial(new Date());
        novo.setStatus(StatusServico.SEM_STATUS.toString());

        LatLng posicao = GpsUtil.getLocationNovo(this);
        if (posicao != null) {
            novo.setLatitudeServico(posicao.latitude);
            novo.setLongitudeServico(posicao.longitude);
        }
        return novo;
    }

    @Override
    void findViews() {
        cabecalhoLinearLayout = findViewById(R.id.cabecalho_linear_layout);
        itensRecyclerView = findViewById(R.id.itens_recycler_view);
        errosRecyclerView = findViewById(R.id.erros_recycler_view);
        salvarButton = findViewById(R.id.salvar_servico_button);

        carregarCabecalho();

        itensRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        itensRecyclerView.setAdapter(new ItemChecklistAdapter(this, servico.getCodigoMobile(),
                database.lkTipoChecklistDAO().byCodigoMotivo(servico.getCodigoMotivo())));

        errosRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        errosRecyclerView.setAdapter(new ErroAdapter(this,
                database.cgErroServicoMobileDAO().errosPorCodigoServico(servico.getCodigoMobile())));

        // A cancelled service is read-only, as in ItemActivity.
        if (StatusServico.CANCELADO.toString().equalsIgnoreCase(servico.getStatus())) {
            salvarButton.setVisibility(View.GONE);
        } else {
            salvarButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    salvarServico(null, true);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An item filled in ItemActivity shows as checked on return.
        itensRecyclerView.getAdapter().notifyDataSetChanged();

        // LeitorNFC goes on only while this is the last screen, and reopens the service stored here;
        // recorded whenever the form comes to the front, on return from an item or the signature too.
        SharedPreferences.Editor editor = getApplicationContext()
                .getSharedPreferences("jalveren.fieldservice", Context.MODE_PRIVATE).edit();
        editor.putString("ultimatela", "ServicoActivity");
        editor.putLong("servico.codigoMotivo", servico.getCodigoMotivo());
        editor.putLong("servico.codigoServico", servico.getCodigoMobile());
        editor.commit();
    }

    /**
     * One field per header item of the motivo, in the header's order, holding the value stored
     * for this service. A tag read by LeitorNFC ("RFID_TAG") goes into the first text field.
     */
    void carregarCabecalho() {
        CgChCabecalho cabecalho = database.cgChCabecalhoDAO().byCodigoMotivo(servico.getCodigoMotivo());
        if (cabecalho == null) {
            return;
        }

        for (CgChItemCabecalho item : database.cgChItemCabecalhoDAO().byCodigoCabecalho(cabecalho.getCodigo())) {
            View campo = campoCabecalho(item);
            // Only the autocomplete field has the red "- obrigatório" hint.
            if (campo instanceof AutoCompleteTextViewCabecalho && "SIM".equalsIgnoreCase(item.getObrigatorio())) {
                ((AutoCompleteTextViewCabecalho) campo).setHint("obrigatório");
            }

            CgItemCabecalhoServico valor = database.cgItemCabecalhoServicoDAO().byParams(servico.getCodigoMobile(), item.getDescricao());
            if (valor != null && valor.getValor() != null) {
                escreverValor(campo, valor.getValor());
            }

            cabecalhoLinearLayout.addView(campo);
            camposCabecalho.put(item.getDescricao(), campo);
        }

        String tag = getIntent().getStringExtra("RFID_TAG");
        if (tag != null) {
            for (View campo : camposCabecalho.values()) {
                if (campo instanceof TextViewCabecalho) {
                    escreverValor(campo, tag);
                    break;
                }
            }
        }
    }

    /**
     * The widget is chosen by the item's type (CgChTipoItemCabecalho.tipo, any case): NUMERO,
     * DECIMAL, HORA, COMBO, AUTOCOMPLETE; TEXTO and any other type give a text field.
     */
    View campoCabecalho(CgChItemCabecalho item) {
        CgChTipoItemCabecalho tipo = database.cgChTipoItemCabecalhoDAO().byId(item.getCodigoTipo());

        switch (tipo == null || tipo.getTipo() == null ? "" : tipo.getTipo().toUpperCase()) {
            case "NUMERO":
                return new NumberViewCabecalho(this, item);
            case "DECIMAL":
                return new DecimalViewCabecalho(this, item);
            case "HORA":
                return new TimeViewCabecalho(this, item);
            case "COMBO":
                return new ComboViewCabecalho(this, item);
            case "AUTOCOMPLETE":
                return new AutoCompleteTextViewCabecalho(this, item);
            default:
                return new TextViewCabecalho(this, item);
        }
    }

    private void escreverValor(View campo, String valor) {
        if (campo instanceof ComboViewCabecalho) {
            ((ComboViewCabecalho) campo).setValue(valor);
        } else if (campo instanceof AutoCompleteTextViewCabecalho) {
            ((AutoCompleteTextViewCabecalho) campo).setText(valor);
        } else {
            ((TextInputLayout) campo).getEditText().setText(valor);
        }
    }

    private String lerValor(View campo) {
        if (campo instanceof ComboViewCabecalho) {
            return ((ComboViewCabecalho) campo).getValue();
        } else if (campo instanceof AutoCompleteTextViewCabecalho) {
            return ((AutoCompleteTextViewCabecalho) campo).getValue();
        }
        return ((TextInputLayout) campo).getEditText().getText().toString();
    }

    /**
     * Stores the service and its header values. With finalizar, the signature is asked for first
     * when the motivo requires one ("SIM") and the service has none, and then the service goes to
     * ServicosActivity to be validated. dadosAssinatura is AssinaturaActivity's answer: "assinatura"
     * holds the drawn image, and "sem_assinatura" (an empty pad) leaves the service unsigned.
     */
    public void salvarServico(Intent dadosAssinatura, boolean finalizar) {
        if (StatusServico.CANCELADO.toString().equalsIgnoreCase(servico.getStatus())) {
            return;
        }

        if (dadosAssinatura != null) {
            servico.setImgAssinatura(dadosAssinatura.getStringExtra("assinatura"));
        }

        // An edited ERRO service is validated afresh from SEM_STATUS.
        if (finalizar && StatusServico.ERRO.toString().equalsIgnoreCase(servico.getStatus())) {
            servico.setStatus(StatusServico.SEM_STATUS.toString());
        }

        servico.setDataAlteracao(new Date());

        // update, not insert, for a stored service: INSERT OR REPLACE would delete its items,
        // photos and header values through the foreign-key cascade.
        if (database.cgServicoMobileDAO().byId(servico.getCodigoMobile()) == null) {
            database.cgServicoMobileDAO().insert(servico);
        } else {
            database.cgServicoMobileDAO().update(servico);
        }

        for (Map.Entry<String, View> campo : camposCabecalho.entrySet()) {
            CgItemCabecalhoServico valor = database.cgItemCabecalhoServicoDAO().byParams(servico.getCodigoMobile(), campo.getKey());
            if (valor == null) {
                valor = new CgItemCabecalhoServico();
                valor.setCodigoMobile(database.cgItemCabecalhoServicoDAO().nextId());
                valor.setCodigoServicoMobile(servico.getCodigoMobile());
                valor.setNome(campo.getKey());
            }
            valor.setValor(lerValor(campo.getValue()));

            database.cgItemCabecalhoServicoDAO().insert(valor);
        }

        if (!finalizar) {
            return;
        }

        if (dadosAssinatura == null && "SIM".equalsIgnoreCase(motivo.getAssinatura()) && servico.getImgAssinatura() == null) {
            startActivityForResult(new Intent(this, AssinaturaActivity.class), REQUEST_ASSINATURA);
            return;
        }

        // ServicosActivity validates the service named by "atualizarStatus" and lists it.
        Intent intent = new Intent(this, ServicosActivity.class);
        intent.putExtra("atualizarStatus", servico.getCodigoMobile());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Leaving the signature screen with back keeps the service as saved, not yet validated.
        if (requestCode == REQUEST_ASSINATURA && resultCode == RESULT_OK) {
            salvarServico(data, true);
        }
    }
}
