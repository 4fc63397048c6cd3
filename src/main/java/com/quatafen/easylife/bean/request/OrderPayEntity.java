package com.quatafen.easylife.bean.request;

import java.util.List;

/**
 * 下单支付: request body that places an order and starts its payment. paymentType is "AliPay" or
 * "WeChat"; distribution is "1" for pickup at a site (addressId is the site id) and "2" for home
 * delivery (addressId is the address id).
 */
public class OrderPayEntity {

    /**
     * Setters only: the fields can be read only by reflection when the body is serialized, so
     * their names must stay as they are.
     */
    private String payment;
    private String paymentType;
    /**
     * Amounts travel as strings; nothing here checks that they parse as numbers.
     */
    private String postage;
    private String distribution;
    private String merchantId;
    private String memberId;
    private String addressId;
    /**
     * One entry per ordered cart line.
     */
    private List<OrderDetailBean> orderDetail;

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setPostage(String postage) {
        this.postage = postage;
    }

    public void setDistribution(String distribution) {
        this.distribution = distribution;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setOrderDetail(List<OrderDetailBean> orderDetail) {
        this.orderDetail = orderDetail;
    }

    /**
     * 订单商品: values copied from the cart line.
     */
    public static class OrderDetailBean {

        /**
         * Setters only, like the outer class; the field names travel with the body.
         */
        private String itemId;
        private String name;
        private String num;
        private String price;
        private String totle;

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setTotle(String totle) {
            this.totle = totle;
        }
    }
}
