/*
 * Carries the member's profile as read-only values: nickname, phone, portrait and invite code.
 * `PersonalDetailsContract` and `CancelOrderContract` deliver it to their views.
 */
package com.quatafen.easylife.bean.response;

/**
 * 个人资料
 */
public class PersonalDetailsEntity {

    private String nickName;
    private String phone;
    private String portrait;
    private String inviteCode;

    public String getNickName() {
        return nickName;
    }

    public String getPhone() {
        return phone;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getInviteCode() {
        return inviteCode;
    }
}
