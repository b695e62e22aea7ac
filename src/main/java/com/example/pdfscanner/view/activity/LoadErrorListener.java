/*
 * Receives PDF viewer load failures and hands the throwable to
 * PdfBrowserViaIntentActivity.showLoadError, so the activity decides how the error is shown.
 */
package com.example.pdfscanner.view.activity;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;

public final class LoadErrorListener implements OnErrorListener {
    public final PdfBrowserViaIntentActivity activity;
    public LoadErrorListener(PdfBrowserViaIntentActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onError(Throwable th) {
        activity.showLoadError(th);
    }
}
