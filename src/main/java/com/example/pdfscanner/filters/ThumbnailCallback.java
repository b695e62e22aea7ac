package com.example.pdfscanner.filters;

import com.zomato.photofilters.imageprocessors.Filter;

/**
 * Told which filter the user picked.
 */
public interface ThumbnailCallback {
    void onThumbnailClick(Filter filter);
}
