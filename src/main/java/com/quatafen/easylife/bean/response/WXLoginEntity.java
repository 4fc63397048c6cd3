/*
 * Holds the token reply of WeChat's OAuth access-token call, which `WXLoginContract.View.success`
 * receives. The field and getter names keep the reply's underscore keys.
 */
package com.quatafen.easylife.bean.response;

/**
 * 微信授权: reply of WeChat's /sns/oauth2/access_token, read as is (no BaseResponse wrapper).
 */
public class WXLoginEntity {

    private String access_token;
    /**
     * The lifetime of `access_token`, counted in seconds under WeChat's OAuth rules. It is the
     * only non-string field.
     */
    private int expires_in;
    private String refresh_token;
    private String openid;
    private String scope;
    private String unionid;

    public String getAccess_token() {
        return access_token;
    }

    public int getExpires_in() {
        return expires_in;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getOpenid() {
        return openid;
    }

    public String getScope() {
        return scope;
    }

    public String getUnionid() {
        return unionid;
    }
}
