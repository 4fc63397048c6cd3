package com.quatafen.easylife.bean.response;

/**
 * 用户: the logged-in member. An empty instance (null memberId) stands for "no bound member".
 */
public class UserEntity {

    private String memberId;

    /**
     * Null both for an empty instance and when the reply lacks the field, so test it before use.
     */
    public String getMemberId() {
        return memberId;
    }
}
