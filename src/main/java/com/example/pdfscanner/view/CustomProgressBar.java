/*
 * Wraps a non-cancelable dialog, built from a custom progress layout, so that code on any thread
 * can show it, update it and dismiss it. Each change to the dialog or its progress bar is posted
 * to the activity's UI thread with runOnUiThread, so those changes run there in the order they
 * were made. The progress bar reference may still be null after the constructor; setPercentage
 * then looks it up again on the UI thread and keeps it for later calls.
 */
package com.example.pdfscanner.view;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import com.example.pdfscanner.R;

public class CustomProgressBar {
    private static final String TAG = "CustomProgressBar";
    private Activity activity;
    private AlertDialog dialog;
    // progress bar
    ProgressBar progressBar;


    public CustomProgressBar(Activity activity) {
        this.activity = activity;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.layout_progress_dialog_custom, null);
        // set the custom layout
        builder.setView(view);
        // With cancelable false, the back button and touches outside do not close the dialog; only
        // dismiss() does.
        builder.setCancelable(false);

        // init progress bar
        dialog = builder.create();
        // This lookup on a dialog that has not been shown can return null; setPercentage's else
        // branch covers that case.
        progressBar = dialog.findViewById(R.id.loading_progress_bar);

    }

    public void show() {
        // The showing check runs on the caller's thread, and only the show itself is posted to the
        // UI thread.
        if (dialog != null && !dialog.isShowing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialog.show();
                }
            });
        }

    }

    public void dismiss() {
        // Posted like show(), so a dismiss from a worker thread runs after a show it follows.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

    }

    /**
     * The value goes to ProgressBar.setProgress with animation, which keeps it within the bar's
     * min and max.
     */
    public void setPercentage(int percentage) {

        if (progressBar != null) {
            Log.d(TAG, "setPercentage: " + percentage);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBar.setProgress(percentage, true);

                }
            });
        } else {
            Log.d(TAG, "setPercentage: progress bar is null");
            // Looked up on the UI thread, after a show() posted before it has run.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Keeps the found bar, so later calls take the first branch and skip this
                    // lookup.
                    progressBar = dialog.findViewById(R.id.loading_progress_bar);
                    progressBar.setProgress(percentage, true);
                }
            });


        }
    }


    /**
     * Reads dialog state on the calling thread, so a show() that was just posted may not be
     * reflected yet.
     */
    public boolean isShowing() {
        return dialog.isShowing();
    }
}
