/*
 * Builds the order-confirmation screen from the cart items and goods total passed in the intent,
 * lets the user pick store-site pickup or home delivery, and starts an Alipay or WeChat payment.
 * Four presenters are called, and their answers come back through the view methods this class
 * implements. Those answers fill the fee and total labels and the fields that settlement later
 * sends to the order presenter. The distribution mode string ("1" for site, "2" for address)
 * chooses which fee, id and total are used. EventBus events and a main-thread Handler take the
 * flow onward once a payment result or an order event arrives.
 */
package com.quatafen.easylife.activity.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.gyf.immersionbar.ImmersionBar;
import com.quatafen.easylife.R;
import com.quatafen.easylife.activity.mine.PendingPaymentActivity;
import com.quatafen.easylife.activity.mine.ShippingAddressActivity;
import com.quatafen.easylife.activity.pay.PayFailActivity;
import com.quatafen.easylife.activity.pay.PaySuccessActivity;
import com.quatafen.easylife.adapter.OrderGoodsAdapter;
import com.quatafen.easylife.bean.request.OrderPayEntity;
import com.quatafen.easylife.bean.response.CartGoodsEntity;
import com.quatafen.easylife.bean.response.DelivertSiteEntity;
import com.quatafen.easylife.bean.response.PayResult;
import com.quatafen.easylife.bean.response.PersonalDetailsEntity;
import com.quatafen.easylife.bean.response.ShippingAddressEntity;
import com.quatafen.easylife.bean.response.WeChatPayEntity;
import com.quatafen.easylife.constant.Constants;
import com.quatafen.easylife.contract.DelivertSiteContract;
import com.quatafen.easylife.contract.OrderContract;
import com.quatafen.easylife.contract.PersonalDetailsContract;
import com.quatafen.easylife.contract.ShippingAddressContract;
import com.quatafen.easylife.dialog.PayWayDialog;
import com.quatafen.easylife.listener.CartEvent;
import com.quatafen.easylife.listener.DialogItemListener;
import com.quatafen.easylife.listener.ShowEvent4;
import com.quatafen.easylife.listener.ShowEvent5;
import com.quatafen.easylife.presenter.DelivertSitePresenter;
import com.quatafen.easylife.presenter.OrderPresenter;
import com.quatafen.easylife.presenter.PersonalDetailsPresenter;
import com.quatafen.easylife.presenter.ShippingAddressPresenter;
import com.quatafen.easylife.util.Arith;
import com.quatafen.easylife.widget.MainToolbar;
import com.quatafen.mvp.anno.CreatePresenter;
import com.quatafen.mvp.anno.PresenterVariable;
import com.quatafen.mvp.base.BaseActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@CreatePresenter(presenter = {DelivertSitePresenter.class, ShippingAddressPresenter.class, OrderPresenter.class, PersonalDetailsPresenter.class})
public class OrderActivity extends BaseActivity implements DelivertSiteContract.View, ShippingAddressContract.View,OrderContract.View,PersonalDetailsContract.View {
    @BindView(R.id.bar_confirm_order)
    MainToolbar barConfirmOrder;
    @BindView(R.id.rv_ready_buy)
    RecyclerView mRecView;
    @BindView(R.id.title_ready_buy)
    TextView titleReadyBuy;
    @BindView(R.id.order_store_name)
    TextView orderStoreName;
    @BindView(R.id.order_send_address)
    TextView orderSendAddress;
    @BindView(R.id.order_send_phone)
    TextView orderSendPhone;
    @BindView(R.id.order_goods_price)
    TextView orderGoodsPrice;
    @BindView(R.id.order_delivery_fee)
    TextView orderDeliveryFee;
    @BindView(R.id.tv_total_number)
    TextView tvTotalNumber;
    @BindView(R.id.total_number)
    TextView totalNumber;
    @BindView(R.id.btn_settlement)
    Button btnSettlement;
    @BindView(R.id.cl_order_address)
    ConstraintLayout clOrderAddress;
    @BindView(R.id.tv_no_address)
    TextView tvNoAddress;
    @BindView(R.id.iv_push_pull)
    ImageView ivPushPull;
    @BindView(R.id.tv_arrive_time)
    TextView tvArriveTime;
    @BindView(R.id.iv_address_choose)
    ImageView ivAddressChoose;
    @BindView(R.id.tv_send_way1)
    TextView tvSendWay1;
    @BindView(R.id.tv_send_way2)
    TextView tvSendWay2;
    @BindView(R.id.iv_send_way)
    ImageView ivSendWay;
    @BindView(R.id.cl_self_taking)
    ConstraintLayout clSelfTaking;
    @BindView(R.id.tv_self_taking)
    TextView tvSelfTaking;
    @BindView(R.id.tv_reserved_telephone)
    TextView tvReservedTelephone;

    // Request codes for startActivityForResult; onActivityResult uses them to tell a chosen
    // address from a chosen site.
    private static final int ADDRESS = 102;
    private static final int SITE = 101;
    // Message.what value that the Alipay worker thread posts and mHandler checks before reading
    // the result map.
    private static final int SDK_PAY_FLAG = 1001;
    @PresenterVariable
    DelivertSitePresenter delivertSitePresenter;
    @PresenterVariable
    OrderPresenter orderPresenter;
    @PresenterVariable
    PersonalDetailsPresenter detailsPresenter;

    // "1" means site mode (ChooseSiteActivity, dsId, postage) and "2" means address mode
    // (ShippingAddressActivity, addrId, homePostage); every branch in this class compares against
    // these two literals.
    private String distribution;
    // Position in mSiteList of the chosen site; it starts at 0 and is replaced by the index
    // returned from ChooseSiteActivity.
    private int indexSite;
    private ArrayList<DelivertSiteEntity> mSiteList;
    private String dsId;
    // postage and homePostage keep the raw fee strings from the presenter; totalPrice and
    // totalHomePrice keep totals that are either formatted or freshly recomputed, depending on the
    // last method that wrote them.
    private String postage,totalPrice,homePostage,totalHomePrice,addrId;
    private Double goodsPrice,totalHomePrice1;

    private OrderGoodsAdapter mAdapter;
    // mlistData is the full cart list from the intent; mData is what the list shows when
    // collapsed, at most two items.
    private ArrayList<CartGoodsEntity> mData,mlistData;
    // Line items sent with every order request, built once in initData from the full list.
    private ArrayList<OrderPayEntity.OrderDetailBean> orderDetailBeans;
    private String paymentType;
    @PresenterVariable
    ShippingAddressPresenter addressPresenter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_confirm_order;
    }


    @Override
    protected void initView() {
        mRecView.setLayoutManager(new LinearLayoutManager(mContext));
        // Starts with the site option selected, which matches the distribution default of "1" set
        // in initData.
        ivSendWay.setSelected(true);
        tvSendWay1.setSelected(true);
    }



    @Override
    protected void initEvent() {
        // Paired with the unregister in onDestroy, so onShow4 and onShow5 only get events while
        // this screen exists.
        EventBus.getDefault().register(mContext);
    }

    @Override
    protected void initData() {
        // Resets the mode to site delivery and the first site before the site list request goes
        // out, because delivertSite reads indexSite.
        distribution = "1";
        indexSite = 0;
        // The site list arrives in delivertSite, and the user's nickname and phone arrive in
        // personalDetails.
        delivertSitePresenter.delivertSite( Constants.getInstance().getMerchantId());
        detailsPresenter.personalDetails(Constants.getInstance().getUserCode());
        // Defaults to 0 when the extra is missing, so the goods label would read "￥0.00".
        goodsPrice = getIntent().getDoubleExtra("intent_str",0);
        orderGoodsPrice.setText("￥"+format(goodsPrice));
        mlistData = (ArrayList<CartGoodsEntity>) getIntent().getSerializableExtra("intent_object");
        mData = new ArrayList<>();
        // Collapses long orders: with 5 items only items 0 and 1 are shown and the toggle icon
        // appears; with 1 or 2 items the whole list is shown and the toggle stays hidden.
        if (mlistData.size() > 2){
            mData.add(mlistData.get(0));
            mData.add(mlistData.get(1));
            ivPushPull.setVisibility(View.VISIBLE);
        }else{
            // mData becomes the same list object as mlistData here, so both toggle states show the
            // same items.
            mData = mlistData;
            ivPushPull.setVisibility(View.GONE);
        }
        mAdapter = new OrderGoodsAdapter(R.layout.item_order_list, mData);
        mRecView.setAdapter(mAdapter);
        orderDetailBeans = new ArrayList<>();
        // Uses the full list, not the collapsed preview, so every cart item is ordered.
        for (int i = 0; i < mlistData.size(); i++) {
            OrderPayEntity.OrderDetailBean orderDetailBean = new OrderPayEntity.OrderDetailBean();
            orderDetailBean.setTotle(mlistData.get(i).getTotal());
            orderDetailBean.setPrice(mlistData.get(i).getPrice());
            orderDetailBean.setNum(mlistData.get(i).getNum());
            orderDetailBean.setName(mlistData.get(i).getTitle());
            orderDetailBean.setItemId(mlistData.get(i).getItemId());
            orderDetailBeans.add(orderDetailBean);
        }
        // From hour 18 on, the label shows the later estimate (day after tomorrow); for example
        // 18:05 gives the later text and 17:59 gives "tomorrow".
        Date date = new Date();
        if (date.getHours() >= 18){
            tvArriveTime.setText("预计后天送达");
        }else{
            tvArriveTime.setText("预计明天送达");
        }
    }
    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarColor(R.color.main_color)
                .fitsSystemWindows(true)
                .init();
    }

    // Takes the site list, needs it to be non-empty, and uses the entry at indexSite for the site
    // id and the labels. It then asks for that site's fee, which comes back in delivertPrice.
    @Override
    public void delivertSite(ArrayList<DelivertSiteEntity> list) {
        mSiteList = list;
        //站点id
        dsId = list.get(indexSite).getDsId();
        delivertSitePresenter.delivertPrice(Constants.getInstance().getMerchantId(),dsId);
        //站点信息
        siteAddress = list.get(indexSite).getAddress()+list.get(indexSite).getAddressDetail();
        siteName=list.get(indexSite).getName();
        sitePhone=list.get(indexSite).getPhone();
        setSite();
    }
    // Cached so setSite can show the site again when the user switches back from home delivery.
    private String siteAddress,siteName,sitePhone;
    private void setSite(){
        orderStoreName.setText(siteName);
        orderSendAddress.setText(siteAddress);
        orderSendPhone.setText("联系电话:"+sitePhone);
    }
    // Shows the cached home address and the contact name plus phone in the same labels that
    // setSite uses.
    private void setSend(){
        orderSendAddress.setText(sendAddress);
        orderSendPhone.setText(sendNamePhone);
    }

    // Decides whether settlement may open the pay dialog; site selection, an address list with
    // entries, or a known site name set it to true, and an empty address list sets it to false.
    private boolean orderTrue;
    // Stores the site fee and shows fee and total; for example a goods price of 12.5 and a fee of
    // "3" give 15.5 through Arith.add, and format turns that into "15.50".
    @Override
    public void delivertPrice(String price) {
        postage = price;
        orderDeliveryFee.setText("￥"+price);
        totalPrice = String.valueOf(Arith.add(goodsPrice,Double.parseDouble(price)));

        if (totalPrice!=null&&totalPrice.length()>0) {
            totalPrice = format(Double.parseDouble(totalPrice));
            Log.i("000000000000","2"+totalPrice);
            tvTotalNumber.setText("￥"+totalPrice);
        }else{
            totalPrice = String.valueOf(Arith.add(Double.parseDouble(orderDeliveryFee.getText().toString()),Double.parseDouble(orderGoodsPrice.getText().toString())));
            totalPrice = format(Double.parseDouble(totalPrice));
            Log.i("000000000000","1"+totalPrice);
            tvTotalNumber.setText("￥"+totalPrice);
        }
    }

    // Same flow as delivertPrice but for the home-delivery fee of addrId; it fills homePostage and
    // totalHomePrice instead of the site fields.
    @Override
    public void delivertHomePrice(String price) {
        homePostage = price;
        orderDeliveryFee.setText("￥"+homePostage);
        Log.i("000000000000","goodsPrice"+goodsPrice+"a"+Double.parseDouble(price));
        totalHomePrice = String.valueOf(Arith.add(goodsPrice,Double.parseDouble(price)));

        if (totalHomePrice!=null&&totalHomePrice.length()>0) {
            totalHomePrice = format(Double.parseDouble(totalHomePrice));
            Log.i("000000000000","4"+totalHomePrice);
            tvTotalNumber.setText("￥"+totalHomePrice);
        }else{
            totalHomePrice = String.valueOf(Arith.add(Double.parseDouble(orderDeliveryFee.getText().toString()),Double.parseDouble(orderGoodsPrice.getText().toString())));
            totalHomePrice = format(Double.valueOf(totalHomePrice));
            Log.i("000000000000","3"+totalHomePrice);
            tvTotalNumber.setText("￥"+totalHomePrice);
        }
    }


    // One handler for the list toggle, the address/site row, settlement and the two delivery-mode
    // buttons, switched on the clicked view id.
    @OnClick({R.id.btn_settlement, R.id.cl_order_address,R.id.iv_push_pull, R.id.tv_send_way1, R.id.tv_send_way2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_push_pull:
                // The icon's selected state tracks expansion: selected shows the full list and
                // unselected shows the two-item preview.
                if (ivPushPull.isSelected()){
                    ivPushPull.setSelected(false);
                    mAdapter.setNewData(mData);
                }else{
                    ivPushPull.setSelected(true);
                    mAdapter.setNewData(mlistData);
                }
                break;
            case R.id.cl_order_address:
                // The same row opens the site chooser (with the list and current index) or the
                // address list, depending on the mode.
                if ("1".equals(distribution)) {
                    startActivityForResult(new Intent(mContext, ChooseSiteActivity.class)
                            .putExtra("intent_object", mSiteList)
                            .putExtra("intent_int", indexSite), SITE);
                } else if ("2".equals(distribution)) {
                    startActivityForResult(new Intent(mContext, ShippingAddressActivity.class), ADDRESS);
                }
                break;
            case R.id.btn_settlement:
                // In site mode a non-empty site name enables payment; in address mode orderTrue
                // stays as shippingAddressList last set it.
                if (distribution.equals("1")){
                    if (siteName!=null&&!siteName.equals("")){
                        orderTrue =true;
                    }
                }
                // substring(1) drops the leading "￥" that every setText on these labels adds, so
                // "￥15.50" becomes "15.50" before parsing.
                String goodsAmount = orderGoodsPrice.getText().toString().substring(1);
                String feeAmount = orderDeliveryFee.getText().toString().substring(1);
                Log.i("00000000000000000001mn",goodsAmount+feeAmount);
                // Recomputed from the two labels at click time, with no format call, so the total
                // handed to the dialog and the order can lack the two-decimal form that the total
                // label shows.
                totalPrice = ""+Arith.add(Double.parseDouble(goodsAmount),Double.parseDouble(feeAmount));
                if (orderTrue){
                    // Pay way "0" sends an Alipay order and "1" a WeChat order; both send the same
                    // total, with the fee and target id taken from the current mode.
                    PayWayDialog.newInstance(totalPrice).setDialogItemListener(new DialogItemListener() {
                        @Override
                        public void itemClick(String payWay) {
                            if ("0".equals(payWay)) {
                                paymentType = "AliPay";
                                if ("1".equals(distribution)) {
                                    // Site mode sends postage and the site id dsId; address mode
                                    // below sends homePostage and addrId in the same argument
                                    // positions.
                                    orderPresenter.orderPay(totalPrice, paymentType, postage, distribution, Constants.getInstance().getMerchantId(), Constants.getInstance().getUserCode(), dsId, orderDetailBeans);
                                } else if ("2".equals(distribution)) {
                                    String homeGoodsAmount = orderGoodsPrice.getText().toString().substring(1);
                                    String homeFeeAmount = orderDeliveryFee.getText().toString().substring(1);
                                    Log.i("0000000000000000000001",homeGoodsAmount);
                                    String totalHomePrice1 = String.valueOf(Arith.add(Double.parseDouble(homeFeeAmount),Double.parseDouble(homeGoodsAmount)));
                                    Log.i("00000000000000000000","totalHomePrice1"+totalHomePrice1);
                                    orderPresenter.orderPay(totalPrice, paymentType, homePostage, distribution, Constants.getInstance().getMerchantId(), Constants.getInstance().getUserCode(), addrId, orderDetailBeans);
                                }
                            } else if ("1".equals(payWay)) {
                                paymentType = "WeChat";
                                if ("1".equals(distribution)) {
                                    orderPresenter.orderPay(totalPrice, paymentType, postage, distribution, Constants.getInstance().getMerchantId(), Constants.getInstance().getUserCode(), dsId, orderDetailBeans);
                                } else if ("2".equals(distribution)) {
                                    orderPresenter.orderPay(totalPrice, paymentType, homePostage, distribution, Constants.getInstance().getMerchantId(), Constants.getInstance().getUserCode(), addrId, orderDetailBeans);
                                }
                            }
                        }
                    }).show(getSupportFragmentManager(),getClass().getName());
                }else{
                // Shown when no delivery target is known; the text asks the user to add a shipping
                // address before settling.
                toastInfo("请添加收货地址之后，在结算");

                }
                break;
            case R.id.tv_send_way1:
                setSite();
                distribution = "1";
                // A missing site fee counts as 0; a fee of "3" is shown as "￥3.0", because
                // Double's toString is used here rather than format.
                Double siteFee = postage == null ? 0d : Double.valueOf(postage);
                orderDeliveryFee.setText("￥"+siteFee);
                String siteGoodsAmount = orderGoodsPrice.getText().toString().substring(1);
                String siteFeeAmount = orderDeliveryFee.getText().toString().substring(1);
                Log.i("000000000000000000000",siteGoodsAmount);
                // The total is rebuilt from the labels just written, so it always matches the fee
                // shown above.
                totalPrice = String.valueOf(Arith.add(Double.parseDouble(siteFeeAmount), Double.parseDouble(siteGoodsAmount)));

                if (totalPrice!=null&&totalPrice.length()>0) {
                    totalPrice = format(Double.parseDouble(totalPrice));
                    Log.i("000000000000","7"+totalPrice);
                    tvTotalNumber.setText("￥"+totalPrice);
                }else{
                    totalPrice = format(Double.valueOf(postage)+goodsPrice);
                    Log.i("000000000000","6"+totalPrice);
                    tvTotalNumber.setText("￥"+totalPrice);
                }

                // Switches the selection highlights and shows the self-pickup contact block and
                // the site labels that an empty address list may have hidden.
                tvSendWay1.setSelected(true);
                tvSendWay2.setSelected(false);
                ivSendWay.setSelected(true);
                clSelfTaking.setVisibility(View.VISIBLE);
                tvNoAddress.setVisibility(View.GONE);
                orderStoreName.setVisibility(View.VISIBLE);
                orderSendAddress.setVisibility(View.VISIBLE);
                orderSendPhone.setVisibility(View.VISIBLE);
                // Site mode allows payment at once, whether or not a site has loaded yet.
                orderTrue =true;
                break;
            case R.id.tv_send_way2:
                setSend();
                distribution = "2";
                // The home fee of the chosen address, none until one has its fee
                Double homeFee = homePostage == null ? 0d : Double.valueOf(homePostage);
                // Same "￥" prefix as the other amounts, so the substring(1) parsing below keeps
                // working.
                orderDeliveryFee.setText("￥"+homeFee);
                String homeGoodsAmount = orderGoodsPrice.getText().toString().substring(1);
                String homeFeeAmount = orderDeliveryFee.getText().toString().substring(1);
                Log.i("000000000000000000000",homeGoodsAmount+homeFeeAmount);
                totalHomePrice = String.valueOf(Arith.add(Double.parseDouble(homeFeeAmount), Double.parseDouble(homeGoodsAmount)));

                // Reads both labels again and formats the sum, so the total label gets two
                // decimals, for example 12.5 + 0.0 gives "12.50".
                if (totalHomePrice!=null&&totalHomePrice.length()>0) {
                    homeGoodsAmount = orderGoodsPrice.getText().toString().substring(1);
                    homeFeeAmount = orderDeliveryFee.getText().toString().substring(1);
                    Log.i("000000000000000000000",homeGoodsAmount+homeFeeAmount);
                    totalHomePrice = String.valueOf(Arith.add(Double.parseDouble(homeFeeAmount), Double.parseDouble(homeGoodsAmount)));
                    totalHomePrice = format(Double.parseDouble(totalHomePrice));
                    Log.i("000000000000","7"+totalHomePrice);
                    tvTotalNumber.setText("￥"+totalHomePrice);
                }else{
                    totalHomePrice = format(Double.valueOf(postage)+goodsPrice);
                    Log.i("000000000000","6"+totalHomePrice);
                    tvTotalNumber.setText("￥"+totalHomePrice);
                }
                tvTotalNumber.setVisibility(View.VISIBLE);
                tvSendWay1.setSelected(false);
                tvSendWay2.setSelected(true);
                ivSendWay.setSelected(false);
                // Hides the self-pickup contact block, which only applies to site mode.
                clSelfTaking.setVisibility(View.GONE);

                // 每次切换到送货上门都重新拉取默认收货地址
                addressPresenter.shippingAddressList(Constants.getInstance().getUserCode(),"Y");


                break;
        }
    }

    // Cached home-delivery texts that setSend shows; they are filled from the default address list
    // or from the address the user picked.
    private String sendAddress,sendNamePhone;


    // An empty list hides the address labels and blocks settlement. Otherwise the first entry is
    // shown and its fee is requested, and the answer arrives in delivertHomePrice.
    @Override
    public void shippingAddressList(List<ShippingAddressEntity> list) {
        if (list.size() ==0) {
            tvNoAddress.setVisibility(View.VISIBLE);
            orderStoreName.setVisibility(View.GONE);
            orderSendAddress.setVisibility(View.GONE);
            orderSendPhone.setVisibility(View.GONE);
            ivAddressChoose.setVisibility(View.GONE);
            orderTrue = false;
        }else {
            orderTrue =true;
            //地址信息
            orderStoreName.setText(R.string.send_to);
            // Address and detail are joined with no separator, and so are the contact name and
            // phone below.
            sendAddress = list.get(0).getAddress()+ list.get(0).getAddressDetail();
            sendNamePhone = list.get(0).getLinkMan()+ list.get(0).getLinkPhone();
            addrId = list.get(0).getAddrId();
            setSend();

            delivertSitePresenter.delivertHomePrice(Constants.getInstance().getMerchantId(),addrId);
        }
    }

    @Override
    public void delAddress(String s) {

    }

    // PayTask.payV2 runs the Alipay checkout and waits for the result, so it runs on a new thread;
    // the result map goes back to the main thread through mHandler.
    @Override
    public void aliPay(String alipay) {
        final String s =alipay;
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(mContext);
                Map<String, String> result = alipay.payV2(s, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // A plain thread started for each payment; nothing keeps a reference to it.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void aliPay2(String aliPay) {

    }

    // Stops with a toast when the WeChat app is missing; otherwise it copies the server-signed
    // fields into a PayReq, sends it, and closes this screen without waiting for a result.
    @Override
    public void wechatPay(WeChatPayEntity wechatPayEntity) {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(mContext,null);
        // 将该app注册到微信
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        if(!msgApi.isWXAppInstalled()){
            toastInfo( "未安装微信");
            return;
        }
        // Each PayReq field is copied straight from the server response; WeChat checks sign
        // against the other fields, so none may be changed here.
        PayReq request = new PayReq();
        request.appId = wechatPayEntity.getAppId() ;
        request.partnerId = wechatPayEntity .getPartnerId();
        request.prepayId= wechatPayEntity .getPrepayId();
        request.packageValue = wechatPayEntity .getPackageValue();
        request.nonceStr = wechatPayEntity .getNonceStr();
        request.timeStamp= wechatPayEntity .getTimeStamp();
        request.sign = wechatPayEntity .getSign();
        msgApi.sendReq(request);
        finish();
    }
    // Runs on the main thread so it can start activities and show toasts after the worker thread's
    // result arrives.
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {

            // Ignores any message that is not the Alipay result.
            if (msg.what == SDK_PAY_FLAG) {
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);


                // PayResult wraps the map from payV2; only its status string decides the branch.
                String resultStatus = payResult.getResultStatus();
                Log.i("pay",resultStatus);
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // Success closes this screen, opens the success page with the shown total text
                    // (for example "￥15.50") and sets the cart reset flag to "1".
                    resultStatus = "支付成功";
                    finish();
                    startActivity(new Intent(mContext, PaySuccessActivity.class).putExtra("intent_str",tvTotalNumber.getText().toString()));
                    Constants.getInstance().setCartReset("1");
                } else if ("6001".equals(resultStatus)) {
                    // The cancel status sets the flag to "2" instead of "1"; every other status
                    // counts as a failure.
                    resultStatus = "您取消了支付";
                    startActivity(new Intent(mContext, PayFailActivity.class));
                    Constants.getInstance().setCartReset("2");

                    finish();
                } else {
                    resultStatus = "支付失败";
                    startActivity(new Intent(mContext, PayFailActivity.class));
                    finish();
                    Constants.getInstance().setCartReset("1");

                }
                // Posted after every result, so cart screens can react to the flag set just
                // before.
                EventBus.getDefault().post(CartEvent.getInstance(""));
                toastInfo(resultStatus);
            }
        }
    };


    // A null data intent (for example after backing out) changes nothing. A site result repeats
    // the steps of delivertSite for the new index, and an address result repeats the steps of
    // shippingAddressList for the returned entity.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //是否有效
        if (data != null) {
            //站点选择
            if (requestCode == SITE) {
                // Falls back to index 0 when the extra is missing; mSiteList must already be
                // loaded for the lookup below.
                indexSite = data.getIntExtra("intent_int", 0);
                //站点id
                dsId = mSiteList.get(indexSite).getDsId();
                delivertSitePresenter.delivertPrice(Constants.getInstance().getMerchantId(),dsId);
                //站点信息
                siteAddress = mSiteList.get(indexSite).getAddress()+mSiteList.get(indexSite).getAddressDetail();
                siteName=mSiteList.get(indexSite).getName();
                sitePhone=mSiteList.get(indexSite).getPhone();
                setSite();
            } else if (requestCode == ADDRESS) {
                //地址更换
                ShippingAddressEntity entity = (ShippingAddressEntity) data.getSerializableExtra("intent_object");
                //地址信息
                sendAddress = entity.getAddress()+entity.getAddressDetail();
                sendNamePhone = entity.getLinkMan()+entity.getLinkPhone();
                // Stores the new address id so settlement and onShow4 send it, then asks for its
                // fee, which arrives in delivertHomePrice.
                addrId = entity.getAddrId();
                setSend();
                delivertSitePresenter.delivertHomePrice(Constants.getInstance().getMerchantId(),addrId);

            }
        }
    }

    // Fills the self-pickup contact block with the user's nickname and phone.
    @Override
    public void personalDetails(PersonalDetailsEntity personalDetailsEntity) {
        tvSelfTaking.setText(personalDetailsEntity.getNickName());
        tvReservedTelephone.setText(personalDetailsEntity.getPhone());
    }
    // Gives money text with two decimals and treats null as zero; for example 3.456 becomes "3.46"
    // and 15.5 becomes "15.50".
    private String format(Double value){
        if (value == null) {
            return "0.00";
        }
        // Locale.CHINA fixes the decimal separator as a dot, so the result parses back with
        // Double.parseDouble.
        return String.format(Locale.CHINA , "%.2f" , value);
    }
    // Closes this screen, opens the pending-payment list and then calls orderPay2 with the totals,
    // fee and target id of the current mode.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShow4(ShowEvent4 event) {
            finish();
            startActivity(new Intent(mContext, PendingPaymentActivity.class));
            if ("1".equals(distribution)) {
                orderPresenter.orderPay2(totalPrice, paymentType, postage, distribution, Constants.getInstance().getMerchantId(), Constants.getInstance().getUserCode(), dsId, orderDetailBeans);
            } else if ("2".equals(distribution)) {
                // Address mode sends totalHomePrice here, while site mode sends totalPrice.
                orderPresenter.orderPay2(totalHomePrice, paymentType, homePostage, distribution, Constants.getInstance().getMerchantId(), Constants.getInstance().getUserCode(), addrId, orderDetailBeans);
            }
    }
    /**
     * 支付方式
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShow5(ShowEvent5 event) {
        // Opens the pay-way dialog again for an order from this screen, with the same "0" Alipay
        // and "1" WeChat branches as settlement.
        PayWayDialog.newInstance(totalPrice).setDialogItemListener(new DialogItemListener() {
            @Override
            public void itemClick(String payWay) {
                if ("0".equals(payWay)) {
                    paymentType = "AliPay";
                    if ("1".equals(distribution)) {
                        orderPresenter.orderPay(totalPrice, paymentType, postage, distribution, Constants.getInstance().getMerchantId(), Constants.getInstance().getUserCode(), dsId, orderDetailBeans);
                    } else if ("2".equals(distribution)) {
                        orderPresenter.orderPay(totalPrice, paymentType, homePostage, distribution, Constants.getInstance().getMerchantId(), Constants.getInstance().getUserCode(), addrId, orderDetailBeans);
                    }
                } else if ("1".equals(payWay)) {
                    paymentType = "WeChat";
                    if ("1".equals(distribution)) {
                        orderPresenter.orderPay(totalPrice, paymentType, postage, distribution, Constants.getInstance().getMerchantId(), Constants.getInstance().getUserCode(), dsId, orderDetailBeans);
                    } else if ("2".equals(distribution)) {
                        orderPresenter.orderPay(totalHomePrice, paymentType, homePostage, distribution, Constants.getInstance().getMerchantId(), Constants.getInstance().getUserCode(), addrId, orderDetailBeans);
                    }
                }
            }
        }).show(getSupportFragmentManager(),getClass().getName());
    }


    // Unregisters before super.onDestroy, matching the register call in initEvent.
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(mContext);
        super.onDestroy();
    }
}
