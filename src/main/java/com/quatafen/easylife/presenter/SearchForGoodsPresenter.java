/*
 * Backs a goods search screen with two requests on DataManager's shared instance: a paged search
 * filtered by merchant, category and title, and adding an item to a member's cart. Both use the
 * same chain (view lifecycle binding, then RxUtils.rxScheduler, then RxUtils.handleEvent) and a
 * BaseObserver registered through addRxSubscribe, which forwards each result to the view method of
 * the same name.
 */
package com.quatafen.easylife.presenter;

import com.quatafen.easylife.bean.response.SearchForGoodsEntity;
import com.quatafen.easylife.contract.SearchForGoodsContract;
import com.quatafen.easylife.model.DataManager;
import com.quatafen.easylife.util.RxUtils;
import com.quatafen.mvp.base.BaseObserver;
import com.quatafen.mvp.presenter.BasePresenter;

import java.util.List;

public class SearchForGoodsPresenter extends BasePresenter<SearchForGoodsContract.View> implements SearchForGoodsContract.Presenter {
    /**
     * startIndex and pageSize are Strings passed through untouched, so any conversion or range
     * check happens outside this presenter; each call is a separate request and does not cancel an
     * earlier page's subscription here.
     */
    @Override
    public void searchForGoods(String merchantId, String categoryId, String startIndex, String pageSize, String title) {
        addRxSubscribe(DataManager.getInstance().searchForGoods(merchantId, categoryId, startIndex, pageSize, title)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<List<SearchForGoodsEntity>>(mView) {
                    @Override
                    public void onNext(List<SearchForGoodsEntity> result) {
                        super.onNext(result);
                        mView.searchForGoods(result);
                    }
                }));
    }

    /**
     * itemNum is forwarded as text, and the view receives the String result of the add through
     * cartAdd.
     */
    @Override
    public void cartAdd(String memberId, String merchantId, String itemId, String itemNum) {
        addRxSubscribe(DataManager.getInstance().cartAdd(memberId, merchantId, itemId, itemNum)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<String>(mView) {
                    @Override
                    public void onNext(String result) {
                        super.onNext(result);
                        mView.cartAdd(result);
                    }
                }));
    }


}
