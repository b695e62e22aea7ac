package com.example.pdfscanner;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the app's full-screen (interstitial) ad helper. Ad services are not rebuilt here:
 * no ad is loaded or shown, and the calling screen simply goes on.
 */
public class _AdAdmob {
    private static final String TAG = "_AdAdmob";

    public static void FullscreenAd(Activity activity) {
        Log.d(TAG, "FullscreenAd: no ad shown on " + activity.getClass().getSimpleName());
    }
}
