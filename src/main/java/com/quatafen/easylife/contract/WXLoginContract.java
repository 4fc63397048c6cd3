/*
 * Handles WeChat sign-in: exchanging an authorization code for tokens, having the server look up
 * the WeChat profile from a code, and binding WeChat to a member.
 */
package com.quatafen.easylife.contract;

import com.quatafen.easylife.bean.response.WXLoginEntity;
import com.quatafen.easylife.bean.response.WXUserEntity;
import com.quatafen.mvp.view.BaseView;

/**
 * 微信登录及绑定
 */
public interface WXLoginContract {
    interface View extends BaseView {
        void success(WXLoginEntity wxLoginEntity);

        void wxGetLogin(WXUserEntity wxUserEntity);

        void bindingWeChat(String s);
    }

    interface Presenter {
        /**
         * The app id, secret, code and grant type are all passed by the caller. The reply comes
         * back as a `WXLoginEntity` without the usual response wrapper.
         */
        void WXLogin(String appid, String secret, String code, String grant_type);

        /**
         * Sends only the code, and the `WXUserEntity` returned holds openid, nickname and avatar.
         */
        void wxGetLogin(String code);

        void bindingWeChat(String memberId, String portrait, String openid);
    }
}
