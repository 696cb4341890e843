// Stand-in for the OneSignal push library (not served). The push service starts this service with
// the push in the "payload" extra, a JSON object with title, body, bigPicture and additionalData;
// it is handed to onNotificationProcessing off the main thread.
package com.onesignal;

import android.app.IntentService;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class NotificationExtenderService extends IntentService {
    public NotificationExtenderService() {
        super("NotificationExtenderService");
    }

    protected abstract boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult);

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            JSONObject json = new JSONObject(intent.getStringExtra("payload"));
            OSNotificationReceivedResult result = new OSNotificationReceivedResult();
            result.payload.title = json.optString("title", null);
            result.payload.body = json.optString("body", null);
            result.payload.bigPicture = json.optString("bigPicture", null);
            result.payload.additionalData = json.optJSONObject("additionalData");
            onNotificationProcessing(result);
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
    }
}
