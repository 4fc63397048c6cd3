/*
 * Requests the user agreement text from DataManager's shared instance and gives the String result
 * to the view's userAgreement callback.
 */
package com.quatafen.easylife.presenter;

import com.quatafen.easylife.contract.UserAgreementContract;
import com.quatafen.easylife.model.DataManager;
import com.quatafen.easylife.util.RxUtils;
import com.quatafen.mvp.base.BaseObserver;
import com.quatafen.mvp.presenter.BasePresenter;

public class UserAgreementPresenter extends BasePresenter<UserAgreementContract.View> implements UserAgreementContract.Presenter {


    /**
     * The chain reads the view's lifecycle provider while it is built, so mView has to be set
     * before this is called; the value passes through RxUtils.handleEvent before it reaches the
     * observer.
     */
    @Override
    public void userAgreement() {
        addRxSubscribe(DataManager.getInstance().userAgreement()
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<String>(mView) {
                    @Override
                    public void onNext(String result) {
                        super.onNext(result);
                        mView.userAgreement(result);
                    }
                }));
    }
}
