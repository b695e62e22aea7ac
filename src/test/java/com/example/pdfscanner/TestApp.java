package com.example.pdfscanner;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.example.pdfscanner.host.Host;
import com.example.pdfscanner.tool.DataStoreManager;
import com.example.pdfscanner.tool.DbHelper;
import com.example.pdfscanner.view.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: the host's parts and the user's permissions, the home screen, taps as a
 * finger gives them, waits for the app's background work, and documents put straight into the
 * app's database.
 */
public final class TestApp {
    private TestApp() {
    }

    /** The host's parts (camera, media library, sound) and the permissions the first screen asks for. */
    public static void install() {
        Host.install();
        // Each test is a fresh install with folders of its own, but the app's singletons outlive
        // a test: point them at this install, as a new process would.
        Application app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        ReflectionHelpers.setStaticField(DbHelper.class, "mInstance", null);
        MyApplication.dbHelper = DbHelper.getInstance(app);
        MyApplication.dbHelper.copyDataBase(DbHelper.DB_DATA);
        ReflectionHelpers.setField(DataStoreManager.ourInstance, "dataStore", null);
        DataStoreManager.ourInstance.init();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES);
    }

    /** The home screen, started and shown, with its recent list in place. */
    public static MainActivity home() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (background threads get real time). */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    /**
     * A finger's tap in the middle of the view: down then up. The clock moves on first, since the
     * app's buttons drop a tap that comes too soon after the last one.
     */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        idle();
    }

    /** The fragment found under that tag, once it is there. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T fragment(FragmentActivity activity, String tag) {
        waitFor("fragment " + tag, () -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The shown fragment of that class, for the screens the app adds without a tag. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        Fragment[] found = new Fragment[1];
        waitFor(type.getSimpleName(), () -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(fragment) && fragment.getView() != null) {
                    found[0] = fragment;
                    return true;
                }
            }
            return false;
        });
        return type.cast(found[0]);
    }

    /** A PNG of one colour, with a dark band so that pages differ in more than colour. */
    public static Uri png(String name, int color) throws IOException {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "test_pages");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        Bitmap bitmap = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(color);
        canvas.clipRect(0, 60, 120, 80);
        canvas.drawColor(Color.DKGRAY);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** A document row with one page row for each colour, as the camera and gallery flows make them. */
    public static int document(String name, int... colors) throws IOException {
        long now = System.currentTimeMillis();
        MyApplication.dbHelper.createNewFile(name, now);
        int idFile = MyApplication.dbHelper.getIdFile(name);
        for (int i = 0; i < colors.length; i++) {
            MyApplication.dbHelper.addNewPage(idFile, png(name + "_" + i, colors[i]).toString(), 0, i + 1, now);
        }
        return idFile;
    }

    public static List<String> pages(int idFile) {
        return strings(MyApplication.dbHelper.getArrayUriOfFile(idFile));
    }

    public static List<String> strings(List<Uri> uris) {
        List<String> strings = new ArrayList<>();
        for (Uri uri : uris) {
            strings.add(uri.toString());
        }
        return strings;
    }
}
