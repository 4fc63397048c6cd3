/*
 * Assembles request payloads for the server. It either fills a form map whose keys are the
 * parameter names the requests send, or fills a request entity through its setters. The singleton
 * holds no state, so every call returns a fresh object built only from its arguments. The three
 * WeChat registration variants share one key set: wxRegister delegates to register2, which extends
 * register's map.
 */
package com.quatafen.easylife.model;

import com.quatafen.easylife.bean.request.OrderPayEntity;
import com.quatafen.easylife.bean.request.ReturnOrderEntity;
import com.quatafen.easylife.bean.response.BindingWeChatEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 请求参数组装类; every key is named as the parameter it carries
 */
public class PacketManager {

    private static class PacketManagerHolder {
        private static final PacketManager INSTANCE = new PacketManager();
    }

    public static PacketManager getInstance() {
        return PacketManagerHolder.INSTANCE;
    }

    private PacketManager() {
    }

    /** 注册 */
    public Map<String, String> register(String phone, String password, String verificationCode, String inviteCode) {
        // A new HashMap per call, so callers may add keys, as register2 does; a null argument is
        // kept as a null value rather than dropped.
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("password", password);
        map.put("verificationCode", verificationCode);
        map.put("inviteCode", inviteCode);
        return map;
    }

    /** 微信注册并保存 */
    public Map<String, String> register2(String phone, String password, String verificationCode, String inviteCode,
                                         String nickName, String portrait, String openid) {
        // Starts from register's four keys (phone, password, verificationCode, inviteCode) and
        // adds three more, so the request carries seven keys.
        Map<String, String> map = register(phone, password, verificationCode, inviteCode);
        map.put("nickName", nickName);
        map.put("portrait", portrait);
        map.put("openid", openid);
        return map;
    }

    /** 微信注册 */
    public Map<String, String> wxRegister(String phone, String password, String verificationCode, String inviteCode,
                                          String nickName, String portrait, String openid) {
        // Yields exactly the same map as register2 for the same arguments.
        return register2(phone, password, verificationCode, inviteCode, nickName, portrait, openid);
    }

    /** 忘记密码 */
    public Map<String, String> forgetPwd(String phone, String identifycode, String password) {
        Map<String, String> map = new HashMap<>();
        // The code key here is spelled "identifycode", unlike register's "verificationCode"; each
        // request keeps its own spelling.
        map.put("phone", phone);
        map.put("identifycode", identifycode);
        map.put("password", password);
        return map;
    }

    /** 购物车加减 */
    public Map<String, String> cartAdd(String memberId, String merchantId, String itemId, String num) {
        Map<String, String> map = new HashMap<>();
        map.put("memberId", memberId);
        map.put("merchantId", merchantId);
        map.put("itemId", itemId);
        // num is stored as given; this code neither parses nor checks it.
        map.put("num", num);
        return map;
    }

    /** 下单 */
    public OrderPayEntity orderPay(String payment, String paymentType, String postage, String distribution,
                                   String merchantId, String memberId, String addressId,
                                   ArrayList<OrderPayEntity.OrderDetailBean> order) {
        // Unlike the map builders, this fills an entity object, so the request sends its fields
        // rather than form keys.
        OrderPayEntity entity = new OrderPayEntity();
        entity.setPayment(payment);
        entity.setPaymentType(paymentType);
        entity.setPostage(postage);
        entity.setDistribution(distribution);
        entity.setMerchantId(merchantId);
        entity.setMemberId(memberId);
        entity.setAddressId(addressId);
        entity.setOrderDetail(order);
        return entity;
    }

    /** 绑定微信 */
    public BindingWeChatEntity bindingWeChat(String memberId, String portrait, String openid) {
        // Takes only the member, portrait and openid, without the nickname that the registration
        // maps carry.
        BindingWeChatEntity entity = new BindingWeChatEntity();
        entity.setMemberId(memberId);
        entity.setPortrait(portrait);
        entity.setOpenid(openid);
        return entity;
    }

    /** 申请退款 */
    public ReturnOrderEntity returnOrder(String memberId, String returnCause, String orderId, String image,
                                         ArrayList<ReturnOrderEntity.DetailListBean> detailList) {
        ReturnOrderEntity entity = new ReturnOrderEntity();
        entity.setMemberId(memberId);
        entity.setReturnCause(returnCause);
        entity.setOrderId(orderId);
        entity.setImage(image);
        entity.setDetailList(detailList);
        return entity;
    }

    /** 微信授权换取access_token的查询参数 */
    public Map<String, String> wechatLogin(String appid, String secret, String code, String grant_type) {
        // Keys match the access_token query parameters letter for letter, including the underscore
        // in grant_type.
        Map<String, String> map = new HashMap<>();
        map.put("appid", appid);
        map.put("secret", secret);
        map.put("code", code);
        map.put("grant_type", grant_type);
        return map;
    }
}
