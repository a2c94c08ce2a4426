/*
 * Buttons on the rejected review screen: back and btnKnow go to login and close the screen, while
 * btnUpload opens the profile form and leaves the screen open.
 */
package com.welvalio.delivery;

import android.app.Activity;
import android.content.Intent;

import com.welvalio.R;
import com.welvalio.delivery.ui.EditActivity;
import com.welvalio.delivery.ui.LoginActivity;
import com.welvalio.delivery.ui.ShenHeStatusActivity;
import com.welvalio.host.Phone;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class StatusTest extends AppScreens {

    /**
     * Starts the status screen directly with status 2 and a reason, after agreed() from the base
     * class.
     */
    private Activity rejected() {
        agreed();
        return Phone.start(new Intent(RuntimeEnvironment.getApplication(), ShenHeStatusActivity.class)
                .putExtra(ShenHeStatusActivity.SHENHE_STATUS, 2).putExtra(ShenHeStatusActivity.FAIL_REASON, "照片不清晰"));
    }

    @Test
    public void backAndKnowGoToLogin() {
        for (int button : new int[]{R.id.toolbar_back, R.id.btnKnow}) {
            // A fresh screen for each button, since the first tap finishes it.
            Activity status = rejected();
            tap(status, button);
            assertTrue(Phone.next() instanceof LoginActivity);
            assertTrue(status.isFinishing());
        }
    }

    @Test
    public void uploadAgainOpensTheProfileForm() {
        Activity status = rejected();
        tap(status, R.id.btnUpload);
        assertTrue(Phone.next() instanceof EditActivity);
        assertFalse(status.isFinishing());
    }
}
