/*
 * Covers the order lists under "My orders": which tab each entry screen opens on, paging and
 * refresh, the row actions (pay, cancel, delete, evaluate, details, buy again), and the time rule
 * that decides whether a preparing order may be cancelled. The static helpers find the current
 * tab's fragment, its recycler and a laid-out row, and OrderTest and other classes reuse them.
 * Each test logs in, edits the fake server's store where a case needs it, then starts a list
 * screen and checks the rows or the store afterwards. atHour changes the JVM default time zone, so
 * restore() must run after every test.
 */
package com.quatafen.easylife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.quatafen.easylife.activity.WebViewActivity;
import com.quatafen.easylife.activity.mine.*;
import com.quatafen.easylife.constant.Constants;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.time.LocalDate;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;

/** My orders: the status tabs and the actions on an order. */
public class OrderListTest extends AppTest {

    /**
     * Captured once when the class loads so that restore() can undo any zone that atHour sets.
     */
    private static final TimeZone ZONE = TimeZone.getDefault();

    @After
    public void restore() {
        TimeZone.setDefault(ZONE);
    }

    /** The cancel rule reads the hour of new Date(), the JVM's clock, so the zone sets the local hour. */
    static void atHour(int hour) {
        // Picks the zone offset that turns the current UTC hour into the wanted local hour. For
        // example, at UTC 15 with hour 10: (10 - 15) % 24 = -5, +24 = 19, % 24 = 19, which is
        // above 12, so 19 - 24 = -5 and the zone is GMT-05:00. For hour 20 the offset is 5 and the
        // zone is GMT+05:00. The offset always stays within -11..12.
        int offset = ((hour - (int) (System.currentTimeMillis() / 3600000L % 24)) % 24 + 24) % 24;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset > 12 ? offset - 24 : offset)));
        // Proves the shift worked before any cancel rule reads the clock.
        assertEquals(hour, new Date().getHours());
    }

    static <T extends FragmentActivity> T onTab(T activity, int tab) {
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(tab);
        // Draining the looper lets the newly selected page load and bind its list before callers
        // look at it.
        idle();
        return activity;
    }

    static Fragment tab(FragmentActivity activity) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Returns the fragment behind the page that is currently selected, as the pager's adapter
        // reports it.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
    }

    static SwipeRecyclerView rows(FragmentActivity activity) {
        return tab(activity).getView().findViewById(R.id.rv_child);
    }

    /** The view in a laid out row (a frame passes first, as after a list reload). */
    static View row(FragmentActivity activity, int position, int id) {
        // One frame must pass first, because findViewHolderForAdapterPosition returns null for a
        // row that has not been laid out yet.
        idleFor(50);
        return rows(activity).findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    static DialogFragment dialog(FragmentActivity activity) {
        // Returns the first DialogFragment the activity holds, or null when none is shown. The
        // tests assert null to prove that a cancel was refused without a dialog.
        return (DialogFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogFragment).findFirst().orElse(null);
    }

    static void clickIn(DialogFragment dialog, int id) {
        click(dialog.getDialog().findViewById(id));
    }

    @Test
    public void eachOrderListOpensOnItsTabWithThatStatusOrders() {
        login();
        // Each entry holds the screen class, the tab title it must open on, the expected row
        // count, and the status text of its first row.
        Object[][] screens = {{MyOrderActivity.class, "全部订单", 10, "退款失败"},
                {PendingPaymentActivity.class, "待付款", 2, "待付款"}, {PendingReceiptActivity.class, "配送中", 1, "配送中"},
                {PickUpActivity.class, "待取货", 1, "待取货"}, {RefundActivity.class, "退款", 3, "退款失败"}};
        for (Object[] screen : screens) {
            @SuppressWarnings("unchecked")
            FragmentActivity activity = start((Class<FragmentActivity>) screen[0]);
            SlidingTabLayout tabs = activity.findViewById(R.id.sliding_tabs);
            assertEquals(screen[1], tabs.getTitleView(tabs.getCurrentTab()).getText().toString());
            assertEquals(screen[2], rows(activity).getAdapter().getItemCount());
            assertEquals(screen[3], ((TextView) row(activity, 0, R.id.my_order_status)).getText().toString());
        }
        MyOrderActivity orders = start(MyOrderActivity.class);
        // Scrolling through positions 1 to 9 and then back to 0 (10 % 10) recycles row views. The
        // final check therefore proves that the first row, rebound, still shows its own status
        // with the second image hidden.
        for (int position = 1; position <= 10; position++) {
            rows(orders).scrollToPosition(position % 10);
            idleFor(50);
        }
        assertEquals("退款失败|" + View.GONE, ((TextView) row(orders, 0, R.id.my_order_status)).getText() + "|"
                + row(orders, 0, R.id.my_order_img2).getVisibility());
    }

    @Test
    public void listsPageRefreshAndShowTheEmptyView() {
        login();
        MyOrderActivity orders = start(MyOrderActivity.class);
        SmartRefreshLayout refresh = tab(orders).getView().findViewById(R.id.refresh);
        // Both loads end at 12 rows, so the second page adds two and the third adds none; the
        // count must not grow from a repeated or empty page.
        for (int page = 2; page <= 3; page++) {
            assertTrue(refresh.autoLoadMore());
            idle();
            assertEquals(12, rows(orders).getAdapter().getItemCount());
        }
        for (int position = 1; position < 24; position++) {
            // Walks down from row 1 to row 11, then back up from 11 to 0. For example, position 13
            // gives row 10. The cancel button is hidden on rows 0 to 9 and shown on rows 10 and
            // 11.
            int shown = position < 12 ? position : 23 - position;
            rows(orders).scrollToPosition(shown);
            assertEquals(shown < 10 ? View.GONE : View.VISIBLE, row(orders, shown, R.id.my_order_cancel_order).getVisibility());
        }
        // Paging and scrolling must not raise any toast.
        assertNull(lastToast());
        assertTrue(refresh.autoLoadMore());
        assertFalse(refresh.autoLoadMore());
        // A refresh goes back to the first page of 10 rows, and loading more is accepted again
        // afterwards.
        assertTrue(refresh.autoRefresh());
        idle();
        assertEquals(10, rows(orders).getAdapter().getItemCount());
        assertTrue(refresh.autoLoadMore());

        // With user code 2 the list must come back empty, so a new screen shows the adapter's
        // empty view at position 0.
        Constants.getInstance().setUserCode("2");
        assertEquals(BaseQuickAdapter.EMPTY_VIEW, rows(start(MyOrderActivity.class)).getAdapter().getItemViewType(0));
    }

    @Test
    public void payCancelAndDeleteAnOrderToPay() {
        login();
        // With PayTask set to report paid, confirming ends in the success toast and the list
        // screen finishes.
        PayTask.setPaidForTest(true);
        PendingPaymentActivity paying = start(PendingPaymentActivity.class);
        click(row(paying, 0, R.id.my_order_go_to_pay));
        clickIn(dialog(paying), R.id.btn_confirm_pay);
        waitFor(() -> "支付成功".equals(lastToast()));
        assertTrue(paying.isFinishing());

        PendingPaymentActivity orders = start(PendingPaymentActivity.class);
        // Cancelling the second row sets order 1001 to status 8 in the store and removes its row,
        // leaving one.
        click(row(orders, 1, R.id.my_order_cancel_order));
        assertEquals("取消订单成功", lastToast());
        assertEquals(8, server.store().order("1001").status);
        assertEquals(1, rows(orders).getAdapter().getItemCount());

        // The first child of the right swipe menu deletes the remaining order, 1002, from the
        // store.
        View menu = row(orders, 0, com.yanzhenjie.recyclerview.x.R.id.swipe_right);
        click(((ViewGroup) menu).getChildAt(0));
        assertEquals("删除成功", lastToast());
        assertNull(server.store().order("1002"));
    }

    @Test
    public void buyAgainEvaluateAndDetailOfAnOrder() {
        login();
        Constants.getInstance().setMerchantId("1");
        // On tab 6 the first row is order 1007. Here the same button id opens evaluation rather
        // than payment, and the intent carries the order id.
        MyOrderActivity orders = onTab(start(MyOrderActivity.class), 6);
        click(row(orders, 0, R.id.my_order_go_to_pay));
        assertEquals("1007", next(orders, OrderEvaluationActivity.class).getIntent().getStringExtra("orderId"));
        click(row(orders, 0, R.id.my_order_product_details));
        assertTrue(next(orders, WebViewActivity.class).getIntent().getStringExtra("intent_web")
                .endsWith("/esdlife/#/?orderId=1007"));
        click(row(orders, 0, R.id.my_order_come_back_one_more));
        assertTrue(orders.isFinishing());
        // Buying again finishes the list and puts that order's lines into the store's cart for
        // ("1", "1").
        assertEquals(Map.of("101", 2, "102", 2, "109", 1, "103", 1), server.store().cart("1", "1"));
    }

    /** Taps cancel on order 1004 (preparing) made at the given time. */
    private static MyOrderActivity tapCancel(String createDate) {
        // The date is set in the store before the screen starts, so the list loads order 1004 with
        // that creation time.
        server.store().order("1004").createDate = createDate;
        MyOrderActivity orders = onTab(start(MyOrderActivity.class), 3);
        click(row(orders, 0, R.id.my_order_go_to_pay));
        return orders;
    }

    @Test
    public void cancelFollowsTheTimeRuleAndPayBranches() {
        login();
        // At 20:00, an order made at 10:00 today is refused with a toast and no dialog.
        atHour(20);
        assertNull(dialog(tapCancel(LocalDate.now() + " 10:00:00")));
        assertEquals("当前无法取消昨日订单，请耐心等待商品送达", lastToast());
        atHour(10);
        // Made yesterday before 18:00, or after 18:00 on a day of last month or of a past December.
        LocalDate today = LocalDate.now();
        assertNull(dialog(tapCancel(today.minusDays(1) + " 10:00:00")));
        // In January the date goes back two months, so it lands in November; a past December is
        // checked separately on the next line.
        assertNull(dialog(tapCancel(today.minusMonths(today.getMonthValue() == 1 ? 2 : 1).withDayOfMonth(20) + " 19:30:00")));
        assertNull(dialog(tapCancel("2000-12-20 19:30:00")));
        // At 10:00 an order made at 09:00 today may be cancelled. Leaving the dialog keeps its
        // status at 3.
        MyOrderActivity orders = tapCancel(today + " 09:00:00");
        clickIn(dialog(orders), R.id.btn_leave_pay);
        assertEquals(3, server.store().order("1004").status);
        // At 23:00 an order made at 19:30 today may be cancelled. Continuing cancels it to status
        // 8 and empties the tab.
        atHour(23);
        orders = tapCancel(LocalDate.now() + " 19:30:00");
        clickIn(dialog(orders), R.id.btn_continue_pay);
        assertEquals(8, server.store().order("1004").status);
        assertEquals(BaseQuickAdapter.EMPTY_VIEW, rows(orders).getAdapter().getItemViewType(0));

        // Order 1003 on tab 2 also goes to status 8 through the same dialog.
        onTab(orders, 2);
        click(row(orders, 0, R.id.my_order_go_to_pay));
        clickIn(dialog(orders), R.id.btn_continue_pay);
        assertEquals(8, server.store().order("1003").status);

        // On tab 1 the button opens the pay way dialog. The first confirm must end in the
        // cancelled-payment toast, and the WeChat choice must give the not-installed toast while
        // the screen stays open.
        onTab(orders, 1);
        click(row(orders, 0, R.id.my_order_go_to_pay));
        clickIn(dialog(orders), R.id.btn_confirm_pay);
        waitFor(() -> "您取消了支付".equals(lastToast()));
        click(row(orders, 0, R.id.my_order_go_to_pay));
        clickIn(dialog(orders), R.id.ll_wechat_pay);
        clickIn(dialog(orders), R.id.btn_confirm_pay);
        assertEquals("未安装微信", lastToast());
        assertFalse(orders.isFinishing());
    }
}
