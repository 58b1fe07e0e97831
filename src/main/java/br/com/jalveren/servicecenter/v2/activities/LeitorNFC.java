/*
 * Receives an NFC tag scan and forwards the tag's id to ServicoActivity. onCreate goes on only
 * when "ultimatela" in the shared preferences is "ServicoActivity"; otherwise it finishes at once.
 * With an adapter present and enabled, IniciaOcupacao reads the tag id from the launching intent,
 * adds the stored reason and service codes, and starts ServicoActivity after a one-second delay on
 * the main thread. Back or the home arrow opens ServicosActivity and finishes.
 */
package br.com.jalveren.servicecenter.v2.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MenuItem;

import br.com.jalveren.localizalinhaonibus.R;
import br.com.jalveren.servicecenter.v2.errors.ExceptionNfc;

public class LeitorNFC extends BaseActivity {
    private SharedPreferences sp;
    private String ultimaTela = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sp = getContext().getSharedPreferences(
                "jalveren.fieldservice", Context.MODE_PRIVATE);
        ultimaTela = sp.getString("ultimatela", "");

        // The comparison ignores case; an empty or different value ends the screen without reading
        // anything.
        if (ultimaTela != null && !ultimaTela.isEmpty() && ultimaTela.equalsIgnoreCase("ServicoActivity")) {
            setContentView(R.layout.leitor_nfc);
            NfcAdapter nfcAdapter=null;
            try {
                nfcAdapter = NfcAdapter.getDefaultAdapter(getContext());
                // Throws when the adapter is missing or disabled. Either exception is caught below
                // without a message, which leaves the layout shown and no tag read.
                verificaNfc(nfcAdapter);
                if (nfcAdapter != null) {
                    try {
                        // getContext returns this activity, so this is its own launching intent.
                        Intent intent = ((Activity) getContext()).getIntent();
                        nfcHandler(intent);

                    } catch (Exception e) {
                        Log.e("LeituraNFCService", e.getMessage());
                    }
                }
            } catch (ExceptionNfc exceptionNfc) {
            }

        } else {
            finish();
        }
    }

    // Verifica se o equipamento suporta nfc
    private void verificaNfc(final NfcAdapter nfcAdapter) throws ExceptionNfc {
        if (nfcAdapter == null)
            throw new ExceptionNfc("O dispositivo não suporta a tecnologia NFC.");
        if (!nfcAdapter.isEnabled()) {
            throw new ExceptionNfc("NFC Desabilitado.");
        }
    }

    public void nfcHandler(final Intent intent) throws Exception {
        new IniciaOcupacao(intent).execute();
    }

    /**
     * Reads the bytes as a little-endian unsigned number, where byte i is weighted by 256 to the
     * power i. For example, {0x01, 0x02} gives 1 + 2 × 256 = 513. The 0xff mask turns negative
     * Java bytes into 0 to 255, so (byte) 0xFF counts as 255.
     */
    public static String getDec(byte[] bytes) {
        String tag = "";
        try{
            long result = 0;
            long factor = 1;

            for (int i = 0; i < bytes.length; ++i) {
                long value = bytes[i] & 0xffl;
                result += value * factor;
                factor *= 256l;
            }

            tag = String.valueOf(result);
        }catch(Exception e) {
        }
        return tag;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home arrow takes the same path as the back key.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Instead of returning a result, back opens ServicosActivity and closes this screen.
        Intent intent = new Intent(getContext(), ServicosActivity.class);
        startActivity(intent);
        finish();
    }

    public class IniciaOcupacao extends AsyncTask<Void, Void, String> {
        private Intent intent;

        public IniciaOcupacao(Intent intent) {
            this.intent = intent;
        }

        @Override
        protected String doInBackground(Void... params) {
            // Both codes default to 0 when they were never stored.
            Long codigoMotivo = sp.getLong("servico.codigoMotivo", 0);
            Long codigoServico = sp.getLong("servico.codigoServico", 0);
            final Intent leitor = new Intent(getContext(), ServicoActivity.class);
            leitor.putExtra("RFID_TAG", getTag(intent));
            leitor.putExtra("codigoMotivo", codigoMotivo);
            leitor.putExtra("codigoServico", codigoServico);

            // startActivity is posted to the main looper from the background thread and runs 1000
            // ms later.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(leitor);
                }
            }, 1000);

            return "OK";
        }

        private String getTag(Intent intent) {
            String action = intent.getAction();
            String tag = "";
            // For a tag-discovered action, the id comes from the tag in EXTRA_TAG. Any other
            // action falls back to the "RFID_TAG" string extra of the activity's intent, which is
            // the same intent that was passed in, or to "" when that extra is absent.
            if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)) {
                tag = LeitorNFC.getDec(((Tag) intent.getParcelableExtra(NfcAdapter.EXTRA_TAG)).getId());
            } else {
                tag = getIntent().getStringExtra("RFID_TAG") != null ? getIntent().getStringExtra("RFID_TAG") : "";
            }
            return tag;
        }
    }

    /**
     * Returns the activity itself; getSharedPreferences, NfcAdapter and the intents above all use
     * it as their context.
     */
    protected Context getContext() {
        return this;
    }

}
