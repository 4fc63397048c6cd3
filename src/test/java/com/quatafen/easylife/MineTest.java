/*
 * Checks the mine tab's member header and where each row leads, then the shipping address list:
 * swipe delete, returning the tapped address, and the add and edit pages. The tap helper reduces
 * each started intent to one comparable string: the web path without Constants.HOST, otherwise the
 * data URI, otherwise the simple class name. The row helpers reach through SwipeMenuLayout, whose
 * content container wraps the adapter's own item view.
 */
package com.quatafen.easylife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.Request;
import com.quatafen.easylife.activity.MainActivity;
import com.quatafen.easylife.activity.WebViewActivity;
import com.quatafen.easylife.activity.mine.ShippingAddressActivity;
import com.quatafen.easylife.bean.response.ShippingAddressEntity;
import com.quatafen.easylife.constant.Constants;
import com.yanzhenjie.recyclerview.SwipeMenuLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Mine tab and the shipping addresses screen. */
public class MineTest extends AppTest {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static MainActivity mine() {
        // Without a login the mine tab opens login instead, so callers set a user first.
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.tv_bottom_mine));
        return main;
    }

    /** Taps the view and answers what the tap started: its page path, dial URI or class. */
    private static String tap(Activity a, int id) {
        click(a.findViewById(id));
        Intent i = shadowOf(a).getNextStartedActivity();
        String web = i.getStringExtra("intent_web");
        // The checks run in order: the web extra, then the data URI such as the tel: dial link,
        // then the component. The greedy regex removes everything up to the last dot, so a full
        // class name becomes just "MyOrderActivity".
        return web != null ? web.replace(Constants.HOST, "") : i.getData() != null ? i.getData().toString()
                : i.getComponent().getClassName().replaceAll(".*\\.", "");
    }

    @Test
    public void mineShowsTheMemberAndOpensEachRow() {
        login();
        MainActivity main = mine();
        assertEquals("易小生", text(main, R.id.tv_mine_name));
        assertEquals("13800000001", text(main, R.id.tv_mine_vip));
        ImageView head = main.findViewById(R.id.iv_mine_head_img);
        // Glide keeps its request in the view tag under this id; waiting until it completes lets
        // the head image load finish before the taps.
        waitFor(() -> ((Request) head.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)).isComplete());
        assertEquals("/esdlife/#/my?memberId=1", tap(main, R.id.iv_mine_head_img));
        assertEquals("/esdlife/#/my?memberId=1", tap(main, R.id.tv_mine_name));
        assertEquals("/esdlife/#/message?memberId=1", tap(main, R.id.iv_mine_chat));
        assertEquals("/esdlife/#/bill?memberId=1", tap(main, R.id.tv_mine_bill));
        assertEquals("/esdlife/#/invite?inviteCode=EL0001", tap(main, R.id.tv_mine_invite));
        assertEquals("/esdlife/#/set?cache=0", tap(main, R.id.tv_setting));
        assertEquals("tel:400-820-8820", tap(main, R.id.tv_contact_service));
        assertEquals("MyOrderActivity", tap(main, R.id.tv_mine_all_order));
        assertEquals("PendingPaymentActivity", tap(main, R.id.tv_mine_wait_pay));
        assertEquals("PendingReceiptActivity", tap(main, R.id.tv_mine_wait_receive));
        assertEquals("PickUpActivity", tap(main, R.id.tv_mine_wait_take));
        assertEquals("RefundActivity", tap(main, R.id.tv_mine_refund));
        assertEquals("ShippingAddressActivity", tap(main, R.id.tv_address));
        // With checkActivities on, starting an intent that nothing resolves records no activity,
        // so the dial tap starts nothing; the setting is turned off again afterwards.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no dialer, as on a tablet
        click(main.findViewById(R.id.tv_contact_service));
        assertNull(shadowOf(main).getNextStartedActivity());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
    }

    @Test
    public void mineShowsThePlaceholderForAnEmptyNicknameAndAnotherMembersCode() {
        // An empty nickname shows the placeholder, while member 2's own phone and invite code
        // EL0002 still appear.
        server.store().member("2").nickName = "";
        Constants.getInstance().setUserCode("2");
        MainActivity main = mine();
        assertEquals("昵称", text(main, R.id.tv_mine_name));
        assertEquals("13800000002", text(main, R.id.tv_mine_vip));
        assertEquals("/esdlife/#/invite?inviteCode=EL0002", tap(main, R.id.tv_mine_invite));
    }

    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.rv_shipping_address);
    }

    private static SwipeMenuLayout swipe(Activity a, int position) {
        return (SwipeMenuLayout) list(a).findViewHolderForAdapterPosition(position).itemView;
    }

    private static View row(Activity a, int position) {
        // The first child of swipe_content is the adapter's row view.
        return ((ViewGroup) swipe(a, position).findViewById(com.yanzhenjie.recyclerview.x.R.id.swipe_content)).getChildAt(0);
    }

    private static String name(Activity a, int position) {
        return ((TextView) row(a, position).findViewById(R.id.tv_address_name)).getText().toString();
    }

    /** Drags the row to the left and taps the delete button of the menu it opens. */
    private static void swipeDelete(Activity a, int position) {
        SwipeMenuLayout swipe = swipe(a, position);
        // The gesture starts at the row's vertical centre, 90% across the list. It moves 30 px
        // left per step over ten steps 20 ms apart and ends 300 px left at 220 ms.
        float y = swipe.getTop() + swipe.getHeight() / 2f;
        float x = list(a).getWidth() * 0.9f;
        list(a).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            list(a).dispatchTouchEvent(MotionEvent.obtain(0, i * 20, MotionEvent.ACTION_MOVE, x - i * 30, y, 0));
        }
        list(a).dispatchTouchEvent(MotionEvent.obtain(0, 220, MotionEvent.ACTION_UP, x - 300, y, 0));
        // Idling lets the menu finish opening; the delete button is only clicked once the right
        // menu is open.
        idleFor(1000);
        assertTrue(swipe.isRightMenuOpen());
        click(((ViewGroup) swipe.findViewById(com.yanzhenjie.recyclerview.x.R.id.swipe_right)).getChildAt(0));
    }

    @Test
    public void addressesDeleteReloadAndReturnTheTappedOne() {
        login();
        ShippingAddressActivity a = start(ShippingAddressActivity.class);
        assertEquals(2, list(a).getAdapter().getItemCount());
        assertEquals("张三", name(a, 0));
        // Only the first address shows the default marker.
        assertEquals(View.VISIBLE, row(a, 0).findViewById(R.id.default_address).getVisibility());
        assertEquals(View.GONE, row(a, 1).findViewById(R.id.default_address).getVisibility());

        swipeDelete(a, 0);
        assertEquals("删除收货地址成功", lastToast());
        assertEquals(1, server.store().addresses("1").size());
        assertEquals(1, list(a).getAdapter().getItemCount());
        assertEquals("李四", name(a, 0));

        click(row(a, 0));
        assertTrue(a.isFinishing());
        // Tapping a row finishes the screen with result code 102 and the chosen entity, here
        // address 2.
        assertEquals(102, shadowOf(a).getResultCode());
        ShippingAddressEntity back = (ShippingAddressEntity) shadowOf(a).getResultIntent().getSerializableExtra("intent_object");
        assertEquals("2", back.getAddrId());
    }

    @Test
    public void addressesAddAndEditOpenTheirTitledPages() {
        login();
        // The controller is kept so the screen can be paused and resumed later.
        ActivityController<ShippingAddressActivity> c = Robolectric.buildActivity(ShippingAddressActivity.class).setup();
        idle();
        ShippingAddressActivity a = c.get();
        click(row(a, 1).findViewById(R.id.tv_address_edit));
        WebViewActivity edit = next(a, WebViewActivity.class);
        assertEquals(Constants.HOST + "/esdlife/#/addAddress?type=1&memberId=1&addrId=2",
                shadowOf((WebView) edit.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("编辑收货地址", text(edit, R.id.tv_bar_title));

        click(a.findViewById(R.id.iv_bar_right_text));
        WebViewActivity add = next(a, WebViewActivity.class);
        assertEquals("新增地址", text(add, R.id.tv_bar_title));
        // A second tap while the add page is pending starts nothing; after pause and resume the
        // button opens the page again.
        click(a.findViewById(R.id.iv_bar_right_text));
        assertNull(shadowOf(a).getNextStartedActivity());
        c.pause().resume();
        idle();
        click(a.findViewById(R.id.iv_bar_right_text));
        next(a, WebViewActivity.class);
    }
}
