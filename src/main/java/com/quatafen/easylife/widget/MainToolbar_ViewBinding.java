/*
 * Wires a MainToolbar's annotated fields and its click handler to the views in its inflated
 * layout, and undoes that wiring in unbind. The constructor looks up each id in the source view,
 * casts the view to the field's type and stores it. The four clickable views also get a listener
 * that forwards to onViewClicked. They are kept in their own fields so unbind can detach those
 * listeners. unbind works once per instance.
 */
package com.quatafen.easylife.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatafen.easylife.R;

public class MainToolbar_ViewBinding implements Unbinder {
  private MainToolbar target;

  /**
   * Kept only so unbind can clear their click listeners after the target fields are nulled.
   */
  private View leftIconView;
  private View rightIconView;
  private View rightTextView;
  private View otherIconView;

  @UiThread
  public MainToolbar_ViewBinding(MainToolbar target) {
    // Uses the toolbar itself as the search root, which matches ButterKnife.bind being called on
    // the inflated toolbar.
    this(target, target);
  }

  @UiThread
  public MainToolbar_ViewBinding(MainToolbar target, View source) {
    this.target = target;

    // These lookups throw IllegalStateException naming the field when an id is absent or has the
    // wrong type, so a layout missing any of these views fails at bind time.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'mTvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_bar_left, "field 'mIvLeft' and method 'onViewClicked'");
    target.mIvLeft = Utils.castView(view, R.id.iv_bar_left, "field 'mIvLeft'", ImageView.class);
    leftIconView = view;
    // The debouncing listener ignores a click that closely follows another one. It then passes the
    // view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bar_right, "field 'mIvRight' and method 'onViewClicked'");
    target.mIvRight = Utils.castView(view, R.id.iv_bar_right, "field 'mIvRight'", ImageView.class);
    rightIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bar_right_text, "field 'mIvRightText' and method 'onViewClicked'");
    target.mIvRightText = Utils.castView(view, R.id.iv_bar_right_text, "field 'mIvRightText'", TextView.class);
    rightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bar_other, "field 'mIvOther' and method 'onViewClicked'");
    target.mIvOther = Utils.castView(view, R.id.iv_bar_other, "field 'mIvOther'", ImageView.class);
    otherIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_bar_view, "field 'mRootView'", LinearLayout.class);
    target.mStatusView = Utils.findRequiredView(source, R.id.view_bar_status, "field 'mStatusView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MainToolbar target = this.target;
    // A second call finds target null and throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mIvLeft = null;
    target.mIvRight = null;
    target.mIvRightText = null;
    target.mIvOther = null;
    target.mRootView = null;
    target.mStatusView = null;

    // Listeners are removed so these views no longer call into the toolbar after unbinding.
    leftIconView.setOnClickListener(null);
    leftIconView = null;
    rightIconView.setOnClickListener(null);
    rightIconView = null;
    rightTextView.setOnClickListener(null);
    rightTextView = null;
    otherIconView.setOnClickListener(null);
    otherIconView = null;
  }
}
