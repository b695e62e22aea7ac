package com.example.pdfscanner.host;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.Executor;

/**
 * Stand-in for the phone's camera taking a picture through CameraX's ImageCapture: a Robolectric
 * shadow. takePicture writes the bound HostCamera's next frame as a JPEG into the options' file
 * (the app saves to files only) and reports onImageSaved on the given executor; unbound, it
 * reports the error CameraX gives for a use case without a camera.
 */
@Implements(ImageCapture.class)
public class ShadowImageCapture {
    private static int shots;
    HostCamera camera;

    @Implementation
    protected void takePicture(ImageCapture.OutputFileOptions options, Executor executor,
            ImageCapture.OnImageSavedCallback callback) {
        if (camera == null) {
            executor.execute(() -> callback.onError(new ImageCaptureException(
                    ImageCapture.ERROR_INVALID_CAMERA, "Not bound to a valid Camera", null)));
            return;
        }
        Bitmap frame = HostCamera.frame(++shots);
        try (OutputStream out = new FileOutputStream(options.getFile())) {
            if (frame == null || !frame.compress(Bitmap.CompressFormat.JPEG, 95, out)) {
                throw new IOException("no frame for shot " + shots);
            }
        } catch (IOException e) {
            executor.execute(() -> callback.onError(
                    new ImageCaptureException(ImageCapture.ERROR_FILE_IO, "Failed to write the picture", e)));
            return;
        }
        Uri saved = Uri.fromFile(options.getFile());
        executor.execute(() -> callback.onImageSaved(new ImageCapture.OutputFileResults(saved)));
    }

    /** Called by Host.install: each test or run starts with a fresh camera. */
    static void reset() {
        shots = 0;
    }
}
