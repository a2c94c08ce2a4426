/*
 * Robolectric tests of the login screen: the two privacy-consent dialogs, requesting an SMS code,
 * the 60-second resend countdown, and logging in with the code the server sent. State reaches the
 * assertions through SPUtils preferences, the fake server's record of sent codes, ShadowLog and
 * ShadowToast.
 */
package com.welvalio.delivery;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.me.commlib.utils.SPUtils;
import com.welvalio.R;
import com.welvalio.delivery.ui.LoginActivity;
import com.welvalio.delivery.ui.MainActivity;
import com.welvalio.delivery.ui.RegActivity;
import com.welvalio.delivery.view.dialog.YinSiDialog;
import com.welvalio.delivery.view.dialog.YinSiTwoDialog;
import com.welvalio.host.Phone;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppScreens {

    @After
    public void resetRx() {
        RxJavaPlugins.reset();
    }

    @Test
    public void agreeingToPrivacyIsRemembered() {
        open(LoginActivity.class);
        Dialog first = dialog();
        assertTrue(first instanceof YinSiDialog && first.isShowing());
        tap(first, R.id.btnAgree);
        assertFalse(first.isShowing());
        assertTrue(SPUtils.getInstance().getBoolean("is_agree", false));
        open(LoginActivity.class);
        // Opening login again shows no new dialog: the latest dialog is still the first one, so
        // the stored consent suppressed it.
        assertTrue(dialog() == first);
    }

    @Test
    public void decliningShowsTheSecondDialogWhoseAgreeShowsTheFirstAgain() {
        open(LoginActivity.class);
        tap(dialog(), R.id.btnNotAgree);
        Dialog second = dialog();
        assertTrue(second instanceof YinSiTwoDialog && second.isShowing());
        tap(second, R.id.btnAgree);
        assertTrue(dialog() instanceof YinSiDialog && dialog().isShowing());
        assertFalse(SPUtils.getInstance().getBoolean("is_agree", false));
    }

    @Test
    public void smsCodeNeedsAWellFormedPhone() {
        agreed();
        Activity login = open(LoginActivity.class);
        tap(login, R.id.tvGetSmsCode);
        assertToast("请输入手机号");
        type(login, R.id.etPhone, "1380000000");
        tap(login, R.id.tvGetSmsCode);
        assertToast("手机号错误");
        // Neither rejected number reached the server, since no code is recorded for it with type
        // "2".
        assertNull(server.smsCode("1380000000", "2"));
    }

    @Test
    public void smsCodeIsSentAndTheButtonCountsDownFromSixtySeconds() {
        TestScheduler clock = new TestScheduler();
        // Routing the computation scheduler to a virtual clock lets the test step through the
        // countdown without real waiting.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        agreed();
        Activity login = open(LoginActivity.class);
        type(login, R.id.etPhone, "13800000001");
        tap(login, R.id.tvGetSmsCode);
        assertToast("短信发送成功");
        assertEquals(6, server.smsCode("13800000001", "2").length());
        TextView button = login.findViewById(R.id.tvGetSmsCode);
        // Running the clock's pending actions emits the first tick, so the button reads 60s重发 and
        // is disabled.
        clock.triggerActions();
        Phone.idle(0);
        assertEquals("60s重发", button.getText().toString());
        assertFalse(button.isEnabled());
        // Another 59 virtual seconds end the countdown begun at 60, and the button is enabled
        // again with its original label.
        clock.advanceTimeBy(59, TimeUnit.SECONDS);
        Phone.idle(0);
        assertEquals("获取验证码", button.getText().toString());
        assertTrue(button.isEnabled());
    }

    @Test
    public void logInWithTheSentCode() {
        agreed();
        Activity login = open(LoginActivity.class);
        type(login, R.id.etPhone, "13800000001");
        tap(login, R.id.tvGetSmsCode);
        assertToast("短信发送成功");
        // The code the fake server stored for this number is typed back, as the rider would copy
        // it from the SMS.
        type(login, R.id.etSmsCode, server.smsCode("13800000001", "2"));
        tap(login, R.id.tvLogin);
        assertTrue(Phone.next() instanceof MainActivity);
        assertEquals("1", SPUtils.getInstance().getString("user_id"));
        // A successful login stores both user_id and review_id in preferences before main opens.
        assertEquals("1", SPUtils.getInstance().getString("review_id"));
        // The last JPush log line records the alias set after login.
        assertEquals("setAlias 3 HZPS1", ShadowLog.getLogsForTag("JPush").get(ShadowLog.getLogsForTag("JPush").size() - 1).msg);
        assertTrue(login.isFinishing());
    }

    @Test
    public void aWrongCodeShowsTheServersRefusal() {
        agreed();
        Activity login = open(LoginActivity.class);
        type(login, R.id.etPhone, "13800000001");
        type(login, R.id.etSmsCode, "000000");
        tap(login, R.id.tvLogin);
        assertToast("验证码错误");
        assertFalse(login.isFinishing());
        // A refused login leaves user_id empty in preferences.
        assertEquals("", SPUtils.getInstance().getString("user_id"));
    }

    @Test
    public void registerOpensFromLogin() {
        agreed();
        tap(open(LoginActivity.class), R.id.llReg);
        assertTrue(Phone.next() instanceof RegActivity);
    }
}
