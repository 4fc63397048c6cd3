/*
 * Binds one search result row with photo, title and price, and makes a child view clickable so the
 * screen can react per item through the adapter's child-click listener.
 */
package com.quatafen.easylife.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quatafen.easylife.R;
import com.quatafen.easylife.bean.response.SearchForGoodsEntity;

import java.util.List;

public class SearchForGoodsAdapter extends BaseQuickAdapter<SearchForGoodsEntity, BaseViewHolder> {

    public SearchForGoodsAdapter(int layoutResId, @Nullable List<SearchForGoodsEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchForGoodsEntity item) {
        Glide.with(mContext).load(item.getImgUrl()).into((ImageView) helper.getView(R.id.iv_goods_photo));
        helper.setText(R.id.tv_goods_name,item.getTitle());
        // getPrice goes straight to setText with no formatting added here.
        helper.setText(R.id.tv_goods_price,item.getPrice());
        // Taps on this view go to the item-child click listener, not the row click listener.
        helper.addOnClickListener(R.id.iv_add_cart);
    }
}
