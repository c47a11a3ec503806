/*
 * Drives the Me tab and every screen it opens through Robolectric: each test builds the main
 * screen, taps views by id, then checks view text, visibility, toasts, dialogs and the intents
 * that screens start. All tests share the inherited server object and constants, and the expected
 * counts rest on the server's seeded data: two coupons, two addresses, one followed item and one
 * followed article. A child screen is taken from its parent's next started intent, so each click
 * must be followed before the next start is read. Where a parent must reload after a child screen,
 * its ActivityController is paused and stopped, then restarted and resumed. The helpers at the end
 * send requests outside any screen, return results from screens started for a result, and read
 * list rows.
 */
package com.tallevia.manhattan.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.tallevia.manhattan.AppTestCase;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.activity.AboutWeActivity;
import com.tallevia.manhattan.activity.AddAddressActivity;
import com.tallevia.manhattan.activity.AddressManageActivity;
import com.tallevia.manhattan.activity.CouponActivity;
import com.tallevia.manhattan.activity.FeedBackActivity;
import com.tallevia.manhattan.activity.FollowGoodsActivity;
import com.tallevia.manhattan.activity.FollowThemeActivity;
import com.tallevia.manhattan.activity.GoodsItem2Activity;
import com.tallevia.manhattan.activity.LoginActivity;
import com.tallevia.manhattan.activity.MainActivity;
import com.tallevia.manhattan.activity.OrderListActivity;
import com.tallevia.manhattan.activity.SettingActivity;
import com.tallevia.manhattan.activity.ThemeDetailActivity;
import com.tallevia.manhattan.activity.ThemeRateActivity;
import com.tallevia.manhattan.activity.UpdateNickNameActivity;
import com.tallevia.manhattan.activity.UserInfoActivity;
import com.tallevia.manhattan.bean.request.ActivationCouponRequest;
import com.tallevia.manhattan.bean.request.GoodsAttentionRequest;
import com.tallevia.manhattan.bean.request.ThemeRecommendRequest;
import com.tallevia.manhattan.helper.RequestManager;
import com.tallevia.manhattan.service.UpdateService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.function.Consumer;

import javax.imageio.ImageIO;


import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Area C: the Me tab and the screens it opens, driven from the launcher's main screen against the
 * stand-in server (a fresh one per test, so each starts from the seeded data).
 */
public class MeJobsTest extends AppTestCase {
    // ------------------------------------------------------------------ C1 Me tab

    @Test
    public void meTabLeadsToLoginThenShowsUserAndOpensEveryEntry() {
        MainActivity main = main();
        click(main, R.id.rl_me);
        // Before login, the header shows the login prompt instead of a nickname, and the
        // wait-receive badge stays invisible because no order counts have been loaded.
        assertEquals("登录/注册", text(main, R.id.tv_nickname));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.tv_wait_receive_count).getVisibility());

        // A tap that needs a session shows the not-logged-in toast and starts LoginActivity.
        // getNextStartedActivity removes that intent from the queue, so the follow call below sees
        // the start caused by ll_address instead.
        click(main, R.id.ll_wait_pay);
        assertEquals("您还没有登录,请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(main, R.id.ll_address);
        LoginActivity login = follow(main, LoginActivity.class);
        type(login, R.id.et_username, MOBILE);
        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.btn_login);

        // A successful login finishes the login screen and refreshes the header from the seeded
        // user. The wait-pay badge stays invisible, while the receive, rate and both follow counts
        // each show 1.
        assertTrue(login.isFinishing());
        assertEquals("熊小米", text(main, R.id.tv_nickname));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.tv_wait_pay_count).getVisibility());
        assertEquals("1", text(main, R.id.tv_wait_receive_count));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_wait_receive_count).getVisibility());
        assertEquals("1", text(main, R.id.tv_wait_rate_count));
        assertEquals("1", text(main, R.id.tv_hot_attention));
        assertEquals("1", text(main, R.id.tv_informations_attention));
        // The coupon dot shows right after login because the server holds more coupons than the
        // app has recorded as seen.
        assertEquals(View.VISIBLE, main.findViewById(R.id.v_coupon_point).getVisibility());

        // entries and screens are parallel arrays: entries[i] must open screens[i], so both must
        // change together. All-orders and wait-rate both open OrderListActivity and differ only by
        // the orderType extra, which is checked below.
        int[] entries = {R.id.ll_user_info, R.id.ll_follow_goods, R.id.ll_follow_theme, R.id.ll_all_order,
                R.id.ll_wait_rate, R.id.ll_coupon, R.id.ll_address, R.id.ll_feedback, R.id.ll_setting};
        Class<?>[] screens = {UserInfoActivity.class, FollowGoodsActivity.class, FollowThemeActivity.class,
                OrderListActivity.class, OrderListActivity.class, CouponActivity.class, AddressManageActivity.class,
                FeedBackActivity.class, SettingActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(main, entries[i]);
            // Each pass reads and removes exactly one started intent, so every assertion matches
            // the click made in the same pass.
            Intent next = Shadows.shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Only the wait-rate entry is checked for its extra; it must carry orderType 3, and -1
            // is the fallback that would show a missing extra.
            if (entries[i] == R.id.ll_wait_rate) {
                assertEquals(3, next.getIntExtra("orderType", -1));
            }
        }
        // The dot is gone after only the taps in the loop, even though CouponActivity itself was
        // never built here.
        assertEquals(View.GONE, main.findViewById(R.id.v_coupon_point).getVisibility());
    }

    @Test
    public void aSessionTheServerEndedLeadsBackToLogin() {
        MainActivity main = main();
        login();
        click(main, R.id.rl_me);
        assertEquals("熊小米", text(main, R.id.tv_nickname));
        // Only the server forgets the session. The header still shows the old nickname until a
        // later reply reports the session as ended.
        server.expireSessions();
        click(main, R.id.rl_home);
        // Switching from Home back to Me fetches the profile again, and this time the reply
        // reports the user as not logged in.
        click(main, R.id.rl_me);                          // the profile reply says "not logged in"
        click(main, R.id.ll_user_info);
        // From now on, entries that need a session behave as if logged out: they show the toast
        // and start LoginActivity.
        assertEquals("您还没有登录,请先登录", ShadowToast.getTextOfLatestToast());
        follow(main, LoginActivity.class);
        // One more Home/Me switch redraws the header, which now shows the login prompt again.
        click(main, R.id.rl_home);
        click(main, R.id.rl_me);
        assertEquals("登录/注册", text(main, R.id.tv_nickname));
    }

    @Test
    public void couponDotShowsOnlyWhileTheServerHasMoreCouponsThanLastSeen() {
        // Worked case: the dot shows on a fresh login, and seeing the list stores the count 2.
        // Activating BIG50 raises the server's count to 3, which is more than 2, so the dot
        // returns.
        MainActivity main = main();
        login();
        click(main, R.id.rl_me);
        assertEquals(View.VISIBLE, main.findViewById(R.id.v_coupon_point).getVisibility());

        CouponActivity coupons = start(CouponActivity.class);   // seeing the list stores its count
        assertEquals(2, coupons.couponList.getAdapter().getCount());
        // Switching away and back makes the Me tab check again; now the server count equals the
        // stored count, so the dot is GONE.
        click(main, R.id.rl_home);
        click(main, R.id.rl_me);
        assertEquals(View.GONE, main.findViewById(R.id.v_coupon_point).getVisibility());

        // The request is sent outside any screen, so CouponActivity never sees the third coupon
        // and the stored count stays at 2.
        send(new ActivationCouponRequest("BIG50"));     // a new coupon, activated elsewhere
        click(main, R.id.rl_home);
        click(main, R.id.rl_me);
        assertEquals(View.VISIBLE, main.findViewById(R.id.v_coupon_point).getVisibility());
    }

    @Test
    public void updateReplyAsksOnHomeButOnlyDotsTheMeTab() {
        // The server now offers version 2.0.0, so the update check that runs at start-up finds
        // something newer.
        server.release("2", "2.0.0");
        MainActivity main = main();                     // the start-up check answers over Home
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("2.0.0", ((TextView) dialog.findViewById(R.id.tv_version_name)).getText().toString());
        // Cancelling only closes the dialog; the same offer can still come back later.
        click(dialog.findViewById(R.id.umeng_update_id_cancel));
        assertFalse(dialog.isShowing());

        click(main, R.id.rl_me);
        // This repeats the start-up check while Me is showing. Because the latest dialog is still
        // the cancelled one, the assertion shows no new dialog was opened; only the Me tab's red
        // dot appears.
        RequestManager.getInstance().checkUpdate(main);  // the same reply, arriving while Me shows
        settle();
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        assertEquals(View.VISIBLE, main.findViewById(R.id.v_red_dot).getVisibility());
        click(main, R.id.ll_setting);
        // Opening settings clears the red dot.
        assertEquals(View.GONE, main.findViewById(R.id.v_red_dot).getVisibility());
    }

    // ------------------------------------------------------------------ C2 user info

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void userInfoChangesSexNicknameAndAvatar() throws Exception {
        MainActivity main = main();
        login();
        click(main, R.id.rl_me);
        click(main, R.id.ll_user_info);
        // followScreen returns the controller, not the activity, so the test can drive this
        // screen's lifecycle around the nickname screen.
        ActivityController<UserInfoActivity> infoScreen = followScreen(main, UserInfoActivity.class);
        UserInfoActivity info = infoScreen.get();
        assertEquals("熊小米", text(info, R.id.tv_nickname));
        assertEquals("男", text(info, R.id.tv_sex));
        assertEquals(MOBILE, text(info, R.id.tv_bind_mobile));

        click(info, R.id.ll_sex);
        // Choosing a sex in the dialog saves it at once: the label changes and the success toast
        // shows, with no separate confirm step.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_woman));
        assertEquals("女", text(info, R.id.tv_sex));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        click(info, R.id.ll_nickname);
        // The info screen is paused and stopped here, as it would be behind the nickname screen;
        // restart().resume() later takes it through the lifecycle path that shows the saved name.
        infoScreen.pause().stop();
        UpdateNickNameActivity nick = follow(info, UpdateNickNameActivity.class);
        assertEquals("熊小米", text(nick, R.id.et_nickname));
        // A value of only spaces is rejected as empty, so the check ignores whitespace, and the
        // screen stays open.
        type(nick, R.id.et_nickname, "  ");
        click(nick, R.id.ll_add);
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(nick.isFinishing());
        type(nick, R.id.et_nickname, "小熊");
        click(nick, R.id.ll_add);
        assertTrue(nick.isFinishing());
        infoScreen.restart().resume();
        settle();
        assertEquals("小熊", text(info, R.id.tv_nickname));

        // avatar: the newest photo is picked, cropped to at most 150 x 150 and uploaded
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Writes a 300 x 200 PNG into the public Pictures folder so the picker has a newest photo
        // to return.
        pictures.mkdirs();
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", new File(pictures, "me.png"));
        // The first tap only asks for the CAMERA permission. Once it is granted, the second tap
        // starts the picker for a result.
        click(info, R.id.ll_photo);
        assertEquals(Manifest.permission.CAMERA, Shadows.shadowOf(info).getLastRequestedPermission().requestedPermissions[0]);
        Shadows.shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        click(info, R.id.ll_photo);
        // The picker finishes with nothing done in it; handing its result back makes the info
        // screen start uCrop for a result.
        finishForResult(info, picker -> { });
        finishForResult(info, crop -> {                  // the user taps uCrop's crop action
            settle();
            Shadows.shadowOf(crop).clickMenuItem(com.yalantis.ucrop.R.id.menu_crop);
            // Cropping finishes asynchronously, so settle is called up to 100 times until the crop
            // screen finishes, before its result code is checked.
            for (int i = 0; i < 100 && !crop.isFinishing(); i++) {
                settle();
            }
            assertEquals(Activity.RESULT_OK, Shadows.shadowOf(crop).getResultCode());
        });
        settle();
        String avatar = info.userInfo.getAvatar();
        // The uploaded avatar URL must start with the server's /img/avatar/1- path. The bytes
        // downloaded from that URL must equal cropped.png in the cache, which proves the cropped
        // file was uploaded unchanged.
        assertTrue(avatar, avatar.startsWith(server.baseUrl() + "/img/avatar/1-"));
        try (InputStream in = new URL(avatar).openStream()) {
            assertArrayEquals(Files.readAllBytes(new File(info.getCacheDir(), "cropped.png").toPath()), in.readAllBytes());
        }
        BufferedImage cropped = ImageIO.read(new File(info.getCacheDir(), "cropped.png"));
        // Worked case: the 300 x 200 source comes back square and no wider than 150 pixels.
        assertEquals(cropped.getWidth(), cropped.getHeight());
        assertTrue(cropped.getWidth() <= 150);
    }

    // ------------------------------------------------------------------ C3 settings, C4 update

    @Test
    public void settingsClearCacheSwitchPushAndOpenAbout() throws Exception {
        // Worked case: 3 x 1024 = 3072 bytes in the cache show as 3.00K. After clearing, the empty
        // cache shows as 0.00M, so the unit changes with the size.
        Files.write(new File(app().getCacheDir(), "img.cache").toPath(), new byte[3 * 1024]);
        MainActivity main = main();
        click(main, R.id.rl_me);
        click(main, R.id.ll_setting);
        SettingActivity settings = follow(main, SettingActivity.class);
        // With nobody logged in, the logout row is INVISIBLE.
        assertEquals(View.INVISIBLE, settings.findViewById(R.id.rl_logout).getVisibility());
        assertEquals("3.00K", text(settings, R.id.tv_cache_size));

        click(settings, R.id.ll_clear_cache);
        // Cancelling the confirm dialog leaves the size and the file untouched; only tv_ok deletes
        // the file.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));
        assertEquals("3.00K", text(settings, R.id.tv_cache_size));
        click(settings, R.id.ll_clear_cache);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        assertEquals("0.00M", text(settings, R.id.tv_cache_size));
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(app().getCacheDir(), "img.cache").exists());

        assertTrue(PushManager.getInstance().isPushTurnedOn(settings));
        // Each tap on the toggle turns push off or back on in PushManager, which is checked after
        // both taps.
        click(settings, R.id.tb_push);
        assertFalse(PushManager.getInstance().isPushTurnedOn(settings));
        click(settings, R.id.tb_push);
        assertTrue(PushManager.getInstance().isPushTurnedOn(settings));

        click(settings, R.id.rl_about_we);
        follow(settings, AboutWeActivity.class);
    }

    @Test
    public void checkForUpdateOffersTheNewVersionAndDownloadsIt() throws Exception {
        MainActivity main = main();
        click(main, R.id.rl_me);
        click(main, R.id.ll_setting);
        SettingActivity settings = follow(main, SettingActivity.class);
        click(settings, R.id.ll_version_change);
        // With no newer release, a manual check shows the up-to-date toast and opens no dialog.
        assertEquals("当前已是最新版本~不需要再更新啦...", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        server.release("2", "2.0.0");
        click(main, R.id.ll_setting);
        ActivityController<SettingActivity> screen = followScreen(main, SettingActivity.class);
        // Opening settings after the release runs an automatic check. That check only shows the
        // version row's mark and opens no dialog; the dialog appears only after the row is tapped.
        settings = screen.get();                           // the automatic check only marks the row
        assertEquals(View.VISIBLE, settings.versionChangeText.getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
        click(settings, R.id.ll_version_change);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("2.0.0", ((TextView) dialog.findViewById(R.id.tv_version_name)).getText().toString());
        click(dialog.findViewById(R.id.umeng_update_id_ok));
        // Without storage permission, the OK button only requests WRITE_EXTERNAL_STORAGE and
        // starts no service. The second tap, after the grant, starts the download.
        assertNull(Shadows.shadowOf(settings).getNextStartedService());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Shadows.shadowOf(settings).getLastRequestedPermission().requestedPermissions[0]);
        Shadows.shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        click(dialog.findViewById(R.id.umeng_update_id_ok));
        assertEquals("正在后台下载...", ShadowToast.getTextOfLatestToast());

        Intent service = Shadows.shadowOf(settings).getNextStartedService();
        assertEquals(server.baseUrl() + "/app/manhattan.apk", service.getStringExtra("apkUrl"));
        // External storage must report MEDIA_MOUNTED before the service runs, because the package
        // is written under external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The test builds the service from the captured intent and runs it with flags 0 and start
        // id 1.
        Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1);
        Intent install = null;
        // Polls for the install intent up to 200 times, 25 ms apart, which gives roughly five
        // seconds.
        for (int i = 0; i < 200 && install == null; i++) {
            sleep(25);
            settle();
            install = Shadows.shadowOf(app()).getNextStartedActivity();
        }
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(Environment.getExternalStorageDirectory(), "app/download/manhattan.apk");
        assertEquals(apk.getPath(), install.getData().getPath());
        byte[] bytes = Files.readAllBytes(apk.toPath());
        // The served package is 4096 bytes and begins with the zip signature PK, the format an APK
        // uses.
        assertEquals(4096, bytes.length);
        assertEquals('P', bytes[0]);
        assertEquals('K', bytes[1]);

        // Destroying the settings screen deletes the downloaded package.
        screen.pause().stop().destroy();                  // a closed screen cleans the package up
        assertFalse(apk.exists());

        server.stop();                                    // a failed download says so, with nothing to tap
        // With the server stopped, the same service intent is run again to exercise the failure
        // path.
        Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1);
        ShadowNotificationManager notes = Shadows.shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE));
        // Notification 0 first carries the start text. The loop waits, up to about five seconds,
        // for that text to change.
        for (int i = 0; i < 200 && "开始下载".equals(notes.getNotification(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString()); i++) {
            sleep(25);
            settle();
        }
        assertEquals("下载失败", notes.getNotification(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The failure notification has no contentIntent, so tapping it opens nothing.
        assertNull(notes.getNotification(0).contentIntent);
    }

    // ------------------------------------------------------------------ C5 feedback

    @Test
    public void feedbackIsSentAndThanked() {
        MainActivity main = main();
        click(main, R.id.rl_me);
        click(main, R.id.ll_feedback);
        FeedBackActivity feedback = follow(main, FeedBackActivity.class);
        click(feedback, R.id.ll_add);
        // Submitting empty feedback shows a prompt toast and opens no thanks dialog.
        assertEquals("您想告诉我们什么呢？", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        type(feedback, R.id.et_feedback, "希望多些耳机");
        // Worked case: the text has 6 characters and 249 remain, so the limit is 255.
        assertEquals("还可以输入249个字符", text(feedback, R.id.tv_can_input_char));
        click(feedback, R.id.ll_add);
        Dialog thanks = ShadowDialog.getLatestDialog();
        assertTrue(thanks.isShowing());
        click(thanks.findViewById(R.id.btn_ok));
        assertFalse(thanks.isShowing());
        // Confirming the thanks dialog closes it and finishes the feedback screen.
        assertTrue(feedback.isFinishing());
    }

    // ------------------------------------------------------------------ C6 coupons

    @Test
    public void couponsListAndActivateByCode() {
        MainActivity main = main();
        login();
        click(main, R.id.rl_me);
        click(main, R.id.ll_coupon);
        CouponActivity coupons = follow(main, CouponActivity.class);
        ListView list = coupons.couponList;
        assertEquals(2, list.getAdapter().getCount());
        // Two seeded coupons are listed; rows are read by position, so the server's order matters.
        assertEquals("新人券", rowText(list, 0, R.id.tv_coupon_item_title));
        assertEquals("指定商品", rowText(list, 1, R.id.tv_coupon_item_use_scope));

        click(coupons, R.id.btn_activation);
        // An empty code is rejected before any request is made; an unknown code gets the
        // invalid-code toast.
        assertEquals("请输入优惠券码", ShadowToast.getTextOfLatestToast());
        type(coupons, R.id.et_aoupon_input, "NOPE");
        click(coupons, R.id.btn_activation);
        assertEquals("券码无效", ShadowToast.getTextOfLatestToast());
        // The lowercase code activates the coupon sent as BIG50 elsewhere, so the code comparison
        // ignores case.
        type(coupons, R.id.et_aoupon_input, "big50");
        click(coupons, R.id.btn_activation);
        assertEquals("激活成功", ShadowToast.getTextOfLatestToast());
        // Worked case: 2 + 1 = 3 rows, with the new coupon placed at row 0.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("大额券", rowText(list, 0, R.id.tv_coupon_item_title));
        assertEquals("全部商品(除促销商品)", rowText(list, 0, R.id.tv_coupon_item_use_scope));
        click(coupons, R.id.btn_activation);
        // Activating the same code again shows the already-activated toast and adds no row.
        assertEquals("该券已激活", ShadowToast.getTextOfLatestToast());
        assertEquals(3, list.getAdapter().getCount());
    }

    // ------------------------------------------------------------------ C7 addresses

    @Test
    public void addressBookAddEditDefaultAndDelete() {
        MainActivity main = main();
        login();
        click(main, R.id.rl_me);
        click(main, R.id.ll_address);
        ActivityController<AddressManageActivity> manageScreen = followScreen(main, AddressManageActivity.class);
        AddressManageActivity manage = manageScreen.get();
        ListView list = manage.addressList;
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("张三", rowText(list, 0, R.id.tv_address_username));
        // Two seeded addresses are listed, and row 0 carries the default mark.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tv_address_default).getVisibility());

        // add, with the region picker and one slip in the mobile number
        click(manage, R.id.ll_add_address);
        // The manage screen is stopped while the add screen is in front; restart().resume() later
        // reloads the list.
        manageScreen.pause().stop();
        AddAddressActivity add = follow(manage, AddAddressActivity.class);
        type(add, R.id.et_name, "王五");
        // This number has 10 digits and is rejected on save; the 11-digit number below is
        // accepted.
        type(add, R.id.et_mobile, "1370000000");
        // Tapping the province opens a chain of picker dialogs, one per level; each pick fills its
        // field and opens the next level.
        click(add, R.id.et_address_province);
        pick("广东省");
        pick("深圳市");
        pick("南山区");
        assertEquals("广东省", text(add, R.id.et_address_province));
        assertEquals("深圳市", text(add, R.id.et_address_city));
        assertEquals("南山区", text(add, R.id.et_address_area));
        type(add, R.id.et_detail_address, "科技园1号");
        click(add, R.id.ll_save_address);
        assertEquals("手机号码不合法", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        type(add, R.id.et_mobile, "13700000000");
        click(add, R.id.ll_save_address);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        manageScreen.restart().resume();
        settle();
        assertEquals(3, list.getAdapter().getCount());
        // The new address is appended at row 2, with province, city, area and detail joined
        // without separators.
        assertEquals("广东省深圳市南山区科技园1号", rowText(list, 2, R.id.tv_address));

        // edit the new one into the default
        row(list, 2).findViewById(R.id.ll_edit_address).performClick();
        manageScreen.pause().stop();
        AddAddressActivity edit = follow(manage, AddAddressActivity.class);
        assertEquals("王五", text(edit, R.id.et_name));
        assertEquals("南山区", text(edit, R.id.et_address_area));
        // Marking the new address as default moves it to row 0 and removes the mark from the
        // others.
        click(edit, R.id.ll_default_address);
        click(edit, R.id.ll_save_address);
        assertTrue(edit.isFinishing());
        manageScreen.restart().resume();
        settle();
        assertEquals("王五", rowText(list, 0, R.id.tv_address_username));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tv_address_default).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.tv_address_default).getVisibility());

        // tapping a row selects it and saves it as it is
        list.performItemClick(row(list, 1), 1, 1);
        settle();
        assertEquals("张三", rowText(list, 1, R.id.tv_address_username));
        assertEquals(3, list.getAdapter().getCount());

        // delete it again
        row(list, 0).findViewById(R.id.ll_edit_address).performClick();
        manageScreen.pause().stop();
        AddAddressActivity delete = follow(manage, AddAddressActivity.class);
        // On an edit screen, ll_add is the delete action, and it asks for confirmation through
        // tv_ok.
        click(delete, R.id.ll_add);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(delete.isFinishing());
        manageScreen.restart().resume();
        settle();
        // After the delete, 3 - 1 = 2 rows remain, and row 0 still carries the default mark.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tv_address_default).getVisibility());

        // a session the server ended: the screen stops loading and says so
        server.expireSessions();
        click(main, R.id.ll_address);
        // Each tap on ll_address builds a fresh AddressManageActivity, so this screen loads with
        // the expired session.
        AddressManageActivity expired = follow(main, AddressManageActivity.class);
        // Both the expired-session reply and the failed request hide the loading view and show
        // their own toast.
        assertEquals(View.GONE, expired.findViewById(R.id.ll_loading).getVisibility());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        server.stop();                                    // and so does a failed request
        click(main, R.id.ll_address);
        assertEquals(View.GONE, follow(main, AddressManageActivity.class).findViewById(R.id.ll_loading).getVisibility());
        assertEquals("服务器出现异常", ShadowToast.getTextOfLatestToast());
    }

    // ------------------------------------------------------------------ C8, C9 follows

    @Test
    public void followedGoodsListPageRefreshOpenAndUnfollow() {
        MainActivity main = main();
        login();
        // Two follows are added to the one seeded follow, so the header count reads 3.
        send(new GoodsAttentionRequest("1001"));
        send(new GoodsAttentionRequest("1201"));
        click(main, R.id.rl_me);
        assertEquals("3", text(main, R.id.tv_hot_attention));
        click(main, R.id.ll_follow_goods);
        FollowGoodsActivity goods = follow(main, FollowGoodsActivity.class);
        ListView list = goods.goodsList;
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("真空保温杯 500ml", rowText(list, 0, R.id.tv_goods_name));

        // Calling the scroll listener with SCROLL_STATE_IDLE acts as reaching the end. pageNumber
        // moves to 2, but no more rows exist, so the count stays at 3.
        goods.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);   // at the end
        settle();
        assertEquals(2, goods.pageNumber);
        assertEquals(3, list.getAdapter().getCount());

        // Unfollowing reloads from page 1, which leaves 2 rows.
        row(list, 0).findViewById(R.id.ll_attention).performClick();   // the page list reloads from page 1
        settle();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("智能手环 黑色 标准版", rowText(list, 0, R.id.tv_goods_name));

        send(new GoodsAttentionRequest("1401"));
        // Calling onRefreshBegin directly acts as a pull-to-refresh. The item just followed comes
        // first, so the list is newest first.
        goods.onRefreshBegin(goods.refreshLayout);
        settle();
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("补水面膜 10片装", rowText(list, 0, R.id.tv_goods_name));

        list.performItemClick(row(list, 1), 1, 1);
        // A row tap opens the goods screen with that row's skuId.
        assertEquals("1001", follow(goods, GoodsItem2Activity.class).getIntent().getStringExtra("skuId"));

        // Unfollows row 0 three times and checks the count falls 2, 1, 0 after each reply.
        for (int left = 2; left >= 0; left--) {
            row(list, 0).findViewById(R.id.ll_attention).performClick();
            settle();
            assertEquals(left, list.getAdapter().getCount());
        }
        assertEquals(View.VISIBLE, goods.findViewById(R.id.ll_empty_goods).getVisibility());
        // Once the list is empty, the go button finishes this screen and shows the Classify tab on
        // the main screen.
        click(goods, R.id.btn_go);                        // go shopping: the Classify tab
        assertTrue(goods.isFinishing());
        assertTrue(main.getClassifyFragment().isVisible());
    }

    @Test
    public void followedArticlesListUnfollowShareCommentAndOpen() {
        MainActivity main = main();
        login();
        // One recommended article is added to the seeded one, so the list holds 2.
        send(new ThemeRecommendRequest("1"));
        click(main, R.id.rl_me);
        click(main, R.id.ll_follow_theme);
        FollowThemeActivity themes = follow(main, FollowThemeActivity.class);
        ListView list = themes.themeList;
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("手环能做什么", rowText(list, 0, R.id.tv_detail));
        String shares = rowText(list, 0, R.id.tv_relay_num);

        row(list, 0).findViewById(R.id.ll_relay).performClick();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_wechat));
        // The share itself fails with a toast, yet after a refresh the row's share count is one
        // higher, so the count is recorded even though the share failed.
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());   // no share platform on this host
        themes.onRefreshBegin(themes.refreshLayout);
        settle();
        assertEquals(Integer.toString(Integer.parseInt(shares) + 1), rowText(list, 0, R.id.tv_relay_num));

        row(list, 1).findViewById(R.id.ll_rate).performClick();
        // Row 1's rate button opens ThemeRateActivity with contentId 3, and a tap on row 0's card
        // opens ThemeDetailActivity with infoId 1.
        assertEquals(3, follow(themes, ThemeRateActivity.class).getIntent().getIntExtra("contentId", 0));
        row(list, 0).findViewById(R.id.cv_root).performClick();
        assertEquals(1, follow(themes, ThemeDetailActivity.class).getIntent().getIntExtra("infoId", 0));

        // The heart unfollows the article in row 0, leaving 1 row.
        row(list, 0).findViewById(R.id.fl_heart).performClick();
        settle();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("办公桌上的小心机", rowText(list, 0, R.id.tv_detail));
        // As with goods, reaching the end moves pageNumber to 2 without adding rows.
        themes.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        settle();
        assertEquals(2, themes.pageNumber);
        assertEquals(1, list.getAdapter().getCount());
        row(list, 0).findViewById(R.id.fl_heart).performClick();
        settle();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, themes.findViewById(R.id.ll_empty_theme).getVisibility());
        // From the empty state, the go button finishes this screen and shows Home on pager index
        // 2.
        click(themes, R.id.btn_go);                       // read more: Home, on its third column
        assertTrue(themes.isFinishing());
        assertTrue(main.getHomeFragment().isVisible());
        assertEquals(2, main.getHomeFragment().contentPager.getCurrentItem());
    }

    // ------------------------------------------------------------------ helpers

    /** Runs the screen that {@code from} started for a result, as the user uses it, and hands the result back. */
    private void finishForResult(Activity from, Consumer<Activity> user) {
        // Removes the next start-for-result intent that from made and loads the target class by
        // the intent's component name. A class that cannot be found fails the test.
        ShadowActivity.IntentForResult asked = Shadows.shadowOf(from).getNextStartedActivityForResult();
        Class<? extends Activity> type;
        try {
            type = Class.forName(asked.intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        // setup() takes the screen through create, start and resume before the user callback runs
        // on it.
        Activity screen = Robolectric.buildActivity(type, asked.intent).setup().get();
        user.accept(screen);
        // The callback must finish the screen. Its result code and data are then handed back to
        // from as the result of the original intent.
        assertTrue(screen.isFinishing());
        ShadowActivity shadow = Shadows.shadowOf(screen);
        Shadows.shadowOf(from).receiveResult(asked.intent, shadow.getResultCode(), shadow.getResultIntent());
    }

    /** Taps the row with this text in the picker dialog that shows. */
    private static void pick(String name) {
        // The dialog is looked up again on every call, so each pick acts on the picker level that
        // was opened most recently.
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog_address_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A row matches only when its adapter item equals name as a String. A missing name
            // fails the test instead of leaving the picker open.
            if (name.equals(list.getAdapter().getItem(i))) {
                click(row(list, i).findViewById(R.id.ll_dialog_item));
                return;
            }
        }
        throw new AssertionError("no " + name + " in the picker");
    }

    private static String rowText(ListView list, int position, int id) {
        // The view with this id must be a TextView; any other view type makes the cast throw.
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /** Sends one of the app's requests in the session, as the user would from another screen. */
    private static void send(RequestParams request) {
        // Posts the request through xUtils in the current session; a failure reported to onError
        // becomes an AssertionError.
        x.http().post(request, new Callback.CommonCallback<String>() {
            public void onSuccess(String result) {
            }

            public void onError(Throwable ex, boolean isOnCallback) {
                throw new AssertionError(ex);
            }

            public void onCancelled(CancelledException cex) {
            }

            public void onFinished() {
            }
        });
        // settle() lets the reply be handled before the test reads any state that depends on it.
        settle();
    }
}
