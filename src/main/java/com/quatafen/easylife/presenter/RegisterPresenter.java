/*
 * Validates registration input, requests a phone verification code, and registers accounts either
 * by phone or with WeChat profile data, reporting replies to the view. register, wxRegister and
 * sendCode check their fields in a fixed order, show a toast for the first failure and return
 * without a request. Only when every check passes is a DataManager observable bound to the view's
 * lifecycle provider, passed through the RxUtils transformers and subscribed. register and
 * wxRegister both end in mView.registerSuccess with the server's string reply.
 */
package com.quatafen.easylife.presenter;

import android.widget.TextView;

import com.quatafen.easylife.R;
import com.quatafen.easylife.bean.response.PhoneCodeEntity;
import com.quatafen.easylife.contract.RegisterContract;
import com.quatafen.easylife.model.DataManager;
import com.quatafen.easylife.util.RxUtils;
import com.quatafen.easylife.widget.TimerCountDown;
import com.quatafen.mvp.base.BaseObserver;
import com.quatafen.mvp.presenter.BasePresenter;
import com.quatafen.mvp.utils.RegularUtils;
import com.quatafen.mvp.utils.StringUtils;

/**
 * 注册
 */
public class RegisterPresenter extends BasePresenter<RegisterContract.View> implements RegisterContract.Presenter {
    private TimerCountDown timer;

    @Override
    public void register(String phone, String password, String verificationCode,String inviteCode) {
        // The checks run in this order: phone empty, phone format, verification code empty, then
        // password length. A form with an empty phone and an empty code reports only the phone.
        if (StringUtils.isEmpty(phone)) {
            mView.toastInfo(mView.getCtx().getString(R.string.register_please_input_phone_number));
        } else if (RegularUtils.isNotPhone(phone)) {
            mView.toastInfo(mView.getCtx().getString(R.string.login_account_error));
        } else if (StringUtils.isEmpty(verificationCode)) {
            mView.toastInfo(mView.getCtx().getString(R.string.hint_verification_code));
        } else if (StringUtils.isEmpty(password) || password.length() < 6 || password.length() > 16) {
            mView.toastInfo(mView.getCtx().getString(R.string.hint_new_psd));
        }
        else {
            addRxSubscribe(DataManager.getInstance()
                    .register(phone, password, verificationCode,inviteCode)
                    .compose(mView.getProvider().bindToLifecycle())
                    .compose(RxUtils.rxScheduler())
                    .compose(RxUtils.handleEvent())
                    .subscribeWith(new BaseObserver<String>(mView) {
                        @Override
                        public void onNext(String s) {
                            super.onNext(s);
                            mView.registerSuccess(s);
                        }
                    })
            );
        }
    }

    @Override
    public void wxRegister(String phone, String password, String identifyCode, String inviteCode, String nickName, String portrait, String openid) {
        // These are the same checks in the same order as register, applied to identifyCode.
        // nickName, portrait and openid go to the request unchecked.
        if (StringUtils.isEmpty(phone)) {
            mView.toastInfo(mView.getCtx().getString(R.string.register_please_input_phone_number));
        } else if (RegularUtils.isNotPhone(phone)) {
            mView.toastInfo(mView.getCtx().getString(R.string.login_account_error));
        } else if (StringUtils.isEmpty(identifyCode)) {
            mView.toastInfo(mView.getCtx().getString(R.string.hint_verification_code));
        } else if (StringUtils.isEmpty(password) || password.length() < 6 || password.length() > 16) {
            mView.toastInfo(mView.getCtx().getString(R.string.hint_new_psd));
        }
        else {
            addRxSubscribe(DataManager.getInstance()
                    .wxRegister(phone, password, identifyCode, inviteCode, nickName, portrait, openid)
                    .compose(mView.getProvider().bindToLifecycle())
                    .compose(RxUtils.rxScheduler())
                    .compose(RxUtils.handleEvent())
                    .subscribeWith(new BaseObserver<String>(mView) {
                        @Override
                        public void onNext(String s) {
                            super.onNext(s);
                            // WeChat registration reports through registerSuccess, the same
                            // callback as phone registration, so the view cannot tell from the
                            // callback which path produced the reply.
                            mView.registerSuccess(s);
                        }
                    })
            );
        }
    }

    @Override
    public void register2(String phone, String password, String verificationCode, String inviteCode, String nickName, String portrait, String openid) {

    }

    @Override
    public void sendCode(String phone, TextView textView) {
        // Only the phone is validated before the code request, and the PhoneCodeEntity reply goes
        // to mView.sendSuccess.
        if (StringUtils.isEmpty(phone)) {
            mView.toastInfo(mView.getCtx().getString(R.string.register_please_input_phone_number));
        }else if (RegularUtils.isNotPhone(phone)) {
            mView.toastInfo(mView.getCtx().getString(R.string.login_account_error));
        } else {
            addRxSubscribe(DataManager.getInstance()
                    .sendCode(phone)
                    .compose(mView.getProvider().bindToLifecycle())
                    .compose(RxUtils.rxScheduler())
                    .compose(RxUtils.handleEvent())
                    .subscribeWith(new BaseObserver<PhoneCodeEntity>(mView) {
                        @Override
                        public void onNext(PhoneCodeEntity s) {
                            super.onNext(s);
                            mView.sendSuccess(s);
                        }
                    }));
        }
    }

    @Override
    public void sendCode1(String phone) {

    }

}
