package com.example.pdfscanner.view.activity;

import android.content.DialogInterface;

/**
 * Cancel handler. It only dismisses the dialog and requests nothing.
 */
public final class MainActivity_of implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
