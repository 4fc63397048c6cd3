package com.quatafen.easylife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.quatafen.easylife.activity.MainActivity;
import com.quatafen.easylife.activity.order.OrderActivity;
import com.quatafen.easylife.activity.pay.PaySuccessActivity;
import com.quatafen.easylife.bean.response.CartGoodsEntity;
import com.quatafen.easylife.constant.Constants;
import com.quatafen.easylife.dialog.PayWayDialog;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The cart tab: checking lines, quantities, minimum order amount, settling, and the reset after paying. */
public class CartTest extends AppTest {

    private MainActivity main;

    /**
     * RecyclerView creates and binds rows only during layout, so the whole window is measured and
     * laid out at 1080 by 1920 pixels before rows are looked up.
     */
    static void lay(Activity a) {
        View v = a.getWindow().getDecorView();
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Lays out again before each lookup so that rows changed by the last click are bound; a row
     * not on screen has no view holder, and the call then throws.
     */
    static View row(Activity a, int list, int pos) {
        lay(a);
        return ((RecyclerView) a.findViewById(list)).findViewHolderForAdapterPosition(pos).itemView;
    }

    /**
     * Returns the first fragment of that type in the activity's support manager, or null when
     * there is none; child fragments aren't searched.
     */
    static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    private void openCart(String... extra) {
        login();
        for (String item : extra) {
            // Each extra is "itemxquantity": "103x1" adds one of item 103 to the cart that
            // cart("1", "1") reads back, before the screen first loads it.
            server.store().cartAdd("1", "1", item.split("x")[0], item.split("x")[1]);
        }
        main = start(MainActivity.class);
        click(main.findViewById(R.id.tv_bottom_shopping));
    }

    private void tap(int pos, int id) {
        click(row(main, R.id.rv_shopping_cart, pos).findViewById(id));
    }

    private boolean checked(int id) {
        return ((CheckBox) main.findViewById(id)).isChecked();
    }

    private void assertFooter(String total, String button) {
        assertEquals(total, text(main, R.id.tv_total_number));
        assertEquals(button, text(main, R.id.btn_settlement));
    }

    @Test
    public void cartChecksLinesChangesQuantityAndSettles() {
        openCart("103x1");
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.rv_shopping_cart)).getAdapter().getItemCount());
        assertEquals("易生活张杨路店", text(main, R.id.cb_store_all));

        tap(0, R.id.cb_goods);
        assertFooter("￥13.60", "还差6.40元起送");
        click(main.findViewById(R.id.btn_settlement));
        assertEquals("未到起送价", lastToast());
        // Below the minimum, settling only shows a toast and starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());

        tap(0, R.id.iv_add);
        // The plus reaches the server, whose cart now holds 3 of item 101, and the footer reads 3
        // × 6.80 = 20.40 over three pieces.
        assertEquals(3, (int) server.store().cart("1", "1").get("101"));
        assertEquals("3", ((TextView) row(main, R.id.rv_shopping_cart, 0).findViewById(R.id.tv_item_number)).getText());
        assertFooter("￥20.40", "结算(3)");

        tap(1, R.id.cb_goods);
        // Checking 103 as well gives 20.40 + 29.90 = 50.30 over 3 + 1 pieces, and with every line
        // checked both the store box and the all box turn on.
        assertFooter("￥50.30", "结算(4)");
        assertTrue(checked(R.id.cb_store_all) && checked(R.id.cb_cart_all));
        click(main.findViewById(R.id.btn_settlement));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), intent.getComponent().getClassName());
        // The order screen gets the checked lines, with the changed count, as a serializable list
        // under "intent_object", and the total as a double under "intent_str".
        List<?> lines = (List<?>) intent.getSerializableExtra("intent_object");
        assertEquals(2, lines.size());
        assertEquals("3", ((CartGoodsEntity) lines.get(0)).getNum());
        assertEquals(50.30, intent.getDoubleExtra("intent_str", 0), 1e-9);
    }

    @Test
    public void allBoxMinusAndSwipeDeleteKeepTotalsAndServerInStep() {
        openCart("103x1", "106x3");
        click(main.findViewById(R.id.cb_cart_all));
        // The all box checks every line: 13.60 + 29.90 + 3 × 3.50 = 54.00 over 2 + 1 + 3 = 6
        // pieces, and the store box follows it.
        assertFooter("￥54.00", "结算(6)");
        assertTrue(checked(R.id.cb_store_all));

        // Row 2 is item 106; one minus brings the server down to 2 and the footer to 54.00 − 3.50
        // = 50.50 over five pieces.
        tap(2, R.id.iv_reduce);
        assertEquals(2, (int) server.store().cart("1", "1").get("106"));
        assertFooter("￥50.50", "结算(5)");

        SwipeRecyclerView list = main.findViewById(R.id.rv_shopping_cart);
        list.smoothOpenRightMenu(1);
        // The right menu of row 1 (item 103) is opened, and its first button inside the swipe
        // library's own layout is clicked to delete the line.
        click(((ViewGroup) row(main, R.id.rv_shopping_cart, 1).findViewById(com.yanzhenjie.recyclerview.x.R.id.swipe_right)).getChildAt(0));
        // The delete removes 103 from the server and the list, leaving 13.60 + 2 × 3.50 = 20.60
        // over four pieces.
        assertFalse(server.store().cart("1", "1").containsKey("103"));
        assertEquals(2, list.getAdapter().getItemCount());
        assertFooter("￥20.60", "结算(4)");

        click(main.findViewById(R.id.cb_store_all));
        // Unchecking the store box clears every line, so the footer falls to 0.00 with the full
        // 20.00 still short.
        assertFooter("￥0.00", "还差20.00元起送");
        assertFalse(checked(R.id.cb_cart_all) || ((CheckBox) row(main, R.id.rv_shopping_cart, 0).findViewById(R.id.cb_goods)).isChecked());
    }

    @Test
    public void payingTheSettledLinesResetsTheCart() {
        openCart("103x1");
        // With the store box on, both lines together pass the minimum, so settling opens the order
        // screen.
        click(main.findViewById(R.id.cb_store_all));
        click(main.findViewById(R.id.btn_settlement));
        OrderActivity order = next(main, OrderActivity.class);
        click(order.findViewById(R.id.btn_settlement));
        // The paid flag is raised only now, once the order screen is up; AppTest lowers it again
        // before each test.
        PayTask.setPaidForTest(true);
        click(fragment(order, PayWayDialog.class).getView().findViewById(R.id.btn_confirm_pay));
        // The pay result is awaited by idling in steps until the success screen is queued; peek
        // leaves that intent in place for the next check.
        waitFor(() -> shadowOf(order).peekNextStartedActivity() != null);
        assertEquals(PaySuccessActivity.class.getName(), shadowOf(order).peekNextStartedActivity().getComponent().getClassName());

        // Back on the main screen, the server cart is empty and the tab has no checked boxes, no
        // settle button and a zero total.
        assertTrue(server.store().cart("1", "1").isEmpty());
        assertFalse(checked(R.id.cb_store_all) || checked(R.id.cb_cart_all));
        assertEquals(View.GONE, main.findViewById(R.id.btn_settlement).getVisibility());
        assertEquals("￥0.00", text(main, R.id.tv_total_number));
    }

    @Test
    public void resumingOrChangingTheStoreDropsTheSelection() {
        login();
        // Built here rather than with start so that the controller is kept for the pause and
        // resume below.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        click(main.findViewById(R.id.tv_bottom_shopping));
        tap(0, R.id.cb_goods);
        controller.pause().resume();
        idle();
        tap(0, R.id.cb_goods);
        assertFooter("￥13.60", "还差6.40元起送");

        click(main.findViewById(R.id.tv_bottom_home));
        // The store changes while another tab is shown; the click is not idled, so the fragment
        // transaction is run by hand and the list is measured before any answer is handled.
        Constants.getInstance().setMerchantId("2");
        main.findViewById(R.id.tv_bottom_shopping).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        lay(main);
        // The other store's lines are gone before its cart arrives.
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.rv_shopping_cart)).getChildCount());
        // Once the answer for merchant 2 is handled, the settle button stays hidden.
        idle();
        assertEquals(View.GONE, main.findViewById(R.id.btn_settlement).getVisibility());
    }
}
