/*
 * Relays the home screen's actions to the MainInterface passed in at construction, which carries
 * them out: opening a PDF, the camera, the gallery, settings, or a cached document given as a
 * PDFObject. No checks or state sit in between.
 */
package com.example.pdfscanner.presenter;

import android.content.Context;

import com.example.pdfscanner.interfaces.MainInterface;
import com.example.pdfscanner.model.PDFObject;

public class MainPresenter {
    private Context context;
    private MainInterface mainInterface;

    public MainPresenter(Context context, MainInterface mainInterface) {
        this.context = context;
        this.mainInterface = mainInterface;
    }
    public void openPdf(){
        mainInterface.openPdf();
    }
    public void openCamera(){
        mainInterface.openCamera();
    }
    public void openGallery(){
        mainInterface.openGallery();
    }
    public void openFileCache(PDFObject pdfObject){
        mainInterface.openFileCache(pdfObject);
    }
    public void openSettings(){
        mainInterface.openSettings();
    }
}
