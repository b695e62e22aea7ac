/*
 * Closes the dialog it was built with whenever the view it listens on is clicked; the clicked view
 * is ignored.
 */
package com.example.pdfscanner.view.activity;

import android.app.Dialog;
import android.view.View;

public final class DismissDialogClickListener implements android.view.View.OnClickListener {
    public final Dialog dialog;
    public DismissDialogClickListener(Dialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
