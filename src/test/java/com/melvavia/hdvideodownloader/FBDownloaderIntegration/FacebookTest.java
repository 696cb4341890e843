/*
 * Drives the Facebook download screen through its search field and buttons, then checks the result
 * through the shadow DownloadManager, toasts, dialogs and started activities. lookUp types a link
 * and taps search without waiting. Each test therefore waits itself with until for a visible end
 * state: the field emptying after a success, or the latest dialog hiding after a failed lookup. A
 * downloads() count of 0 shows that no request was queued.
 */
package com.melvavia.hdvideodownloader.FBDownloaderIntegration;

import static com.melvavia.hdvideodownloader.TestHelpers.lastDownload;
import static com.melvavia.hdvideodownloader.TestHelpers.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvavia.hdvideodownloader.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.WebServices;

@RunWith(RobolectricTestRunner.class)
public class FacebookTest {

    @BeforeClass
    public static void startWebServices() throws Exception {
        // Runs once before any test in the class, so every lookup below finds WebServices already
        // started.
        WebServices.start();
    }

    private static int downloads() {
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount();
    }

    private static void lookUp(FaceBookActivity activity, String link) {
        ((EditText) activity.findViewById(R.id.search)).setText(link);
        activity.findViewById(R.id.ivSearch).performClick();
    }

    @Test
    public void videoLinkQueuesItsDirectLinkAndClearsField() throws Exception {
        FaceBookActivity activity = Robolectric.buildActivity(FaceBookActivity.class).setup().get();
        EditText field = activity.findViewById(R.id.search);
        lookUp(activity, "https://www.facebook.com/watch/?v=20451193872&ref=sharing");
        // A successful lookup ends by clearing the field, so an empty field marks the point where
        // the request is already queued.
        until(() -> field.getText().length() == 0);
        // The direct link keeps only the v value, 20451193872, and drops the ref=sharing part of
        // the shared link.
        assertEquals("https://www.getfvid.com/file/20451193872.mp4", shadowOf(lastDownload()).getUri().toString());
        assertEquals("Download Started", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void badLinksEndWithoutDownload() throws Exception {
        FaceBookActivity activity = Robolectric.buildActivity(FaceBookActivity.class).setup().get();
        lookUp(activity, "");
        assertEquals("Enter Url...", ShadowToast.getTextOfLatestToast());
        lookUp(activity, "not a link");
        assertEquals("Enter Valid Url", ShadowToast.getTextOfLatestToast());
        // Reset so the next assertion can't pass on the toast left by the previous bad link.
        ShadowToast.reset();
        lookUp(activity, "https://vimeo.com/76979871");
        assertEquals("Enter Valid Url", ShadowToast.getTextOfLatestToast());
        // The latest dialog stays hidden, so the Vimeo link is rejected before any lookup starts.
        assertEquals(false, ShadowDialog.getLatestDialog().isShowing());

        lookUp(activity, "https://www.facebook.com/watch/?v=999");
        // A well-formed link to an unknown video does show the dialog, and its hiding marks the
        // end of the lookup.
        until(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, downloads());
        // On failure the field keeps the link, unlike the success case, where it is cleared.
        assertEquals("https://www.facebook.com/watch/?v=999", ((EditText) activity.findViewById(R.id.search)).getText().toString());
    }

    @Test
    public void clearButtonAndHowToScreen() throws Exception {
        FaceBookActivity activity = Robolectric.buildActivity(FaceBookActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.search)).setText("https://fb.watch/abc/");
        activity.findViewById(R.id.uivClear).performClick();
        assertEquals("", ((EditText) activity.findViewById(R.id.search)).getText().toString());

        activity.findViewById(R.id.btnHowToUse).performClick();
        // The how-to screen is built from the exact intent the button started.
        FacebookUseActivty howTo = Robolectric.buildActivity(FacebookUseActivty.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals(activity.getString(R.string.opn_fb), ((TextView) howTo.findViewById(R.id.tvHowTo1)).getText().toString());
        assertEquals(activity.getString(R.string.copy_video_link_frm_fb), ((TextView) howTo.findViewById(R.id.tvHowTo3)).getText().toString());
        for (int id : new int[]{R.id.im_howto1, R.id.im_howto2, R.id.im_howto3, R.id.im_howto4}) {
            ImageView step = howTo.findViewById(id);
            // The step images appear only after background loading, so each is polled rather than
            // checked at once.
            until(() -> step.getDrawable() != null);
        }
    }
}
