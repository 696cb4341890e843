/*
 * Follows the launch chain: SplashActivity starts StartActivity and finishes itself, and the start
 * button then opens OptionSelectActivity. Each next screen is built from the intent the previous
 * one started, so a change to the target of either intent shows up here.
 */
package com.melvavia.hdvideodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.melvavia.hdvideodownloader.Splash.activity.SplashActivity;
import com.melvavia.hdvideodownloader.Splash.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void splashLeadsToStartAndStartToOptionSelect() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent toStart = shadowOf(splash).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), toStart.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        StartActivity start = Robolectric.buildActivity(StartActivity.class, toStart).setup().get();
        start.findViewById(R.id.btnStart).performClick();
        Intent toOptions = shadowOf(start).getNextStartedActivity();
        assertEquals(OptionSelectActivity.class.getName(), toOptions.getComponent().getClassName());
        // Only building the options screen from that intent is checked, and it must not throw.
        Robolectric.buildActivity(OptionSelectActivity.class, toOptions).setup();
    }
}
