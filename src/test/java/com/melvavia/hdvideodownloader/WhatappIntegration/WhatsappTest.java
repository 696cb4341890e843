/*
 * Checks the status saver: files in the WhatsApp/Media/.Statuses folder under external storage are
 * listed, and tapping one copies it into Downloads/HDVideoDownloader. The creation screen then
 * counts the copy. With no status files the screen shows its empty text instead.
 */
package com.melvavia.hdvideodownloader.WhatappIntegration;

import static com.melvavia.hdvideodownloader.TestHelpers.laidOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvavia.hdvideodownloader.Creation.CreationActivity;
import com.melvavia.hdvideodownloader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class WhatsappTest {

    @Test
    public void statusesAreListedAndATapSavesOneForCreation() throws Exception {
        File statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
        statuses.mkdirs();
        Files.write(new File(statuses, "A1B2.mp4").toPath(), new byte[]{1, 2, 3});
        // .nomedia sits beside the video, so the count of 1 below shows it is left out of the
        // list.
        Files.write(new File(statuses, ".nomedia").toPath(), new byte[0]);
        WhatsappActivity activity = Robolectric.buildActivity(WhatsappActivity.class).setup().get();
        // Laid out so the ListView creates the row read with getChildAt(0).
        ListView list = laidOut((ListView) activity.findViewById(R.id.lvStatuses));
        assertEquals(1, list.getCount());
        assertEquals("A1B2.mp4", ((TextView) list.getChildAt(0)).getText().toString());

        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals("Saved to HDVideoDownloader", ShadowToast.getTextOfLatestToast());
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "HDVideoDownloader/A1B2.mp4");
        assertTrue(saved.exists());
        CreationActivity creation = Robolectric.buildActivity(CreationActivity.class).setup().get();
        // The saved copy is the one item the creation screen lists.
        assertEquals(1, ((RecyclerView) creation.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void noStatusesShowsEmptyText() {
        WhatsappActivity activity = Robolectric.buildActivity(WhatsappActivity.class).setup().get();
        // This test creates no status files, so tvEmpty is shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvEmpty).getVisibility());
    }
}
