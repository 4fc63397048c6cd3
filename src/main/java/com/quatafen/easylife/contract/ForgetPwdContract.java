/*
 * Resets a password with phone, code and new password. It also sends the verification code that
 * the reset needs first.
 */
package com.quatafen.easylife.contract;

import android.widget.TextView;

import com.quatafen.easylife.bean.response.PhoneCodeEntity;
import com.quatafen.mvp.view.BaseView;

/**
 * 忘记密码
 */
public interface ForgetPwdContract {
    interface View extends BaseView {
        void forgetPwd(String s);

        /**
         * Receives a `PhoneCodeEntity` whose `isRegister` says whether the phone is already
         * registered.
         */
        void sendSuccess(PhoneCodeEntity phoneCode);
    }

    interface Presenter {
        void forgetPwd(String phone, String identifycode, String password);

        /**
         * Hands a `TextView` to the presenter along with the phone number, so the presenter works
         * on that widget directly.
         */
        void sendCode(String phone, TextView textView);
    }
}
