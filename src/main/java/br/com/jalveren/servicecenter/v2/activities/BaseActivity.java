package br.com.jalveren.servicecenter.v2.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the field-service screens. onCreate calls findViews, so a screen that sets its layout
 * before super.onCreate binds its views there.
 */
public class BaseActivity extends AppCompatActivity {

    private ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViews();
    }

    /**
     * Does nothing here; screens that set their layout before super.onCreate override it.
     */
    void findViews() {
    }

    /**
     * The screen itself; usable before onCreate.
     */
    protected Activity getActivity() {
        return this;
    }

    /**
     * One non-cancelable "Aguarde..." dialog per screen, shown again on each call.
     */
    protected void showProgress() {
        if (progress == null) {
            progress = new ProgressDialog(this);
            progress.setMessage("Aguarde...");
            progress.setCancelable(false);
        }
        progress.show();
    }

    protected void hideProgress() {
        if (progress != null) {
            progress.dismiss();
        }
    }
}
