package com.example.pdfscanner.tool;

import androidx.datastore.preferences.core.Preferences;

import io.reactivex.functions.Function;

/**
 * Maps the stored preferences to the Boolean saved under the key given at construction. A key
 * that was never written gives false, since an Rx map may not emit null.
 */
public final class BooleanPreferenceMapper implements Function<Preferences, Boolean> {
    public final Preferences.Key<Boolean> key;

    public BooleanPreferenceMapper(Preferences.Key<Boolean> key) {
        this.key = key;
    }

    @Override
    public final Boolean apply(Preferences preferences) throws Exception {
        Boolean value = DataStoreManager.readBoolean(key, preferences);
        return value != null ? value : false;
    }
}
