/*
 * Checks, under Robolectric, the in-house quiz ads that the ad module shows when
 * AppManage.qureka_AdStatus is non-zero: native and banner ads filling the host screens' holders,
 * the full-screen interstitial, and the quiz dialog. Each enabled test first calls turnOn to fill
 * the static AppManage settings, then builds a screen, clicks the ad's views and reads the
 * launched link through openedLink. The settings are static and shared between tests, so turnOff
 * resets the switch after every test, and the last test relies on that to see everything stay off.
 */
package com.pesonal.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvavia.hdvideodownloader.AllDownloaderMain;
import com.melvavia.hdvideodownloader.OptionSelectActivity;
import com.pesonal.adsdk.QuizDialog.DialogQuiz;
import com.pesonal.adsdk.QuizInterstitial.QuizInterstitialAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InHouseAdsTest {

    /**
     * Fills every setting the ads read. The link values are what the tests later compare against
     * the launched intents, and the interstitial pair also feeds the quiz dialog.
     */
    private static void turnOn() {
        AppManage.qureka_AdStatus = 1;
        AppManage.QurekaNative1BigBanners = "https://ads.example.com/big1.png,https://ads.example.com/big2.png";
        AppManage.QurekaNative2OpenLink = "https://quiz.example.com/native";
        AppManage.QurekaNative3AppIcon = "https://ads.example.com/icon.png";
        AppManage.QurekaNative4Description = "Play the daily quiz";
        AppManage.QurekaNative6CallAction = "Play";
        AppManage.QurekaNativeBanner1Banner = "https://ads.example.com/small banner.png";
        AppManage.QurekaNativeBanner2OpenLink = "https://quiz.example.com/banner";
        AppManage.QurekaNativeBanner3Description = "Win coins";
        AppManage.QurekaNativeBanner5CallAction = "Go";
        AppManage.QurekaInterstitial1 = "https://ads.example.com/inter.png";
        AppManage.QurekaInterstitial2 = "https://quiz.example.com/interstitial";
    }

    /**
     * Only the on/off switch is reset here. The strings stay set, and the next enabled test
     * overwrites them anyway through turnOn.
     */
    @After
    public void turnOff() {
        AppManage.qureka_AdStatus = 0;
    }

    /**
     * Pops the next intent recorded by Robolectric's shadow, so each call consumes one launch. If
     * the click launched nothing, the null intent makes the test fail with a NullPointerException.
     */
    private static String openedLink(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    @Test
    public void nativeAdsFillHoldersAndClicksOpenTheirLinks() {
        turnOn();
        // This screen shows the big native ad. Its holder must be visible and carry the
        // QurekaNative4Description text, and its install button opens QurekaNative2OpenLink.
        OptionSelectActivity options = Robolectric.buildActivity(OptionSelectActivity.class).setup().get();
        ViewGroup big = options.findViewById(com.melvavia.hdvideodownloader.R.id.native_container);
        assertEquals(View.VISIBLE, big.getVisibility());
        assertEquals("Play the daily quiz", ((TextView) big.findViewById(R.id.adDescription)).getText().toString());
        big.findViewById(R.id.ad_call_to_install).performClick();
        assertEquals("https://quiz.example.com/native", openedLink(options));

        // The hub screen shows the banner kind instead, recognised by the
        // QurekaNativeBanner5CallAction text. A click on its picture opens the banner link rather
        // than the native one.
        AllDownloaderMain hub = Robolectric.buildActivity(AllDownloaderMain.class).setup().get();
        ViewGroup banner = hub.findViewById(com.melvavia.hdvideodownloader.R.id.native_container);
        assertEquals("Go", ((TextView) banner.findViewById(R.id.ad_call_to_install)).getText().toString());
        banner.findViewById(R.id.adMediaBanner).performClick();
        assertEquals("https://quiz.example.com/banner", openedLink(hub));
    }

    @Test
    public void interstitialShowsAndItsButtonsCloseIt() {
        turnOn();
        AllDownloaderMain hub = Robolectric.buildActivity(AllDownloaderMain.class).setup().get();
        // Going back from the hub asks for an interstitial. With the switch on, that arrives as a
        // start of QuizInterstitialAd.
        hub.onBackPressed();
        Intent shown = shadowOf(hub).getNextStartedActivity();
        assertEquals(QuizInterstitialAd.class.getName(), shown.getComponent().getClassName());

        QuizInterstitialAd ad = Robolectric.buildActivity(QuizInterstitialAd.class, shown).setup().get();
        ad.findViewById(R.id.btn_close).performClick();
        assertTrue(ad.isFinishing());
        // The first instance is already finishing, so a fresh one is built from the same intent to
        // test the open button. That button both closes the ad and launches QurekaInterstitial2.
        ad = Robolectric.buildActivity(QuizInterstitialAd.class, shown).setup().get();
        ad.findViewById(R.id.btn_open).performClick();
        assertTrue(ad.isFinishing());
        assertEquals("https://quiz.example.com/interstitial", openedLink(ad));
    }

    @Test
    public void quizDialogShowsAndClosesOnlyThroughItsButtons() {
        turnOn();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the lambda record that the callback ran, since a lambda cannot
        // assign a local variable.
        boolean[] closed = {false};
        DialogQuiz quiz = new DialogQuiz(activity, () -> closed[0] = true);
        quiz.show();
        // Back must not dismiss the quiz, because only its buttons close it. The close button also
        // runs the callback.
        quiz.onBackPressed();
        assertTrue(quiz.isShowing());
        quiz.findViewById(R.id.btn_close).performClick();
        assertFalse(quiz.isShowing());
        assertTrue(closed[0]);

        // A null callback is accepted on the open path. That path dismisses the dialog and
        // launches the quiz's open link, which comes from QurekaInterstitial2.
        quiz = new DialogQuiz(activity, null);
        quiz.show();
        quiz.findViewById(R.id.btn_open).performClick();
        assertFalse(quiz.isShowing());
        assertEquals("https://quiz.example.com/interstitial", openedLink(activity));
    }

    @Test
    public void settingsOffLeaveHoldersAndQuizAlone() {
        // There is no turnOn here, so the switch is still 0, from its default or from turnOff.
        OptionSelectActivity options = Robolectric.buildActivity(OptionSelectActivity.class).setup().get();
        ViewGroup holder = options.findViewById(com.melvavia.hdvideodownloader.R.id.native_container);
        assertEquals(View.GONE, holder.getVisibility());
        assertEquals(0, holder.getChildCount());
        DialogQuiz quiz = new DialogQuiz(options, null);
        quiz.show();
        // Running the main looper's pending tasks gives any posted dismissal the chance to run
        // before the check that the quiz did not stay up.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(quiz.isShowing());
    }
}
