/*
 * Holds an executor and a task that yields a URI, both fixed at construction. On a dialog button
 * click it passes them, with the dialog and the button index, to PdfEditorPresenter.sharePdfUri.
 * The listener itself submits nothing to the executor.
 */
package com.example.pdfscanner.presenter;

import android.content.DialogInterface;
import android.net.Uri;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

public final class SharePdfUriListener implements DialogInterface.OnClickListener {
    public final PdfEditorPresenter presenter;
    public final ExecutorService service;
    public final Callable<Uri> callable;

    public SharePdfUriListener(PdfEditorPresenter presenter, ExecutorService service, Callable<Uri> callable) {
        this.presenter = presenter;
        this.service = service;
        this.callable = callable;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        presenter.sharePdfUri(service, callable, dialog, which);
    }
}
