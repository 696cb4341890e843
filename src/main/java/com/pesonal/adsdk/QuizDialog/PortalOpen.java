package com.pesonal.adsdk.QuizDialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * Opens an in-house ad's link.
 */
public class PortalOpen {

    public static void openDialogPortal(Context context, ModelQuiz modelQuiz) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(modelQuiz.getOpenLink()));
        // The caller may be an application context or an activity that is finishing.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No app can open this link", Toast.LENGTH_SHORT).show();
        }
    }
}
