/*
 * Logs a user in by phone number and SMS code. On first use a non-cancelable privacy dialog
 * appears whenever the stored agreement flag is false. Requesting a code validates the phone,
 * sends it, and on success runs a 60-second countdown that disables the button, and onDestroy
 * disposes that timer. Logging in validates phone and code, sets the push alias from the returned
 * user id, opens a screen chosen by the review status, saves the user id and review status, and
 * finishes.
 */
package com.welvalio.delivery.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.me.commlib.utils.MyToastUtils;
import com.me.commlib.utils.RegexUtils;
import com.me.commlib.utils.SPUtils;
import com.me.commlib.view.dialog.CommonLoadingDialog;
import com.welvalio.R;
import com.welvalio.delivery.base.FoodBaseActivity;
import com.welvalio.delivery.constant.ConstantValue;
import com.welvalio.delivery.constant.RouteConstant;
import com.welvalio.delivery.entity.LoginResultBean;
import com.welvalio.delivery.entity.ResultBean;
import com.welvalio.delivery.http.FoodRequest;
import com.welvalio.delivery.http.callback.ResultCallBack;
import com.welvalio.delivery.http.utils.HttpResultHandler;
import com.welvalio.delivery.utils.AndroidScheduler;
import com.welvalio.delivery.utils.SpUserUtils;
import com.welvalio.delivery.view.dialog.YinSiDialog;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * 登录
 */
@Route(path = RouteConstant.FOOD_LOGIN)
public class LoginActivity extends FoodBaseActivity {
    /**
     * Length of the resend countdown in seconds, used both as the number of ticks and to compute
     * the number shown.
     */
    private final long timeCount = 60;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etSmsCode)
    EditText etSmsCode;
    @BindView(R.id.tvGetSmsCode)
    TextView tvGetSmsCode;
    @BindView(R.id.tvLogin)
    TextView tvLogin;
    private String phone;
    private String smsCode;
    private Disposable mDisposable;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The agreement flag defaults to false, so the dialog shows on every launch until it is
        // saved as true.
        boolean isAgree = SPUtils.getInstance().getBoolean(ConstantValue.IS_AGREE, false);
        if (!isAgree){
            final YinSiDialog yinSiDialog = new YinSiDialog(getContext());
            yinSiDialog.show();
            yinSiDialog.setCancelable(false);
        }
    }

    @OnClick({R.id.llReg, R.id.tvGetSmsCode, R.id.tvLogin})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.llReg:
                ARouter.getInstance().build(RouteConstant.FOOD_REG).navigation();
                break;
            case R.id.tvGetSmsCode:
                // The phone is checked here and again in getVerificationCode; once these checks
                // pass, the second check always passes too.
                phone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    MyToastUtils.showWarnToast("请输入手机号");
                    return;
                }

                if (!RegexUtils.isMobileNo(phone)) {
                    MyToastUtils.showWarnToast("手机号错误");
                    return;
                }
                getVerificationCode();
                break;
            case R.id.tvLogin:
                phone = etPhone.getText().toString().trim();
                smsCode = etSmsCode.getText().toString().trim();
                // Checks run in order (phone present, phone format, code present), and only the
                // first failure is reported.
                if (TextUtils.isEmpty(phone)) {
                    MyToastUtils.showWarnToast("请输入手机号");
                    return;
                }

                if (!RegexUtils.isMobileNo(phone)) {
                    MyToastUtils.showWarnToast("手机号错误");
                    return;
                }

                if (TextUtils.isEmpty(smsCode)) {
                    MyToastUtils.showWarnToast("请输入短信验证码");
                    return;
                }

                toLogin(phone, smsCode);
                break;
            default:
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getVerificationCode() {
        phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            MyToastUtils.showWarnToast("请输入手机号");
        } else if (!RegexUtils.isMobileNo(phone)) {
            MyToastUtils.showErrorToast("手机号错误");
        } else {
            sendSms(phone);
        }

    }

    @Override
    protected void onDestroy() {
        // Disposing the countdown stops doOnNext and doOnComplete from touching the views after
        // the activity is gone.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }

    @SuppressLint("SetTextI18n")
    public void doSMSTimer() {
        tvGetSmsCode.setTextColor(getResources().getColor(R.color.color_999999));
        tvGetSmsCode.setBackgroundResource(R.drawable.btn_getsmscode_enable);
        tvGetSmsCode.setEnabled(false);
        // intervalRange(0, 60, 0, 1s) emits 0 through 59, the first value at once, so the label
        // reads 60s down to 1s, and completion then restores the button about 59 seconds after the
        // start.
        mDisposable = Flowable.intervalRange(0, timeCount, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidScheduler.mainThread())
                .doOnNext(aLong -> tvGetSmsCode.setText((timeCount - aLong) + "s重发"))
                .doOnComplete(() -> {
                    tvGetSmsCode.setTextColor(getResources().getColor(R.color.tv_red_color));
                    tvGetSmsCode.setBackgroundResource(R.drawable.btn_getsmscode_normal);
                    tvGetSmsCode.setEnabled(true);
                    tvGetSmsCode.setText("获取验证码");
                })
                .subscribe();
    }

    /**
     * 发送短信验证码
     */
    private void sendSms(String phone) {
        CommonLoadingDialog loadingDialog = new CommonLoadingDialog(getContext());
        // The code type "2" is passed as-is; the loading dialog is handed to the callback along
        // with this activity.
        FoodRequest.sendSmsCode(phone, "2", new ResultCallBack<ResultBean<Object>>(this, loadingDialog) {
            @Override
            public void onSuccess(ResultBean<Object> result) {
                if (HttpResultHandler.handler(getApplicationContext(), result)) {
                    MyToastUtils.showSuccessToast("短信发送成功");
                    // The countdown is started only after the server accepts the request, so a
                    // rejected send leaves the button usable.
                    tvGetSmsCode.setEnabled(false);
                    doSMSTimer();
                }
            }
        });
    }

    /**
     * 登录
     */
    private void toLogin(String phone, String code) {
        CommonLoadingDialog loadingDialog = new CommonLoadingDialog(getContext());
        FoodRequest.toLogin(phone, code, new ResultCallBack<ResultBean<LoginResultBean>>(this, loadingDialog) {
            @Override
            public void onSuccess(ResultBean<LoginResultBean> result) {
                if (HttpResultHandler.handler(getContext(), result)) {
                    final LoginResultBean loginResultBean = result.getData();
                    if (loginResultBean != null) {
                        // The push alias is "HZPS" followed by the user id, set with the shared
                        // default sequence number.
                        JPushInterface.setAlias(getApplicationContext(), ConstantValue.DEFAULT_SEQUENCE, "HZPS" + loginResultBean.getUser_id());
                        // The review status picks the screen: "1" opens the main screen, "0" and
                        // "2" open the status screen (with the failure reason for "2"), and "-1"
                        // opens the data form; any other value opens nothing.
                        final String review = loginResultBean.getReview();
                        if ("1".equals(review)) {
                            ARouter.getInstance().build(RouteConstant.FOOD_MAIN).navigation();
                        } else if ("0".equals(review)) {//审核中
                            ARouter.getInstance().build(RouteConstant.FOOD_SHENHE_STATUS)
                                    .withInt(ShenHeStatusActivity.SHENHE_STATUS, 0)
                                    .navigation();
                        } else if ("2".equals(review)) {
                            ARouter.getInstance().build(RouteConstant.FOOD_SHENHE_STATUS)
                                    .withInt(ShenHeStatusActivity.SHENHE_STATUS, 2)
                                    .withString(ShenHeStatusActivity.FAIL_REASON, loginResultBean.getFail_reason())
                                    .navigation();
                        } else if ("-1".equals(review)) {
                            ARouter.getInstance().build(RouteConstant.FOOD_EDIT).navigation();
                        }
                        // The user id and review status are saved whatever screen was opened,
                        // including when none was.
                        SpUserUtils.setUserId(loginResultBean.getUser_id());
                        SpUserUtils.setReviewId(loginResultBean.getReview());
                    }
                    // The activity finishes on any accepted result, even when the data is null and
                    // nothing was opened.
                    finish();
                }
            }
        });
    }
}
