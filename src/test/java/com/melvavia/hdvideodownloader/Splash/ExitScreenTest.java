package com.melvavia.hdvideodownloader.Splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvavia.hdvideodownloader.R;
import com.melvavia.hdvideodownloader.Splash.activity.BackActivity;
import com.melvavia.hdvideodownloader.Splash.activity.StartActivity;
import com.pesonal.adsdk.AppManage;
import com.pesonal.adsdk.MoreApp_Data;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExitScreenTest {

    @After
    public void clearMoreApps() {
        // exitMoreApps is static, so without this the entries added by one test would still be in
        // the grid for the next.
        AppManage.exitMoreApps.clear();
    }

    private static BackActivity exitScreen() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.onBackPressed();
        assertTrue(start.isFinishing());
        // The exit screen is built from the intent StartActivity started while finishing.
        return Robolectric.buildActivity(BackActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
    }

    private static String openedLink(BackActivity activity) {
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    @Test
    public void moreAppsGridOpensStoreLinksWrappingPosition() {
        AppManage.exitMoreApps.add(new MoreApp_Data("Photo Frames", "com.example.frames", "https://www.example.com/frames.png"));
        AppManage.exitMoreApps.add(new MoreApp_Data("Status Saver", "com.example.status", "https://www.example.com/status.png"));
        BackActivity activity = exitScreen();
        GridView grid = activity.findViewById(R.id.gvAppList);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("Status Saver", ((TextView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.tvAppName)).getText().toString());

        // Positions past the end wrap by the app count. With 2 apps, 5 % 2 = 1 gives Status Saver
        // and 4 % 2 = 0 gives Photo Frames.
        grid.performItemClick(null, 1, 1);
        assertEquals("market://details?id=com.example.status", openedLink(activity));
        grid.performItemClick(null, 4, 4);
        assertEquals("market://details?id=com.example.frames", openedLink(activity));
        grid.performItemClick(null, 5, 5);
        assertEquals("market://details?id=com.example.status", openedLink(activity));
    }

    private static int face(Dialog dialog, int id) {
        // Returns the drawable resource the face's image was created from, so faces compare as
        // R.drawable constants.
        return shadowOf(((ImageView) dialog.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void ratingFacesNoAndYes() {
        BackActivity activity = exitScreen();
        // A second back, now on the exit screen, shows the rating dialog.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        int[] faces = {R.id.smile_1, R.id.smile_2, R.id.smile_3, R.id.smile_4, R.id.smile_5};

        dialog.findViewById(R.id.smile_3).performClick();
        // Faces up to the chosen one use the f drawables and the rest use the d ones, so a rating
        // of 3 gives f1 f2 f3 d4 d5.
        int[] three = {R.drawable.f1, R.drawable.f2, R.drawable.f3, R.drawable.d4, R.drawable.d5};
        for (int i = 0; i < faces.length; i++) {
            assertEquals(three[i], face(dialog, faces[i]));
        }
        assertEquals("Thank You For given Review..", ShadowToast.getTextOfLatestToast());
        // A rating of 3 thanks the user and opens nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        dialog.findViewById(R.id.smile_1).performClick();
        assertEquals(R.drawable.f1, face(dialog, R.id.smile_1));
        assertEquals(R.drawable.d2, face(dialog, R.id.smile_2));
        // Picking a lower face redraws the faces above it, so they lose the f drawables they had
        // before.
        assertEquals(R.drawable.d3, face(dialog, R.id.smile_3));

        dialog.findViewById(R.id.smile_4).performClick();
        assertEquals(R.drawable.f4, face(dialog, R.id.smile_4));
        assertEquals(R.drawable.d5, face(dialog, R.id.smile_5));
        // Ratings 4 and 5 both open this app's own store page.
        assertEquals("market://details?id=com.melvavia.hdvideodownloader", openedLink(activity));
        dialog.findViewById(R.id.smile_5).performClick();
        assertEquals(R.drawable.f5, face(dialog, R.id.smile_5));
        assertEquals("market://details?id=com.melvavia.hdvideodownloader", openedLink(activity));

        // No starts StartActivity again. A later back shows the dialog anew, and there Yes
        // finishes the exit screen.
        dialog.findViewById(R.id.btn_no).performClick();
        Intent again = shadowOf(activity).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), again.getComponent().getClassName());
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertTrue(activity.isFinishing());
    }
}
