/*
 * Connects OrderEvaluationActivity's annotated fields and click handler to its views. The
 * constructor looks up each view by id, casts it and stores it on the activity. Six of the views
 * also get a debouncing listener that forwards clicks to onViewClicked. unbind() clears those
 * fields and listeners, and it can run only once per binding.
 */
package com.quatafen.easylife.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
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

public class OrderEvaluationActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; it is set to null by unbind, which marks the bindings as cleared.
   */
  private OrderEvaluationActivity target;

  /**
   * Each view that has a click handler is kept here so unbind can remove its listener after the
   * activity's own fields are nulled.
   */
  private View badReviewTextviewView;

  private View badReviewView;

  private View praiseTextviewView;

  private View praiseView;

  private View submitAReviewView;

  private View ivPushPullView;

  @UiThread
  public OrderEvaluationActivity_ViewBinding(OrderEvaluationActivity target) {
    // Binds against the window's decor view, which holds the activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderEvaluationActivity_ViewBinding(OrderEvaluationActivity target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted field description when the id is missing or the view has the wrong
    // type.
    target.barShoppingCart = Utils.findRequiredViewAsType(source, R.id.bar_shopping_cart, "field 'barShoppingCart'", MainToolbar.class);
    target.mRecView = Utils.findRequiredViewAsType(source, R.id.rv_shopping_cart, "field 'mRecView'", SwipeRecyclerView.class);
    // Views that carry both a field and a click handler are looked up once and then cast. This way
    // the same View object serves the field and the listener.
    view = Utils.findRequiredView(source, R.id.bad_review_textview, "field 'badReviewTextview' and method 'onViewClicked'");
    target.badReviewTextview = Utils.castView(view, R.id.bad_review_textview, "field 'badReviewTextview'", TextView.class);
    badReviewTextviewView = view;
    // Forwards clicks to onViewClicked, which switches on the view's id. The debouncing base class
    // filters rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bad_review, "field 'badReview' and method 'onViewClicked'");
    target.badReview = Utils.castView(view, R.id.bad_review, "field 'badReview'", ImageButton.class);
    badReviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.praise_textview, "field 'praiseTextview' and method 'onViewClicked'");
    target.praiseTextview = Utils.castView(view, R.id.praise_textview, "field 'praiseTextview'", TextView.class);
    praiseTextviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.praise, "field 'praise' and method 'onViewClicked'");
    target.praise = Utils.castView(view, R.id.praise, "field 'praise'", ImageButton.class);
    praiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views have no click handler, so a single typed lookup is enough.
    target.requestARefundEdit = Utils.findRequiredViewAsType(source, R.id.request_a_refund_edit, "field 'requestARefundEdit'", EditText.class);
    target.rvEvaluation = Utils.findRequiredViewAsType(source, R.id.rv_evaluation, "field 'rvEvaluation'", RecyclerView.class);
    target.addPictures = Utils.findRequiredViewAsType(source, R.id.add_pictures, "field 'addPictures'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submit_a_review, "field 'submitAReview' and method 'onViewClicked'");
    target.submitAReview = Utils.castView(view, R.id.submit_a_review, "field 'submitAReview'", Button.class);
    submitAReviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_push_pull, "field 'ivPushPull' and method 'onViewClicked'");
    target.ivPushPull = Utils.castView(view, R.id.iv_push_pull, "field 'ivPushPull'", ImageView.class);
    ivPushPullView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderEvaluationActivity target = this.target;
    // A second unbind reaches this check and throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields so it no longer holds the views after unbinding.
    target.barShoppingCart = null;
    target.mRecView = null;
    target.badReviewTextview = null;
    target.badReview = null;
    target.praiseTextview = null;
    target.praise = null;
    target.requestARefundEdit = null;
    target.rvEvaluation = null;
    target.addPictures = null;
    target.submitAReview = null;
    target.ivPushPull = null;

    // Removing each listener drops the view's reference back to the activity through the anonymous
    // class.
    badReviewTextviewView.setOnClickListener(null);
    badReviewTextviewView = null;
    badReviewView.setOnClickListener(null);
    badReviewView = null;
    praiseTextviewView.setOnClickListener(null);
    praiseTextviewView = null;
    praiseView.setOnClickListener(null);
    praiseView = null;
    submitAReviewView.setOnClickListener(null);
    submitAReviewView = null;
    ivPushPullView.setOnClickListener(null);
    ivPushPullView = null;
  }
}
