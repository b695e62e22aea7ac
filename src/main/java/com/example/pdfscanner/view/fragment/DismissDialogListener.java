/*
 * Button listener that closes whichever dialog it is attached to, for any button pressed.
 */
package com.example.pdfscanner.view.fragment;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
