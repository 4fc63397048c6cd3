package com.quatafen.easylife.constant;

import com.quatafen.easylife.bean.response.UserEntity;

/**
 * 全局常量及运行时共享数据
 */
public class Constants {

    // Server address (no trailing slash) for the API and the web pages; tests set "easylife.host" first.
    public static final String HOST = System.getProperty("easylife.host", "http://127.0.0.1:8080");

    /**
     * Set before a WeChat sign-in request so the reply handler knows it came from the login screen.
     */
    public static boolean weChatSignIn = false;

    /**
     * The holder class is initialised only on the first getInstance call. Class initialisation
     * runs once, so every caller gets the same instance.
     */
    private static class ConstantsHolder {
        private static final Constants INSTANCE = new Constants();
    }

    public static Constants getInstance() {
        return ConstantsHolder.INSTANCE;
    }

    /**
     * Private, so the holder's INSTANCE is the only object of this class.
     */
    private Constants() {
    }

    /** 用户id, "" when not logged in */
    private String userCode = "";
    private UserEntity userEntity;
    /** 当前门店 */
    private String merchantId = "";
    /**
     * Starts as "" like merchantId. Set both together when the store changes so they stay in step.
     */
    private String merchantName = "";
    /** 起送金额 */
    private String upToSend = "0";
    /** merchant the cart selection belongs to */
    private String cartMerchantId = "";
    /** one-shot request to reset the cart selection; non-empty means reset */
    private String cartReset = "";
    /** set when a WeChat payment is started from the order list */
    private boolean wxOrderPay = false;

    /**
     * Starts as "" rather than null. Test it with isEmpty to see whether a user is logged in.
     */
    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setUserEntity(UserEntity userEntity) {
        this.userEntity = userEntity;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    /**
     * A String starting at "0". Parse it before comparing with a cart total.
     */
    public String getUpToSend() {
        return upToSend;
    }

    public void setUpToSend(String upToSend) {
        this.upToSend = upToSend;
    }

    /**
     * Comparing it with getMerchantId shows whether the cart selection belongs to the current
     * store.
     */
    public String getCartMerchantId() {
        return cartMerchantId;
    }

    public void setCartMerchantId(String cartMerchantId) {
        this.cartMerchantId = cartMerchantId;
    }

    /**
     * Reading does not clear the request. Call setCartReset("") once it is handled, or the reset
     * repeats.
     */
    public String getCartReset() {
        return cartReset;
    }

    public void setCartReset(String cartReset) {
        this.cartReset = cartReset;
    }

    public void setWxOrderPay(boolean wxOrderPay) {
        this.wxOrderPay = wxOrderPay;
    }
}
