/*
 * Follows the app's start from the splash through FirstActivity's buttons and permission request
 * to MainActivity's recent list. Each next screen is built by Robolectric from the intent the
 * previous one started, taken and checked with started, which fails if the next screen is of
 * another class. The local document helper writes a file and one page at a chosen time, so that
 * the list's order and its dates can be checked.
 */
package com.example.pdfscanner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.pdfscanner.view.activity.MainActivity;
import com.example.pdfscanner.view.activity.SplashScreenActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.time.Instant;

import demo.ads.ExitScreen;

/** The start, the first screen's buttons and the home list of recent documents. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Both permissions, in this order, are compared as an array with the request made.
     */
    private static final String[] ASKED = {Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES};

    @Before
    public void setUp() {
        TestApp.install();
    }

    @Test
    public void splashThenFirstScreenThenStartShowsTheRecentDocuments() throws Exception {
        // Put in the database before start, so the home list has a row to show.
        TestApp.document("started.pdf", 0xFFFF0000);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Moves the main looper's clock on 3.5 seconds so that the splash's delayed work runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(FirstActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        FirstActivity first = Robolectric.buildActivity(FirstActivity.class, next).setup().get();
        first.findViewById(demo.ads.R.id.bStart).performClick();
        // The Start button starts MainActivity, built here from that intent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started(first, MainActivity.class)).setup().get();
        RecyclerView list = TestApp.fragment(main, "RecentFragment").requireView().findViewById(R.id.rv_recent_file);
        TestApp.waitFor("the document's row", () -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("started.pdf", name(list, 0));
    }

    @Test
    public void startWithoutThePermissionsAsksForThemFirst() {
        // Revokes both permissions that TestApp.install granted.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(ASKED);
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        first.findViewById(demo.ads.R.id.bStart).performClick();

        ShadowActivity.PermissionsRequest request = shadowOf(first).getLastRequestedPermission();
        // The result below must be given back with the same request code.
        assertEquals(1101, request.requestCode);
        assertArrayEquals(ASKED, request.requestedPermissions);
        // The request itself shows as a started permission activity; after it there must be no
        // home screen.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(first).getNextStartedActivity().getAction());
        assertNull(shadowOf(first).getNextStartedActivity());

        // The user denies one in the system dialog: the home screen stays closed.
        first.onRequestPermissionsResult(1101, ASKED, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertNull(shadowOf(first).getNextStartedActivity());

        // The user allows both in the system dialog, which hands the answer back.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ASKED);
        first.onRequestPermissionsResult(1101, ASKED, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // With both permissions granted, the result starts MainActivity.
        started(first, MainActivity.class);
    }

    @Test
    public void firstScreenRatesSharesShowsThePolicyAndBackOffersToExit() {
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // The store link and the shared text both hold this package's details path.
        String store = "details?id=" + first.getPackageName();

        first.findViewById(demo.ads.R.id.bRate).performClick();
        Intent rate = shadowOf(first).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertTrue(rate.getDataString(), rate.getDataString().endsWith(store));

        first.findViewById(demo.ads.R.id.bShare).performClick();
        Intent share = shadowOf(first).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text carries the store link.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT).contains(store));

        first.findViewById(demo.ads.R.id.bPolicy).performClick();
        Intent policy = shadowOf(first).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals(Uri.parse(Utils.URI_LINK_PRIVACY_POLICY), policy.getData());

        first.onBackPressed();
        // Back starts ExitScreen instead of simply closing.
        started(first, ExitScreen.class);
    }

    @Test
    public void homeListsDocumentsNewestFirstAndPutsANewOneOnTop() throws Exception {
        long march5 = Instant.parse("2024-03-05T12:00:00Z").toEpochMilli();
        // 86,400,000 ms is one day, so the older document falls on the day before.
        document("older.pdf", march5 - 86_400_000L);
        document("newer.pdf", march5);
        MainActivity main = TestApp.home();
        RecyclerView list = TestApp.fragment(main, "RecentFragment").requireView().findViewById(R.id.rv_recent_file);
        // Waits for the second row's holder, which is only there once both rows are laid out.
        TestApp.waitFor("two rows", () -> list.findViewHolderForAdapterPosition(1) != null);
        assertEquals("newer.pdf", name(list, 0));
        assertEquals("older.pdf", name(list, 1));
        // The date label gives the day first, then month and year, then " - ".
        assertTrue(date(list, 0), date(list, 0).startsWith("05/03/2024 - "));
        assertTrue(date(list, 1), date(list, 1).startsWith("04/03/2024 - "));
        int before = list.getAdapter().getItemCount();

        // What the camera and gallery screens send once they have made a document.
        int made = document("made.pdf", System.currentTimeMillis());
        Bundle result = new Bundle();
        result.putInt("bundle_key_id_file", made);
        // The same fragment result that the camera and gallery screens send, under its key and
        // with the file id.
        main.getSupportFragmentManager().setFragmentResult("request_key_add_new_file", result);
        // Waits for both the higher count and a holder at position 0, since the row may be laid
        // out after the count changes.
        TestApp.waitFor("one more row", () -> list.getAdapter().getItemCount() == before + 1
                && list.findViewHolderForAdapterPosition(0) != null);
        // The new document goes to the top, pushing the others down.
        assertEquals("made.pdf", name(list, 0));
        assertEquals("newer.pdf", name(list, 1));
    }

    /** The app's next started screen, which must be of that class. */
    private static Intent started(Activity from, Class<?> screen) {
        // getNextStartedActivity removes the intent, so each call checks the next screen in order.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** A one-page document made at that time, as the app's flows store it. */
    private static int document(String name, long time) throws Exception {
        MyApplication.dbHelper.createNewFile(name, time);
        // The id is looked up by name, so names must be unique within a test.
        int idFile = MyApplication.dbHelper.getIdFile(name);
        MyApplication.dbHelper.addNewPage(idFile, TestApp.png(name, 0xFF3366CC).toString(), 0, 1, time);
        return idFile;
    }

    private static String name(RecyclerView list, int row) {
        // Throws a NullPointerException if the row has no laid-out holder.
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_pdf_file)).getText().toString();
    }

    private static String date(RecyclerView list, int row) {
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_date_created)).getText().toString();
    }
}
