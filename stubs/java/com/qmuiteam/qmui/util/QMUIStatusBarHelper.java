// Stand-in for QMUI 1.x (only the AndroidX 2.x is served): status bar icon mode and height.
package com.qmuiteam.qmui.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;

public class QMUIStatusBarHelper {

    public static void setStatusBarLightMode(Activity activity) {
        setLightStatusBarFlag(activity, true);
    }

    public static void setStatusBarDarkMode(Activity activity) {
        setLightStatusBarFlag(activity, false);
    }

    private static void setLightStatusBarFlag(Activity activity, boolean light) {
        // Below API 23 this stub does nothing; QMUI's helper also tries MIUI and Flyme vendor
        // calls there.
        if (activity == null || Build.VERSION.SDK_INT < 23) return;
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    public static int getStatusbarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
