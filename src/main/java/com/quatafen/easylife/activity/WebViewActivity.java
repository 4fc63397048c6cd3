/*
 * Hosts a web page in a WebView and connects it to native screens and services. initView reads the
 * page URL from the "intent_web" extra, loads it, and picks the toolbar title and styling from the
 * first substring the URL contains. For URLs under Constants.HOST, a NativeInterface is exposed to
 * the page as "android", so page scripts can open more WebViewActivity pages and start payment,
 * refunds, reorders, sharing and logout. Network work goes through CancelOrderPresenter, whose
 * results return through the CancelOrderContract.View callbacks here, and several of these call
 * back into page JavaScript through javascript: URLs. Alipay results hop from a worker thread to
 * mHandler on the main thread, and reordering shares the toAdd and go fields between detail() and
 * cartAdd().
 */
package com.quatafen.easylife.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.coder.zzq.smartshow.core.SmartShow;
import com.gyf.immersionbar.ImmersionBar;
import com.quatafen.easylife.R;
import com.quatafen.easylife.activity.login.LoginActivity;
import com.quatafen.easylife.activity.mine.OrderEvaluationActivity;
import com.quatafen.easylife.activity.mine.RequestARefundActivity;
import com.quatafen.easylife.activity.order.OrderActivity;
import com.quatafen.easylife.bean.response.CartGoodsEntity;
import com.quatafen.easylife.bean.response.OrderEvaluationEntity;
import com.quatafen.easylife.bean.response.PayResult;
import com.quatafen.easylife.bean.response.PersonalDetailsEntity;
import com.quatafen.easylife.constant.Constants;
import com.quatafen.easylife.contract.CancelOrderContract;
import com.quatafen.easylife.dialog.PayWayDialog;
import com.quatafen.easylife.dialog.ShareDialog;
import com.quatafen.easylife.dialog.UploadImgDialog;
import com.quatafen.easylife.listener.DialogItemListener;
import com.quatafen.easylife.listener.ShowEvent2;
import com.quatafen.easylife.model.DataManager;
import com.quatafen.easylife.presenter.CancelOrderPresenter;
import com.quatafen.easylife.widget.MainToolbar;
import com.quatafen.mvp.anno.CreatePresenter;
import com.quatafen.mvp.anno.PresenterVariable;
import com.quatafen.mvp.base.BaseActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@CreatePresenter(presenter = CancelOrderPresenter.class)
public class WebViewActivity extends BaseActivity<CancelOrderPresenter> implements CancelOrderContract.View {
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.bar_web)
    MainToolbar barWeb;
    /**
     * url holds the page loaded in initView; every title choice and the bridge check below read
     * it.
     */
    private String url, orderId1;
    private String totalNumber;
    /**
     * Customer-service number stored by contactCustomerService; it stays null until that callback
     * runs, and call() dials whatever it holds.
     */
    private String phone;
    private static final int SITE = 101;
    private static final int ADDRESS = 102;

    //支付宝
    private static final int SDK_PAY_FLAG = 1001;
    @BindView(R.id.iv_invite_back)
    ImageView ivInviteBack;
    @BindView(R.id.iv_share)
    ImageView ivShare;

    @PresenterVariable
    CancelOrderPresenter mPresenter;

    /**
     * Starts true and is set false after the reorder flow finishes once, so later cart replies
     * neither finish again nor post a second event.
     */
    private boolean go = true;
    /** Lines of a bought-again order still waiting for the cart's answer. */
    private int toAdd;

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and may toast and finish; onDestroy drops any pending messages.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultStatus = payResult.getResultStatus();
                Log.i("pay", resultStatus);
                // 判断resultStatus 为9000则代表支付成功
                String tip;
                // Example: status "9000" shows the success tip and closes the page; "6001" shows
                // the cancelled tip and keeps the page; anything else, null included, shows the
                // failure tip. TextUtils.equals and "6001".equals both accept null without
                // throwing.
                if (TextUtils.equals(resultStatus, "9000")) {
                    tip = "支付成功";
                    finish();
                } else if ("6001".equals(resultStatus)) {
                    tip = "您取消了支付";
                } else {
                    tip = "支付失败";
                }
                toastInfo(tip);
            }

        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initView() {
        initWebSetting();
        // Precondition: the caller must supply "intent_web"; with a null url the contains checks
        // below would throw.
        url = getIntent().getStringExtra("intent_web");
        Log.e("WebViewActivity", url);
        // The else-if chain below keeps only the first substring that matches, so earlier tests
        // win; e.g. a URL containing both "orderId" and "bill" gets the order-detail title, and a
        // test added low in the chain never fires for URLs already matched above it.
        webView.loadUrl(url);

        //我的收货地址
        if (url.contains("addAddress?type=1")) {
            barWeb.setMidTitle("编辑收货地址");
        }
        else if (url.contains("addAddress?type=0")) {
            barWeb.setMidTitle("新增地址");
        }//公告详情
        else if (url.contains("notice")) {
            barWeb.setMidTitle("公告详情");
            barWeb.setBackgroundColor(mContext.getResources().getColor(R.color.black));
            barWeb.setBarBackground(mContext.getResources().getColor(R.color.main_color));
            // Restyles the status bar in the main colour for this page, instead of the white
            // default set in initImmersionBar.
            ImmersionBar.with(this).statusBarColor(R.color.main_color)
                    .fitsSystemWindows(true).init();
        }
        //消息中心
        else if (url.contains("message")) {
            barWeb.setMidTitle("消息中心");
            barWeb.setBackgroundColor(mContext.getResources().getColor(R.color.black));
            barWeb.setVisibleRightText(View.VISIBLE);
            barWeb.setVisibleRight(View.VISIBLE);
            // The right-side text and icon clear all messages for the current user code; the
            // presenter's reply lands in emptyMessage, which tells the page to clear its list.
            barWeb.setRightClickListener(new MainToolbar.RightClickListener() {
                @Override
                public void rightClick() {
                    mPresenter.emptyMessage(Constants.getInstance().getUserCode());
                }
            });
            barWeb.setBarBackground(mContext.getResources().getColor(R.color.main_color));
            ImmersionBar.with(this).statusBarColor(R.color.main_color)
                    .fitsSystemWindows(true).init();

        }
        //个人中心
        else if (url.contains("my")) {
            barWeb.setMidTitle("个人资料");
            barWeb.setBarBackground(mContext.getResources().getColor(R.color.main_color));
            ImmersionBar.with(this).statusBarColor(R.color.main_color)
                    .fitsSystemWindows(true).init();
        }
        //昵称设置
        else if (url.contains("nickname")) {
            barWeb.setMidTitle("昵称设置");
            barWeb.setBarBackground(mContext.getResources().getColor(R.color.main_color));
            ImmersionBar.with(this).statusBarColor(R.color.main_color)
                    .fitsSystemWindows(true).init();
        }
        //订单详情
        else if (url.contains("orderId")) {
            barWeb.setMidTitle("订单详情");
            ImmersionBar.with(this).statusBarColor(R.color.main_color)
                    .fitsSystemWindows(true).init();
            // Shows the extra toolbar icon; tapping it dials the customer-service number through
            // call().
            barWeb.setOtherIconVisible(View.VISIBLE);
            barWeb.setBarBackground(mContext.getResources().getColor(R.color.main_color));
            barWeb.setOtherClickListener(new MainToolbar.OtherClickListener() {
                @Override
                public void otherClick() {
                    call();
                }
            });
        }
        else if (url.contains("bill")) {
            barWeb.setMidTitle("我的账单");
            barWeb.setBarBackground(mContext.getResources().getColor(R.color.main_color));
            ImmersionBar.with(this).statusBarColor(R.color.main_color)
                    .fitsSystemWindows(true).init();
        }
        else if (url.contains("editPass")) {
            barWeb.setMidTitle("修改密码");
            barWeb.setBarBackground(mContext.getResources().getColor(R.color.main_color));
            ImmersionBar.with(this).statusBarColor(R.color.main_color)
                    .fitsSystemWindows(true).init();
        }
        else if (url.contains("bill")) {
            barWeb.setMidTitle("我的账单");
            barWeb.setBackgroundColor(mContext.getResources().getColor(R.color.main_color));
        }
        //设置
        else if (url.contains("set")) {
            barWeb.setMidTitle("设置");
            barWeb.setBarBackground(mContext.getResources().getColor(R.color.main_color));
            ImmersionBar.with(this).statusBarColor(R.color.main_color)
                    .fitsSystemWindows(true).init();
        }
        //门店详情
        else if (url.contains("shop")) {
            barWeb.setMidTitle("门店详情");
        }
        //邀请
        else if (url.contains("invite")) {
            // The invite page hides the whole toolbar and uses its own back and share icons
            // instead.
            barWeb.setVisibility(View.GONE);
            ivInviteBack.setVisibility(View.VISIBLE);
            ivShare.setVisibility(View.VISIBLE);
            ivInviteBack.setOnClickListener(v -> {
                finish();
            });
            ivShare.setOnClickListener(v -> {
                ShareDialog.newInstance().show(getSupportFragmentManager(), getClass().getSimpleName());
            });
            ImmersionBar.with(this).statusBarColor(R.color.main_color)
                    .fitsSystemWindows(true).init();
        }
        else if (url.contains("about")) {
            barWeb.setMidTitle("关于我们");
            barWeb.setBarBackground(mContext.getResources().getColor(R.color.main_color));
            ImmersionBar.with(this).statusBarColor(R.color.main_color)
                    .fitsSystemWindows(true).init();

        }
        //订单详情
        else if (url.contains("orderDe")) {
            barWeb.setMidTitle("订单详情");
            barWeb.setBarBackground(mContext.getResources().getColor(R.color.main_color));
            ImmersionBar.with(this).statusBarColor(R.color.main_color)
                    .fitsSystemWindows(true).init();
            barWeb.setOtherIconVisible(View.VISIBLE);
            barWeb.setOtherClickListener(new MainToolbar.OtherClickListener() {
                @Override
                public void otherClick() {
                    call();
                }
            });
        }
        // Only the app's own pages get the bridge.
        if (url.startsWith(Constants.HOST + "/")) {
            // Example: a page on another host still loads but has no window.android object. Each
            // page the bridge opens is built from Constants.HOST + "/webapp/...", so those pages
            // pass this test and keep the bridge.
            webView.addJavascriptInterface(new NativeInterface(this), "android");
        }

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        // Fetches the customer-service number once per screen; the reply is stored by
        // contactCustomerService.
        mPresenter.contactCustomerService();
    }

    @Override
    protected void onDestroy() {
        // Drops pending pay-result messages so a late Alipay reply can't toast or finish a
        // destroyed activity, then frees the WebView before the base class tears down.
        mHandler.removeCallbacksAndMessages(null);
        webView.destroy();
        super.onDestroy();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // White status bar by default; many branches in initView re-init it in the main colour.
        ImmersionBar.with(this).statusBarColor(R.color.white)
                .fitsSystemWindows(true).init();
    }

    private void initWebSetting() {

        WebSettings webSetting = webView.getSettings();

        // JavaScript must be on for the bridge and for the javascript: calls made in emptyMessage,
        // bindingWeChat and getHeadImg.
        webSetting.setJavaScriptEnabled(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setAllowFileAccess(true);

        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(true);

        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(true);


        webSetting.setGeolocationEnabled(true);

        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);

        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);

        // Cached copies are ignored, so each load fetches the page from the network.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);


    }

    @Override
    public void cancelOrder(String orderId) {
        // Presenter callback after a successful cancel: confirms with a toast and closes this
        // page.
        toastInfo(getString(R.string.cancel_order_successfully));
        finish();
    }

    @Override
    public void goPay(String payInfo) {
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread; its result map is
        // posted to mHandler, and the true argument asks the SDK to show its loading view.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(mContext);
                Map<String, String> result = alipay.payV2(payInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void comeBackOneMore(ArrayList<CartGoodsEntity> comeBackOneMoreEntityList) {
        // Opens the order screen with the cart entities as "intent_object" and totalNumber as
        // "intent_str".
        Intent intent = new Intent(mContext, OrderActivity.class);
        intent.putExtra("intent_object", comeBackOneMoreEntityList);
        intent.putExtra("intent_str", totalNumber);
        startActivity(intent);
    }

    @Override
    public void personalDetails(PersonalDetailsEntity personalDetailsEntity) {

    }

    @Override
    public void detail(OrderEvaluationEntity detail) {
        // The counter is set before any request goes out and each cartAdd reply lowers it.
        // Example: an order with 3 lines sends 3 cart requests and the third reply brings toAdd to
        // 0. An empty list sets 0, sends nothing and leaves the screen open.
        toAdd = detail.getOrderDetail().size();
        for(int i=0;i<detail.getOrderDetail().size();i++){
            // Item id and quantity are turned into strings by concatenating with "".
            mPresenter.cartAdd(Constants.getInstance().getUserCode(), Constants.getInstance().getMerchantId(), detail.getOrderDetail().get(i).getItemId() + "", detail.getOrderDetail().get(i).getNum() + "");
        }
    }

    @Override
    public void cartAdd(String result) {
        // && short-circuits, so once go is false the counter stops changing. Every reply counts,
        // whatever its result string says.
        if (go && --toAdd == 0) {
            finish();
            // finish() only schedules the close, so posting ShowEvent2 afterwards still reaches
            // EventBus subscribers.
            EventBus.getDefault().post(ShowEvent2.getInstance(""));
            go = false;
        }
    }

    @Override
    public void contactCustomerService(String phoneNumber) {
        // Kept for call(), which the order-detail toolbar icon uses.
        phone = phoneNumber;
    }

    @Override
    public void emptyMessage(String result) {
        toastInfo("消息清除成功");
        // Runs the page's clearMessage function with an empty argument so the shown list matches
        // the cleared server state.
        webView.loadUrl("javascript:clearMessage('')");
    }

    @Override
    public void bindingWeChat(String result) {
        toastInfo("绑定成功");
        // Re-runs the page's my function after binding so it can refresh the profile.
        webView.loadUrl("javascript:my('')");
    }

    @SuppressLint("JavascriptInterface")
    public class NativeInterface {
        private Context mContext;

        /**
         * 构造函数
         *
         * @param context
         */
        public NativeInterface(Context context) {
            mContext = context;
        }


        @JavascriptInterface
        public void closeWeb() {
            // Closes the hosting activity, not only the page.
            finish();
        }

        @JavascriptInterface
        public void toast(String str) {
            toastInfo(str);
        }

        @JavascriptInterface
        public void mineSettingExit() {
            //退出登录
            Constants.getInstance().setUserEntity(null);
            // Clears the user both in memory and in saved preferences, so a restart doesn't
            // restore the session.
            Constants.getInstance().setUserCode("");
            DataManager.getInstance().saveSpUserCode("");
            Intent intent = new Intent(mContext, LoginActivity.class);
            // NEW_TASK with CLEAR_TASK empties the back stack and leaves LoginActivity alone, so
            // Back can't return to logged-in screens.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }

        @JavascriptInterface
        public void nickname() {
            // Opens a new WebViewActivity whose URL contains "nickname" for its title and starts
            // with HOST + "/", so the new page keeps the bridge too.
            startActivity(new Intent(mContext, WebViewActivity.class).
                    putExtra("intent_web", Constants.HOST + "/webapp/#/nickname?memberId=" + Constants.getInstance().getUserCode()));
        }

        @JavascriptInterface
        public void editPass() {
            startActivity(new Intent(mContext, WebViewActivity.class).
                    putExtra("intent_web", Constants.HOST + "/webapp/#/editPass?memberId=" + Constants.getInstance().getUserCode()));
        }

        @JavascriptInterface
        public void getHeadImg() {
            // The dialog's string is passed into the page as the argument of headImg('...').
            UploadImgDialog uploadImgDialog = UploadImgDialog.newInstance();
            uploadImgDialog.setDialogItemListener(new DialogItemListener() {
                @Override
                public void itemClick(String content) {
                    webView.loadUrl("javascript:headImg('" + content + "')");
                }
            });
            uploadImgDialog.show(getSupportFragmentManager(), getClass().getSimpleName());
        }

        @JavascriptInterface
        public void invite(String msg) {
            // msg is ignored; this shows the same share dialog as the invite page's share icon.
            ShareDialog.newInstance().show(getSupportFragmentManager(), getClass().getSimpleName());
        }

        @JavascriptInterface
        public void mineSettingAboutOur() {
            startActivity(new Intent(mContext, WebViewActivity.class).putExtra("intent_web", Constants.HOST + "/webapp/#/about?memberId="));
        }

        @JavascriptInterface
        public void messsage(String id) {
            // Opens order detail by order code; initView's "orderDe" branch titles it and adds the
            // dial icon.
            startActivity(new Intent(mContext, WebViewActivity.class).putExtra("intent_web", Constants.HOST + "/webapp/#/orderDe?orderCode=" + id));
        }

        @JavascriptInterface
        public void cancleOrder(String id) {
            // The presenter's success reply arrives in cancelOrder, which toasts and closes this
            // page.
            mPresenter.cancelOrder(id);
        }

        @JavascriptInterface
        public void goPay(String id, String money) {
            PayWayDialog.newInstance(money).setDialogItemListener(new DialogItemListener() {
                @Override
                public void itemClick(String content) {
                    // "0" picks Alipay and "1" WeChat; any other value sends no request. money is
                    // only handed to the dialog.
                    if ("0".equals(content)) {
                        mPresenter.goPay(id, "AliPay");
                    } else if ("1".equals(content)) {
                        mPresenter.goPay(id, "WeChat");
                    }
                }
            }).show(getSupportFragmentManager(), getClass().getName());
        }

        @JavascriptInterface
        public void applyDrawback(String id) {
            Intent intent = new Intent(SmartShow.getContext(), RequestARefundActivity.class);
            intent.putExtra("orderId", id);
            startActivity(intent);
        }

        @JavascriptInterface
        public void recurBuy(String id) {
            // Reorder flow: detail() adds every order line to the cart, and cartAdd() closes the
            // page after the last reply.
            mPresenter.detail(id);


        }

        @JavascriptInterface
        public void evaluate(String id) {
            Intent intent = new Intent(SmartShow.getContext(), OrderEvaluationActivity.class);
            intent.putExtra("orderId", id);
            startActivity(intent);
        }

        @JavascriptInterface
        public void refundDetail(String id) {
            startActivity(new Intent(mContext, WebViewActivity.class).
                    putExtra("intent_web", Constants.HOST + "/webapp/#/refund?returnId=" + id));

        }

        @JavascriptInterface
        public void linkService() {
            mPresenter.personalDetails(Constants.getInstance().getUserCode());
        }

        @JavascriptInterface
        public void againApplyDrawback(String id) {
            Intent intent = new Intent(SmartShow.getContext(), RequestARefundActivity.class);
            intent.putExtra("orderId", id);
            startActivity(intent);
        }

        @JavascriptInterface
        public void goShop(String merchantId) {
            // Opens a store page by merchant id, matched by initView's "shop" branch.
            startActivity(new Intent(mContext, WebViewActivity.class)
                    .putExtra("intent_web", Constants.HOST + "/webapp/#/shop?merchantId=" + merchantId));

        }

        @JavascriptInterface
        public void orderDe(String id) {

        }

        /**
         * 绑定微信
         */
        @JavascriptInterface
        public void bindWechat() {
            // Builds a WeChat OAuth request with scope snsapi_userinfo and hands it to WeChat
            // through sendReq; this method neither waits for nor reads any reply.
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "test";
            IWXAPI api = WXAPIFactory.createWXAPI(getApplicationContext(), null);
            api.registerApp("YOUR_WECHAT_APP_ID");
            api.sendReq(req);
        }

        @JavascriptInterface
        public void callUp(String phone) {
            // Dials a number supplied by the page, unlike call(), which uses the stored
            // customer-service number.
            dial(phone);
        }

        private void dial(String phone) {
            try {
                // ACTION_DIAL only opens the dialer with the number filled in and places no call,
                // so no call permission is needed; the catch covers devices with no dialer.
                Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                dialIntent.setData(Uri.parse("tel:" + phone));
                startActivity(dialIntent);
            } catch (SecurityException | ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Dials the number stored by contactCustomerService, using the same intent and catch as
     * NativeInterface.dial.
     */
    private void call() {
        try {
            Intent dialIntent = new Intent(Intent.ACTION_DIAL);
            dialIntent.setData(Uri.parse("tel:" + phone));
            startActivity(dialIntent);
        } catch (SecurityException | ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

}
