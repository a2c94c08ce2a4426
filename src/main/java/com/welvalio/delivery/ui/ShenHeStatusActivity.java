/*
 * Shows the result of a registration review as one of two panels. The choice comes from the int
 * extra under SHENHE_STATUS: 0 shows the in-review panel, and any other value shows the failure
 * panel with the text from the FAIL_REASON extra. SplashActivity opens this screen with 0 or 2.
 * The back arrow and the acknowledge button both go to the login route and close this screen; the
 * upload button opens the edit route and keeps this screen on the stack.
 */
package com.welvalio.delivery.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.welvalio.R;
import com.welvalio.delivery.base.FoodBaseActivity;
import com.welvalio.delivery.constant.RouteConstant;

/**
 * 审核状态页
 */
@Route(path = RouteConstant.FOOD_SHENHE_STATUS)
public class ShenHeStatusActivity extends FoodBaseActivity {

    @BindView(R.id.llShz)
    LinearLayout llShz;
    @BindView(R.id.llShzFaile)
    LinearLayout llShzFaile;
    @BindView(R.id.tvFailReason)
    TextView tvFailReason;

    private String failReason = "";
    private int status = 0; // 2 :失败   0:审核中

    public static final String FAIL_REASON = "fail_reason";
    public static final String SHENHE_STATUS = "shenhe_status";

    @Override
    public int getLayoutId() {
        return R.layout.layout_shenhe_status;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        // A missing extra defaults to 0, so a launch without SHENHE_STATUS shows the in-review
        // panel.
        status = getIntent().getIntExtra(SHENHE_STATUS, 0);
        if (status == 0) {
            setTitleText("填写资料");
            llShz.setVisibility(View.VISIBLE);
            llShzFaile.setVisibility(View.GONE);
        } else {
            setTitleText("审核结果");
            llShz.setVisibility(View.GONE);
            llShzFaile.setVisibility(View.VISIBLE);

            failReason = getIntent().getStringExtra(FAIL_REASON);
            // The reason is appended after the fixed sentence and a line break; an absent extra
            // gives a null string, which concatenation renders as the text "null".
            tvFailReason.setText("很抱歉，您的配送员注册申请未通过审核，\n原因：" + failReason);
        }
    }

    @OnClick({R.id.toolbar_back, R.id.btnUpload, R.id.btnKnow})
    void onClick(View view) {
        switch (view.getId()) {
            // Back and acknowledge share one path: go to login and finish, so this screen is not
            // left under the login screen.
            case R.id.btnKnow:
            case R.id.toolbar_back:
                ARouter.getInstance()
                        .build(RouteConstant.FOOD_LOGIN)
                        .navigation();
                finish();
                break;
            case R.id.btnUpload:
                ARouter.getInstance()
                        .build(RouteConstant.FOOD_EDIT)
                        .navigation();
                break;
        }
    }
}
