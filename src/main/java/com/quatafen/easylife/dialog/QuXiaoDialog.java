/*
 * A "cancel" prompt that uses the same dialog_pay_tip layout as CancelPayDialog but takes no
 * price. Back and outside touches do not close it. Only the continue button notifies the
 * DialogItemListener, with "1"; the leave button just closes it.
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
public class QuXiaoDialog extends BaseDialogFragment {

    /**
     * Needed only for the continue button, which calls it unguarded.
     */
    private DialogItemListener dialogItemListener;

    public static QuXiaoDialog newInstance() {
        Bundle args = new Bundle();
        QuXiaoDialog fragment = new QuXiaoDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public QuXiaoDialog setDialogItemListener(DialogItemListener dialogItemListener) {
        this.dialogItemListener = dialogItemListener;
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_pay_tip;
    }

    @Override
    protected void initView() {
        // Together with the key listener below, the dialog can only be closed from its buttons.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consuming the back key here stops it from reaching the dialog.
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

    @OnClick({R.id.btn_continue_pay, R.id.btn_leave_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Reports "1" before dismissing.
            case R.id.btn_continue_pay:
                dialogItemListener.itemClick("1");
                dismiss();
                break;
            // Leaves without a callback, so the caller hears nothing when the user chooses to
            // leave.
            case R.id.btn_leave_pay:
                dismiss();
                break;
        }
    }

}
