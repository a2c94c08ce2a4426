/*
 * Waits two seconds on the splash, then routes by login state and review status. A logged-in user
 * triggers a user-info request whose review field picks the destination: "1" opens main, "0" opens
 * the review screen with status 0, "2" opens it with status 2 and the fail reason, and "-1" opens
 * the edit route. A result rejected by HttpResultHandler or a failed request sends the user to
 * login. Every path that runs after the delay finishes the splash.
 */
package com.welvalio.delivery.ui;

import android.os.Bundle;
import android.os.Handler;

import com.alibaba.android.arouter.launcher.ARouter;
import com.welvalio.R;
import com.welvalio.delivery.base.FoodBaseActivity;
import com.welvalio.delivery.constant.RouteConstant;
import com.welvalio.delivery.entity.LoginResultBean;
import com.welvalio.delivery.entity.ResultBean;
import com.welvalio.delivery.http.FoodRequest;
import com.welvalio.delivery.http.callback.ResultCallBack;
import com.welvalio.delivery.http.utils.HttpResultHandler;
import com.welvalio.delivery.utils.FoodUtils;

public class SplashActivity extends FoodBaseActivity {
    /**
     * Created while the activity is constructed, so it uses the main thread's looper and the
     * delayed runnable runs on the main thread.
     */
    private final Handler handler = new Handler();

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        // Waits 2000 ms, then routes. isLogin(false) decides between fetching the user info and
        // going straight to login. Leaving the splash first cancels it (onDestroy).
        handler.postDelayed(new Runnable() {
            public void run() {
                if (FoodUtils.isLogin(false)) {
                    getUserInfo();
                } else {
                    ARouter.getInstance().build(RouteConstant.FOOD_LOGIN).navigation();
                    finish();
                }
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message of this handler; here that is
        // only the delayed routing runnable.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        FoodRequest.getUserInfo(new ResultCallBack<ResultBean<LoginResultBean>>() {
            @Override
            public void onSuccess(ResultBean<LoginResultBean> result) {
                // A false return from the handler means the result is not usable, and the user is
                // sent to login instead.
                if (HttpResultHandler.handler(SplashActivity.this.getContext(), result, false)) {
                    LoginResultBean loginResultBean = result.getData();
                    // With null data, or a review value other than the four handled here, no route
                    // is opened but the splash still finishes below.
                    if (loginResultBean != null) {
                        String review = loginResultBean.getReview();
                        if ("1".equals(review)) { // 1 通过
                            ARouter.getInstance().build(RouteConstant.FOOD_MAIN).navigation();
                        } else if ("0".equals(review)) {// 0 审核中
                            ARouter.getInstance().build(RouteConstant.FOOD_SHENHE_STATUS)
                                    .withInt(ShenHeStatusActivity.SHENHE_STATUS, 0)
                                    .navigation();
                        } else if ("2".equals(review)) {// 2 不通过
                            ARouter.getInstance().build(RouteConstant.FOOD_SHENHE_STATUS)
                                    .withInt(ShenHeStatusActivity.SHENHE_STATUS, 2)
                                    .withString(ShenHeStatusActivity.FAIL_REASON, loginResultBean.getFail_reason())
                                    .navigation();
                        } else if ("-1".equals(review)) { // -1  填写资料
                            ARouter.getInstance().build(RouteConstant.FOOD_EDIT).navigation();
                        }
                    }
                    SplashActivity.this.finish();
                } else {
                    ARouter.getInstance().build(RouteConstant.FOOD_LOGIN).navigation();
                    SplashActivity.this.finish();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // A failed request is handled like a rejected result: open login and close the
                // splash.
                ARouter.getInstance().build(RouteConstant.FOOD_LOGIN).navigation();
                SplashActivity.this.finish();
            }
        });
    }
}
