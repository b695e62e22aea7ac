package androidx.datastore.preferences.rxjava2;

import android.content.Context;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesSerializer;
import androidx.datastore.rxjava2.RxDataStore;

import java.io.File;

/**
 * Stand-in for the RxJava 2 preferences DataStore builder: builds a store named as asked whose
 * preferences live in the app's files/datastore/NAME.preferences_pb, written and read by the
 * served PreferencesSerializer.
 */
public class RxPreferenceDataStoreBuilder {
    private final Context context;
    private final String name;

    public RxPreferenceDataStoreBuilder(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    public RxDataStore<Preferences> build() {
        PreferencesSerializer serializer = PreferencesSerializer.INSTANCE;
        File file = new File(new File(context.getApplicationContext().getFilesDir(), "datastore"),
                name + "." + serializer.getFileExtension());
        return new RxDataStore<>(file, serializer);
    }
}
