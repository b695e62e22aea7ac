package com.example.pdfscanner.interfaces;

import com.example.pdfscanner.model.PDFObject;

/**
 * Home screen actions that MainPresenter hands back to MainActivity.
 */
public interface MainInterface {
    void openPdf();

    void openCamera();

    void openGallery();

    void openFileCache(PDFObject file);

    void openSettings();

    void addNewFileCache(PDFObject file);
}
