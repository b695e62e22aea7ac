package com.example.pdfscanner.host;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.awt.Color;
import java.awt.geom.AffineTransform;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Stand-in for a page of the phone's PdfRenderer (see ShadowPdfRenderer): its size in points and
 * its content drawn by PDFBox into the caller's bitmap.
 */
@Implements(PdfRenderer.Page.class)
public class ShadowPdfRendererPage {
    private PdfBoxFile file;
    private int index;
    private float[] size;

    @Implementation
    protected void __constructor__(PdfRenderer renderer, int index) {
        this.file = ((ShadowPdfRenderer) Shadow.extract(renderer)).file;
        this.index = index;
        this.size = file.pageSize(index);
    }

    @Implementation
    protected int getWidth() {
        return (int) size[0];
    }

    @Implementation
    protected int getHeight() {
        return (int) size[1];
    }

    /**
     * Draws the page over the bitmap. Without a transform the page is scaled to fill destClip,
     * or the whole bitmap when destClip is null. The page background stays transparent.
     */
    @Implementation
    protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
        if (file == null) {
            throw new IllegalStateException("Page already closed");
        }
        Rect area = destClip != null ? destClip : new Rect(0, 0, destination.getWidth(), destination.getHeight());
        AffineTransform pageToBitmap;
        if (transform == null) {
            pageToBitmap = AffineTransform.getTranslateInstance(area.left, area.top);
            pageToBitmap.scale(area.width() / size[0], area.height() / size[1]);
        } else {
            float[] m = new float[9];
            transform.getValues(m);
            pageToBitmap = new AffineTransform(m[Matrix.MSCALE_X], m[Matrix.MSKEW_Y], m[Matrix.MSKEW_X],
                    m[Matrix.MSCALE_Y], m[Matrix.MTRANS_X], m[Matrix.MTRANS_Y]);
        }
        try {
            file.draw(index, destination, pageToBitmap, area, new Color(0, 0, 0, 0));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Implementation
    protected void close() {
        file = null;
    }
}
