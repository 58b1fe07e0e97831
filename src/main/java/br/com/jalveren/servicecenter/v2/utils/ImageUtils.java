package br.com.jalveren.servicecenter.v2.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Converts the photos and the signature between bitmaps and the base64 text stored in the
 * database and sent to the server.
 */
public class ImageUtils {

    /**
     * JPEG at full quality, base64 without line breaks.
     */
    public String bitmapToString(Bitmap bitmap) {
        ByteArrayOutputStream saida = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, saida);
        return Base64.encodeToString(saida.toByteArray(), Base64.NO_WRAP);
    }

    public Bitmap stringToBitmap(String imagem) {
        byte[] bytes = Base64.decode(imagem, Base64.NO_WRAP);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public Bitmap fileToBitmap(String caminho) {
        return BitmapFactory.decodeFile(caminho);
    }
}
