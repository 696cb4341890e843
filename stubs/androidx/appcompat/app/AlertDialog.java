// Stand-in: androidx is not served here; hands on to the support library's class.
package androidx.appcompat.app;

import android.content.Context;

public class AlertDialog extends android.support.v7.app.AlertDialog {
    protected AlertDialog(Context context) {
        super(context);
    }

    public static class Builder extends android.support.v7.app.AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
