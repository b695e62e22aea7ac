/*
 * Passes crop and send requests, each carrying a Bitmap, straight to the ImageCropInterface
 * supplied at construction; neither method reads the stored Context.
 */
package com.example.pdfscanner.presenter;

import android.content.Context;
import android.graphics.Bitmap;

import com.example.pdfscanner.interfaces.ImageCropInterface;

public class ImageCropPresenter {
    private Context context;
    private ImageCropInterface imageCropInterface;

    public ImageCropPresenter(Context context, ImageCropInterface imageCropInterface) {
        this.context = context;
        this.imageCropInterface = imageCropInterface;
    }
    public void cropImage(Bitmap bitmap){
        this.imageCropInterface.cropImage(bitmap);
    }

    public void sendImage(Bitmap bitmap){
        this.imageCropInterface.sendImage(bitmap);
    }
}
