/*
 * Two-row menu: one row opens the FOOD_YINSI route (YinSiActivity) and the other opens the
 * FOOD_REG_XY route. This screen stays open beneath them, so back returns here.
 */
package com.welvalio.delivery.ui;

import android.view.View;

import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.welvalio.R;
import com.welvalio.delivery.base.FoodBaseActivity;
import com.welvalio.delivery.constant.RouteConstant;

@Route(path = RouteConstant.FOOD_YINSI_SM)
public class YinSiSmActivity extends FoodBaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_yinsi_sm;
    }

    /**
     * One handler serves both rows by switching on the clicked view's id; init is not overridden,
     * so setup is only what the base class does.
     */
    @OnClick({R.id.rlXieyi, R.id.rlYinsi})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlYinsi:
                ARouter.getInstance().build(RouteConstant.FOOD_YINSI).navigation();
                break;
            case R.id.rlXieyi:
                ARouter.getInstance().build(RouteConstant.FOOD_REG_XY).navigation();
                break;
        }
    }
}
