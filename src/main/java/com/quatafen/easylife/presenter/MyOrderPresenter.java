/*
 * Drives the order list screen: it loads a page of orders, reorders, cancels, pays for, removes
 * and fetches details of orders, and adds items to the cart. Every network method follows one
 * pattern: a DataManager observable is bound to the view's lifecycle provider, passed through the
 * RxUtils transformers, and subscribed with a BaseObserver whose onNext forwards the result to the
 * matching mView callback. Payment is split into two requests by payment type. getMyOrderFragment
 * builds one child fragment per order status entry.
 */
package com.quatafen.easylife.presenter;

import androidx.fragment.app.Fragment;

import com.quatafen.easylife.bean.response.CartGoodsEntity;
import com.quatafen.easylife.bean.response.MyOrderEntity;
import com.quatafen.easylife.bean.response.OrderEvaluationEntity;
import com.quatafen.easylife.bean.response.WeChatPayEntity;
import com.quatafen.easylife.contract.MyOrderContract;
import com.quatafen.easylife.fragment.child.OrderChildFragment;
import com.quatafen.easylife.model.DataManager;
import com.quatafen.easylife.util.RxUtils;
import com.quatafen.mvp.base.BaseObserver;
import com.quatafen.mvp.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class MyOrderPresenter extends BasePresenter<MyOrderContract.View> implements MyOrderContract.Presenter {

    @Override
    public void myOrder(String memberId, String status, String startIndex, String pageSize) {
        // Status and paging values are sent as strings exactly as given, and the list of
        // MyOrderEntity reaches mView.myOrder unchanged.
        addRxSubscribe(DataManager.getInstance()
                .myOrder(memberId,status,startIndex,pageSize)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<List<MyOrderEntity>>(mView) {
                    @Override
                    public void onNext(List<MyOrderEntity> s) {
                        super.onNext(s);
                        mView.myOrder(s);
                    }
                })
        );
    }

    @Override
    public void comeBackOneMore(String orderId) {
        // Reordering returns the order's goods as an ArrayList of CartGoodsEntity, which the view
        // receives through comeBackOneMore.
        addRxSubscribe(DataManager.getInstance()
                .comeBackOneMore(orderId)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<ArrayList<CartGoodsEntity>>(mView) {
                    @Override
                    public void onNext(ArrayList<CartGoodsEntity> s) {
                        super.onNext(s);
                        mView.comeBackOneMore(s);
                    }
                })
        );
    }

    @Override
    public void cancelOrder(String orderId) {
        // The cancel reply is a plain string passed to mView.cancelOrder. The presenter holds no
        // fields, so no local order state changes here.
        addRxSubscribe(DataManager.getInstance()
                .cancelOrder(orderId)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<String>(mView) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        mView.cancelOrder(s);
                    }
                })
        );
    }

    @Override
    public void goPay(String orderId, String paymentType) {
        // The match is exact and case-sensitive, and a null paymentType does not throw. "AliPay"
        // uses goPay and yields a String for mView.goPay. Null, "aliPay" or any other value goes
        // to goPay2 and yields a WeChatPayEntity for mView.goPay2.
        if ("AliPay".equals(paymentType)){
            addRxSubscribe(DataManager.getInstance()
                    .goPay(orderId,paymentType)
                    .compose(mView.getProvider().bindToLifecycle())
                    .compose(RxUtils.rxScheduler())
                    .compose(RxUtils.handleEvent())
                    .subscribeWith(new BaseObserver<String>(mView) {
                        @Override
                        public void onNext(String s) {
                            super.onNext(s);
                            mView.goPay(s);
                        }
                    })
            );
        }else {
            addRxSubscribe(DataManager.getInstance()
                    .goPay2(orderId,paymentType)
                    .compose(mView.getProvider().bindToLifecycle())
                    .compose(RxUtils.rxScheduler())
                    .compose(RxUtils.handleEvent())
                    .subscribeWith(new BaseObserver<WeChatPayEntity>(mView) {
                        @Override
                        public void onNext(WeChatPayEntity s) {
                            super.onNext(s);
                            mView.goPay2(s);
                        }
                    })
            );
        }

    }

    @Override
    public void remove(String orderId) {
        // The removal reply string goes to mView.remove. Updating any displayed list is left to
        // the view.
        addRxSubscribe(DataManager.getInstance()
                .remove(orderId)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<String>(mView) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        mView.remove(s);
                    }
                })
        );
    }

    @Override
    public ArrayList<Fragment> getMyOrderFragment(int size, List<MyOrderEntity> entityList) {
        // size must not exceed entityList.size(), or get(i) throws IndexOutOfBoundsException. With
        // size 3, the result holds three OrderChildFragment instances built from the statuses of
        // entries 0, 1 and 2, in that order. A size of 0 or less returns an empty list.
        ArrayList<Fragment> mFragments = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            mFragments.add(OrderChildFragment.newInstance(String.valueOf(entityList.get(i).getStatus())));
        }
        return mFragments;
    }

    @Override
    public void detail(String orderId) {
        // This is the same request and result type as OrderEvaluationPresenter.detail, delivered
        // here to this view's detail method.
        addRxSubscribe(DataManager.getInstance()
                .detail(orderId)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<OrderEvaluationEntity>(mView) {
                    @Override
                    public void onNext(OrderEvaluationEntity s) {
                        super.onNext(s);
                        mView.detail(s);
                    }
                })
        );
    }

    @Override
    public void cartAdd(String memberId, String merchantId, String itemId, String num) {
        // The quantity is passed as a string and the reply string goes to mView.cartAdd.
        addRxSubscribe(DataManager.getInstance()
                .cartAdd(memberId, merchantId, itemId, num)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<String>(mView) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        mView.cartAdd(s);
                    }
                })
        );
    }
}
