package demo.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the ads library's native ad loader. Ad services are not rebuilt here: no ad is
 * loaded, so the containers handed in are left empty.
 */
public class GoogleAds {
    private static GoogleAds instance;

    public static synchronized GoogleAds getInstance() {
        if (instance == null) {
            instance = new GoogleAds();
        }
        return instance;
    }

    /** Leaves the small native ad container empty. */
    public void addNativeView(Activity activity, View container) {
        clear(container);
    }

    /** Leaves the large native ad container empty. */
    public void addBigNativeView(Activity activity, View container) {
        clear(container);
    }

    private static void clear(View container) {
        if (container instanceof ViewGroup) {
            ((ViewGroup) container).removeAllViews();
        }
    }
}
