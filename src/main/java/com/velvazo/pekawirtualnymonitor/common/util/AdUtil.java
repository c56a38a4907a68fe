/*
 * Static helpers that drive an AdView: loadAd either requests an ad or hides the view, depending
 * on showAds. resumeAd and pauseAd skip a null view. destroyAd also detaches the view from its
 * parent.
 */
package com.velvazo.pekawirtualnymonitor.common.util;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

public class AdUtil {

    /**
     * When false, ad views are hidden instead of loaded.
     */
    public final static Boolean showAds = true;

    public static void loadAd(AdView adView) {

        if (showAds) {
            adView.loadAd(new AdRequest.Builder().build());
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    public static void resumeAd(AdView mAdView) {
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    public static void pauseAd(AdView mAdView) {
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    public static void destroyAd(AdView mAdView) {
        if (mAdView != null) {
            mAdView.destroy();
        }

        // Detaching works only when the parent is a LinearLayout. A null view, or a parent of any
        // other type, throws an exception that is silently ignored.
        try {
            LinearLayout parent = (LinearLayout) mAdView.getParent();
            parent.removeView(mAdView);
        } catch (Exception ignored) {
        }
    }
}
