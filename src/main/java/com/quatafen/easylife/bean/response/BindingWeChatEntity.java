package com.quatafen.easylife.bean.response;

/**
 * 绑定微信: request body that links a member to a WeChat openid and portrait.
 */
public class BindingWeChatEntity {

    /**
     * Setters only; the fields are read when the body is serialized, so their names are part of
     * the request.
     */
    private String memberId;
    private String portrait;
    private String openid;

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
