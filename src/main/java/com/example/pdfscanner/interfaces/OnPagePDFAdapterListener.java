package com.example.pdfscanner.interfaces;

import android.net.Uri;

import com.example.pdfscanner.model.PDFObject;

import java.io.File;
import java.util.ArrayList;

/**
 * What ViewPdfFragment asks of the page list adapter.
 */
public interface OnPagePDFAdapterListener {
    /**
     * Appends the pages of pdfObject after the current pages.
     */
    void onAdapterResultCallback(PDFObject pdfObject);

    /**
     * Returns the adapter's own page list, in display order.
     */
    ArrayList<Uri> getAllPagesInAdapterCallback();

    void saveFilePath(File pdfFile);
}
