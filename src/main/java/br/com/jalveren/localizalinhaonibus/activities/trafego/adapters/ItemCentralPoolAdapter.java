/*
 * Binds a list of Trafego records to rows of a RecyclerView, showing the plate, a status label,
 * the departure and arrival times reformatted from yyyy-MM-dd HH:mm:ss to dd/MM/yyyy HH:mm, and
 * the driver name. onCreateViewHolder inflates the row layout into an ItemCentralPoolHolder, and
 * onBindViewHolder fills that holder and attaches a click handler. Tapping a row whose status is
 * "1" loads the stored Empresa into LogonSingleton, saves two action-bar color resource ids to the
 * Informacoes preferences and opens RotaActivity with the trip code. Any other status only shows a
 * toast.
 */
package br.com.jalveren.localizalinhaonibus.activities.trafego.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import br.com.jalveren.localizalinhaonibus.R;
import br.com.jalveren.localizalinhaonibus.activities.trafego.RotaActivity;
import br.com.jalveren.localizalinhaonibus.activities.trafego.holders.ItemCentralPoolHolder;
import br.com.jalveren.localizalinhaonibus.database.dao.EmpresaDAO;
import br.com.jalveren.localizalinhaonibus.database.modelos.Empresa;
import br.com.jalveren.localizalinhaonibus.database.modelos.trafego.Trafego;
import br.com.jalveren.servicecenter.v2.utils.LogonSingleton;

import java.text.SimpleDateFormat;
import java.util.List;

public class ItemCentralPoolAdapter extends RecyclerView.Adapter<ItemCentralPoolHolder> {

    /**
     * Preference keys written by the row click; they are public, so other classes can read the
     * same keys.
     */
    public static final String COLOR_ACTION_BAR = "color.action.bar";
    public static final String COLOR_DARK_ACTION_BAR = "color.dark.action.bar";
    private final Context context;
    /**
     * Holds the caller's list by reference. getItemCount treats a null list as empty.
     */
    private List<Trafego> trafegos;
    private static final String ARQUIVO_PREFERENCIAS = "Informacoes";
    /**
     * Display format. sdfConvert parses the stored format, and both formatters are static, so
     * every adapter instance shares them.
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm");
    private static SimpleDateFormat sdfConvert = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public ItemCentralPoolAdapter(Context context, List<Trafego> trafegos) {
        this.context = context;
        this.trafegos = trafegos;
    }

    @Override
    public ItemCentralPoolHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.adapter_item_central_pool, parent, false);
        return new ItemCentralPoolHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemCentralPoolHolder holder, int position) {
        Trafego tra = trafegos.get(position);
        holder.placa.setText(tra.getPlaca());
        // Fallback label for a null status or any code other than the five mapped below.
        String texto = "-------";

        if (tra != null && tra.getStatus() != null && tra.getStatus().equalsIgnoreCase("7")) {
            texto = "Aguardando Confirmação";
        } else if (tra != null && tra.getStatus() != null && tra.getStatus().equalsIgnoreCase("5")) {
            texto = "Agendamento Aprovado";
        } else if (tra != null && tra.getStatus() != null && tra.getStatus().equalsIgnoreCase("1")) {
            texto = "Confirmação de Saída";
        } else if (tra != null && tra.getStatus() != null && tra.getStatus().equalsIgnoreCase("4")) {
            texto = "Confirmação de Chegada";
        } else if (tra != null && tra.getStatus() != null && tra.getStatus().equalsIgnoreCase("9")) {
            texto = "Finalizado Motorista";
        }
        holder.status.setText(texto);

        // Parse errors are swallowed, so a bad date leaves this field empty instead of
        // breaking the bind.
        holder.dataSaida.setText("");
        if (tra.getDataSaida() != null) {
            try {
                holder.dataSaida.setText(sdf.format(sdfConvert.parse(tra.getDataSaida())));
            } catch (Exception e) {
            }
        }

        // Cleared before each bind because holders are recycled; without this, a row with no
        // arrival date would show a previous row's value.
        holder.dataChegada.setText("");
        if (tra.getDataChegada() != null) {
            try {
                holder.dataChegada.setText(sdf.format(sdfConvert.parse(tra.getDataChegada())));
            } catch (Exception e) {}
        }

        // Cleared for the same recycling reason as the dates above.
        holder.motorista.setText("");
        if (tra.getMotorista() != null) {
            holder.motorista.setText(tra.getMotorista());
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only status "1" opens the route screen, and the toast in the else branch names
                // that state.
                if (tra != null && tra.getStatus() != null && tra.getStatus().equalsIgnoreCase("1")) {
                    EmpresaDAO dao = new EmpresaDAO(context);
                    Empresa empresa = dao.selecionaEmpresa();
                    // With no stored Empresa, LogonSingleton keeps whatever server settings it
                    // already holds.
                    if (empresa != null) {
                        LogonSingleton.setGrupoAcessoServidor(empresa.getGrupoAcesso());
                        String ip = empresa.getEnderecoServidor();
                        LogonSingleton.setUrlServidor(ip, context);
                    }

                    // The keys store color resource ids, not resolved color values.
                    SharedPreferences.Editor editor = context.getSharedPreferences(ARQUIVO_PREFERENCIAS, Context.MODE_PRIVATE).edit();

                    editor.putInt(ItemCentralPoolAdapter.COLOR_ACTION_BAR, R.color.menu_central_pool);
                    editor.putInt(ItemCentralPoolAdapter.COLOR_DARK_ACTION_BAR, R.color.menu_central_pool_dark);
                    // commit writes synchronously, so both values are stored before startActivity
                    // runs.
                    editor.commit();

                    Intent i = new Intent(context, RotaActivity.class);
                    // NEW_TASK lets startActivity work even when context is not an Activity.
                    // CLEAR_TOP reuses an existing RotaActivity by finishing the activities above
                    // it.
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The trip code travels as a string under the key codigoTra, so
                    // getCodigoTrafego must not be null here.
                    i.putExtra("codigoTra", tra.getCodigoTrafego().toString());
                    context.startActivity(i);
                } else {
                    Toast.makeText(context, "A viagem deve estar no status de 'Confirmação de Saída'", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so no bind is ever attempted.
        return trafegos == null ? 0 : trafegos.size();
    }


}
