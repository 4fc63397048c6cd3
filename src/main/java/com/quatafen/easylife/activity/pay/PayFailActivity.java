package com.quatafen.easylife.activity.pay;

import android.content.Intent;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.quatafen.easylife.R;
import com.quatafen.easylife.activity.MainActivity;
import com.quatafen.mvp.base.BaseActivity;

/**
 * Shown after a failed or cancelled payment; leads back to the main screen.
 */
public class PayFailActivity extends BaseActivity {

    @BindView(R.id.btn_pay_fail)
    Button btnPayFail;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_fail;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.btn_pay_fail)
    public void onViewClicked() {
        // Finishing first keeps this screen off the back stack, as on the success screen.
        finish();
        // finish() only asks for this screen to close, so starting the main screen right after it
        // still works.
        startActivity(new Intent(mContext, MainActivity.class));
    }

    /**
     * 设置沉浸状态栏
     */
    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Same white status bar as the other screens; fitsSystemWindows keeps the layout below it.
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .fitsSystemWindows(true)
                .init();
    }

}
