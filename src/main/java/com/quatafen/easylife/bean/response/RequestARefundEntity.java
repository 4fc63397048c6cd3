/*
 * Holds the return record of an order as delivered to `RequestARefundContract.View.refundForm`. It
 * has the return's own id, the order id, the cause, an image value and the goods lines being
 * returned.
 */
package com.quatafen.easylife.bean.response;

import java.util.List;

/**
 * 退款单: the return record of an order, with the goods lines being returned.
 */
public class RequestARefundEntity {

    private String returnId;
    private String orderId;
    private String returnCause;
    /**
     * This is one string for the whole return, not a list, even though the form has several photo
     * slots.
     */
    private String image;
    private List<DetailListBean> detailList;

    public String getReturnId() {
        return returnId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getReturnCause() {
        return returnCause;
    }

    public String getImage() {
        return image;
    }

    public List<DetailListBean> getDetailList() {
        return detailList;
    }

    /**
     * 退款商品
     */
    public static class DetailListBean {

        /**
         * Unlike `OrderEvaluationEntity.OrderDetailBean`, every value on a line here is a string.
         * This includes quantity, unit price and line total, so they need parsing before they can
         * be compared with the numeric detail lines.
         */
        private String itemId;
        private String name;
        private String num;
        private String price;
        private String totle;

        public String getItemId() {
            return itemId;
        }

        public String getName() {
            return name;
        }

        public String getNum() {
            return num;
        }

        public String getPrice() {
            return price;
        }

        public String getTotle() {
            return totle;
        }
    }
}
