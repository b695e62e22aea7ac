package com.example.pdfscanner.view.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Click listener that dismisses the dialog it was built with.
 */
public final class setting_actof implements android.view.View.OnClickListener {
    public final Dialog dialog;
    public setting_actof(Dialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
