/*
 * Drives CreationActivity under Robolectric against real files written into
 * Downloads/HDVideoDownloader. Each file gets a set modification time, so the list order is known
 * in advance. The helpers lay out the RecyclerView to read row titles, open a row's popup menu
 * through the window manager's view list, and answer the latest dialog. The tests cover
 * newest-first listing, what each row opens, sharing and confirmed delete from the row menu, and
 * the empty state.
 */
package com.melvavia.hdvideodownloader.Creation;

import static com.melvavia.hdvideodownloader.TestHelpers.laidOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.StrictMode;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import android.support.v7.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.melvavia.hdvideodownloader.DailyMotionIntegration.Video_Player;
import com.melvavia.hdvideodownloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CreationTest {
    /**
     * This is the folder the activity is expected to list; paths given to file are relative to it.
     */
    private static File folder() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "HDVideoDownloader");
    }

    /**
     * Writes the path's own text as the file's content, after making parent folders so nested
     * paths work. It then stamps the modification time, which decides the order.
     */
    private static File file(String path, long modified) throws IOException {
        File file = new File(folder(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), path.getBytes());
        file.setLastModified(modified);
        return file;
    }

    private static List<String> titles(CreationActivity activity) {
        // Each position needs a bound view holder, or findViewHolderForAdapterPosition returns
        // null and this loop throws.
        RecyclerView list = laidOut((RecyclerView) activity.findViewById(R.id.recyclerView));
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.video_title)).getText().toString());
        }
        return titles;
    }

    private static View row(CreationActivity activity, int position) {
        return ((RecyclerView) activity.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens a row's menu and picks the item with that title. */
    private static void menu(CreationActivity activity, int position, String item) {
        // Idling runs pending layout work before the click and lets the popup attach after it.
        shadowOf(Looper.getMainLooper()).idle();
        row(activity, position).findViewById(R.id.ivMore).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        // The popup is the newest window, so the last view in the window manager's list is
        // searched for the popup's item list.
        ListView items = find(windows.get(windows.size() - 1));
        for (int i = 0; i < items.getCount(); i++) {
            // Every item whose text equals the title is clicked, not only the first.
            if (items.getAdapter().getItem(i).toString().equals(item)) {
                items.performItemClick(null, i, i);
            }
        }
    }

    private static void answer(int button) {
        // The stand-in builder hands on to the support library's dialog.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Idles so anything the button posted to the main looper has run before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView find(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        // Searches depth first and returns the first ListView found; a leaf that is not a ListView
        // yields null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void listsDownloadsNewestFirstAndOpensThem() throws Exception {
        file("old.mp4", 1_000_000L);
        file("photo.jpg", 3_000_000L);
        file("whatsapp/STATUS.MP4", 2_000_000L);
        file("notes.txt", 4_000_000L);
        file("clip.Mp4", 4_000_000L);
        CreationActivity activity = Robolectric.buildActivity(CreationActivity.class).setup().get();
        // Ordered by modification time: photo.jpg at 3,000,000, then STATUS.MP4 from a subfolder
        // at 2,000,000, then old.mp4 at 1,000,000, shown as "old". notes.txt and clip.Mp4, both at
        // 4,000,000, are expected to be absent.
        assertEquals(List.of("photo.jpg", "STATUS.MP4", "old"), titles(activity));

        row(activity, 0).performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals(Uri.fromFile(new File(folder(), "photo.jpg")), viewer.getData());
        assertEquals("image/*", viewer.getType());

        row(activity, 2).performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(Video_Player.class.getName(), player.getComponent().getClassName());
        Video_Player video = Robolectric.buildActivity(Video_Player.class, player).setup().get();
        VideoView view = video.findViewById(R.id.streaming_video_laner_rla);
        assertEquals(Uri.fromFile(new File(folder(), "old.mp4")).toString(), shadowOf(view).getVideoURIString());
        shadowOf(view).getOnPreparedListener().onPrepared(null);
        // Once the video is prepared, playback starts and the buffering dialog is no longer
        // showing.
        assertEquals(ShadowVideoView.START, shadowOf(view).getCurrentVideoState());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A file that can't be played closes the buffering dialog too.
        video = Robolectric.buildActivity(Video_Player.class, player).setup().get();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf((VideoView) video.findViewById(R.id.streaming_video_laner_rla)).getOnErrorListener().onError(null, 1, 0);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void deleteAsksThenRemovesAndShareSendsFile() throws Exception {
        File first = file("first.mp4", 2_000_000L);
        file("second.png", 1_000_000L);
        CreationActivity activity = Robolectric.buildActivity(CreationActivity.class).setup().get();
        // Called only to lay out the rows before menu needs row 0.
        titles(activity);
        menu(activity, 0, "Share");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // first.mp4 was modified later, so it is row 0, and the chooser wraps an ACTION_SEND
        // carrying that file.
        assertEquals(first.getPath(), ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        // The platform's rules for the app's target SDK let this file link leave the app.
        StrictMode.initVmDefaults(activity.getApplicationInfo());
        // This call throws if the VM policy forbids file URIs leaving the process, so reaching the
        // next line is the check.
        chooser.prepareToLeaveProcess(activity);

        menu(activity, 0, "Delete");
        // The negative answer must leave the file in place.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(first.exists());
        menu(activity, 0, "Delete");
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(first.exists());
        // The list refreshes after the delete, leaving only second.png.
        assertEquals(List.of("second.png"), titles(activity));
    }

    @Test
    public void emptyFolderShowsEmptyText() {
        CreationActivity activity = Robolectric.buildActivity(CreationActivity.class).setup().get();
        // Expects the empty text to be visible and the list to be GONE, not just invisible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvEmpty).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recyclerView).getVisibility());
    }
}
