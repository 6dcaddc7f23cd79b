package com.ajts.androidmads.fontutils;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Stand-in for the FontUtils library, which no reachable registry serves: sets a view's typeface.
 */
public class FontUtils {

    public void applyFontToView(TextView view, Typeface typeface) {
        view.setTypeface(typeface);
    }
}
