package com.example.pdfscanner.host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.rendering.PDFRenderer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.IOException;

/**
 * Stand-in for the native PDF engine behind the phone's PDF renderers (PdfRenderer, pdfium): one
 * open PDF file, read and drawn by Apache PDFBox. Shared by ShadowPdfRenderer and
 * ShadowPdfiumCore.
 */
final class PdfBoxFile {
    private final PDDocument document;
    private final PDFRenderer renderer;

    /** Throws IOException when the bytes are no readable PDF (or the password is wrong). */
    PdfBoxFile(byte[] bytes, String password) throws IOException {
        document = Loader.loadPDF(bytes, password == null ? "" : password);
        renderer = new PDFRenderer(document);
    }

    int pageCount() {
        return document.getNumberOfPages();
    }

    /** Width and height of a page in points (1/72 inch), as shown: a turned page swaps them. */
    float[] pageSize(int index) {
        PDPage page = document.getPage(index);
        PDRectangle box = page.getCropBox();
        return page.getRotation() % 180 == 0
                ? new float[]{box.getWidth(), box.getHeight()}
                : new float[]{box.getHeight(), box.getWidth()};
    }

    /**
     * Draws the page over the bitmap's pixels. pageToBitmap maps page points to bitmap pixels;
     * clip (may be null) limits the drawing; paper fills the page area before its content
     * (transparent leaves the page background see-through).
     */
    synchronized void draw(int index, Bitmap bitmap, AffineTransform pageToBitmap, Rect clip, Color paper)
            throws IOException {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        BufferedImage layer = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = layer.createGraphics();
        graphics.setBackground(paper);
        if (clip != null) {
            graphics.clip(new Rectangle(clip.left, clip.top, clip.width(), clip.height()));
        }
        graphics.transform(pageToBitmap);
        renderer.renderPageToGraphics(index, graphics);
        graphics.dispose();
        int[] argb = layer.getRGB(0, 0, width, height, null, 0, width);
        Bitmap pixels = Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawBitmap(pixels, 0, 0, null);
        pixels.recycle();
    }

    void close() throws IOException {
        document.close();
    }
}
