package com.example.pdfscanner.tool;

import android.os.Handler;
import android.os.Looper;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;
import androidx.datastore.preferences.rxjava2.RxPreferenceDataStoreBuilder;
import androidx.datastore.rxjava2.RxDataStore;

import com.example.pdfscanner.MyApplication;

import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Subscription;

public class DataStoreManager {
    /**
     * Key for saving value for language
     * <p>{@value KEY_LANGUAGE}
     */
    public static final String KEY_LANGUAGE = "language";
    /**
     * Bound to the main looper, so delegate callbacks run on the main thread while the store is
     * read on the io scheduler.
     */
    private static final Handler dataStoreHandler = new Handler(Looper.getMainLooper());
    public static final DataStoreManager ourInstance = new DataStoreManager();
    private RxDataStore<Preferences> dataStore;
    /**
     * Must run before any save or get call, because dataStore stays null until then. Repeated
     * calls keep the first store.
     */
    public void init() {
        if (dataStore == null) {

            dataStore = new RxPreferenceDataStoreBuilder(MyApplication.getContext(), "pdf_scanner").build();
        }
    }
    private DataStoreManager() {
    }

    public void saveValue(final String key, final Boolean value) {
        final Preferences.Key<Boolean> booleanKey = PreferencesKeys.booleanKey(key);
        dataStore.updateDataAsync(new Function<Preferences, Single<Preferences>>() {
            @Override
            public Single<Preferences> apply(    Preferences preferences) throws Exception {
                MutablePreferences mutablePreferences = preferences.toMutablePreferences();
                mutablePreferences.set(booleanKey, value);
                return Single.just(mutablePreferences);
            }
        }).subscribe();
    }
    /**
     * Get a setting item from rx data store with the specified key using String as format
     *
     * @param key      the key of the setting item
     * @param delegate the delegate to receive the setting
     */
    public void getStringValue(final String key, final StringValueDelegate delegate) {
        Flowable<String> stringFlowable =
                dataStore.data().map(new StringPreferenceMapper(PreferencesKeys.stringKey(key)));

        stringFlowable.take(1).subscribeOn(Schedulers.io())
                .subscribe(new FlowableSubscriber<String>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // Only one item is taken, so the delegate gets the value current at
                        // subscription, is not called again on later changes, and is let go.
                        s.request(1);
                    }

                    @Override
                    public void onNext(String value) {
                        // Hands the value to the main thread before the delegate sees it.
                        dataStoreHandler.post(new StringValueDelivery(delegate, value));
                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * Returns null when the key has never been written.
     */
    static  String readString (    Preferences.Key<String> key,     Preferences pref) throws Exception {
        return pref.get(key);
    }
    /**
     * Get a setting item from rx data store with the specified key using Boolean as format
     *
     * @param key      the key of the setting item
     * @param delegate the delegate to receive the setting
     */
    public void getBooleanValue(final String key, final BooleanValueDelegate delegate) {
        Flowable<Boolean> booleanFlowable =
                dataStore.data().map(new BooleanPreferenceMapper(PreferencesKeys.booleanKey(key)));

        booleanFlowable.take(1).subscribeOn(Schedulers.io())
                .subscribe(new FlowableSubscriber<Boolean>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(1);
                    }

                    @Override
                    public void onNext(Boolean value) {
                        // Hands the value to the main thread before the delegate sees it.
                        dataStoreHandler.post(new BooleanValueDelivery(delegate, value));
                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * Returns null when the key has never been written.
     */
    static Boolean readBoolean ( Preferences.Key<Boolean> key, Preferences pref) throws Exception {
        return pref.get(key);
    }
    /**
     * Delegates are called on the main thread.
     */
    public interface StringValueDelegate {
        void onValue(String value);
    }
    public interface  BooleanValueDelegate {
        void onValue(Boolean value);
    }

}
