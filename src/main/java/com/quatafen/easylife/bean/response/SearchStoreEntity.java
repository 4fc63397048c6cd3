package com.quatafen.easylife.bean.response;

import java.io.Serializable;

/**
 * 门店: one store of the store search list.
 */
public class SearchStoreEntity implements Serializable {

    /**
     * Same key that the cart, home and product calls take as merchantId.
     */
    private String merchantId;
    private String name;
    private String address;
    private String addressDetail;
    /**
     * Local selection state; not sent by the server.
     */
    private boolean check;

    public String getMerchantId() {
        return merchantId;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
