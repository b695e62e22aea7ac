package com.example.pdfscanner.presenter;

import android.content.DialogInterface;

import java.util.ArrayList;

/**
 * Dialog click listener that passes the click and the captured list to
 * PdfViewerPresenter.shareFileUris.
 */
public final class ShareFileUrisListener implements DialogInterface.OnClickListener {
    public final PdfViewerPresenter presenter;
    public final ArrayList list;

    public ShareFileUrisListener(PdfViewerPresenter presenter, ArrayList list) {
        this.presenter = presenter;
        this.list = list;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        presenter.shareFileUris(list, dialog, which);
    }
}
