/*
 * Forwards each camera screen action unchanged to the CameraInterface given at construction, which
 * does the work: capture, the settings menu item, flash with its auto flag, the grid toggle and
 * opening the PDF view. The presenter holds no state besides its two references.
 */
package com.example.pdfscanner.presenter;

import android.content.Context;
import android.view.MenuItem;

import com.example.pdfscanner.interfaces.CameraInterface;

public class CameraXPresenter {
    private Context context;
    private CameraInterface mCameraInterface;

    public CameraXPresenter(Context context, CameraInterface mCameraInterface) {
        this.context = context;
        this.mCameraInterface = mCameraInterface;
    }

    public void captureImage(){
        this.mCameraInterface.captureImage();
    }
    public void settings(MenuItem item){
        this.mCameraInterface.settings(item);
    }
    public void turnOnFlash(boolean isAutoFlash){
        this.mCameraInterface.turnOnFlash(isAutoFlash);
    }
    public void openGrid(boolean isOpenGrid){
        this.mCameraInterface.openGrid(isOpenGrid);
    }
    public void openViewPdf(){
        this.mCameraInterface.openViewPdf();
    }
}
