/*
 * Checks rules that no single screen owns: which file names are allowed and how the page viewer's
 * save dialog applies that, the size and content of a decoded thumbnail, the thread on which a
 * saved setting is read back, and a progress bar driven from another thread. Each test starts from
 * TestApp.install. The save test opens one document's viewer and, for each name, opens the dialog
 * with saveDialog, then presses its positive button with save.
 */
package com.example.pdfscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.example.pdfscanner.tool.DataStoreManager;
import com.example.pdfscanner.tool.Tools;
import com.example.pdfscanner.view.CustomProgressBar;
import com.example.pdfscanner.view.activity.MainActivity;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    @Before
    public void setUp() {
        TestApp.install();
    }

    @Test
    public void saveDialogRefusesEmptyAndBadNamesAndAddsPdfOnce() throws Exception {
        // Each of these characters must be refused inside an otherwise plain name.
        for (char bad : ":\\/*?<>|".toCharArray()) {
            assertFalse("refuses " + bad, Tools.isValidFileName("scan" + bad + "1"));
        }
        // Spaces, digits, hyphens, underscores and a dot are all allowed.
        assertTrue(Tools.isValidFileName("Scan 01-02_3.pdf"));

        int idFile = TestApp.document("rules.pdf", Color.RED);
        MainActivity main = TestApp.home();
        // Opens the viewer by calling openFileCache directly rather than by tapping a row.
        main.openFileCache(MyApplication.dbHelper.getFileRecentById(idFile));
        Fragment viewer = TestApp.fragment(main, "ViewPdfFragment");
        // Saved PDFs are expected in the public Downloads folder.
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

        AlertDialog dialog = saveDialog(viewer, "");
        save(dialog);
        // An empty name is refused with this toast.
        assertEquals(main.getString(R.string.file_name_is_empty), ShadowToast.getTextOfLatestToast());

        dialog = saveDialog(viewer, "scan?1");
        TextInputLayout layout = dialog.findViewById(R.id.text_input_layout);
        // The field shows the error as soon as the text is set, before save is pressed.
        assertTrue(layout.getError().toString().startsWith(main.getString(R.string.file_name_can_t_contains)));
        save(dialog);
        // Pressing save with a bad name shows the same message as a toast.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(main.getString(R.string.file_name_can_t_contains)));

        dialog = saveDialog(viewer, "scan.pdf");
        // A valid name clears the error.
        assertNull(((TextInputLayout) dialog.findViewById(R.id.text_input_layout)).getError());
        save(dialog);
        // The file is written off the main thread, so its length is polled.
        TestApp.waitFor("scan.pdf saved", () -> new File(downloads, "scan.pdf").length() > 0);
        // A name already ending in ".pdf" must not get the extension twice.
        assertFalse(new File(downloads, "scan.pdf.pdf").exists());
    }

    @Test
    public void thumbnailDecodesAPngAndThrowsForAMissingFile() throws Exception {
        // The PNG is 120 by 160 pixels, blue with a dark band over rows 60 to 80.
        Bitmap page = Tools.getThumbnail(TestApp.png("thumb", Color.BLUE));
        assertEquals(120, page.getWidth());
        assertEquals(160, page.getHeight());
        // Point (10, 10) lies in the blue part.
        assertEquals(Color.BLUE, page.getPixel(10, 10));
        // Point (60, 70) lies inside the band.
        assertEquals(Color.DKGRAY, page.getPixel(60, 70));

        // Points at a file that is never created.
        Uri missing = Uri.fromFile(new File(RuntimeEnvironment.getApplication().getFilesDir(), "gone.png"));
        assertThrows(IOException.class, () -> Tools.getThumbnail(missing));
    }

    @Test
    public void savedBooleanIsReadBackOnTheMainThread() {
        String key = "rules_test_switch";
        // The save is asynchronous, so a read straight after may not yet see it.
        DataStoreManager.ourInstance.saveValue(key, true);
        AtomicReference<Boolean> read = new AtomicReference<>();
        // Each round asks again, since a read may start before the save has been stored.
        TestApp.waitFor("true read back", () -> {
            if (Boolean.TRUE.equals(read.get())) {
                return true;
            }
            DataStoreManager.ourInstance.getBooleanValue(key, value -> {
                // The callback must run on the main looper.
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                read.set(value);
            });
            return false;
        });
    }

    @Test
    public void progressShownFedAndHiddenFromAWorkerEndsHidden() throws Exception {
        CustomProgressBar progress = new CustomProgressBar(TestApp.home());
        // As the device PDF list's scan does, from its own thread.
        Thread worker = new Thread(() -> {
            progress.show();
            progress.setPercentage(40);
            progress.dismiss();
        });
        worker.start();
        // join makes sure all three calls are made before the main looper runs what they queued.
        worker.join();
        TestApp.idle();
        // Whatever order the queued work runs in, the bar must end hidden.
        assertFalse(progress.isShowing());
    }

    /** The page list's Save button, then the name typed into its dialog. */
    private static AlertDialog saveDialog(Fragment viewer, String name) {
        // Goes through TestApp.tap, which moves the clock on first so the tap is not dropped.
        TestApp.tap(viewer.requireView().findViewById(R.id.bt_save));
        // The Save button's dialog is the latest one shown.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText field = dialog.findViewById(R.id.et_file_name);
        field.setText(name);
        return dialog;
    }

    /**
     * Presses the positive button, then runs the main-thread work that the press queued.
     */
    private static void save(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle();
    }
}
