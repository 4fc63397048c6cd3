/*
 * Shows the user agreement as a web page. initData loads a fixed page from the app host into the
 * bound WebView, and initImmersionBar styles the status bar around it.
 */
package com.quatafen.easylife.activity.login;

import android.webkit.WebView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.quatafen.easylife.R;
import com.quatafen.easylife.constant.Constants;
import com.quatafen.easylife.contract.UserAgreementContract;
import com.quatafen.easylife.presenter.UserAgreementPresenter;
import com.quatafen.mvp.anno.CreatePresenter;
import com.quatafen.mvp.base.BaseActivity;

//用户协议
@CreatePresenter(presenter = UserAgreementPresenter.class)
public class UserAgreementActivity extends BaseActivity<UserAgreementPresenter> implements UserAgreementContract.View {


    @BindView(R.id.webView_user_agreement)
    WebView webViewUserAgreement;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_agreement;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        // The address is Constants.HOST with a fixed path appended, so the page follows whatever
        // host the constant holds. The WebView is only usable here because the view binding has
        // already run.
        webViewUserAgreement.loadUrl(Constants.HOST + "/user_agreement_android.html");
    }

    @Override
    public void userAgreement(String value) {

    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Colours the status bar with the app's main colour. fitsSystemWindows(true) keeps the
        // WebView content below the status bar instead of drawing under it.
        ImmersionBar.with(this)
                .statusBarColor(R.color.main_color)
                .fitsSystemWindows(true)
                .init();
    }


}
