/*
 * Shows the payment-success screen: it displays the text passed under the intent extra key
 * intent_str, and its single button returns to MainActivity.
 */
package com.quatafen.easylife.activity.pay;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.quatafen.easylife.R;
import com.quatafen.easylife.activity.MainActivity;
import com.quatafen.mvp.base.BaseActivity;

public class PaySuccessActivity extends BaseActivity {

    @BindView(R.id.tv_pay_number)
    TextView tvPayNumber;
    @BindView(R.id.btn_pay_result)
    Button btnPayResult;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_success;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        String totalNumber = getIntent().getStringExtra("intent_str");
        // Without the extra, the layout's own text stays in place.
        if (totalNumber!=null){
            tvPayNumber.setText(totalNumber);
        }
    }

    @OnClick(R.id.btn_pay_result)
    public void onViewClicked() {
        // This screen finishes before MainActivity starts, so pressing back from there does not
        // return here.
        finish();
        startActivity(new Intent(mContext, MainActivity.class));
    }


    /**
     * 设置沉浸状态栏
     */
    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Runs after the base setup, so the white status bar and window fitting set here take
        // effect last.
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .fitsSystemWindows(true)
                .init();
    }

}
