/*
 * Holds one order from the order list: its id and code, creation time, total, status and goods
 * lines, which `MyOrderContract.View.myOrder` receives as a list. The fields have only getters, so
 * they are filled from outside the class rather than through setters.
 */
package com.quatafen.easylife.bean.response;

import java.util.List;

/**
 * 我的订单: one order of the order lists. status runs from 1 to 11 (1 待付款 ... 11 退款失败).
 */
public class MyOrderEntity {

    private int orderId;
    private String orderCode;
    /**
     * "yyyy-MM-dd HH:mm:ss"
     */
    private String createDate;
    private double total;
    private int status;
    /**
     * Each line carries only a quantity and an image URL, which is enough for a thumbnail row. The
     * getter returns this list itself, or null if the reply has none.
     */
    private List<OrderDetailBean> orderDetail;

    public int getOrderId() {
        return orderId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getCreateDate() {
        return createDate;
    }

    public double getTotal() {
        return total;
    }

    public int getStatus() {
        return status;
    }

    public List<OrderDetailBean> getOrderDetail() {
        return orderDetail;
    }

    /**
     * 订单商品
     */
    public static class OrderDetailBean {

        private int num;
        private String imgUrl;

        public int getNum() {
            return num;
        }

        public String getImgUrl() {
            return imgUrl;
        }
    }
}
