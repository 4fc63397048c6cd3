package com.quatafen.easylife.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quatafen.easylife.R;
import com.quatafen.easylife.bean.response.SelectTheCityEntity;

import java.util.List;

/**
 * Binds one city name and marks the checked city as selected with the main colour as its
 * background.
 */
public class SelectTheCityAdapter extends BaseItemDraggableAdapter<SelectTheCityEntity, BaseViewHolder> {

    public SelectTheCityAdapter(int layoutResId, @Nullable List<SelectTheCityEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectTheCityEntity item) {
        helper.setText(R.id.city_name,item.getName());
        // Only the checked state is styled here; an unchecked item leaves the view as it is.
        if (item.isCheck()){
            helper.getView(R.id.city_name).setSelected(true);
            helper.getView(R.id.city_name).setBackgroundColor(mContext.getResources().getColor(R.color.main_color));
        }
    }
}
