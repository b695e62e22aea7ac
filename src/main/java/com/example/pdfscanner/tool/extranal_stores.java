package com.example.pdfscanner.tool;

/**
 * Hands a read Boolean to its delegate; DataStoreManager posts it to the main thread.
 */
public final class extranal_stores implements Runnable {
    public final DataStoreManager.BooleanValueDelegate delegate;
    public final Boolean value;

    public extranal_stores(DataStoreManager.BooleanValueDelegate delegate, Boolean value) {
        this.delegate = delegate;
        this.value = value;
    }

    @Override
    public final void run() {
        delegate.onValue(value);
    }
}
