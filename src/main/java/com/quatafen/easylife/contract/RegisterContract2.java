/*
 * Registers or binds a phone for a WeChat user. Unlike `RegisterContract`, this `View` gets a
 * `UserEntity` on success.
 */
package com.quatafen.easylife.contract;

import android.widget.TextView;

import com.quatafen.easylife.bean.response.PhoneCodeEntity;
import com.quatafen.easylife.bean.response.UserEntity;
import com.quatafen.mvp.view.BaseView;

/**
 * 注册（微信绑定手机号）
 */
public interface RegisterContract2 {
    interface View extends BaseView {
        void registerSuccess(UserEntity userEntity);

        /**
         * Here the send result is plain text. The `PhoneCodeEntity` arrives through the separate
         * `sendCode1` callback instead.
         */
        void sendSuccess(String s);

        /**
         * The entity's `isRegister` flag says whether the phone already has an account.
         */
        void sendCode1(PhoneCodeEntity phoneCode);
    }

    interface Presenter {
        void register2(String phone, String password, String verificationCode, String inviteCode, String nickName, String portrait, String openid);

        void wxRegister(String phone, String password, String identifyCode, String inviteCode, String nickName, String portrait, String openid);

        void sendCode(String phone, TextView textView);

        void sendCode1(String phone);
    }
}
