package com.quatafen.easylife.bean.response;

import java.io.Serializable;

/**
 * 收货地址: returned to the order screen inside an Intent, hence Serializable. isDefault is "Y"
 * for the default address.
 */
public class ShippingAddressEntity implements Serializable {

    /**
     * The value that orderPay takes as addressId and delivertHomePrice takes as addrId.
     */
    private String addrId;
    private String linkMan;
    private String linkPhone;
    private String address;
    private String addressDetail;
    /**
     * A String, not a boolean: null or any value other than "Y" means not default.
     */
    private String isDefault;

    public String getAddrId() {
        return addrId;
    }

    public String getLinkMan() {
        return linkMan;
    }

    public String getLinkPhone() {
        return linkPhone;
    }

    public String getAddress() {
        return address;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public String getIsDefault() {
        return isDefault;
    }
}
