/*
 * Checks the splash timing with no login set up, and that a JPush custom-message broadcast is
 * written to the log.
 */
package com.welvalio.delivery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.welvalio.delivery.ui.LoginActivity;
import com.welvalio.delivery.ui.SplashActivity;
import com.welvalio.host.Phone;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppScreens {

    @Test
    public void splashTakesANewRiderToLoginAfterTwoSeconds() {
        Activity splash = Phone.launch();
        assertTrue(splash instanceof SplashActivity);
        assertNull(ShadowToast.getTextOfLatestToast());
        // At 1900 ms nothing has started; the next 100 ms reach the 2000 ms delay and login opens.
        Phone.idle(1900);
        assertNothingStarted();
        Phone.idle(100);
        assertTrue(Phone.next() instanceof LoginActivity);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void pushBroadcastIsLogged() {
        Bundle extras = new Bundle();
        extras.putString("cn.jpush.android.MESSAGE", "新订单");
        extras.putString("cn.jpush.android.EXTRA", "{\"order\":\"A001\"}");
        // setPackage limits delivery to the app's own receivers; the extras use JPush's key names.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED")
                .setPackage("com.welvalio").putExtras(extras));
        Phone.idle(10);
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JIGUANG-Example")) log.append(item.msg).append('\n');
        assertTrue(log.toString(), log.toString().contains("[MyReceiver] 接收到推送下来的自定义消息: 新订单"));
        // The JSON extra is logged as bracketed key - value pairs, so {"order":"A001"} shows as
        // [order - A001].
        assertTrue(log.toString(), log.toString().contains("key:cn.jpush.android.EXTRA, value: [order - A001]"));
        // Exactly two lines, so nothing else is logged under that tag for one message.
        assertEquals(2, ShadowLog.getLogsForTag("JIGUANG-Example").size());
    }
}
