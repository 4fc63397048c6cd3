package com.quatafen.mvp.loading;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.quatafen.mvp.R;

import java.util.Objects;

public class LoadingDialog extends Dialog {
    private final int DIALOG_DISMISS = 1;
    private final int DIALOG_SHOW = 2;
    private final int DIALOG_DISMISS_DELAY = 3;


    private static volatile LoadingDialog instance = null;

    private final Context owner;

    public LoadingDialog(@NonNull Context context) {
        super(context);
        owner = context;
    }

    @Override
    protected void onStart() {
        super.onStart();
        setCanceledOnTouchOutside(false);
        Objects.requireNonNull(getWindow()).setWindowAnimations(R.style.Default_Anim);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        ProgressBar pb = findViewById(R.id.pb_dialog_loading);
        pb.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.MULTIPLY);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Back is consumed so it never dismisses the dialog; every other key falls through to
        // default handling.
        this.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false; // 默认返回 false
                }
            }
        });
    }

    private void dismissDialog() {
        super.dismiss();
    }

    private void showDialog() {
        super.show();
    }

    /**
     * Double-checked lazy creation; the volatile field makes the built instance visible to other
     * threads. The instance is kept until onStop clears it, and made anew for another context.
     */
    public static LoadingDialog getInstance(Context context) {
        if (instance == null || instance.owner != context) {
            synchronized (LoadingDialog.class) {
                if (instance == null || instance.owner != context) {
                    instance = new LoadingDialog(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void show() {
        showDialog();
    }

    @Override
    public void dismiss() {
        dismissDialog();
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Clearing the shared instance on stop means the next getInstance builds a new dialog
        // instead of reusing a stopped one; a replaced dialog leaves the newer one in place.
        if (instance == this) {
            instance = null;
        }
    }
}
