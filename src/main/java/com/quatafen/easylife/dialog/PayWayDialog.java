/*
 * Payment-method sheet that shows the amount passed to newInstance and lets the user choose
 * between Alipay and WeChat Pay. The two CheckBoxes are kept mutually exclusive by hand, with
 * Alipay checked at start. Confirm reports "0" for Alipay or "1" for WeChat to the
 * DialogItemListener and closes. The close icon dismisses this sheet and opens CancelPayDialog2
 * with the same amount, whose answer is turned into an EventBus post: "0" (leave) posts ShowEvent4
 * and any other code posts ShowEvent5.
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
import com.quatafen.easylife.listener.ShowEvent4;
import com.quatafen.easylife.listener.ShowEvent5;
import com.quatafen.mvp.base.BaseDialogFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description : 支付
 */
public class PayWayDialog extends BaseDialogFragment {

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
     * Used only by the confirm button, which calls it without a null check.
     */
    private DialogItemListener dialogItemListener;

    /**
     * The price string goes under "intent_str", which initView reads back into tvPayNumber.
     */
    public static PayWayDialog newInstance(String price) {
        Bundle args = new Bundle();
        PayWayDialog fragment = new PayWayDialog();
        args.putString("intent_str", price);
        fragment.setArguments(args);
        return fragment;
    }

    public PayWayDialog setDialogItemListener(DialogItemListener dialogItemListener) {
        this.dialogItemListener = dialogItemListener;
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_pay;
    }

    @Override
    protected void initView() {
        // Alipay is the default method, so confirm reports "0" if the user changes nothing.
        cbAlipay.setChecked(true);
        // Needs the Bundle built by newInstance; a dialog created another way has no arguments.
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
                dismiss();
                // Passes the amount as currently shown, which is the "intent_str" argument.
                CancelPayDialog2.newInstance(tvPayNumber.getText().toString())
                        .setDialogItemListener(new DialogItemListener() {
                            @Override
                            public void itemClick(String item) {
                                // "0" comes from the leave button of CancelPayDialog2; "1" from
                                // continue lands in the else branch.
                                if ("0".equals(item)) {
                                    EventBus.getDefault().post(ShowEvent4.getInstance(""));
                                } else {
                                    EventBus.getDefault().post(ShowEvent5.getInstance(""));
                                }
                            }
                        })
                        .show(getFragmentManager(), getClass().getName());
                break;
            // Both the row and the box route here. Tapping an already checked box toggles it off
            // first, and setting it explicitly turns it back on, so exactly one box stays checked.
            case R.id.cb_alipay:
            case R.id.ll_alipay:
                cbAlipay.setChecked(true);
                cbWechatPay.setChecked(false);
                break;
            // Mirror of the Alipay case, keeping the two boxes exclusive.
            case R.id.cb_wechat_pay:
            case R.id.ll_wechat_pay:
                cbAlipay.setChecked(false);
                cbWechatPay.setChecked(true);
                break;
            case R.id.btn_confirm_pay:
                // Only the Alipay box is tested, so any state where it is unchecked reports "1".
                if (cbAlipay.isChecked()) {
                    dialogItemListener.itemClick("0");
                } else {
                    dialogItemListener.itemClick("1");
                }
                // Dismisses after the listener runs, so the listener sees the code while this
                // sheet is still attached.
                dismiss();
                break;
        }
    }

}
