/*
 * Binds one store row with name, a joined address and a checkbox whose state comes from the item's
 * check flag. The checkbox is registered for child clicks, so selection is handled by the screen
 * and kept in the items.
 */
package com.quatafen.easylife.adapter;

import android.widget.CheckBox;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quatafen.easylife.R;
import com.quatafen.easylife.bean.response.SearchStoreEntity;

import java.util.List;

public class SearchStoreAdapter extends BaseItemDraggableAdapter<SearchStoreEntity, BaseViewHolder> {

    public SearchStoreAdapter(int layoutResId, @Nullable List<SearchStoreEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchStoreEntity item) {
        helper.setText(R.id.tv_store_name,item.getName());
        // Address and detail are concatenated directly. A null part would appear as the text
        // "null".
        helper.setText(R.id.tv_store_address,item.getAddress()+item.getAddressDetail());
        CheckBox checkBox = helper.getView(R.id.cb_search_store);
        // Checked state is refreshed from the item on every bind, so reused rows don't carry over
        // a tick.
        checkBox.setChecked(item.isCheck());
        helper.addOnClickListener(R.id.cb_search_store);
    }
}
