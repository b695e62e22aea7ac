package com.example.pdfscanner.interfaces;

/**
 * Shows (true) or hides (false) a screen's loading indicator.
 */
public interface OnLoadingView {
    void onLoadingView(boolean isLoading);
}
