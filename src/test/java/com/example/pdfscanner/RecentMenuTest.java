/*
 * Drives the home screen's list of recent documents through Robolectric, checking both what the
 * rows show and what the database holds. Each test puts documents straight into the database
 * through TestApp, starts MainActivity with home, then clicks a row, or its more button and a
 * button of the dialog that opens. The helpers share the main and list fields, so home must run
 * before row, name, menu, confirm or shared. Work that the app does off the main thread is awaited
 * by polling with TestApp.waitFor, not by a single idle.
 */
package com.example.pdfscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.example.pdfscanner.adapter.PagePDFAdapterVer3;
import com.example.pdfscanner.view.activity.MainActivity;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.schedulers.TestScheduler;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** The home list's rows: tap to open, and the more menu's rename, copy, share and delete. */
@RunWith(RobolectricTestRunner.class)
public class RecentMenuTest {
    /**
     * Opaque ARGB colours for the test pages, so pixels decoded later can be compared exactly with
     * assertEquals.
     */
    private static final int RED = 0xFFFF0000, GREEN = 0xFF00FF00;
    /**
     * Set by home, or by hand in the lifecycle test, and read by every helper below.
     */
    private MainActivity main;
    private RecyclerView list;

    @Before
    public void setUp() {
        // Gives each test a fresh database and data store, with the camera and image permissions
        // granted.
        TestApp.install();
    }

    @Test
    public void tappingARowOpensItsPages() throws IOException {
        // Two page rows, red as page 1 and green as page 2, each backed by its own PNG.
        int idFile = TestApp.document("Trip.pdf", RED, GREEN);
        home();
        // The row's click area, not the more button, opens the page viewer, which is then found by
        // its tag.
        row(0).findViewById(R.id.cl_item_file_cache).performClick();

        View page = TestApp.fragment(main, "ViewPdfFragment").requireView();
        RecyclerView pages = page.findViewById(R.id.rv_all_file);
        // The viewer sets the page adapter only after its pages are loaded, so reading it at once
        // could give null.
        TestApp.waitFor("the page list", () -> pages.getAdapter() != null);
        // The viewer must list the same page URIs as the database, in the same order.
        assertEquals(TestApp.pages(idFile), TestApp.strings(((PagePDFAdapterVer3) pages.getAdapter()).getAllPagesInAdapterCallback()));
        assertEquals("Trip.pdf", ((TextView) page.findViewById(R.id.tv_pdf_file)).getText().toString());
    }

    @Test
    public void copyTakesTheNextNumberAndTheSamePagesAtTheTop() throws IOException {
        TestApp.document("Receipt(1).pdf", RED);
        int idFile = TestApp.document("Receipt.pdf", RED, GREEN);
        home();
        // Counted before copying so the wait below can tell when exactly one row has been added.
        int rows = list.getAdapter().getItemCount();

        menu(0, R.id.ll_copy);
        confirm(DialogInterface.BUTTON_POSITIVE);
        // The copy is made off the main thread, so the row count is polled until it grows by one.
        TestApp.waitFor("the copy's row", () -> list.getAdapter().getItemCount() == rows + 1);

        // Two names hold "Receipt", so the copy is number 2.
        assertEquals("Receipt(2).pdf", name(0));
        // The database's first recent entry is taken as the copy, matching row 0 of the list.
        int copy = MyApplication.dbHelper.getAllFileRecent().get(0).getIdFile();
        assertEquals("Receipt(2).pdf", MyApplication.dbHelper.getFileName(copy));
        // The copy's page URIs must equal the source's, in order.
        assertEquals(TestApp.pages(idFile), TestApp.pages(copy));
        ImageView thumbnail = row(0).findViewById(R.id.card_view);
        // The thumbnail is loaded asynchronously, so the test waits for a drawable before drawing
        // it.
        TestApp.waitFor("the copy's thumbnail", () -> thumbnail.getDrawable() != null);
        Bitmap shown = Bitmap.createBitmap(thumbnail.getWidth(), thumbnail.getHeight(), Bitmap.Config.ARGB_8888);
        thumbnail.draw(new Canvas(shown));
        // The test PNG is 120 by 160 pixels with a dark band over rows 60 to 80; a quarter of the
        // height is row 40 of 160, above the band, so a thumbnail scaled as a whole shows red
        // there.
        assertEquals("page 1's red, above its band", RED, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 4));
    }

    @Test
    public void renameAndDeleteChangeTheRowAndTheDatabase() throws IOException {
        int idFile = TestApp.document("Notes.pdf", RED);
        home();

        menu(0, R.id.ll_rename);
        // The rename item opens this dialog, which is the latest one shown.
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) rename.findViewById(R.id.et_file_name)).setText("Lecture");
        confirm(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Lecture.pdf", name(0));
        // The new name must reach the database row as well as the list row.
        assertEquals("Lecture.pdf", MyApplication.dbHelper.getFileName(idFile));

        // Taken after the rename, so the delete check below expects exactly one fewer row.
        int rows = list.getAdapter().getItemCount();
        menu(0, R.id.ll_delete);
        confirm(DialogInterface.BUTTON_POSITIVE);
        // Checked right after confirm, whose idle must be enough for the row to go.
        assertEquals(rows - 1, list.getAdapter().getItemCount());
        // For an id that no longer has a row, getFileName gives an empty string, which is what
        // this checks.
        assertEquals("", MyApplication.dbHelper.getFileName(idFile));
        // The document's page rows go with it.
        assertTrue(TestApp.pages(idFile).isEmpty());
    }

    /** A row whose only page the editor deleted stays on the list until it is read again; deleting it deletes one row. */
    @Test
    public void deleteOfADocumentLeftWithoutPagesSaysItIsDeleted() throws IOException {
        int idFile = TestApp.document("Blank.pdf", RED);
        home();
        // Removes page 1, the only page, after the row is already on screen, so the list still
        // shows it.
        MyApplication.dbHelper.deletePage(idFile, 1);

        menu(0, R.id.ll_delete);
        confirm(DialogInterface.BUTTON_POSITIVE);
        // Even with no pages left, the delete must end with the success message.
        assertEquals(main.getString(R.string.delete_file_success), ShadowToast.getTextOfLatestToast());
        assertEquals("", MyApplication.dbHelper.getFileName(idFile));
    }

    @Test
    public void shareOffersThePageImagesOrAPdfOfThem() throws IOException {
        TestApp.document("Letter.pdf", RED, GREEN);
        home();

        menu(0, R.id.ll_share);
        confirm(DialogInterface.BUTTON_POSITIVE); // Image
        // Waits for the chooser, since the images are prepared before it is started.
        Intent images = shared();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, images.getAction());
        List<Integer> colors = new ArrayList<>();
        // Each shared URI is opened through the content resolver; pixel (0, 0) lies above the dark
        // band, so it shows the page's own colour.
        for (Uri uri : images.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM)) {
            try (InputStream in = main.getContentResolver().openInputStream(uri)) {
                colors.add(BitmapFactory.decodeStream(in).getPixel(0, 0));
            }
        }
        // Red then green shows the images are shared in page order.
        assertEquals(List.of(RED, GREEN), colors);

        menu(0, R.id.ll_share);
        confirm(DialogInterface.BUTTON_NEGATIVE); // PDF
        Intent pdf = shared();
        assertEquals("application/pdf", pdf.getType());
        // The PDF's bytes are read through the content resolver and parsed with PDFBox.
        try (InputStream in = main.getContentResolver().openInputStream(pdf.getParcelableExtra(Intent.EXTRA_STREAM));
             PDDocument document = Loader.loadPDF(in.readAllBytes())) {
            // One PDF page for each of the two page rows.
            assertEquals(2, document.getNumberOfPages());
        }
    }

    /** A gallery page whose picture was deleted from the phone ends a share as images with a message. */
    @Test
    public void shareAsImagesOfAPageWhosePictureIsGoneSaysSo() throws IOException {
        int idFile = TestApp.document("Album.pdf", RED);
        // Adds page 2 pointing at a media URI that the test never creates, so opening it fails.
        MyApplication.dbHelper.addNewPage(idFile, "content://media/external/images/media/1", 0, 2, System.currentTimeMillis());
        home();

        menu(0, R.id.ll_share);
        confirm(DialogInterface.BUTTON_POSITIVE); // Image
        // The share stops with this message after the failed read.
        assertEquals("File not found", ShadowToast.getTextOfLatestToast());
        // No chooser is started when a page's image cannot be read.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** Leaving home while the PDF to share is still being built ends that work, with no error. */
    @Test
    public void leavingHomeWhileAPdfShareIsBuiltEndsIt() throws IOException {
        TestApp.document("Letter.pdf", RED);
        // Built by hand instead of with home so that the controller can drive pause, stop and
        // destroy below.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        list = TestApp.fragment(main, "RecentFragment").requireView().findViewById(R.id.rv_recent_file);
        // Waits for a row, not for the adapter, because menu needs row 0's view holder.
        TestApp.waitFor("the row", () -> list.findViewHolderForAdapterPosition(0) != null);
        TestScheduler pages = new TestScheduler();
        List<Throwable> errors = new ArrayList<>();
        // Work scheduled on the io scheduler now waits in the TestScheduler until triggerActions,
        // so the PDF build cannot finish before the screen is destroyed.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> pages);
        // Work on new threads runs inline on the calling thread, so it completes without real
        // threads.
        RxJavaPlugins.setNewThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        // Errors RxJava cannot deliver would otherwise be thrown; here they are collected for the
        // check below.
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            menu(0, R.id.ll_share);
            confirm(DialogInterface.BUTTON_NEGATIVE); // PDF
            // The screen goes through its full teardown while the PDF work is still queued.
            controller.pause().stop().destroy();
            // Runs the queued work only after the screen is gone.
            pages.triggerActions();
        } finally {
            // Restores the default schedulers and error handler even if a step above throws, so
            // later tests are not affected.
            RxJavaPlugins.reset();
        }
        // Any error raised by the late work would have reached the collecting handler.
        assertEquals(List.of(), errors);
    }

    /**
     * Waits for the adapter and a holder at position 0, so it times out unless at least one
     * document is in the database.
     */
    private void home() {
        main = TestApp.home();
        list = TestApp.fragment(main, "RecentFragment").requireView().findViewById(R.id.rv_recent_file);
        TestApp.waitFor("the rows", () -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(0) != null);
    }

    private View row(int position) {
        // Runs pending main-thread work first so that layout and binding are current.
        TestApp.idle();
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so this
        // throws a NullPointerException then.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String name(int position) {
        return ((TextView) row(position).findViewById(R.id.tv_pdf_file)).getText().toString();
    }

    /** The row's more button, then the item of the menu sheet. */
    private void menu(int position, int item) {
        // The row's more button opens a menu sheet as a dialog, taken as the latest dialog.
        row(position).findViewById(R.id.iv_open).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Lets the sheet lay out so its items have a size before the tap, which hits the middle of
        // the view.
        TestApp.idle();
        // A real down and up through TestApp.tap, which first moves the clock a second on so the
        // app's buttons accept the tap.
        TestApp.tap(sheet.findViewById(item));
    }

    /** A button of the dialog that the menu item opened. */
    private static void confirm(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Runs the work the button posted to the main thread before the test checks anything.
        TestApp.idle();
    }

    /** The intent wrapped in the chooser that the app started last. */
    private Intent shared() {
        // peek leaves the intent in place for the get below; getNextStartedActivity removes it, so
        // the next share sees its own chooser.
        TestApp.waitFor("the chooser", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent itself is carried inside the chooser intent.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }
}
