/*
 * Checks the Instagram screen end to end: a link typed into the search field is looked up, the
 * preview panel shows the post's user and caption, and the download button queues the post's media
 * under an HDVideoDownloader folder. lookUp clicks search and then polls until the latest dialog
 * is hidden, so it returns only after the lookup has finished. downloaded() must follow a
 * successful lookUp, because it taps the download button and reads the newest queued request.
 */
package com.melvavia.hdvideodownloader.InstagramDownloader;

import static com.melvavia.hdvideodownloader.TestHelpers.lastDownload;
import static com.melvavia.hdvideodownloader.TestHelpers.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melvavia.hdvideodownloader.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.WebServices;

@RunWith(RobolectricTestRunner.class)
public class InstagramTest {

    @BeforeClass
    public static void startWebServices() throws Exception {
        WebServices.start();
    }

    private static void lookUp(InstagramActivity activity, String link) throws Exception {
        ((EditText) activity.findViewById(R.id.search)).setText(link);
        activity.findViewById(R.id.ivSearch).performClick();
        // Needs a dialog to exist, or getLatestDialog() gives null and this throws. Invalid links
        // show none, so the bad-link test taps search directly instead of calling this.
        until(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private static String text(InstagramActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String downloaded(InstagramActivity activity) {
        // Taps download, then reads the URI of the last queued request, which is the one this tap
        // queued.
        activity.findViewById(R.id.ivDownload).performClick();
        return shadowOf(lastDownload()).getUri().toString();
    }

    /** Where the download queued last is saved. */
    private static String savedAs() {
        return shadowOf(lastDownload()).getDestination().getPath();
    }

    @Test
    public void photoVideoAndCarouselPostsPreviewAndDownload() throws Exception {
        InstagramActivity activity = Robolectric.buildActivity(InstagramActivity.class).setup().get();
        // The igshid query on the shared link does not change which post is found.
        lookUp(activity, "https://www.instagram.com/p/CbPh0t01/?igshid=x1y2");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llDownloadShow).getVisibility());
        assertEquals("lena.travels", text(activity, R.id.tvUserName));
        assertEquals("Sunrise over the bay", text(activity, R.id.tvDesc));
        // A photo post queues a .jpg URL, while the video post below queues an .mp4 one.
        assertEquals("https://www.instagram.com/media/CbPh0t01_0_1080.jpg", downloaded(activity));
        // The saved name is Video, an optional hyphen and digits, and its extension follows the
        // media type: .jpg here and .mp4 for the video post.
        assertTrue(savedAs().matches(".*/HDVideoDownloader/+Video-?\\d+\\.jpg"));

        lookUp(activity, "https://www.instagram.com/p/CbV1de02/");
        assertEquals("marco.cooks", text(activity, R.id.tvUserName));
        assertEquals("https://www.instagram.com/media/CbV1de02_0.mp4", downloaded(activity));
        assertTrue(savedAs().matches(".*/HDVideoDownloader/+Video-?\\d+\\.mp4"));

        // In a carousel the last child decides what is downloaded.
        lookUp(activity, "https://www.instagram.com/p/CbCar003/");
        assertEquals("Three days in Lisbon", text(activity, R.id.tvDesc));
        assertEquals("https://www.instagram.com/media/CbCar003_1.mp4", downloaded(activity));
        // Queuing the carousel item also raises the Download Started toast.
        assertEquals("Download Started", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void badLinksAndUnknownPostShowNoPreview() throws Exception {
        InstagramActivity activity = Robolectric.buildActivity(InstagramActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.search)).setText("  ");
        activity.findViewById(R.id.ivSearch).performClick();
        // Input of only spaces counts as empty and gets the Enter Url toast, not the invalid-link
        // one.
        assertEquals("Enter Url", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.search)).setText("post CbPh0t01");
        activity.findViewById(R.id.ivSearch).performClick();
        assertEquals("Enter Valid Url", ShadowToast.getTextOfLatestToast());
        // Cleared so the next check can't pass on the toast the previous input raised.
        ShadowToast.reset();
        ((EditText) activity.findViewById(R.id.search)).setText("https://instagram.com/p/CbPh0t01/");
        activity.findViewById(R.id.ivSearch).performClick();
        assertEquals("Enter Valid Url", ShadowToast.getTextOfLatestToast());

        lookUp(activity, "https://www.instagram.com/p/Unkn0wn9/");
        // A well-formed link to a post the service doesn't know goes through the lookup, ends with
        // this toast and leaves the preview panel GONE.
        assertEquals("Private Video can not be download", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.llDownloadShow).getVisibility());
    }

    @Test
    public void howToScreenOpens() {
        InstagramActivity activity = Robolectric.buildActivity(InstagramActivity.class).setup().get();
        activity.findViewById(R.id.btnHowToUse).performClick();
        // Built from the intent the how-to button started, so the test fails if the button
        // launches nothing.
        InstagramUseActivity howTo = Robolectric.buildActivity(InstagramUseActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals(activity.getString(R.string.opn_insta), ((TextView) howTo.findViewById(R.id.tvHowTo1)).getText().toString());
    }
}
