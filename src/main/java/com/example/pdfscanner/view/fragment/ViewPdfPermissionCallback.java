/*
 * Forwards the Boolean result of a permission request, unchanged, to the ViewPdfFragment given at
 * construction by calling its onPermissionResult method; the callback holds no other state.
 */
package com.example.pdfscanner.view.fragment;

import androidx.activity.result.ActivityResultCallback;

/**
 * Passes the result of a permission request to ViewPdfFragment.onPermissionResult.
 */
public final class ViewPdfPermissionCallback implements ActivityResultCallback<Boolean> {
    public final ViewPdfFragment fragment;

    public ViewPdfPermissionCallback(ViewPdfFragment viewPdfFragment) {
        this.fragment = viewPdfFragment;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Boolean isGranted) {
        this.fragment.onPermissionResult(isGranted);
    }
}
