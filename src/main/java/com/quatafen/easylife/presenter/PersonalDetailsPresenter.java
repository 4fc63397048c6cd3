/*
 * Fetches a member's personal details by memberId and passes the PersonalDetailsEntity to the
 * view. The request is bound to the view's lifecycle provider and wrapped by the RxUtils
 * transformers before subscription.
 */
package com.quatafen.easylife.presenter;

import com.quatafen.easylife.bean.response.PersonalDetailsEntity;
import com.quatafen.easylife.contract.PersonalDetailsContract;
import com.quatafen.easylife.model.DataManager;
import com.quatafen.easylife.util.RxUtils;
import com.quatafen.mvp.base.BaseObserver;
import com.quatafen.mvp.presenter.BasePresenter;

public class PersonalDetailsPresenter extends BasePresenter<PersonalDetailsContract.View> implements PersonalDetailsContract.Presenter {

    @Override
    public void personalDetails(String memberId) {
        // memberId is not checked here, and mView.personalDetails is called only from onNext,
        // never from an error path in this class.
        addRxSubscribe(DataManager.getInstance()
                .personalDetails(memberId)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<PersonalDetailsEntity>(mView) {
                    @Override
                    public void onNext(PersonalDetailsEntity personalDetailsEntity) {
                        super.onNext(personalDetailsEntity);
                        mView.personalDetails(personalDetailsEntity);
                    }
                })
        );
    }
}
