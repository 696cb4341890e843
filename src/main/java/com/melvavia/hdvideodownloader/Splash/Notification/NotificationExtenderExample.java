/*
 * Replaces the default display of each incoming OneSignal push with a notification built here.
 * onNotificationProcessing copies the title, body, big-picture address and the optional
 * external_link and type values into instance fields. sendNotification then reads those fields, so
 * they must be set before it runs. sendNotification makes sure the channel exists on Android O and
 * later, wraps an intent to SplashActivity that carries the link and type, downloads the big
 * picture through getBitmapFromURL, and posts the result under a random ID.
 */
package com.melvavia.hdvideodownloader.Splash.Notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.melvavia.hdvideodownloader.R;
import com.melvavia.hdvideodownloader.Splash.activity.SplashActivity;
import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationReceivedResult;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

public class NotificationExtenderExample extends NotificationExtenderService {

    /**
     * The same ID creates the channel and tags the builder; on Android O and later the two must
     * match or the notification has no channel to post to.
     */
    private String NOTIFICATION_CHANNEL_ID = "status_app";
    private String title;
    private String message;
    private String bigpicture;
    private NotificationManager mNotificationManager;
    String url;
    String type = "";
    private static String TAG = "Notification";

    @Override
    protected boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult) {
        // Read values from the JSON object.
        title = receivedResult.payload.title;
        message = receivedResult.payload.body;
        bigpicture = receivedResult.payload.bigPicture;
        // A push without "external_link" or "type" (or without additionalData) gets no link and
        // an empty type: neither is kept from an earlier push.
        url = null;
        type = "";
        try {
            // JSONObject.getString throws when the key is missing, and a null additionalData
            // throws a NullPointerException; both are caught, so the field keeps the value reset
            // above.
            url = receivedResult.payload.additionalData.getString("external_link");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        try {
            type = receivedResult.payload.additionalData.getString("type");
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendNotification();

        // Return true to stop the notification from displaying.
        return true;
    }

    private void sendNotification() {
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(getBaseContext(), SplashActivity.class);
        // A null url is still stored as the NotiUrl extra, so SplashActivity sees the key present
        // with a null value.
        intent.putExtra("NotiUrl", url);
        if (type != null) {
            intent.putExtra("NotiType", type);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getResources().getString(R.string.app_name);
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // Creating a channel whose ID already exists does not add a second one, so this can
            // repeat on every push.
            NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, name, importance);
            mNotificationManager.createNotificationChannel(mChannel);
        }
        // nextInt(8999) gives 0 to 8998, so the request code runs from 1000 to 9998. Different
        // codes keep each push's PendingIntent separate, and when two codes match
        // FLAG_UPDATE_CURRENT replaces the older extras with these.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, new Random().nextInt(8999) + 1000 /* Request code */, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setChannelId(NOTIFICATION_CHANNEL_ID)
                .setContentTitle(title)
                .setTicker(message)
                .setSmallIcon(getNotificationIcon())
                .setLights(Color.RED, 800, 800);
        // The download is tried even for a null or empty address; the URL constructor then throws,
        // the error is logged, null comes back, and the checks below fall back to BigTextStyle.
        Bitmap image = getBitmapFromURL(bigpicture);
        if (bigpicture != null && !bigpicture.isEmpty()) {
            if (image != null) {
                // The one downloaded bitmap serves as both the expanded picture and the large
                // icon.
                notificationBuilder.setStyle(new NotificationCompat.BigPictureStyle().setSummaryText(message).bigPicture(image)).setLargeIcon(image);
            } else {
                notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
            }
        } else {
            notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        }
        // Drawn separately from the request code, also in 1000 to 9998. Posting with an ID that is
        // already shown replaces that notification instead of adding one.
        int notificationId = new Random().nextInt(8999) + 1000;
        notificationBuilder.setContentIntent(pendingIntent);
        mNotificationManager.notify(notificationId, notificationBuilder.build());
    }

    private int getNotificationIcon() {
        // Both branches return the launcher mipmap, so the icon is the same on every API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return R.mipmap.ic_launcher;
        }
        return R.mipmap.ic_launcher;
    }

    /**
     * Fetches and decodes the image with a blocking HTTP request on the calling thread. Any
     * exception yields null, and BitmapFactory.decodeStream also returns null when the bytes are
     * not a decodable image.
     */
    public static Bitmap getBitmapFromURL(String strURL) {
        try {
            URL url = new URL(strURL);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
            return myBitmap;
        } catch (Exception e) {
            Log.e(TAG, "getBitmapFromURL: ", e);
            return null;
        }
    }


}
