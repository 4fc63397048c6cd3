/*
 * Resets a password after checking the phone number, verification code and new password locally,
 * and sends verification codes while running a countdown on a TextView. A validation failure shows
 * a localized toast from the view's context and returns before any request is made. The countdown
 * timer is the only state: it is created on the first successful code send and reused after that.
 */
package com.quatafen.easylife.presenter;

import android.widget.TextView;

import com.quatafen.easylife.R;
import com.quatafen.easylife.bean.response.PhoneCodeEntity;
import com.quatafen.easylife.contract.ForgetPwdContract;
import com.quatafen.easylife.model.DataManager;
import com.quatafen.easylife.util.RxUtils;
import com.quatafen.easylife.widget.TimerCountDown;
import com.quatafen.mvp.base.BaseObserver;
import com.quatafen.mvp.presenter.BasePresenter;
import com.quatafen.mvp.utils.RegularUtils;
import com.quatafen.mvp.utils.StringUtils;

public class ForgetPwdPresenter extends BasePresenter<ForgetPwdContract.View> implements ForgetPwdContract.Presenter {

    /**
     * Created lazily in sendCode's onNext and bound to the TextView given on that first success;
     * later successes restart this same instance, so a different TextView passed later is not
     * used.
     */
    private TimerCountDown timer;

    @Override
    public void forgetPwd(String phone, String identifycode, String password) {
        // Checks run in the order phone present, phone format, code present, password length, and
        // the first failure decides the toast.
        if (StringUtils.isEmpty(phone)) {
            mView.toastInfo(mView.getCtx().getString(R.string.register_please_input_phone_number));
            return;
        }
        if (RegularUtils.isNotPhone(phone)) {
            mView.toastInfo(mView.getCtx().getString(R.string.login_account_error));
            return;
        }

        if (StringUtils.isEmpty(identifycode)) {
            mView.toastInfo(mView.getCtx().getString(R.string.hint_verification_code));
            return;
        }

        // Length must be 6 to 16 inclusive: 5 characters are rejected, 6 and 16 pass, and 17 are
        // rejected. isEmpty is tested first, so the length checks run only when it returns false.
        if (StringUtils.isEmpty(password) || password.length() < 6 || password.length() > 16) {
            mView.toastInfo(mView.getCtx().getString(R.string.hint_new_psd));
            return;
        }
        addRxSubscribe(DataManager.getInstance().forgetPwd(phone, identifycode, password)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<String>(mView) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        mView.forgetPwd(s);
                    }
                }));
    }

    @Override
    public void sendCode(String phone, TextView textView) {
        if (StringUtils.isEmpty(phone)) {
            mView.toastInfo(mView.getCtx().getString(R.string.register_please_input_phone_number));
            return;
        }
        if (RegularUtils.isNotPhone(phone)) {
            mView.toastInfo(mView.getCtx().getString(R.string.login_account_error));
            return;
        }
        addRxSubscribe(DataManager.getInstance().sendCodeVerifyF(phone)
                .compose(mView.getProvider().bindToLifecycle())
                .compose(RxUtils.rxScheduler())
                .compose(RxUtils.handleEvent())
                .subscribeWith(new BaseObserver<PhoneCodeEntity>(mView) {
                    @Override
                    public void onNext(PhoneCodeEntity s) {
                        super.onNext(s);
                        // The countdown starts only once a reply reaches onNext, so an errored
                        // send leaves the timer untouched.
                        if (timer == null) {
                            timer = new TimerCountDown(mView.getCtx(), textView);
                            timer.start();
                        } else {
                            timer.start();
                        }
                        mView.sendSuccess(s);
                    }
                }));
    }
}
