package demo.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ads library's start-up ad configuration task. Ad services are not rebuilt
 * here: execute() loads nothing and answers the callback on the main thread with RESULT_NO_ADS.
 */
public class GetSmartAdmob {
    /** The answer given when no ad configuration was loaded. */
    private static final int RESULT_NO_ADS = 0;

    private final SmartAdmobListener listener;

    /** The activity and the ad unit ids would serve the ad services, which are not rebuilt. */
    public GetSmartAdmob(Activity activity, String[] adUnitIds, SmartAdmobListener listener) {
        this.listener = listener;
    }

    public void execute() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(RESULT_NO_ADS);
            }
        });
    }

    public interface SmartAdmobListener {
        void onResult(int responseCode);
    }
}
