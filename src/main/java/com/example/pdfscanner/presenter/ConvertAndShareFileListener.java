/*
 * Turns a dialog button click into a call to PdfViewerPresenter.convertAndShareFile. It passes
 * along the URI list and the string captured at construction, together with the clicked dialog and
 * the button index.
 */
package com.example.pdfscanner.presenter;

import android.content.DialogInterface;
import android.net.Uri;

import java.util.ArrayList;

public final class ConvertAndShareFileListener implements DialogInterface.OnClickListener {
    public final PdfViewerPresenter presenter;
    public final ArrayList<Uri> list;
    public final String string;

    public ConvertAndShareFileListener(PdfViewerPresenter presenter, ArrayList<Uri> list, String string) {
        this.presenter = presenter;
        this.list = list;
        this.string = string;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        presenter.convertAndShareFile(list, string, dialog, which);
    }
}
