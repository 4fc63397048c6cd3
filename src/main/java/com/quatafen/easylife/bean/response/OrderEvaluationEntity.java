package com.quatafen.easylife.bean.response;

import java.util.List;

/**
 * 订单详情: the goods of one order, used for evaluation, refunds and ordering again.
 */
public class OrderEvaluationEntity {

    private List<OrderDetailBean> orderDetail;

    public List<OrderDetailBean> getOrderDetail() {
        return orderDetail;
    }

    /**
     * 订单商品: num is changed locally on the refund screen.
     */
    public static class OrderDetailBean {

        /**
         * Held as an int, while cartAdd takes itemId as a String, so convert it when ordering
         * again.
         */
        private int itemId;
        private String name;
        private String specification;
        private double price;
        private int num;
        /**
         * Line total as sent by the server. setNum does not update it, so after a local change it
         * no longer equals price times num.
         */
        private double totle;
        private String imgUrl;
        /**
         * Local selection state on the refund screen; not sent by the server.
         */
        private boolean check;

        public int getItemId() {
            return itemId;
        }

        public String getName() {
            return name;
        }

        public String getSpecification() {
            return specification;
        }

        public double getPrice() {
            return price;
        }

        public int getNum() {
            return num;
        }

        /**
         * Only the stored count changes; nothing here sends it to the server or recomputes totle.
         */
        public void setNum(int num) {
            this.num = num;
        }

        public double getTotle() {
            return totle;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
