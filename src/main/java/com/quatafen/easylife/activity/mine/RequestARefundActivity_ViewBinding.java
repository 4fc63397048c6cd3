/*
 * Looks up each view the refund screen needs in a root view by id, checks its type, and stores it
 * in the activity's fields. Three of those views, the select-all checkbox, the settlement button
 * and the push-pull image, are also wired to the activity's shared onViewClicked handler through
 * debouncing click listeners. The one-argument constructor searches the window's decor view, so it
 * must run after the activity's content view is set. unbind clears every field and detaches the
 * three listeners, and it can succeed only once per binding.
 */
package com.quatafen.easylife.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatafen.easylife.R;
import com.quatafen.easylife.widget.MainToolbar;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class RequestARefundActivity_ViewBinding implements Unbinder {
    /**
     * Activity that receives the views; unbind sets this to null, and that is how a repeated
     * unbind is detected.
     */
    private RequestARefundActivity target;

    /**
     * The clickable views are kept here, apart from the activity's fields, so unbind can still
     * remove their listeners after nulling those fields.
     */
    private View viewCbStoreAll;
    private View viewBtnSettlement;
    private View viewIvPushPull;

    @UiThread
    public RequestARefundActivity_ViewBinding(RequestARefundActivity target) {
        // The decor view is the root, so each id is searched across the whole window content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RequestARefundActivity_ViewBinding(RequestARefundActivity target, View source) {
        this.target = target;

        target.barShoppingCart = Utils.findRequiredViewAsType(source, R.id.bar_shopping_cart, "field 'barShoppingCart'", MainToolbar.class);
        View view;
        // A missing id throws instead of returning null, and the message names both the field and
        // the click method that depend on it.
        view = Utils.findRequiredView(source, R.id.cb_store_all, "field 'cbStoreAll' and method 'onViewClicked'");
        target.cbStoreAll = Utils.castView(view, R.id.cb_store_all, "field 'cbStoreAll'", CheckBox.class);
        viewCbStoreAll = view;
        // DebouncingOnClickListener ignores further clicks until a re-enable step it posts to the
        // main thread has run, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The clicked view is passed through so the single shared handler receives which
                // of the three views fired.
                target.onViewClicked(clickedView);
            }
        });
        target.requestARefundText = Utils.findRequiredViewAsType(source, R.id.request_a_refund_text, "field 'requestARefundText'", TextView.class);
        target.refundAmountText = Utils.findRequiredViewAsType(source, R.id.refund_amount_text, "field 'refundAmountText'", TextView.class);
        target.refundAmount = Utils.findRequiredViewAsType(source, R.id.refund_amount_1, "field 'refundAmount'", TextView.class);
        target.reasonForReturn = Utils.findRequiredViewAsType(source, R.id.reason_for_return, "field 'reasonForReturn'", TextView.class);
        target.requestARefundEdit = Utils.findRequiredViewAsType(source, R.id.request_a_refund_edit, "field 'requestARefundEdit'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_settlement, "field 'btnSettlement' and method 'onViewClicked'");
        target.btnSettlement = Utils.castView(view, R.id.btn_settlement, "field 'btnSettlement'", Button.class);
        viewBtnSettlement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvTotalNumber1 = Utils.findRequiredViewAsType(source, R.id.tv_total_number_1, "field 'tvTotalNumber1'", TextView.class);
        // The shopping-cart id is bound as a SwipeRecyclerView; if the layout holds another type,
        // the cast fails here at bind time.
        target.mRecView = Utils.findRequiredViewAsType(source, R.id.rv_shopping_cart, "field 'mRecView'", SwipeRecyclerView.class);
        target.rvEvaluation = Utils.findRequiredViewAsType(source, R.id.rv_evaluation, "field 'rvEvaluation'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_push_pull, "field 'ivPushPull' and method 'onViewClicked'");
        target.ivPushPull = Utils.castView(view, R.id.iv_push_pull, "field 'ivPushPull'", ImageView.class);
        viewIvPushPull = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RequestARefundActivity target = this.target;
        // A second unbind finds target already null and throws rather than silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so this binding no longer holds the activity.
        this.target = null;

        target.barShoppingCart = null;
        target.cbStoreAll = null;
        target.requestARefundText = null;
        target.refundAmountText = null;
        target.refundAmount = null;
        target.reasonForReturn = null;
        target.requestARefundEdit = null;
        target.btnSettlement = null;
        target.tvTotalNumber1 = null;
        target.mRecView = null;
        target.rvEvaluation = null;
        target.ivPushPull = null;

        // The anonymous listeners capture target, so removing them stops the views from keeping
        // the activity reachable after unbind.
        viewCbStoreAll.setOnClickListener(null);
        viewCbStoreAll = null;
        viewBtnSettlement.setOnClickListener(null);
        viewBtnSettlement = null;
        viewIvPushPull.setOnClickListener(null);
        viewIvPushPull = null;
    }
}
