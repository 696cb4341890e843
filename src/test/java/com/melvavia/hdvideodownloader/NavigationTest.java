/*
 * Checks which activity each menu button opens, reading the class name off the next started
 * intent. opened() taps a button and takes one entry from the activity's started-activity queue,
 * so each call sees the intent from its own tap. On the options screen, tvStart opens the
 * downloader hub only after both storage permissions are granted. The test grants them before it
 * checks the creation and hub buttons.
 */
package com.melvavia.hdvideodownloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.melvavia.hdvideodownloader.Creation.CreationActivity;
import com.melvavia.hdvideodownloader.DailyMotionIntegration.MainActivity;
import com.melvavia.hdvideodownloader.FBDownloaderIntegration.FaceBookActivity;
import com.melvavia.hdvideodownloader.InstagramDownloader.InstagramActivity;
import com.melvavia.hdvideodownloader.VimeoIntegration.activities.SearchActivity;
import com.melvavia.hdvideodownloader.WhatappIntegration.WhatsappActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    private static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private static String opened(Activity activity, int buttonId) {
        activity.findViewById(buttonId).performClick();
        // Throws a NullPointerException if the tap started nothing.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void optionsOpenCreationAndHubOnlyWithStoragePermission() {
        OptionSelectActivity options = Robolectric.buildActivity(OptionSelectActivity.class).setup().get();
        options.findViewById(R.id.tvStart).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(options).getLastRequestedPermission();
        // Without the grant, the tap requests READ and WRITE, in that order, under request code
        // 124.
        assertEquals(124, request.requestCode);
        assertArrayEquals(new String[]{READ, WRITE}, request.requestedPermissions);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(options).getNextStartedActivity().getAction());
        // The permission request is the only activity started, so the hub must not open before the
        // grant.
        assertNull(shadowOf(options).getNextStartedActivity());

        // Grants both permissions at once on the shadow application, after which the same tvStart
        // button opens the hub.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ, WRITE);
        assertEquals(CreationActivity.class.getName(), opened(options, R.id.tvCreation));
        assertEquals(AllDownloaderMain.class.getName(), opened(options, R.id.tvStart));
    }

    @Test
    public void hubButtonsOpenTheirScreensAndBackLeaves() {
        AllDownloaderMain hub = Robolectric.buildActivity(AllDownloaderMain.class).setup().get();
        assertEquals(MainActivity.class.getName(), opened(hub, R.id.ivVideoDownloader));
        assertEquals(SearchActivity.class.getName(), opened(hub, R.id.ivHDVideoDownloader));
        assertEquals(FaceBookActivity.class.getName(), opened(hub, R.id.ivFbDownloader));
        assertEquals(WhatsappActivity.class.getName(), opened(hub, R.id.ivWpDownloader));
        assertEquals(InstagramActivity.class.getName(), opened(hub, R.id.ivInstaDownloader));
        // Back on the hub finishes it rather than opening another screen.
        hub.onBackPressed();
        assertTrue(hub.isFinishing());
    }
}
