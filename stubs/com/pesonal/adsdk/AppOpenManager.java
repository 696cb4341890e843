// Stand-in for the ad service's app-open ads (not rebuilt): it only records the screens that
// must show none.
package com.pesonal.adsdk;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

public class AppOpenManager {
    public static final Set<Class<?>> noAdActivities = new HashSet<>();

    public static void addNoAdActivity(Activity activity) {
        noAdActivities.add(activity.getClass());
    }
}
