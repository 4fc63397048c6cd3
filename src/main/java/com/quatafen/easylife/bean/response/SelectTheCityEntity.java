package com.quatafen.easylife.bean.response;

import java.io.Serializable;

/**
 * 城市: one city that has stores; cityCode filters the store search.
 */
public class SelectTheCityEntity implements Serializable {

    /**
     * Passed as the cityCode argument of searchStoreList and searchStoreLists.
     */
    private String cityCode;
    private String name;
    /**
     * Local selection state; not sent by the server.
     */
    private boolean check;

    public String getCityCode() {
        return cityCode;
    }

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
