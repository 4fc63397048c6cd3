/*
 * Binds ShoppingCartFragment's layout to its fields. It looks up each required view by id in the
 * source view and stores it on the target fragment. It also routes clicks on the store-wide
 * checkbox, the cart-wide checkbox and the settlement button to the fragment's onViewClicked.
 * unbind reverses this: it nulls every bound field and detaches the three click listeners. It can
 * run only once per binding.
 */
package com.quatafen.easylife.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatafen.easylife.R;
import com.quatafen.easylife.widget.MainToolbar;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class ShoppingCartFragment_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the fragment's fields; it is set to null on the first unbind, which
   * marks the binding as used.
   */
  private ShoppingCartFragment target;

  /**
   * The three clickable views are kept separately from the target's fields so unbind can still
   * remove their listeners after those fields are nulled.
   */
  private View cbStoreAllView;
  private View cbCartAllView;
  private View btnSettlementView;

  @UiThread
  public ShoppingCartFragment_ViewBinding(final ShoppingCartFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception that names the quoted field if the id is
    // missing from the layout or the view has another type.
    target.barShoppingCart = Utils.findRequiredViewAsType(source, R.id.bar_shopping_cart, "field 'barShoppingCart'", MainToolbar.class);
    // The view is first found untyped so the same reference can both be cast into the field and
    // receive the click listener.
    view = Utils.findRequiredView(source, R.id.cb_store_all, "field 'cbStoreAll' and method 'onViewClicked'");
    target.cbStoreAll = Utils.castView(view, R.id.cb_store_all, "field 'cbStoreAll'", CheckBox.class);
    cbStoreAllView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap reaches onViewClicked
    // once; the clicked view is passed on so the fragment can tell the three sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_cart_all, "field 'cbCartAll' and method 'onViewClicked'");
    target.cbCartAll = Utils.castView(view, R.id.cb_cart_all, "field 'cbCartAll'", CheckBox.class);
    cbCartAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    target.mRecView = Utils.findRequiredViewAsType(source, R.id.rv_shopping_cart, "field 'mRecView'", SwipeRecyclerView.class);
    target.tvTotalText = Utils.findRequiredViewAsType(source, R.id.tv_total_text, "field 'tvTotalText'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ShoppingCartFragment target = this.target;
    // A second unbind throws instead of silently doing nothing, since the target reference is gone
    // after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barShoppingCart = null;
    target.cbStoreAll = null;
    target.cbCartAll = null;
    target.btnSettlement = null;
    target.tvTotalNumber = null;
    target.mRecView = null;
    target.tvTotalText = null;

    // Removing the listeners drops the anonymous classes that hold the fragment, so the views no
    // longer reference it.
    cbStoreAllView.setOnClickListener(null);
    cbStoreAllView = null;
    cbCartAllView.setOnClickListener(null);
    cbCartAllView = null;
    btnSettlementView.setOnClickListener(null);
    btnSettlementView = null;
  }
}
