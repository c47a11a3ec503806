/*
 * Drives the launch flow, main tabs, push handling, home title bar and account screens through
 * AppTestCase, against a new ShopServer per test. It checks toasts, started intents, texts and the
 * application's logged-in flag. Screens are either started directly or taken from intents the app
 * recorded (next reads the application's queue, follow reads an activity's). newProcess imitates a
 * restart by clearing the login flag and cookies while keeping preferences. Third-party sign-ins
 * are scripted through UMShareAPI.setNextSignInForTest, and pushes arrive as broadcasts to the
 * app's receiver.
 */
package com.tallevia.manhattan.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevia.manhattan.AppTestCase;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.activity.BindMobileActivity;
import com.tallevia.manhattan.activity.CartActivity;
import com.tallevia.manhattan.activity.ForgetPasswordActivity;
import com.tallevia.manhattan.activity.GoodsItem2Activity;
import com.tallevia.manhattan.activity.GuideActivity;
import com.tallevia.manhattan.activity.LoginActivity;
import com.tallevia.manhattan.activity.MainActivity;
import com.tallevia.manhattan.activity.RegisterActivity;
import com.tallevia.manhattan.activity.RegisterAgreementActivity;
import com.tallevia.manhattan.activity.SearchActivity;
import com.tallevia.manhattan.activity.SettingActivity;
import com.tallevia.manhattan.activity.SplashActivity;
import com.tallevia.manhattan.activity.ThemeDetailActivity;
import com.tallevia.manhattan.activity.UserInfoActivity;
import com.tallevia.manhattan.common.MissBearApplication;
import com.tallevia.manhattan.tools.PrefsManager;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.xutils.http.cookie.DbCookieStore;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** Area A (launch, tabs, push, home title bar) and area B (account) of the jobs catalogue. */
public class AccountJobsTest extends AppTestCase {

    // ------------------------------------------------------------------ A: launch, tabs, push

    @Test
    public void a1_launchShowsGuideOnceThenMain() {
        // A first run: before its delay passes, the splash must not have started anything.
        SplashActivity splash = start(SplashActivity.class);
        assertNull(Shadows.shadowOf(app()).peekNextStartedActivity());
        // next lets two seconds of looper time pass, then starts what the splash asked for.
        GuideActivity guide = next(splash, GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        int pages = pager.getAdapter().getCount();
        assertTrue(pages > 1);
        // Before paging to the end, no page child of the pager has a click listener.
        assertNull(clickable(pager));
        pager.setCurrentItem(pages - 1);
        settle();
        // The last page's click opens the main screen and finishes the guide.
        click(clickable(pager));
        follow(guide, MainActivity.class);
        assertTrue(guide.isFinishing());

        // the guide is remembered: the next launch goes straight to the main screen
        SplashActivity again = start(SplashActivity.class);
        // The second launch skips the guide because the first run was recorded in preferences.
        next(again, MainActivity.class);
        assertTrue(again.isFinishing());
    }

    @Test
    public void a2_mainTabsSwitchFragmentsAndHighlight() {
        // assertShown checks that the fragment is added and visible, that only its tab label is
        // red and that only its icon is the pressed one.
        MainActivity main = main();
        assertShown(main, main.getHomeFragment(), R.id.tv_home);
        click(main, R.id.rl_hot);
        assertShown(main, main.getHotFragment(), R.id.tv_hot);
        assertTrue(main.getHomeFragment().isHidden());
        click(main, R.id.rl_classify);
        assertShown(main, main.getClassifyFragment(), R.id.tv_classify);
        click(main, R.id.rl_me);
        assertShown(main, main.getMeFragment(), R.id.tv_me);
        // Logged out, the Me tab shows the login prompt in place of a nickname.
        assertEquals("登录/注册", text(main, R.id.tv_nickname));
        click(main, R.id.rl_home);
        assertShown(main, main.getHomeFragment(), R.id.tv_home);
        assertTrue(main.getMeFragment().isHidden());
    }

    @Test
    public void a3_pushOpensItsScreenOverRunningMain() {
        main();
        push("{\"skuId\":\"1001\"}");
        // The receiver starts the goods page with no activity to ask, so the intent is read from
        // the application's queue; the skuId comes through as an extra.
        Intent goods = Shadows.shadowOf(app()).getNextStartedActivity();
        assertEquals(GoodsItem2Activity.class.getName(), goods.getComponent().getClassName());
        assertEquals("1001", goods.getStringExtra("skuId"));
        push("{\"infoId\":\"3\"}");
        // With no splash, next reads the application's queue straight away.
        ThemeDetailActivity theme = next(null, ThemeDetailActivity.class);
        assertEquals(3, theme.infoId);
        assertEquals("资讯详情", text(theme, R.id.tv_title));
        // a message without payload (or the client-id message) opens nothing
        pushWithout();
        // Neither the message without payload nor the client id broadcast starts anything.
        assertNull(Shadows.shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void a3_pushFromColdStartGoesThroughSplash() {
        // Marking the first run done sends the splash to the main screen instead of the guide.
        PrefsManager.getInstance(app()).setFirstRun(false);
        // No main screen is running, so the push goes through the splash, which opens main, which
        // opens the item.
        push("{\"infoId\":\"2\"}");
        SplashActivity splash = next(null, SplashActivity.class);
        MainActivity main = next(splash, MainActivity.class);
        ThemeDetailActivity theme = next(main, ThemeDetailActivity.class);
        assertEquals(2, theme.infoId);
    }

    @Test
    public void a4_homeTitleBarSearchCartAndBadge() {
        MainActivity main = main();
        View home = main.getHomeFragment().getView();
        TextView badge = home.findViewById(R.id.tv_cart_num);
        // An empty cart keeps the badge invisible.
        assertEquals(View.INVISIBLE, badge.getVisibility());
        // The title bar buttons are tapped on the home fragment's own view; each follow also
        // removes that intent from main's queue.
        click(home.findViewById(R.id.ll_title_left));
        follow(main, SearchActivity.class);
        click(home.findViewById(R.id.fl_right_image));
        follow(main, CartActivity.class);

        // back from a goods page where two items went into the cart, the badge counts them and
        // the one put in as a guest before the login (its track id goes with the session cookie)
        GoodsItem2Activity guest = start(GoodsItem2Activity.class, new Intent().putExtra("skuId", "1001"));
        // Added as a guest; the badge reaches 3 only if the login merges this line into the
        // account's cart.
        click(guest, R.id.btn_add_cart);
        guest.finish();
        login();
        GoodsItem2Activity goods = start(GoodsItem2Activity.class, new Intent().putExtra("skuId", "1001"));
        click(goods, R.id.btn_add_cart);
        click(goods, R.id.btn_add_cart);
        goods.finish();
        // Pausing and resuming main must refresh the badge from the server.
        backTo(main);
        assertEquals("3", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
    }

    // ------------------------------------------------------------------ B: account

    @Test
    public void b1_loginFromMeTabShowsTheUser() {
        MainActivity main = main();
        click(main, R.id.rl_me);
        // openLogin also checks the toast asking the user to log in first.
        LoginActivity login = openLogin(main);
        click(login, R.id.btn_login);
        // An empty user name is refused locally, before any request.
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_username, MOBILE);
        // A password of spaces counts as empty.
        type(login, R.id.et_password, "   ");
        click(login, R.id.btn_login);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_password, "654321");
        click(login, R.id.btn_login);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        // A wrong password leaves the application logged out.
        assertFalse(mode(main));
        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.btn_login);
        assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());
        // Success finishes the login screen, and the Me tab of the same main screen shows the
        // seeded nickname.
        assertTrue(login.isFinishing());
        assertTrue(mode(main));
        assertEquals("熊小米", text(main, R.id.tv_nickname));
        // the login screen offers the last user name again
        LoginActivity again = start(LoginActivity.class);
        assertEquals(MOBILE, text(again, R.id.et_username));
    }

    @Test
    public void b2_nextLaunchLogsInSilently() {
        MainActivity main = main();
        login();
        // a new process: no session, not logged in, but the account is remembered
        newProcess();
        // The splash logs in silently from the remembered account, before anything is tapped.
        SplashActivity splash = start(SplashActivity.class);
        assertTrue(mode(splash));
        // Tapping the Me tab reloads it with the seeded nickname.
        click(main, R.id.rl_me);
        assertEquals("熊小米", text(main, R.id.tv_nickname));

        // a stored password the server no longer accepts: the splash stays silent, logged out
        newProcess();
        // Overwrites the stored password with one the server rejects.
        PrefsManager.getInstance(app()).setPassword("000000");
        // Clears earlier toasts, so the check below sees whether the splash showed any.
        ShadowToast.reset();
        start(SplashActivity.class);
        assertFalse(mode(main));
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void b3_thirdPartyLoginEndsInUnionLogin() {
        MainActivity main = main();
        click(main, R.id.rl_me);
        LoginActivity login = openLogin(main);
        click(login, R.id.iv_qq);
        // The first iv_qq tap only toasts and leaves the application logged out.
        assertEquals("请先安装安装QQ", ShadowToast.getTextOfLatestToast());
        assertFalse(mode(main));

        // the profile fetch fails after the sign-in: the waiting dialog closes with a word, and
        // the next launch logs nobody in
        UMShareAPI.setNextSignInForTest(SHARE_MEDIA.WEIXIN, Map.of("openid", "wx-open-9", "access_token", "t9"), null);
        click(login, R.id.iv_wechat);
        // The waiting dialog must be dismissed, not left open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        // Nothing was stored, so a restart stays logged out.
        newProcess();
        start(SplashActivity.class);
        assertFalse(mode(main));

        // a line put in the cart as a guest is in the account's cart after the union login
        GoodsItem2Activity goods = start(GoodsItem2Activity.class, new Intent().putExtra("skuId", "1001"));
        click(goods, R.id.btn_add_cart);
        goods.finish();
        // The queued profile gives the nickname the Me tab must show after the union login.
        signIn(SHARE_MEDIA.WEIXIN, "wx-open-1", "微信小熊");
        click(login, R.id.iv_wechat);
        assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
        assertTrue(mode(main));
        assertEquals("微信小熊", text(main, R.id.tv_nickname));
        click(main.getHomeFragment().getView().findViewById(R.id.fl_right_image));
        // The checkout button counts one line: the one added as a guest.
        assertEquals("去结算(1)", text(follow(main, CartActivity.class), R.id.btn_pay_money));

        // the seeded QQ account (still with the default avatar, so it takes the platform's nickname),
        // and at the next launch the silent union login from what was stored
        newProcess();
        login = start(LoginActivity.class);
        signIn(SHARE_MEDIA.QQ, "qq-openid-2", "QQ小熊");
        click(login, R.id.iv_qq);
        assertTrue(mode(main));
        // backTo lets the running main screen's Me tab refresh.
        backTo(main);
        assertEquals("QQ小熊", text(main, R.id.tv_nickname));
        newProcess();
        start(SplashActivity.class);
        // After a new process, the splash repeats the union login from stored data.
        assertTrue(mode(main));
        // Switching away and back reloads the Me tab.
        click(main, R.id.rl_home);
        click(main, R.id.rl_me);
        assertEquals("QQ小熊", text(main, R.id.tv_nickname));
    }

    @Test
    public void b4_registerWithSmsCodeThenLogIn() {
        // A number the seeded server has not registered, so registration can succeed.
        String mobile = "13800000009";
        MainActivity main = main();
        click(main, R.id.rl_me);
        LoginActivity login = openLogin(main);
        click(login, R.id.tv_register);
        RegisterActivity register = follow(login, RegisterActivity.class);
        click(register, R.id.btn_register_code);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_phone_number, mobile);
        click(register, R.id.btn_register_code);
        assertEquals("短信验证码已发送到手机", ShadowToast.getTextOfLatestToast());
        // The code button stays disabled while its countdown runs.
        assertFalse(register.sendCodeButton.isEnabled());
        // lastSmsCode reads the code the server sent to that number.
        String code = server.lastSmsCode(mobile);
        assertNotNull(code);

        // Always differs from the real code: 000000, or 111111 when the real code is 000000.
        type(register, R.id.et_register_code, code.equals("000000") ? "111111" : "000000");
        type(register, R.id.et_password, "abc123");
        click(register, R.id.btn_register);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(register.isFinishing());
        type(register, R.id.et_register_code, code);
        click(register, R.id.btn_register);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(register.isFinishing());

        // The login screen is still open under the finished register screen, so the new account
        // logs in there.
        type(login, R.id.et_username, mobile);
        type(login, R.id.et_password, "abc123");
        click(login, R.id.btn_login);
        assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());
        // A new account's nickname ends in the last four digits of its number, here 0009.
        assertEquals("用户0009", text(main, R.id.tv_nickname));
    }

    @Test
    public void b4_codeButtonCountsDownAndNumberIsCheckedOnce() {
        RegisterActivity register = start(RegisterActivity.class);
        // Ten digits fail the local length check before any request.
        type(register, R.id.et_phone_number, "1380000000");
        click(register, R.id.btn_register_code);
        assertEquals("请输入11位正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_phone_number, MOBILE);
        click(register, R.id.btn_register_code);
        // An already registered number is refused, and the button stays enabled for another try.
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        assertTrue(register.sendCodeButton.isEnabled());

        type(register, R.id.et_phone_number, "13800000008");
        click(register, R.id.btn_register_code);
        // After 30 seconds of looper time the button still counts down; after 61 in all it shows
        // its retry text and is enabled again.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertTrue(register.sendCodeButton.getText().toString().startsWith("请等待"));
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        assertEquals("重新获取", register.sendCodeButton.getText().toString());
        assertTrue(register.sendCodeButton.isEnabled());

        // the form is checked before anything is sent
        type(register, R.id.et_register_code, "12345");
        type(register, R.id.et_password, "abc123");
        // A five-digit code is refused by the form check.
        click(register, R.id.btn_register);
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_register_code, "123456");
        // A five-character password falls below the 6 to 16 range.
        type(register, R.id.et_password, "abc12");
        click(register, R.id.btn_register);
        assertEquals("请使用由6-16位字符组成的密码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void b5_forgotPasswordOpensItsPage() {
        MainActivity main = main();
        click(main, R.id.rl_me);
        LoginActivity login = openLogin(main);
        click(login, R.id.tv_forget_password);
        ForgetPasswordActivity forget = follow(login, ForgetPasswordActivity.class);
        assertEquals("找回密码", text(forget, R.id.tv_title));
        // The web view opens the site's password recovery page, marked as coming from the app.
        WebView web = forget.findViewById(R.id.wv_forget_password);
        assertEquals("https://m.shop.example/member/memberForget.html?fromMobileSite=true&fromApp=1",
                Shadows.shadowOf(web).getLastLoadedUrl());
        // the site's own steps keep the page open; its reset-done page closes it
        WebViewClient client = Shadows.shadowOf(web).getWebViewClient();
        // Page starts are fed to the client by hand, one address at a time.
        client.onPageStarted(web, "https://m.shop.example/member/memberForget.html?step=2", null);
        assertFalse(forget.isFinishing());
        client.onPageStarted(web, "https://m.shop.example/member/resetPassword.html", null);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(forget.isFinishing());
    }

    @Test
    public void b6_mallAgreementOpensFromRegistration() {
        MainActivity main = main();
        click(main, R.id.rl_me);
        LoginActivity login = openLogin(main);
        click(login, R.id.tv_register);
        RegisterActivity register = follow(login, RegisterActivity.class);
        click(register, R.id.tv_register_agreement);
        RegisterAgreementActivity agreement = follow(register, RegisterAgreementActivity.class);
        assertEquals("商城协议", text(agreement, R.id.tv_title));
        // The agreement page is loaded in the screen's web view, marked as coming from the app.
        WebView web = agreement.findViewById(R.id.wv_agreement_context);
        assertEquals("http://m.mall.example/member/agreement.html?fromApp=1", Shadows.shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void b7_bindMobileWithSmsCode() {
        String mobile = "13800000007";
        MainActivity main = main();
        click(main, R.id.rl_me);
        LoginActivity login = openLogin(main);
        // An account signed in through iv_sina with no mobile, so the user info screen offers to
        // bind one.
        signIn(SHARE_MEDIA.SINA, "sina-uid-7", "没绑手机");
        click(login, R.id.iv_sina);
        assertTrue(mode(main));
        click(main, R.id.ll_user_info);
        UserInfoActivity info = follow(main, UserInfoActivity.class);
        assertEquals("立即绑定", text(info, R.id.tv_bind_mobile));
        click(info, R.id.ll_bind_mobile);
        BindMobileActivity bind = follow(info, BindMobileActivity.class);
        click(bind, R.id.btn_get_code);
        // An empty number is refused before any request.
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.et_phone_number, mobile);
        click(bind, R.id.btn_get_code);
        assertEquals("短信验证码已发送到手机", ShadowToast.getTextOfLatestToast());
        // The code button is disabled while its countdown runs.
        assertFalse(bind.getCodeButton.isEnabled());
        String code = server.lastSmsCode(mobile);
        // Always differs from the real code, as in registration.
        type(bind, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        click(bind, R.id.btn_bind);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(bind.isFinishing());
        type(bind, R.id.et_code, code);
        click(bind, R.id.btn_bind);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(bind.isFinishing());
        // Restarting the info screen makes it reload the profile, now with the bound number.
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(info);
        settle();
        assertEquals(mobile, text(info, R.id.tv_bind_mobile));
        // a bound account's row opens nothing
        click(info, R.id.ll_bind_mobile);
        // Once bound, the row no longer starts the bind screen.
        assertNull(Shadows.shadowOf(info).getNextStartedActivity());
    }

    @Test
    public void b8_logoutFromSettings() {
        MainActivity main = main();
        click(main, R.id.rl_me);
        click(main, R.id.ll_setting);
        SettingActivity loggedOut = follow(main, SettingActivity.class);
        // Logged out, the logout row is laid out but invisible.
        assertEquals(View.INVISIBLE, loggedOut.findViewById(R.id.rl_logout).getVisibility());
        loggedOut.finish();

        // login leaves main paused under the login screen; backTo resumes it so the Me tab shows
        // the user.
        login();
        backTo(main);
        assertEquals("熊小米", text(main, R.id.tv_nickname));
        click(main, R.id.ll_setting);
        SettingActivity settings = follow(main, SettingActivity.class);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.rl_logout).getVisibility());
        // Logging out toasts, finishes settings and clears the application's flag; the Me tab
        // changes only after main resumes.
        click(settings, R.id.rl_logout);
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        assertTrue(settings.isFinishing());
        assertFalse(mode(main));
        backTo(main);
        assertEquals("登录/注册", text(main, R.id.tv_nickname));
        // no silent login at the next launch
        newProcess();
        // After a restart, the splash must not log in again.
        start(SplashActivity.class);
        assertFalse(mode(main));
    }

    /**
     * Reads the application's logged-in flag through the given activity; every activity shares the
     * same application.
     */
    private static boolean mode(Activity activity) {
        return ((MissBearApplication) activity.getApplication()).isLoggedIn();
    }

    /** What a new process starts with: no session and not logged in (the preferences stay). */
    private void newProcess() {
        // Preferences such as the remembered account and the first-run flag stay, as they would on
        // disk.
        app().setLoggedIn(false);
        DbCookieStore.INSTANCE.removeAll();
    }

    /** The user comes back to a screen: it pauses and resumes, as when the screen above it closes. */
    private static void backTo(Activity activity) {
        // Pause then resume through the instrumentation, without the stop and restart a real
        // return would add.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        settle();
    }

    /** The sign-in stand-in answers the next sign-in with this platform account. */
    private void signIn(SHARE_MEDIA platform, String openid, String nickname) {
        // Keys come in pairs of spellings (openid and uid, nickname and screen_name, gender and
        // sex, headimgurl and profile_image_url), so whichever the app reads is present; the
        // avatar points at the test server.
        UMShareAPI.setNextSignInForTest(platform,
                Map.of("openid", openid, "uid", openid, "access_token", "token-" + openid),
                Map.of("nickname", nickname, "screen_name", nickname, "gender", "男", "sex", "1",
                        "headimgurl", server.baseUrl() + "/img/" + openid + ".png",
                        "profile_image_url", server.baseUrl() + "/img/" + openid + ".png"));
    }

    /** From the Me tab, logged out: the profile row asks to log in first and opens the login screen. */
    private LoginActivity openLogin(MainActivity main) {
        // The profile row, tapped while logged out, toasts and opens the login screen.
        click(main, R.id.ll_user_info);
        assertEquals("您还没有登录,请先登录", ShadowToast.getTextOfLatestToast());
        return follow(main, LoginActivity.class);
    }

    /** Lets the splash's delay pass (if from is a splash), then starts the screen the app asked for. */
    private <T extends Activity> T next(Activity from, Class<T> expected) {
        if (from instanceof SplashActivity) {
            // Two seconds of looper time cover the splash's delay; settle then waits for its
            // requests, such as the silent login.
            ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
            settle();
        }
        // The application's queue also holds screens started by the push receiver, where there is
        // no activity to ask.
        Intent next = Shadows.shadowOf(app()).getNextStartedActivity();
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to open, got " + next);
        }
        // The recorded intent is passed on, so the new screen gets its extras.
        return start(expected, next);
    }

    /** Delivers a transparent message the way the push service does: its broadcast to the app's receiver. */
    private void push(String payload) {
        // Setting the package limits delivery to this app's receivers.
        Intent intent = new Intent("com.igexin.sdk.action.PUSH").setPackage(app().getPackageName());
        intent.putExtra("action", 10001);
        intent.putExtra("taskid", "t1");
        intent.putExtra("messageid", "m1");
        // The payload goes as UTF-8 bytes, not as a string extra.
        intent.putExtra("payload", payload.getBytes(StandardCharsets.UTF_8));
        app().sendBroadcast(intent);
        settle();
    }

    private void pushWithout() {
        Intent intent = new Intent("com.igexin.sdk.action.PUSH").setPackage(app().getPackageName());
        intent.putExtra("action", 10001);
        app().sendBroadcast(intent);
        // The same intent is sent again with another action value and a client id, still without
        // payload.
        intent.putExtra("action", 10002).putExtra("clientid", "cid");
        app().sendBroadcast(intent);
        settle();
    }

    private static View clickable(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Returns the first page child of the pager that has a click listener, or null when
            // none has.
            if (pager.getChildAt(i).hasOnClickListeners()) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    private void assertShown(MainActivity main, Fragment fragment, int label) {
        assertTrue(fragment.isAdded() && !fragment.isHidden());
        // Only the selected tab's label may use this colour.
        int red = main.getResources().getColor(R.color.red);
        int[] labels = {R.id.tv_home, R.id.tv_hot, R.id.tv_classify, R.id.tv_me};
        int[] icons = {R.id.iv_home, R.id.iv_hot, R.id.iv_classify, R.id.iv_me};
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i] == label, ((TextView) main.findViewById(labels[i])).getCurrentTextColor() == red);
            // The icon is compared by the resource it was created from with MainActivity's pressed
            // or normal icon arrays at the same index, so both arrays must follow the order home,
            // hot, classify, me.
            int icon = Shadows.shadowOf(((ImageView) main.findViewById(icons[i])).getDrawable()).getCreatedFromResId();
            assertEquals(labels[i] == label ? main.pressedIcons[i] : main.normalIcons[i], icon);
        }
    }
}
