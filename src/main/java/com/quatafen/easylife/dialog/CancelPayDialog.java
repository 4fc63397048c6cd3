/*
 * Shows a pay-tip prompt that the user can leave only through its two buttons, and reports the
 * choice to a DialogItemListener as a string code. newInstance stores the price under the
 * "intent_str" argument key. initView blocks cancelling by the back key and by touching outside.
 * onViewClicked turns each button into a code and closes the dialog.
 */
package com.quatafen.easylife.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import butterknife.OnClick;

import com.quatafen.easylife.R;
import com.quatafen.easylife.listener.DialogItemListener;
import com.quatafen.mvp.base.BaseDialogFragment;

/**
 * @Description : 取消支付
 */
public class CancelPayDialog extends BaseDialogFragment {

    /**
     * Must be set before a button is tapped, because onViewClicked calls it without a null check.
     */
    private DialogItemListener dialogItemListener;

    public static CancelPayDialog newInstance(String price) {
        Bundle args = new Bundle();
        CancelPayDialog fragment = new CancelPayDialog();
        args.putString("intent_str", price);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns this so the listener can be chained between newInstance and show.
     */
    public CancelPayDialog setDialogItemListener(DialogItemListener dialogItemListener) {
        this.dialogItemListener = dialogItemListener;
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_pay_tip;
    }

    @Override
    protected void initView() {
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        // Returning true for KEYCODE_BACK consumes the key, so back does nothing; every other key
        // returns false and is handled as usual.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

    /**
     * "Continue" reports "1" and then dismisses; "leave" dismisses first and then reports "0", so
     * the listener may open follow-up UI after this dialog is gone.
     */
    @OnClick({R.id.btn_continue_pay, R.id.btn_leave_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_continue_pay:
                dialogItemListener.itemClick("1");
                dismiss();
                break;
            case R.id.btn_leave_pay:
                dismiss();
                dialogItemListener.itemClick("0");
                break;
        }
    }

}
