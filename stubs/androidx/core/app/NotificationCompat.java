// Stand-in: androidx is not served here; hands on to the support library's class.
package androidx.core.app;

public class NotificationCompat extends android.support.v4.app.NotificationCompat {
}
