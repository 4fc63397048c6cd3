/*
 * Binds one product line of an order for a refund request. It shows name, specification, price,
 * quantity and photo, mirrors the line's checked flag into a checkbox, and registers the checkbox
 * and two buttons as child-click targets.
 */
package com.quatafen.easylife.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quatafen.easylife.R;
import com.quatafen.easylife.bean.response.OrderEvaluationEntity;

import java.util.List;

public class RequestARefundAdapter extends BaseQuickAdapter<OrderEvaluationEntity.OrderDetailBean, BaseViewHolder> {

    public RequestARefundAdapter(int layoutResId, @Nullable List<OrderEvaluationEntity.OrderDetailBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderEvaluationEntity.OrderDetailBean item) {
        // A null item leaves the row showing whatever it held from its previous bind.
        if (item!=null) {
            helper.setText(R.id.tv_goods_name, item.getName());
            helper.setText(R.id.tv_goods_norms, "/" + item.getSpecification());
            // Appending an empty string turns the value into text. BaseViewHolder also has a
            // setText taking a string resource id, which a bare int would select.
            helper.setText(R.id.tv_goods_price, item.getPrice() + "");
            helper.setText(R.id.tv_item_number, item.getNum() + "");
            Glide.with(mContext).load(item.getImgUrl()).into((ImageView) helper.getView(R.id.iv_goods_photo));
            // Clicks on these three children reach the adapter's item-child click listener.
            helper.addOnClickListener(R.id.cb_goods);
            helper.addOnClickListener(R.id.iv_add);
            helper.addOnClickListener(R.id.iv_reduce);
            CheckBox checkBox = helper.getView(R.id.cb_goods);
            // The checked state is read from the item on each bind, so a toggle not written back
            // to the item is lost when the row rebinds.
            checkBox.setChecked(item.isCheck());
        }
    }
}
