/*
 * Binds rows on the order-evaluation screen from OrderEvaluationEntity.OrderDetailBean, showing
 * each ordered item's image, name and price, with no click listeners.
 */
package com.quatafen.easylife.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quatafen.easylife.R;
import com.quatafen.easylife.bean.response.OrderEvaluationEntity;

import java.util.List;

public class OrderEvaluationAdapter extends BaseQuickAdapter<OrderEvaluationEntity.OrderDetailBean, BaseViewHolder> {

    public OrderEvaluationAdapter(int layoutResId, @Nullable List<OrderEvaluationEntity.OrderDetailBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderEvaluationEntity.OrderDetailBean item) {
        Glide.with(mContext).load(item.getImgUrl()).into((ImageView) helper.getView(R.id.iv_goods_photo));
        helper.setText(R.id.tv_goods_name, item.getName());
        // Appending "" makes a String whatever type getPrice returns, so the text overload of
        // setText is the one called.
        helper.setText(R.id.tv_goods_price, item.getPrice()+"");
    }
}
