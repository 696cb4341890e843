// Stand-in for the OneSignal push library (not served): the received push as the app reads it.
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationReceivedResult {
    public final OSNotificationPayload payload = new OSNotificationPayload();

    public static class OSNotificationPayload {
        public String title, body, bigPicture;
        public JSONObject additionalData;
    }
}
