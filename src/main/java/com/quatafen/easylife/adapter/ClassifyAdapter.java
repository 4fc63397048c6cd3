package com.quatafen.easylife.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quatafen.easylife.R;
import com.quatafen.easylife.bean.response.ClassifyEntity;

import java.util.List;

/**
 * Category list in which the selected row, the first one at the start, is highlighted.
 */
public class ClassifyAdapter extends BaseQuickAdapter<ClassifyEntity, BaseViewHolder> {

    private int mSelected;

    public ClassifyAdapter(int layoutResId, @Nullable List<ClassifyEntity> data) {
        super(layoutResId, data);
    }

    /** Moves the highlight to the row at position; both rows are bound again, on screen or not. */
    public void setSelected(int position) {
        notifyItemChanged(mSelected);
        mSelected = position;
        notifyItemChanged(position);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassifyEntity item) {
        // Every row is set, highlighted or not, so a recycled holder carries no highlight over.
        boolean selected = helper.getAdapterPosition() == mSelected;
        helper.getView(R.id.tv_classify_type).setSelected(selected);
        helper.getView(R.id.tv_classify_type).setBackgroundColor(mContext.getResources().getColor(selected ? R.color.main_color : R.color.F4));
        helper.setText(R.id.tv_classify_type, item.getName());
    }
}
