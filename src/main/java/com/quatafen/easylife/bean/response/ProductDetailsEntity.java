/*
 * Carries one product's detail page data for `ProductDetailsContract.View.productDetails`. Every
 * field is a string, including the id and the price.
 */
package com.quatafen.easylife.bean.response;

/**
 * 商品详情
 */
public class ProductDetailsEntity {

    private String itemId;
    private String title;
    private String specification;
    /**
     * The price is kept as the text the reply holds, so it must be parsed before any arithmetic.
     */
    private String price;
    private String imgUrl;
    /**
     * 商品描述
     */
    private String content;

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

    public String getContent() {
        return content;
    }
}
