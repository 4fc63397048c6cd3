package com.quatafen.easylife.bean.response;

/**
 * 微信用户: WeChat profile the server looks up from an authorization code.
 */
public class WXUserEntity {

    /**
     * Field names match the reply keys, so renaming them leaves the fields unset.
     */
    private String openid;
    private String nickname;
    private String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
