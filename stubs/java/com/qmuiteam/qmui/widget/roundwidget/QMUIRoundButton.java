// Stand-in for QMUI 1.x (only the AndroidX 2.x is served): a button with a round-cornered fill in
// the app's red, grey while disabled.
package com.qmuiteam.qmui.widget.roundwidget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;

public class QMUIRoundButton extends Button {

    public QMUIRoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Unlike QMUI, which reads fill, border and radius from qmui_ XML attributes, this stub
        // ignores them and uses fixed values.
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(24 * getResources().getDisplayMetrics().density);
        background.setColor(new ColorStateList(new int[][]{{-android.R.attr.state_enabled}, {android.R.attr.state_pressed}, {}},
                new int[]{Color.parseColor("#CCCCCC"), Color.parseColor("#B71C1C"), Color.parseColor("#E53935")}));
        setBackground(background);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setMinHeight(0);
        setMinimumHeight(0);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        setAllCaps(false);
    }
}
