package com.example.pdfscanner.tool;

import androidx.datastore.preferences.core.Preferences;

import io.reactivex.functions.Function;

/**
 * Maps the stored preferences to the String saved under the key given at construction. A key
 * that was never written gives "", since an Rx map may not emit null.
 */
public final class StringPreferenceMapper implements Function<Preferences, String> {
    public final Preferences.Key<String> key;

    public StringPreferenceMapper(Preferences.Key<String> key) {
        this.key = key;
    }

    @Override
    public final String apply(Preferences preferences) throws Exception {
        String value = DataStoreManager.readString(key, preferences);
        return value != null ? value : "";
    }
}
