/*
 * Checks the digital-seal screen reached from the main menu card. After login it reads the bitmap
 * shown in the image view and decodes it with ZXing's QRCodeReader, expecting the logged-in card
 * number. It then compares the passenger, line and class texts and checks the shape of the update
 * timestamp.
 */
package br.com.jalveren.localizalinhaonibus.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import br.com.jalveren.localizalinhaonibus.AppTeste;
import br.com.jalveren.localizalinhaonibus.R;
import br.com.jalveren.localizalinhaonibus.activities.onibus.MenuOnibusActivity;
import br.com.jalveren.localizalinhaonibus.activities.qrcode.QRCodeActivity;

/** Digital seal from the main menu card. */
@RunWith(RobolectricTestRunner.class)
public class SeloDigitalTest {

    @Test
    public void seloMostraQrCodeDoCartaoComDadosDoPassageiro() throws Exception {
        MenuOnibusActivity menu = AppTeste.logado().get();
        AppTeste.esperarTarefas();
        QRCodeActivity selo = AppTeste.abrir(AppTeste.clicar(menu, R.id.card_view_selo_digital), QRCodeActivity.class).get();

        // The drawable must be a BitmapDrawable, otherwise the cast throws and the test fails.
        Bitmap qr = ((BitmapDrawable) ((ImageView) selo.findViewById(R.id.imageView1)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        // Copies the whole image row by row into an ARGB int array, the input RGBLuminanceSource
        // takes.
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // HybridBinarizer turns luminance into black and white for QRCodeReader. If no code is
        // found, decode throws and the test fails.
        BinaryBitmap imagem = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
        assertEquals(AppTeste.CARTAO, new QRCodeReader().decode(imagem).getText());

        assertEquals("Ana Paula Ribeiro", texto(selo, R.id.nome_passageiro));
        assertEquals("101 - BARREIRO / CIDADE INDUSTRIAL", texto(selo, R.id.linha_passageiro));
        assertEquals("ADMINISTRATIVO", texto(selo, R.id.turma_passageiro));
        // Only the form dd/MM/yyyy HH:mm:ss is checked, because the value depends on when the test
        // runs. The first argument shows the actual text when the match fails.
        assertTrue(texto(selo, R.id.dataAtualizacao), texto(selo, R.id.dataAtualizacao)
                .matches("Atualização: \\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d"));
    }

    private static String texto(QRCodeActivity tela, int id) {
        return ((TextView) tela.findViewById(id)).getText().toString();
    }
}
