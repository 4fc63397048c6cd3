package com.quatafen.easylife.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quatafen.easylife.R;
import com.quatafen.easylife.bean.response.ImgEntity;

import java.util.List;

/**
 * Photo slots for evaluations and refunds: an uploaded photo with a delete button, or the
 * add-photo placeholder when the url is empty.
 */
public class ImgAdapter extends BaseQuickAdapter<ImgEntity, BaseViewHolder> {

    public ImgAdapter(int layoutResId, @Nullable List<ImgEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImgEntity item) {
        ImageView ivPhoto = helper.getView(R.id.iv_photo);
        // An empty url marks the placeholder, the same test the screens use for their taps.
        if (item.getUrl() == null || "".equals(item.getUrl())) {
            // Clears a load left on a recycled view, otherwise a late photo could replace the
            // add-photo icon.
            Glide.with(mContext).clear(ivPhoto);
            ivPhoto.setImageResource(R.mipmap.add_photo);
            // The placeholder has nothing to delete, so its delete button is hidden.
            helper.getView(R.id.iv_delete).setVisibility(View.GONE);
        } else {
            Glide.with(mContext).load(item.getUrl()).into(ivPhoto);
            helper.getView(R.id.iv_delete).setVisibility(View.VISIBLE);
        }
        // Registered on every row; on the placeholder the button is GONE and receives no taps.
        helper.addOnClickListener(R.id.iv_delete);
    }
}
