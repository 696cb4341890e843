package com.melvavia.hdvideodownloader;

import android.app.Activity;

import com.melvavia.hdvideodownloader.Splash.Utils.Glob;

public class Utils {

    /**
     * True while a network is connected or connecting.
     */
    public static boolean isNetworkAvailable(Activity activity) {
        return Glob.isOnline(activity);
    }
}
