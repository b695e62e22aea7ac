package com.example.pdfscanner.host;

import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Stand-in for the phone's PDF renderer behind android.graphics.pdf.PdfRenderer, which cannot
 * open a file under Robolectric 4.18.1 on SDK 35: a Robolectric shadow that opens the file behind
 * the descriptor with PDFBox. Pages come from ShadowPdfRendererPage.
 */
@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {
    @RealObject private PdfRenderer realRenderer;
    private ParcelFileDescriptor input;
    PdfBoxFile file;

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        // The stream is left open: the descriptor stays the caller's until close().
        file = new PdfBoxFile(new FileInputStream(input.getFileDescriptor()).readAllBytes(), null);
        this.input = input;
    }

    @Implementation
    protected int getPageCount() {
        return file.pageCount();
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        if (index < 0 || index >= file.pageCount()) {
            throw new IllegalArgumentException("Invalid page index");
        }
        return ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                ClassParameter.from(PdfRenderer.class, realRenderer), ClassParameter.from(int.class, index));
    }

    /** Like the phone's renderer, closing it also closes the descriptor it was given. */
    @Implementation
    protected void close() throws IOException {
        file.close();
        input.close();
    }
}
