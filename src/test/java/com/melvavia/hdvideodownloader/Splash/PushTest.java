/*
 * Delivers push payloads to NotificationExtenderExample and checks the notification it posts: its
 * title, its style and the intent fired on a tap. push() sends the payload as an extra on a
 * com.onesignal.NotificationExtender intent. It then waits for the NotificationManager count to
 * grow by one and picks the new notification by title, so titles must differ within a test. The
 * tap intent targets SplashActivity and carries the payload's type as NotiType.
 */
package com.melvavia.hdvideodownloader.Splash;

import static com.melvavia.hdvideodownloader.TestHelpers.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.melvavia.hdvideodownloader.Splash.Notification.NotificationExtenderExample;
import com.melvavia.hdvideodownloader.Splash.activity.SplashActivity;
import com.melvavia.hdvideodownloader.Splash.activity.StartActivity;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import standin.WebServices;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @BeforeClass
    public static void startWebServices() throws Exception {
        WebServices.start();
    }

    /**
     * Created once per test instance. JUnit builds a fresh instance for each test, so each test
     * gets a fresh service.
     */
    private final ServiceController<NotificationExtenderExample> service = Robolectric.buildService(NotificationExtenderExample.class).create();

    /** Delivers a push to the one push service the way the push library does; returns the notification it posts. */
    private Notification push(String payload) throws Exception {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The count before delivery; waiting for exactly one more keeps an earlier push's
        // notification from satisfying the wait.
        int posted = shadowOf(manager).size();
        // posted + 1 gives each delivery in a test its own start id: 1, 2 and 3 for three pushes.
        service.withIntent(new Intent("com.onesignal.NotificationExtender").putExtra("payload", payload)).startCommand(0, posted + 1);
        until(() -> shadowOf(manager).size() == posted + 1);
        String title = new JSONObject(payload).getString("title");
        // Matching by title rather than by position keeps the manager's ordering out of it, and
        // get() fails if no notification has the title.
        return shadowOf(manager).getAllNotifications().stream()
                .filter(notification -> title.equals(notification.extras.getString(Notification.EXTRA_TITLE))).findFirst().get();
    }

    @Test
    public void pushPostsNotificationThatOpensItsLinkThroughSplash() throws Exception {
        Notification notification = push("{\"title\":\"New videos\",\"body\":\"Fresh picks for today\","
                + "\"bigPicture\":\"https://api.dailymotion.com/thumbnail/video/x6t9e2f\","
                + "\"additionalData\":{\"external_link\":\"https://www.example.com/picks\",\"type\":\"link\"}}");
        assertEquals("New videos", notification.extras.getString(Notification.EXTRA_TITLE));
        // A bigPicture field selects BigPictureStyle; the next test shows that without one the
        // style is BigTextStyle.
        assertEquals(Notification.BigPictureStyle.class.getName(), notification.extras.getString(Notification.EXTRA_TEMPLATE));

        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        // The type from additionalData is copied into the tap intent as NotiType.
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
        // The big text is the payload's body.
        assertEquals("Long press a video to share it", notification.extras.getString(Notification.EXTRA_BIG_TEXT));
    }

    @Test
    public void eachPushCarriesOnlyItsOwnLinkAndPushWithoutDataStillShows() throws Exception {
        push("{\"title\":\"First\",\"body\":\"With a link\","
                + "\"additionalData\":{\"external_link\":\"https://www.example.com/first\",\"type\":\"link\"}}");
        Intent second = shadowOf(push("{\"title\":\"Second\",\"body\":\"No link\","
                + "\"additionalData\":{\"type\":\"tip\"}}").contentIntent).getSavedIntent();
        // The first push's link does not carry over to the next notification's tap intent.
        assertNull(second.getStringExtra("NotiUrl"));
        assertEquals("tip", second.getStringExtra("NotiType"));

        Notification bare = push("{\"title\":\"Bare\",\"body\":\"Title and body only\"}");
        // A payload with only a title and a body still posts, with the body as its big text.
        assertEquals("Title and body only", bare.extras.getString(Notification.EXTRA_BIG_TEXT));
        Intent bareTapped = shadowOf(bare.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), bareTapped.getComponent().getClassName());
        assertNull(bareTapped.getStringExtra("NotiUrl"));
        // With no additionalData the type comes through as an empty string rather than null, while
        // NotiUrl stays null.
        assertEquals("", bareTapped.getStringExtra("NotiType"));
    }
}
