/*
 * Validates login input and, for account or WeChat openid login, subscribes to a DataManager
 * request and reports the resulting UserEntity to the view. Each request observable is passed
 * through a chain of transformers, and its observer is handed to addRxSubscribe from
 * BasePresenter. A failed check shows a toast through mView and sends no request.
 */
package com.quatafen.easylife.presenter;

import com.quatafen.easylife.R;
import com.quatafen.easylife.bean.response.UserEntity;
import com.quatafen.easylife.contract.LoginContract;
import com.quatafen.easylife.model.DataManager;
import com.quatafen.easylife.util.RxUtils;
import com.quatafen.mvp.base.BaseObserver;
import com.quatafen.mvp.presenter.BasePresenter;
import com.quatafen.mvp.utils.RegularUtils;
import com.quatafen.mvp.utils.StringUtils;

/**
 * 登录
 */
public class LoginPresenter extends BasePresenter<LoginContract.View> implements LoginContract.Presenter {

    @Override
    public void login(String phone, String password) {
        // Checks run in order and only the first failure is shown, so an empty phone is reported
        // before its format is ever tested.
        if (StringUtils.isEmpty(phone)) {
            mView.toastInfo(mView.getCtx().getString(R.string.register_please_input_phone_number));
        } else if (RegularUtils.isNotPhone(phone)) {
            mView.toastInfo(mView.getCtx().getString(R.string.login_account_error));
        } else if (StringUtils.isEmpty(password) || password.length() < 6 || password.length() > 16) {
            mView.toastInfo(mView.getCtx().getString(R.string.hint_new_psd));
        }
        else {
            // subscribeWith returns the observer it is given, so the value handed to
            // addRxSubscribe is this BaseObserver.
            addRxSubscribe(DataManager.getInstance()
                    .login(phone, password)
                    .compose(mView.getProvider().bindToLifecycle())
                    .compose(RxUtils.rxScheduler())
                    .compose(RxUtils.handleEvent())
                    .subscribeWith(new BaseObserver<UserEntity>(mView) {
                        @Override
                        public void onNext(UserEntity userEntity) {
                            // BaseObserver's onNext runs before the view callback, keeping its
                            // handling ahead of loginSuccess.
                            super.onNext(userEntity);
                            mView.loginSuccess(userEntity);
                        }
                    })
            );
        }
    }

    @Override
    public void wxLogin(String openid) {
        // Unlike login, this chain does not bind to the view's lifecycle provider, and the openid
        // is sent without any check.
        addRxSubscribe(DataManager.getInstance()
                .wxLogin(openid)
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<UserEntity>(mView) {
                    @Override
                    public void onNext(UserEntity userEntity) {
                        super.onNext(userEntity);
                        mView.wxLoginSuccess(userEntity);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // On any error the view still gets wxLoginSuccess, here with a freshly
                        // constructed UserEntity, so the view has to tell a failed lookup from a
                        // real user by the entity's contents.
                        mView.wxLoginSuccess(new UserEntity());
                    }
                })
        );
    }
}
