package com.welvalio.delivery;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.me.commlib.utils.SPUtils;
import com.welvalio.host.ApiServer;
import com.welvalio.host.Phone;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the app's tests share: the server replacement, and a rider's taps. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppScreens {
    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start();
        // Each test is a fresh process on a phone, but this JVM keeps statics: Glide's and EventBus's
        // singletons are let go (earlier tests' screens stay subscribed to the old bus), and ARouter,
        // which keeps the first test's Application, is handed this test's one.
        Glide.tearDown();
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
    }

    /** Opens a screen as the app's router would. */
    protected static Activity open(Class<? extends Activity> screen) {
        return Phone.start(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** A rider who agreed to the privacy policy earlier. */
    protected static void agreed() {
        SPUtils.getInstance().put("is_agree", true);
    }

    /** A rider who logged in earlier (and agreed to the privacy policy). */
    protected static void loggedIn(String userId) {
        agreed();
        SPUtils.getInstance().put("user_id", userId);
    }

    protected static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    protected static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Waits for a toast with this text. */
    protected static void assertToast(String expected) {
        Phone.await(() -> ShadowToast.showedToast(expected));
    }

    /**
     * Drags a refresh layout down from its top, as a finger would, and plays the frames of the
     * spinner's animation (Robolectric draws no frames, and the layout refreshes when it ends).
     */
    protected static void pullDown(View layout) throws Exception {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 20; y <= 600; y += 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, x, 600, 0));
        for (int i = 0; i < ((ViewGroup) layout).getChildCount(); i++) {
            View circle = ((ViewGroup) layout).getChildAt(i);
            Animation spinner = circle.getAnimation();
            if (spinner == null) continue;
            long now = AnimationUtils.currentAnimationTimeMillis();
            spinner.getTransformation(now, new Transformation());
            spinner.getTransformation(now + spinner.getDuration() + 1, new Transformation());
            Method end = View.class.getDeclaredMethod("onAnimationEnd");
            end.setAccessible(true);
            end.invoke(circle);
        }
        Phone.idle(0);
    }

    /** Scrolls a list to its end, as a fling would. */
    protected static void scrollToEnd(RecyclerView list) {
        list.scrollBy(0, 100000);
        Phone.idle(0);
    }

    /** The view of a list's row, scrolled into sight. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        Phone.idle(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static int rows(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static void assertNothingStarted() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }
}
