/*
 * Keeps app-wide store, developer and privacy links as static strings and offers a network check
 * for activities.
 */
package com.melvavia.hdvideodownloader.Splash.Utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Glob {

    public static String app_link = "https://play.google.com/store/apps/details?id=com.melvavia.hdvideodownloader&hl=en";

    public static String acc_link = "https://play.google.com/store/apps/developer?id=Example+Apps";
    public static String privacy_link = "https://privacy-policy.example/";

    public static final String URL_VIMEO_SEARCH = "https://vimeo.com/search/page:1/sort:relevance?q=";
    /**
     * Returns true only when an active network exists and is connected or connecting. With no
     * active network, getActiveNetworkInfo gives null and the result is false.
     */
    public static boolean isOnline(Activity activity) {
        ConnectivityManager conMgr = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

}
