package com.zomato.photofilters.imageprocessors;

/**
 * Stand-in for the photofilters native bridge: the pixel work of the sub-filters, done in the C
 * library "NativeImageProcessor" (stubs/c), which the app loads itself before any filter runs.
 * Each method changes the ARGB pixels of a width x height image in place.
 */
final class NativeImageProcessor {
    private NativeImageProcessor() {
    }

    static native void brightness(int[] pixels, int width, int height, int value);

    static native void contrast(int[] pixels, int width, int height, float factor);

    static native void saturation(int[] pixels, int width, int height, float level);

    static native void tint(int[] pixels, int width, int height, int color, float amount);

    static native void curves(int[] pixels, int width, int height, int[] red, int[] green, int[] blue);
}
