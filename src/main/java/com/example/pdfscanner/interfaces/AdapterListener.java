package com.example.pdfscanner.interfaces;

import android.net.Uri;

/**
 * Callbacks from the app's list adapters.
 */
public interface AdapterListener {
    /**
     * Gallery grid: an image was picked or unpicked.
     */
    interface ShowImageListener {
        void onCheckedItem(Uri uri);

        void onUnCheckItem(Uri uri);
    }
}
