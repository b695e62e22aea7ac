/*
 * Drives the home screen's gallery flow under Robolectric. setUp points the media library at a
 * temporary folder through a system property and writes three PNGs into two folders with different
 * modification times. Each test opens the gallery, picks images and presses next. It then reads
 * the new page list's adapter and compares the first pixel of each page with the colour that image
 * was written with, and its URIs with the pages stored for the newest recent document. openGallery
 * must run first in every test, because it sets main and gallery, which pick and pageList then
 * use.
 */
package com.example.pdfscanner;

import static org.junit.Assert.assertEquals;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.example.pdfscanner.adapter.PagePDFAdapterVer3;
import com.example.pdfscanner.host.MediaLibraryProvider;
import com.example.pdfscanner.model.Bucket;
import com.example.pdfscanner.view.activity.MainActivity;
import com.example.pdfscanner.view.fragment.ViewPdfFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Home gallery button -> pick images from the media library -> a new document. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * Opaque ARGB colours, compared with pixel (0, 0) of each page to tell which picked image
     * became which page.
     */
    private static final int RED = 0xFFFF0000, GREEN = 0xFF00FF00, BLUE = 0xFF0000FF, GREY = 0xFF808080;
    @Rule
    public TemporaryFolder media = new TemporaryFolder();
    private MainActivity main;
    private View gallery;

    @Before
    public void setUp() throws IOException {
        // Set before anything reads the media library, so that the library lists this test's
        // temporary folder; tearDown clears it so later test classes do not see it.
        System.setProperty(MediaLibraryProvider.DIR_PROPERTY, media.getRoot().getPath());
        TestApp.install();
        // Newest first: red, green (folder Camera), blue (folder Screenshots).
        image("Camera", "red", RED, 3);
        image("Camera", "green", GREEN, 2);
        image("Screenshots", "blue", BLUE, 1);
    }

    @After
    public void tearDown() {
        System.clearProperty(MediaLibraryProvider.DIR_PROPERTY);
    }

    @Test
    public void picksInChosenOrderMakeADocumentInThatOrder() throws IOException {
        RecyclerView grid = openGallery(3);
        Spinner spinner = gallery.findViewById(R.id.spinner);
        // Three spinner entries are expected: the "all" entry first, then the two folders.
        TestApp.waitFor("folders", () -> spinner.getAdapter() != null && spinner.getAdapter().getCount() == 3);
        assertEquals(List.of(main.getString(R.string.all), "Camera", "Screenshots"), folders(spinner));

        // Picks go green (position 1), then red (0), then blue (2). The pages at the end follow
        // this pick order, not the grid's order.
        pick(grid, 1);
        pick(grid, 0);
        // The third pick taps the pick box itself, not the image.
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.checkbox).performClick();
        gallery.findViewById(R.id.bt_next).performClick();

        List<Uri> shownPages = pageList().getAllPagesInAdapterCallback();
        assertEquals(List.of(GREEN, RED, BLUE), colors(shownPages));
        // The same URIs, as strings and in the same order, must be stored for the newest document
        // in the database.
        assertEquals(TestApp.strings(shownPages), TestApp.pages(MyApplication.dbHelper.getAllFileRecent().get(0).getIdFile()));
    }

    /** On a slow media library the folders come while the images are still being read. */
    @Test
    public void foldersShownBeforeTheImagesAreReadLeaveTheGridToThem() {
        // Holds AsyncTask work until runNext, so the folder load and the image load run one at a
        // time, in the order this test chooses.
        PausedExecutorService library = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(library);
        main = TestApp.home();
        TestApp.tap(main.findViewById(R.id.cl_gallery));
        gallery = TestApp.fragment(main, "GalleryImageFragment").requireView();
        Spinner spinner = gallery.findViewById(R.id.spinner);
        library.runNext(); // the folders
        TestApp.waitFor("the folders shown", () -> spinner.getSelectedView() != null);
        // Lets the spinner's selection be handled before the images arrive. The grid must still
        // fill with all three images afterwards.
        TestApp.idle();

        library.runNext(); // the images
        RecyclerView grid = gallery.findViewById(R.id.rv_show_all_image);
        TestApp.waitFor("the images", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3);
    }

    @Test
    public void nextWithNothingPickedAsksForAnImage() {
        openGallery(3);
        // Counted before pressing next, so the last assertion shows that no document was added.
        int documents = MyApplication.dbHelper.countFile();
        gallery.findViewById(R.id.bt_next).performClick();
        assertEquals(main.getString(R.string.please_choose_image), ShadowToast.getTextOfLatestToast());
        assertEquals(documents, MyApplication.dbHelper.countFile());
    }

    @Test
    public void selectAllPicksEveryImageOfTheChosenFolder() throws IOException {
        RecyclerView grid = openGallery(3);
        Spinner spinner = gallery.findViewById(R.id.spinner);
        TestApp.waitFor("folders", () -> spinner.getAdapter() != null && spinner.getAdapter().getCount() == 3);
        // Camera holds only red and green, so the grid drops to two items.
        spinner.setSelection(folders(spinner).indexOf("Camera"));
        TestApp.waitFor("the Camera folder", () -> grid.getAdapter().getItemCount() == 2);
        pick(grid, 0); // picked by hand, then taken back: nothing is picked
        pick(grid, 0);

        // Select all then picks both Camera images. Red comes before green because the grid shows
        // the newest first.
        TestApp.tap(gallery.findViewById(R.id.tv_select_all));
        gallery.findViewById(R.id.bt_next).performClick();

        List<Uri> shownPages = pageList().getAllPagesInAdapterCallback();
        assertEquals(List.of(RED, GREEN), colors(shownPages));
        assertEquals(TestApp.strings(shownPages), TestApp.pages(MyApplication.dbHelper.getAllFileRecent().get(0).getIdFile()));
    }

    @Test
    public void selectAllStopsAtThirty() throws IOException {
        // The greys get seconds 10 to 37, so all 28 are newer than red, green and blue and sort to
        // the front. With the coloured three, the grid holds 31.
        for (int i = 0; i < 28; i++) {
            image("Camera", "grey" + i, GREY, 10 + i);
        }
        openGallery(31);

        gallery.findViewById(R.id.tv_select_all).performClick();
        gallery.findViewById(R.id.bt_next).performClick();

        List<Integer> colors = colors(pageList().getAllPagesInAdapterCallback());
        assertEquals(30, colors.size());
        // After the 28 greys come red and green, the 29th and 30th newest images.
        assertEquals(List.of(RED, GREEN), colors.subList(28, 30)); // the oldest, blue, is left out
    }

    /** A real picture in the media library, in the folder (bucket) given, added at that second. */
    private void image(String folder, String name, int color, long second) throws IOException {
        // The subfolder name becomes the folder (bucket) the spinner lists.
        File file = new File(media.getRoot(), folder + "/" + name + ".png");
        file.getParentFile().mkdirs();
        Files.copy(new File(TestApp.png(name, color).getPath()).toPath(), file.toPath());
        // setLastModified takes milliseconds, so seconds are multiplied by 1000. The newest-first
        // order the tests expect rests on these times.
        file.setLastModified(second * 1000);
    }

    private RecyclerView openGallery(int images) {
        main = TestApp.home();
        TestApp.tap(main.findViewById(R.id.cl_gallery));
        gallery = TestApp.fragment(main, "GalleryImageFragment").requireView();
        RecyclerView grid = gallery.findViewById(R.id.rv_show_all_image);
        // Waits until the adapter holds exactly the expected count, so that later view-holder
        // lookups find bound rows.
        TestApp.waitFor("the images", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == images);
        return grid;
    }

    private static void pick(RecyclerView grid, int position) {
        // Idles before and after, so the tap lands on bound views and its effect is processed
        // before the next pick.
        TestApp.idle();
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_image).performClick();
        TestApp.idle();
    }

    private PagePDFAdapterVer3 pageList() {
        // Pressing next puts ViewPdfFragment into the container; the helper waits for it before
        // reading its list.
        TestApp.waitFor("the page list", () -> main.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container_view) instanceof ViewPdfFragment);
        RecyclerView pages = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container_view)
                .requireView().findViewById(R.id.rv_all_file);
        TestApp.waitFor("pages", () -> pages.getAdapter() != null);
        return (PagePDFAdapterVer3) pages.getAdapter();
    }

    private static List<String> folders(Spinner spinner) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            // Spinner items are Bucket objects; only their names are compared.
            names.add(((Bucket) spinner.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    /** The colour of each page's picture, read back through the media library. */
    private List<Integer> colors(List<Uri> pages) throws IOException {
        List<Integer> colors = new ArrayList<>();
        for (Uri page : pages) {
            try (InputStream in = main.getContentResolver().openInputStream(page)) {
                // Only pixel (0, 0) of each decoded page is compared with the colour the image was
                // written with.
                colors.add(BitmapFactory.decodeStream(in).getPixel(0, 0));
            }
        }
        return colors;
    }
}
