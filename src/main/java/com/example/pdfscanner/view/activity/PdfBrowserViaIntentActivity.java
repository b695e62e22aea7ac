/*
 * Shows a PDF handed over by another app in a vertically scrolling viewer, with the file name in a
 * header. The URI comes from the intent data, or from the BUNDLE_URI_FILE string extra when there
 * is no data. Back finishes the activity. The open button sends the URI, display name and a sender
 * tag to MainActivity, whose onCreate checks that tag and opens the file in its own viewer
 * fragment. A load error shows a toast and finishes.
 */
package com.example.pdfscanner.view.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.pdfscanner.R;
import com.example.pdfscanner.tool.Tools;
import com.github.barteksc.pdfviewer.PDFView;

public class PdfBrowserViaIntentActivity extends AppCompatActivity {
    public static final String BUNDLE = "bundle";
    public static final String BUNDLE_COME_FROM = "bundle_come_from";
    /**
     * Extra keys read by MainActivity.onCreate; the come-from and URI keys must match what
     * openInViewer writes.
     */
    public static final String BUNDLE_URI_FILE = "bundle_uri_file";
    public static final String BUNDLE_FILE_NAME = "bundle_file_name";
    private PDFView pdfView;
    private TextView tvFileName;
    private ImageView ivBack, ivOpen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_browser_via_intent);
        Tools.darkStatusBarAndNavigationBar(getWindow());
        pdfView = findViewById(R.id.pdfView);
        tvFileName = findViewById(R.id.tv_pdf_file);
        ivBack = findViewById(R.id.iv_back);
        ivOpen = findViewById(R.id.iv_open);
        Intent intent = getIntent();
        if (intent == null) {
            Toast.makeText(this, "Failed to open file", Toast.LENGTH_SHORT).show();
            // finish() only schedules closing, so onCreate keeps running. With a null intent,
            // getData() below throws into the NullPointerException catch and leaves mUri null.
            finish();
        }
        Uri mUri = null;
        try {
            mUri = intent.getData();
            if (mUri == null && intent.getStringExtra(BUNDLE_URI_FILE) != null) {
                mUri = Uri.parse(intent.getStringExtra(BUNDLE_URI_FILE));
            }

        } catch (NullPointerException e) {
            Toast.makeText(this, R.string.failed_to_open_file, Toast.LENGTH_SHORT).show();
        }
        String fileName = getFileName(mUri);
        if (fileName == null) {
            Toast.makeText(this, R.string.failed_to_open_file, Toast.LENGTH_SHORT).show();
            finish();
        }
        tvFileName.setText(getFileName(mUri));
        // Lets the user zoom out to 0.7 of the default page zoom.
        pdfView.setMinZoom(0.7f);
        // The anonymous click listener needs an effectively final copy, since mUri is reassigned
        // inside the try block.
        final Uri finalMUri = mUri;
        // Pages scroll vertically, without snapping, with a spacing of 8 between them. Load
        // failures go to LoadErrorListener.
        pdfView.fromUri(finalMUri)
                .enableSwipe(true)
                .swipeHorizontal(false)
                .autoSpacing(false)
                .pageSnap(false)
                .spacing(8)
                .nightMode(false)
                .onError(new LoadErrorListener(this)).load();
        ivBack.setOnClickListener(new BackClickListener(this));
        ivOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInViewer(finalMUri,v);
            }
        });


    }

    void showLoadError(Throwable t) {
        Toast.makeText(PdfBrowserViaIntentActivity.this, R.string.failed_to_open_file, Toast.LENGTH_SHORT).show();
        finish();
    }

    void onBackClicked(View v) {
        finish();
    }

    void openInViewer(Uri uri, View view) {
        Intent intent = new Intent(PdfBrowserViaIntentActivity.this, MainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_URI_FILE, uri.toString());
        bundle.putString(BUNDLE_FILE_NAME, getFileName(uri));
        // MainActivity.onCreate opens the URI only when this tag equals the literal it compares
        // against.
        bundle.putString(BUNDLE_COME_FROM, "ViewPdfViaIntentActivity");
        intent.putExtras(bundle);
        startActivity(intent);

    }
    /**
     * For content URIs, uses the DISPLAY_NAME column of the first row. Otherwise, or when that
     * value is null, uses the part of the path after the last '/'; for example, a file URI with
     * path /sdcard/docs/a.pdf gives "a.pdf". A null URI yields "null-name".
     */
    public String getFileName(Uri uri) {
        if (uri == null) {
            return "null-name";
        }
        String result = null;
        if (uri.getScheme().equals("content")) {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } finally {
                // Closing in finally releases the cursor even when reading the column throws.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        if (result == null) {
            result = uri.getPath();
            int cut = result.lastIndexOf('/');
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }
        return result;
    }
}
