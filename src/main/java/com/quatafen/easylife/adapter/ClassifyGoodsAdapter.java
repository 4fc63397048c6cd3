/*
 * Binds goods rows of a category list from ClassifyGoodsEntity: name, spec prefixed with '/',
 * price and an image loaded by Glide. Taps on the add-to-cart icon are reported as an item-child
 * click with the id iv_add_cart.
 */
package com.quatafen.easylife.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quatafen.easylife.R;
import com.quatafen.easylife.bean.response.ClassifyGoodsEntity;

import java.util.List;

public class ClassifyGoodsAdapter extends BaseQuickAdapter<ClassifyGoodsEntity, BaseViewHolder> {

    public ClassifyGoodsAdapter(int layoutResId, @Nullable List<ClassifyGoodsEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassifyGoodsEntity item) {
        helper.setText(R.id.tv_goods_name, item.getTitle());
        // The slash is added here, so a spec of "500g" shows as "/500g".
        helper.setText(R.id.tv_goods_norms, "/" + item.getSpecification());
        helper.setText(R.id.tv_goods_price, item.getPrice());
        helper.addOnClickListener(R.id.iv_add_cart);
        Glide.with(mContext).load(item.getImgUrl()).into((ImageView) helper.getView(R.id.iv_goods_photo));
    }
}
