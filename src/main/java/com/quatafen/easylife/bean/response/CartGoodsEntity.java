package com.quatafen.easylife.bean.response;

import java.io.Serializable;

/**
 * 购物车商品: one cart line. Also passed to the order screen inside an Intent, hence Serializable.
 * Price, quantity and total are strings; callers parse them where they need numbers.
 */
public class CartGoodsEntity implements Serializable {

    /**
     * No setters: these values come only from the reply, and total stays what the reply carried;
     * nothing here recomputes it from price and num.
     */
    private String itemId;
    private String title;
    private String specification;
    private String price;
    private String num;
    private String total;
    /**
     * All fields are Strings or a boolean, so the whole line serializes into the Intent.
     */
    private String imgUrl;
    /**
     * Local selection state; not sent by the server, so it starts unchecked.
     */
    private boolean check;

    public String getItemId() {
        return itemId;
    }

    public String getTitle() {
        return title;
    }

    public String getSpecification() {
        return specification;
    }

    public String getPrice() {
        return price;
    }

    public String getNum() {
        return num;
    }

    public String getTotal() {
        return total;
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
