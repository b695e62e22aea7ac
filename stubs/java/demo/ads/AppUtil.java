package demo.ads;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for the ads library's app helpers: rate the app on its store page and share its link.
 */
public class AppUtil {
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=";

    /** Opens the app's store page in the store app, or in a browser when no store app answers. */
    public static void rateApp(Context context) {
        String packageName = context.getPackageName();
        try {
            start(context, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_PAGE + packageName)));
        }
    }

    /** Shares the app's name and store link as plain text through the chooser. */
    public static void shareApp(Context context) {
        String appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, appName);
        send.putExtra(Intent.EXTRA_TEXT, appName + "\n" + STORE_PAGE + context.getPackageName());
        start(context, Intent.createChooser(send, appName));
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
