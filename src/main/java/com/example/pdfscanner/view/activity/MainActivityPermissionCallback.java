/*
 * Holds the MainActivity given at construction and forwards the Boolean grant flag to its
 * handleActivityResult without inspecting it, so a null value would be passed through as is.
 */
package com.example.pdfscanner.view.activity;

import androidx.activity.result.ActivityResultCallback;

/**
 * Passes the result of the image permission request to MainActivity.
 */
public final class MainActivityPermissionCallback implements ActivityResultCallback<Boolean> {
    public final MainActivity activity;
    public MainActivityPermissionCallback(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onActivityResult(Boolean isGranted) {
        activity.handleActivityResult(isGranted);
    }
}
