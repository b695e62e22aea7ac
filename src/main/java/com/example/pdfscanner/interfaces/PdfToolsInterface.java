package com.example.pdfscanner.interfaces;

import android.net.Uri;

import com.example.pdfscanner.model.PDFObject;

/**
 * Page editor actions that PdfEditorPresenter hands back to the editor screen. position is the
 * index of the page in pdfObject.getUriList().
 */
public interface PdfToolsInterface {
    void editPdf(int position, PDFObject pdfObject);

    void deletePdf(int position, PDFObject pdfObject);

    void duplicatePdf(int position, PDFObject pdfObject);

    void movePdf(int position, PDFObject pdfObject);

    /**
     * type is "image" or "PDF", the form the user chose; uri is the FileProvider Uri of the file
     * to share.
     */
    void sharePdf(String type, Uri uri);
}
