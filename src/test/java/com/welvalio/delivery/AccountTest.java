/*
 * Robolectric tests of the rider's account screens against the fake ApiServer: the mine tab on the
 * main screen, the balance and commission log, withdrawals, and adding, editing and deleting bank
 * cards. Each test sets a logged-in rider id, opens a screen and drives it with taps, typed text,
 * synthetic touches and pulls. It then waits with Phone.await for the asynchronous server answers
 * before asserting on views, toasts, dialogs, started activities and the rider the server stores.
 * Rider "1" has data and rider "4" has none, which is how the empty views are reached.
 */
package com.welvalio.delivery;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvalio.R;
import com.welvalio.delivery.ui.AddBankCardActivity;
import com.welvalio.delivery.ui.ApplyCashActivity;
import com.welvalio.delivery.ui.MainActivity;
import com.welvalio.delivery.ui.MyBalanceActivity;
import com.welvalio.delivery.ui.MyBankActivity;
import com.welvalio.delivery.ui.SelectBankActivity;
import com.welvalio.delivery.ui.YinSiSmActivity;
import com.welvalio.delivery.view.dialog.CashSucessDialog;
import com.welvalio.delivery.view.dialog.DeleteBankDialog;
import com.welvalio.delivery.view.dialog.ExitDialog;
import com.welvalio.host.Phone;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AccountTest extends AppScreens {

    /**
     * Logs in, opens the main screen and taps the second bottom tab. Child 1 of the navigation bar
     * holds the tab buttons, and fragment 1 of the activity's manager is taken as the mine tab.
     */
    private View mineTab(String userId) {
        loggedIn(userId);
        Activity main = open(MainActivity.class);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.navigationBar)).getChildAt(1);
        tabs.getChildAt(1).performClick();
        View mine = ((AppCompatActivity) main).getSupportFragmentManager().getFragments().get(1).getView();
        // Waiting for a non-empty name proves the rider request has answered, so later assertions
        // see loaded data.
        Phone.await(() -> text(mine, R.id.tvName).length() > 0);
        return mine;
    }

    @Test
    public void mineShowsTheRiderAndRefreshesOnAPull() throws Exception {
        View mine = mineTab("1");
        assertEquals("王师傅", text(mine, R.id.tvName));
        assertEquals("1288.50", text(mine, R.id.tvBalance));
        assertEquals("12", text(mine, R.id.tvToday));
        assertEquals("2", text(mine, R.id.tvYiChang));
        assertEquals("3", text(mine, R.id.tvComplete));
        RecyclerView warehouses = mine.findViewById(R.id.rcv);
        assertEquals(2, rows(warehouses));
        assertEquals("徐汇区漕河泾街道宜山路700号", text(row(warehouses, 0), R.id.tvAddress));
        // Changing the server's copy of the rider before pulling shows that the pull requests the
        // rider again rather than keeping the old values.
        server.rider("13800000001").addProperty("name", "王大师傅");
        pullDown(mine.findViewById(R.id.refreshLayout));
        Phone.await(() -> text(mine, R.id.tvName).equals("王大师傅"));
        mine.findViewById(R.id.tvYinsi).performClick();
        // The privacy-statement link must start YinSiSmActivity, which Phone.next returns as the
        // activity started next.
        assertTrue(Phone.next() instanceof YinSiSmActivity);
    }

    @Test
    public void noWarehousesShowsTheEmptyView() {
        View mine = mineTab("4");
        RecyclerView warehouses = mine.findViewById(R.id.rcv);
        // The empty view counts as one row, so a single row here is the placeholder, not a
        // warehouse.
        Phone.await(() -> rows(warehouses) == 1);
        assertEquals("管理员正在为您绑定取货前置仓～", text(row(warehouses, 0), R.id.tvNoData));
    }

    @Test
    public void exitAsksFirstThenClosesMain() {
        View mine = mineTab("1");
        Activity main = (Activity) mine.getContext();
        mine.findViewById(R.id.tvExit).performClick();
        // dialog() is the latest dialog shown. Cancelling must leave main running; only a second
        // exit followed by confirm finishes it.
        Dialog ask = dialog();
        assertTrue(ask instanceof ExitDialog);
        tap(ask, R.id.btnCancel);
        assertFalse(main.isFinishing());
        mine.findViewById(R.id.tvExit).performClick();
        tap(dialog(), R.id.btnSure);
        assertTrue(main.isFinishing());
    }

    @Test
    public void balancePageShowsTheCommissionLogPaged() throws Exception {
        loggedIn("1");
        Activity balance = open(MyBalanceActivity.class);
        RecyclerView log = balance.findViewById(R.id.rcv);
        // Waits for the first page of ten entries and for the balance text together, since either
        // may arrive first.
        Phone.await(() -> rows(log) == 10 && text(balance.getWindow().getDecorView(), R.id.tvBalance).equals("1288.50"));
        // Row 0 is a credit, shown with a plus sign in red. Row 3 is a withdrawal, shown with a
        // minus sign in black and its status 未通过.
        TextView credit = row(log, 0).findViewById(R.id.tvMoney);
        assertEquals("+23.50", credit.getText().toString());
        assertEquals(Color.parseColor("#ff0000"), credit.getCurrentTextColor());
        assertEquals("已完成", text(row(log, 0), R.id.tvStatus));
        TextView debit = row(log, 3).findViewById(R.id.tvMoney);
        assertEquals("-100.00", debit.getText().toString());
        assertEquals(Color.BLACK, debit.getCurrentTextColor());
        assertEquals("未通过", text(row(log, 3), R.id.tvStatus));
        // Scrolling to the end loads page two; rider 1 has 12 entries, so the list grows from 10
        // to 12.
        scrollToEnd(log);
        Phone.await(() -> rows(log) == 12);
        // Scrolling back to the top lets the refresh layout take the pull, and the refresh
        // restarts from page one, dropping back to 10 rows.
        row(log, 0);
        pullDown(balance.findViewById(R.id.refreshLayout));
        Phone.await(() -> rows(log) == 10);
        tap(balance, R.id.btnCash);
        assertTrue(Phone.next() instanceof ApplyCashActivity);
        tap(balance, R.id.llMyBankList);
        assertTrue(Phone.next() instanceof MyBankActivity);
    }

    @Test
    public void noCommissionLogShowsTheEmptyView() {
        loggedIn("4");
        RecyclerView log = open(MyBalanceActivity.class).findViewById(R.id.rcv);
        // Also checks that tvNoData exists, since a one-row list could otherwise be a single real
        // entry.
        Phone.await(() -> rows(log) == 1 && row(log, 0).findViewById(R.id.tvNoData) != null);
        assertEquals("哎呦～暂无分佣明细哦～", text(row(log, 0), R.id.tvNoData));
    }

    @Test
    public void withdrawToAPickedCard() {
        loggedIn("1");
        Activity cash = open(ApplyCashActivity.class);
        // The balance label carries a prefix, so the wait compares the full string.
        Phone.await(() -> text(cash.getWindow().getDecorView(), R.id.tvBalance).equals("账户余额：¥1288.50"));
        type(cash, R.id.etAmount, "100");
        tap(cash, R.id.btnCash);
        // With no card picked, the card check fires even for a valid amount.
        assertToast("请选择银行卡");
        tap(cash, R.id.rlSelectBankCard);
        Activity cards = Phone.next();
        assertTrue(cards instanceof SelectBankActivity);
        RecyclerView list = cards.findViewById(R.id.rcv);
        awaitOneCard(list);
        // Tapping the card row hands the card back and finishes the picker; the withdrawal screen
        // then shows its branch.
        row(list, 0).performClick();
        assertTrue(cards.isFinishing());
        assertEquals("工商银行漕河泾支行", text(cash.getWindow().getDecorView(), R.id.tvBank));
        // Each bad amount is refused with a toast: an empty field gets the prompt to enter one,
        // while 99, 501, 100.5 and an 11-digit figure all get the 100-to-500 range message.
        for (String amount : new String[]{"", "99", "501", "100.5", "12345678901"}) {
            type(cash, R.id.etAmount, amount);
            tap(cash, R.id.btnCash);
            assertToast(amount.isEmpty() ? "请输入提现金额" : "提现金额最低100元，最高500元");
        }
        type(cash, R.id.etAmount, "100");
        tap(cash, R.id.btnCash);
        Phone.await(() -> dialog() instanceof CashSucessDialog);
        // The fake server deducts the amount: 1288.50 minus 100 is stored as 1188.5.
        assertEquals("1188.5", server.rider("13800000001").get("balance").getAsString());
        // The withdrawal screen stays open until the success dialog is confirmed, then finishes.
        assertFalse(cash.isFinishing());
        tap(dialog(), R.id.btnSure);
        assertTrue(cash.isFinishing());
    }

    @Test
    public void aWithdrawalAboveTheBalanceIsRefused() {
        loggedIn("1");
        // Lowering the balance to 150 means a withdrawal of 200, which is inside the 100-to-500
        // range, can fail only on balance.
        server.rider("13800000001").addProperty("balance", "150");
        Activity cash = open(ApplyCashActivity.class);
        tap(cash, R.id.rlSelectBankCard);
        RecyclerView list = Phone.next().findViewById(R.id.rcv);
        awaitOneCard(list);
        row(list, 0).performClick();
        type(cash, R.id.etAmount, "200");
        tap(cash, R.id.btnCash);
        assertToast("余额不足");
        // The refused request leaves the stored balance unchanged.
        assertEquals("150", server.rider("13800000001").get("balance").getAsString());
    }

    /** Waits for a list of one card (not for the empty view, which is one row too). */
    private static void awaitOneCard(RecyclerView list) {
        Phone.await(() -> rows(list) == 1 && row(list, 0).findViewById(R.id.tvBankNo) != null);
    }

    /**
     * Opens the card list for rider 1, who has one card, and returns once that card's row is
     * shown.
     */
    private RecyclerView myCards() {
        loggedIn("1");
        Activity cards = open(MyBankActivity.class);
        RecyclerView list = cards.findViewById(R.id.rcv);
        awaitOneCard(list);
        return list;
    }

    @Test
    public void addACardCheckingTheFieldsInOrder() {
        RecyclerView list = myCards();
        assertEquals("工商银行漕河泾支行", text(row(list, 0), R.id.tvBankName));
        // Only the last four digits of the card number show: 6222020012345678 becomes 尾号（5678）.
        assertEquals("尾号（5678）", text(row(list, 0), R.id.tvBankNo));
        // On this screen the button with id btnRefresh opens the add-card form.
        tap((Activity) list.getContext(), R.id.btnRefresh);
        Activity form = Phone.next();
        assertTrue(form instanceof AddBankCardActivity);
        // Each step saves with the field still empty, expects that field's prompt, then fills it.
        // The order is card number, name, then branch, and the ids travel as strings in the table
        // and are parsed back.
        String[][] steps = {{R.id.etBankCard + "", "6228480011112222", "请填写银行卡号"},
                {R.id.etName + "", "王师傅", "请填写银行卡对应的真实姓名"}, {R.id.etKhh + "", "农业银行徐汇支行", "请填写开户行"}};
        for (String[] step : steps) {
            tap(form, R.id.btnSave);
            assertToast(step[2]);
            type(form, Integer.parseInt(step[0]), step[1]);
        }
        tap(form, R.id.btnSave);
        // With all three fields filled, the save succeeds, the form closes and the list reloads
        // with the new card second, showing its last four digits, 2222.
        assertToast("银行卡添加成功");
        assertTrue(form.isFinishing());
        Phone.await(() -> rows(list) == 2);
        assertEquals("尾号（2222）", text(row(list, 1), R.id.tvBankNo));
        assertEquals("农业银行徐汇支行", text(row(list, 1), R.id.tvBankName));
    }

    @Test
    public void aCardOpensFilledInAndSavesEditsOrDeletes() {
        RecyclerView list = myCards();
        // Tapping a card's item opens the form already filled with that card, and a save there
        // edits it.
        row(list, 0).findViewById(R.id.rlItem).performClick();
        Activity form = Phone.next();
        assertEquals("6222020012345678", text(form.getWindow().getDecorView(), R.id.etBankCard));
        type(form, R.id.etKhh, "工商银行徐汇支行");
        tap(form, R.id.btnSave);
        assertToast("银行卡修改成功");
        Phone.await(() -> text(row(list, 0), R.id.tvBankName).equals("工商银行徐汇支行"));
        row(list, 0).findViewById(R.id.rlItem).performClick();
        Activity again = Phone.next();
        // On an existing card, the toolbar's right button offers deletion behind a
        // DeleteBankDialog.
        tap(again, R.id.toolbar_right);
        assertTrue(dialog() instanceof DeleteBankDialog);
        tap(dialog(), R.id.btnSure);
        assertToast("银行卡删除成功");
        assertTrue(again.isFinishing());
        // After the deletion the list holds only the empty view.
        Phone.await(() -> rows(list) == 1 && row(list, 0).findViewById(R.id.tvNoData) != null);
    }

    @Test
    public void theSwipeMenuDeletesAfterTheDialog() {
        RecyclerView list = myCards();
        View row = row(list, 0);
        long t = SystemClock.uptimeMillis();
        // Drags the row left from x=300 to x=100 in 20-pixel steps, which must open the swipe menu
        // fully, so the row's scroll equals the delete button's width.
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 30, 0));
        for (int x = 280; x >= 100; x -= 20) {
            row.dispatchTouchEvent(MotionEvent.obtain(t, t + 300 - x, MotionEvent.ACTION_MOVE, x, 30, 0));
        }
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 100, 30, 0));
        View menu = row.findViewById(R.id.rlDelete);
        assertEquals(menu.getWidth(), row.getScrollX());
        menu.performClick();
        assertTrue(dialog() instanceof DeleteBankDialog);
        // Tapping the menu closes the swipe, setting the scroll back to 0, while the dialog asks
        // for confirmation.
        assertEquals(0, row.getScrollX());
        tap(dialog(), R.id.btnSure);
        assertToast("银行卡删除成功");
        Phone.await(() -> row(list, 0).findViewById(R.id.tvNoData) != null);
    }
}
