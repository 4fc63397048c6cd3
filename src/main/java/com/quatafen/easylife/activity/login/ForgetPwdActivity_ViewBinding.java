/*
 * Binds ForgetPwdActivity's view fields and its send-code click handler with ButterKnife, and
 * undoes that binding. The constructor looks up each view by id under the given root, casts it to
 * the field's type and assigns it to the activity. A missing view or a wrong type makes
 * ButterKnife's Utils throw, with the quoted field description in the message. The send-code view
 * is also kept here so that unbind can detach its listener; unbind clears every field and may run
 * only once per binding.
 */
package com.quatafen.easylife.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatafen.easylife.R;
import com.quatafen.easylife.widget.MainToolbar;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  private ForgetPwdActivity target;

  private View viewTvSendCode;

  @UiThread
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    // With no root given, the whole window's decor view is searched, so the activity's layout must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    this.target = target;

    target.barForgetPassword = Utils.findRequiredViewAsType(source, R.id.bar_forget_password, "field 'barForgetPassword'", MainToolbar.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.etForgetPhone = Utils.findRequiredViewAsType(source, R.id.et_forget_phone, "field 'etForgetPhone'", EditText.class);
    View view;
    // The send-code view is first fetched uncast because it serves two purposes: it fills the
    // tvSendCode field and it receives the click listener.
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode' and method 'onViewClicked'");
    target.tvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
    viewTvSendCode = view;
    // ButterKnife's DebouncingOnClickListener forwards the click to onViewClicked while
    // suppressing rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvVerificationCode = Utils.findRequiredViewAsType(source, R.id.tv_verification_code, "field 'tvVerificationCode'", TextView.class);
    target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", EditText.class);
    target.tvNewPwd = Utils.findRequiredViewAsType(source, R.id.tv_new_pwd, "field 'tvNewPwd'", TextView.class);
    target.etLoginPassword = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'etLoginPassword'", EditText.class);
    target.tvConfirmPwd = Utils.findRequiredViewAsType(source, R.id.tv_confirm_pwd, "field 'tvConfirmPwd'", TextView.class);
    target.etConfirmPwd = Utils.findRequiredViewAsType(source, R.id.et_confirm_pwd, "field 'etConfirmPwd'", EditText.class);
    target.btnForgetPwd = Utils.findRequiredViewAsType(source, R.id.btn_forget_pwd, "field 'btnForgetPwd'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPwdActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barForgetPassword = null;
    target.tvPhone = null;
    target.etForgetPhone = null;
    target.tvSendCode = null;
    target.tvVerificationCode = null;
    target.etVerificationCode = null;
    target.tvNewPwd = null;
    target.etLoginPassword = null;
    target.tvConfirmPwd = null;
    target.etConfirmPwd = null;
    target.btnForgetPwd = null;

    // The anonymous listener holds the final target parameter, so removing it stops the view from
    // keeping the activity reachable.
    viewTvSendCode.setOnClickListener(null);
    viewTvSendCode = null;
  }
}
