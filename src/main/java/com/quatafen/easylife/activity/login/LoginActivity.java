/*
 * Login screen that sends a phone number and password to the presenter and routes other taps to
 * the matching screens. The login button feeds an RxView click stream into LoginPresenter.login
 * with trimmed values; the stream lets through one tap per 500 ms and is bound to the lifecycle.
 * The ButterKnife onViewClicked handler covers back, forgot password, register, user agreement and
 * the WeChat authorization request. On loginSuccess, the user entity and member id are stored in
 * the Constants singleton and the member id is saved through DataManager, after which MainActivity
 * opens.
 */
package com.quatafen.easylife.activity.login;

import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jakewharton.rxbinding3.view.RxView;
import com.quatafen.easylife.R;
import com.quatafen.easylife.activity.MainActivity;
import com.quatafen.easylife.bean.response.UserEntity;
import com.quatafen.easylife.constant.Constants;
import com.quatafen.easylife.contract.LoginContract;
import com.quatafen.easylife.model.DataManager;
import com.quatafen.easylife.presenter.LoginPresenter;
import com.quatafen.mvp.anno.CreatePresenter;
import com.quatafen.mvp.base.BaseActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

@CreatePresenter(presenter = {LoginPresenter.class})
public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginContract.View {

    @BindView(R.id.iv_login_back)
    ImageView ivLoginBack;
    @BindView(R.id.iv_login_logo)
    ImageView ivLoginLogo;
    @BindView(R.id.et_phone)
    EditText etPhone;//手机号
    @BindView(R.id.et_pwd)
    EditText etPwd;//密码
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;//忘记密码
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_go_register)
    TextView tvGoRegister;
    @BindView(R.id.iv_wechat_login)
    ImageView ivWechatLogin;//微信登陆
    @BindView(R.id.user_agreement)
    TextView userAgreement;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        // Masks the password characters whatever input type the layout gives the field.
        etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    @Override
    protected void initEvent() {
        mPresenter.addRxSubscribe(RxView.clicks(btnLogin) // 登陆按钮
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .compose(getProvider().bindToLifecycle())
                .subscribe(unit -> {

                    // Both values are trimmed but not validated, so empty strings reach the
                    // presenter as they are.
                    mPresenter.login(etPhone.getText().toString().trim(), etPwd.getText().toString().trim());

                }));
    }


    @Override
    protected void initData() {

    }

    @OnClick({R.id.iv_login_back, R.id.btn_login, R.id.tv_forget_pwd, R.id.iv_wechat_login, R.id.tv_go_register, R.id.user_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_login_back://登陆返回
                // Back leads to MainActivity and finishes this screen, so it is not returned to.
                startActivity(new Intent(mContext, MainActivity.class));
                finish();
                break;
            case R.id.btn_login://登陆
                // This case opens MainActivity directly, without calling the presenter.
                startActivity(new Intent(mContext, MainActivity.class));
                break;
            case R.id.tv_forget_pwd://忘记密码
                startActivity(new Intent(mContext, ForgetPwdActivity.class));
                break;
            case R.id.iv_wechat_login:
                // The static flag is raised before sendReq, so it is already set when any
                // authorization response arrives.
                Constants.weChatSignIn = true;
                SendAuth.Req req = new SendAuth.Req();

                // snsapi_userinfo asks WeChat for an authorization that also covers the user's
                // profile information.
                req.scope = "snsapi_userinfo";

                // The state value is sent with the request and is returned unchanged with the
                // WeChat response.
                req.state = "test";

                //通过WXAPIFactory工厂，获取IWXAPI的实例

                IWXAPI api = WXAPIFactory.createWXAPI(getApplicationContext(), null);

                // The WeChat SDK needs the app registered under its app id before sendReq can be
                // used.
                api.registerApp("YOUR_WECHAT_APP_ID");

                api.sendReq(req);
                break;
            case R.id.tv_go_register://注册
                startActivity(new Intent(mContext, RegisterActivity.class));
                break;
            case R.id.user_agreement://注册用户协议
                startActivity(new Intent(this, UserAgreementActivity.class));

                break;
            default:
                break;
        }
    }

    @Override
    public void loginSuccess(UserEntity userEntity) {
        // The entity and member id are held in the Constants singleton, and the member id is also
        // saved through DataManager before the main screen opens.
        Constants.getInstance().setUserEntity(userEntity);
        Constants.getInstance().setUserCode(userEntity.getMemberId());
        DataManager.getInstance().saveSpUserCode(userEntity.getMemberId());
        startActivity(new Intent(mContext, MainActivity.class));
    }

    @Override
    public void wxLoginSuccess(UserEntity userEntity) {

    }



}
