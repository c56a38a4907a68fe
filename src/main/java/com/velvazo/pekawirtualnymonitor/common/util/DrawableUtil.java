/*
 * Rescales a drawable to an exact pixel size without filtering. Only BitmapDrawable input works;
 * any other type fails the cast with ClassCastException.
 */
package com.velvazo.pekawirtualnymonitor.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class DrawableUtil {

    public static Drawable resizeDrawable(Drawable image, Context c, int sizeX, int sizeY) {
        Bitmap b = ((BitmapDrawable) image).getBitmap();
        Bitmap bitmapResized = Bitmap.createScaledBitmap(b, sizeX, sizeY, false);
        return new BitmapDrawable(c.getResources(), bitmapResized);
    }


}
