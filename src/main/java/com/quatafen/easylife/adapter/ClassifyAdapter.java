package com.quatafen.easylife.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quatafen.easylife.R;
import com.quatafen.easylife.bean.response.ClassifyEntity;

import java.util.List;

/**
 * Category list in which the first row starts out highlighted.
 */
public class ClassifyAdapter extends BaseQuickAdapter<ClassifyEntity, BaseViewHolder> {

    public ClassifyAdapter(int layoutResId, @Nullable List<ClassifyEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassifyEntity item) {
        // Only position 0 is ever highlighted and nothing here resets the highlight, so a recycled
        // holder can carry it into another row.
        if (helper.getAdapterPosition() == 0) {
            helper.getView(R.id.tv_classify_type).setSelected(true);
            helper.getView(R.id.tv_classify_type).setBackgroundColor(mContext.getResources().getColor(R.color.main_color));
        }
        helper.setText(R.id.tv_classify_type, item.getName());
    }
}
