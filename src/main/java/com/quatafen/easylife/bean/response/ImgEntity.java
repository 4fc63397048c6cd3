package com.quatafen.easylife.bean.response;

/**
 * 图片: one photo slot of the review and refund forms; an empty url marks the "add" placeholder.
 */
public class ImgEntity {

    /**
     * Left empty on the placeholder slot, so test for an empty url before loading it as an image.
     */
    private String url;
    private boolean have;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isHave() {
        return have;
    }

    public void setHave(boolean have) {
        this.have = have;
    }
}
