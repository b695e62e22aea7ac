package com.example.pdfscanner.host;

import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The phone's part that Robolectric leaves out, put in place by the start and by each test (after
 * Robolectric has set up the application, before the app's screens are made).
 */
public final class Host {
    /** Length that the stand-in sound player gives every clip: it decodes no sound. */
    private static final int CLIP_MS = 300;

    private Host() {
    }

    /**
     * Gives Robolectric's MediaPlayer media info for every source (so MediaPlayer.create returns a
     * player), registers the media library (see MediaLibraryProvider) and starts the camera afresh:
     * nothing bound, the next shot is shot 1.
     */
    public static void install() {
        ShadowProcessCameraProvider.reset();
        ShadowImageCapture.reset();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(CLIP_MS, 0));
        MediaLibraryProvider.register();
    }
}
