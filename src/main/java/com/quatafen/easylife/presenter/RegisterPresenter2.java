/*
 * Registers with WeChat profile data and requests a verification code through sendCode1, passing
 * results to a RegisterContract2 view. Unlike RegisterPresenter, neither request checks its input
 * first.
 */
package com.quatafen.easylife.presenter;

import android.widget.TextView;

import com.quatafen.easylife.bean.response.PhoneCodeEntity;
import com.quatafen.easylife.bean.response.UserEntity;
import com.quatafen.easylife.contract.RegisterContract2;
import com.quatafen.easylife.model.DataManager;
import com.quatafen.easylife.util.RxUtils;
import com.quatafen.mvp.base.BaseObserver;
import com.quatafen.mvp.presenter.BasePresenter;

/**
 * 注册
 */
public class RegisterPresenter2 extends BasePresenter<RegisterContract2.View> implements RegisterContract2.Presenter {
    @Override
    public void register2(String phone, String password, String verificationCode, String inviteCode, String nickName, String portrait, String openid) {
        // Arguments go to DataManager.register2 without validation, so an empty phone or a short
        // password still reaches the request. The reply is a UserEntity, not the String that
        // RegisterPresenter passes to registerSuccess.
        addRxSubscribe(DataManager.getInstance()
                .register2(phone, password, verificationCode,inviteCode,nickName,portrait,openid)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<UserEntity>(mView) {
                    @Override
                    public void onNext(UserEntity s) {
                        super.onNext(s);
                        mView.registerSuccess(s);
                    }
                })
        );

    }

    @Override
    public void wxRegister(String phone, String password, String identifyCode, String inviteCode, String nickName, String portrait, String openid) {
    }

    @Override
    public void sendCode(String phone, TextView textView) {
    }

    @Override
    public void sendCode1(String phone) {
        // The phone number is sent unchecked through sendCode1. The PhoneCodeEntity reply goes to
        // mView.sendCode1, not to sendSuccess as in RegisterPresenter.sendCode.
        addRxSubscribe(DataManager.getInstance()
                .sendCode1(phone)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<PhoneCodeEntity>(mView) {
                    @Override
                    public void onNext(PhoneCodeEntity s) {
                        super.onNext(s);
                        mView.sendCode1(s);
                    }
                }));
    }

}
