/*
 * Drives a cart screen: it loads a member's cart for a merchant, changes an item's quantity or
 * removes it, and fetches the cart count, each through one server call. Every method binds a
 * DataManager Observable to the view's lifecycle provider, applies RxUtils.rxScheduler() and
 * RxUtils.handleEvent(), and forwards the payload from a BaseObserver to a view callback. The
 * presenter keeps no state, so replies reach the view in whatever order the requests finish.
 */
package com.quatafen.easylife.presenter;

import com.quatafen.easylife.bean.response.CartGoodsEntity;
import com.quatafen.easylife.contract.CartContract;
import com.quatafen.easylife.model.DataManager;
import com.quatafen.easylife.util.RxUtils;
import com.quatafen.mvp.base.BaseObserver;
import com.quatafen.mvp.presenter.BasePresenter;

import java.util.List;

public class CartPresenter extends BasePresenter<CartContract.View> implements CartContract.Presenter {


    @Override
    public void cartList(String memberId, String merchantId) {
        // The view receives the List of CartGoodsEntity that handleEvent emits for this member and
        // merchant.
        addRxSubscribe(DataManager.getInstance().cartList(memberId, merchantId)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<List<CartGoodsEntity>>(mView) {
                    @Override
                    public void onNext(List<CartGoodsEntity> s) {
                        super.onNext(s);
                        mView.cartList(s);
                    }
                }));
    }

    @Override
    public void cartAdd(String memberId, String merchantId, String itemId, String num) {
        // An item is identified by the member, merchant and item id together, and the quantity is
        // sent as a String.
        addRxSubscribe(DataManager.getInstance().cartAdd(memberId, merchantId, itemId, num)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<String>(mView) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        mView.cartAdd(s);
                    }
                }));
    }

    @Override
    public void cartReduce(String memberId, String merchantId, String itemId, String num) {
        // Takes the same four arguments as cartAdd and reports to the view's cartReduce callback.
        addRxSubscribe(DataManager.getInstance().cartReduce(memberId, merchantId, itemId, num)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<String>(mView) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        mView.cartReduce(s);
                    }
                }));
    }

    @Override
    public void cartRemove(String memberId, String merchantId, String itemId) {
        // Removal takes no quantity, and its reply goes through the view's cartReduce callback,
        // the same one cartReduce uses, so the view cannot tell the two replies apart by callback.
        addRxSubscribe(DataManager.getInstance().cartRemove(memberId, merchantId, itemId)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<String>(mView) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        mView.cartReduce(s);
                    }
                }));
    }

    @Override
    public void cartNum(String memberId, String merchantId) {
        // The count arrives as a String; the view must parse it if it needs a number.
        addRxSubscribe(DataManager.getInstance().cartNum(memberId, merchantId)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<String>(mView) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        mView.cartNum(s);
                    }
                }));
    }
}
