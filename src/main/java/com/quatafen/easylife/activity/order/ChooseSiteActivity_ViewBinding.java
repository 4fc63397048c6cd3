/*
 * Looks up the site-choosing screen's five views by id in a root view, checks each view's type,
 * and assigns them to the activity's fields, while unbind nulls them all. No click listeners are
 * attached here, so unbind has nothing to detach, and a second unbind throws.
 */
package com.quatafen.easylife.activity.order;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatafen.easylife.R;

public class ChooseSiteActivity_ViewBinding implements Unbinder {
    private ChooseSiteActivity target;

    @UiThread
    public ChooseSiteActivity_ViewBinding(ChooseSiteActivity target) {
        // Binds against the decor view, so the activity's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChooseSiteActivity_ViewBinding(ChooseSiteActivity target, View source) {
        this.target = target;

        // A missing id or a wrong view type throws at bind time, with a message naming the field.
        target.searchSite = Utils.findRequiredViewAsType(source, R.id.search_site, "field 'searchSite'", TextView.class);
        target.etSearchSite = Utils.findRequiredViewAsType(source, R.id.et_search_site, "field 'etSearchSite'", EditText.class);
        target.tvConfirmSite = Utils.findRequiredViewAsType(source, R.id.tv_confirm_site, "field 'tvConfirmSite'", TextView.class);
        target.llSearchStore = Utils.findRequiredViewAsType(source, R.id.ll_search_store, "field 'llSearchStore'", LinearLayout.class);
        target.mRecView = Utils.findRequiredViewAsType(source, R.id.rv_search_site, "field 'mRecView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseSiteActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before the fields marks this binding as used, so the check above rejects
        // any repeat call.
        this.target = null;

        target.searchSite = null;
        target.etSearchSite = null;
        target.tvConfirmSite = null;
        target.llSearchStore = null;
        target.mRecView = null;
    }
}
