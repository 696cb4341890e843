// Stand-in: androidx is not served here; hands on to the support library's class.
package androidx.appcompat.widget;

import android.content.Context;
import android.view.View;

public class PopupMenu extends android.support.v7.widget.PopupMenu {
    public PopupMenu(Context context, View anchor) {
        super(context, anchor);
    }
}
