/*
 * Registration screen that creates an account from a phone number, verification code, password and
 * invite code, with a variant that also sends WeChat profile data. initData reads nickName,
 * portrait and openid from the launching Intent. initEvent then picks the register handler from
 * openid: a non-empty openid routes the button to wxRegister with those values, and otherwise it
 * goes to plain register. Code requests go to the presenter, and sendSuccess starts a fresh
 * 60-second TimeCount on the code text only when the response carries an isRegister value.
 * registerSuccess returns to the login screen and closes this one.
 */
package com.quatafen.easylife.activity.login;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jakewharton.rxbinding3.view.RxView;
import com.quatafen.easylife.R;
import com.quatafen.easylife.bean.response.PhoneCodeEntity;
import com.quatafen.easylife.contract.RegisterContract;
import com.quatafen.easylife.presenter.RegisterPresenter;
import com.quatafen.mvp.anno.CreatePresenter;
import com.quatafen.mvp.base.BaseActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

/**
 * 注册页面
 */

@CreatePresenter(presenter = {RegisterPresenter.class})
public class RegisterActivity extends BaseActivity<RegisterPresenter> implements RegisterContract.View {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.tv_verification_code)
    TextView tvVerificationCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_invite_code)
    EditText etInviteCode;
    @BindView(R.id.et_confirm_pwd)
    EditText etConfirmPwd;
    @BindView(R.id.btn_register)
    Button btnRegister;

    @BindView(R.id.tv_go_login)
    TextView tvGoLogin;
    // These three are filled from Intent extras in initData and stay null when the screen is
    // opened without them.
    private String nickName;
    private String portrait;
    private String openid;

    private TimeCount time;

    // Becomes true after a code request that started a countdown, and false after a response
    // judged as an already registered number.
    private boolean codeSent =false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initEvent() {
        //获取验证码
        mPresenter.addRxSubscribe(RxView.clicks(tvVerificationCode)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .compose(getProvider().bindToLifecycle())
                .subscribe(unit -> {
                    // The trimmed phone number and the code TextView go to the presenter; the
                    // countdown starts only later, in sendSuccess.
                    mPresenter.sendCode(etPhone.getText().toString().trim(), tvVerificationCode);
                }));
        // openid is read at the moment initEvent runs, so the WeChat branch needs initData to have
        // filled it by then; a null openid selects the plain register handler, and only one of the
        // two handlers is ever attached.
        if (openid!=null&&!"".equals(openid)){
            mPresenter.addRxSubscribe(RxView.clicks(btnRegister)
                    .throttleFirst(500L, TimeUnit.MILLISECONDS)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .compose(getProvider().bindToLifecycle())
                    .subscribe(unit -> {
                        // Passwords are compared after trimming; on a mismatch only the toast
                        // appears and no request is made.
                        if (etPwd.getText().toString().trim().equals(etConfirmPwd.getText().toString().trim())) {
                            // nickName and portrait are passed as the Intent gave them, so either
                            // may be null here, while openid is known to be non-empty.
                            mPresenter.wxRegister(
                                    etPhone.getText().toString().trim(),
                                    etPwd.getText().toString().trim(),
                                    etCode.getText().toString().trim(),
                                    etInviteCode.getText().toString().trim(),
                                    nickName,
                                    portrait,
                                    openid);
                        } else {
                            toastInfo("两次密码输入不一致");
                        }
                    }));
        }else {
            mPresenter.addRxSubscribe(RxView.clicks(btnRegister)
                    .throttleFirst(500L, TimeUnit.MILLISECONDS)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .compose(getProvider().bindToLifecycle())
                    .subscribe(unit -> {
                        if (etPwd.getText().toString().trim().equals(etConfirmPwd.getText().toString().trim())) {
                            mPresenter.register(
                                    etPhone.getText().toString().trim(),
                                    etPwd.getText().toString().trim(),
                                    etCode.getText().toString().trim(),
                                    etInviteCode.getText().toString().trim());
                        } else {
                            toastInfo("两次密码输入不一致");
                        }
                    }));
        }

    }

    @Override
    protected void initData() {
        // A launching screen must use exactly these extra keys: nickName, portrait and openid.
        nickName = getIntent().getStringExtra("nickName");
        portrait = getIntent().getStringExtra("portrait");
        openid = getIntent().getStringExtra("openid");

    }


    @OnClick({R.id.tv_go_login, R.id.tv_verification_code})
    public void onViewClicked(View view) {
        // tv_verification_code is listed in @OnClick but has no case here, so its clicks pass
        // through this switch without any action.
        switch (view.getId()) {
            case R.id.tv_go_login://登陆
                startActivity(new Intent(mContext, LoginActivity.class));
                // Finishing keeps this screen off the back stack after moving to login.
                finish();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        // Cancelling before super stops further ticks from writing to the code TextView after the
        // activity is gone; time is still null if no code was ever sent.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void registerSuccess(String message) {
        toastInfo("注册成功");
        startActivity(new Intent(mContext, LoginActivity.class));
        finish();
    }

    @Override
    public void sendSuccess(PhoneCodeEntity phoneCode) {
        // A null or empty isRegister is read as an already registered number: no countdown starts
        // and codeSent is cleared.
        if (phoneCode.getIsRegister()==null || phoneCode.getIsRegister().equals("")){
            codeSent = false;
            toastInfo("手机号已注册");
        }else {
            // A new timer is made on every successful send; an earlier one stops first.
            if (time != null) {
                time.cancel();
            }
            // 60 000 ms at 1 000 ms intervals counts the code text down for about a minute, and
            // the text does not accept clicks until onFinish runs.
            time = new TimeCount(60000L, 1000L, tvVerificationCode);
            time.start();
            codeSent = true;
            toastInfo("发送成功");
        }
    }
}
