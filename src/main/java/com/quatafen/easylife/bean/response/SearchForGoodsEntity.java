/*
 * Holds one result row of a goods search, delivered as a list to
 * `SearchForGoodsContract.View.searchForGoods`. It is all strings, including id and price.
 */
package com.quatafen.easylife.bean.response;

/**
 * 搜索商品: one goods search result.
 */
public class SearchForGoodsEntity {

    private String itemId;
    private String title;
    private String price;
    private String imgUrl;

    public String getItemId() {
        return itemId;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
