// Stand-in for QMUI 1.x (only the AndroidX 2.x is served): display units.
package com.qmuiteam.qmui.util;

import android.content.res.Resources;

public class QMUIDisplayHelper {

    public static int dpToPx(int dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
