/*
 * Tests WebViewActivity under Robolectric: each page opens with Constants.HOST plus a path in the
 * "intent_web" extra. The tests then read the toolbar title, the WebView shadow's last loaded URL
 * and the activity's started intents. The JavaScript bridge is the object registered under
 * "android", and the tests call its methods directly, as a page script would. Server-side effects
 * are checked through server.store(), and login() comes before the bridge calls. Each started()
 * call consumes one started intent, so every bridge call is checked before the next one is made.
 */
package com.quatafen.easylife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alipay.sdk.app.PayTask;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.quatafen.easylife.activity.MainActivity;
import com.quatafen.easylife.activity.WebViewActivity;
import com.quatafen.easylife.activity.login.LoginActivity;
import com.quatafen.easylife.constant.Constants;
import com.quatafen.easylife.dialog.PayWayDialog;
import com.quatafen.easylife.dialog.ShareDialog;
import com.quatafen.easylife.dialog.UploadImgDialog;
import com.quatafen.easylife.widget.MainToolbar;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Web pages: titles and toolbars per URL, and the page's JavaScript bridge. */
public class WebViewTest extends AppTest {

    /**
     * The paths used here all begin with "/", so HOST + path needs no separator.
     */
    private static WebViewActivity page(String path) {
        return start(WebViewActivity.class, new Intent().putExtra("intent_web", Constants.HOST + path));
    }

    private static WebView web(Activity a) {
        return a.findViewById(R.id.webView);
    }

    /**
     * Returns null when no bridge was registered; the test on an outside host relies on that.
     */
    private static WebViewActivity.NativeInterface js(Activity a) {
        return (WebViewActivity.NativeInterface) shadowOf(web(a)).getJavascriptInterface("android");
    }

    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.tv_bar_title)).getText().toString();
    }

    /** What the activity started last: the page path, the dial URI or the class with its orderId. */
    private static String started(Activity a) {
        // Robolectric removes the intent it returns, so a second call sees the next one; with none
        // started this is null and the next line throws.
        Intent i = shadowOf(a).getNextStartedActivity();
        String web = i.getStringExtra("intent_web");
        // The page path with HOST stripped comes first, then the intent's data URI such as
        // "tel:13800000002", and otherwise the simple class name and orderId. The greedy ".*\\."
        // removes everything up to the last dot, so a class ending in ".RequestARefundActivity"
        // with orderId "1003" gives "RequestARefundActivity 1003".
        return web != null ? web.replace(Constants.HOST, "") : i.getData() != null ? i.getData().toString()
                : i.getComponent().getClassName().replaceAll(".*\\.", "") + " " + i.getStringExtra("orderId");
    }

    /**
     * The first attached fragment of the given type, or null; the tests assert null to show that a
     * dialog was dismissed.
     */
    private static <T extends Fragment> T dialog(WebViewActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    @Test
    public void eachPageGetsItsTitleAndToolbar() {
        // Each entry is the path, a space and the expected title; "/webapp/#/refund?returnId=1 "
        // expects an empty title.
        String[] pages = {"/esdlife/#/addAddress?type=1&memberId=1&addrId=2 编辑收货地址",
                "/esdlife/#/addAddress?type=0&memberId=1 新增地址", "/esdlife/#/notice 公告详情",
                "/esdlife/#/my?memberId=1 个人资料", "/webapp/#/nickname?memberId=1 昵称设置",
                "/esdlife/#/bill?memberId=1 我的账单", "/webapp/#/editPass?memberId=1 修改密码",
                "/esdlife/#/set?cache=0 设置", "/webapp/#/shop?merchantId=1 门店详情",
                "/webapp/#/about?memberId= 关于我们", "/webapp/#/refund?returnId=1 "};
        for (String page : pages) {
            // The limit -1 keeps the trailing empty string, so the refund entry splits into the
            // path and ""; with the default limit p[1] would not exist.
            String[] p = page.split(" ", -1);
            WebViewActivity a = page(p[0]);
            // p[0] is only the failure message, so a failure names the path whose title was wrong.
            assertEquals(p[0], title(a), p[1]);
            assertEquals(Constants.HOST + p[0], shadowOf(web(a)).getLastLoadedUrl());
            // None of these pages shows the extra toolbar icon; the order detail pages below are
            // the ones that use it.
            assertEquals(View.GONE, a.findViewById(R.id.iv_bar_other).getVisibility());
        }
        // On another host the title still comes from the hash route, but the bridge is not added.
        WebViewActivity other = start(WebViewActivity.class, new Intent().putExtra("intent_web", "https://example.com/esdlife/#/my"));
        assertEquals("个人资料", title(other));
        assertNull(js(other)); // only the app's own pages get the bridge
        MainToolbar bar = new MainToolbar(other);
        bar.setMidTitle("设置");
        assertEquals("设置", ((TextView) bar.findViewById(R.id.tv_bar_title)).getText().toString());

        login();
        WebViewActivity message = page("/esdlife/#/message?memberId=1");
        assertEquals("消息中心", title(message));
        // The right-hand text clears member 1's messages on the server, then tells the page by
        // calling clearMessage with an empty argument.
        click(message.findViewById(R.id.iv_bar_right_text));
        assertEquals("消息清除成功", lastToast());
        assertTrue(server.store().member("1").messages.isEmpty());
        assertEquals("javascript:clearMessage('')", shadowOf(web(message)).getLastLoadedUrl());

        // Both URL forms of an order open the detail title, and the extra icon dials the fixed
        // number.
        for (String order : new String[] {"/esdlife/#/?orderId=1003", "/webapp/#/orderDe?orderCode=E1"}) {
            WebViewActivity detail = page(order);
            assertEquals("订单详情", title(detail));
            click(detail.findViewById(R.id.iv_bar_other));
            assertEquals("tel:400-820-8820", started(detail));
        }
        // With activity checks on, an intent that no registered activity resolves is refused, so
        // the dial intent has nowhere to go; the icon and callUp must not crash and must start
        // nothing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no dialer, as on a tablet
        WebViewActivity noDialer = page("/webapp/#/orderDe?orderCode=E1");
        click(noDialer.findViewById(R.id.iv_bar_other));
        js(noDialer).callUp("13800000002");
        assertNull(shadowOf(noDialer).getNextStartedActivity());
        // Turns the checks back off for the rest of this test.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        WebViewActivity invite = page("/esdlife/#/invite?inviteCode=EL0001");
        // The invite page hides the web toolbar and relies on its own share and back buttons.
        assertEquals(View.GONE, invite.findViewById(R.id.bar_web).getVisibility());
        click(invite.findViewById(R.id.iv_share));
        assertTrue(dialog(invite, ShareDialog.class).getDialog().isShowing());
        click(invite.findViewById(R.id.iv_invite_back));
        assertTrue(invite.isFinishing());
    }

    @Test
    public void bridgeOpensPagesAndScreens() {
        login();
        WebViewActivity a = page("/esdlife/#/my?memberId=1");
        WebViewActivity.NativeInterface js = js(a);
        js.nickname();
        assertEquals("/webapp/#/nickname?memberId=1", started(a));
        js.editPass();
        assertEquals("/webapp/#/editPass?memberId=1", started(a));
        js.mineSettingAboutOur();
        assertEquals("/webapp/#/about?memberId=", started(a));
        // messsage takes an order code and opens the order detail page by orderCode.
        js.messsage("E202405201015001001");
        assertEquals("/webapp/#/orderDe?orderCode=E202405201015001001", started(a));
        js.refundDetail("7");
        assertEquals("/webapp/#/refund?returnId=7", started(a));
        js.goShop("1");
        assertEquals("/webapp/#/shop?merchantId=1", started(a));
        js.applyDrawback("1003");
        assertEquals("RequestARefundActivity 1003", started(a));
        js.againApplyDrawback("1012");
        assertEquals("RequestARefundActivity 1012", started(a));
        js.evaluate("1007");
        assertEquals("OrderEvaluationActivity 1007", started(a));
        js.callUp("13800000002");
        assertEquals("tel:13800000002", started(a));
        // linkService and bindWechat start no activity, even after the queued work has run.
        js.linkService();
        js.bindWechat();
        idle();
        assertNull(shadowOf(a).getNextStartedActivity());
        js.toast("已复制");
        assertEquals("已复制", lastToast());
        js.closeWeb();
        assertTrue(a.isFinishing());

        WebViewActivity set = page("/esdlife/#/set?cache=0");
        // Signing out clears the user code and opens login; going back from login reaches
        // MainActivity, where the mine tab asks for login again.
        js(set).mineSettingExit();
        LoginActivity login = next(set, LoginActivity.class);
        assertEquals("", Constants.getInstance().getUserCode());
        click(login.findViewById(R.id.iv_login_back));
        MainActivity main = next(login, MainActivity.class);
        click(main.findViewById(R.id.tv_bottom_mine));
        next(main, LoginActivity.class);
    }

    @Test
    public void bridgeCancelsPaysAndOrdersAgain() {
        login();
        WebViewActivity a = page("/esdlife/#/?orderId=1007");
        // Order 1007's state forbids cancelling, so the page stays open; order 1001 can be
        // cancelled, which sets its status to 8 and closes the page.
        js(a).cancleOrder("1007");
        idle();
        assertEquals("该订单当前状态不能取消", lastToast());
        assertFalse(a.isFinishing());
        js(a).cancleOrder("1001");
        idle();
        assertEquals("取消订单成功", lastToast());
        assertEquals(8, server.store().order("1001").status);
        assertTrue(a.isFinishing());

        WebViewActivity pay = page("/esdlife/#/?orderId=1002");
        // goPay shows the payment-method dialog with the amount given by the page.
        js(pay).goPay("1002", "13.00");
        idle();
        PayWayDialog way = dialog(pay, PayWayDialog.class);
        assertEquals("13.00", ((TextView) way.getView().findViewById(R.id.tv_pay_number)).getText().toString());
        click(way.getView().findViewById(R.id.btn_confirm_pay));
        // By default PayTask answers resultStatus "6001", so the app reports a cancelled payment
        // and keeps the page; the server has still recorded AliPay as the payment type.
        waitFor(() -> "您取消了支付".equals(lastToast()));
        assertFalse(pay.isFinishing());
        assertEquals("AliPay", server.store().order("1002").paymentType);
        // From here on PayTask answers "9000", so the second attempt succeeds and the page closes.
        PayTask.setPaidForTest(true);
        js(pay).goPay("1002", "13.00");
        idle();
        way = dialog(pay, PayWayDialog.class);
        click(way.getView().findViewById(R.id.btn_confirm_pay));
        waitFor(() -> "支付成功".equals(lastToast()));
        assertTrue(pay.isFinishing());

        // Merchant 1 picks the store whose cart the order is re-added to; MainActivity is started
        // so the switch to the shopping tab can be checked.
        Constants.getInstance().setMerchantId("1");
        MainActivity main = start(MainActivity.class);
        WebViewActivity again = page("/esdlife/#/?orderId=1007");
        List<Runnable> io = new ArrayList<>(); // requests run one at a time, answers in between
        // Each IO task is queued in io instead of run, so the test decides when every request goes
        // out.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.from(io::add));
        js(again).recurBuy("1007");
        // Running one request and then idling delivers its answer on the main thread; the second
        // request is only queued after that answer arrives.
        io.remove(0).run();
        idle();
        io.remove(0).run();
        idle();
        assertFalse(again.isFinishing()); // the other lines are still being added
        // Drains the remaining requests.
        while (!io.isEmpty()) {
            io.remove(0).run();
        }
        idle();
        assertEquals("{101=2, 102=2, 109=1, 103=1}", server.store().cart("1", "1").toString());
        assertTrue(again.isFinishing());
        // After the order is re-added, the main screen has switched to the shopping tab.
        assertTrue(main.findViewById(R.id.tv_bottom_shopping).isSelected());
    }

    @Test
    public void bridgeUploadsTheHeadImageAndShares() throws Exception {
        login();
        WebViewActivity a = page("/esdlife/#/my?memberId=1");
        // getHeadImg opens the upload dialog; choosing "photo" starts the picture selector.
        js(a).getHeadImg();
        idle();
        UploadImgDialog upload = dialog(a, UploadImgDialog.class);
        click(upload.getDialog().findViewById(R.id.fl_dialog_picture_photo));
        assertEquals(PictureSelectorActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // An empty selection leaves the dialog open, waiting for a picture.
        upload.onActivityResult(PictureConfig.CHOOSE_REQUEST, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>()));
        assertTrue(upload.getDialog().isShowing());

        File png = File.createTempFile("head", ".png");
        Files.write(png.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        LocalMedia media = new LocalMedia();
        // The content URI is never read; the upload takes the compressed path, which points at the
        // temp file.
        media.setPath("content://media/external/images/media/7");
        media.setCompressed(true);
        media.setCompressPath(png.getPath());
        upload.onActivityResult(PictureConfig.CHOOSE_REQUEST, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        idle();
        String portrait = server.store().member("1").portrait;
        // Only the prefix is fixed, because createTempFile adds random characters after "head".
        assertTrue(portrait, portrait.startsWith("/upload/portrait_1_head"));
        // The page receives the full address: server.baseUrl() followed by the stored portrait
        // path.
        assertEquals("javascript:headImg('" + server.baseUrl() + portrait + "')", shadowOf(web(a)).getLastLoadedUrl());
        assertNull(dialog(a, UploadImgDialog.class));

        // invite opens the share dialog; the two share targets are clicked and the dialog is then
        // dismissed.
        js(a).invite("EL0001");
        idle();
        ShareDialog share = dialog(a, ShareDialog.class);
        click(share.getView().findViewById(R.id.share_wechat));
        click(share.getView().findViewById(R.id.share_wechat_circle));
        click(share.getView().findViewById(R.id.share_dismiss));
        assertNull(dialog(a, ShareDialog.class));
    }
}
