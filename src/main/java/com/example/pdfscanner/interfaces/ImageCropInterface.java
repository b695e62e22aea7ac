package com.example.pdfscanner.interfaces;

import android.graphics.Bitmap;

/**
 * Crop screen actions that ImageCropPresenter hands back to CropImageFragment.
 */
public interface ImageCropInterface {
    void cropImage(Bitmap bitmap);

    void sendImage(Bitmap bitmap);
}
