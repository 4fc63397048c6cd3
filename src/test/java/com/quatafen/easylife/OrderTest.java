/*
 * Drives the confirm-order screen as the cart would start it. It builds the goods list and total
 * into the intent, then checks the pickup site, delivery address, fee and total shown, and the
 * order the fake server stores once payment is tried. Chooser screens are started for a result,
 * and their result is handed back by hand with receiveResult. The pay way dialog then leads to the
 * success or fail screen, or to the cancel prompt. Each test logs in and uses merchant 1, so the
 * store's orders for user "1" are the ones checked.
 */
package com.quatafen.easylife;

import static com.quatafen.easylife.CartTest.fragment;
import static com.quatafen.easylife.CartTest.row;
import static com.quatafen.easylife.CartTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.quatafen.backend.Store;
import com.quatafen.easylife.activity.MainActivity;
import com.quatafen.easylife.activity.mine.PendingPaymentActivity;
import com.quatafen.easylife.activity.mine.ShippingAddressActivity;
import com.quatafen.easylife.activity.order.ChooseSiteActivity;
import com.quatafen.easylife.activity.order.OrderActivity;
import com.quatafen.easylife.activity.pay.PayFailActivity;
import com.quatafen.easylife.activity.pay.PaySuccessActivity;
import com.quatafen.easylife.bean.response.CartGoodsEntity;
import com.quatafen.easylife.constant.Constants;
import com.quatafen.easylife.dialog.CancelPayDialog2;
import com.quatafen.easylife.dialog.PayWayDialog;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.annotation.Config;

/** Confirm order (sites, addresses, fees, pay way, Alipay and WeChat, cancelling) and the pay result screens. */
public class OrderTest extends AppTest {

    /** OrderActivity as the cart starts it; lines "itemId x num x price". */
    private OrderActivity order(String... lines) {
        login();
        Constants.getInstance().setMerchantId("1");
        ArrayList<CartGoodsEntity> list = new ArrayList<>();
        double total = 0;
        for (String line : lines) {
            // Each line splits on "x". For example, "101x2x6.80" gives item 101, quantity 2 and
            // price 6.80, adding 13.60 to the total. With "103x1x29.90" the total is 43.50.
            String[] p = line.split("x");
            // The JSON uses single quotes and unquoted keys, which Gson's lenient parsing accepts;
            // num and price arrive as strings.
            list.add(new Gson().fromJson("{itemId:'" + p[0] + "',num:'" + p[1] + "',price:'" + p[2] + "',title:'t'}", CartGoodsEntity.class));
            total += Integer.parseInt(p[1]) * Double.parseDouble(p[2]);
        }
        // The total goes in as a double, alongside the list under "intent_object".
        return start(OrderActivity.class, new Intent().putExtra("intent_object", list).putExtra("intent_str", total));
    }

    /** Starts the screen the order started for a result, taps its row pos and hands the result back. */
    private void choose(OrderActivity order, Class<? extends Activity> type, int list, int pos, int confirm) {
        click(order.findViewById(R.id.cl_order_address));
        // The request is peeked so it stays queued for next() to start the chooser, and the same
        // intent can later be passed to receiveResult.
        Intent request = shadowOf(order).peekNextStartedActivity();
        Activity chooser = next(order, type);
        View row = row(chooser, list, pos);
        // On a swipe list the click must land on the content child inside swipe_content, because
        // the row itself also holds the swipe menu.
        click(chooser.findViewById(list) instanceof SwipeRecyclerView
                ? ((ViewGroup) row.findViewById(com.yanzhenjie.recyclerview.x.R.id.swipe_content)).getChildAt(0) : row);
        // A zero confirm id means tapping the row alone sets the result.
        if (confirm != 0) {
            click(chooser.findViewById(confirm));
        }
        // Hands the chooser's result code and intent back to the order screen as if the chooser
        // had returned, then drains the looper so the screen updates.
        shadowOf(order).receiveResult(request, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        idle();
    }

    private View payWay(OrderActivity order, int id) {
        return fragment(order, PayWayDialog.class).getView().findViewById(id);
    }

    private Intent started(Activity from, Class<?> type) {
        // Payment answers arrive asynchronously, so this waits until something has been started.
        // getNextStartedActivity then consumes that intent and checks its class.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private void assertPlace(OrderActivity o, String name, String address, String phone, String fee, String total) {
        // The five fields are joined with "|" so a failure shows all of them at once.
        assertEquals(name + "|" + address + "|" + phone + "|" + fee + "|" + total,
                text(o, R.id.order_store_name) + "|" + text(o, R.id.order_send_address) + "|" + text(o, R.id.order_send_phone)
                        + "|" + text(o, R.id.order_delivery_fee) + "|" + text(o, R.id.tv_total_number));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void pickupAtAnotherSitePaidWithAlipay() {
        OrderActivity o = order("101x2x6.80", "103x1x29.90");
        assertPlace(o, "张杨路自提点", "上海市浦东新区张杨路500号1楼", "联系电话:021-58880001", "￥0.00", "￥43.50");
        assertEquals("易小生 13800000001", text(o, R.id.tv_self_taking) + " " + text(o, R.id.tv_reserved_telephone));

        choose(o, ChooseSiteActivity.class, R.id.rv_search_site, 1, R.id.tv_confirm_site);
        // The second site adds a 2.00 fee: 43.50 + 2.00 = 45.50.
        assertPlace(o, "世纪公园自提点", "上海市浦东新区锦绣路1001号", "联系电话:021-58880002", "￥2.00", "￥45.50");

        click(o.findViewById(R.id.btn_settlement));
        // The dialog shows the amount as a plain number without trailing zeros.
        assertEquals("45.5", ((TextView) payWay(o, R.id.tv_pay_number)).getText().toString());
        // At 1080x1920 the dialog keeps its layout's 300dp, its button on one line.
        assertEquals(900, fragment(o, PayWayDialog.class).getView().getWidth());
        assertEquals(1, ((TextView) payWay(o, R.id.btn_confirm_pay)).getLineCount());
        PayTask.setPaidForTest(true);
        click(payWay(o, R.id.btn_confirm_pay));
        assertEquals("￥45.50", started(o, PaySuccessActivity.class).getStringExtra("intent_str"));
        assertEquals("支付成功", lastToast());
        Store.Order made = server.store().orders("1").get(0);
        // Checks that the stored order uses distribution 1 (pickup), address 12, Alipay, the 2.00
        // fee, the 45.50 total and both lines.
        assertEquals("1 12 AliPay 2.00 45.50 2", made.distribution + " " + made.addressId + " " + made.paymentType
                + " " + made.postage + " " + made.total + " " + made.lines.size());
    }

    @Test
    public void homeDeliveryTakesTheDefaultOrChosenAddressAndNeedsOne() {
        OrderActivity o = order("104x1x39.90");
        click(o.findViewById(R.id.tv_send_way2));
        // Switching to delivery picks the default address and adds a 5.00 fee: 39.90 + 5.00 =
        // 44.90.
        assertPlace(o, "配送至", "上海市浦东新区张杨路500弄3号1201室", "张三13800000001", "￥5.00", "￥44.90");
        choose(o, ShippingAddressActivity.class, R.id.rv_shipping_address, 1, 0);
        assertPlace(o, "配送至", "上海市徐汇区漕溪北路100号502室", "李四13900000002", "￥5.00", "￥44.90");

        click(o.findViewById(R.id.btn_settlement));
        click(payWay(o, R.id.ll_wechat_pay));
        click(payWay(o, R.id.btn_confirm_pay));
        // The order is created before WeChat is found missing, so the store holds it with
        // distribution 2 and the chosen address 2.
        assertEquals("未安装微信", lastToast());
        Store.Order made = server.store().orders("1").get(0);
        assertEquals("2 2 WeChat 5.00 44.90", made.distribution + " " + made.addressId + " " + made.paymentType
                + " " + made.postage + " " + made.total);

        // With both addresses deleted, delivery shows the no-address view. The fee text is ￥0.0,
        // the total stays at 39.90, and settlement is refused with a toast and no pay dialog.
        server.store().delAddress("1");
        server.store().delAddress("2");
        OrderActivity none = order("104x1x39.90");
        choose(none, ChooseSiteActivity.class, R.id.rv_search_site, 1, R.id.tv_confirm_site);
        click(none.findViewById(R.id.tv_send_way2));
        assertEquals(View.VISIBLE, none.findViewById(R.id.tv_no_address).getVisibility());
        assertEquals("￥0.0|￥39.90", text(none, R.id.order_delivery_fee) + "|" + text(none, R.id.tv_total_number));
        click(none.findViewById(R.id.btn_settlement));
        assertEquals("请添加收货地址之后，在结算", lastToast());
        assertNull(fragment(none, PayWayDialog.class));
    }

    @Test
    public void moreLinesExpandAndClosingThePayWayAsksToCancel() {
        OrderActivity o = order("101x2x6.80", "103x1x29.90", "104x1x39.90");
        RecyclerView lines = o.findViewById(R.id.rv_ready_buy);
        // Three lines show only two rows at first; the toggle expands to three and collapses back.
        assertEquals(View.VISIBLE, o.findViewById(R.id.iv_push_pull).getVisibility());
        assertEquals(2, lines.getAdapter().getItemCount());
        click(o.findViewById(R.id.iv_push_pull));
        assertEquals(3, lines.getAdapter().getItemCount());
        click(o.findViewById(R.id.iv_push_pull));
        assertEquals(2, lines.getAdapter().getItemCount());

        click(o.findViewById(R.id.btn_settlement));
        // Closing the pay way asks through CancelPayDialog2. Continuing returns to payment, and
        // this confirm ends on the fail screen with the cancelled toast, leaving the new order at
        // status 1 as the 13th order for the user.
        click(payWay(o, R.id.iv_cancel));
        click(fragment(o, CancelPayDialog2.class).getView().findViewById(R.id.btn_continue_pay));
        click(payWay(o, R.id.btn_confirm_pay));
        started(o, PayFailActivity.class);
        assertEquals("您取消了支付", lastToast());
        assertEquals(1, server.store().orders("1").get(0).status);
        assertEquals(13, server.store().orders("1").size());

        EventBus.getDefault().unregister(o); // as its onDestroy does after finish()
        OrderActivity left = order("104x1x39.90");
        click(left.findViewById(R.id.btn_settlement));
        click(payWay(left, R.id.iv_cancel));
        // Leaving finishes the screen and opens the pending-payment list. There the new 14th order
        // has status 1, total 39.90 and an empty payment type, and its code shows in the first
        // row.
        click(fragment(left, CancelPayDialog2.class).getView().findViewById(R.id.btn_leave_pay));
        assertTrue(left.isFinishing());
        PendingPaymentActivity list = next(left, PendingPaymentActivity.class);
        Store.Order pending = server.store().orders("1").get(0);
        assertEquals("14 1 39.90 ", server.store().orders("1").size() + " " + pending.status + " " + pending.total + " " + pending.paymentType);
        assertEquals("您取消了支付", lastToast()); // no payment started, no error shown
        assertEquals("订单号:" + pending.orderCode, ((TextView) OrderListTest.row(list, 0, R.id.my_order_number)).getText().toString());
    }

    @Test
    public void payResultScreensShowTheAmountAndReturnToMain() {
        // The success screen shows exactly the amount text it was given.
        PaySuccessActivity ok = start(PaySuccessActivity.class, new Intent().putExtra("intent_str", "￥45.50"));
        assertEquals("￥45.50", text(ok, R.id.tv_pay_number));
        // Both result buttons must finish their screen and start MainActivity.
        click(ok.findViewById(R.id.btn_pay_result));
        assertTrue(ok.isFinishing());
        started(ok, MainActivity.class);

        PayFailActivity fail = start(PayFailActivity.class);
        click(fail.findViewById(R.id.btn_pay_fail));
        assertTrue(fail.isFinishing());
        started(fail, MainActivity.class);
    }
}
