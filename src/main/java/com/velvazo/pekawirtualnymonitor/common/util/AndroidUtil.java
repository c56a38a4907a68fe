package com.velvazo.pekawirtualnymonitor.common.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

public class AndroidUtil {

    /**
     * Get resource ID and scale it
     *
     * @param resourceID resource to scale
     * @param width      destination width
     * @param height     destination height
     * @return scaled drawable, or null when the bitmap does not fit in memory
     */
    public static Drawable scaleDrawable(Context context, int resourceID, int width, int height) {
        // width and height go through DimensionUtil.dpToPx before scaling.
        Bitmap destBitmap = null;
        Drawable destDrawable = null;
        try {
            Bitmap sourceBitmap = BitmapFactory.decodeResource(context.getResources(),
                    resourceID);
            // Passing false skips bilinear filtering, so the scaling is nearest-neighbour.
            destBitmap = Bitmap.createScaledBitmap(sourceBitmap,
                    DimensionUtil.dpToPx(context, width),
                    DimensionUtil.dpToPx(context, height), false);
            destDrawable = new BitmapDrawable(context.getResources(), destBitmap);

        } catch (OutOfMemoryError e) {
            Log.e("AndroidUtil", "AndroidUtil.scaleDrawable: bitmap size exceeds VM budget");
        }

        return destDrawable;
    }


    /**
     * Returns an empty string when the package lookup fails.
     */
    public static String getVersionName(Activity activity) {
        String versionName = "";
        try {
            versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("AndroidUtil", "Getting package version failed " + e.toString());
        }

        return versionName;
    }

    /**
     * Checks if service with given class is running
     */
    public static boolean isServiceRunning(Context context, Class<?> clazz) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service. The match is on the fully qualified
        // class name.
        for (ActivityManager.RunningServiceInfo runningServiceInfo : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (clazz.getName().equals(runningServiceInfo.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
