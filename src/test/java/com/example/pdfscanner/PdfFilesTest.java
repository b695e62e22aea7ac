/*
 * Covers PDFs coming into the app: picked from home through a chooser, sent by another app to
 * PdfBrowserViaIntentActivity, and listed from a media folder in PdfFileFragment. Test PDFs come
 * from twoPagePdf, whose pages have the SIZES and a dark blue box. That lets tests check page
 * counts, image aspect ratios and thumbnail pixels. Page images are read from ViewPdfFragment's
 * adapter through shownPages and compared with what the database stores for its idFile. twoPagePdf
 * is package-visible, so PageListTest uses it too.
 */
package com.example.pdfscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.pdfscanner.adapter.PagePDFAdapterVer3;
import com.example.pdfscanner.view.activity.MainActivity;
import com.example.pdfscanner.view.activity.PdfBrowserViaIntentActivity;
import com.example.pdfscanner.view.fragment.PdfFileFragment;
import com.example.pdfscanner.view.fragment.ViewPdfFragment;
import com.github.barteksc.pdfviewer.PDFView;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/** Opening a PDF from home, viewing a PDF sent by another app, and the device's PDF list. */
@RunWith(RobolectricTestRunner.class)
public class PdfFilesTest {
    /** A page of 200 x 300 points (2:3), then a landscape one of 300 x 200. */
    private static final PDRectangle[] SIZES = {new PDRectangle(200, 300), new PDRectangle(300, 200)};

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Before
    public void setUp() {
        TestApp.install();
    }

    @After
    public void tearDown() {
        // Clears the media folder that the device-list test sets.
        System.clearProperty("pdfscanner.media.dir");
    }

    @Test
    public void pickedPdfBecomesADocumentOfPageImages() throws IOException {
        Uri pdf = Uri.fromFile(twoPagePdf(temp.getRoot(), "picked.pdf"));
        MainActivity main = TestApp.home();
        // Counted before the pick, so the later count shows exactly one new document.
        int documents = MyApplication.dbHelper.countFile();

        TestApp.tap(main.findViewById(R.id.cl_choose_pdf));
        ShadowActivity home = shadowOf(main);
        // The chooser wraps the actual GET_CONTENT request in EXTRA_INTENT.
        Intent chooser = home.getNextStartedActivityForResult().intent;
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("application/pdf", pick.getType());
        // The PDF comes back as the result intent's data, not as clip data.
        home.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(pdf));

        ViewPdfFragment pageList = TestApp.fragment(main, "fragment_view_pdf");
        List<Uri> shown = shownPages(pageList);
        assertEquals(documents + 1, MyApplication.dbHelper.countFile());
        List<String> stored = TestApp.pages(pageList.idFile);
        assertEquals(2, stored.size());
        for (int page = 0; page < 2; page++) {
            assertEquals(stored.get(page), shown.get(page).toString());
            // Stored pages are file URIs, so their path is the image file on disk.
            File image = new File(Uri.parse(stored.get(page)).getPath());
            assertTrue(isPng(image));
            Bitmap bitmap = BitmapFactory.decodeFile(image.getPath());
            // Page 0 should give 200/300 ≈ 0.667 and page 1 300/200 = 1.5; the 0.01 tolerance
            // allows for whole-pixel rounding.
            assertEquals(SIZES[page].getWidth() / SIZES[page].getHeight(),
                    bitmap.getWidth() / (float) bitmap.getHeight(), 0.01);
        }
    }

    @Test
    public void pdfsPickedTogetherOpenTheFirst() throws IOException {
        ClipData picked = ClipData.newRawUri("pdfs", Uri.fromFile(twoPagePdf(temp.getRoot(), "first.pdf")));
        // second.pdf is an empty file; only the first PDF's two pages are expected.
        picked.addItem(new ClipData.Item(Uri.fromFile(temp.newFile("second.pdf"))));
        MainActivity main = TestApp.home();

        TestApp.tap(main.findViewById(R.id.cl_choose_pdf));
        Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
        Intent result = new Intent();
        result.setClipData(picked);
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, result);

        ViewPdfFragment pageList = TestApp.fragment(main, "fragment_view_pdf");
        assertEquals(2, shownPages(pageList).size());
    }

    @Test
    public void pdfSentByAnotherAppShowsItsPagesAndOpensInTheApp() throws IOException {
        Uri pdf = Uri.fromFile(twoPagePdf(temp.getRoot(), "sent.pdf"));
        PdfBrowserViaIntentActivity viewer = view(new Intent(Intent.ACTION_VIEW).setDataAndType(pdf, "application/pdf"));
        PDFView pdfView = viewer.findViewById(R.id.pdfView);
        TestApp.waitFor("the PDF's pages", () -> pdfView.getPageCount() == 2);
        assertEquals("sent.pdf", ((TextView) viewer.findViewById(R.id.tv_pdf_file)).getText().toString());

        viewer.findViewById(R.id.iv_open).performClick();
        Intent open = shadowOf(viewer).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        // Starts MainActivity from the very intent the open button launched.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        assertEquals(2, shownPages(TestApp.fragment(main, "fragment_view_pdf")).size());
    }

    @Test
    public void unreadableFileClosesTheViewer() throws IOException {
        File broken = temp.newFile("broken.pdf");
        // Plain ASCII text with no PDF structure, so the viewer cannot load it.
        Files.write(broken.toPath(), "not a PDF".getBytes(StandardCharsets.US_ASCII));
        PdfBrowserViaIntentActivity viewer = view(new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(broken), "application/pdf"));

        // Waits for the viewer to finish, then expects the failure toast.
        TestApp.waitFor("the viewer to close", viewer::isFinishing);
        assertEquals(viewer.getString(R.string.failed_to_open_file), ShadowToast.getTextOfLatestToast());

        // A content address whose provider gives no cursor: the name comes from the path.
        viewer = view(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("content://none/docs/x.pdf"), "application/pdf"));
        assertEquals("x.pdf", ((TextView) viewer.findViewById(R.id.tv_pdf_file)).getText().toString());
    }

    @Test
    public void devicePdfListPreviewsAndEditsAPdf() throws IOException {
        File library = temp.newFolder("Documents");
        File pdf = twoPagePdf(library, "report.pdf");
        // Points the media library at Documents, so report.pdf is the only PDF listed.
        System.setProperty("pdfscanner.media.dir", library.getPath());
        MainActivity main = TestApp.home();
        // The container is made visible and the fragment added by hand; "a" and "b" are passed to
        // newInstance as they are.
        main.findViewById(R.id.fragment_container_view).setVisibility(View.VISIBLE);
        main.getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container_view, PdfFileFragment.newInstance("a", "b"), "PdfFileFragment")
                .addToBackStack("PdfFileFragment").commit();

        RecyclerView list = TestApp.fragment(main, "PdfFileFragment").requireView().findViewById(R.id.rv_all_file);
        TestApp.waitFor("the PDF in the list", () -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // The row shows the name without ".pdf".
        assertEquals("report", ((TextView) row.findViewById(R.id.tv_pdf_file)).getText().toString());
        String sizeAndDate = ((TextView) row.findViewById(R.id.tv_date_created)).getText().toString();
        // The text starts with the size in bytes and " | "; the date after it is not checked.
        assertTrue(sizeAndDate, sizeAndDate.startsWith(pdf.length() + " bytes | "));
        File thumbnail = new File(main.getCacheDir(), "preview/preview_report.png");
        assertTrue(isPng(thumbnail));
        Bitmap first = BitmapFactory.decodeFile(thumbnail.getPath());
        // 200 pixels wide, the same as the first page's width in points.
        assertEquals(200, first.getWidth());
        // The box spans x 20 to 120 and, measured from the top of a 300-high page, y 130 to 280,
        // so (50, 150) falls inside it. Its colour of about (51, 51, 153) passes blue > red + 50.
        int box = first.getPixel(50, 150);
        assertTrue("the first page's box", Color.alpha(box) > 200 && Color.blue(box) > Color.red(box) + 50);
        ImageView shown = row.findViewById(R.id.card_view);
        TestApp.waitFor("the thumbnail shown", () -> shown.getDrawable() != null);

        // Tapping the row opens a bottom sheet; sheetButton idles before looking in it.
        row.findViewById(R.id.cl_item_file_cache).performClick();
        TestApp.tap(sheetButton(main, R.id.ll_preview));
        Intent preview = shadowOf(main).getNextStartedActivity();
        assertEquals(PdfBrowserViaIntentActivity.class.getName(), preview.getComponent().getClassName());
        PDFView pdfView = view(preview).findViewById(R.id.pdfView);
        TestApp.waitFor("the previewed pages", () -> pdfView.getPageCount() == 2);

        row.findViewById(R.id.cl_item_file_cache).performClick();
        TestApp.tap(sheetButton(main, R.id.ll_edit));
        // This time the fragment is found by class rather than by tag.
        ViewPdfFragment pageList = TestApp.fragment(main, ViewPdfFragment.class);
        assertEquals(2, shownPages(pageList).size());
        assertEquals(2, TestApp.pages(pageList.idFile).size());
    }

    /** A PDF of two pages of the SIZES, each with a dark box, written with PDFBox. */
    static File twoPagePdf(File folder, String name) throws IOException {
        File file = new File(folder, name);
        try (PDDocument document = new PDDocument()) {
            for (PDRectangle size : SIZES) {
                PDPage page = new PDPage(size);
                document.addPage(page);
                try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                    // 0.2, 0.2, 0.6 is roughly RGB 51, 51, 153, a dark blue.
                    content.setNonStrokingColor(0.2f, 0.2f, 0.6f);
                    // Drawn from (20, 20) with half the page's size: 100 x 150 on the first page,
                    // 150 x 100 on the second.
                    content.addRect(20, 20, size.getWidth() / 2, size.getHeight() / 2);
                    content.fill();
                }
            }
            document.save(file);
        }
        return file;
    }

    /** A button of the bottom sheet that a tap on a row shows. */
    private static View sheetButton(MainActivity main, int id) {
        // Idles so the sheet is showing before the button is looked up in it.
        TestApp.idle();
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    private static PdfBrowserViaIntentActivity view(Intent intent) {
        PdfBrowserViaIntentActivity viewer = Robolectric.buildActivity(PdfBrowserViaIntentActivity.class, intent).setup().get();
        // Idles so the viewer's loading work runs before the caller inspects it.
        TestApp.idle();
        return viewer;
    }
    /** The page images the page list shows, once they are there. */
    private static List<Uri> shownPages(ViewPdfFragment pageList) {
        RecyclerView list = pageList.requireView().findViewById(R.id.rv_all_file);
        // Waits only for an adapter, not for a count, so callers assert the size themselves.
        TestApp.waitFor("the page list's pages", () -> list.getAdapter() != null);
        return ((PagePDFAdapterVer3) list.getAdapter()).getAllPagesInAdapterCallback();
    }

    private static boolean isPng(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            byte[] head = new byte[4];
            // The PNG signature starts with 0x89 then "PNG". A read of fewer than 4 bytes returns
            // false.
            return in.read(head) == 4 && (head[0] & 0xFF) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G';
        }
    }
}
