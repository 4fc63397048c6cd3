/*
 * Binds one shipping address row with contact name, phone and a combined address. It shows a
 * default-address marker only for addresses flagged as default and routes taps on the edit control
 * to the adapter's child-click listener.
 */
package com.quatafen.easylife.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quatafen.easylife.R;
import com.quatafen.easylife.bean.response.ShippingAddressEntity;

import java.util.List;

public class ShippingAddressAdapter extends BaseQuickAdapter<ShippingAddressEntity, BaseViewHolder> {

    public ShippingAddressAdapter(int layoutResId, @Nullable List<ShippingAddressEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShippingAddressEntity item) {
        // Only an exact "Y" counts as default. A null or any other value hides the marker, because
        // equals is called on the literal.
        if ("Y".equals(item.getIsDefault())){
            helper.getView(R.id.default_address).setVisibility(View.VISIBLE);
        }else {
            // The hidden branch is needed so a reused row that showed the marker loses it.
            helper.getView(R.id.default_address).setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_address_name,item.getLinkMan());
        helper.setText(R.id.tv_address_phone,item.getLinkPhone());
        // The parts are joined with no separator between them.
        helper.setText(R.id.tv_address_item,item.getAddress()+item.getAddressDetail());
        helper.addOnClickListener(R.id.tv_address_edit);
    }
}
