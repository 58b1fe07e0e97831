/*
 * Captures a handwritten signature and returns it to the caller. onCreate sets the layout and
 * records "AssinaturaActivity" under "ultimatela" in the "jalveren.fieldservice" preferences;
 * findViews wires the clear and save buttons. Saving returns RESULT_OK with the signature as a
 * string under "assinatura", or a "sem_assinatura" extra when the pad is empty. Back and the home
 * arrow return RESULT_CANCELED.
 */
package br.com.jalveren.servicecenter.v2.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import br.com.jalveren.localizalinhaonibus.R;
import br.com.jalveren.servicecenter.v2.utils.ImageUtils;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.github.gcacace.signaturepad.views.SignaturePad;

public class AssinaturaActivity extends BaseActivity {
    SignaturePad signaturePad;
    FloatingActionButton limparFloatingActionButton;
    FloatingActionButton salvarFloatingActionButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate. findViews looks up views in this layout, so it
        // can only find them after setContentView has run.
        setContentView(R.layout.assinatura_activity);
        super.onCreate(savedInstanceState);

        SharedPreferences.Editor sp = getApplicationContext().getSharedPreferences(
                "jalveren.fieldservice", Context.MODE_PRIVATE).edit();
        sp.putString("ultimatela", "AssinaturaActivity");
        // commit writes synchronously. LeitorNFC reads this key and carries on only when it holds
        // "ServicoActivity", so a scan that arrives after this screen makes the reader finish at
        // once.
        sp.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            setResult(RESULT_CANCELED);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    void findViews() {
        signaturePad = findViewById(R.id.signature_pad);
        limparFloatingActionButton = findViewById(R.id.limpar_assinatura_floating_action_button);
        salvarFloatingActionButton = findViewById(R.id.salvar_assinatura_floating_action_button);

        limparFloatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signaturePad.clear();
            }
        });

        salvarFloatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent data = new Intent();
                // The caller tells the two outcomes apart by which extra is present: "assinatura"
                // with the string from ImageUtils, or "sem_assinatura" holding an empty string.
                if(!signaturePad.isEmpty()){
                    ImageUtils imageUtils = new ImageUtils();
                    String s = imageUtils.bitmapToString(signaturePad.getSignatureBitmap());
                    data.putExtra("assinatura",s);
                }
                else{
                    data.putExtra("sem_assinatura","");
                }
                setResult(RESULT_OK,data);
                finish();
            }
        });

    }
}
