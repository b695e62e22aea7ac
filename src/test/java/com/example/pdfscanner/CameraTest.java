/*
 * Robolectric tests that drive the camera screen from the home screen's buttons and check what it
 * leaves behind: the document and its page files in MyApplication.dbHelper, the page list and
 * recent list, and the sound and vibration settings in DataStoreManager. Each test opens the
 * camera through openCamera and taps its buttons. Wherever the app works in the background, the
 * test waits with TestApp.waitFor before it asserts.
 */
package com.example.pdfscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Vibrator;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.pdfscanner.adapter.PagePDFAdapterVer3;
import com.example.pdfscanner.tool.DataStoreManager;
import com.example.pdfscanner.view.activity.MainActivity;
import com.example.pdfscanner.view.fragment.CameraXFragment;
import com.example.pdfscanner.view.fragment.ViewPdfFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

/** Scanning pages with the camera, and the camera's settings. */
@RunWith(RobolectricTestRunner.class)
public class CameraTest {
    @Before
    public void setUp() {
        // Runs before each test. The tests then count documents relative to the number found at
        // their start, not to a fixed total.
        TestApp.install();
    }

    @Test
    public void twoShotsThenNextMakeADocumentOfTwoPages() throws IOException {
        MainActivity main = TestApp.home();
        // Counted before the camera opens, so the later checks expect exactly one more document,
        // whatever the database already holds.
        int documents = MyApplication.dbHelper.countFile();
        View camera = openCamera(main, R.id.cl_camera);
        // A quick double tap: the second shot is taken before the first is saved.
        camera.findViewById(R.id.bt_capture).performClick();
        camera.findViewById(R.id.bt_capture).performClick();
        TextView total = camera.findViewById(R.id.tv_total_img);
        // The counter text is compared as characters, so the wait ends only when it reads exactly
        // "2", which shows that both shots were counted.
        TestApp.waitFor("two pictures", () -> "2".contentEquals(total.getText()));

        // With pictures taken, iv_back finishes the shots and opens ViewPdfFragment for the new
        // document.
        camera.findViewById(R.id.iv_back).performClick();
        ViewPdfFragment pageList = TestApp.fragment(main, ViewPdfFragment.class);
        RecyclerView list = pageList.requireView().findViewById(R.id.rv_all_file);
        TestApp.waitFor("the pages in the list", () -> list.getAdapter() != null);
        List<Uri> shown = ((PagePDFAdapterVer3) list.getAdapter()).getAllPagesInAdapterCallback();

        assertEquals(documents + 1, MyApplication.dbHelper.countFile());
        // The pages stored for the document that the page list shows. Two distinct entries prove
        // that the fast second shot did not overwrite the first.
        List<String> stored = TestApp.pages(pageList.idFile);
        assertEquals(2, stored.size());
        assertNotEquals(stored.get(0), stored.get(1));
        // Order matters: once each Uri is mapped to its string, the shown list must match the
        // stored list element by element.
        assertEquals(stored, shown.stream().map(Uri::toString).collect(Collectors.toList()));
        for (String page : stored) {
            assertTrue(page + " is a picture", isPicture(Uri.parse(page)));
            assertTrue(BitmapFactory.decodeFile(Uri.parse(page).getPath()).getWidth() > 0);
        }
        RecyclerView recent = TestApp.fragment(main, "RecentFragment").requireView().findViewById(R.id.rv_recent_file);
        // The recent list reloads on its own. The wait ends when it holds one more row than at the
        // start.
        TestApp.waitFor("the new document in the recent list", () -> recent.getAdapter().getItemCount() == documents + 1);
        TestApp.waitFor("its row on top", () -> recent.findViewHolderForAdapterPosition(0) != null);
        TextView name = recent.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_pdf_file);
        // The top row of the recent list is the new document, so its name must match the
        // database's name for pageList.idFile.
        assertEquals(MyApplication.dbHelper.getFileName(pageList.idFile), name.getText().toString());
    }

    @Test
    public void nextWithoutAPictureMakesNoDocument() {
        MainActivity main = TestApp.home();
        int documents = MyApplication.dbHelper.countFile();
        // Opened through cl_add rather than cl_camera, a second way into the camera screen.
        View camera = openCamera(main, R.id.cl_add);

        camera.findViewById(R.id.iv_back).performClick();
        // Lets pending work finish, so a document or page list created late would still be caught
        // by the checks below.
        TestApp.idle();

        assertEquals(documents, MyApplication.dbHelper.countFile());
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            assertFalse(fragment instanceof ViewPdfFragment);
        }
    }

    @Test
    public void soundAndVibrationSettingsAreKeptForTheNextCamera() {
        MainActivity main = TestApp.home();
        View camera = openCamera(main, R.id.cl_camera);
        // Each toggle opens the settings popup afresh and performs one item on the latest popup's
        // menu.
        openSettings(camera).performIdentifierAction(R.id.sound, 0);
        openSettings(camera).performIdentifierAction(R.id.vibration, 0);
        // Both values are awaited before the camera is left, so the next camera cannot read values
        // that have not yet been stored.
        waitUntilSaved(CameraXFragment.OPEN_SOUND_CAPTURE);
        waitUntilSaved(CameraXFragment.OPEN_VIBRATION);

        // Back leaves the camera. Idling lets the return home finish before the second camera
        // opens.
        main.getOnBackPressedDispatcher().onBackPressed();
        TestApp.idle();
        View next = openCamera(main, R.id.cl_camera);
        Menu shown = openSettings(next);
        // The popup's checks can arrive after it opens, so each one is waited for rather than
        // asserted at once.
        TestApp.waitFor("sound kept", () -> shown.findItem(R.id.sound).isChecked());
        TestApp.waitFor("vibration kept", () -> shown.findItem(R.id.vibration).isChecked());
        shoot(next, 1);
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        // The single shot taken with vibration on must leave 200 milliseconds as the duration
        // recorded by the vibrator's shadow.
        assertEquals(200, shadowOf(vibrator).getMilliseconds());
    }

    /** Taps a home button that opens the camera; gives the camera screen once the camera is bound. */
    private static View openCamera(MainActivity main, int button) {
        // Cleared first, so the wait below ends only on the fragment this tap creates, not on one
        // left over from an earlier camera.
        CameraXFragment.intance = null;
        TestApp.tap(main.findViewById(button));
        // Waits for both the static instance and its view, since requireView throws while the view
        // does not exist.
        TestApp.waitFor("a new camera screen", () -> CameraXFragment.intance != null && CameraXFragment.intance.getView() != null);
        return CameraXFragment.intance.requireView();
    }

    /** Takes pictures with the capture button, waiting for each to be counted. */
    private static void shoot(View camera, int shots) {
        TextView total = camera.findViewById(R.id.tv_total_img);
        // The counter must read each shot's number before the next click; for shots = 1 the loop
        // waits once, for "1".
        for (int shot = 1; shot <= shots; shot++) {
            camera.findViewById(R.id.bt_capture).performClick();
            String count = String.valueOf(shot);
            TestApp.waitFor("picture " + shot, () -> count.contentEquals(total.getText()));
        }
    }

    /** Checks the settings button: its popup shows the stored values as they arrive. */
    private static Menu openSettings(View camera) {
        camera.findViewById(R.id.bt_settings).performClick();
        return ShadowPopupMenu.getLatestPopupMenu().getMenu();
    }

    /** The app stores settings in the background: waits until its store gives the value back. */
    private static void waitUntilSaved(String key) {
        // AtomicBoolean lets the callback set a value that the lambda can read. It holds whatever
        // the last callback gave.
        AtomicBoolean saved = new AtomicBoolean();
        TestApp.waitFor(key + " saved", () -> {
            // Asks the store again on each poll. The wait ends only once a callback gives true, so
            // a key stored as false would never end it.
            DataStoreManager.ourInstance.getBooleanValue(key, saved::set);
            return saved.get();
        });
    }

    private static boolean isPicture(Uri uri) throws IOException {
        try (InputStream in = new FileInputStream(uri.getPath())) {
            // Only the first four bytes are read: JPEG files start with 0xFF 0xD8, and PNG files
            // start with 0x89 followed by "PNG".
            byte[] head = new byte[4];
            in.read(head);
            // Masking with 0xFF turns the signed byte into 0 to 255 before it is compared with the
            // unsigned header values.
            boolean jpeg = (head[0] & 0xFF) == 0xFF && (head[1] & 0xFF) == 0xD8;
            boolean png = (head[0] & 0xFF) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G';
            return jpeg || png;
        }
    }
}
