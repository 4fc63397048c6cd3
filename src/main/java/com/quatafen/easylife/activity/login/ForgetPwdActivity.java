/*
 * Screen for resetting a password with a phone verification code. Taps on the send-code text and
 * on the submit button become RxView click streams. Each stream lets through one tap per 500 ms,
 * is tied to the activity lifecycle, and hands the trimmed field values to ForgetPwdPresenter. The
 * ForgetPwdContract.View callbacks, forgetPwd and sendSuccess, report results by toast. A
 * TimeCount built in initData drives the 60-second resend countdown shown on the send-code text.
 */
package com.quatafen.easylife.activity.login;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.jakewharton.rxbinding3.view.RxView;
import com.quatafen.easylife.R;
import com.quatafen.easylife.bean.response.PhoneCodeEntity;
import com.quatafen.easylife.contract.ForgetPwdContract;
import com.quatafen.easylife.presenter.ForgetPwdPresenter;
import com.quatafen.easylife.widget.MainToolbar;
import com.quatafen.mvp.anno.CreatePresenter;
import com.quatafen.mvp.base.BaseActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

/**
 * 忘记密码
 */
@CreatePresenter(presenter = {ForgetPwdPresenter.class})
public class ForgetPwdActivity extends BaseActivity<ForgetPwdPresenter> implements ForgetPwdContract.View {

    @BindView(R.id.bar_forget_password)
    MainToolbar barForgetPassword;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_forget_phone)
    EditText etForgetPhone;//手机号
    @BindView(R.id.tv_send_code)
    TextView tvSendCode; //发送验证码
    @BindView(R.id.tv_verification_code)
    TextView tvVerificationCode;
    @BindView(R.id.et_verification_code)
    EditText etVerificationCode;//验证码输入
    @BindView(R.id.tv_new_pwd)
    TextView tvNewPwd;
    @BindView(R.id.et_login_password)
    EditText etLoginPassword;//新密码
    @BindView(R.id.tv_confirm_pwd)
    TextView tvConfirmPwd;
    @BindView(R.id.et_confirm_pwd)
    EditText etConfirmPwd;//确认密码
    @BindView(R.id.btn_forget_pwd)
    Button btnForgetPwd;
    /**
     * TimeCount 记录定时器
     */
    private TimeCount time;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {
        // Tapping send code asks the presenter for a code; the presenter starts the countdown once
        // the code is sent.
        mPresenter.addRxSubscribe(RxView.clicks(tvSendCode)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .compose(getProvider().bindToLifecycle())
                .subscribe(unit -> {
                    // The phone number is passed trimmed but not format-checked, together with the
                    // send-code TextView itself.
                    mPresenter.sendCode(etForgetPhone.getText().toString().trim(), tvSendCode);
                }));
        mPresenter.addRxSubscribe(RxView.clicks(btnForgetPwd)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .compose(getProvider().bindToLifecycle())
                .subscribe(unit -> {
                    // Both password fields are compared after trimming, so entries that differ
                    // only in leading or trailing spaces count as equal, and nothing is sent
                    // unless they match.
                    if (etLoginPassword.getText().toString().trim().equals(etConfirmPwd.getText().toString().trim())) {
                        // Phone, code and new password all go out trimmed, so spaces typed around
                        // the password are not part of what is submitted.
                        mPresenter.forgetPwd(
                                etForgetPhone.getText().toString().trim(),
                                etVerificationCode.getText().toString().trim(),
                                etLoginPassword.getText().toString().trim());
                    } else {
                        toastInfo("两次密码输入不一致");
                    }

                }));
    }

    @Override
    protected void initData() {
        // 60 000 ms in total with 1 000 ms ticks gives a countdown of about sixty steps on
        // tvSendCode; the timer is only built here and is started in onViewClicked.
        time = new TimeCount(60000L, 1000L, tvSendCode);
    }

    // The RxView click stream of initEvent takes the place of this ButterKnife click on
    // tvSendCode, so the presenter's countdown is the one that runs.
    @OnClick({R.id.tv_send_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_send_code:
                time.start();
                break;
            default:
                break;
        }
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // After the base class set-up, this gives a white status bar and makes the content fit the
        // system windows, so the layout is not drawn under the bar.
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .fitsSystemWindows(true).init();
    }

    @Override
    public void forgetPwd(String message) {
        toastInfo("密码修改成功");
        // The login screen opens on success, but this activity is not finished, so it stays on the
        // back stack.
        startActivity(new Intent(mContext, LoginActivity.class));
    }

    @Override
    public void sendSuccess(PhoneCodeEntity phoneCode) {
        // Only the exact value "N" is treated as an unregistered number; any other value counts as
        // a sent code.
        if (phoneCode.getIsRegister().equals("N")) {
            toastInfo("手机号未注册！");
        } else {
            toastInfo("验证码发送成功");

        }

    }
}
