/*
 * Robolectric tests that drive the account screens through clicks and typed text against a local
 * test server. They check toasts, stored preferences and which activity starts next. Shared
 * helpers and the fixed USER and PASSWORD come from JobSupport. Register and reset pause a
 * LoginActivity controller while the other screen runs, then restart it to check that the login
 * form comes back filled with the new credentials.
 */
package com.cyvenor.shiyundriving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvenor.shiyundriving.activitys.main.MainHomeActivity;
import com.cyvenor.shiyundriving.activitys.myactivity.MyUserActivity;
import com.cyvenor.shiyundriving.activitys.page1.bottombtn.CheckViolationActivity;
import com.cyvenor.shiyundriving.activitys.welcome.ForGetPasswordActivity;
import com.cyvenor.shiyundriving.activitys.welcome.LoginActivity;
import com.cyvenor.shiyundriving.activitys.welcome.RegActivity;
import com.cyvenor.shiyundriving.activitys.welcome.WelcomeActivity;
import com.yao.engine.util.PreferenceUtil;
import com.yao.engine.util.WebUtilActivity;

import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Splash, log in, register, reset a forgotten password, log out. */
public class AccountJobsTest extends JobSupport {

    /**
     * Must be unknown to the server when a test starts: registration expects it free, and the
     * reset checks expect 手机号未注册 for it.
     */
    private static final String NEW_USER = "13900000009";

    // ---- open the app, from the launcher that the manifest names

    @Test
    public void launcherSplashCachesAdsShowsTheSplashAdAndHandsOverToHomeWithWeatherAndOil() throws Exception {
        // Uses the package manager's launch intent, so the test fails if the manifest stops naming
        // WelcomeActivity as launcher.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(WelcomeActivity.class.getName(), launcher.getComponent().getClassName());
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
        ImageView ad = splash.findViewById(R.id.ad_image);
        // The ad view's tag holds the ad's JSON; the splash must still be open once it is set, so
        // the hand-over waits for the ad.
        waitFor(() -> ad.getTag() != null);
        assertFalse(splash.isFinishing());
        assertTrue(((JSONObject) ad.getTag()).optString("path").endsWith("/img/ad_welcome.png"));
        // All three ad lists are cached as JSON array strings, each with an /img/ad_ path in its
        // first entry.
        for (String key : new String[] {"GUANGGAO_HUANYIN", "GUANGGAO_SHOUYE", "GUANGGAO_KAOSHI"}) {
            assertTrue(key, new JSONArray((String) PreferenceUtil.get(key, "")).getJSONObject(0).getString("path").contains("/img/ad_"));
        }
        // Order matters: the ad image is drawn first, and only then does the splash finish.
        waitFor(() -> ad.getDrawable() != null);
        waitFor(splash::isFinishing);
        MainHomeActivity home = follow(splash, MainHomeActivity.class);
        TextView oil92 = home.findViewById(R.id.text_92);
        TextView advice = home.findViewById(R.id.text_driving_condition);
        // Both texts fill in only once the home screen's oil and weather data has arrived.
        waitFor(() -> oil92.getText().length() > 0 && advice.getText().length() > 0);
        assertTrue(texts(home).contains(advice.getText().toString()));
    }

    @Test
    public void backOnTheSplashQuitsWithoutOpeningHome() {
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ImageView ad = splash.findViewById(R.id.ad_image);
        // Back is pressed before the ad arrives; the ad still loads afterwards, but no screen may
        // open.
        splash.onBackPressed();
        assertTrue(splash.isFinishing());
        waitFor(() -> ad.getTag() != null);
        // Advances the main looper's clock five seconds, so any delayed hand-over to home would
        // have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(nextStarted(splash));
    }

    // ---- open the splash ad

    @Test
    public void tappingTheSplashAdOpensHomeAndTheAdPage() {
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ImageView ad = splash.findViewById(R.id.ad_image);
        waitFor(() -> ad.getTag() != null);
        // A click after the ad arrives finishes the splash and starts two screens at once.
        click(ad);
        assertTrue(splash.isFinishing());
        // the latest started comes first: the ad page opens over the main screen
        Intent page = started(splash, WebUtilActivity.class);
        started(splash, MainHomeActivity.class);
        // The ad page url is built on the test server's port.
        assertEquals("http://127.0.0.1:" + server.port() + "/admin/infor.jsp?id=2", page.getStringExtra("url"));
        // Idling afterwards proves the click replaced the timed hand-over instead of adding to it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull("the splash timer opens home a second time", nextStarted(splash));
    }

    // ---- log in

    @Test
    public void logInFromTheHomeAvatarStoresTheUserAndOpensMyCentre() {
        MainHomeActivity home = open(MainHomeActivity.class, null);
        // While logged out, the avatar leads to login.
        click(home.findViewById(R.id.image_avatar));
        LoginActivity login = logInOn(nextStarted(home));
        // The toast, login state and four stored user fields all show a successful login.
        assertEquals("登陆成功!", toast());
        assertTrue(loggedIn());
        assertEquals(USER, PreferenceUtil.get("USERNAME", ""));
        assertEquals("示例用户一", PreferenceUtil.get("NICKNAME", ""));
        assertTrue(((String) PreferenceUtil.get("USERPHOTO", "")).endsWith("/img/user1.png"));
        assertFalse(((String) PreferenceUtil.get("USERID", "")).isEmpty());
        // With no IS extra, login goes on to the user centre, which shows the stored account and
        // nickname.
        MyUserActivity mine = follow(login, MyUserActivity.class);
        assertTrue(texts(mine).contains("账号:" + USER));
        assertTrue(texts(mine).contains("昵称:示例用户一"));
    }

    // ---- register

    @Test
    public void registerFromLoginThenLogInWithTheNewAccount() {
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup();
        LoginActivity login = screen.get();
        click(login.findViewById(R.id.register));
        // Stopping the login screen lets restart and resume run later, as after returning from
        // another screen.
        screen.pause().stop();
        RegActivity reg = follow(login, RegActivity.class);
        type(reg, R.id.forget_account_input, NEW_USER);
        Button send = reg.findViewById(R.id.send_verify_code_button);
        click(send);
        waitForToast("验证码已发送到您的手机,请注意查收!");
        // After a code is sent, the button shows a countdown ending in 秒.
        assertTrue(send.getText().toString().endsWith("秒"));
        // server.code returns the code the test server issued for that number.
        type(reg, R.id.verify_code_input, server.code(NEW_USER));
        type(reg, R.id.forget_passwrod_input, "abcdef");
        click(reg.findViewById(R.id.forget_submit));
        waitFor(reg::isFinishing);
        assertEquals("注册成功!", toast());

        // Back on login, the form comes back filled with the account and password just registered.
        screen.restart().resume();
        assertEquals(NEW_USER, text(login, R.id.forget_account_input));
        assertEquals("abcdef", text(login, R.id.forget_passwrod_input));
        click(login.findViewById(R.id.login_button));
        waitFor(login::isFinishing);
        assertEquals(NEW_USER, PreferenceUtil.get("USERNAME", ""));
        assertTrue(loggedIn());
    }

    // ---- reset a forgotten password

    @Test
    public void resetAForgottenPasswordThenLogInWithTheNewOne() {
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("IS", 0)).setup();
        LoginActivity login = screen.get();
        click(login.findViewById(R.id.forget_password));
        screen.pause().stop();
        ForGetPasswordActivity reset = follow(login, ForGetPasswordActivity.class);
        type(reset, R.id.forget_account_input, USER);
        click(reset.findViewById(R.id.send_verify_code_button));
        waitForToast("验证码已发送到您的手机,请注意查收!");
        type(reset, R.id.verify_code_input, server.code(USER));
        type(reset, R.id.forget_passwrod_input, "654321");
        type(reset, R.id.forget_password_cfmin, "654321");
        click(reset.findViewById(R.id.forget_submit));
        waitFor(reset::isFinishing);
        assertEquals("操作成功!", toast());

        // The login form comes back with the new password.
        screen.restart().resume();
        assertEquals("654321", text(login, R.id.forget_passwrod_input));
        click(login.findViewById(R.id.login_button));
        waitFor(login::isFinishing);
        assertTrue(loggedIn());
        // Clearing preferences logs out locally, so the next check shows the old PASSWORD is now
        // refused.
        PreferenceUtil.clear();
        logInFails(USER, PASSWORD, "密码错误!");
    }

    @Test
    public void anEmailAccountGetsItsResetCodeByEmail() throws Exception {
        String mail = "user@example.com";
        // Registers an email account straight through the API, skipping the register screen.
        call("user/check_register_info", new JSONObject().put("username", mail));
        call("user/user_register", new JSONObject().put("username", mail).put("codeidentity", server.code(mail)).put("password", PASSWORD));
        ForGetPasswordActivity reset = open(ForGetPasswordActivity.class, null);
        type(reset, R.id.forget_account_input, mail);
        click(reset.findViewById(R.id.send_verify_code_button));
        // For an email account, the toast names the mailbox rather than the phone.
        waitForToast("验证码已发送到您的邮箱,请注意查收!");
    }

    // ---- log out

    @Test
    public void logOutFromMyCentreClearsTheUserAndOpensLogin() throws Exception {
        logIn();
        // Kept so the test can check afterwards that the server refuses this token.
        String oldToken = (String) PreferenceUtil.get("TOKEN", "");
        MyUserActivity mine = open(MyUserActivity.class, null);
        click(mine.findViewById(R.id.myuser_logout));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog).contains("您确定要退出登录？"));
        // Despite its id, this button is labelled 确定, and clicking it confirms logout.
        TextView confirm = dialog.findViewById(R.id.custom_dialog_cancel_btn);
        assertEquals("确定", confirm.getText().toString());
        click(confirm);
        waitFor(mine::isFinishing);
        assertFalse(loggedIn());
        assertEquals("", PreferenceUtil.get("USERNAME", ""));
        started(mine, LoginActivity.class);
        // After logout the server answers the old token with status 999.
        assertEquals("999", post("user/get_cars", new JSONObject(), oldToken).getString("status"));
    }

    // ---- rules

    @Test
    public void logInRefusesEmptyFieldsAndSaysWhyTheServerRefused() {
        LoginActivity login = open(LoginActivity.class, null);
        // Checks run in a fixed order: an empty username is reported first, then an empty
        // password.
        click(login.findViewById(R.id.login_button));
        assertEquals("请输入用户名!", toast());
        type(login, R.id.forget_account_input, USER);
        click(login.findViewById(R.id.login_button));
        assertEquals("请输入密码!", toast());
        logInFails(USER, "wrong1", "密码错误!");
        logInFails("13811112222", PASSWORD, "该用户不存在!");
    }

    /**
     * Opens a fresh login screen on each call, so repeated calls in one test don't share form
     * state.
     */
    private void logInFails(String username, String password, String message) {
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.forget_account_input, username);
        type(login, R.id.forget_passwrod_input, password);
        click(login.findViewById(R.id.login_button));
        waitForToast(message);
        // A refused login keeps the screen open and stores no user.
        assertFalse(login.isFinishing());
        assertFalse(loggedIn());
    }

    @Test
    public void loginGateReturnsToTheCallerWhichThenGoesOn() {
        MainHomeActivity home = open(MainHomeActivity.class, null);
        // While logged out, the violation check opens login with IS 0 instead of its own screen.
        click(home.findViewById(R.id.ll_check_violation));
        Intent toLogin = nextStarted(home);
        assertEquals(0, toLogin.getIntExtra("IS", -1));
        LoginActivity login = logInOn(toLogin);
        // Login then returns result 0x100 to its caller and starts nothing, unlike the plain login
        // flow.
        assertEquals(0x100, shadowOf(login).getResultCode());
        assertNull(nextStarted(login));
        // Now logged in, the same click goes straight through.
        click(home.findViewById(R.id.ll_check_violation));
        started(home, CheckViolationActivity.class);
    }

    @Test
    public void registerChecksItsFieldsAndSaysWhyTheServerRefused() {
        RegActivity reg = open(RegActivity.class, null);
        // Sending a code and submitting both check the phone number first.
        click(reg.findViewById(R.id.send_verify_code_button));
        assertEquals("请输入手机号码!", toast());
        click(reg.findViewById(R.id.forget_submit));
        assertEquals("请输入手机号码!", toast());
        // Five digits fail the number format check.
        type(reg, R.id.forget_account_input, "12345");
        click(reg.findViewById(R.id.forget_submit));
        assertEquals("请输入正确的手机号码!", toast());
        type(reg, R.id.forget_account_input, NEW_USER);
        click(reg.findViewById(R.id.forget_submit));
        assertEquals("请输入密码!", toast());
        // A short password is only reported after a code is entered: empty password, then empty
        // code, then length.
        type(reg, R.id.forget_passwrod_input, "abc");
        click(reg.findViewById(R.id.forget_submit));
        assertEquals("请输入验证码!", toast());
        // All local checks pass at this point, so the server's code check is the first to refuse.
        type(reg, R.id.verify_code_input, "000000");
        click(reg.findViewById(R.id.forget_submit));
        assertEquals("密码长度不能少于6位!", toast());
        type(reg, R.id.forget_passwrod_input, "abcdef");
        click(reg.findViewById(R.id.forget_submit));
        waitForToast("验证码错误!");
        assertFalse(reg.isFinishing());

        // An already registered number is refused both when sending a code and when submitting.
        type(reg, R.id.forget_account_input, USER);
        click(reg.findViewById(R.id.send_verify_code_button));
        waitForToast("号码已注册!");
        click(reg.findViewById(R.id.forget_submit));
        waitForToast("账号已被注册!");
    }

    @Test
    public void resetChecksItsFieldsAndTheConfirmationAndSaysWhyTheServerRefused() {
        ForGetPasswordActivity reset = open(ForGetPasswordActivity.class, null);
        // Reset refuses to send a code for an empty, malformed or unregistered number; the last is
        // decided by the server.
        click(reset.findViewById(R.id.send_verify_code_button));
        assertEquals("请输入手机号码!", toast());
        type(reset, R.id.forget_account_input, "12345");
        click(reset.findViewById(R.id.send_verify_code_button));
        assertEquals("请输入正确的手机号码!", toast());
        type(reset, R.id.forget_account_input, NEW_USER);
        click(reset.findViewById(R.id.send_verify_code_button));
        waitForToast("手机号未注册!");

        type(reset, R.id.forget_account_input, USER);
        type(reset, R.id.forget_passwrod_input, "654321");
        // A mismatched confirmation is caught locally, before the code reaches the server.
        type(reset, R.id.forget_password_cfmin, "654320");
        type(reset, R.id.verify_code_input, "000000");
        click(reset.findViewById(R.id.forget_submit));
        assertEquals("两次输入的密码不一致！", toast());
        type(reset, R.id.forget_password_cfmin, "654321");
        click(reset.findViewById(R.id.forget_submit));
        waitForToast("验证码错误!");
        assertFalse(reset.isFinishing());
    }
}
