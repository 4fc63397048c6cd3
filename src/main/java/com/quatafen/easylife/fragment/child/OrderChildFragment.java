/*
 * Shows one tab of the user's order list in a swipeable, pull-to-refresh list and handles every
 * per-order action. Each reload sends the user code, this tab's status key, a page number and a
 * page size of 10 to MyOrderPresenter, and the myOrder callback either appends a page or replaces
 * the list. Row buttons branch on order status to cancel, pay through Alipay or WeChat, open a
 * review screen, open the web detail page or reorder. Reordering chains detail, then one cartAdd
 * call per order line, then the cartAdd callback, which closes the host activity. The shared
 * fields page and canLoading drive paging, and both are reset to page 1 after resume, refresh,
 * cancel and remove.
 */
package com.quatafen.easylife.fragment.child;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quatafen.easylife.R;
import com.quatafen.easylife.activity.WebViewActivity;
import com.quatafen.easylife.activity.mine.OrderEvaluationActivity;
import com.quatafen.easylife.activity.order.OrderActivity;
import com.quatafen.easylife.adapter.MyOrdersAdapter;
import com.quatafen.easylife.bean.response.CartGoodsEntity;
import com.quatafen.easylife.bean.response.MyOrderEntity;
import com.quatafen.easylife.bean.response.OrderEvaluationEntity;
import com.quatafen.easylife.bean.response.PayResult;
import com.quatafen.easylife.bean.response.WeChatPayEntity;
import com.quatafen.easylife.constant.Constants;
import com.quatafen.easylife.contract.MyOrderContract;
import com.quatafen.easylife.dialog.PayWayDialog2;
import com.quatafen.easylife.dialog.QuXiaoDialog;
import com.quatafen.easylife.listener.DialogItemListener;
import com.quatafen.easylife.listener.ShowEvent2;
import com.quatafen.easylife.presenter.AddCartPresenter;
import com.quatafen.easylife.presenter.MyOrderPresenter;
import com.quatafen.mvp.anno.CreatePresenter;
import com.quatafen.mvp.anno.PresenterVariable;
import com.quatafen.mvp.base.BaseFragment;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The MVP annotations bind MyOrderPresenter to this fragment, which receives the presenter's
 * results through the MyOrderContract.View callbacks below. It also listens to the refresh layout
 * for pull-down and load-more gestures.
 */
@CreatePresenter(presenter = {MyOrderPresenter.class})
public class OrderChildFragment extends BaseFragment<MyOrderPresenter> implements
        MyOrderContract.View, OnRefreshListener, OnLoadMoreListener {

    // Value of Message.what used to route the Alipay result from the worker thread to mHandler.
    private static final int SDK_PAY_FLAG = 1001;

    @BindView(R.id.rv_child)
    SwipeRecyclerView mRecView;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefreshLayout;

    @PresenterVariable
    MyOrderPresenter mPresenter;
    @PresenterVariable
    AddCartPresenter addCartPresenter;

    private MyOrdersAdapter mAdapter;
    // Rows currently shown. myOrder replaces this list on a refresh or reload and hands the same
    // list to the adapter, so mData.get(position) in the click handlers matches the row that was
    // tapped.
    private List<MyOrderEntity> mData = new ArrayList<>();
    // Page number sent to the server. It is set to 1 on every full reload and incremented before
    // each load-more request, so the first load-more asks for page 2.
    private int page;


    private String paymentType;

    //微信支付
    private IWXAPI msgApi;
    private String appId;
    private String partnerId;
    private String prepayId;
    private String nonceStr;
    private String timeStamp;
    private String sign;
    private String packageValue;

    // Reorder total rebuilt by comeBackOneMore as the sum of quantity times price over the
    // returned goods.
    private double totalNumber = 0;
    // Cleared when a response comes back empty. While it is false, a load-more gesture shows the
    // no-more-data footer instead of requesting another page. Full reloads set it back to true.
    private boolean canLoading = true;
    // Lets cartAdd finish the activity and post ShowEvent2 only on the first add-to-cart success.
    // It is only ever set to false, so it stays false for the life of this fragment instance.
    private boolean go=true;

    List<CartGoodsEntity> cartGoodsEntities = new ArrayList<>();
    List<String> orderDetails=new ArrayList<>();


    // The tab key stored under "intent_str" is read on every request, so the fragment must be
    // created through this factory. Otherwise getArguments() returns null and each reload fails.
    public static OrderChildFragment newInstance(String str) {
        Bundle args = new Bundle();
        args.putString("intent_str", str);
        OrderChildFragment fragment = new OrderChildFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_child;
    }


    @Override
    protected void initView() {
        //设置侧滑item
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                // The remove item is added only when there is at least one order, so an empty list
                // shows no swipe menu.
                if(mData.size()>0) {
                    SwipeMenuItem deleteItem = new SwipeMenuItem(mContext);
                    deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    // The menu item has a fixed width of 100 and fills the row height. It uses a
                    // red background with white 14-size text.
                    deleteItem.setWidth(100);
                    deleteItem.setBackground(R.color.red);
                    deleteItem.setText(R.string.remove);
                    deleteItem.setTextColor(getResources().getColor(R.color.white));
                    deleteItem.setTextSize(14);
                    rightMenu.addMenuItem(deleteItem);
                }
            }
        };
        mRecView.setSwipeMenuCreator(mSwipeMenuCreator);

        OnItemMenuClickListener mItemMenuClickListener = new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                menuBridge.closeMenu();

                // Only the server request is sent here. The row disappears when the remove
                // callback reloads page 1.
                mPresenter.remove(mData.get(position).getOrderId() + "");

            }
        };
        mRecView.setOnItemMenuClickListener(mItemMenuClickListener);

        // The adapter is built around mData, so the row positions the listeners receive index into
        // that list.
        mRecView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new MyOrdersAdapter(R.layout.item_my_order, mData);
        mRecView.setAdapter(mAdapter);
    }

    @Override
    protected void initEvent() {
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                //查看商品详情
                if (view.getId() == R.id.my_order_product_details) {
                    // Opens the order's web page by passing the order id as a query parameter on a
                    // hash route under Constants.HOST.
                    startActivity(new Intent(mContext, WebViewActivity.class).putExtra("intent_web", Constants.HOST + "/esdlife/#/?orderId=" + mData.get(position).getOrderId()));
                }

                //再来一单
                else if (view.getId() == R.id.my_order_come_back_one_more) {
                    // Starts the reorder chain. The presenter answers in detail(), which re-adds
                    // each line item to the cart.
                    mPresenter.detail(mData.get(position).getOrderId() + "");

                }

                //取消订单
                else if (view.getId() == R.id.my_order_cancel_order) {
                    // Cancels without a confirmation dialog. The list reloads in the cancelOrder
                    // callback.
                    mPresenter.cancelOrder(mData.get(position).getOrderId()+"");

                }

                //去支付   重新支付
                else if (view.getId() == R.id.my_order_go_to_pay) {

                    // For status 3, whether the cancel dialog appears depends on when the order
                    // was created and on the current time.
                    if(3 == mData.get(position).getStatus()){
                        String date = mData.get(position).getCreateDate();
                        // These substring calls expect createDate to look like "yyyy-MM-dd
                        // HH:mm:ss". For "2024-03-15 19:30:00" they give day "15", hour "19",
                        // month "03" and year "2024". A string shorter than 13 characters throws
                        // StringIndexOutOfBoundsException here.
                        String dday = date.substring(8,10);
                        String dhour = date.substring(11,13);
                        String dfen=date.substring(11);
                        String dmonth = date.substring(5,7);
                        String dyear = date.substring(0,4);
                        Date now=new Date();
                        int nhour =now.getHours();
                        int nday =now.getDate();
                        int nmonth =now.getMonth();
                        int nyear =now.getYear();
                        // 18:00 is the cutoff. An order created before 18:00 can be cancelled only
                        // on its own day while the current hour is also before 18; otherwise the
                        // user gets the "cannot cancel" toast.
                        if(Integer.valueOf(dhour) < 18){
                            // Date.getMonth is zero-based and getYear counts years since 1900,
                            // which is why 1 and 1900 are added. On 15 March 2024, nmonth is 2 and
                            // nyear is 124, and these match "03" and "2024".
                            if(nhour < 18 && Integer.valueOf(dday) == nday && Integer.valueOf(dmonth) == nmonth + 1 && Integer.valueOf(dyear) == nyear + 1900){
                                QuXiaoDialog.newInstance()
                                        .setDialogItemListener(new DialogItemListener() {
                                            @Override
                                            public void itemClick(String tag) {
                                                // The dialog reports tag "1" for confirmation. Any
                                                // other tag closes it without cancelling.
                                                if ("1".equals(tag)) {
                                                    mPresenter.cancelOrder(mData.get(position).getOrderId()+"");
                                                }
                                            }
                                        })
                                        .show(getFragmentManager(), getClass().getName());
                            }else {
                                toastInfo("当前无法取消昨日订单，请耐心等待商品送达");
                            }


                        }else {
                            // This branch handles orders created at 18:00 or later. It builds the
                            // next day's 18:00 deadline string in the same pattern as createDate
                            // (lenient parsing carries day 32 into the next month or year) and
                            // compares the current time with it as epoch seconds.
                            long nowSeconds = 0,deadlineSeconds=0;
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            // A two-digit hour parsed from a well-formed createDate is at most 23.
                            // Once the earlier check has failed, this condition holds for every
                            // such hour.
                            if(18 <= Integer.valueOf(dhour) && Integer.valueOf(dhour)<= 24){

                                // The deadline day is the creation day plus one. For "2024-03-15
                                // 19:30:00", time becomes "2024-03-16 18:00:00".
                                String day = String.valueOf(Integer.valueOf(dday) + 1);

                                if(Integer.valueOf(dmonth) !=12){
                                    String time = dyear+"-"+dmonth+"-"+day+" 18:00:00";
                                    try {
                                        Date begin = dateFormat.parse(date);
                                        Date end = dateFormat.parse(time);
                                        // If parsing fails, nowSeconds and deadlineSeconds both
                                        // stay 0, so nowSeconds < deadlineSeconds is false and the
                                        // "cannot cancel" toast is shown instead of the dialog.
                                        nowSeconds = (int) (now.getTime() / 1000);
                                        deadlineSeconds = (int) (end.getTime() / 1000);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    // Continuing that example, at 17:59 on 16 March the dialog
                                    // opens, and from 18:00 on the toast appears instead.
                                    if(nowSeconds<deadlineSeconds){
                                        QuXiaoDialog.newInstance()
                                                .setDialogItemListener(new DialogItemListener() {
                                                    @Override
                                                    public void itemClick(String tag) {
                                                        if ("1".equals(tag)) {
                                                            mPresenter.cancelOrder(mData.get(position).getOrderId()+"");
                                                        }
                                                    }
                                                })
                                                .show(getFragmentManager(), getClass().getName());
                                    }else {
                                        toastInfo("当前无法取消昨日订单，请耐心等待商品送达");
                                    }


                                }else {
                                    // December builds the same string. For "2024-12-31 20:00:00"
                                    // this gives "2024-12-32 18:00:00", which the default lenient
                                    // parse reads as 1 January 2025 at 18:00.
                                    String time = dyear+"-"+dmonth+"-"+day+" 18:00:00";
                                    try {
                                        Date begin = dateFormat.parse(date);
                                        Date end = dateFormat.parse(time);
                                        nowSeconds = (int) (now.getTime() / 1000);
                                        deadlineSeconds = (int) (end.getTime() / 1000);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    if(nowSeconds<deadlineSeconds){
                                        QuXiaoDialog.newInstance()
                                                .setDialogItemListener(new DialogItemListener() {
                                                    @Override
                                                    public void itemClick(String tag) {
                                                        if ("1".equals(tag)) {
                                                            mPresenter.cancelOrder(mData.get(position).getOrderId()+"");
                                                        }
                                                    }
                                                })
                                                .show(getFragmentManager(), getClass().getName());
                                    }else {
                                        toastInfo("当前无法取消昨日订单，请耐心等待商品送达");
                                    }


                                }


                            }

                        }

                    }
                    else if(2 == mData.get(position).getStatus()){
                        // Status 2 shows the cancel confirmation without any time check.
                        QuXiaoDialog.newInstance()
                                .setDialogItemListener(new DialogItemListener() {
                                    @Override
                                    public void itemClick(String tag) {
                                        if ("1".equals(tag)) {
                                            mPresenter.cancelOrder(mData.get(position).getOrderId()+"");
                                        }
                                    }
                                })
                                .show(getFragmentManager(), getClass().getName());
                    }
                    else if(4 == mData.get(position).getStatus()){
                        // Statuses 4 and 7 through 11 all take the reorder path used by the
                        // come-back-one-more button.
                        mPresenter.detail(mData.get(position).getOrderId() + "");
                    }
                    else if(5 == mData.get(position).getStatus()){
                        startActivity(new Intent(mContext, WebViewActivity.class).putExtra("intent_web", Constants.HOST + "/esdlife/#/?orderId=" + mData.get(position).getOrderId()));
                    }
                    else if(6 == mData.get(position).getStatus()){
                        // Status 6 opens the evaluation screen and passes the order id as a string
                        // extra named "orderId".
                        Intent intent = new Intent(getContext(), OrderEvaluationActivity.class);
                        intent.putExtra("orderId", mData.get(position).getOrderId()+"");
                        startActivity(intent);
                    }
                    else if(7 == mData.get(position).getStatus()){
                        mPresenter.detail(mData.get(position).getOrderId() + "");
                    }
                    else if(8 == mData.get(position).getStatus()){
                        mPresenter.detail(mData.get(position).getOrderId() + "");
                    }
                    else if(9 == mData.get(position).getStatus()){
                        mPresenter.detail(mData.get(position).getOrderId() + "");
                    }
                    else if(10 == mData.get(position).getStatus()){
                        mPresenter.detail(mData.get(position).getOrderId() + "");
                    }
                    else if(11 == mData.get(position).getStatus()){
                        mPresenter.detail(mData.get(position).getOrderId() + "");
                    }
                    else {
                        // Any status not matched above opens the pay dialog with the order total.
                        // Tag "0" pays through Alipay and tag "1" pays through WeChat. For WeChat,
                        // the shared Constants flag is also set after the request is sent.
                        PayWayDialog2.newInstance(mData.get(position).getTotal() + "")
                                .setDialogItemListener(new DialogItemListener() {
                                    @Override
                                    public void itemClick(String tag) {
                                        if ("0".equals(tag)) {
                                            paymentType = "AliPay";
                                            // The presenter's reply comes back through goPay,
                                            // which runs the Alipay SDK on an order string, or
                                            // through goPay2, which hands a WeChatPayEntity to
                                            // WeChat.
                                            mPresenter.goPay(mData.get(position).getOrderId() + "", "AliPay");
                                        } else if ("1".equals(tag)) {
                                            paymentType = "WeChat";
                                            mPresenter.goPay(mData.get(position).getOrderId() + "", "WeChat");
                                            Constants.getInstance().setWxOrderPay(true);
                                        }
                                    }
                                })
                                .show(getFragmentManager(), getClass().getName());


                    }

                }
            }
        });

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Once an empty page has arrived, the footer is switched to no-more-data and no request is
        // sent.
        if(canLoading){
            page++;
            // Any tab key other than "0" is passed through as the status filter. For the "0" tab
            // the request is sent with an empty status, because "0" can match none of "9", "10" or
            // "11".
            if(!getArguments().getString("intent_str").equals("0")){
                mPresenter.myOrder(Constants.getInstance().getUserCode(), getArguments().getString("intent_str"), String.valueOf(page), "10");
            }else {
                if(getArguments().getString("intent_str").equals("9") || getArguments().getString("intent_str").equals("10") ||getArguments().getString("intent_str").equals("11")){
                    mPresenter.myOrder(Constants.getInstance().getUserCode(), "-1", String.valueOf(page), "10");
                }else {
                    mPresenter.myOrder(Constants.getInstance().getUserCode(), "", String.valueOf(page), "10");
                }
            }
        }else {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

        // Resets paging and clears the no-more-data footer, so a pull-down after reaching the end
        // lets load-more run again.
        page = 1;
        canLoading = true;
        mRefreshLayout.resetNoMoreData();
        if(!getArguments().getString("intent_str").equals("0")){
            mPresenter.myOrder(Constants.getInstance().getUserCode(), getArguments().getString("intent_str"), String.valueOf(page), "10");
        }else {
            if(getArguments().getString("intent_str").equals("9") || getArguments().getString("intent_str").equals("10") ||getArguments().getString("intent_str").equals("11")){
                mPresenter.myOrder(Constants.getInstance().getUserCode(), "-1", String.valueOf(page), "10");
            }else {
                mPresenter.myOrder(Constants.getInstance().getUserCode(), "", String.valueOf(page), "10");

            }
        }
    }

    @Override
    public void myOrder(List<MyOrderEntity> myOrderEntityList) {
        // An empty response disables further load-more requests, whether it arrived from a
        // load-more or from a full reload.
        if (myOrderEntityList.size() == 0) {
            canLoading = false;
        }
        // While the layout is in the load-more state, the new page is appended. Any other state
        // means a full reload, so the list is replaced.
        if (mRefreshLayout.getState() == RefreshState.Loading) {
            mRefreshLayout.finishLoadMore(true);
            mAdapter.addData(myOrderEntityList);

        } else {
            mData = myOrderEntityList;
            // The refresh animation is stopped only if a pull-down started it. Reloads from
            // onResume, cancel and remove arrive while the layout is idle.
            if (mRefreshLayout.getState() == RefreshState.Refreshing) {
                mRefreshLayout.finishRefresh(true);
            }
            mAdapter.setNewData(mData);

        }
        // The empty layout is attached only when the current list has no orders.
        if (mData.size() == 0) {
            mAdapter.setEmptyView(R.layout.layout_empty_order, mRecView);
        }

    }

    @Override
    public void comeBackOneMore(ArrayList<CartGoodsEntity> comeBackOneMoreEntityList) {
        totalNumber = 0;
        for (int i = 0; i < comeBackOneMoreEntityList.size(); i++) {
            // Quantity and price arrive as strings and are parsed before multiplying. For example,
            // num "2" and price "3.5" add 7.0 to the total. A malformed value throws
            // NumberFormatException.
            totalNumber += (Integer.parseInt(comeBackOneMoreEntityList.get(i).getNum()) * Double.parseDouble(comeBackOneMoreEntityList.get(i).getPrice()));
        }
        Intent intent = new Intent(mContext, OrderActivity.class);
        intent.putExtra("intent_object", comeBackOneMoreEntityList);
        // The total is a double, even though the same key carries a String in this fragment's own
        // arguments.
        intent.putExtra("intent_str", totalNumber);
        startActivity(intent);


    }

    @Override
    public void cancelOrder(String result) {
        // After a cancel, the list reloads from page 1 so the order's new status is shown, and
        // then a success toast is displayed.
        page = 1;
        canLoading = true;
        if(!getArguments().getString("intent_str").equals("0")){
            mPresenter.myOrder(Constants.getInstance().getUserCode(), getArguments().getString("intent_str"), String.valueOf(page), "10");
        }else {
            if(getArguments().getString("intent_str").equals("9") || getArguments().getString("intent_str").equals("10") ||getArguments().getString("intent_str").equals("11")){
                mPresenter.myOrder(Constants.getInstance().getUserCode(), "-1", String.valueOf(page), "10");
            }else {
                mPresenter.myOrder(Constants.getInstance().getUserCode(), "", String.valueOf(page), "10");
            }
        }

        toastInfo(getString(R.string.cancel_order_successfully));
    }

    @Override
    public void goPay(final String orderInfo) {
        Log.i("000000000000000000", "支付宝支付回调");

        // PayTask.payV2 blocks until the Alipay flow returns, so it runs on a new thread. Its
        // result map is handed to mHandler so that the toast and finish() run on the handler's
        // thread.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // The PayTask is bound to the host activity, which Alipay uses to show its payment
                // screen.
                PayTask alipay = new PayTask(getActivity());
                Map<String, String> result = alipay.payV2(orderInfo, true);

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
    public void remove(String result) {
        // Shows the success toast, then reloads page 1 so the removed order disappears from the
        // list.
        toastInfo("删除成功");
        page = 1;
        canLoading = true;
        if(!getArguments().getString("intent_str").equals("0")){
            mPresenter.myOrder(Constants.getInstance().getUserCode(), getArguments().getString("intent_str"), String.valueOf(page), "10");
        }else {
            if(getArguments().getString("intent_str").equals("9") || getArguments().getString("intent_str").equals("10") ||getArguments().getString("intent_str").equals("11")){
                mPresenter.myOrder(Constants.getInstance().getUserCode(), "-1", String.valueOf(page), "10");
            }else {
                mPresenter.myOrder(Constants.getInstance().getUserCode(), "", String.valueOf(page), "10");
            }
        }
    }

    @Override
    public void detail(OrderEvaluationEntity orderDetail) {
        // Issues one cartAdd request per order line, passing the item id and quantity as strings.
        // An order with no lines sends nothing, and the activity stays open.
        for(int i=0 ;i<orderDetail.getOrderDetail().size();i++){
         mPresenter.cartAdd(Constants.getInstance().getUserCode(), Constants.getInstance().getMerchantId(),
                "" + orderDetail.getOrderDetail().get(i).getItemId(), "" + orderDetail.getOrderDetail().get(i).getNum());
     }


    }

    @Override
    public void cartAdd(String content) {
        // Every line of a reorder triggers this callback. The flag makes sure only the first
        // success finishes the host activity and posts the ShowEvent2 event.
        if(go){
            getActivity().finish();
            EventBus.getDefault().post(ShowEvent2.getInstance(""));
            go=false;
        }


    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    Log.i("pay", resultStatus);
                    String tips;
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        tips = "支付成功";
                        getActivity().finish();
                    } else {
                        // "6001" 表示用户取消，其余按支付失败处理
                        if ("6001".equals(resultStatus)) {
                            tips = "您取消了支付";
                        } else {
                            tips = "支付失败";
                        }

                    }
                    toastInfo(tips);

                    break;
                }

                default:
                    break;
            }
        }
    };

    @Override
    public void goPay2(WeChatPayEntity weChatPayEntity) {
        Log.i("000000000000000", weChatPayEntity.getAppId()+"微信支付回调"+weChatPayEntity.getNonceStr());
        // Registers with WeChat and stops with a toast if the WeChat app is missing. Otherwise it
        // copies every signed field the server returned into a PayReq and sends it. The payment
        // result is not delivered to this fragment.
        msgApi = WXAPIFactory.createWXAPI(mContext, null);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        if (!msgApi.isWXAppInstalled()) {
            toastInfo("未安装微信");
            return;
        }

        PayReq request = new PayReq();
        request.appId = weChatPayEntity.getAppId();
        request.partnerId = weChatPayEntity.getPartnerId();
        request.prepayId = weChatPayEntity.getPrepayId();
        request.packageValue = weChatPayEntity.getPackageValue();
        request.nonceStr = weChatPayEntity.getNonceStr();
        request.timeStamp = weChatPayEntity.getTimeStamp();
        request.sign = weChatPayEntity.getSign();

        msgApi.sendReq(request);
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Colors the status bar with the main color and makes the content fit the system windows.
        ImmersionBar.with(this)
                .statusBarColor(R.color.main_color)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every time the fragment resumes, including on return from payment, review or web
        // screens, it reloads from page 1 and re-enables load-more.
        page = 1;
        canLoading = true;
        if(!getArguments().getString("intent_str").equals("0")){
            mPresenter.myOrder(Constants.getInstance().getUserCode(), getArguments().getString("intent_str"), String.valueOf(page), "10");
        }else {
            if(getArguments().getString("intent_str").equals("9") || getArguments().getString("intent_str").equals("10") ||getArguments().getString("intent_str").equals("11")){
                mPresenter.myOrder(Constants.getInstance().getUserCode(), "-1", String.valueOf(page), "10");
            }else {
                mPresenter.myOrder(Constants.getInstance().getUserCode(), "", String.valueOf(page), "10");
            }
        }

    }


    // Parses two fixed date strings with the same pattern as the cancel check and prints their
    // epoch seconds to standard error. Each value stays 0 if parsing throws.
    public void testString2Date(){
        String startDate="2017-08-15";//定义起始日期
        String endDate="2017-08-15";//定义结束日期
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


        int ss=0,ff=0;
        try {
            Date dateStart = sdf.parse(startDate);
            Date datEnd = sdf.parse(endDate);
           ss= (int) (dateStart.getTime()/1000);
            ff= (int) (datEnd.getTime()/1000);

        } catch (Exception e) {

            e.printStackTrace();
        }
        System.err.println(ss);
        System.err.println(ff);


    }
}
