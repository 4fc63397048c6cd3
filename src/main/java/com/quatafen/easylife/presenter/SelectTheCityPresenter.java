/*
 * Fetches the list of selectable cities from DataManager's shared instance and passes it to the
 * view's selectTheCity callback, using the same lifecycle, scheduler and event transformers as the
 * other presenters.
 */
package com.quatafen.easylife.presenter;

import com.quatafen.easylife.bean.response.SelectTheCityEntity;
import com.quatafen.easylife.contract.SelectTheCityContract;
import com.quatafen.easylife.model.DataManager;
import com.quatafen.easylife.util.RxUtils;
import com.quatafen.mvp.base.BaseObserver;
import com.quatafen.mvp.presenter.BasePresenter;

import java.util.List;

public class SelectTheCityPresenter extends BasePresenter<SelectTheCityContract.View> implements SelectTheCityContract.Presenter {
    @Override
    public void selectTheCity() {
        // Each call starts a new request and registers another subscription through
        // addRxSubscribe; repeated calls are not merged, so the view may receive the list more
        // than once.
        addRxSubscribe(DataManager.getInstance().selectTheCity()
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<List<SelectTheCityEntity>>(mView) {
                    @Override
                    public void onNext(List<SelectTheCityEntity> result) {
                        super.onNext(result);
                        mView.selectTheCity(result);
                    }
                }));
    }
}
