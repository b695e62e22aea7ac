package com.zomato.photofilters;

import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.SubFilter;

/**
 * Stand-in for the photofilters presets the app offers: five different looks built from the
 * sub-filters of the native-backed Filter.
 */
public final class SampleFilters {
    private SampleFilters() {
    }

    /** Strong contrast with a slight brightening: for text on paper. */
    public static Filter getStarLitFilter() {
        return new Filter()
                .addSubFilter(SubFilter.contrast(1.6f))
                .addSubFilter(SubFilter.brightness(12));
    }

    /** Brighter, cooler colours with a blue tint. */
    public static Filter getBlueMessFilter() {
        return new Filter()
                .addSubFilter(SubFilter.brightness(20))
                .addSubFilter(SubFilter.saturation(1.2f))
                .addSubFilter(SubFilter.tint(0x3060D0, 0.15f));
    }

    /** Vivid colours: strong saturation and a little more contrast. */
    public static Filter getAweStruckVibeFilter() {
        return new Filter()
                .addSubFilter(SubFilter.saturation(1.7f))
                .addSubFilter(SubFilter.contrast(1.15f));
    }

    /** Warm green-yellow cast: lifted green shadows, lowered blue highlights. */
    public static Filter getLimeStutterFilter() {
        return new Filter()
                .addSubFilter(SubFilter.toneCurve(
                        new int[]{0, 0, 255, 255},
                        new int[]{0, 30, 128, 150, 255, 255},
                        new int[]{0, 0, 128, 110, 255, 220}))
                .addSubFilter(SubFilter.tint(0xB0E040, 0.1f));
    }

    /** Dark, faded night look: muted colours, raised blacks, lowered whites. */
    public static Filter getNightWhisperFilter() {
        return new Filter()
                .addSubFilter(SubFilter.saturation(0.5f))
                .addSubFilter(SubFilter.toneCurve(
                        new int[]{0, 35, 128, 110, 255, 215},
                        new int[]{0, 35, 128, 110, 255, 215},
                        new int[]{0, 50, 128, 125, 255, 230}))
                .addSubFilter(SubFilter.brightness(-10));
    }
}
