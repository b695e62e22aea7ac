/*
 * Adapts a dialog button click into a call to the held ViewPdfFragment's requestPermissionAgain,
 * passing the same dialog and button value straight through without change.
 */
package com.example.pdfscanner.view.fragment;

import android.content.DialogInterface;

public final class RequestPermissionAgainListener implements DialogInterface.OnClickListener {
    public final ViewPdfFragment fragment;

    public RequestPermissionAgainListener(ViewPdfFragment viewPdfFragment) {
        this.fragment = viewPdfFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.fragment.requestPermissionAgain(dialogInterface, i);
    }
}
