/*
 * Registration tests: a new phone registers with the SMS code the server generated and reaches the
 * profile form with its ids saved, a registered phone is sent no code, and the agreement opens
 * from two screens.
 */
package com.welvalio.delivery;

import android.app.Activity;
import android.widget.CheckBox;

import com.me.commlib.utils.SPUtils;
import com.welvalio.R;
import com.welvalio.delivery.ui.EditActivity;
import com.welvalio.delivery.ui.RegActivity;
import com.welvalio.delivery.ui.RegXyActivity;
import com.welvalio.delivery.ui.YinSiActivity;
import com.welvalio.delivery.ui.YinSiSmActivity;
import com.welvalio.host.Phone;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class RegisterTest extends AppScreens {

    @Test
    public void registerWithTheSentCodeOpensTheProfileForm() {
        Activity reg = open(RegActivity.class);
        type(reg, R.id.etPhone, "13812345678");
        tap(reg, R.id.tvGetSmsCode);
        assertToast("短信发送成功");
        // The code is random, so it is read back from the server under type "1", the registration
        // code.
        type(reg, R.id.etSmsCode, server.smsCode("13812345678", "1"));
        tap(reg, R.id.tvNext);
        assertToast("请同意用户协议");
        // Without the agreement ticked, the server holds no rider for the phone.
        assertNull(server.rider("13812345678"));
        ((CheckBox) reg.findViewById(R.id.cbXy)).setChecked(true);
        tap(reg, R.id.tvNext);
        assertTrue(Phone.next() instanceof EditActivity);
        String userId = server.rider("13812345678").get("user_id").getAsString();
        // The saved user_id must be the one the server assigned, and "-1" is the review state a
        // newly registered rider gets.
        assertEquals(userId, SPUtils.getInstance().getString("user_id"));
        assertEquals("-1", SPUtils.getInstance().getString("review_id"));
    }

    @Test
    public void aKnownPhoneCanNotRegisterAgain() {
        Activity reg = open(RegActivity.class);
        type(reg, R.id.etPhone, "13800000001");
        tap(reg, R.id.tvGetSmsCode);
        assertToast("该手机号已注册，请直接登录");
        // The refusal comes before any code is stored.
        assertNull(server.smsCode("13800000001", "1"));
    }

    @Test
    public void theAgreementOpensFromRegisterAndFromThePrivacyList() {
        tap(open(RegActivity.class), R.id.tvXieyi);
        Activity agreement = Phone.next();
        assertTrue(agreement instanceof RegXyActivity);
        assertEquals("注册协议", text(agreement.getWindow().getDecorView(), R.id.toolbar_title));
        Activity list = open(YinSiSmActivity.class);
        tap(list, R.id.rlXieyi);
        assertTrue(Phone.next() instanceof RegXyActivity);
        tap(list, R.id.rlYinsi);
        assertTrue(Phone.next() instanceof YinSiActivity);
    }
}
