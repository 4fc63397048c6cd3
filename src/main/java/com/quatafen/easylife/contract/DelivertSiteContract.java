/*
 * Defines the delivery choices at a merchant: the list of pickup sites, a fee for a chosen site
 * and a fee for home delivery to a saved address.
 */
package com.quatafen.easylife.contract;

import com.quatafen.easylife.bean.response.DelivertSiteEntity;
import com.quatafen.mvp.view.BaseView;

import java.util.ArrayList;

/**
 * 配送站点及配送费
 */
public interface DelivertSiteContract {
    interface View extends BaseView {
        void delivertSite(ArrayList<DelivertSiteEntity> list);

        /**
         * Both fee callbacks get the amount as a string.
         */
        void delivertPrice(String price);

        void delivertHomePrice(String price);
    }

    interface Presenter {
        void delivertSite(String merchantId);

        /**
         * The site fee is looked up by `dsId`, a site from the list, while the home fee uses
         * `addrId`, a saved shipping address.
         */
        void delivertPrice(String merchantId, String dsId);

        void delivertHomePrice(String merchantId, String addrId);
    }
}
