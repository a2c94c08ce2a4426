/*
 * Shows the registration-agreement screen. getLayoutId gives the base activity the static layout
 * to inflate, and init runs the base setup before setting the screen's title.
 */
package com.welvalio.delivery.ui;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.welvalio.R;
import com.welvalio.delivery.base.FoodBaseActivity;
import com.welvalio.delivery.constant.RouteConstant;

/**
 * 注册协议: the text comes from the activity_reg_xy layout.
 */
@Route(path = RouteConstant.FOOD_REG_XY)
public class RegXyActivity extends FoodBaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_reg_xy;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setTitleText("注册协议");
    }
}
