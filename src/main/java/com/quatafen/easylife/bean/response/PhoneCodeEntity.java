package com.quatafen.easylife.bean.response;

/**
 * 验证码: result of sending a verification code; isRegister is "Y" when the phone is already
 * registered and "N" when it is not.
 */
public class PhoneCodeEntity {

    private String isRegister;

    /**
     * May be null, so test with "Y".equals rather than calling equals on this value.
     */
    public String getIsRegister() {
        return isRegister;
    }
}
