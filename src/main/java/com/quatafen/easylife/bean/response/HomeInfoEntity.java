package com.quatafen.easylife.bean.response;

import java.util.List;

/**
 * 首页数据: the current merchant, its notice, the banner slides and the goods list.
 */
public class HomeInfoEntity {

    /**
     * Read-only: all four parts come only from the reply, and nothing here replaces a missing part
     * with an empty one, so callers test for null.
     */
    private MerchantBean merchant;
    private AdvertisingBean advertising;
    private List<SlidesShowListBean> slidesShowList;
    private List<ItemListBean> itemList;

    public MerchantBean getMerchant() {
        return merchant;
    }

    public AdvertisingBean getAdvertising() {
        return advertising;
    }

    public List<SlidesShowListBean> getSlidesShowList() {
        return slidesShowList;
    }

    public List<ItemListBean> getItemList() {
        return itemList;
    }

    /**
     * 门店: upToSend is the minimum order amount, kept as a string.
     */
    public static class MerchantBean {

        private String merchantId;
        private String name;
        /**
         * A string such as "20"; it must be parsed before it can be compared with a cart sum.
         */
        private String upToSend;

        public String getMerchantId() {
            return merchantId;
        }

        public String getName() {
            return name;
        }

        public String getUpToSend() {
            return upToSend;
        }
    }

    /**
     * 公告: an empty title hides the notice.
     */
    public static class AdvertisingBean {

        private String title;

        public String getTitle() {
            return title;
        }
    }

    /**
     * 轮播图: an empty itemId means the slide opens no product.
     */
    public static class SlidesShowListBean {

        private String image;
        private String itemId;

        public String getImage() {
            return image;
        }

        public String getItemId() {
            return itemId;
        }
    }

    /**
     * 首页商品
     */
    public static class ItemListBean {

        /**
         * Same fields as ClassifyGoodsEntity, but a separate nested type for this reply.
         */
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
}
