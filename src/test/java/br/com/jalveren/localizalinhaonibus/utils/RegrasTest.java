/*
 * Unit checks of pure helpers under Robolectric: coordinate parsing for the map and route, accent
 * stripping for addresses, and a QR encode-then-decode round trip. Each test calls a static method
 * or the encoder directly and compares with a literal.
 */
package br.com.jalveren.localizalinhaonibus.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import com.google.android.gms.maps.model.LatLng;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import br.com.jalveren.localizalinhaonibus.activities.localizacao.LocalizacaoOnibusActivity;
import br.com.jalveren.localizalinhaonibus.activities.qrcode.QRCodeEncoder;
import br.com.jalveren.localizalinhaonibus.tasks.CriacaoRotaAsyncTask;

/** The rules the map, stop search and digital seal rest on. */
@RunWith(RobolectricTestRunner.class)
public class RegrasTest {

    @Test
    public void coordenadaEntreParentesesDaLatitudeDepoisLongitude() {
        // Text "(lat, lng)" becomes a LatLng with latitude first; the space after the comma is
        // accepted.
        assertEquals(new LatLng(-19.92, -43.94), LocalizacaoOnibusActivity.formataCoordenada("(-19.92, -43.94)"));
    }

    @Test
    public void rotaViraUmPontoPorParEIgnoraRotaNula() {
        // Pairs separated by spaces each become one LatLng, in input order.
        assertEquals(Arrays.asList(new LatLng(-19.92, -43.94), new LatLng(-19.8, -43.7)),
                CriacaoRotaAsyncTask.criaListaCoordenadas("(-19.92,-43.94) (-19.8,-43.7)"));
        // The literal text "null" gives null, not an empty list.
        assertNull(CriacaoRotaAsyncTask.criaListaCoordenadas("null"));
    }

    @Test
    public void removeAcentosDoEndereco() {
        // Cedilla becomes "c" and tilde or accent marks are dropped: "Estação" → "Estacao".
        assertEquals("Estacao Sao Joao", Utils.removerAcentos("Estação São João"));
    }

    @Test
    public void seloDigitalCodificaONumeroDoCartao() throws Exception {
        // Encodes the card number as a 300-pixel QR code.
        Bitmap bitmap = new QRCodeEncoder("0012345678", null, "TEXT_TYPE", BarcodeFormat.QR_CODE.toString(), 300).encodeAsBitmap();
        // Copies the bitmap's ARGB pixels row by row (stride = width) for ZXing's luminance
        // source.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

        RGBLuminanceSource imagem = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // Decoding back to the same text proves the seal carries the card number.
        assertEquals("0012345678", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(imagem))).getText());
    }
}
