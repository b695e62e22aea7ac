/*
 * Holds process-wide constants for the app: intent extra keys, ad unit identifiers, app metadata
 * strings and two selection limits, plus one mutable counter.
 */
package com.example.pdfscanner;

public class Utils {
    //Extra
    public static final String DATA_SEND_BACK = "data send back";
    public static final String EXTRA_STRING_SOURCE = "extra_source";
//    Ads
    public static String AD_UNIT_ID_INTERSTITIAL_ADS = "ca-app-pub-0000000000000000~0000000000";
    public static String AD_UNIT_ID_NATIVE_ADS = "ca-app-pub-0000000000000000/0000000000";
    public static String AD_UNIT_ID_OPEN_ADS = "ca-app-pub-0000000000000000/0000000001";


    public static final String APP_NAME = "PDF Scanner";
    public static final String URI_LINK_PRIVACY_POLICY = "https://tools.example/pdfscanner/";
    public static final String LINK_GOOGLE_PLAY = "https://play.google.com/store/apps/details?id=com.example.pdfscanner";
    public static final String EMAIL_ACCOUNT = "support@pdfscanner.example";
//    Max image can show
    public static final int MAX_SELECTION = 200;
//    Max image can select all = true
    public static final int MAX_SELECT_ALL = 30;

    /**
     * Static and mutable, so every reader in the process shares one value; it starts at zero.
     */
    public static int selectedItem = 0;
}
