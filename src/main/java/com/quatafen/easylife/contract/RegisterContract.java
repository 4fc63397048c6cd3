/*
 * Defines registration with three variants: plain, WeChat-linked and `register2`, where the last
 * two also carry nickname, portrait and openid. Code sending comes in two forms, one that takes a
 * `TextView`.
 */
package com.quatafen.easylife.contract;

import android.widget.TextView;

import com.quatafen.easylife.bean.response.PhoneCodeEntity;
import com.quatafen.mvp.view.BaseView;

/**
 * 注册
 */
public interface RegisterContract {
    /**
     * Only two callbacks serve all five requests, and both registration results arrive as text.
     */
    interface View extends BaseView {
        void registerSuccess(String s);

        void sendSuccess(PhoneCodeEntity phoneCode);
    }

    interface Presenter {
        void register(String phone, String password, String verificationCode, String inviteCode);

        void wxRegister(String phone, String password, String identifyCode, String inviteCode, String nickName, String portrait, String openid);

        void register2(String phone, String password, String verificationCode, String inviteCode, String nickName, String portrait, String openid);

        void sendCode(String phone, TextView textView);

        /**
         * Unlike `sendCode`, this form takes only the phone number.
         */
        void sendCode1(String phone);
    }
}
