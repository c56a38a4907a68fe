package com.velvazo.pekawirtualnymonitor.common.util;

import android.content.Context;

public class DimensionUtil {

    /**
     * Density-independent pixels to screen pixels, rounded to the nearest pixel.
     */
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
