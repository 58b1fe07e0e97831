/*
 * Stand-in for the device's media provider (MediaStore, authority "media"), which Robolectric lacks.
 * Android hands it the file of a camera intent's EXTRA_OUTPUT (MediaStore.scanFile, call "scan_file")
 * and puts the content Uri it answers in the intent. It keeps the files it was given; each gets the
 * next row number. Tests register it: Robolectric.setupContentProvider(ProvedorDeMidia.class, MediaStore.AUTHORITY).
 */
package stubs.android;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ProvedorDeMidia extends ContentProvider {

    private final List<File> arquivos = new ArrayList<>();

    public List<File> arquivos() {
        return arquivos;
    }

    @Override
    public Bundle call(String metodo, String argumento, Bundle extras) {
        if (!"scan_file".equals(metodo)) {
            return super.call(metodo, argumento, extras);
        }
        arquivos.add(new File(argumento));
        Bundle resposta = new Bundle();
        resposta.putParcelable(Intent.EXTRA_STREAM, ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), arquivos.size()));
        return resposta;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projecao, String selecao, String[] argumentos, String ordem) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues valores) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selecao, String[] argumentos) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues valores, String selecao, String[] argumentos) {
        return 0;
    }
}
