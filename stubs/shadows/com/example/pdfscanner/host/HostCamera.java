package com.example.pdfscanner.host;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.FocusMeteringResult;
import androidx.camera.core.impl.CameraConfig;
import androidx.camera.core.impl.CameraConfigs;
import androidx.camera.core.impl.utils.futures.Futures;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.util.Arrays;

/**
 * Stand-in for the phone's back camera behind CameraX: the Camera that bindToLifecycle returns
 * (see ShadowProcessCameraProvider) and the frames that ImageCapture takes. Shot n is the n-th
 * picture (in name order, starting over after the last) of the folder named by the system
 * property pdfscanner.camera.dir when it has pictures, else a drawn white page with a few dark
 * lines and the shot number. The torch answers at once; other controls fail, as on a camera
 * without them.
 */
public class HostCamera implements Camera, CameraControl {
    public static final String DIR_PROPERTY = "pdfscanner.camera.dir";
    private static final String TAG = "HostCamera";

    /** The frame of shot number shot (from 1), or null when the chosen picture can't be decoded. */
    static Bitmap frame(int shot) {
        String dir = System.getProperty(DIR_PROPERTY);
        File[] pictures = dir == null ? null
                : new File(dir).listFiles((folder, name) -> name.matches("(?i).+\\.(jpe?g|png|webp|bmp|gif)"));
        if (pictures != null && pictures.length > 0) {
            Arrays.sort(pictures);
            return BitmapFactory.decodeFile(pictures[(shot - 1) % pictures.length].getPath());
        }
        Bitmap page = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(page);
        canvas.drawColor(Color.WHITE);
        Paint ink = new Paint(Paint.ANTI_ALIAS_FLAG);
        ink.setColor(Color.DKGRAY);
        ink.setStrokeWidth(6);
        for (int line = 0; line < 7; line++) {
            canvas.drawLine(60, 200 + line * 80, line % 2 == 0 ? 540 : 420, 200 + line * 80, ink);
        }
        ink.setTextSize(64);
        canvas.drawText("Shot " + shot, 60, 120, ink);
        return page;
    }

    @Override
    public CameraControl getCameraControl() {
        return this;
    }

    @Override
    public CameraInfo getCameraInfo() {
        throw new UnsupportedOperationException("the stand-in camera gives no camera info");
    }

    @Override
    public CameraConfig getExtendedConfig() {
        return CameraConfigs.defaultConfig();
    }

    @Override
    public ListenableFuture<Void> enableTorch(boolean torch) {
        Log.d(TAG, "torch " + (torch ? "on" : "off"));
        return Futures.immediateFuture(null);
    }

    @Override
    public ListenableFuture<FocusMeteringResult> startFocusAndMetering(FocusMeteringAction action) {
        return unsupported();
    }

    @Override
    public ListenableFuture<Void> cancelFocusAndMetering() {
        return unsupported();
    }

    @Override
    public ListenableFuture<Void> setZoomRatio(float ratio) {
        return unsupported();
    }

    @Override
    public ListenableFuture<Void> setLinearZoom(float linearZoom) {
        return unsupported();
    }

    @Override
    public ListenableFuture<Integer> setExposureCompensationIndex(int value) {
        return unsupported();
    }

    private static <V> ListenableFuture<V> unsupported() {
        return Futures.immediateFailedFuture(new UnsupportedOperationException("the stand-in camera has no such control"));
    }
}
