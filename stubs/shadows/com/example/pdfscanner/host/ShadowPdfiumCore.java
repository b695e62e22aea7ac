package com.example.pdfscanner.host;

import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.PdfPasswordException;
import com.shockwave.pdfium.PdfiumCore;
import com.shockwave.pdfium.util.Size;

import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.awt.Color;
import java.awt.geom.AffineTransform;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for pdfium's native library behind com.shockwave.pdfium.PdfiumCore (used by PDFView),
 * which has no build for this machine: a Robolectric shadow of the natives PDFView reaches when it
 * opens a document, done with PDFBox, and of getNumFd, which looks for the descriptor's number in
 * Android's FileDescriptor. As a shadowed (so instrumented) class, PdfiumCore's System.loadLibrary
 * calls are no-ops under Robolectric. Documents are numbered handles; a page handle is its
 * document's handle in the high 32 bits and the page index in the low ones.
 */
@Implements(PdfiumCore.class)
public class ShadowPdfiumCore {
    private static final Map<Long, PdfBoxFile> documents = new ConcurrentHashMap<>();
    private static final AtomicLong handles = new AtomicLong();

    /** The descriptor's number in this process. */
    @Implementation
    protected static int getNumFd(ParcelFileDescriptor descriptor) {
        return descriptor.getFd();
    }

    /** fd is the descriptor's number in this process: the file is read through /proc. */
    @Implementation
    protected long nativeOpenDocument(int fd, String password) throws IOException {
        return open(Files.readAllBytes(Paths.get("/proc/self/fd/" + fd)), password);
    }

    @Implementation
    protected long nativeOpenMemDocument(byte[] data, String password) throws IOException {
        return open(data, password);
    }

    private static long open(byte[] data, String password) throws IOException {
        PdfBoxFile file;
        try {
            file = new PdfBoxFile(data, password);
        } catch (InvalidPasswordException e) {
            throw new PdfPasswordException(e.getMessage());
        }
        long handle = handles.incrementAndGet();
        documents.put(handle, file);
        return handle;
    }

    @Implementation
    protected void nativeCloseDocument(long document) throws IOException {
        PdfBoxFile file = documents.remove(document);
        if (file != null) {
            file.close();
        }
    }

    @Implementation
    protected int nativeGetPageCount(long document) {
        return documents.get(document).pageCount();
    }

    @Implementation
    protected long nativeLoadPage(long document, int index) {
        return (document << 32) | index;
    }

    /** The page size in pixels at the given dots per inch. */
    @Implementation
    protected Size nativeGetPageSizeByIndex(long document, int index, int dpi) {
        float[] points = documents.get(document).pageSize(index);
        return new Size((int) (points[0] * dpi / 72), (int) (points[1] * dpi / 72));
    }

    /**
     * Draws the page on white paper, scaled to drawWidth x drawHeight pixels with its top left
     * corner at (startX, startY) of the bitmap (which may lie outside it: the bitmap is a part).
     */
    @Implementation
    protected void nativeRenderPageBitmap(long page, Bitmap bitmap, int dpi, int startX, int startY,
            int drawWidth, int drawHeight, boolean annotations) throws IOException {
        PdfBoxFile file = documents.get(page >>> 32);
        int index = (int) page;
        float[] points = file.pageSize(index);
        AffineTransform pageToBitmap = AffineTransform.getTranslateInstance(startX, startY);
        pageToBitmap.scale(drawWidth / points[0], drawHeight / points[1]);
        file.draw(index, bitmap, pageToBitmap, null, Color.WHITE);
    }
}
