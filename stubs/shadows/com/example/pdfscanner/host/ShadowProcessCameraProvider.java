package com.example.pdfscanner.host;

import android.content.Context;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.UseCase;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the phone's camera service behind CameraX's ProcessCameraProvider: a Robolectric
 * shadow. getInstance is done at once with the process's provider; bindToLifecycle attaches the
 * use cases to a HostCamera (an ImageCapture then takes its pictures), unbindAll detaches them.
 */
@Implements(ProcessCameraProvider.class)
public class ShadowProcessCameraProvider {
    private static final List<UseCase> bound = new ArrayList<>();

    @Implementation
    protected static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return Futures.immediateFuture(ReflectionHelpers.getStaticField(ProcessCameraProvider.class, "sAppInstance"));
    }

    @Implementation
    protected Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        HostCamera camera = new HostCamera();
        for (UseCase useCase : useCases) {
            if (useCase instanceof ImageCapture) {
                ((ShadowImageCapture) Shadow.extract(useCase)).camera = camera;
            }
            bound.add(useCase);
        }
        return camera;
    }

    @Implementation
    protected void unbindAll() {
        for (UseCase useCase : bound) {
            if (useCase instanceof ImageCapture) {
                ((ShadowImageCapture) Shadow.extract(useCase)).camera = null;
            }
        }
        bound.clear();
    }

    /** Called by Host.install: each test or run starts with a fresh camera. */
    static void reset() {
        bound.clear();
    }
}
