/*
 * Binds a phone number to a WeChat sign-in and registers the account when needed. initData reads
 * nickname, UrlImg and openid from the Intent and builds the 60-second TimeCount. A code request
 * first validates the phone and then calls the presenter's sendCode1. The sendCode1 callback
 * stores isRegister, and when that value is not "Y" the password, confirm and invite fields are
 * made visible. The register click calls register2 with an empty password when isRegister is "Y";
 * otherwise it first checks the password length and that both entries match. registerSuccess
 * stores the user, opens MainActivity and closes this screen and LoginActivity.
 */
package com.quatafen.easylife.activity.login;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quatafen.easylife.R;
import com.quatafen.easylife.activity.MainActivity;
import com.quatafen.easylife.bean.response.PhoneCodeEntity;
import com.quatafen.easylife.bean.response.UserEntity;
import com.quatafen.easylife.constant.Constants;
import com.quatafen.easylife.contract.RegisterContract2;
import com.quatafen.easylife.model.DataManager;
import com.quatafen.easylife.presenter.RegisterPresenter2;
import com.quatafen.mvp.anno.CreatePresenter;
import com.quatafen.mvp.base.BaseActivity;
import com.quatafen.mvp.utils.ActivityUtils;

/**
 * Description 微信第三方登陆手机号码注册认证
 */
@CreatePresenter(presenter = {RegisterPresenter2.class})
public class RegisterActivity2 extends BaseActivity<RegisterPresenter2> implements RegisterContract2.View {


    @BindView(R.id.et_phone)
    EditText etPhone;//手机号
    @BindView(R.id.tv_verification_code)
    TextView tvVerificationCode;//获取验证码
    @BindView(R.id.et_code)
    EditText etCode;//验证码
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.et_pwd)
    EditText et_pwd;//密码
    @BindView(R.id.et_confirm_pwd)
    EditText et_confirm_pwd; //确认密码
    @BindView(R.id.et_invite_code)
    EditText et_invite_code;//邀请码
    private String nickName;
    private String openid;
    private String headImg;
    private TimeCount time;
    // Stays null until the first sendCode1 callback; only the exact value "Y" lets registration
    // skip the password step.
    private String isRegister;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register2;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        // The extra keys here are nickname, UrlImg and openid, unlike the nickName and portrait
        // keys that RegisterActivity reads.
        nickName = getIntent().getStringExtra("nickname");
        headImg = getIntent().getStringExtra("UrlImg");
        openid = getIntent().getStringExtra("openid");
        // The timer is built once here and started on each valid code request.
        time = new TimeCount(60000L, 1000L, tvVerificationCode);
    }


    @OnClick({R.id.tv_verification_code, R.id.btn_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_verification_code://获取验证码
                // The phone is taken untrimmed, so a leading or trailing space makes isMobileNO
                // fail.
                String phone = etPhone.getText().toString();
                if (phone.isEmpty()) {
                    Toast.makeText(RegisterActivity2.this, "手机号码错误", Toast.LENGTH_SHORT).show();
                } else {
                    if (isMobileNO(phone)) {

                        mPresenter.sendCode1(phone);

                        // The countdown starts as soon as the request is made, without waiting for
                        // the presenter's reply.
                        time.start();
                    } else {
                        Toast.makeText(RegisterActivity2.this, "手机号码错误", Toast.LENGTH_SHORT).show();
                    }

                }

                break;
            case R.id.btn_register://注册
                // Each empty field gets its own toast, so one tap can show both of them.
                if (etPhone.getText().toString().isEmpty()) {
                    toastInfo("请输入手机号");
                }
                if (etCode.getText().toString().isEmpty()) {
                    toastInfo("请输入验证码");
                }
                // Nothing is sent unless both the phone and the code are filled in.
                if (!etPhone.getText().toString().isEmpty()
                        && !etCode.getText().toString().isEmpty()) {
                    //手机号码登陆直接注册
                    if ("Y".equals(isRegister)) {
                        // With isRegister "Y" an empty password is sent, and the password fields
                        // are neither checked nor read.
                        mPresenter.register2(
                                etPhone.getText().toString(),
                                "",
                                etCode.getText().toString(),
                                et_invite_code.getText().toString(),
                                nickName,
                                headImg,
                                openid);
                    } else if (et_pwd.getText().length() < 6 || et_pwd.getText().length() > 16) {
                        // Reached when the password length falls outside 6 to 16 characters
                        // inclusive: 5 fails, 6 and 16 pass, and 17 fails.
                        toastInfo(getString(R.string.hint_new_psd));
                    } else if (!et_pwd.getText().toString().equals(et_confirm_pwd.getText().toString())) {
                        toastInfo("两次密码输入不一致");
                    } else {
                        // All values are sent untrimmed, including an invite code that may be
                        // empty.
                        mPresenter.register2(
                                etPhone.getText().toString(),
                                et_pwd.getText().toString(),
                                etCode.getText().toString(),
                                et_invite_code.getText().toString(),
                                nickName,
                                headImg,
                                openid);
                    }

                }

                break;
            default:
                break;
        }
    }

    @Override
    public void registerSuccess(UserEntity userEntity) {
        toastInfo("绑定手机号成功");
        // As LoginActivity does on login, the member id is set in Constants and saved through
        // DataManager, and the full entity is kept in Constants.
        Constants.getInstance().setUserCode(userEntity.getMemberId());
        DataManager.getInstance().saveSpUserCode(userEntity.getMemberId());
        Constants.getInstance().setUserEntity(userEntity);
        startActivity(new Intent(RegisterActivity2.this,MainActivity.class));
        ActivityUtils.getInstance().finishClass(RegisterActivity2.class);//销毁页面
        ActivityUtils.getInstance().finishClass(LoginActivity.class);//销毁页面
        finish();

    }

    @Override
    public void sendSuccess(String phoneCode) {

    }

    @Override
    public void sendCode1(PhoneCodeEntity phoneCode) {
        toastInfo("发送成功");
        // Only the exact value "Y" keeps the extra fields as the layout set them; any other value
        // reveals them.
        isRegister = phoneCode.getIsRegister();
        Log.i("111111111", "sendCode1: " + isRegister);
        if (!isRegister.equals("Y")) {
            et_pwd.setVisibility(View.VISIBLE);
            et_confirm_pwd.setVisibility(View.VISIBLE);
            et_invite_code.setVisibility(View.VISIBLE);
        }
    }

    public static boolean isMobileNO(String mobiles) {
        String telRegex = "[1]\\d{10}";//"[1]"代表第1位为数字1，"\\d{10}"代表后面是可以是0～9的数字，有10位。
        if (TextUtils.isEmpty(mobiles)) return false;
        // matches needs the whole string to fit the pattern, so an 11-digit number starting with 1
        // passes, while 12 digits or a leading +86 fail.
        return mobiles.matches(telRegex);
    }
}
