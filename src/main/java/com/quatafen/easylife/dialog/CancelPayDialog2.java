/*
 * Same prompt as CancelPayDialog but inflated from dialog_pay_tip2. It cannot be closed by back or
 * outside touch, and it reports "1" for continue or "0" for leave to its DialogItemListener.
 * PayWayDialog opens it from its close icon and turns these codes into EventBus posts.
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
 * @Description : 支付弹窗
 */
public class CancelPayDialog2 extends BaseDialogFragment {

    /**
     * Must be set before a button is tapped, since onViewClicked calls it without a null check.
     */
    private DialogItemListener dialogItemListener;

    /**
     * The price is kept under "intent_str" in the arguments Bundle, so it survives fragment
     * recreation.
     */
    public static CancelPayDialog2 newInstance(String price) {
        Bundle args = new Bundle();
        CancelPayDialog2 fragment = new CancelPayDialog2();
        args.putString("intent_str", price);
        fragment.setArguments(args);
        return fragment;
    }

    public CancelPayDialog2 setDialogItemListener(DialogItemListener dialogItemListener) {
        this.dialogItemListener = dialogItemListener;
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_pay_tip2;
    }

    @Override
    protected void initView() {
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        // Consuming KEYCODE_BACK by returning true keeps the back key from closing the dialog;
        // other keys return false and pass through.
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
     * Continue reports "1" before dismissing; leave dismisses first and then reports "0".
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
