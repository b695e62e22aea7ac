package com.example.pdfscanner.view.fragment;

import androidx.activity.result.ActivityResultCallback;

/**
 * Activity-result callback that casts the result to Boolean, so it only fits a contract that
 * returns Boolean.
 */
public final class ViewPdfPermissionCallback implements ActivityResultCallback {
    public final ViewPdfFragment fragment;

    public ViewPdfPermissionCallback(ViewPdfFragment viewPdfFragment) {
        this.fragment = viewPdfFragment;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        this.fragment.onPermissionResult((Boolean) obj);
    }
}
