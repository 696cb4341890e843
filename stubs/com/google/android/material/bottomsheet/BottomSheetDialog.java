// Stand-in: the material library is not served here; hands on to the support design library's class.
package com.google.android.material.bottomsheet;

import android.content.Context;

public class BottomSheetDialog extends android.support.design.widget.BottomSheetDialog {
    public BottomSheetDialog(Context context) {
        super(context);
    }
}
