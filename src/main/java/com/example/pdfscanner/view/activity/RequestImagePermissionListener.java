/*
 * Dialog button listener that passes the click to MainActivity.requestImagePermission, which
 * launches the READ_MEDIA_IMAGES request. MainActivity uses it as the ok button of its explanation
 * dialog.
 */
package com.example.pdfscanner.view.activity;

import android.content.DialogInterface;

public final class RequestImagePermissionListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public RequestImagePermissionListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.requestImagePermission(dialogInterface, i);
    }
}
