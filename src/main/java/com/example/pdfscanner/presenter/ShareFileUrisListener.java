/*
 * Turns a dialog button click into a call to PdfViewerPresenter.shareFileUris. It passes along the
 * URI list captured at construction, with the clicked dialog and the button index.
 */
package com.example.pdfscanner.presenter;

import android.content.DialogInterface;
import android.net.Uri;

import java.util.ArrayList;

public final class ShareFileUrisListener implements DialogInterface.OnClickListener {
    public final PdfViewerPresenter presenter;
    public final ArrayList<Uri> list;

    public ShareFileUrisListener(PdfViewerPresenter presenter, ArrayList<Uri> list) {
        this.presenter = presenter;
        this.list = list;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        presenter.shareFileUris(list, dialog, which);
    }
}
