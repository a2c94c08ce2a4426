/*
 * Splash routing by the logged-in rider: approved goes to main, pending or rejected to the review
 * status screen, no profile to the form, and a user the server has no record of to login.
 */
package com.welvalio.delivery;

import android.app.Activity;
import android.view.View;

import com.welvalio.R;
import com.welvalio.delivery.ui.EditActivity;
import com.welvalio.delivery.ui.LoginActivity;
import com.welvalio.delivery.ui.MainActivity;
import com.welvalio.delivery.ui.ShenHeStatusActivity;
import com.welvalio.host.Phone;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SplashTest extends AppScreens {

    private Activity afterSplash(String userId) {
        loggedIn(userId);
        Phone.launch();
        // Two seconds is the splash delay that StartTest times; the screen started after it is
        // returned.
        Phone.idle(2000);
        return Phone.next();
    }

    @Test
    public void approvedRiderGoesToMain() {
        assertTrue(afterSplash("1") instanceof MainActivity);
    }

    @Test
    public void pendingRiderSeesTheReviewInProgress() {
        Activity status = afterSplash("2");
        assertTrue(status instanceof ShenHeStatusActivity);
        assertEquals(View.VISIBLE, status.findViewById(R.id.llShz).getVisibility());
        assertEquals(View.GONE, status.findViewById(R.id.llShzFaile).getVisibility());
    }

    @Test
    public void rejectedRiderSeesTheReason() {
        Activity status = afterSplash("3");
        assertEquals(View.VISIBLE, status.findViewById(R.id.llShzFaile).getVisibility());
        assertTrue(text(status.getWindow().getDecorView(), R.id.tvFailReason).endsWith("原因：身份证照片不清晰，请重新上传"));
    }

    @Test
    public void riderWithoutProfileGoesToTheForm() {
        assertTrue(afterSplash("5") instanceof EditActivity);
    }

    @Test
    public void failedUserInfoGoesToLogin() {
        // User 999 has no record on the server, so fetching the user's info fails.
        assertTrue(afterSplash("999") instanceof LoginActivity);
    }
}
