/*
 * Binds one Uri to a click listener at construction; each click calls the activity's openInViewer
 * with that same Uri and the clicked view.
 */
package com.example.pdfscanner.view.activity;

import android.net.Uri;
import android.view.View;

public final class OpenInViewerClickListener implements android.view.View.OnClickListener {
    public final PdfBrowserViaIntentActivity activity;
    public final Uri uri;
    public OpenInViewerClickListener(PdfBrowserViaIntentActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }


    @Override
    public final void onClick(View view) {
        activity.openInViewer(uri, view);
    }
}
