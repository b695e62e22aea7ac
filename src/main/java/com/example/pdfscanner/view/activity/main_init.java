package com.example.pdfscanner.view.activity;

import android.content.DialogInterface;

/**
 * Dialog button listener that dismisses the dialog, whatever button index arrives.
 */
public final class main_init implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface di, int i) {
        di.dismiss();
    }
}
