/*
 * Payment-method sheet like PayWayDialog: it shows the amount from "intent_str", defaults to
 * Alipay and keeps the Alipay and WeChat CheckBoxes mutually exclusive. Confirm reports "0" for
 * Alipay or "1" for WeChat to the listener. The close icon only dismisses; it opens no follow-up
 * prompt and posts no event.
 */
package com.quatafen.easylife.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quatafen.easylife.R;
import com.quatafen.easylife.listener.DialogItemListener;
import com.quatafen.mvp.base.BaseDialogFragment;

/**
 * @Description : 支付
 */
public class PayWayDialog2 extends BaseDialogFragment {

    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.pay_number)
    TextView payNumber;
    @BindView(R.id.tv_pay_number)
    TextView tvPayNumber;
    @BindView(R.id.ll_alipay)
    LinearLayout llAlipay;
    @BindView(R.id.cb_alipay)
    CheckBox cbAlipay;
    @BindView(R.id.ll_wechat_pay)
    LinearLayout llWechatPay;
    @BindView(R.id.cb_wechat_pay)
    CheckBox cbWechatPay;
    @BindView(R.id.btn_confirm_pay)
    Button btnConfirmPay;

    /**
     * Required before confirm is tapped; it is called without a null check.
     */
    private DialogItemListener dialogItemListener;

    public static PayWayDialog2 newInstance(String price) {
        Bundle args = new Bundle();
        PayWayDialog2 fragment = new PayWayDialog2();
        args.putString("intent_str", price);
        fragment.setArguments(args);
        return fragment;
    }

    public PayWayDialog2 setDialogItemListener(DialogItemListener dialogItemListener) {
        this.dialogItemListener = dialogItemListener;
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_pay;
    }

    @Override
    protected void initView() {
        // With Alipay preset, confirming straight away reports "0".
        cbAlipay.setChecked(true);
        // Reads the price stored by newInstance, so that factory must be used to create the
        // dialog.
        tvPayNumber.setText(getArguments().getString("intent_str"));
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.iv_cancel, R.id.ll_alipay, R.id.cb_alipay, R.id.ll_wechat_pay, R.id.cb_wechat_pay, R.id.btn_confirm_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_cancel:
                // Closes without notifying the listener, so the caller gets no code when the user
                // backs out this way.
                dismiss();
                break;
            // A tap on the box toggles it before this runs; forcing it to true keeps it selected
            // even if it was already checked.
            case R.id.cb_alipay:
            case R.id.ll_alipay:
                cbAlipay.setChecked(true);
                cbWechatPay.setChecked(false);
                break;
            case R.id.cb_wechat_pay:
            case R.id.ll_wechat_pay:
                cbAlipay.setChecked(false);
                cbWechatPay.setChecked(true);
                break;
            case R.id.btn_confirm_pay:
                // Alipay checked gives "0"; otherwise "1", which the exclusive toggling above
                // makes mean WeChat.
                if (cbAlipay.isChecked()) {
                    dialogItemListener.itemClick("0");
                } else {
                    dialogItemListener.itemClick("1");
                }
                dismiss();
                break;
        }
    }

}
