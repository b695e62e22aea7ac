/*
 * Robolectric tests of the page editor and the screens it leads to: crop, filter, move to another
 * document with its preview, and share. Each test builds its documents with TestApp.document,
 * opens one from the home list with open, and taps a page row with editorAt. It then checks the
 * adapter's page list, read by shown, against the database's list from TestApp.pages. Before each
 * check on background work there is a wait, and editor returns null once the editor has closed.
 */
package com.example.pdfscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.pdfscanner.adapter.PagePDFAdapterVer3;
import com.example.pdfscanner.view.activity.MainActivity;
import com.example.pdfscanner.view.fragment.CropImageFragment;
import com.example.pdfscanner.view.fragment.EditorPdfFragment;
import com.example.pdfscanner.view.fragment.FilterImageFragment;
import com.example.pdfscanner.view.fragment.MoveFileFragment;
import com.example.pdfscanner.view.fragment.PreviewRecentFileFragment;
import com.example.pdfscanner.view.fragment.ViewPdfFragment;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The page editor, opened by tapping a page of a document opened from the home list. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    /**
     * Opaque ARGB colours, used for the pictures of the documents' pages and of photo.
     */
    private static final int RED = 0xFFFF0000, GREEN = 0xFF00FF00, BLUE = 0xFF0000FF, YELLOW = 0xFFFFFF00;

    @Before
    public void setUp() {
        TestApp.install();
    }

    @Test
    public void deleteAndDuplicateChangeThePageListAndTheDatabase() throws Exception {
        // Three pages, A, B and C; before keeps their stored strings so that each step below can
        // be traced.
        int id = TestApp.document("doc", RED, GREEN, BLUE);
        List<String> before = TestApp.pages(id);
        MainActivity main = TestApp.home();
        RecyclerView pages = open(main, "doc");

        // Duplicating index 1 (B) appends the copy at the end, so [A, B, C] becomes [A, B, C, B],
        // both on screen and in the database.
        TestApp.tap(editorAt(main, pages, 1).findViewById(R.id.bt_duplicate));
        List<String> copied = Arrays.asList(before.get(0), before.get(1), before.get(2), before.get(1));
        assertEquals(copied, shown(pages));
        assertEquals(copied, TestApp.pages(id));

        // Deleting index 0 (A) leaves [B, C, B], which is copied.subList(1, 4).
        TestApp.tap(editorAt(main, pages, 0).findViewById(R.id.bt_delete));
        List<String> deleted = copied.subList(1, 4);
        assertEquals(deleted, shown(pages));
        assertEquals(deleted, TestApp.pages(id));
        assertNull(editor(main));
        // After the delete the rows are renumbered from 1, so rows 0, 1 and 2 read 1, 2 and 3.
        for (int i = 0; i < deleted.size(); i++) {
            TextView number = pages.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_page_number);
            assertEquals(String.valueOf(i + 1), number.getText().toString());
        }
    }

    @Test
    public void editThroughCropAndFilterReplacesThePage() throws Exception {
        int id = TestApp.document("doc", RED, GREEN);
        List<String> stored = TestApp.pages(id);
        String old = stored.get(1);
        MainActivity main = TestApp.home();
        RecyclerView pages = open(main, "doc");

        // Editing the second page leads through crop and then filter; old lets the test detect the
        // replacement.
        TestApp.tap(editorAt(main, pages, 1).findViewById(R.id.bt_edit));
        CropImageFragment crop = TestApp.fragment(main, CropImageFragment.class);
        // The rotate tap needs the crop view to be laid out with its image first.
        TestApp.waitFor("image in the crop view", () -> crop.requireView().findViewById(R.id.document_scanner).isLaidOut());
        TestApp.tap(crop.requireView().findViewById(R.id.ll_rotate_right));
        // Rotating shows a loader. Next is pressed only after the loader has gone, so that the
        // filter screen receives the turned picture.
        TestApp.waitFor("page turned", () -> !loading());
        crop.requireView().findViewById(R.id.iv_next).performClick();
        FilterImageFragment filter = TestApp.fragment(main, FilterImageFragment.class);
        ImageView look = filter.requireView().findViewById(R.id.place_holder_imageview);
        TestApp.waitFor("page on the filter screen", () -> look.getDrawable() != null);
        Drawable unfiltered = look.getDrawable();
        filter.requireView().findViewById(R.id.cv_thumb3).performClick();
        // A new drawable object shows that the filtered image has been set.
        TestApp.waitFor("filter applied", () -> look.getDrawable() != unfiltered);
        filter.requireView().findViewById(R.id.iv_done).performClick();

        // Done returns to the page list. The wait ends once row 1 holds a new Uri, because the
        // edited page replaces the old one in place.
        TestApp.waitFor("page replaced", () -> !shown(pages).get(1).equals(old));
        String edited = shown(pages).get(1);
        assertEquals(Arrays.asList(stored.get(0), edited), TestApp.pages(id));
        Bitmap before = BitmapFactory.decodeFile(Uri.parse(old).getPath());
        Bitmap after = BitmapFactory.decodeFile(Uri.parse(edited).getPath());
        // A quarter turn swaps the sides, so the old height must equal the new width. The point
        // (60, 10) is compared with (width − 11, 60), where a clockwise quarter turn moves it, so
        // a different colour there shows that the filter changed the page.
        assertEquals("turned a quarter", before.getHeight(), after.getWidth());
        // A point of the page's green, away from its dark band, in either turn.
        assertNotEquals(before.getPixel(60, 10), after.getPixel(after.getWidth() - 11, 60));
        // The editor has closed once the edited page is saved.
        assertNull(editor(main));
    }

    /** A second pick made while the first is still being applied to a photo is the one kept: Original after a filter. */
    @Test
    public void quickSecondPickIsTheOneSaved() throws Exception {
        int id = TestApp.document("doc", RED);
        String old = photo(GREEN);
        // Page 0 is red, from TestApp.document. Page 1 is the large green photo, added straight
        // through dbHelper, so that filtering it is slow enough for the second pick to overlap the
        // first.
        MyApplication.dbHelper.addNewPage(id, old, 0, 2, System.currentTimeMillis());
        MainActivity main = TestApp.home();
        RecyclerView pages = open(main, "doc");
        TestApp.tap(editorAt(main, pages, 1).findViewById(R.id.bt_edit));
        CropImageFragment crop = TestApp.fragment(main, CropImageFragment.class);
        TestApp.waitFor("image in the crop view", () -> crop.requireView().findViewById(R.id.document_scanner).isLaidOut());
        crop.requireView().findViewById(R.id.iv_next).performClick();
        View filter = TestApp.fragment(main, FilterImageFragment.class).requireView();
        ImageView look = filter.findViewById(R.id.place_holder_imageview);
        TestApp.waitFor("page on the filter screen", () -> look.getDrawable() != null);

        filter.findViewById(R.id.cv_thumb3).performClick();
        // The second click comes while the first pick is still being applied, with no wait between
        // the two.
        filter.findViewById(R.id.cv_thumb1).performClick();
        Drawable shown = look.getDrawable();
        // Waits for a new drawable and for the loader to be gone, so that both picks have finished
        // before Done.
        TestApp.waitFor("picks applied", () -> look.getDrawable() != shown && !loading());
        filter.findViewById(R.id.iv_done).performClick();

        TestApp.waitFor("page replaced", () -> !shown(pages).get(1).equals(old));
        Bitmap saved = BitmapFactory.decodeFile(Uri.parse(shown(pages).get(1)).getPath());
        // The saved page must keep the photo's own colour at (60, 10), which shows that the later
        // pick, not the earlier filter, was saved.
        assertEquals(BitmapFactory.decodeFile(Uri.parse(old).getPath()).getPixel(60, 10), saved.getPixel(60, 10));
    }

    @Test
    public void moveAppendsThePageToTheOtherDocumentAndTakesItOutOfThisOne() throws Exception {
        int from = TestApp.document("from", RED, GREEN, BLUE);
        // The source is [A, B, C] and the target is [Y]; target keeps Y's stored string.
        int to = TestApp.document("to", YELLOW);
        List<String> fromPages = TestApp.pages(from);
        String target = TestApp.pages(to).get(0);
        MainActivity main = TestApp.home();
        RecyclerView pages = open(main, "from");

        TestApp.tap(editorAt(main, pages, 1).findViewById(R.id.bt_move));
        MoveFileFragment move = TestApp.fragment(main, MoveFileFragment.class);
        RecyclerView documents = move.requireView().findViewById(R.id.rv_recent_file2);
        // Picking "to" in the move list opens a preview of that document; the preview's Done
        // confirms the move.
        row(documents, "to").findViewById(R.id.cl_item_file_cache).performClick();
        TestApp.fragment(main, "PreviewRecentFileFragment").requireView().findViewById(R.id.iv_done).performClick();

        // B is appended to the target after Y, giving [Y, B], and taken out of the source, leaving
        // [A, C].
        assertEquals(Arrays.asList(target, fromPages.get(1)), TestApp.pages(to));
        assertEquals(Arrays.asList(fromPages.get(0), fromPages.get(2)), TestApp.pages(from));
        RecyclerView shownNow = TestApp.fragment(main, "ViewPdfFragment").requireView().findViewById(R.id.rv_all_file);
        // After the move the page list shows the target document; each poll compares it with the
        // database afresh.
        TestApp.waitFor("the other document shown", () -> shownNow.getAdapter() != null
                && shown(shownNow).equals(TestApp.pages(to)));
    }

    /** The preview opened with the home screen as its source shows the other document's pages, and so does the page list after Done. */
    @Test
    public void previewFromTheHomeScreenShowsTheOtherDocumentBeforeAndAfterTheMove() throws Exception {
        int from = TestApp.document("from", RED, GREEN);
        int to = TestApp.document("to", YELLOW, BLUE);
        String moved = TestApp.pages(from).get(1);
        // The target's page Uris, taken before any move; the preview is given these two.
        ArrayList<Uri> target = MyApplication.dbHelper.getArrayUriOfFile(to);
        MainActivity main = TestApp.home();
        main.findViewById(R.id.fragment_container_view).setVisibility(View.VISIBLE);
        // The preview goes straight into the home activity's container with "MainActivity" as its
        // source, skipping the move screen; the container is made visible first.
        main.getSupportFragmentManager().beginTransaction().add(R.id.fragment_container_view,
                PreviewRecentFileFragment.newInstance(target, from, to, 2, moved, "MainActivity"), "PreviewRecentFileFragment").commit();

        View preview = TestApp.fragment(main, "PreviewRecentFileFragment").requireView();
        RecyclerView previewPages = preview.findViewById(R.id.rv_preview_recent_file);
        // Before anything is moved, the preview lists only the target's two pages.
        assertEquals(2, previewPages.getAdapter().getItemCount());
        preview.findViewById(R.id.iv_done).performClick();
        RecyclerView shownNow = TestApp.fragment(main, "ViewPdfFragment").requireView().findViewById(R.id.rv_all_file);
        // After Done, the page list must equal the database's list for to and hold three pages:
        // the target's two plus the moved one.
        TestApp.waitFor("the other document shown", () -> shownNow.getAdapter() != null
                && shown(shownNow).equals(TestApp.pages(to)) && shown(shownNow).size() == 3);
    }

    /**
     * Previous and next stop at the ends, n / total follows, and an action takes the page shown, not the tapped one.
     * A press that is taken back does nothing and leaves its button as it was.
     */
    @Test
    public void pagerStepsWithinThePagesAndActsOnThePageShown() throws Exception {
        int id = TestApp.document("doc", RED, GREEN, BLUE);
        List<String> before = TestApp.pages(id);
        MainActivity main = TestApp.home();
        RecyclerView pages = open(main, "doc");
        // Opens the editor at the last page, index 2 of 3.
        View editor = editorAt(main, pages, 2);
        assertEquals("3 / 3", pageText(editor));

        editor.findViewById(R.id.iv_next_page_button).performClick();
        // Next at the last page stays at 3 / 3.
        assertEquals("3 / 3", pageText(editor));
        editor.findViewById(R.id.iv_previous_page_button).performClick();
        editor.findViewById(R.id.iv_previous_page_button).performClick();
        // Two steps back from 3 reach 1. A third step back stays at 1, and one step forward then
        // reaches 2.
        assertEquals("1 / 3", pageText(editor));
        editor.findViewById(R.id.iv_previous_page_button).performClick();
        assertEquals("1 / 3", pageText(editor));
        editor.findViewById(R.id.iv_next_page_button).performClick();
        assertEquals("2 / 3", pageText(editor));

        // A press that a parent takes over (it sends cancel) leaves the button at full size.
        View delete = editor.findViewById(R.id.bt_delete);
        long now = SystemClock.uptimeMillis();
        delete.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        delete.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_CANCEL, 5, 5, 0));
        // The zero delta demands a scale of exactly 1, so a press effect left after the cancel
        // would fail here.
        assertEquals(1f, delete.getScaleX(), 0f);
        TestApp.tap(delete);
        // The real tap deletes the page shown, index 1 (B), not page 2, whose row opened the
        // editor: [A, B, C] becomes [A, C].
        assertEquals(Arrays.asList(before.get(0), before.get(2)), TestApp.pages(id));
    }

    /** A page whose picture was deleted from the phone: sharing it as an image says why and shares nothing. */
    @Test
    public void shareOfAPageWhosePictureIsGoneShowsWhyAndSharesNothing() throws Exception {
        int id = TestApp.document("doc", RED, GREEN);
        MainActivity main = TestApp.home();
        View editor = editorAt(main, open(main, "doc"), 0);
        File picture = new File(Uri.parse(TestApp.pages(id).get(0)).getPath());
        // The first page's file is removed from disk while the database still lists it; assertTrue
        // confirms that the delete took place.
        assertTrue(picture.delete());

        TestApp.tap(editor.findViewById(R.id.bt_share));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle();
        // The toast must name the missing file, and no activity may have been started to share it.
        assertTrue(ShadowToast.getTextOfLatestToast().contains(picture.getName()));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** A document opened from a PDF file gets its page list from PagePDFLoader: the copy must reach the database too. */
    @Test
    public void duplicateOfAPageOfAnOpenedPdfFileIsSaved() throws Exception {
        File pdf = new File(RuntimeEnvironment.getApplication().getCacheDir(), "two.pdf");
        try (PDDocument document = new PDDocument()) {
            document.addPage(new PDPage());
            document.addPage(new PDPage());
            // Builds a two-page PDF in the cache with PDFBox and closes the document before the
            // app reads the file.
            document.save(pdf);
        }
        MainActivity main = TestApp.home();
        TestApp.tap(main.findViewById(R.id.cl_choose_pdf));
        // The choose-PDF tap starts an activity; Robolectric answers it with RESULT_OK and the
        // PDF's file Uri, as if the file had been picked.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(pdf)));
        ViewPdfFragment viewer = TestApp.fragment(main, "fragment_view_pdf");
        RecyclerView pages = viewer.requireView().findViewById(R.id.rv_all_file);
        TestApp.waitFor("two pages", () -> pages.getAdapter() != null && pages.getAdapter().getItemCount() == 3);

        TestApp.tap(editorAt(main, pages, 1).findViewById(R.id.bt_duplicate));
        assertEquals(3, shown(pages).size());
        // After the copy, the adapter's page list holds three pages, and the database for
        // viewer.idFile holds the same three in the same order.
        assertEquals(shown(pages), TestApp.pages(viewer.idFile));
    }

    /** Taps the document's row on the home list and returns the page list of the screen it opens. */
    private static RecyclerView open(MainActivity main, String name) {
        RecyclerView recent = TestApp.fragment(main, "RecentFragment").requireView().findViewById(R.id.rv_recent_file);
        row(recent, name).findViewById(R.id.cl_item_file_cache).performClick();
        RecyclerView pages = TestApp.fragment(main, "ViewPdfFragment").requireView().findViewById(R.id.rv_all_file);
        // Waits for an adapter and for more than one child view, so that page rows are present and
        // not just an empty list.
        TestApp.waitFor("page rows", () -> pages.getAdapter() != null && pages.getChildCount() > 1);
        return pages;
    }

    /** The row of the list that shows that document name. */
    private static View row(RecyclerView list, String name) {
        // A one-element array, because the lambda below cannot assign a local; it stores each row
        // it checks.
        View[] row = new View[1];
        TestApp.waitFor("row " + name, () -> {
            // Only child views currently laid out are searched, anew on each poll, so rows can
            // appear while the list loads.
            for (int i = 0; i < list.getChildCount(); i++) {
                row[0] = list.getChildAt(i);
                if (name.contentEquals(((TextView) row[0].findViewById(R.id.tv_pdf_file)).getText())) {
                    return true;
                }
            }
            return false;
        });
        // Holds the matching row, because the wait ends only after a match has returned true.
        return row[0];
    }

    /** Taps the page row at position and returns the editor's view. */
    private static View editorAt(MainActivity main, RecyclerView pages, int position) {
        // The holder exists only once the row has been laid out, so the click waits for it.
        TestApp.waitFor("page row " + position, () -> pages.findViewHolderForAdapterPosition(position) != null);
        pages.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.constraint_layout).performClick();
        return TestApp.fragment(main, EditorPdfFragment.class).requireView();
    }

    private static EditorPdfFragment editor(MainActivity main) {
        // Idles first so that a closing editor is gone before the search; null means that no
        // editor remains.
        TestApp.idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof EditorPdfFragment) {
                return (EditorPdfFragment) fragment;
            }
        }
        return null;
    }

    /** A photo-sized page of one colour, as a phone's camera gives: a filter on it takes a moment. */
    private static String photo(int color) throws IOException {
        // Always the same name, photo.png, in the cache, so a second call would overwrite the
        // first file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        // 900 by 1200 ARGB pixels of one colour, saved as lossless PNG, so pixel reads return that
        // colour exactly.
        Bitmap photo = Bitmap.createBitmap(900, 1200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file).toString();
    }

    /** Whether the last loader (progress dialog) shown is still up. */
    private static boolean loading() {
        // Any dialog counts: the latest one shown is taken as the loader, and loading is true only
        // while it is showing.
        Dialog loader = ShadowDialog.getLatestDialog();
        return loader != null && loader.isShowing();
    }

    private static List<String> shown(RecyclerView pages) {
        // The adapter's page Uris as strings, in display order, so they compare directly with
        // TestApp.pages.
        return TestApp.strings(((PagePDFAdapterVer3) pages.getAdapter()).getAllPagesInAdapterCallback());
    }

    private static String pageText(View editor) {
        // Joins the current page and the total as "n / total", for example "2 / 3".
        return ((TextView) editor.findViewById(R.id.current_page_text)).getText() + " / "
                + ((TextView) editor.findViewById(R.id.total_page_text)).getText();
    }
}
