package com.quatafen.easylife.bean.response;

import java.io.Serializable;

/**
 * 自提站点: one pickup site of the merchant. The list is passed to the site chooser inside an
 * Intent, hence Serializable.
 */
public class DelivertSiteEntity implements Serializable {

    /**
     * Read-only apart from check; all fields are Strings or a boolean, so the site list serializes
     * into the Intent, and each site from the reply starts unchecked.
     */
    private String dsId;
    private String name;
    private String address;
    private String addressDetail;
    private String phone;
    /**
     * Local selection state in the site chooser; not sent by the server.
     */
    private boolean check;

    public String getDsId() {
        return dsId;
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

    public String getPhone() {
        return phone;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
