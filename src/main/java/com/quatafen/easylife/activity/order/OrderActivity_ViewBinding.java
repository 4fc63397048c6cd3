/*
 * Binds the order-confirmation screen's views into an OrderActivity and sends clicks on five of
 * them to its onViewClicked. The constructor looks up each id under a source view and stores the
 * result in the activity's field. For the clickable views it also keeps the raw view here, so
 * unbind can detach the listener later. unbind is meant to run once after binding: it nulls every
 * field it filled in the activity, clears the five listeners, and throws if called again.
 */
package com.quatafen.easylife.activity.order;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatafen.easylife.R;
import com.quatafen.easylife.widget.MainToolbar;

public class OrderActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; null here means the bindings were already
   * released.
   */
  private OrderActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view; the four fields below serve
   * the same purpose.
   */
  private View tvSendWay1View;

  private View tvSendWay2View;

  private View clOrderAddressView;

  private View ivPushPullView;

  private View btnSettlementView;

  @UiThread
  public OrderActivity_ViewBinding(OrderActivity target) {
    // Searches the whole window from its decor view, so the activity's content view must be set
    // before this runs; otherwise the required lookups find nothing and fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderActivity_ViewBinding(final OrderActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception quoting the description string when the id is not
    // under source, so a layout missing any of these ids cannot be bound at all.
    target.barConfirmOrder = Utils.findRequiredViewAsType(source, R.id.bar_confirm_order, "field 'barConfirmOrder'", MainToolbar.class);
    target.ivSendWay = Utils.findRequiredViewAsType(source, R.id.iv_send_way, "field 'ivSendWay'", ImageView.class);
    // Clickable views are found untyped and then cast, so the same view can be both stored in the
    // activity and given a listener; the description names the method to help trace a failed
    // lookup.
    view = Utils.findRequiredView(source, R.id.tv_send_way1, "field 'tvSendWay1' and method 'onViewClicked'");
    target.tvSendWay1 = Utils.castView(view, R.id.tv_send_way1, "field 'tvSendWay1'", TextView.class);
    tvSendWay1View = view;
    // The debouncing listener drops a click that arrives while an earlier debounced click is still
    // pending, so a quick double tap reaches onViewClicked once. All five clickable views share
    // that one handler, which tells them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_way2, "field 'tvSendWay2' and method 'onViewClicked'");
    target.tvSendWay2 = Utils.castView(view, R.id.tv_send_way2, "field 'tvSendWay2'", TextView.class);
    tvSendWay2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.orderStoreName = Utils.findRequiredViewAsType(source, R.id.order_store_name, "field 'orderStoreName'", TextView.class);
    target.orderSendAddress = Utils.findRequiredViewAsType(source, R.id.order_send_address, "field 'orderSendAddress'", TextView.class);
    target.orderSendPhone = Utils.findRequiredViewAsType(source, R.id.order_send_phone, "field 'orderSendPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_order_address, "field 'clOrderAddress' and method 'onViewClicked'");
    target.clOrderAddress = Utils.castView(view, R.id.cl_order_address, "field 'clOrderAddress'", ConstraintLayout.class);
    clOrderAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSelfTaking = Utils.findRequiredViewAsType(source, R.id.tv_self_taking, "field 'tvSelfTaking'", TextView.class);
    target.tvReservedTelephone = Utils.findRequiredViewAsType(source, R.id.tv_reserved_telephone, "field 'tvReservedTelephone'", TextView.class);
    target.clSelfTaking = Utils.findRequiredViewAsType(source, R.id.cl_self_taking, "field 'clSelfTaking'", ConstraintLayout.class);
    target.titleReadyBuy = Utils.findRequiredViewAsType(source, R.id.title_ready_buy, "field 'titleReadyBuy'", TextView.class);
    target.mRecView = Utils.findRequiredViewAsType(source, R.id.rv_ready_buy, "field 'mRecView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_push_pull, "field 'ivPushPull' and method 'onViewClicked'");
    target.ivPushPull = Utils.castView(view, R.id.iv_push_pull, "field 'ivPushPull'", ImageView.class);
    ivPushPullView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.orderGoodsPrice = Utils.findRequiredViewAsType(source, R.id.order_goods_price, "field 'orderGoodsPrice'", TextView.class);
    target.orderDeliveryFee = Utils.findRequiredViewAsType(source, R.id.order_delivery_fee, "field 'orderDeliveryFee'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_settlement, "field 'btnSettlement' and method 'onViewClicked'");
    target.btnSettlement = Utils.castView(view, R.id.btn_settlement, "field 'btnSettlement'", Button.class);
    btnSettlementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTotalNumber = Utils.findRequiredViewAsType(source, R.id.tv_total_number, "field 'tvTotalNumber'", TextView.class);
    target.totalNumber = Utils.findRequiredViewAsType(source, R.id.total_number, "field 'totalNumber'", TextView.class);
    target.tvArriveTime = Utils.findRequiredViewAsType(source, R.id.tv_arrive_time, "field 'tvArriveTime'", TextView.class);
    target.tvNoAddress = Utils.findRequiredViewAsType(source, R.id.tv_no_address, "field 'tvNoAddress'", TextView.class);
    target.ivAddressChoose = Utils.findRequiredViewAsType(source, R.id.iv_address_choose, "field 'ivAddressChoose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and nulled before anything else, so a second call hits the
    // check and throws instead of clearing twice.
    OrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barConfirmOrder = null;
    target.ivSendWay = null;
    target.tvSendWay1 = null;
    target.tvSendWay2 = null;
    target.orderStoreName = null;
    target.orderSendAddress = null;
    target.orderSendPhone = null;
    target.clOrderAddress = null;
    target.tvSelfTaking = null;
    target.tvReservedTelephone = null;
    target.clSelfTaking = null;
    target.titleReadyBuy = null;
    target.mRecView = null;
    target.ivPushPull = null;
    target.orderGoodsPrice = null;
    target.orderDeliveryFee = null;
    target.btnSettlement = null;
    target.tvTotalNumber = null;
    target.totalNumber = null;
    target.tvArriveTime = null;
    target.tvNoAddress = null;
    target.ivAddressChoose = null;

    // The anonymous listeners capture the activity, so removing them stops these views from
    // keeping it alive after unbind.
    tvSendWay1View.setOnClickListener(null);
    tvSendWay1View = null;
    tvSendWay2View.setOnClickListener(null);
    tvSendWay2View = null;
    clOrderAddressView.setOnClickListener(null);
    clOrderAddressView = null;
    ivPushPullView.setOnClickListener(null);
    ivPushPullView = null;
    btnSettlementView.setOnClickListener(null);
    btnSettlementView = null;
  }
}
