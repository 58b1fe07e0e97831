/*
 * Starts the app through AppTeste, opens the login activity and prints each visible text on it,
 * then draws the same decor view into a bitmap and saves it as a PNG under target/screenshots.
 */
package br.com.jalveren.localizalinhaonibus;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import br.com.jalveren.localizalinhaonibus.activities.LoginActivity;

/**
 * The app's start (not a test; the test command does not run it): `mvn -B -ntp test -Dtest=IniciarApp`
 * launches the manifest's launcher activity under Robolectric against the replacement server, prints the
 * texts the screen shows and writes target/screenshots/LoginActivity.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class IniciarApp {

    @Test
    public void iniciar() throws Exception {
        // Prepares the app before the launcher activity is opened; LoginTest calls AppTeste in the
        // same order.
        AppTeste.iniciar();
        LoginActivity login = AppTeste.abrirLogin().get();
        View tela = login.getWindow().getDecorView();
        System.out.println("Tela: " + login.getClass().getSimpleName());
        imprimirTextos(tela);

        // The qualifiers ask for a 360x640 dp screen at xhdpi (2x), so the decor view is about 720
        // by 1280 pixels; createBitmap throws if either size is 0.
        Bitmap imagem = Bitmap.createBitmap(tela.getWidth(), tela.getHeight(), Bitmap.Config.ARGB_8888);
        tela.draw(new Canvas(imagem));
        File arquivo = new File("target/screenshots/LoginActivity.png");
        // Creates target/screenshots when missing; the result is ignored, so an existing folder is
        // fine.
        arquivo.getParentFile().mkdirs();
        try (FileOutputStream saida = new FileOutputStream(arquivo)) {
            // compress returns false when the image cannot be written, which fails the run; the
            // quality 100 has no effect on lossless PNG.
            assertTrue(imagem.compress(Bitmap.CompressFormat.PNG, 100, saida));
        }
        System.out.println("Imagem da tela: " + arquivo.getAbsolutePath());
    }

    /**
     * Walks the tree depth first and stops at any view that is not VISIBLE, so nothing under an
     * INVISIBLE or GONE parent is printed. A TextView prints its text; only when the text is empty
     * and a hint is set does it print the hint in brackets, as an empty field with hint "Cartão"
     * would print "  [Cartão]".
     */
    private static void imprimirTextos(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView texto = (TextView) view;
            if (texto.getText().length() > 0) {
                System.out.println("  " + texto.getText());
            } else if (texto.getHint() != null) {
                System.out.println("  [" + texto.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                imprimirTextos(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
