// Stand-in: androidx is not served here; hands on to the support library's class.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

public class SearchView extends android.support.v7.widget.SearchView {
    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
