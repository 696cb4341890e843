/*
 * Exercises the Dailymotion screens under Robolectric against WebServices, which start once before
 * any test runs. The search tests drive MainActivity through its SearchView. The video tests open
 * MediaPlayerActivity with a "mid" extra and wait for its dialog to close. The quality-sheet check
 * runs through CustomListAdapter: tapping a row must queue a DownloadManager request and dismiss
 * the static MediaPlayerActivity.dialog. Other tests cover a blank query, no network and an
 * unknown video id.
 */
package com.melvavia.hdvideodownloader.DailyMotionIntegration;

import static com.melvavia.hdvideodownloader.TestHelpers.laidOut;
import static com.melvavia.hdvideodownloader.TestHelpers.lastDownload;
import static com.melvavia.hdvideodownloader.TestHelpers.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.melvavia.hdvideodownloader.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import standin.WebServices;

@RunWith(RobolectricTestRunner.class)
public class DailymotionTest {

    @BeforeClass
    public static void startWebServices() throws Exception {
        WebServices.start();
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // The list is laid out first, so each position has a view holder to read vtitle from.
        laidOut(list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.vtitle)).getText().toString());
        }
        return titles;
    }

    @Test
    public void searchListsMatchesAndRowOpensVideo() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The titles are read only after an adapter has been set on the list.
        until(() -> list.getAdapter() != null);
        assertEquals(List.of("Street food tour in Bangkok", "Guitar strings changed in five minutes", "Strength training at home"), titles(list));

        ((SearchView) activity.findViewById(R.id.searchView)).setQuery("music howto", true);
        // setQuery with true submits "music howto" as a search. The wait expects exactly two
        // matches in place of the three shown at first.
        until(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(List.of("Guitar strings changed in five minutes", "Piano lesson for beginners"), titles(list));

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaPlayerActivity.class.getName(), opened.getComponent().getClassName());
        // The tapped row's id reaches the player screen as the "mid" extra.
        assertEquals("x9k1j5m", opened.getStringExtra("mid"));
    }

    @Test
    public void emptyQueryAndOfflineFetchNothing() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View progress = activity.findViewById(R.id.progressBar);
        // Waits for the first load to end, so the progress check below starts from a known state.
        until(() -> progress.getVisibility() == View.INVISIBLE);
        // SearchView submits no blank text itself, so the app's own listener gets it directly.
        Field listener = android.support.v7.widget.SearchView.class.getDeclaredField("mOnQueryChangeListener");
        listener.setAccessible(true);
        ((SearchView.OnQueryTextListener) listener.get(activity.findViewById(R.id.searchView))).onQueryTextSubmit("   ");
        assertEquals("Enter something to search!!!", ShadowToast.getTextOfLatestToast());
        // A blank query is refused before any fetch, so the progress bar stays hidden.
        assertEquals(View.INVISIBLE, progress.getVisibility());

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, creating the screen already shows the offline toast.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("No Network Connection!!!", ShadowToast.getTextOfLatestToast());
        // The toasts are cleared so the next assertion proves the search itself raised the toast
        // again.
        ShadowToast.reset();
        ((SearchView) offline.findViewById(R.id.searchView)).setQuery("music", true);
        assertEquals("No Network Connection!!!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, offline.findViewById(R.id.progressBar).getVisibility());
    }

    private static MediaPlayerActivity openVideo(String id) throws Exception {
        MediaPlayerActivity activity = Robolectric.buildActivity(MediaPlayerActivity.class,
                new Intent().putExtra("mid", id)).setup().get();
        // Returns only once the latest dialog is no longer showing.
        until(() -> !ShadowDialog.getLatestDialog().isShowing());
        return activity;
    }

    @Test
    public void videoPageListsRelatedAndDownloadsChosenQuality() throws Exception {
        MediaPlayerActivity activity = openVideo("x7q2b1k");
        RecyclerView related = activity.findViewById(R.id.recyclerView);
        until(() -> related.getAdapter() != null);
        assertEquals(List.of("Alpine lakes by drone"), titles(related));

        activity.findViewById(R.id.floatingButton).performClick();
        // The quality sheet is the static dialog, and laying out its list creates the rows that
        // are read below.
        ListView qualities = laidOut(MediaPlayerActivity.dialog.findViewById(R.id.list_item));
        assertEquals(3, qualities.getAdapter().getCount());
        // Row 1 is the middle one of the three qualities, and it is the row whose tap is checked
        // next.
        assertEquals("31.0 MB", ((TextView) qualities.getChildAt(1).findViewById(R.id.tvSize)).getText().toString());
        qualities.getChildAt(1).performClick();

        DownloadManager.Request request = lastDownload();
        // The request fetches row 1's link and saves it into Downloads/HDVideoDownloader under a
        // name starting with "720p".
        assertEquals("https://dmvideo.download/file/x7q2b1k/720p.mp4", shadowOf(request).getUri().toString());
        File saved = new File(shadowOf(request).getDestination().getPath());
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "HDVideoDownloader"), saved.getParentFile());
        assertTrue(saved.getName().startsWith("720p"));
        // CustomListAdapter dismisses the sheet after starting the download.
        assertFalse(MediaPlayerActivity.dialog.isShowing());
    }

    @Test
    public void singleQualityDownloadsFallbackLink() throws Exception {
        MediaPlayerActivity activity = openVideo("x4w6n8p");
        activity.findViewById(R.id.floatingButton).performClick();
        // The FAB tap alone, with no row picked, queues the 360p file.
        assertEquals("https://dmvideo.download/file/x4w6n8p/360p.mp4", shadowOf(lastDownload()).getUri().toString());
        assertTrue(shadowOf(lastDownload()).getTitle().toString().startsWith("UK"));
    }

    @Test
    public void unknownVideoGreysFabAndRetries() throws Exception {
        MediaPlayerActivity activity = openVideo("xnothere");
        // Opening the unknown id shows the maintenance toast first.
        assertTrue(ShadowToast.showedToast("Can't Download this due to server maintenance.!!!"));
        // Its related list is an error answer, with no body.
        until(() -> ShadowToast.showedToast("Sorry Server Down.!!!"));
        // Counted so the wait below can tell that the FAB tap raised one more toast.
        int toasts = ShadowToast.shownToastCount();
        activity.findViewById(R.id.floatingButton).performClick();
        // The FAB tap shows a dialog again, and after that one further toast appears.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        until(() -> ShadowToast.shownToastCount() == toasts + 1);
    }
}
