package br.com.jalveren.localizalinhaonibus.activities.qrcode;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

/**
 * Draws a code with zxing as a square bitmap, black modules on white.
 */
public class QRCodeEncoder {

    private static final int BRANCO = 0xFFFFFFFF;
    private static final int PRETO = 0xFF000000;

    private final String conteudo;
    private final BarcodeFormat formato;
    private final int dimensao;

    /**
     * Only "TEXT_TYPE" is used, whose content is the text itself; the bundle, which would carry
     * the fields of other types, is not read.
     */
    public QRCodeEncoder(String dados, Bundle bundle, String tipo, String formato, int dimensao) {
        this.conteudo = dados;
        this.formato = BarcodeFormat.valueOf(formato);
        this.dimensao = dimensao;
    }

    public Bitmap encodeAsBitmap() throws WriterException {
        BitMatrix matriz = new MultiFormatWriter().encode(conteudo, formato, dimensao, dimensao);
        int largura = matriz.getWidth();
        int altura = matriz.getHeight();
        int[] pixels = new int[largura * altura];
        for (int y = 0; y < altura; y++) {
            for (int x = 0; x < largura; x++) {
                pixels[y * largura + x] = matriz.get(x, y) ? PRETO : BRANCO;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(largura, altura, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, largura, 0, 0, largura, altura);
        return bitmap;
    }
}
