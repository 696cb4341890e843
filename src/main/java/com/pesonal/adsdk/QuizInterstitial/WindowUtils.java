package com.pesonal.adsdk.QuizInterstitial;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

public class WindowUtils {

    /**
     * Paints the status bar in the given colour resource, with dark icons where the system has them.
     */
    public static void setStatusBarLight(Activity activity, int colorRes) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorRes));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
