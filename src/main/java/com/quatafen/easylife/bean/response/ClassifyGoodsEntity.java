/*
 * Read-only goods row for a category page: id, title, specification, price and image URL, all
 * strings with getters only. Because the price stays text, callers must parse it before doing
 * arithmetic.
 */
package com.quatafen.easylife.bean.response;

/**
 * 分类商品: one goods row of a category page.
 */
public class ClassifyGoodsEntity {

    private String itemId;
    private String title;
    private String specification;
    private String price;
    private String imgUrl;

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

    public String getImgUrl() {
        return imgUrl;
    }
}
