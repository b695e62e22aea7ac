package com.zomato.photofilters.imageprocessors;

/**
 * Stand-in for the photofilters sub-filters: one step of a Filter (brightness, contrast,
 * saturation, colour tint or tone curve) applied to ARGB pixels by the native library.
 */
public abstract class SubFilter {
    abstract void process(int[] pixels, int width, int height);

    /** Adds value (-255..255) to every colour channel. */
    public static SubFilter brightness(final int value) {
        return new SubFilter() {
            @Override
            void process(int[] pixels, int width, int height) {
                NativeImageProcessor.brightness(pixels, width, height, value);
            }
        };
    }

    /** factor above 1 gives more contrast, below 1 less. */
    public static SubFilter contrast(final float factor) {
        return new SubFilter() {
            @Override
            void process(int[] pixels, int width, int height) {
                NativeImageProcessor.contrast(pixels, width, height, factor);
            }
        };
    }

    /** level 0 gives grey, 1 leaves the colours, above 1 makes them stronger. */
    public static SubFilter saturation(final float level) {
        return new SubFilter() {
            @Override
            void process(int[] pixels, int width, int height) {
                NativeImageProcessor.saturation(pixels, width, height, level);
            }
        };
    }

    /** Blends every pixel towards color (0xRRGGBB) by amount (0..1). */
    public static SubFilter tint(final int color, final float amount) {
        return new SubFilter() {
            @Override
            void process(int[] pixels, int width, int height) {
                NativeImageProcessor.tint(pixels, width, height, color, amount);
            }
        };
    }

    /**
     * Tone curves, one a channel, each given as points {in0, out0, in1, out1, ...} with the
     * inputs rising from 0 to 255; values between points are interpolated linearly.
     */
    public static SubFilter toneCurve(int[] red, int[] green, int[] blue) {
        final int[] redTable = lookupTable(red);
        final int[] greenTable = lookupTable(green);
        final int[] blueTable = lookupTable(blue);
        return new SubFilter() {
            @Override
            void process(int[] pixels, int width, int height) {
                NativeImageProcessor.curves(pixels, width, height, redTable, greenTable, blueTable);
            }
        };
    }

    private static int[] lookupTable(int[] points) {
        int[] table = new int[256];
        for (int i = 2; i < points.length; i += 2) {
            int x0 = points[i - 2], y0 = points[i - 1], x1 = points[i], y1 = points[i + 1];
            for (int x = x0; x <= x1; x++) {
                table[x] = x1 == x0 ? y1 : y0 + (y1 - y0) * (x - x0) / (x1 - x0);
            }
        }
        return table;
    }
}
