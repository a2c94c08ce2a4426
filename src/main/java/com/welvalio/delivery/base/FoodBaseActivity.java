/*
 * Base activity for the app's screens. It forces a single theme and sets the status-bar icon style
 * in init. It gives any layout with toolbar_back a closing back button, and offers helpers for the
 * toolbar title and right-hand action. It also reports each resume and pause to Umeng analytics.
 */
package com.welvalio.delivery.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.me.commlib.base.MyBaseActivity;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.welvalio.R;
import com.welvalio.delivery.ui.ShenHeStatusActivity;
import com.umeng.analytics.MobclickAgent;

public abstract class FoodBaseActivity extends MyBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setTheme(int resid) {
        // Ignores the requested resid and always applies foodAppTheme, so a subclass cannot choose
        // another theme through setTheme.
        super.setTheme(R.style.foodAppTheme);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The default is light mode; a subclass overrides isStatusBarLightMode to return false to
        // get dark status-bar mode.
        if (isStatusBarLightMode()) {
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        } else {
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        }

        // The back listener is added only when the layout contains toolbar_back and the screen is
        // not ShenHeStatusActivity, which is left without this listener.
        if (findViewById(R.id.toolbar_back) != null && !(this instanceof ShenHeStatusActivity)) {
            findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

        }

    }

    public boolean isStatusBarLightMode() {
        return true;
    }

    public void setTitleText(String titleText) {
        // Requires toolbar_title in the current layout; a null or empty titleText is shown as a
        // blank title.
        TextView toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(TextUtils.isEmpty(titleText) ? "" : titleText);
    }

    public void setRightText(String rightText, View.OnClickListener onClickListener) {
        RelativeLayout toolbar_right = findViewById(R.id.toolbar_right);
        TextView tv_rightBtn = findViewById(R.id.tv_rightBtn);
        // Shows the right-hand toolbar area with the given text. A null listener leaves any
        // earlier click listener on toolbar_right in place.
        toolbar_right.setVisibility(View.VISIBLE);
        tv_rightBtn.setText(rightText);
        if (onClickListener != null)
            toolbar_right.setOnClickListener(onClickListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each onResume report is matched by the onPause report below, so the analytics calls stay
        // paired with the activity lifecycle.
        MobclickAgent.onResume(getContext());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(getContext());
    }
}
