// Stand-in for the ad service (not rebuilt: no network ads). The settings below are public and
// off by default; with qureka_AdStatus on, the in-house ads of this module fill the holders.
package com.pesonal.adsdk;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.pesonal.adsdk.QuizBigNative.QurekaBigNativeAd;
import com.pesonal.adsdk.QuizDialog.ModelQuiz;
import com.pesonal.adsdk.QuizInterstitial.QuizInterstitialAd;
import com.pesonal.adsdk.QurekaNativeBanner.QurekaNativeBanner;

import java.util.ArrayList;
import java.util.List;

public class AppManage {
    public static final String ADMOB_B1 = "ADMOB_B1";
    public static final String ADMOB_N1 = "ADMOB_N1";
    public static final String FACEBOOK = "FACEBOOK";
    public static final String FACEBOOK_N1 = "FACEBOOK_N1";
    public static final String FACEBOOK_NB1 = "FACEBOOK_NB1";

    public static int qureka_AdStatus = 0;
    public static boolean isInterstitialShowed = false;
    public static String QurekaInterstitial1 = "", QurekaInterstitial2 = "", QurekaInterstitial3 = "";
    public static String QurekaNative1BigBanners = "", QurekaNative2OpenLink = "", QurekaNative3AppIcon = "",
            QurekaNative4Description = "", QurekaNative5Type = "", QurekaNative6CallAction = "";
    public static String QurekaNativeBanner1Banner = "", QurekaNativeBanner2OpenLink = "",
            QurekaNativeBanner3Description = "", QurekaNativeBanner4Type = "", QurekaNativeBanner5CallAction = "";
    public static final List<MoreApp_Data> exitMoreApps = new ArrayList<>();

    private static final AppManage instance = new AppManage();

    public interface MyCallback {
        void callbackCall();
    }

    public static AppManage getInstance(Context context) {
        return instance;
    }

    public void show_NATIVE(ViewGroup container, String admobId, String facebookId) {
        new QurekaBigNativeAd(container.getContext(), container);
    }

    public void show_BANNER(ViewGroup container, String admobId, String facebookId) {
        new QurekaNativeBanner(container.getContext(), container);
    }

    public void show_SMALL_NATIVE(ViewGroup container, String admobId, String facebookId) {
        show_BANNER(container, admobId, facebookId);
    }

    public void show_NATIVEBANNER(ViewGroup container, String admobId, String facebookId) {
        show_BANNER(container, admobId, facebookId);
    }

    public void show_INTERSTIAL(Context context, MyCallback callback) {
        show_INTERSTIAL(context, callback, "");
    }

    public void show_INTERSTIAL(Context context, MyCallback callback, String network) {
        if (qureka_AdStatus != 0) {
            isInterstitialShowed = true;
            context.startActivity(new Intent(context, QuizInterstitialAd.class));
        }
        callback.callbackCall();
    }

    public List<MoreApp_Data> get_EXITMoreAppData() {
        return exitMoreApps;
    }

    public ModelQuiz getQuizData() {
        if (qureka_AdStatus == 0) {
            return null;
        }
        ModelQuiz quiz = new ModelQuiz();
        quiz.setImageLink(QurekaInterstitial1);
        quiz.setOpenLink(QurekaInterstitial2);
        quiz.setLinkType(QurekaInterstitial3);
        return quiz;
    }
}
