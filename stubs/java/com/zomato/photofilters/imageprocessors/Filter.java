package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the photofilters Filter: a list of sub-filters applied in order to a bitmap's
 * pixels by the native library "NativeImageProcessor".
 */
public class Filter {
    private final List<SubFilter> subFilters = new ArrayList<>();

    public Filter addSubFilter(SubFilter subFilter) {
        subFilters.add(subFilter);
        return this;
    }

    /**
     * Applies the sub-filters to inputImage and returns it; an immutable bitmap is first copied
     * to a mutable ARGB_8888 one, which is then changed and returned.
     */
    public Bitmap processFilter(Bitmap inputImage) {
        Bitmap output = inputImage.isMutable() ? inputImage : inputImage.copy(Bitmap.Config.ARGB_8888, true);
        int width = output.getWidth();
        int height = output.getHeight();
        int[] pixels = new int[width * height];
        output.getPixels(pixels, 0, width, 0, 0, width, height);
        for (SubFilter subFilter : subFilters) {
            subFilter.process(pixels, width, height);
        }
        output.setPixels(pixels, 0, width, 0, 0, width, height);
        return output;
    }
}
