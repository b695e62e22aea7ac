package com.example.pdfscanner.view.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Click listener that only dismisses the dialog given at construction.
 */
public final class setting_act_per implements android.view.View.OnClickListener {
    public final Dialog dialog;
    public setting_act_per(Dialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
