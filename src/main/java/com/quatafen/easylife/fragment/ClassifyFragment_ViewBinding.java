/*
 * Connects ClassifyFragment's fields to views in the given layout and sends clicks on the search
 * field to onViewClicked. The constructor looks up each view by id and fails with a message naming
 * the field when a view is missing or has the wrong type. unbind clears those fields and the click
 * listener, and it may run only once.
 */
package com.quatafen.easylife.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatafen.easylife.R;

public class ClassifyFragment_ViewBinding implements Unbinder {
  private ClassifyFragment target;

  /**
   * Kept so that unbind can remove the search field's click listener.
   */
  private View view7f0800b3;

  @UiThread
  public ClassifyFragment_ViewBinding(final ClassifyFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.et_search_goods, "field 'mSearchGoods' and method 'onViewClicked'");
    target.mSearchGoods = Utils.castView(view, R.id.et_search_goods, "field 'mSearchGoods'", TextView.class);
    view7f0800b3 = view;
    // The debouncing listener filters out rapid repeat clicks before it calls onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecView = Utils.findRequiredViewAsType(source, R.id.rv_classify, "field 'mRecView'", RecyclerView.class);
    target.flClassifyContainer = Utils.findRequiredViewAsType(source, R.id.fl_classify_container, "field 'flClassifyContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassifyFragment target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchGoods = null;
    target.mRecView = null;
    target.flClassifyContainer = null;

    view7f0800b3.setOnClickListener(null);
    view7f0800b3 = null;
  }
}
