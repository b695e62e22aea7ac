package demo.ads;

import android.app.Application;

/**
 * Stand-in for the ads library's Application base class. Ad services are not rebuilt here, so it
 * starts no ad SDK and adds nothing to android.app.Application.
 */
public class AdsApplication extends Application {
}
