package com.example.pdfscanner.start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import com.example.pdfscanner.host.Host;
import com.example.pdfscanner.view.activity.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;

/**
 * The start (not a test: it asserts nothing; run by `mvn -B test -Pstart`). Robolectric is the
 * phone: it launches the splash, lets its animation end into the first screen, taps Start, grants
 * the permissions the app asks for as the user would, and reaches the home screen. Each screen is
 * printed and drawn into a PNG under -Dscreens.dir (default target/screens).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    private final File screens = new File(System.getProperty("screens.dir", "target/screens"));

    @Test
    public void start() throws IOException, ClassNotFoundException {
        Host.install();
        Application app = RuntimeEnvironment.getApplication();

        // Frames follow the clock (not all at once), so the splash is seen before it slides away;
        // the clock moves in frame-sized steps, each giving the animation its next frame.
        ShadowChoreographer.setPaused(true);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        show("splash", splash);
        for (int ms = 0; ms < 3500; ms += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        ShadowChoreographer.setPaused(false);

        Activity first = startNext(splash);
        show("first", first);
        View start = first.findViewById(demo.ads.R.id.bStart);
        start.performClick();

        // The system's permission dialog: the user allows both, and the system hands the answer back.
        shadowOf(first).getNextStartedActivity();
        String[] asked = shadowOf(first).getLastRequestedPermission().requestedPermissions;
        int requestCode = shadowOf(first).getLastRequestedPermission().requestCode;
        shadowOf(app).grantPermissions(asked);
        int[] granted = new int[asked.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        first.onRequestPermissionsResult(requestCode, asked, granted);

        Activity main = startNext(first);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        show("main", main);
    }

    /** Starts the screen that the app asked for last, as the system would. */
    private static Activity startNext(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Prints the screen's name and writes its window, laid out to the screen's size, as a PNG. */
    private void show(String name, Activity activity) throws IOException {
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println(name);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
        Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        screens.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(screens, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
