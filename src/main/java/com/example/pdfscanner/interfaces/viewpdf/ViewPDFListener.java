package com.example.pdfscanner.interfaces.viewpdf;

import android.net.Uri;

import java.util.ArrayList;

/**
 * A tap on a page of the page list: position is its index in pdfFile.
 */
public interface ViewPDFListener {
    void openPage(int position, ArrayList<Uri> pdfFile);
}
