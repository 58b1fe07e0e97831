/*
 * Keeps one context and resolves drawable resource ids through ContextCompat.getDrawable, so
 * callers pass only the id and get the same behaviour on every API level.
 */
package br.com.jalveren.servicecenter.v2.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Loads drawables against the context's theme.
 */
public class DrawableUtils {

    private final Context context;

    public DrawableUtils(Context context) {
        this.context = context;
    }

    public Drawable getDrawable(int resource) {
        return ContextCompat.getDrawable(context, resource);
    }
}
