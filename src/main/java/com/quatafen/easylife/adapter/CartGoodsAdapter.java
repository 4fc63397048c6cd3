/*
 * Binds shopping-cart rows from CartGoodsEntity: name, spec prefixed with '/', price, quantity and
 * image. The add, reduce and checkbox views are reported as item-child clicks to the adapter's
 * listener.
 */
package com.quatafen.easylife.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quatafen.easylife.R;
import com.quatafen.easylife.bean.response.CartGoodsEntity;

import java.util.List;

public class CartGoodsAdapter extends BaseQuickAdapter<CartGoodsEntity, BaseViewHolder> {

    public CartGoodsAdapter(int layoutResId, @Nullable List<CartGoodsEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CartGoodsEntity item) {
        helper.setText(R.id.tv_goods_name, item.getTitle());
        helper.setText(R.id.tv_goods_norms, "/" + item.getSpecification());
        helper.setText(R.id.tv_goods_price, item.getPrice());
        helper.setText(R.id.tv_item_number, item.getNum());
        helper.addOnClickListener(R.id.iv_add);
        helper.addOnClickListener(R.id.iv_reduce);
        helper.addOnClickListener(R.id.cb_goods);
        CheckBox checkBox = helper.getView(R.id.cb_goods);
        // The box is set from the item on every bind, so a recycled holder does not keep another
        // row's tick.
        checkBox.setChecked(false);
        checkBox.setChecked(item.isCheck());
        // Glide loads into the reused view and replaces any load started for this holder's
        // previous item.
        Glide.with(mContext).load(item.getImgUrl()).into((ImageView) helper.getView(R.id.iv_goods_photo));
    }
}
