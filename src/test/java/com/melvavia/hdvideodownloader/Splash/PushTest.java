package com.melvavia.hdvideodownloader.Splash;

import static com.melvavia.hdvideodownloader.TestHelpers.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.melvavia.hdvideodownloader.Splash.Notification.NotificationExtenderExample;
import com.melvavia.hdvideodownloader.Splash.activity.SplashActivity;
import com.melvavia.hdvideodownloader.Splash.activity.StartActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.WebServices;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @BeforeClass
    public static void startWebServices() throws Exception {
        WebServices.start();
    }

    /** Delivers a push the way the push service does and returns the notification it posts. */
    private static Notification push(String payload) throws Exception {
        Intent intent = new Intent("com.onesignal.NotificationExtender").putExtra("payload", payload);
        Robolectric.buildService(NotificationExtenderExample.class, intent).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        until(() -> shadowOf(manager).size() == 1);
        return shadowOf(manager).getAllNotifications().get(0);
    }

    @Test
    public void pushPostsNotificationThatOpensItsLinkThroughSplash() throws Exception {
        Notification notification = push("{\"title\":\"New videos\",\"body\":\"Fresh picks for today\","
                + "\"bigPicture\":\"https://api.dailymotion.com/thumbnail/video/x6t9e2f\","
                + "\"additionalData\":{\"external_link\":\"https://www.example.com/picks\",\"type\":\"link\"}}");
        assertEquals("New videos", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(Notification.BigPictureStyle.class.getName(), notification.extras.getString(Notification.EXTRA_TEMPLATE));

        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("link", tapped.getStringExtra("NotiType"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, tapped).setup().get();
        // Started last, the link opens on top of StartActivity.
        Intent link = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://www.example.com/picks", link.getDataString());
        assertEquals(StartActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pushWithoutPictureUsesTextStyle() throws Exception {
        Notification notification = push("{\"title\":\"Tip\",\"body\":\"Long press a video to share it\","
                + "\"additionalData\":{\"type\":\"tip\"}}");
        assertEquals(Notification.BigTextStyle.class.getName(), notification.extras.getString(Notification.EXTRA_TEMPLATE));
        assertEquals("Long press a video to share it", notification.extras.getString(Notification.EXTRA_BIG_TEXT));
    }
}
