package com.example.pdfscanner.view.activity;

import androidx.activity.result.ActivityResultCallback;

/**
 * Passes an activity result to MainActivity, casting it to Boolean; any other type throws.
 */
public final class MainActivityPermissionCallback implements ActivityResultCallback {
    public final MainActivity activity;
    public MainActivityPermissionCallback(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onActivityResult(Object obj) {
        activity.handleActivityResult((Boolean) obj);
    }
}
