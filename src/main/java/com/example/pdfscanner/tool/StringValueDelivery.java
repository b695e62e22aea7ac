package com.example.pdfscanner.tool;

/**
 * Hands a read String to its delegate; DataStoreManager posts it to the main thread.
 */
public final class StringValueDelivery implements Runnable {
    public final DataStoreManager.StringValueDelegate delegate;
    public final String value;

    public StringValueDelivery(DataStoreManager.StringValueDelegate delegate, String value) {
        this.delegate = delegate;
        this.value = value;
    }

    @Override
    public final void run() {
        delegate.onValue(value);
    }
}
