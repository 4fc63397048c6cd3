/*
 * Walks the sign-in flows through their activities against the test server: splash permissions,
 * phone login, registration with an SMS code, password reset, the agreement page, and WeChat
 * sign-in and binding. Taps are throttled on RxJava's computation scheduler, so setup swaps it for
 * a TestScheduler and tap advances that clock after each click; realClock restores the default
 * after each test. WeChat replies are built as SDK responses and sent through MMessageActV2, so
 * WXEntryActivity receives them the way it would from WeChat. Assertions compare toasts, started
 * activities, the login state in Constants and DataManager, and the server's store.
 */
package com.quatafen.easylife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatafen.backend.Store;
import com.quatafen.easylife.activity.MainActivity;
import com.quatafen.easylife.activity.SplashActivity;
import com.quatafen.easylife.activity.WebViewActivity;
import com.quatafen.easylife.activity.login.BindActivity;
import com.quatafen.easylife.activity.login.ForgetPwdActivity;
import com.quatafen.easylife.activity.login.LoginActivity;
import com.quatafen.easylife.activity.login.RegisterActivity;
import com.quatafen.easylife.activity.login.RegisterActivity2;
import com.quatafen.easylife.activity.login.UserAgreementActivity;
import com.quatafen.easylife.constant.Constants;
import com.quatafen.easylife.model.DataManager;
import com.quatafen.easylife.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Start, login, register, password reset, agreement and WeChat sign-in through their screens. */
public class LoginTest extends AppTest {

    /**
     * One clock per test instance; its time moves only when advanceTimeBy is called.
     */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void throttleOnTestClock() {
        // Every request for the computation scheduler gets the test clock. This must be in place
        // before activities subscribe their throttled click streams.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
    }

    @After
    public void realClock() {
        // A null handler restores the default computation scheduler so later tests are not
        // affected.
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    /** Taps a view, then lets its 500 ms click throttle pass. */
    private void tap(Activity a, int id) {
        click(a.findViewById(id));
        // One second is more than the 500 ms window, so the next tap on the same view is not
        // dropped.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Fills both fields and taps login on the same screen, so repeated attempts reuse one
     * activity.
     */
    private void logIn(LoginActivity login, String phone, String password) {
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_pwd, password);
        tap(login, R.id.btn_login);
    }

    /** WeChat's answer to SendAuth, sent to the app's WXEntryActivity through the SDK's channel as WeChat does. */
    private static WXEntryActivity weChatAnswers(String code, int errCode) {
        Application app = RuntimeEnvironment.getApplication();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.errCode = errCode;
        resp.state = "test";
        Bundle bundle = new Bundle();
        // toBundle writes the response's fields into the extras the SDK's channel carries.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = bundle;
        // send returns true once it has asked to start the target activity; Robolectric only
        // records that intent, which start then uses to build WXEntryActivity.
        assertTrue(MMessageActV2.send(app, args));
        return start(WXEntryActivity.class, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void splashClosesOnARefusalAndRestoresASavedLogin() {
        SplashActivity splash = start(SplashActivity.class);
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        // Splash asks for four permissions at once.
        assertEquals(4, asked.requestedPermissions.length);
        // Consuming this intent ensures the later null check sees only what splash itself starts.
        shadowOf(splash).getNextStartedActivity(); // the system's permission dialog
        // 0 is PERMISSION_GRANTED, so a single denial at index 1 is enough to make splash refuse.
        int[] answers = {0, PackageManager.PERMISSION_DENIED, 0, 0};
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, answers);
        // Splash acts only after a delay, so 1500 ms of looper time is run before checking its
        // toast and finish.
        idleFor(1500);
        assertEquals("请开放必要权限", lastToast());
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // A saved user code plus granted permissions make splash restore the code into Constants
        // at once and open main after the delay.
        DataManager.getInstance().saveSpUserCode("1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_COARSE_LOCATION);
        splash = start(SplashActivity.class);
        assertEquals("1", Constants.getInstance().getUserCode());
        idleFor(1500);
        MainActivity main = next(splash, MainActivity.class);
        // With the restored login, the cart tab opens without asking for login and shows the
        // member's one cart row.
        click(main.findViewById(R.id.tv_bottom_shopping));
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(main.findViewById(R.id.tv_bottom_shopping).isSelected());
        RecyclerView cart = main.findViewById(R.id.rv_shopping_cart);
        assertEquals(1, cart.getAdapter().getItemCount());
    }

    @Test
    public void loginSavesTheMemberAndOpensMain() {
        LoginActivity login = start(LoginActivity.class);
        // A wrong password toasts an error and starts nothing.
        logIn(login, "13800000001", "1234567");
        assertEquals("密码错误", lastToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        logIn(login, "13800000001", "123456");
        assertEquals("phone=13800000001", server.lastQuery("/esd/memeber/login")); // no password in the URL
        next(login, MainActivity.class);
        assertEquals("1", Constants.getInstance().getUserCode());
        assertEquals("1", DataManager.getInstance().getSpUserCode());
    }

    @Test
    public void loginChecksPhoneAndPasswordBeforeAsking() {
        LoginActivity login = start(LoginActivity.class);
        // Each case fails one client-side check: empty phone, a number of the wrong format, and a
        // password shorter than 6. The cases run in order on one screen, and the assert message
        // names the inputs.
        String[][] cases = {{"", "123456", "请输入手机号"}, {"12800000001", "123456", "手机号格式不正确"},
                {"13800000001", "12345", "请输入6-16位密码"}};
        for (String[] c : cases) {
            logIn(login, c[0], c[1]);
            assertEquals(c[0] + "/" + c[1], c[2], lastToast());
        }
        assertNull(shadowOf(login).getNextStartedActivity());
        // No request succeeded, so the user code stays empty.
        assertEquals("", Constants.getInstance().getUserCode());
    }

    @Test
    public void registerThenLogIn() {
        LoginActivity login = start(LoginActivity.class);
        tap(login, R.id.tv_go_register);
        RegisterActivity register = next(login, RegisterActivity.class);
        type(register, R.id.et_phone, "13800000002");
        // Asking for a code for an already registered phone is refused with a toast.
        tap(register, R.id.tv_verification_code);
        assertEquals("手机号已注册", lastToast());
        type(register, R.id.et_phone, "13900000009");
        tap(register, R.id.tv_verification_code);
        assertEquals("发送成功", lastToast());
        idleFor(1000);
        assertEquals("58秒", text(register, R.id.tv_verification_code));
        // lastCode returns the SMS code the test server issued for that phone.
        type(register, R.id.et_code, server.lastCode("13900000009"));
        type(register, R.id.et_pwd, "abc123");
        // Mismatched confirmation is caught before the register request.
        type(register, R.id.et_confirm_pwd, "abc124");
        tap(register, R.id.btn_register);
        assertEquals("两次密码输入不一致", lastToast());
        type(register, R.id.et_confirm_pwd, "abc123");
        tap(register, R.id.btn_register);
        assertEquals("注册成功", lastToast());
        // Successful registration finishes this screen and opens login.
        assertTrue(register.isFinishing());
        login = next(register, LoginActivity.class);
        logIn(login, "13900000009", "abc123");
        next(login, MainActivity.class);
        // The stored user code is the new member's id from the server.
        assertEquals(server.store().memberByPhone("13900000009").memberId, Constants.getInstance().getUserCode());
    }

    @Test
    public void registerAndResetCheckTheirInput() {
        RegisterActivity register = start(RegisterActivity.class);
        // An empty phone and a 9-digit phone are rejected before any code is sent.
        tap(register, R.id.tv_verification_code);
        assertEquals("请输入手机号", lastToast());
        type(register, R.id.et_phone, "139000000");
        tap(register, R.id.tv_verification_code);
        assertEquals("手机号格式不正确", lastToast());
        type(register, R.id.et_phone, "13900000009");
        type(register, R.id.et_pwd, "abc123");
        type(register, R.id.et_confirm_pwd, "abc123");
        tap(register, R.id.btn_register);
        // A missing code, then a wrong code, both leave the server without a new member.
        assertEquals("请输入验证码", lastToast());
        type(register, R.id.et_code, "000000");
        tap(register, R.id.btn_register);
        assertEquals("验证码错误", lastToast());
        assertNull(server.store().memberByPhone("13900000009"));

        ForgetPwdActivity reset = start(ForgetPwdActivity.class);
        type(reset, R.id.et_forget_phone, "13800000001");
        type(reset, R.id.et_verification_code, "000000");
        // Reset checks password length first, then the confirmation, then the code with the
        // server; member 1's password stays unchanged throughout.
        type(reset, R.id.et_login_password, "abc12");
        type(reset, R.id.et_confirm_pwd, "abc12");
        tap(reset, R.id.btn_forget_pwd);
        assertEquals("请输入6-16位密码", lastToast());
        type(reset, R.id.et_login_password, "abc123");
        tap(reset, R.id.btn_forget_pwd);
        assertEquals("两次密码输入不一致", lastToast());
        type(reset, R.id.et_confirm_pwd, "abc123");
        tap(reset, R.id.btn_forget_pwd);
        assertEquals("验证码错误", lastToast());
        assertEquals("123456", server.store().member("1").password);
    }

    @Test
    public void resetPasswordThenLogIn() {
        LoginActivity login = start(LoginActivity.class);
        tap(login, R.id.tv_forget_pwd);
        ForgetPwdActivity reset = next(login, ForgetPwdActivity.class);
        type(reset, R.id.et_forget_phone, "13900000008");
        // An unregistered phone gets a toast and no code is issued.
        tap(reset, R.id.tv_send_code);
        assertEquals("手机号未注册！", lastToast());
        assertNull(server.lastCode("13900000008"));
        type(reset, R.id.et_forget_phone, "13800000002");
        tap(reset, R.id.tv_send_code);
        assertEquals("验证码发送成功", lastToast());
        type(reset, R.id.et_verification_code, server.lastCode("13800000002"));
        type(reset, R.id.et_login_password, "newpass1");
        type(reset, R.id.et_confirm_pwd, "newpass1");
        tap(reset, R.id.btn_forget_pwd);
        assertEquals("密码修改成功", lastToast());
        login = next(reset, LoginActivity.class);
        // After the reset the old password is refused and only the new one logs in.
        logIn(login, "13800000002", "654321");
        assertEquals("密码错误", lastToast());
        logIn(login, "13800000002", "newpass1");
        next(login, MainActivity.class);
        assertEquals("2", Constants.getInstance().getUserCode());
    }

    @Test
    public void agreementOpensFromTheServerAddress() {
        LoginActivity login = start(LoginActivity.class);
        tap(login, R.id.user_agreement);
        UserAgreementActivity agreement = next(login, UserAgreementActivity.class);
        WebView page = agreement.findViewById(R.id.webView_user_agreement);
        // The agreement page address is built from the server's base URL.
        assertEquals(server.baseUrl() + "/user_agreement_android.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void weChatSignInOfANewAccountBindsAPhone() {
        LoginActivity login = start(LoginActivity.class);
        // Tapping WeChat sets weChatSignIn to mark the coming answer as a sign-in; WXEntryActivity
        // clears it.
        tap(login, R.id.iv_wechat_login);
        assertTrue(Constants.weChatSignIn);
        WXEntryActivity entry = weChatAnswers("new1", BaseResp.ErrCode.ERR_OK);
        assertTrue(entry.isFinishing());
        assertFalse(Constants.weChatSignIn);
        RegisterActivity2 bind = next(entry, RegisterActivity2.class);
        // The test server derives the openid from the code: "new1" gives "oWX_new1".
        assertEquals("oWX_new1", bind.getIntent().getStringExtra("openid"));
        // A 10-digit number is rejected.
        type(bind, R.id.et_phone, "1390000000");
        tap(bind, R.id.tv_verification_code);
        assertEquals("手机号码错误", lastToast());
        type(bind, R.id.et_phone, "13900000007");
        tap(bind, R.id.tv_verification_code);
        // For an unregistered phone, the password and invite code fields appear because a new
        // member will be created.
        assertEquals(View.VISIBLE, bind.findViewById(R.id.et_pwd).getVisibility());
        assertEquals(View.VISIBLE, bind.findViewById(R.id.et_invite_code).getVisibility());
        type(bind, R.id.et_code, server.lastCode("13900000007"));
        tap(bind, R.id.btn_register);
        // With a code but no password, the password check fails first.
        assertEquals("请输入6-16位密码", lastToast());
        type(bind, R.id.et_pwd, "abc123");
        type(bind, R.id.et_confirm_pwd, "abc124");
        tap(bind, R.id.btn_register);
        assertEquals("两次密码输入不一致", lastToast());
        assertNull(server.store().memberByPhone("13900000007"));
        type(bind, R.id.et_confirm_pwd, "abc123");
        // EL0001 is member 1's invite code, so the new member is recorded as invited by "1".
        type(bind, R.id.et_invite_code, "EL0001");
        tap(bind, R.id.btn_register);
        assertEquals("绑定手机号成功", lastToast());
        next(bind, MainActivity.class);
        Store.Member member = server.store().memberByPhone("13900000007");
        assertEquals("oWX_new1", member.openid);
        assertEquals("微信用户new1", member.nickName);
        assertEquals("1", member.invitedBy);
        assertEquals(member.memberId, Constants.getInstance().getUserCode());
        assertEquals(member.memberId, DataManager.getInstance().getSpUserCode());
    }

    @Test
    public void registerActivity2BindsARegisteredPhoneWithoutPassword() {
        // Started directly with the extras a WeChat sign-in passes, to test binding on its own.
        RegisterActivity2 bind = start(RegisterActivity2.class, new Intent()
                .putExtra("nickname", "微信用户x").putExtra("UrlImg", "").putExtra("openid", "oWX_x"));
        type(bind, R.id.et_phone, "13800000001");
        // Binding requires a code before anything is sent.
        tap(bind, R.id.btn_register);
        assertEquals("请输入验证码", lastToast());
        tap(bind, R.id.tv_verification_code);
        assertEquals("发送成功", lastToast());
        // For a registered phone the password field stays hidden; binding adds the openid and
        // keeps the old password.
        assertEquals(View.GONE, bind.findViewById(R.id.et_pwd).getVisibility());
        type(bind, R.id.et_code, server.lastCode("13800000001"));
        tap(bind, R.id.btn_register);
        next(bind, MainActivity.class);
        assertEquals("1", Constants.getInstance().getUserCode());
        assertEquals("oWX_x", server.store().member("1").openid);
        assertEquals("123456", server.store().member("1").password);
    }

    @Test
    public void weChatAnswersSignInBindOrCancel() {
        // With the flag set, the answer is a sign-in; code "demo" maps to the existing member 2,
        // who is logged in.
        Constants.weChatSignIn = true;
        WXEntryActivity entry = weChatAnswers("demo", BaseResp.ErrCode.ERR_OK);
        assertTrue(entry.isFinishing());
        next(entry, MainActivity.class);
        assertEquals("2", Constants.getInstance().getUserCode());
        assertEquals("2", DataManager.getInstance().getSpUserCode());

        // With the flag clear and member 1 logged in, the web page's "android" interface starts a
        // bind, and the answer binds openid "oWX_m1" to member 1.
        login();
        WebViewActivity web = start(WebViewActivity.class,
                new Intent().putExtra("intent_web", server.baseUrl() + "/webapp/#/my"));
        Object page = shadowOf((WebView) web.findViewById(R.id.webView)).getJavascriptInterface("android");
        ((WebViewActivity.NativeInterface) page).bindWechat();
        entry = weChatAnswers("m1", BaseResp.ErrCode.ERR_OK);
        assertEquals("绑定成功", lastToast());
        assertTrue(entry.isFinishing());
        assertEquals("oWX_m1", server.store().member("1").openid);

        Constants.weChatSignIn = true;
        // A cancelled answer clears the flag and starts nothing.
        entry = weChatAnswers("", BaseResp.ErrCode.ERR_USER_CANCEL);
        assertTrue(entry.isFinishing());
        assertFalse(Constants.weChatSignIn);
        assertNull(shadowOf(entry).getNextStartedActivity());
    }

    @Test
    public void bindActivityShowsItsLayout() {
        BindActivity bind = start(BindActivity.class);
        assertEquals("绑定手机号", text(bind, R.id.tv_bar_title));
    }
}
