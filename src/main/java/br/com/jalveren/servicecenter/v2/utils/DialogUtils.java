/*
 * Shows confirmation and notice dialogs and snackbars on behalf of an activity. The alerta
 * overloads chain down to the four-argument version, filling absent callbacks with null. Each
 * button runs its callback, if any, and then dismisses the dialog. DialogCallback is the
 * no-argument hook those buttons call.
 */
package br.com.jalveren.servicecenter.v2.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public class DialogUtils {

    private Activity activity;

    public DialogUtils(Activity activity) {
        this.activity = activity;
    }

    public void alerta(final String titulo, final String conteudo) {
        alerta(titulo, conteudo, null);
    }

    public void alerta(final String titulo, final String conteudo, final DialogCallback positiveClick) {
        alerta(titulo, conteudo, positiveClick, null);
    }

    /**
     * Builds a two-button yes/no dialog; a null callback makes its button just close the dialog.
     */
    public void alerta(final String titulo, final String conteudo,
                       final DialogCallback positiveClick, final DialogCallback negativeClick) {

        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setTitle(titulo);
        dialog.setMessage(conteudo);
        dialog.setPositiveButton("SIM", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int i) {

                // The callback runs before dismissal, so it executes while the dialog is still on
                // screen.
                if (positiveClick != null) {
                    positiveClick.executar();
                }
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton("NÃO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int i) {

                if (negativeClick != null) {
                    negativeClick.executar();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Single-button notice whose okClick may be null, in which case the button only closes the
     * dialog.
     */
    public void alertaOk(final String titulo, final String conteudo, final DialogCallback okClick) {

        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setTitle(titulo);
        dialog.setMessage(conteudo);
        dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int i) {

                if (okClick != null) {
                    okClick.executar();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Uses the short snackbar duration, anchored to the given view.
     */
    public void snackbar(final View view, final String conteudo) {
        snackbar(view, conteudo, Snackbar.LENGTH_SHORT);
    }

    public void snackbar(final View view, final String conteudo, int duracao) {
        Snackbar.make(view, conteudo, duracao).show();
    }

    public interface DialogCallback {
        void executar();
    }
}
