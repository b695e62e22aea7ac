/*
 * Adapts a dialog button click into a call to the held RecentPdfFragment's onCopyConfirmed,
 * passing the same dialog and button value straight through without change.
 */
package com.example.pdfscanner.view.fragment;

import android.content.DialogInterface;

public final class CopyConfirmedListener implements DialogInterface.OnClickListener {
    public final RecentPdfFragment fragment;

    public CopyConfirmedListener(RecentPdfFragment recentPdfFragment) {
        this.fragment = recentPdfFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.fragment.onCopyConfirmed(dialogInterface, i);
    }
}
