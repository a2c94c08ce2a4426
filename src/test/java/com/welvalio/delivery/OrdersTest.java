/*
 * Robolectric tests of the main screen's orders tab against the fake ApiServer: the bottom bar,
 * the today and abnormal pages with their paged lists, completing or reporting an order, and the
 * order detail. main() logs in and stores MainActivity in the field that root, list and tab read,
 * so it must run before them. list finds a page's RecyclerView by fragment type among the orders
 * tab's child fragments. Assertions check the views and the order records the server keeps.
 */
package com.welvalio.delivery;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvalio.R;
import com.welvalio.delivery.ui.MainActivity;
import com.welvalio.delivery.ui.OrderDetailActivity;
import com.welvalio.delivery.ui.fragment.MineFrg;
import com.welvalio.delivery.ui.fragment.OrderFrg;
import com.welvalio.delivery.ui.fragment.TodayFragment;
import com.welvalio.delivery.ui.fragment.YiCFragment;
import com.welvalio.delivery.view.dialog.OrderSucessDialog;
import com.welvalio.delivery.view.dialog.ReasonDialog;
import com.welvalio.host.Phone;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class OrdersTest extends AppScreens {
    private Activity main;

    private Activity main(String userId) {
        loggedIn(userId);
        main = open(MainActivity.class);
        // The title starts as a bare 今日送餐, so waiting for it to change means the totals request
        // has answered.
        Phone.await(() -> !text(root(), R.id.tvPs).equals("今日送餐"));
        return main;
    }

    private View root() {
        return main.getWindow().getDecorView();
    }

    /** The list of the orders tab's page: 0 today's, 1 abnormal. */
    private RecyclerView list(int page) {
        // Looks pages up by fragment type rather than by position in the child manager's list.
        Class<?> type = page == 0 ? TodayFragment.class : YiCFragment.class;
        for (Fragment f : tab(OrderFrg.class).getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView().findViewById(R.id.rcv);
        }
        throw new AssertionError("no page " + page);
    }

    private Fragment tab(Class<? extends Fragment> type) {
        for (Fragment f : ((AppCompatActivity) main).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f;
        }
        throw new AssertionError(type);
    }

    @Test
    public void bottomBarSwitchesTabsAndTheFirstBackPressStays() {
        main("1");
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.navigationBar)).getChildAt(1);
        // Child 1 of the navigation bar holds the tabs, and each tab's second child is its label.
        assertEquals("订单", ((TextView) ((ViewGroup) tabs.getChildAt(0)).getChildAt(1)).getText().toString());
        assertEquals("我的", ((TextView) ((ViewGroup) tabs.getChildAt(1)).getChildAt(1)).getText().toString());
        // Orders is shown first and mine is hidden; tapping the second tab swaps them.
        assertTrue(tab(MineFrg.class).isHidden() && !tab(OrderFrg.class).isHidden());
        tabs.getChildAt(1).performClick();
        assertTrue(!tab(MineFrg.class).isHidden() && tab(OrderFrg.class).isHidden());
        // A first back press only shows a toast and leaves the activity running.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertToast("再按一次退出程序！");
        assertFalse(main.isFinishing());
    }

    @Test
    public void titlesShowTheTotalsAndSwitchPages() {
        main("1");
        // Titles append the server's totals, which for rider 1 are 12 today and 2 abnormal.
        Phone.await(() -> text(root(), R.id.tvWc).equals("异常订单 2"));
        assertEquals("今日送餐 12", text(root(), R.id.tvPs));
        ViewPager pager = main.findViewById(R.id.contentViewPager);
        // Tapping the abnormal title turns the pager to page 1, colours that title red and hides
        // the underline under the today title.
        tap(main, R.id.llWanC);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(Color.parseColor("#ff0000"), ((TextView) main.findViewById(R.id.tvWc)).getCurrentTextColor());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.viewPs).getVisibility());
        // Changing page through the pager, not a title tap, must update the highlight too; idling
        // lets the page change settle.
        pager.setCurrentItem(0);
        Phone.idle(500);
        assertEquals(Color.parseColor("#ff0000"), ((TextView) main.findViewById(R.id.tvPs)).getCurrentTextColor());
        assertEquals(View.VISIBLE, main.findViewById(R.id.viewPs).getVisibility());
    }

    @Test
    public void todaysOrdersPageOnScrollAndRefreshFromPageOne() throws Exception {
        main("1");
        RecyclerView today = list(0);
        Phone.await(() -> rows(today) == 10);
        View first = row(today, 0);
        assertEquals("配送中", text(first, R.id.tvStatus));
        assertEquals("徐汇前置仓", text(first, R.id.tvQuName));
        assertEquals("徐汇区漕河泾街道宜山路700号", text(first, R.id.tvQuAddress));
        assertEquals("星辰科技", text(first, R.id.tvSongName));
        assertEquals("2", text(first, R.id.tvCount));
        // Each order nests its own list of meal lines, and this one has two.
        assertEquals(2, rows(first.findViewById(R.id.rcvGood)));
        scrollToEnd(today);
        // Page two brings the list to all 12 orders. The next scroll makes a third request that
        // adds nothing, and after it further scrolls make no call at all.
        Phone.await(() -> rows(today) == 12);
        scrollToEnd(today);
        Phone.await(() -> server.calls("api/deli/gettasklist") == 3);
        scrollToEnd(today);
        Phone.idle(500);
        assertEquals(3, server.calls("api/deli/gettasklist"));
        assertEquals(12, rows(today));
        // Scrolling back to the top lets the refresh layout, which is the list's parent, take the
        // pull. The pull reloads page one, so the list falls back to 10 rows after a fourth call.
        row(today, 0);
        pullDown((View) today.getParent());
        Phone.await(() -> rows(today) == 10);
        assertEquals(4, server.calls("api/deli/gettasklist"));
    }

    @Test
    public void completeAsksFirstThenCompletesOnTheServer() {
        main("1");
        RecyclerView today = list(0);
        Phone.await(() -> rows(today) == 10);
        row(today, 0).findViewById(R.id.btnComplete).performClick();
        Dialog ask = dialog();
        assertTrue(ask instanceof OrderSucessDialog && ask.isShowing());
        // The dialog stays open while the server completes the order and closes only after the
        // success toast.
        tap(ask, R.id.btnSure);
        assertToast("配送完成");
        assertFalse(ask.isShowing());
        // The server stores dt_status "1" for the completed order, and its row then reads 已完成 with
        // llPesZ hidden.
        assertEquals("1", server.order("A001").get("dt_status").getAsString());
        Phone.await(() -> text(row(today, 0), R.id.tvStatus).equals("已完成"));
        assertEquals(View.GONE, row(today, 0).findViewById(R.id.llPesZ).getVisibility());
    }

    @Test
    public void abnormalTakesAReasonFromTheWheelAndMovesTheOrder() {
        main("1");
        RecyclerView today = list(0);
        Phone.await(() -> rows(today) == 10);
        row(today, 0).findViewById(R.id.btnYiC).performClick();
        Phone.await(() -> dialog() instanceof ReasonDialog);
        View wheel = dialog().findViewById(R.id.wheel_view);
        // One wheel item is taken as 40dp tall, so dragging up by one item in two moves selects
        // the next reason, 地址错误.
        float step = 40 * wheel.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 150, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 150 - step / 2, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 150 - step, 0));
        tap(dialog(), R.id.btnSure);
        assertToast("异常已上报");
        // The report stores status "2" with the reason. The order leaves today's list, whose first
        // row becomes another order while the list refills to 10.
        assertEquals("2", server.order("A001").get("dt_status").getAsString());
        assertEquals("地址错误", server.order("A001").get("dt_reason").getAsString());
        Phone.await(() -> rows(today) == 10 && text(row(today, 0), R.id.tvSongName).equals("蓝海传媒"));
    }

    @Test
    public void noOrdersShowsTheEmptyView() {
        main("4");
        Phone.await(() -> text(root(), R.id.tvPs).equals("今日送餐 0"));
        assertEquals(1, rows(list(0)));
        // Rider 4 has no orders, so each page holds one row: the empty view, which has no meal
        // list.
        assertTrue(((ViewGroup) row(list(0), 0)).getChildAt(0).findViewById(R.id.rcvGood) == null);
        assertEquals(1, rows(list(1)));
    }

    @Test
    public void abnormalOrdersShowTheirReason() {
        main("1");
        tap(main, R.id.llWanC);
        RecyclerView abnormal = list(1);
        Phone.await(() -> rows(abnormal) == 2);
        assertEquals("联系不上订餐人", text(row(abnormal, 0), R.id.tvReason));
        assertEquals("蓝海传媒", text(row(abnormal, 1), R.id.tvSongName));
    }

    @Test
    public void aFailedPageOfAbnormalOrdersLoadsOnTheNextScroll() {
        // Marks orders A001 to A009 abnormal, so the abnormal list fills a first page of 10 with
        // one more order left for page two.
        for (int i = 1; i <= 9; i++) server.order(String.format("A%03d", i)).addProperty("dt_status", "2");
        main("1");
        tap(main, R.id.llWanC);
        RecyclerView abnormal = list(1);
        Phone.await(() -> rows(abnormal) == 10);
        int calls = server.calls("api/deli/abnormallist");
        // The next abnormal-list request fails with HTTP 500; the toast shows the status, and
        // exactly one request was made.
        server.failNext("api/deli/abnormallist");
        scrollToEnd(abnormal);
        assertToast("请求失败(500)");
        assertEquals(calls + 1, server.calls("api/deli/abnormallist"));
        // Scrolling back up and then to the end again retries the same page, which now loads the
        // 11th order.
        row(abnormal, 0);
        scrollToEnd(abnormal);
        Phone.await(() -> rows(abnormal) == 11);
    }

    @Test
    public void detailFollowsTheStatusAndCompletingRefreshesTheLists() {
        main("1");
        RecyclerView today = list(0);
        Phone.await(() -> rows(today) == 10);
        // The detail's list holds three rows: the status header first, then the orderer's name and
        // phone.
        row(today, 0).findViewById(R.id.llItem).performClick();
        Activity detail = Phone.next();
        assertTrue(detail instanceof OrderDetailActivity);
        RecyclerView lines = detail.findViewById(R.id.rcv);
        Phone.await(() -> rows(lines) == 3);
        View header = row(lines, 0);
        assertEquals("配送中", text(header, R.id.tvStatus));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.llBtn).getVisibility());
        assertEquals("订餐人：陈先生      13900000001", text(row(lines, 1), R.id.tvName));
        // Completing from the detail updates its header and hides the buttons, and today's list
        // refreshes as well.
        tap(detail, R.id.btnComplete);
        assertToast("配送完成");
        Phone.await(() -> text(header, R.id.tvStatus).equals("已完成"));
        assertEquals(View.GONE, detail.findViewById(R.id.llBtn).getVisibility());
        Phone.await(() -> text(row(today, 0), R.id.tvStatus).equals("已完成"));
    }

    @Test
    public void abnormalDetailShowsTheReasonWithoutButtons() {
        main("1");
        tap(main, R.id.llWanC);
        RecyclerView abnormal = list(1);
        Phone.await(() -> rows(abnormal) == 2);
        ((RecyclerView) row(abnormal, 0).findViewById(R.id.rcvGood)).getChildAt(0).performClick();
        Activity detail = Phone.next();
        RecyclerView lines = detail.findViewById(R.id.rcv);
        Phone.await(() -> rows(lines) > 1);
        View header = row(lines, 0);
        // For an abnormal order, the header shows the reason in the status field and hides the
        // rlQu block, and the detail shows no buttons.
        assertEquals(View.VISIBLE, header.findViewById(R.id.tvYiChang).getVisibility());
        assertEquals("联系不上订餐人", text(header, R.id.tvStatus));
        assertEquals(View.GONE, header.findViewById(R.id.rlQu).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.llBtn).getVisibility());
    }
}
