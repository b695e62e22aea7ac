package com.example.pdfscanner.tool;

/**
 * Hands a read Boolean to its delegate; DataStoreManager posts it to the main thread.
 */
public final class BooleanValueDelivery implements Runnable {
    public final DataStoreManager.BooleanValueDelegate delegate;
    public final Boolean value;

    public BooleanValueDelivery(DataStoreManager.BooleanValueDelegate delegate, Boolean value) {
        this.delegate = delegate;
        this.value = value;
    }

    @Override
    public final void run() {
        delegate.onValue(value);
    }
}
