/*
 * Setters fill the refund request: the member, the cause, the order id, the photo string and one
 * DetailListBean per returned line. The fields have no getters apart from the nested itemId, so
 * this class only builds the request and is not read back through its own members.
 */
package com.quatafen.easylife.bean.request;

import java.io.Serializable;
import java.util.List;

/**
 * 申请退款: request body of a refund. image holds the uploaded photo urls joined with ",".
 */
public class ReturnOrderEntity implements Serializable {

    private String memberId;
    private String returnCause;
    private String orderId;
    private String image;
    /**
     * Java serialization of this object also serializes every element of this list, which is why
     * DetailListBean implements Serializable too.
     */
    private List<DetailListBean> detailList;

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setReturnCause(String returnCause) {
        this.returnCause = returnCause;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setDetailList(List<DetailListBean> detailList) {
        this.detailList = detailList;
    }

    /**
     * 退款商品: one entry per returned line, values as strings.
     */
    public static class DetailListBean implements Serializable {

        private String itemId;
        private String name;
        private String num;
        private String price;
        private String totle;

        /**
         * This is the only getter in either class, so a line's item id is the one value callers
         * can read back.
         */
        public String getItemId() {
            return itemId;
        }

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
