package com.example.pdfscanner.interfaces;

import android.view.MenuItem;

/**
 * Camera screen actions that CameraXPresenter hands back to CameraXFragment.
 */
public interface CameraInterface {
    void captureImage();

    void settings(MenuItem item);

    void turnOnFlash(boolean turnOn);

    void openGrid(boolean enableGrid);

    void openViewPdf();

    void turnOnCamera();
}
