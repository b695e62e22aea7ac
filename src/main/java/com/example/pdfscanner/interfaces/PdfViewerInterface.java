package com.example.pdfscanner.interfaces;

import android.net.Uri;

import java.util.ArrayList;

/**
 * Document actions that PdfViewerPresenter hands back to ViewPdfFragment.
 */
public interface PdfViewerInterface {
    /**
     * newFileName has been checked and ends with ".pdf".
     */
    void savePdf(String newFileName);

    void savePdf2Cache();

    void renameFile(String newName);

    void previewFile(ArrayList<Uri> allImages);

    /**
     * Shares allImages when it is not null, else the single PDF at previewFile.
     */
    void shareFile(ArrayList<Uri> allImages, Uri previewFile);
}
