/*
 * Registers a courier by phone number and SMS code. The send-code button validates the number and
 * requests a code; on success it locks itself behind a 60-second countdown, held in an Rx
 * Disposable that onDestroy releases. The next button validates the number, the code and the
 * agreement checkbox, then registers. On success it sets the push alias, stores the user and
 * review ids and moves on to the edit screen.
 */
package com.welvalio.delivery.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.me.commlib.utils.MyToastUtils;
import com.me.commlib.utils.RegexUtils;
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

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

@Route(path = RouteConstant.FOOD_REG)
public class RegActivity extends FoodBaseActivity {
    /**
     * Countdown length in seconds for the resend button.
     */
    private final long timeCount = 60;
    /**
     * The running countdown; disposed in onDestroy so the timer stops touching the view once the
     * screen is gone.
     */
    private Disposable mDisposable;
    private String phone;
    private String smsCode;
    @BindView(R.id.cbXy)
    CheckBox cbXy;
    @BindView(R.id.tvGetSmsCode)
    TextView tvGetSmsCode;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etSmsCode)
    EditText etSmsCode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_reg;
    }

    /**
     * Nothing to set up here; all work starts from the click handler.
     */
    @Override
    public void init(Bundle savedInstanceState) {

    }

    @OnClick({R.id.llLogin, R.id.tvGetSmsCode, R.id.tvNext, R.id.tvXieyi})
    void onClick(View v) {
        switch (v.getId()) {
            // Checks for an empty number, then its format, before calling getVerificationCode,
            // which reads and checks the field again.
            case R.id.tvGetSmsCode://获取验证码
                phone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    MyToastUtils.showWarnToast("请输入手机号");
                    return;
                } else if (!RegexUtils.isMobileNo(phone)) {
                    MyToastUtils.showWarnToast("手机号错误");
                    return;
                }
                getVerificationCode();
                break;
            // Checks run in order: number, code, agreement. The first failure shows its warning
            // and stops, so only one message appears.
            case R.id.tvNext:
                phone = etPhone.getText().toString().trim();
                smsCode = etSmsCode.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    MyToastUtils.showWarnToast("请输入手机号");
                    return;
                } else if (!RegexUtils.isMobileNo(phone)) {
                    MyToastUtils.showWarnToast("手机号错误");
                    return;
                }
                if (TextUtils.isEmpty(smsCode)) {
                    MyToastUtils.showWarnToast("请输入短信验证码");
                    return;
                }
                if (!cbXy.isChecked()) {
                    MyToastUtils.showWarnToast("请同意用户协议");
                    return;
                }
                toLogin(phone, smsCode);
                break;
            case R.id.tvXieyi:
                ARouter.getInstance().build(RouteConstant.FOOD_REG_XY).navigation();
                break;
            // Going back to login just closes this screen.
            case R.id.llLogin:
                finish();
                break;
        }
    }

    /**
     * Reads and validates the phone field again, showing a bad format as an error toast here, then
     * sends the code.
     */
    private void getVerificationCode() {
        phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            MyToastUtils.showWarnToast("请输入手机号");
            return;
        } else if (!RegexUtils.isMobileNo(phone)) {
            MyToastUtils.showErrorToast("手机号错误");
            return;
        }
        sendSms(phone);
    }

    @Override
    protected void onDestroy() {
        // Null until the first countdown starts.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Greys out and disables the button, counts down once a second, and restores the button when
     * done. Because the button stays disabled until then, a new timer cannot start and overwrite
     * mDisposable while one runs.
     */
    @SuppressLint("SetTextI18n")
    public void doSMSTimer() {
        tvGetSmsCode.setTextColor(getResources().getColor(R.color.color_999999));
        tvGetSmsCode.setBackgroundResource(R.drawable.btn_getsmscode_enable);
        tvGetSmsCode.setEnabled(false);
        // intervalRange(0, 60, 0, 1, SECONDS) emits 0 through 59 with no initial delay, so the
        // label reads 60s重发, 59s重发 … 1s重发, and the restore runs about 60 seconds after the start.
        mDisposable = Flowable.intervalRange(0, timeCount, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidScheduler.mainThread())
                .doOnNext(aLong -> tvGetSmsCode.setText(timeCount - aLong + "s重发"))
                .doOnComplete(() -> {
                    tvGetSmsCode.setTextColor(getResources().getColor(R.color.tv_red_color));
                    tvGetSmsCode.setBackgroundResource(R.drawable.btn_getsmscode_normal);
                    tvGetSmsCode.setEnabled(true);
                    tvGetSmsCode.setText("获取验证码");
                })
                .subscribe();
    }

    /**
     * 短信发送
     */
    private void sendSms(String phone) {
        // Sends the code with the fixed type "1"; the countdown starts only when HttpResultHandler
        // accepts the answer, so a refused request leaves the button usable.
        CommonLoadingDialog loadingDialog = new CommonLoadingDialog(getContext());
        FoodRequest.sendSmsCode(phone, "1", new ResultCallBack<ResultBean<Object>>(this, loadingDialog) {
            @Override
            public void onSuccess(ResultBean<Object> result) {
                if (HttpResultHandler.handler(getApplicationContext(), result)) {
                    MyToastUtils.showSuccessToast("短信发送成功");
                    tvGetSmsCode.setEnabled(false);
                    doSMSTimer();
                }
            }
        });
    }

    /**
     * 注册并保存返回的登录信息
     */
    private void toLogin(String phone, String code) {
        // Registers with the phone and code; a result with no data does nothing further.
        CommonLoadingDialog loadingDialog = new CommonLoadingDialog(getContext());
        FoodRequest.toReg(phone, code, new ResultCallBack<ResultBean<LoginResultBean>>(this, loadingDialog) {

            @Override
            public void onSuccess(ResultBean<LoginResultBean> result) {
                if (HttpResultHandler.handler(getContext(), result)) {
                    LoginResultBean loginResultBean = result.getData();
                    // With data present, the push alias is HZPS followed by the user id (user id
                    // 42 gives HZPS42). The ids are then saved, the message toasted and the edit
                    // screen opened before this one finishes.
                    if (loginResultBean != null) {
                        /**
                         * 极光推送设置别名
                         */
                        JPushInterface.setAlias(getApplicationContext(), ConstantValue.DEFAULT_SEQUENCE, "HZPS" + loginResultBean.getUser_id());
                        SpUserUtils.setUserId(loginResultBean.getUser_id());
                        SpUserUtils.setReviewId(loginResultBean.getReview());
                        MyToastUtils.showSuccessToast(result.getMsg());
                        ARouter.getInstance().build(RouteConstant.FOOD_EDIT).navigation();
                        finish();
                    }
                }
            }
        });
    }
}
