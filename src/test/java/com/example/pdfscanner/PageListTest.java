/*
 * Tests the page list of a stored document. Each test creates a document through TestApp, opens
 * home and taps the first recent row to reach ViewPdfFragment. From there it exercises drag
 * reordering, adding pages from the gallery or a picked PDF, preview, rename, share and save.
 * Assertions check both the adapter's page URIs and the pages stored for that document id, so
 * screen and database must agree after every change. Shared and saved PDFs are loaded with PDFBox
 * to check their page counts and, through drawnImages, the colour each page draws.
 */
package com.example.pdfscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.DocumentsContract;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.pdfscanner.adapter.PagePDFAdapterVer3;
import com.example.pdfscanner.tool.Tools;
import com.example.pdfscanner.view.activity.MainActivity;
import com.example.pdfscanner.view.fragment.PdfBrowserFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.contentstream.operator.Operator;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdfparser.PDFStreamParser;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** A document's page list, opened from its row on the home list. */
@RunWith(RobolectricTestRunner.class)
public class PageListTest {
    @Rule
    public TemporaryFolder media = new TemporaryFolder();

    @Before
    public void setUp() {
        TestApp.install();
    }

    @After
    public void tearDown() {
        // Cleared after every test, although only one test sets it, so that a test which set it
        // and then failed does not leave it for the next.
        System.clearProperty("pdfscanner.media.dir");
    }

    @Test
    public void dragAddFromGalleryAndPreview() throws Exception {
        // A three-page document of red, green and blue; stored holds their URIs in that order.
        int idFile = TestApp.document("pages.pdf", Color.RED, Color.GREEN, Color.BLUE);
        List<String> stored = TestApp.pages(idFile);
        MainActivity main = TestApp.home();
        Fragment viewer = open(main);
        RecyclerView list = viewer.requireView().findViewById(R.id.rv_all_file);
        PagePDFAdapterVer3 adapter = (PagePDFAdapterVer3) list.getAdapter();

        // Dragging the third page onto the first gives the order 2, 0, 1, both in the adapter and
        // in the database.
        drag(list, 2, 0);
        List<String> dragged = Arrays.asList(stored.get(2), stored.get(0), stored.get(1));
        assertEquals(dragged, TestApp.strings(adapter.getAllPagesInAdapterCallback()));
        assertEquals(dragged, TestApp.pages(idFile));

        File pictures = media.newFolder("Pictures");
        Files.copy(new File(TestApp.png("first", Color.YELLOW).getPath()).toPath(), new File(pictures, "a.png").toPath());
        Files.copy(new File(TestApp.png("second", Color.CYAN).getPath()).toPath(), new File(pictures, "b.png").toPath());
        System.setProperty("pdfscanner.media.dir", media.getRoot().getPath());
        // After three pages the list shows one extra add row, here at position 3; the later count
        // of 6 for five pages reflects the same extra row.
        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.cl_add_page_pdf).performClick();
        // Item 0 of the add dialog leads to the gallery; the other test uses item 1 for a PDF
        // picker.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Fragment gallery = TestApp.fragment(main, "GalleryImageFragment");
        RecyclerView grid = gallery.requireView().findViewById(R.id.rv_show_all_image);
        TestApp.waitFor("two images", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        // Picks position 1 before position 0, so the added pages are expected as shown.get(1) then
        // shown.get(0), with Tools.getAllUriImage giving the grid's order.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_image).performClick();
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_image).performClick();
        gallery.requireView().findViewById(R.id.bt_next).performClick();
        TestApp.idle();
        List<Uri> shown = Tools.getAllUriImage();
        List<String> added = new ArrayList<>(dragged);
        added.addAll(Arrays.asList(shown.get(1).toString(), shown.get(0).toString()));
        assertEquals(added, TestApp.strings(adapter.getAllPagesInAdapterCallback()));
        // Five pages plus the add row.
        assertEquals(6, adapter.getItemCount());
        assertEquals(added, TestApp.pages(idFile));

        TestApp.tap(viewer.requireView().findViewById(R.id.bt_preview));
        AtomicReference<Fragment> preview = new AtomicReference<>();
        TestApp.waitFor("preview", () -> {
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof PdfBrowserFragment) {
                    preview.set(fragment);
                }
            }
            return preview.get() != null;
        });
        RecyclerView browser = preview.get().requireView().findViewById(R.id.pdfView);
        // The preview counts only the five pages, without the add row.
        assertEquals(5, browser.getAdapter().getItemCount());
    }

    @Test
    public void pdfsPickedTogetherAddTheFirstOnesPages() throws Exception {
        int idFile = TestApp.document("pages.pdf", Color.RED);
        MainActivity main = TestApp.home();
        RecyclerView list = open(main).requireView().findViewById(R.id.rv_all_file);

        // With one page, the add row sits at position 1.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cl_add_page_pdf).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
        Intent result = new Intent();
        // Only one two-page PDF is returned, so the document grows from 1 to 3 pages, and the list
        // to 4 items with the add row.
        result.setClipData(ClipData.newRawUri("pdfs", Uri.fromFile(PdfFilesTest.twoPagePdf(media.getRoot(), "more.pdf"))));
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, result);
        TestApp.waitFor("the PDF's pages", () -> list.getAdapter().getItemCount() == 4);
        assertEquals(3, TestApp.pages(idFile).size());
    }

    @Test
    public void renameShareAndSave() throws Exception {
        int idFile = TestApp.document("old.pdf", Color.RED, Color.GREEN);
        MainActivity main = TestApp.home();
        Fragment viewer = open(main);

        // The empty name and the name with a slash each leave a toast. Fifty-one characters are
        // also refused, so the stored name stays old.pdf until a valid name is given.
        nameDialog(viewer, R.id.bt_rename, "");
        assertEquals(main.getString(R.string.file_name_is_empty), ShadowToast.getTextOfLatestToast());
        nameDialog(viewer, R.id.bt_rename, "a/b");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(main.getString(R.string.file_name_can_t_contains)));
        String tooLong = "a".repeat(51);
        nameDialog(viewer, R.id.bt_rename, tooLong);
        assertEquals("old.pdf", MyApplication.dbHelper.getFileName(idFile));
        nameDialog(viewer, R.id.bt_rename, "new name");
        // Rename appends ".pdf" to the typed name.
        assertEquals("new name.pdf", MyApplication.dbHelper.getFileName(idFile));
        assertEquals("new name.pdf", ((TextView) viewer.requireView().findViewById(R.id.tv_pdf_file)).getText().toString());
        RecyclerView recent = TestApp.fragment(main, "RecentFragment").requireView().findViewById(R.id.rv_recent_file);
        TestApp.waitFor("renamed row", () -> "new name.pdf".equals(((TextView) recent.findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.tv_pdf_file)).getText().toString()));

        TestApp.tap(viewer.requireView().findViewById(R.id.bt_share));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AtomicReference<Intent> chooser = new AtomicReference<>();
        TestApp.waitFor("share chooser", () -> {
            // getNextStartedActivity consumes what it returns, so compareAndSet keeps the first
            // non-null intent across polls.
            chooser.compareAndSet(null, shadowOf(main).getNextStartedActivity());
            return chooser.get() != null;
        });
        Intent send = chooser.get().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/pdf", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared URI's last segment carries the new name.
        assertEquals("new name.pdf", stream.getLastPathSegment());
        try (InputStream in = main.getContentResolver().openInputStream(stream);
             PDDocument pdf = Loader.loadPDF(in.readAllBytes())) {
            assertEquals(2, pdf.getNumberOfPages());
        }

        nameDialog(viewer, R.id.bt_save, tooLong);
        assertEquals(main.getString(R.string.file_name_is_too_long), ShadowToast.getTextOfLatestToast());
        // A name that is too long is refused before any file is written to Downloads.
        assertFalse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), tooLong + ".pdf").exists());

        nameDialog(viewer, R.id.bt_save, "report");
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "report.pdf");
        // Waits for the bottom sheet that reports where the file was saved, then checks its path
        // against the Downloads file.
        TestApp.waitFor("saved sheet", () -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals(saved.getAbsolutePath(), ((TextView) sheet.findViewById(R.id.tv_file_uri)).getText().toString());
        try (PDDocument pdf = Loader.loadPDF(saved)) {
            assertEquals(2, pdf.getNumberOfPages());
            int[] colors = {Color.RED, Color.GREEN};
            for (int i = 0; i < 2; i++) {
                List<PDImageXObject> images = drawnImages(pdf.getPage(i));
                assertEquals(1, images.size());
                // Only RGB is compared, by masking off alpha; pixel (5, 5) is sampled from each
                // page's single image.
                assertEquals(colors[i] & 0xFFFFFF, images.get(0).getImage().getRGB(5, 5) & 0xFFFFFF);
            }
        }

        // With a files app that opens folders, open folder starts one chooser for the Downloads folder's document.
        ComponentName files = new ComponentName("com.android.documentsui", "com.android.documentsui.files.FilesActivity");
        IntentFilter folders = new IntentFilter(Intent.ACTION_VIEW);
        folders.addCategory(Intent.CATEGORY_DEFAULT);
        folders.addDataType(DocumentsContract.Document.MIME_TYPE_DIR);
        // Registers a files activity that handles VIEW for the directory MIME type, so opening the
        // folder has an app to resolve to.
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(files);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(files, folders);
        TestApp.tap(sheet.findViewById(R.id.ll_open_file));
        Intent folder = shadowOf(main).getNextStartedActivity();
        // The tap must start exactly one activity.
        assertNull("a second activity", shadowOf(main).getNextStartedActivity());
        // The chooser wraps a VIEW intent whose data is the Downloads folder's document URI on the
        // external storage provider.
        assertEquals(DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", "primary:Download"),
                folder.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getData());
        assertFalse(sheet.isShowing());
    }

    /** The images that the page's content draws, in order. */
    private static List<PDImageXObject> drawnImages(PDPage page) throws IOException {
        List<PDImageXObject> images = new ArrayList<>();
        COSName name = null;
        // Operands come before their operator in a content stream, so the last COSName seen before
        // a Do names the XObject that Do draws.
        for (Object token : new PDFStreamParser(page).parse()) {
            if (token instanceof COSName) {
                name = (COSName) token;
            } else if (token instanceof Operator && ((Operator) token).getName().equals("Do")) {
                // Each Do in these pages is expected to draw an image XObject, hence the cast.
                images.add((PDImageXObject) page.getResources().getXObject(name));
            }
        }
        return images;
    }

    /** Taps the document's row on the home list, as a user opens it. */
    private static Fragment open(MainActivity main) {
        RecyclerView recent = TestApp.fragment(main, "RecentFragment").requireView().findViewById(R.id.rv_recent_file);
        // Waits until the row is bound before tapping it.
        TestApp.waitFor("the row", () -> recent.findViewHolderForAdapterPosition(0) != null);
        recent.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cl_item_file_cache).performClick();
        Fragment viewer = TestApp.fragment(main, "ViewPdfFragment");
        RecyclerView list = viewer.requireView().findViewById(R.id.rv_all_file);
        // Returns only once the first page's view holder exists, so callers can address pages by
        // position.
        TestApp.waitFor("the pages", () -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(0) != null);
        return viewer;
    }

    /** A finger holds the page down (long press), moves it over the target page and lets go. */
    private static void drag(RecyclerView list, int from, int to) {
        View page = list.findViewHolderForAdapterPosition(from).itemView;
        View target = list.findViewHolderForAdapterPosition(to).itemView;
        // The drag starts at the page's centre.
        float x = page.getX() + page.getWidth() / 2f;
        float y = page.getY() + page.getHeight() / 2f;
        float toX = target.getX() + target.getWidth() / 2f;
        // Past the target's middle: a page dragged up takes the place of a page whose top it passes.
        float toY = target.getY() + target.getHeight() / 4f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The DOWN event goes first so the list has a touch stream running when the long press
        // starts the drag.
        page.findViewById(R.id.constraint_layout).performLongClick();
        // Four moves, each a quarter of the way to the target, with 50 ms of main-looper time
        // after each so the drag's callbacks and animations run.
        for (int step = 1; step <= 4; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 20, MotionEvent.ACTION_MOVE,
                    x + (toX - x) * step / 4, y + (toY - y) * step / 4, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Lifting the finger at the target ends the drag; idle then lets the new order be saved.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, toY, 0));
        TestApp.idle();
    }

    /** Taps the button, types the name into the name dialog it opens and presses its Save. */
    private static void nameDialog(Fragment viewer, int button, String name) {
        TestApp.tap(viewer.requireView().findViewById(button));
        // The latest dialog is the one the tap just opened.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_file_name)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles so the dialog's outcome, a toast, rename or save, is processed before the caller
        // asserts.
        TestApp.idle();
    }
}
