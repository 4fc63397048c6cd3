/*
 * Binds ClassifyTypeFragment's tab strip, pager and empty logo from the source view into the
 * fragment's fields. unbind nulls those fields once and throws if it is called again.
 */
package com.quatafen.easylife.fragment.child;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.quatafen.easylife.R;

public class ClassifyTypeFragment_ViewBinding implements Unbinder {
  private ClassifyTypeFragment target;

  @UiThread
  public ClassifyTypeFragment_ViewBinding(ClassifyTypeFragment target, View source) {
    this.target = target;

    // The lookup fails with an exception naming the quoted field if the id is absent or the view
    // is of another type.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_classify, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_classify, "field 'mViewPager'", ViewPager.class);
    target.ivEmptyLogo = Utils.findRequiredViewAsType(source, R.id.iv_empty_logo, "field 'ivEmptyLogo'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ClassifyTypeFragment target = this.target;
    // The target is nulled on the first unbind, so a repeat call is reported rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.ivEmptyLogo = null;
  }
}
