/*
 * Applies a background tint list to an edit text through ViewCompat, so the tint works on older
 * platform levels too.
 */
package com.mconsumer.app.widgets;

import android.content.res.ColorStateList;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.view.ViewCompat;

/**
 * Tints input fields.
 */
public class TintHelper {

    public static void setTint(AppCompatEditText editText, ColorStateList colors) {
        ViewCompat.setBackgroundTintList(editText, colors);
    }
}
