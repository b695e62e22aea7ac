package com.example.pdfscanner.filters;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.Filter;

/**
 * One filter preview: the image and the filter to show on it. A null filter means the image as
 * it is.
 */
public class ThumbnailItem {
    public Bitmap image;
    public Filter filter;
}
