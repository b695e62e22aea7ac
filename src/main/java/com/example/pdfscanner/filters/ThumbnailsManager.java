package com.example.pdfscanner.filters;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the filter previews of a screen and renders them. It is static, so a screen clears it
 * before adding its own thumbs.
 */
public final class ThumbnailsManager {
    /**
     * Longest side of a rendered thumbnail, in dp.
     */
    private static final int THUMBNAIL_SIZE_DP = 100;
    private static final List<ThumbnailItem> thumbs = new ArrayList<>();

    private ThumbnailsManager() {
    }

    public static void clearThumbs() {
        thumbs.clear();
    }

    public static void addThumb(ThumbnailItem thumbnailItem) {
        thumbs.add(thumbnailItem);
    }

    /**
     * Returns one new item per added thumb, in the order added, holding the thumb's filter and a
     * small copy of its image with that filter applied (unchanged when the filter is null). The
     * added items and their images are left as they are.
     */
    public static List<ThumbnailItem> processThumbs(Context context) {
        int size = (int) (THUMBNAIL_SIZE_DP * context.getResources().getDisplayMetrics().density);
        List<ThumbnailItem> processed = new ArrayList<>();
        for (ThumbnailItem thumb : thumbs) {
            ThumbnailItem item = new ThumbnailItem();
            item.filter = thumb.filter;
            if (thumb.image != null) {
                Bitmap image = scaleDown(thumb.image, size);
                item.image = thumb.filter != null ? thumb.filter.processFilter(image) : image;
            }
            processed.add(item);
        }
        return processed;
    }

    /**
     * A mutable ARGB_8888 copy of image whose longest side is at most size pixels, keeping its
     * aspect ratio. The source bitmap is never changed.
     */
    private static Bitmap scaleDown(Bitmap image, int size) {
        float scale = Math.min(1f, (float) size / Math.max(image.getWidth(), image.getHeight()));
        int width = Math.max(1, Math.round(image.getWidth() * scale));
        int height = Math.max(1, Math.round(image.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(image, width, height, true);
        Bitmap copy = scaled.copy(Bitmap.Config.ARGB_8888, true);
        if (scaled != image) {
            scaled.recycle();
        }
        return copy;
    }
}
