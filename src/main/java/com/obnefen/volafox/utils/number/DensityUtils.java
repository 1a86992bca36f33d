package com.obnefen.volafox.utils.number;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp to pixels, rounded to the nearest pixel.
 */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Uses the screen's density when no context is at hand.
     */
    public static int dp2px(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
