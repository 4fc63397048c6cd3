/*
 * Uploads a local image file by path for three uses, each with its own callback that gets the
 * reply as a string.
 */
package com.quatafen.easylife.contract;

import com.quatafen.mvp.view.BaseView;

/**
 * 上传图片：头像、退货图片、评价图片
 */
public interface HeadImgContract {
    interface View extends BaseView {
        void headImg(String s);

        void uploadReturn(String s);

        void evaluationUpload(String s);
    }

    interface Presenter {
        /**
         * Only the avatar upload carries a `memberId`; return and review images send the path
         * alone.
         */
        void headImg(String memberId, String path);

        void uploadReturn(String path);

        void evaluationUpload(String path);
    }
}
