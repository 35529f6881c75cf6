/*
 * Static helpers shared across screens: a toast wrapper, the interstitial ad unit id, and a loader
 * for two bundled asset fonts.
 */
package com.prirofen.util;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.Toast;

public class AppUtility {
    public static final String ADMOBINS = "ca-app-pub-0000000000000000/0000000000";

    public static void mToast(Context context, String msg, int time) {
        Toast.makeText(context, msg, time).show();
    }

    /**
     * Only 1 selects font0.ttf; every other value selects font1.ttf, and each call creates a new
     * Typeface.
     */
    public static Typeface font(Context context, int i) {
        if (i == 1) {
            return Typeface.createFromAsset(context.getAssets(),
                    "fonts/font0.ttf");
        } else {
            return Typeface.createFromAsset(context.getAssets(),
                    "fonts/font1.ttf");
        }
    }
}
