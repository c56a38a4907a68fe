/*
 * Activity that finishes itself as soon as it is created. When it stops, on API 16 and above it
 * also finishes the activities below it that share its affinity, then ends the process.
 */
package com.velvazo.pekawirtualnymonitor.common.util;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

public class DummyCloseActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            finishAffinity();
        }
        System.exit(0);
    }
}
