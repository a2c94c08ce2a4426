/*
 * Shows a static layout under a fixed title and has no behavior beyond setting that title after
 * base initialization.
 */
package com.welvalio.delivery.ui;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.welvalio.R;
import com.welvalio.delivery.base.FoodBaseActivity;
import com.welvalio.delivery.constant.RouteConstant;

@Route(path = RouteConstant.FOOD_YINSI)
public class YinSiActivity extends FoodBaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_yinsi;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setTitleText("隐私政策");
    }
}
