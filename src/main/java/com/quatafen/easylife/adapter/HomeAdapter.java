/*
 * Binds home-page goods rows from HomeInfoEntity.ItemListBean the same way ClassifyGoodsAdapter
 * binds its rows: name, spec prefixed with '/', price and a Glide image, with the add-to-cart icon
 * reported as an item-child click.
 */
package com.quatafen.easylife.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quatafen.easylife.R;
import com.quatafen.easylife.bean.response.HomeInfoEntity;

import java.util.List;

public class HomeAdapter extends BaseQuickAdapter<HomeInfoEntity.ItemListBean, BaseViewHolder> {
    public HomeAdapter(int layoutResId, @Nullable List<HomeInfoEntity.ItemListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeInfoEntity.ItemListBean item) {

        helper.setText(R.id.tv_goods_name, item.getTitle());
        helper.setText(R.id.tv_goods_norms, "/" + item.getSpecification());
        helper.setText(R.id.tv_goods_price, item.getPrice());
        // The listener is registered on each bind; the item a tap belongs to comes from the
        // adapter position passed to the item-child callback.
        helper.addOnClickListener(R.id.iv_add_cart);
        Glide.with(mContext).load(item.getImgUrl()).into((ImageView) helper.getView(R.id.iv_goods_photo));

    }


}
