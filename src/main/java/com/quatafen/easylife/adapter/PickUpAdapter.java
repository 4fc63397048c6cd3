/*
 * Fills one row of an order list for orders awaiting pickup, called per row by the draggable
 * adapter base. The row gets the order code and date, the total quantity summed over all detail
 * lines, the total with a yuan sign, up to three thumbnails from the first detail lines via Glide,
 * and a constant status label that is the only difference from the sibling order adapters.
 */
package com.quatafen.easylife.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quatafen.easylife.R;
import com.quatafen.easylife.bean.response.MyOrderEntity;

import java.util.List;

public class PickUpAdapter extends BaseItemDraggableAdapter<MyOrderEntity, BaseViewHolder> {

    /**
     * The view ids read in convert must exist in the given layout. The list may be null and is
     * forwarded as is.
     */
    public PickUpAdapter(int layoutResId, @Nullable List<MyOrderEntity> data) {
        super(layoutResId, data);
    }

    /**
     * Rebinding a reused row calls this again, which is why visibility is reset on every call.
     */
    @Override
    protected void convert(BaseViewHolder helper, MyOrderEntity item) {
        helper.setText(R.id.my_order_number,"订单号:"+item.getOrderCode());
        helper.setText(R.id.my_order_time,"下单时间:"+item.getCreateDate());
        // The total is a quantity sum over the lines. Quantities 3 and 3 give 6, not 2. A null
        // detail list would fail at the size call here.
        int num=0;
        for (int i = 0; i < item.getOrderDetail().size(); i++) {
            num += item.getOrderDetail().get(i).getNum();
        }
        helper.setText(R.id.my_order_num,"共"+num+"件商品");
        helper.setText(R.id.my_order_money,"￥"+item.getTotal());
        // At most three thumbnails are shown, one per detail line in list order. Lines after the
        // third get no image. All three start hidden, as in the layout, so a recycled row shows only
        // its own.
        helper.getView(R.id.my_order_img1).setVisibility(View.GONE);
        helper.getView(R.id.my_order_img2).setVisibility(View.GONE);
        helper.getView(R.id.my_order_img3).setVisibility(View.GONE);
        // Shows one, two or three thumbnails to match the line count. With no lines no branch runs
        // and all stay hidden.
        if (item.getOrderDetail().size()==1){
            helper.getView(R.id.my_order_img1).setVisibility(View.VISIBLE);
            Glide.with(mContext).load(item.getOrderDetail().get(0).getImgUrl()).into((ImageView) helper.getView(R.id.my_order_img1));
        }else if (item.getOrderDetail().size()==2){
            helper.getView(R.id.my_order_img1).setVisibility(View.VISIBLE);
            helper.getView(R.id.my_order_img2).setVisibility(View.VISIBLE);
            Glide.with(mContext).load(item.getOrderDetail().get(0).getImgUrl()).into((ImageView) helper.getView(R.id.my_order_img1));
            Glide.with(mContext).load(item.getOrderDetail().get(1).getImgUrl()).into((ImageView) helper.getView(R.id.my_order_img2));
        }else if (item.getOrderDetail().size()==3){
            helper.getView(R.id.my_order_img1).setVisibility(View.VISIBLE);
            helper.getView(R.id.my_order_img2).setVisibility(View.VISIBLE);
            helper.getView(R.id.my_order_img3).setVisibility(View.VISIBLE);
            Glide.with(mContext).load(item.getOrderDetail().get(0).getImgUrl()).into((ImageView) helper.getView(R.id.my_order_img1));
            Glide.with(mContext).load(item.getOrderDetail().get(1).getImgUrl()).into((ImageView) helper.getView(R.id.my_order_img2));
            Glide.with(mContext).load(item.getOrderDetail().get(2).getImgUrl()).into((ImageView) helper.getView(R.id.my_order_img3));
        }else if (item.getOrderDetail().size()>3){
            helper.getView(R.id.my_order_img1).setVisibility(View.VISIBLE);
            helper.getView(R.id.my_order_img2).setVisibility(View.VISIBLE);
            helper.getView(R.id.my_order_img3).setVisibility(View.VISIBLE);
            Glide.with(mContext).load(item.getOrderDetail().get(0).getImgUrl()).into((ImageView) helper.getView(R.id.my_order_img1));
            Glide.with(mContext).load(item.getOrderDetail().get(1).getImgUrl()).into((ImageView) helper.getView(R.id.my_order_img2));
            Glide.with(mContext).load(item.getOrderDetail().get(2).getImgUrl()).into((ImageView) helper.getView(R.id.my_order_img3));
        }
        // The pickup status is hard-coded for this adapter.
        helper.setText(R.id.my_order_status,"待取货");
    }
}
