/*
 * Application subclass that, in onCreate, stores itself and its application context in static
 * fields, gets the DbHelper instance and copies DB_DATA through it, and marks Glide's photo cache
 * directory for deletion at exit. It then initializes DataStoreManager and sets up shared
 * preferences. Other code reads the statics, and hasNetwork depends on instance having been set by
 * onCreate. The preferences step resets an open-app counter and, on APIs below 33, applies a
 * stored language.
 */
package com.example.pdfscanner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.example.pdfscanner.tool.DataStoreManager;
import com.example.pdfscanner.tool.DbHelper;

import demo.ads.AdsApplication;

import java.util.Locale;

public class MyApplication extends AdsApplication {
    public static DbHelper dbHelper;
    public static final String PDF_SCANNER = "pdf_scanner";
    public static MyApplication instance;

    private static Context context;
    public static SharedPreferences sharedPreferences;
    public static final String PREF_TIME_OPEN_APP = "pref_time_open_app";
    public static final String PREF_LANGUAGE = "pref_language";


    public static MyApplication getInstance() {
        if (instance != null) {
            return instance;
        } else {
            instance = new MyApplication();
            return instance;
        }

    }

    public static Context getContext() {
        if (context != null) {
            return context;
        } else {
            context = new MyApplication().getApplicationContext();
            return context;
        }

    }


    @Override
    public void onCreate() {
        super.onCreate();
        // These assignments come first because initSharedPreferences later uses the static
        // context.
        instance = this;
        context = getApplicationContext();
        dbHelper = DbHelper.getInstance(this);
        dbHelper.copyDataBase(DbHelper.DB_DATA);
        // This only marks the directory for removal when the JVM exits; nothing is deleted here.
        Glide.getPhotoCacheDir(this).deleteOnExit();
        DataStoreManager.ourInstance.init();
        initSharedPreferences();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Only Glide's in-memory cache is cleared.
        Glide.get(this).clearMemory();
    }

    /**
     * This reads through the static instance, so it needs onCreate to have run.
     */
    public static boolean hasNetwork() {
        return instance.isNetworkConnected();
    }

    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A null network info counts as offline, and a network that is still connecting counts as
        // connected.
        return (activeNetwork != null) && activeNetwork.isConnectedOrConnecting();
    }

    @SuppressLint("ApplySharedPref")
    public void initSharedPreferences() {
        sharedPreferences = getSharedPreferences(PDF_SCANNER, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Log.d(TAG, "countTimeOpenApp1: " + sharedPreferences.getInt(PREF_TIME_OPEN_APP, 6));
        // 6 is the default for a missing key, so the first run, or a stored 6, writes 0
        // synchronously via commit.
        if (sharedPreferences.getInt(PREF_TIME_OPEN_APP, 6) == 6) {
            editor.putInt(PREF_TIME_OPEN_APP, 0).commit();
        }
        // The language from PREF_LANGUAGE (default "en") applies only when the counter reads
        // exactly 1. For example, a counter just reset to 0 above skips this block.
        if (sharedPreferences.getInt(PREF_TIME_OPEN_APP, 6) == 1) {
            String lang = sharedPreferences.getString(PREF_LANGUAGE, "en");
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                Locale locale = new Locale(lang);
                Locale.setDefault(locale);
                Configuration conf = new Configuration();
                conf.locale = locale;
                // This uses the static context set in onCreate before this method is called.
                context.getResources().updateConfiguration(conf, context.getResources().getDisplayMetrics());
            }
        }
    }

    private static final String TAG = "MyApplication";
    public static boolean shouldOpenAds = true;
}
