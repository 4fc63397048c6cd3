/*
 * Binds the read-only goods list of an order from the same CartGoodsEntity and row ids the cart
 * uses. It shows the quantity as a multiplier and registers no child clicks, so these rows offer
 * no way to change the order.
 */
package com.quatafen.easylife.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quatafen.easylife.R;
import com.quatafen.easylife.bean.response.CartGoodsEntity;

import java.util.List;

public class OrderGoodsAdapter extends BaseItemDraggableAdapter<CartGoodsEntity, BaseViewHolder> {

    public OrderGoodsAdapter(int layoutResId, @Nullable List<CartGoodsEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CartGoodsEntity item) {
        helper.setText(R.id.tv_goods_name, item.getTitle());
        helper.setText(R.id.tv_goods_norms, "/" + item.getSpecification());
        helper.setText(R.id.tv_goods_price, item.getPrice());
        // A quantity of 3 shows as "× 3", and the concatenation also turns it into a String for
        // setText.
        helper.setText(R.id.tv_item_number, "× "+item.getNum());
        Glide.with(mContext).load(item.getImgUrl()).into((ImageView) helper.getView(R.id.iv_goods_photo));
    }
}
