/*
 * Forwards each click on the view it is attached to, with that view, to the activity's
 * onBackClicked handler.
 */
package com.example.pdfscanner.view.activity;

import android.view.View;

public final class BackClickListener implements android.view.View.OnClickListener {
    public final PdfBrowserViaIntentActivity activity;
    public BackClickListener(PdfBrowserViaIntentActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onClick(View view) {
        activity.onBackClicked(view);
    }
}
