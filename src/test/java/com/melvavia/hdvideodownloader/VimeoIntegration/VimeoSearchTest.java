/*
 * Checks the Vimeo search screen: a query typed into etQuery and sent with btnSearch fills
 * lvResults from WebServices, and tapping a row opens the video's vimeo.com page with ACTION_VIEW.
 * The blank-query test shows that no fetch happens by making background tasks finish within the
 * tap itself.
 */
package com.melvavia.hdvideodownloader.VimeoIntegration;

import static com.melvavia.hdvideodownloader.TestHelpers.laidOut;
import static com.melvavia.hdvideodownloader.TestHelpers.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melvavia.hdvideodownloader.R;
import com.melvavia.hdvideodownloader.VimeoIntegration.activities.SearchActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import standin.WebServices;

@RunWith(RobolectricTestRunner.class)
public class VimeoSearchTest {

    @BeforeClass
    public static void startWebServices() throws Exception {
        WebServices.start();
    }

    @Test
    public void queryListsMatchesAndTapOpensVideo() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ListView results = activity.findViewById(R.id.lvResults);
        ((EditText) activity.findViewById(R.id.etQuery)).setText("mountain nature");
        activity.findViewById(R.id.btnSearch).performClick();
        // Polls until the background fetch fills the adapter, then requires exactly one match for
        // this query.
        until(() -> results.getAdapter().getCount() > 0);
        assertEquals(1, results.getAdapter().getCount());
        // Rows exist as children only after layout, so without this getChildAt(0) would be null.
        laidOut(results);
        assertEquals("The Mountain, a time-lapse", ((TextView) results.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());

        results.performItemClick(results.getChildAt(0), 0, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://vimeo.com/76979871", opened.getDataString());
    }

    @Test
    public void blankQueryShowsToastAndFetchesNothing() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etQuery)).setText("  ");
        // A fetch, if one started, would now run at once on this thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        try {
            activity.findViewById(R.id.btnSearch).performClick();
            // Idling the looper delivers any result an inline task posted back to the main thread.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Reset in finally so the inline executor never carries into other tests, even if the
            // click throws.
            ShadowPausedAsyncTask.reset();
        }
        assertEquals("Enter something to search!!!", ShadowToast.getTextOfLatestToast());
        // Any results would already have arrived by now, so an empty adapter shows that the blank
        // query fetched nothing.
        assertEquals(0, ((ListView) activity.findViewById(R.id.lvResults)).getAdapter().getCount());
    }
}
