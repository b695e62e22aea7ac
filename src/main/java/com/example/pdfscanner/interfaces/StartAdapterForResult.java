package com.example.pdfscanner.interfaces;

/**
 * Called by the page list's "add page" row to let the screen offer the sources of new pages.
 */
public interface StartAdapterForResult {
    void startAdapterForResult();
}
