/*
 * Binds one row of the order list from MyOrderEntity: order code, time, total count of goods,
 * total price, up to three goods images, and a status label with buttons that depend on the status
 * code. Each bind first resets the images, status colour and buttons to fixed defaults. The detail
 * count and status then change them, so a holder reused for another order shows nothing stale.
 * Four child views are reported as item-child clicks, and the adapter's listener handles them.
 */
package com.quatafen.easylife.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quatafen.easylife.R;
import com.quatafen.easylife.bean.response.MyOrderEntity;

import java.util.List;

public class MyOrdersAdapter extends BaseItemDraggableAdapter<MyOrderEntity, BaseViewHolder> {

    public MyOrdersAdapter(int layoutResId, @Nullable List<MyOrderEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyOrderEntity item) {
        helper.setText(R.id.my_order_number, "订单号:" + item.getOrderCode());
        helper.setText(R.id.my_order_time, "下单时间:" + item.getCreateDate());
        // Sums the quantities of all detail lines, not the number of lines: lines with num 2 and 3
        // give "共5件商品", and an order with no lines gives 0.
        int number = 0;
        for (int i = 0; i < item.getOrderDetail().size(); i++) {
            number = number + item.getOrderDetail().get(i).getNum();
        }
        helper.setText(R.id.my_order_num, "共" + number + "件商品");
        // The currency sign is added here, so a total of 12.5 reads "￥12.5".
        helper.setText(R.id.my_order_money, "￥" + item.getTotal());
        // At most three thumbnails are shown; orders with more detail lines show only the first
        // three. All three start hidden, as in the layout, so a recycled row shows only its own.
        helper.getView(R.id.my_order_img1).setVisibility(View.GONE);
        helper.getView(R.id.my_order_img2).setVisibility(View.GONE);
        helper.getView(R.id.my_order_img3).setVisibility(View.GONE);
        // With no detail lines, no branch runs and all three images stay hidden; sizes above three
        // take the same path as three.
        if (item.getOrderDetail().size() == 1) {
            helper.getView(R.id.my_order_img1).setVisibility(View.VISIBLE);
            // Each visible image gets its own Glide load, which also replaces whatever this reused
            // view was loading before.
            Glide.with(mContext).load(item.getOrderDetail().get(0).getImgUrl()).into((ImageView) helper.getView(R.id.my_order_img1));
        } else if (item.getOrderDetail().size() == 2) {
            helper.getView(R.id.my_order_img1).setVisibility(View.VISIBLE);
            helper.getView(R.id.my_order_img2).setVisibility(View.VISIBLE);
            Glide.with(mContext).load(item.getOrderDetail().get(0).getImgUrl()).into((ImageView) helper.getView(R.id.my_order_img1));
            Glide.with(mContext).load(item.getOrderDetail().get(1).getImgUrl()).into((ImageView) helper.getView(R.id.my_order_img2));
        } else if (item.getOrderDetail().size() == 3) {
            helper.getView(R.id.my_order_img1).setVisibility(View.VISIBLE);
            helper.getView(R.id.my_order_img2).setVisibility(View.VISIBLE);
            helper.getView(R.id.my_order_img3).setVisibility(View.VISIBLE);
            Glide.with(mContext).load(item.getOrderDetail().get(0).getImgUrl()).into((ImageView) helper.getView(R.id.my_order_img1));
            Glide.with(mContext).load(item.getOrderDetail().get(1).getImgUrl()).into((ImageView) helper.getView(R.id.my_order_img2));
            Glide.with(mContext).load(item.getOrderDetail().get(2).getImgUrl()).into((ImageView) helper.getView(R.id.my_order_img3));
        } else if (item.getOrderDetail().size() > 3) {
            helper.getView(R.id.my_order_img1).setVisibility(View.VISIBLE);
            helper.getView(R.id.my_order_img2).setVisibility(View.VISIBLE);
            helper.getView(R.id.my_order_img3).setVisibility(View.VISIBLE);
            Glide.with(mContext).load(item.getOrderDetail().get(0).getImgUrl()).into((ImageView) helper.getView(R.id.my_order_img1));
            Glide.with(mContext).load(item.getOrderDetail().get(1).getImgUrl()).into((ImageView) helper.getView(R.id.my_order_img2));
            Glide.with(mContext).load(item.getOrderDetail().get(2).getImgUrl()).into((ImageView) helper.getView(R.id.my_order_img3));
        }
        // The status colour and buttons start as the layout has them; the status branches change
        // them. Status codes run from 0 to 11.
        helper.setTextColor(R.id.my_order_status, mContext.getResources().getColor(R.color.red));
        helper.getView(R.id.my_order_cancel_order).setVisibility(View.GONE);
        helper.getView(R.id.my_order_come_back_one_more).setVisibility(View.VISIBLE);
        // The go-to-pay button is relabelled per status (cancel, pick-up code, evaluate, order
        // again), but its child click reports the same id whatever label is shown.
        helper.setText(R.id.my_order_go_to_pay, "去支付");
        // A code outside 0 to 11 matches no branch, so the row keeps the defaults set above.
        int status = item.getStatus();
        // Statuses 0 and 1 keep the go-to-pay label, and only 1 also shows the cancel view.
        if (status == 0) {
            helper.setText(R.id.my_order_status, "全部订单");
        } else if (status == 1) {
            helper.setText(R.id.my_order_status, "待付款");
            helper.getView(R.id.my_order_cancel_order).setVisibility(View.VISIBLE);
        } else if (status == 2) {
            helper.setText(R.id.my_order_status, "待接单");
            // Waiting-for-acceptance and preparing orders turn the main button into a cancel
            // action while the separate cancel view stays hidden.
            helper.setText(R.id.my_order_go_to_pay, "取消订单");
        } else if (status == 3) {
            helper.setText(R.id.my_order_status, "备货中");
            helper.setText(R.id.my_order_go_to_pay, "取消订单");
        } else if (status == 4) {
            helper.setText(R.id.my_order_status, "配送中");
            // Where the main button reads 再来一单, the separate order-again view is hidden so that
            // action is not offered twice.
            helper.getView(R.id.my_order_come_back_one_more).setVisibility(View.GONE);
            helper.setText(R.id.my_order_go_to_pay, "再来一单");
        } else if (status == 5) {
            helper.setText(R.id.my_order_status, "待取货");
            helper.setText(R.id.my_order_go_to_pay, "自取码");
        } else if (status == 6) {
            helper.setText(R.id.my_order_status, "待评价");
            // Only the evaluate and completed states show the status in green.
            helper.setTextColor(R.id.my_order_status, Color.parseColor("#77BC21"));
            helper.setText(R.id.my_order_go_to_pay, "评价");
        } else if (status == 7) {
            helper.setText(R.id.my_order_status, "已完成");
            helper.setTextColor(R.id.my_order_status, Color.parseColor("#77BC21"));
            helper.getView(R.id.my_order_come_back_one_more).setVisibility(View.GONE);
            helper.setText(R.id.my_order_go_to_pay, "再来一单");
        } else if (status == 8) {
            helper.setText(R.id.my_order_status, "已取消");
            helper.getView(R.id.my_order_come_back_one_more).setVisibility(View.GONE);
            helper.getView(R.id.my_order_cancel_order).setVisibility(View.GONE);
            helper.setText(R.id.my_order_go_to_pay, "再来一单");
        } else if (status == 9) {
            helper.setText(R.id.my_order_status, "待退款");
            helper.setText(R.id.my_order_go_to_pay, "再来一单");
            helper.getView(R.id.my_order_come_back_one_more).setVisibility(View.GONE);
        } else if (status == 10) {
            helper.setText(R.id.my_order_status, "已退款");
            helper.setText(R.id.my_order_go_to_pay, "再来一单");
            helper.getView(R.id.my_order_come_back_one_more).setVisibility(View.GONE);
        } else if (status == 11) {
            helper.setText(R.id.my_order_status, "退款失败");
            helper.setText(R.id.my_order_go_to_pay, "再来一单");
            helper.getView(R.id.my_order_come_back_one_more).setVisibility(View.GONE);
        }

        // All four are registered on every bind, visible or not; a hidden view cannot be tapped.
        helper.addOnClickListener(R.id.my_order_product_details);
        helper.addOnClickListener(R.id.my_order_cancel_order);
        helper.addOnClickListener(R.id.my_order_come_back_one_more);
        helper.addOnClickListener(R.id.my_order_go_to_pay);
    }
}
