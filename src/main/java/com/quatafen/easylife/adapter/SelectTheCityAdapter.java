package com.quatafen.easylife.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quatafen.easylife.R;
import com.quatafen.easylife.bean.response.SelectTheCityEntity;

import java.util.List;

/**
 * Binds one city name and marks the checked city as selected with the main colour as its
 * background; the others are plain.
 */
public class SelectTheCityAdapter extends BaseItemDraggableAdapter<SelectTheCityEntity, BaseViewHolder> {

    public SelectTheCityAdapter(int layoutResId, @Nullable List<SelectTheCityEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectTheCityEntity item) {
        helper.setText(R.id.city_name,item.getName());
        // Both states are styled here, so a recycled row shows only its own city's state.
        if (item.isCheck()){
            helper.getView(R.id.city_name).setSelected(true);
            helper.getView(R.id.city_name).setBackgroundColor(mContext.getResources().getColor(R.color.main_color));
        } else {
            helper.getView(R.id.city_name).setSelected(false);
            helper.getView(R.id.city_name).setBackgroundColor(mContext.getResources().getColor(R.color.F4));
        }
    }
}
