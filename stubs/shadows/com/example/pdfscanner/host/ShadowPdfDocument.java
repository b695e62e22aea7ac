package com.example.pdfscanner.host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the phone's PDF writer behind android.graphics.pdf.PdfDocument, which writes
 * nothing under Robolectric: a Robolectric shadow. Each page's canvas draws into a bitmap of the
 * page's size; a finished page is kept as PNG, and writeTo writes a real PDF with PDFBox, one page
 * per finished page, its image drawn over the whole page.
 */
@Implements(PdfDocument.class)
public class ShadowPdfDocument {
    private final List<PdfDocument.PageInfo> infos = new ArrayList<>();
    private final List<byte[]> images = new ArrayList<>();
    private PdfDocument.Page current;
    private Bitmap currentBitmap;
    private boolean closed;

    @Implementation
    protected PdfDocument.Page startPage(PdfDocument.PageInfo info) {
        if (closed) {
            throw new IllegalStateException("document is closed!");
        }
        if (current != null) {
            throw new IllegalStateException("Previous page not finished!");
        }
        currentBitmap = Bitmap.createBitmap(info.getPageWidth(), info.getPageHeight(), Bitmap.Config.ARGB_8888);
        current = ReflectionHelpers.callConstructor(PdfDocument.Page.class,
                ClassParameter.from(Canvas.class, new Canvas(currentBitmap)),
                ClassParameter.from(PdfDocument.PageInfo.class, info));
        return current;
    }

    @Implementation
    protected void finishPage(PdfDocument.Page page) {
        if (page == null || page != current) {
            throw new IllegalStateException("invalid page");
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        currentBitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        infos.add(page.getInfo());
        images.add(png.toByteArray());
        ReflectionHelpers.callInstanceMethod(page, "finish");
        currentBitmap.recycle();
        current = null;
    }

    @Implementation
    protected void writeTo(OutputStream out) throws IOException {
        if (closed) {
            throw new IllegalStateException("document is closed!");
        }
        try (PDDocument pdf = new PDDocument()) {
            for (int i = 0; i < images.size(); i++) {
                float width = infos.get(i).getPageWidth();
                float height = infos.get(i).getPageHeight();
                PDPage page = new PDPage(new PDRectangle(width, height));
                pdf.addPage(page);
                PDImageXObject image = PDImageXObject.createFromByteArray(pdf, images.get(i), "page" + i);
                try (PDPageContentStream content = new PDPageContentStream(pdf, page)) {
                    content.drawImage(image, 0, 0, width, height);
                }
            }
            // PDFBox closes the stream it saves to; the caller's stream stays open, as on the phone.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            pdf.save(bytes);
            bytes.writeTo(out);
        }
    }

    @Implementation
    protected void close() {
        closed = true;
        infos.clear();
        images.clear();
    }
}
