package com.quatafen.easylife.wxapi;

import android.content.Intent;

import com.quatafen.easylife.R;
import com.quatafen.easylife.activity.MainActivity;
import com.quatafen.easylife.activity.login.LoginActivity;
import com.quatafen.easylife.activity.login.RegisterActivity2;
import com.quatafen.easylife.bean.response.UserEntity;
import com.quatafen.easylife.bean.response.WXLoginEntity;
import com.quatafen.easylife.bean.response.WXUserEntity;
import com.quatafen.easylife.constant.Constants;
import com.quatafen.easylife.contract.LoginContract;
import com.quatafen.easylife.contract.WXLoginContract;
import com.quatafen.easylife.model.DataManager;
import com.quatafen.easylife.presenter.LoginPresenter;
import com.quatafen.easylife.presenter.WXLoginPresenter;
import com.quatafen.mvp.anno.CreatePresenter;
import com.quatafen.mvp.anno.PresenterVariable;
import com.quatafen.mvp.base.BaseActivity;
import com.quatafen.mvp.utils.ActivityUtils;
import com.quatafen.mvp.utils.StringUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat callback screen. An authorisation code started from the login screen
 * (Constants.weChatSignIn true) signs the user in, or leads to phone registration when the
 * WeChat account has no member yet; a code started elsewhere (the profile page's bindWechat)
 * binds WeChat to the logged-in member. Any other reply just closes the screen.
 */
@CreatePresenter(presenter = {WXLoginPresenter.class, LoginPresenter.class})
public class WXEntryActivity extends BaseActivity<WXLoginPresenter> implements WXLoginContract.View, LoginContract.View, IWXAPIEventHandler {

    private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    @PresenterVariable
    LoginPresenter loginPresenter;
    private IWXAPI api;
    // Whether the current code is for signing in rather than binding.
    private boolean signIn;
    // WeChat profile of the current code, passed on to the registration screen.
    private String nickname;
    private String headImg;
    private String openid;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wx_entry;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        // Created once per screen instance in initData. Later callbacks reuse it through
        // onNewIntent.
        api = WXAPIFactory.createWXAPI(this, APP_ID, false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that getIntent returns the newest WeChat callback.
        setIntent(intent);
        // handleIntent hands the intent's request or reply to onReq or onResp.
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests coming from WeChat are not handled; the screen just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // The flag is read once and cleared, so a later bind is not taken for a sign-in.
        signIn = Constants.weChatSignIn;
        Constants.weChatSignIn = false;
        // Cancelled or denied requests and replies to shares carry no code.
        if (baseResp.errCode != BaseResp.ErrCode.ERR_OK || !(baseResp instanceof SendAuth.Resp)) {
            finish();
            return;
        }
        // The server exchanges the code for the WeChat profile, which comes back in wxGetLogin.
        mPresenter.wxGetLogin(((SendAuth.Resp) baseResp).code);
    }

    @Override
    public void wxGetLogin(WXUserEntity wxUserEntity) {
        nickname = wxUserEntity.getNickname();
        headImg = wxUserEntity.getHeadimgurl();
        openid = wxUserEntity.getOpenid();
        // signIn was captured in onResp before the exchange started.
        if (signIn) {
            loginPresenter.wxLogin(openid);
        } else {
            // Binding goes to the member already signed in, whose code Constants holds.
            mPresenter.bindingWeChat(Constants.getInstance().getUserCode(), headImg, openid);
        }
    }

    @Override
    public void success(WXLoginEntity wxLoginEntity) {
        // Not used: the code is exchanged by the server through wxGetLogin.
    }

    @Override
    public void bindingWeChat(String s) {
        toastInfo("绑定成功");
        finish();
    }

    /**
     * An empty member ("请先绑定手机号!" or a failed lookup) means the WeChat account has no
     * member yet, so the phone registration screen opens with the WeChat profile.
     */
    @Override
    public void wxLoginSuccess(UserEntity userEntity) {
        if (StringUtils.isEmpty(userEntity.getMemberId())) {
            startActivity(new Intent(mContext, RegisterActivity2.class)
                    .putExtra("nickname", nickname)
                    .putExtra("UrlImg", headImg)
                    .putExtra("openid", openid));
        } else {
            // The member is kept in memory, and its id is also saved through DataManager.
            Constants.getInstance().setUserEntity(userEntity);
            Constants.getInstance().setUserCode(userEntity.getMemberId());
            DataManager.getInstance().saveSpUserCode(userEntity.getMemberId());
            startActivity(new Intent(mContext, MainActivity.class));
            // The login screen closes too, so going back from MainActivity does not return to it.
            ActivityUtils.getInstance().finishClass(LoginActivity.class);
        }
        // Both branches close this screen.
        finish();
    }

    @Override
    public void loginSuccess(UserEntity userEntity) {

    }
}
