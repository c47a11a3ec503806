/*
 * Drives the cart, checkout, payment and order screens end to end under Robolectric. Each test
 * sets up server state through post(), then clicks views by id. It follows every activity that
 * gets started, and asserts on the shown texts, the toasts and the server's stored data. The
 * helpers cart(), confirm(), orders() and placeOrder() log in when needed and reach the screens
 * from the MainActivity kept on ActivityStack. Failures are produced by pointing the "shop.server"
 * system property away and restoring it to server.baseUrl(), or by server.stop() and
 * server.expireSessions(). settle() is called after each step whose result arrives later.
 */
package com.tallevia.manhattan.jobs;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alipay.sdk.app.PayTask;
import com.tallevia.manhattan.AppTestCase;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.activity.*;
import com.tallevia.manhattan.adapter.OrderListAdapter;
import com.tallevia.manhattan.bean.response.OrderResponse;
import com.tallevia.manhattan.bean.response.order.Trade;
import com.tallevia.manhattan.helper.RequestManager;
import com.tallevia.manhattan.manager.ActivityStack;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.xutils.http.cookie.DbCookieStore;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;


import static org.junit.Assert.*;

/** Area G (cart, checkout, payment) and H (orders), driven from the launcher's main screen against the stand-in server. */
@Config(qualifiers = "w360dp-h1600dp")   // a tall phone: every row of the lists is laid out
public class OrderJobsTest extends AppTestCase {

    // ---------------------------------------------------------------- G1, G2 cart

    @Test
    public void cartShowsLinesGiftsAndPromotionsWithTheirTotals() {
        // Each array is one cart line: skuId, quantity, then optional form pairs passed through
        // unchanged to addSpecailCart. Here those pairs are collocationId and collocationSkuIds,
        // which make up the gift and package lines costed in the comment below.
        CartActivity cart = cart(new String[]{"1001", "2"}, new String[]{"1201", "1"}, new String[]{"1202", "1"},
                new String[]{"1101", "1", "collocationId", "9"},
                new String[]{"1301", "1", "collocationId", "31", "collocationSkuIds", "1301,1302"});
        // texts() gathers only visible, non-empty TextViews, so a title that is hidden or in a row
        // that is not laid out would fail the contains check below.
        List<String> t = texts(cart);
        for (String title : new String[]{"智能手环 黑色 标准版", "真空保温杯 500ml", "陶瓷马克杯", "蓝牙耳机 入耳式", "耳机收纳包", "超声波香薰机"}) {
            assertTrue(title + " in " + t, t.contains(title));
        }
        // 89 + 49 = 138 reaches the first tier (99 -> 10) and is 61 short of the second (199 -> 30)
        assertTrue(t.toString(), t.contains("已减10元再买61.00元,可立减30元"));
        // 2 x 149 + 138 - 10 + 259 (gift free) + 218 (package 199 + 39 - 20)
        assertEquals("¥903.00", text(cart, R.id.tv_total_money));
        assertEquals("¥319.00", text(cart, R.id.tv_save_fee));
        assertEquals("去结算(8)", text(cart, R.id.btn_pay_money));
        // At 903 the order is well past 79, so the free-shipping hint must take its "already free"
        // form.
        assertTrue(t.contains("订单满79元, 已免运费"));
    }

    @Test
    public void cartQuantityAndDeleteGoThroughTheServer() {
        // 2 x 149 + 79 = 377 fixes the prices used below: one more band gives 3 x 149 + 79 = 526,
        // and deleting the mask line leaves 447.
        CartActivity cart = cart(new String[]{"1001", "2"}, new String[]{"1401", "1"});
        assertEquals("¥377.00", text(cart, R.id.tv_total_money));
        // The add control changes the row's quantity and the total together; the later read of
        // cart/list.json proves the change reached the server and not only the screen.
        click(row(cart, "智能手环 黑色 标准版").findViewById(R.id.ll_cart_add));
        assertEquals("3", ((TextView) row(cart, "智能手环 黑色 标准版").findViewById(R.id.tv_cart_nums)).getText().toString());
        assertEquals("¥526.00", text(cart, R.id.tv_total_money));
        // at one the minus is off, so the quantity can't go below 1
        View one = row(cart, "补水面膜 10片装").findViewById(R.id.ll_cart_minus);
        assertFalse(one.isEnabled());
        click(row(cart, "补水面膜 10片装").findViewById(R.id.ll_cart_delete));
        // Delete first asks in a dialog; the tv_ok click on the latest dialog is what sends the
        // request and brings the success toast.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(texts(cart).contains("补水面膜 10片装"));
        assertEquals("¥447.00", text(cart, R.id.tv_total_money));
        // Reads the cart straight from the server; 3 is the band's quantity after the one add
        // above.
        assertTrue(post("cart/list.json").contains("\"nums\":3"));
        click(row(cart, "智能手环 黑色 标准版").findViewById(R.id.tv_cart_title));
        // getNextStartedActivity consumes the started intent, so each started screen can be
        // checked only once.
        Intent goods = Shadows.shadowOf(cart).getNextStartedActivity();
        assertEquals(GoodsItem2Activity.class.getName(), goods.getComponent().getClassName());
        assertEquals("1001", goods.getStringExtra("skuId"));

        // emptied, then filled from another screen: the list shows the line on return
        click(row(cart, "智能手环 黑色 标准版").findViewById(R.id.ll_cart_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        // Deleting the last line switches the screen to its empty-cart view.
        assertEquals(View.VISIBLE, cart.findViewById(R.id.ll_empty_cart).getVisibility());
        post("buy/addSpecailCart.json", "skuId", "1401", "quantity", "1");
        // getCart is called directly to reproduce the reload the screen does on restart, because
        // the test never leaves the cart screen.
        RequestManager.getInstance().getCart(cart);       // what the screen's onRestart sends
        settle();
        assertTrue(texts(cart).contains("补水面膜 10片装"));
        // opened with the server away: the loading view goes and the failure is told
        server.stop();
        // MainActivity is still on ActivityStack under the cart, so its title bar button opens a
        // new cart screen.
        MainActivity main = (MainActivity) ActivityStack.findActivity(MainActivity.class);
        click(main, R.id.fl_right_image);
        assertEquals(View.GONE, follow(main, CartActivity.class).findViewById(R.id.ll_loading).getVisibility());
        assertEquals("服务器出现异常", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cartGiftRowOpensItsGoodsBesideTheGiftOfAFullReduceGoods() {
        // the mug's gift package shows in its full-reduce row, so the gift rows hold only the earphones
        CartActivity cart = cart(new String[]{"1202", "1", "collocationId", "10"}, new String[]{"1101", "1", "collocationId", "9"});
        // The earphones' row is found by its title, and the goods screen it opens must get skuId
        // 1101, not the mug's.
        click(row(cart, "蓝牙耳机 入耳式").findViewById(R.id.tv_cart_title));
        assertEquals("1101", Shadows.shadowOf(cart).getNextStartedActivity().getStringExtra("skuId"));
    }

    @Test
    public void cartSelectionRecomputesTotalsAndChecksOutOnlyTheChecked() {
        // 149 + 89 + 49 = 287, less the 10 off that the cup and mug earn together (138 over 99),
        // gives the 277 checked next.
        CartActivity cart = cart(new String[]{"1001", "1"}, new String[]{"1201", "1"}, new String[]{"1202", "1"});
        assertEquals("¥277.00", text(cart, R.id.tv_total_money));
        click(row(cart, "智能手环 黑色 标准版").findViewById(R.id.ll_cart_select));
        // 89 + 49 = 138 still earns 10 off
        assertEquals("¥128.00", text(cart, R.id.tv_total_money));
        // The checkout count covers the checked pieces only: with the band unchecked, one cup and
        // one mug remain.
        assertEquals("去结算(2)", text(cart, R.id.btn_pay_money));
        click(row(cart, "陶瓷马克杯").findViewById(R.id.ll_cart_select));
        // 89 alone is below 99
        assertEquals("¥89.00", text(cart, R.id.tv_total_money));
        // Unchecking one line also clears select-all. The two select-all clicks then check
        // everything (277) and uncheck everything (0.00).
        assertFalse(((RadioButton) cart.findViewById(R.id.rb_select_all)).isChecked());
        click(cart, R.id.ll_select_all);
        assertEquals("¥277.00", text(cart, R.id.tv_total_money));
        click(cart, R.id.ll_select_all);
        assertEquals("¥0.00", text(cart, R.id.tv_total_money));
        // nothing checked: 去结算 opens nothing
        click(cart, R.id.btn_pay_money);
        // A null here proves that checkout with nothing checked started no activity.
        assertNull(Shadows.shadowOf(cart).getNextStartedActivity());
        click(row(cart, "陶瓷马克杯").findViewById(R.id.ll_cart_select));
        click(cart, R.id.btn_pay_money);
        OrderConfirmActivity confirm = follow(cart, OrderConfirmActivity.class);
        // Only the checked mug reaches the confirm screen, so its goods fee is the mug's 49 alone.
        assertEquals("¥49.00", text(confirm, R.id.tv_goods_fee));
    }

    @Test
    public void cartGoShoppingAndMakeUpTheFullReduce() {
        CartActivity cart = cart(new String[]{"1201", "1"});
        // ll_full_reduce on the cup's row opens the goods of the same full-reduce offer, which
        // must include the mug.
        click(row(cart, "真空保温杯 500ml").findViewById(R.id.ll_full_reduce));
        FullReduceGoodsListActivity reduce = follow(cart, FullReduceGoodsListActivity.class);
        List<String> t = texts(reduce);
        assertTrue(t.toString(), t.contains("陶瓷马克杯"));
        // btn_go is clicked on the cart screen. It must finish both the cart and the full-reduce
        // list and bring back the main screen with rb_strategy shown.
        click(cart, R.id.btn_go);
        assertTrue(cart.isFinishing() && reduce.isFinishing());
        MainActivity main = (MainActivity) ActivityStack.findActivity(MainActivity.class);
        assertTrue(main.findViewById(R.id.rb_strategy).isShown());
    }

    @Test
    public void fullReduceTiersAndFreeShippingHintFollowTheLines() {
        CartActivity cart = cart(new String[]{"1202", "1"});
        // 99 - 49 = 50 gives the first hint, and 49 is still below the 79 free-shipping line.
        assertTrue(texts(cart).containsAll(List.of("再买50.00元,可立减10元", "订单满79元, 免运费")));
        assertEquals("¥49.00", text(cart, R.id.tv_total_money));
        // 2 x 49 = 98 passes 79, so the shipping hint switches to its reached form.
        click(row(cart, "陶瓷马克杯").findViewById(R.id.ll_cart_add));
        assertTrue(texts(cart).contains("订单满79元, 已免运费"));
        click(row(cart, "陶瓷马克杯").findViewById(R.id.ll_cart_add));
        // 147 is past 99 (10 off) and short of 199 (30 off)
        assertTrue(texts(cart).contains("已减10元再买52.00元,可立减30元"));
        assertEquals("¥137.00", text(cart, R.id.tv_total_money));
        click(row(cart, "陶瓷马克杯").findViewById(R.id.ll_cart_add));
        // 196, then the top tier: only the saving is told
        assertEquals("¥186.00", text(cart, R.id.tv_total_money));
        // 5 x 49 = 245 passes 199, so 30 off applies and 245 - 30 = 215 is the total checked
        // below.
        click(row(cart, "陶瓷马克杯").findViewById(R.id.ll_cart_add));
        assertTrue(texts(cart).contains("已减30元"));
        assertEquals("¥215.00", text(cart, R.id.tv_total_money));
        assertEquals("¥130.00", text(cart, R.id.tv_save_fee));
    }

    // ---------------------------------------------------------------- G3 checkout

    @Test
    public void checkoutWithAnotherAddressCouponGiftCardAndPayTypeCreatesTheOrder() {
        // 2 x 149 + 89 = 387, already past 79, so no freight enters the amounts below.
        CartActivity cart = cart(new String[]{"1001", "2"}, new String[]{"1201", "1"});
        click(cart, R.id.btn_pay_money);
        OrderConfirmActivity confirm = follow(cart, OrderConfirmActivity.class);
        // The user's default address is the one shown first.
        assertEquals("张三", text(confirm, R.id.tv_address_username));
        assertEquals("¥387.00", text(confirm, R.id.tv_goods_fee));
        // the first coupon (10) is taken by default
        assertEquals("¥377.00", text(confirm, R.id.tv_need_pay_money));
        click(confirm, R.id.ll_coupon);
        // Tapping this row removes the coupon, so the amount to pay goes back to the full 387.
        tap((ListView) confirm.findViewById(R.id.lv_confirm_coupon_list), "暂不使用");
        assertEquals("¥387.00", text(confirm, R.id.tv_need_pay_money));
        click(confirm, R.id.ll_address_root);
        // Picking another address replaces the shown receiver; the order created at the end is
        // checked for the same name.
        tap((ListView) confirm.findViewById(R.id.lv_address_list), "李四");
        assertEquals("李四", text(confirm, R.id.tv_address_username));
        click(confirm, R.id.ll_coupon);
        // 387 - 20 = 367. The gift card then takes 30 more, giving 337, and tv_coupon_fee shows
        // coupon and card together: 20 + 30 = 50.
        tap((ListView) confirm.findViewById(R.id.lv_confirm_coupon_list), "¥20");
        assertEquals("¥367.00", text(confirm, R.id.tv_need_pay_money));
        click(confirm, R.id.ll_gift_card);
        assertEquals("¥337.00", text(confirm, R.id.tv_need_pay_money));
        assertEquals("¥50.00", text(confirm, R.id.tv_coupon_fee));
        // Selecting ll_cmb_onenet makes fl_pay open CmbOneNetPayH5Activity; the order is created
        // before that page opens.
        click(confirm, R.id.ll_cmb_onenet);
        click(confirm, R.id.fl_pay);
        CmbOneNetPayH5Activity bank = follow(confirm, CmbOneNetPayH5Activity.class);
        // The order is read back by its trade number to check the receiver, amount and pay type
        // the server stored; the bought band must also have left the cart.
        String detail = post("my/orderDetail.json", "tradeSn", bank.payTrade.getTradeSn());
        assertTrue(detail, detail.contains("\"receiverName\":\"李四\"") && detail.contains("\"payment\":337.00")
                && detail.contains("\"payType\":\"CMB_ONE_NET\""));
        assertFalse(post("cart/list.json").contains("1001"));
    }

    @Test
    public void checkoutWithoutAddressAsksForOneAndReloadsOnReturn() {
        main();
        login();
        // Deleting both a1 and a2 leaves the user with no address, so the confirm screen shows
        // ll_add_address.
        post("my/deleteAddress.json", "addressId", "a1");
        post("my/deleteAddress.json", "addressId", "a2");
        CartActivity cart = cart(new String[]{"1201", "1"});
        click(cart, R.id.btn_pay_money);
        OrderConfirmActivity confirm = follow(cart, OrderConfirmActivity.class);
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.ll_add_address).getVisibility());
        // 89 ships free from 79, as the cart told; no coupon or full reduce reaches 99
        assertEquals("¥0.00", text(confirm, R.id.tv_freight));
        assertEquals("¥89.00", text(confirm, R.id.tv_need_pay_money));
        // Paying without an address is refused with a toast and starts nothing.
        click(confirm, R.id.fl_pay);
        assertEquals("请先填写收货信息", ShadowToast.getTextOfLatestToast());
        click(confirm, R.id.ll_add_address);
        follow(confirm, AddAddressActivity.class);
        // The address is saved on the server directly; callActivityOnRestart then makes the
        // confirm screen reload and show it.
        post("my/saveAddress.json", "consignee", "王五", "mobile", "13700000003", "province", "浙江省", "city", "杭州市",
                "district", "西湖区", "address", "文三路1号", "isDefault", "1");
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(confirm);
        settle();
        assertEquals("王五", text(confirm, R.id.tv_address_username));
    }

    @Test
    public void confirmReloadListsTheCouponsNowUsable() {
        // Four cups make 356, past 199, so the 30 off tier applies to this order.
        OrderConfirmActivity confirm = confirm(new String[]{"1201", "4"});
        click(confirm, R.id.ll_coupon);
        // meanwhile another device spends the 10 off, and the user activates a 50 off
        String c10 = post("my/appCoupons.json").replaceAll(".*\"id\":\"(\\w+)\",\"code\":\"WELCOME10\".*", "$1");
        String cartId = post("buy/addSpecailCart.json", "skuId", "1401", "quantity", "2").replaceAll(".*\"cartId\":\"(\\d+)\".*", "$1");
        // Spending the coupon in a separate trade and activating BIG50 change what the server
        // offers; the restart below makes the screen fetch the coupon list again.
        post("buy/createTrade.json", "cartId", cartId, "payType", "1", "addressId", "a1", "couponId", c10);
        post("my/activateCoupon.json", "code", "BIG50");
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(confirm);
        settle();
        tap((ListView) confirm.findViewById(R.id.lv_confirm_coupon_list), "¥50");
        // 4 x 89 = 356, 30 off for the cups, 50 off
        assertEquals("¥276.00", text(confirm, R.id.tv_need_pay_money));
    }

    @Test
    public void confirmScreenLeavesWithTheServersAnswerWhenItCanNotCheckOut() {
        OrderConfirmActivity confirm = confirm(new String[]{"1401", "1"});
        // a failed request stops the loading and says so
        CartActivity cart = (CartActivity) ActivityStack.findActivity(CartActivity.class);
        // The app reads shop.server for its requests. Pointing it at an address that fails makes
        // the next load fail, and it must be restored before later steps that need the server, as
        // the lines below do.
        System.setProperty("shop.server", "http://127.0.0.1:1");
        click(cart, R.id.btn_pay_money);
        // A second confirm screen starts from the cart; because its load fails, it must hide
        // ll_loading and show the server-error toast.
        OrderConfirmActivity down = follow(cart, OrderConfirmActivity.class);
        assertEquals(View.GONE, down.findViewById(R.id.ll_loading).getVisibility());
        assertEquals("服务器出现异常", ShadowToast.getTextOfLatestToast());
        System.setProperty("shop.server", server.baseUrl());
        // the line was bought meanwhile (another device): coming back, the server refuses it
        post("buy/createTrade.json", "cartId", post("cart/list.json").replaceAll(".*\"cartId\":\"(\\d+)\".*", "$1"),
                "payType", "1", "addressId", "a1");
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(confirm);
        settle();
        assertEquals("请选择要结算的商品", ShadowToast.getTextOfLatestToast());
        assertTrue(confirm.isFinishing());
        // a session that has ended sends the user to log in
        OrderConfirmActivity again = confirm(new String[]{"1202", "1"});
        server.expireSessions();
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(again);
        settle();
        follow(again, LoginActivity.class);
        assertTrue(again.isFinishing());
    }

    // ---------------------------------------------------------------- G4, G5 pay

    @Test
    public void alipayAnsweringUnpaidShowsTheFailScreenAndContinuePayCanSucceed() {
        OrderConfirmActivity confirm = confirm(new String[]{"1401", "2"});
        // Paying with the default type goes through PayTask; its answer here counts as unpaid, so
        // PayFailActivity opens while the order stays WAIT_BUYER_PAY.
        click(confirm, R.id.fl_pay);
        PayFailActivity fail = follow(confirm, PayFailActivity.class);
        // 2 x 79 = 158, less 10, and past 79 so no freight is added.
        assertEquals("¥148.00", text(fail, R.id.tv_need_pay_money));
        assertTrue(post("my/orderStatus.json", "tradeSn", fail.trade.getTradeSn()).contains("WAIT_BUYER_PAY"));
        // Sets the next PayTask answer to the result string the success path expects, so the
        // continue-pay tap succeeds.
        PayTask.setNextResultForTest("resultStatus={9000};memo={};result={}");
        click(fail, R.id.ll_fail_continue_pay);
        PaySuccessActivity ok = follow(fail, PaySuccessActivity.class);
        // The trade is marked paid on the server only after the success screen, so the detail's
        // status comes from the server and not from the client's answer.
        server.markPaid(fail.trade.getTradeSn());   // Alipay's notice to the shop
        click(ok, R.id.btn_go);
        OrderDetailActivity detail = follow(ok, OrderDetailActivity.class);
        // Only one OrderDetailActivity may be started, and every pay screen on the way must be
        // finishing.
        assertNull("one order screen", Shadows.shadowOf(ok).getNextStartedActivity());
        assertTrue(ok.isFinishing() && fail.isFinishing() && confirm.isFinishing());
        assertEquals("待发货", text(detail, R.id.tv_order_status));
    }

    @Test
    public void bankPaymentReturnsToTheShopAndTheAppReadsTheOrderStateFromTheServer() {
        OrderConfirmActivity confirm = confirm(new String[]{"1401", "2"});
        click(confirm, R.id.ll_cmb_onenet);
        click(confirm, R.id.fl_pay);
        CmbOneNetPayH5Activity bank = follow(confirm, CmbOneNetPayH5Activity.class);
        // back with the server away stays and says so
        System.setProperty("shop.server", "http://127.0.0.1:1");
        // Back on the bank page asks the server for the order state before leaving; when that
        // request fails, the page stays and reports the error.
        bank.onBackPressed();
        settle();
        assertEquals("服务器出现异常", ShadowToast.getTextOfLatestToast());
        System.setProperty("shop.server", server.baseUrl());
        // back before paying: the server still says unpaid
        bank.onBackPressed();
        settle();
        follow(bank, PayFailActivity.class);
        // the bank's notice to the shop, then its return to the shop's back URL
        server.markPaid(bank.payTrade.getTradeSn());
        WebView web = bank.findViewById(R.id.wv_pay);
        // Calling the WebViewClient with the shop's backShop address, carrying tradeSn, reproduces
        // the bank page's redirect after paying; the app then reads the now-paid state and opens
        // the detail.
        Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "http://pay.shop.example/pay/open/1/cmbOneNet/backShop?tradeSn=" + bank.payTrade.getTradeSn());
        settle();
        OrderDetailActivity detail = follow(bank, OrderDetailActivity.class);
        assertEquals("待发货", text(detail, R.id.tv_order_status));
        assertEquals("招行一网通", text(detail, R.id.tv_order_pay_type));
    }

    @Test
    public void giftCardCoveringTheWholeOrderPaysAtOnce() {
        // sku 2001 costs 19 and, being below 79, is charged 10 freight.
        OrderConfirmActivity confirm = confirm(new String[]{"2001", "1"});
        // 19 + freight 10 = 29, within the card's 30
        click(confirm, R.id.ll_gift_card);
        assertEquals("¥0.00", text(confirm, R.id.tv_need_pay_money));
        click(confirm, R.id.fl_pay);
        // With nothing left to pay, the success screen opens straight from the confirm screen
        // without any payment page.
        PaySuccessActivity ok = follow(confirm, PaySuccessActivity.class);
        click(ok, R.id.btn_go);
        OrderDetailActivity detail = follow(ok, OrderDetailActivity.class);
        assertEquals("小强卡", text(detail, R.id.tv_order_pay_type));
        assertEquals("待发货", text(detail, R.id.tv_order_status));
        // a tap on the gift card before the confirmation has arrived (here it fails) is kept
        server.stop();
        // Started with only a cartId while the server is stopped, the screen has no confirmation
        // data; the tap must still set useGiftCard.
        OrderConfirmActivity offline = start(OrderConfirmActivity.class, new Intent().putExtra("cartId", "1"));
        click(offline, R.id.ll_gift_card);
        assertTrue(offline.useGiftCard);
    }

    @Test
    public void payFailContinueWithTheBankOpensItsPage() {
        OrderConfirmActivity confirm = confirm(new String[]{"1401", "2"});
        System.setProperty("shop.server", "http://127.0.0.1:1");      // a failed pay request is told
        click(confirm, R.id.fl_pay);
        assertEquals("服务器出现异常", ShadowToast.getTextOfLatestToast());
        System.setProperty("shop.server", server.baseUrl());
        click(confirm, R.id.fl_pay);
        PayFailActivity fail = follow(confirm, PayFailActivity.class);
        // ll_weichatpay moves the red_select icon to the WeChat option and unselects Alipay;
        // continuing with that option is refused by a toast without a request.
        click(fail, R.id.ll_weichatpay);
        assertEquals(R.mipmap.red_select, icon(fail, R.id.iv_weichat_select));
        assertEquals(R.mipmap.gift_card_no_select, icon(fail, R.id.iv_ali_select));
        click(fail, R.id.ll_fail_continue_pay);
        assertEquals("暂不支持该支付方式", ShadowToast.getTextOfLatestToast());
        System.setProperty("shop.server", "http://127.0.0.1:1");
        // With shop.server pointed away, the continue-pay request itself fails and the
        // server-error toast shows.
        click(fail, R.id.ll_fail_continue_pay);
        assertEquals("服务器出现异常", ShadowToast.getTextOfLatestToast());
        System.setProperty("shop.server", server.baseUrl());
        click(fail, R.id.ll_cmb_onenet);
        click(fail, R.id.ll_fail_continue_pay);
        // The bank page must carry the same trade as the fail screen, not a newly created one.
        CmbOneNetPayH5Activity bank = follow(fail, CmbOneNetPayH5Activity.class);
        assertEquals(fail.trade.getTradeSn(), bank.payTrade.getTradeSn());
        // Back from the fail screen opens the order's detail, which still shows it unpaid.
        fail.onBackPressed();
        OrderDetailActivity detail = follow(fail, OrderDetailActivity.class);
        assertEquals("待支付", text(detail, R.id.tv_order_status));
    }

    // ---------------------------------------------------------------- H orders

    @Test
    public void orderListNeedsLoginThenPagesRefreshesAndFiltersByTab() {
        MainActivity main = main();
        click(main, R.id.rl_me);
        click(main, R.id.ll_all_order);
        // Opening an order entry while logged out shows a toast and sends the user to
        // LoginActivity.
        assertEquals("您还没有登录,请先登录", ShadowToast.getTextOfLatestToast());
        follow(main, LoginActivity.class);
        login();
        // Nine new orders plus the account's existing ones fill more than a page: the first page
        // holds 10, and the next page brings the 11th.
        for (int i = 0; i < 9; i++) placeOrder("1401");
        OrderListActivity list = orders(R.id.ll_all_order);
        assertEquals(10, list.adapter.getCount());
        assertTrue(texts(list).contains("待支付"));
        list.listView.setSelection(9);
        settle();
        // After setSelection(9) puts the last row in view, onScrollStateChanged with
        // SCROLL_STATE_IDLE is called directly, which is when the list asks for the next page.
        list.onScrollStateChanged(list.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        settle();
        assertEquals(11, list.adapter.getCount());
        placeOrder("1202");
        // A refresh loads only the first page again, back to 10 rows, and the order just placed
        // for the mug must be among them.
        list.onRefreshBegin(list.refreshLayout);
        settle();
        assertEquals(10, list.adapter.getCount());
        boolean fresh = false;
        for (int i = 0; i < 10; i++) {
            fresh |= "陶瓷马克杯".equals(((OrderResponse) list.adapter.getItem(i)).getOrderVOList().get(0).getSkuTitle());
        }
        assertTrue("the new order is on the first page", fresh);
        // a failed page is asked for again by the next scroll
        list.listView.setSelection(9);
        settle();
        System.setProperty("shop.server", "http://127.0.0.1:1");
        // This next-page request fails; the following idle scroll must ask for the same page
        // again, and then all 12 orders are listed.
        list.onScrollStateChanged(list.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        settle();
        assertEquals("服务器出现异常", ShadowToast.getTextOfLatestToast());
        System.setProperty("shop.server", server.baseUrl());
        list.onScrollStateChanged(list.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        settle();
        assertEquals(12, list.adapter.getCount());
        // The status tabs filter the list: one order waits for receipt, and T201604280002 is the
        // one waiting for a comment.
        click(list, R.id.tv_wait_take_goods);
        assertEquals(1, list.adapter.getCount());
        assertEquals("待收货", text(list, R.id.tv_order_status));
        click(list, R.id.tv_wait_comment);
        assertEquals(1, list.adapter.getCount());
        assertEquals("T201604280002", ((OrderResponse) list.adapter.getItem(0)).getTradeSn());
        // a session the server ended: the list stops loading and says so
        server.expireSessions();
        // After the server ends the session, the list opened next must stop loading and show the
        // server's login message.
        click(main, R.id.ll_all_order);
        assertEquals(View.GONE, follow(main, OrderListActivity.class).findViewById(R.id.ll_loading).getVisibility());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void orderDetailShowsAddressAmountsAndGoods() {
        // orders() logs in when no MainActivity is on the stack, so this test needs no setup of
        // its own.
        OrderListActivity list = orders(R.id.ll_wait_rate);
        click(row(list.listView, "交易成功").findViewById(R.id.ll_parent));
        OrderDetailActivity detail = follow(list, OrderDetailActivity.class);
        List<String> t = texts(detail);
        // The detail lists every goods of the order with its quantity, here the two cups and the
        // one oil.
        assertTrue(t.toString(), t.containsAll(List.of("真空保温杯 500ml", "x2", "薰衣草精油 10ml", "x1")));
        assertEquals("张三", text(detail, R.id.tv_order_name));
        assertEquals("上海市上海市浦东新区世纪大道100号", text(detail, R.id.tv_order_address));
        assertEquals("交易成功", text(detail, R.id.tv_order_status));
        // 2 x 89 + 39, of which the cups' 178 earn 10 off
        assertEquals("¥217.00", text(detail, R.id.tv_goods_total_money));
        assertEquals("¥10.00", text(detail, R.id.tv_full_reduce_fee));
        assertEquals("¥207.00", text(detail, R.id.tv_pay_money));
        assertEquals("去评价", text(detail, R.id.tv_red_button));
        assertEquals(0, detail.giftListView.getLayoutParams().height);     // no gifts: an empty list, not one filling its parent

        // Each reopening starts a new detail screen from the same list row; both an expired
        // session and a failed request must end its loading state.
        server.expireSessions();
        click(row(list.listView, "交易成功").findViewById(R.id.ll_parent));
        assertEquals(View.GONE, follow(list, OrderDetailActivity.class).findViewById(R.id.ll_loading).getVisibility());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // A failed request, rather than a refusal, gives the server-error toast.
        System.setProperty("shop.server", "http://127.0.0.1:1");
        click(row(list.listView, "交易成功").findViewById(R.id.ll_parent));
        detail = follow(list, OrderDetailActivity.class);
        assertEquals(View.GONE, detail.findViewById(R.id.ll_loading).getVisibility());
        assertEquals("服务器出现异常", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelAnUnpaidOrderAndPayAnother() throws Exception {
        placeOrder("1401");
        placeOrder("1202");
        OrderListActivity list = orders(R.id.ll_wait_pay);
        assertEquals(2, list.adapter.getCount());
        // a refresh binds the rows again: still one countdown per unpaid row
        list.onRefreshBegin(list.refreshLayout);
        settle();
        // countdowns is private in OrderListAdapter, so it is read by reflection. The list object
        // itself is kept, so its size can be checked again after the tick below.
        java.lang.reflect.Field f = OrderListAdapter.class.getDeclaredField("countdowns");
        f.setAccessible(true);
        List<?> countdowns = (List<?>) f.get(list.adapter);
        assertEquals(2, countdowns.size());
        // an order whose time ran out before it was bound: its countdown ends at the next tick
        ((OrderResponse) list.adapter.getItem(0)).setTimeOutTime("0");
        list.adapter.notifyDataSetChanged();
        settle();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, countdowns.size());
        // On an unpaid row the white button cancels the order after the dialog's confirm, taking
        // it out of the wait-pay tab.
        click(row(list.listView, "陶瓷马克杯").findViewById(R.id.tv_white_button));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        assertEquals(1, list.adapter.getCount());
        // On an unpaid row the red button pays again, and the unpaid answer leads to
        // PayFailActivity.
        click(row(list.listView, "补水面膜 10片装").findViewById(R.id.tv_red_button));
        follow(list, PayFailActivity.class);
    }

    @Test
    public void cancelFromTheDetailReloadsIt() {
        placeOrder("1401");
        OrderListActivity list = orders(R.id.ll_wait_pay);
        click(row(list.listView, "补水面膜 10片装").findViewById(R.id.ll_parent));
        OrderDetailActivity detail = follow(list, OrderDetailActivity.class);
        // On an unpaid detail the white button cancels. The screen then reloads, and the same
        // button turns into delete.
        click(detail, R.id.tv_white_button);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        assertEquals("交易关闭", text(detail, R.id.tv_order_status));
        assertEquals("删除订单", text(detail, R.id.tv_white_button));
        // Deleting finishes the detail and removes the order from the list behind it and from the
        // server's order list.
        click(detail, R.id.tv_white_button);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
        assertEquals(0, list.adapter.getCount());
        assertFalse(post("my/order.json").contains(detail.trade.getTradeSn()));
    }

    @Test
    public void confirmReceiptFromTheList() {
        OrderListActivity list = orders(R.id.ll_wait_receive);
        // On a wait-receive row the red button confirms receipt: the order leaves the tab and the
        // server reports it TRADE_FINISHED.
        click(row(list.listView, "智能手环 黑色 标准版").findViewById(R.id.tv_red_button));
        assertEquals("快去评价晒单吧~", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.adapter.getCount());
        assertTrue(post("my/orderStatus.json", "tradeSn", "T201604280002").contains("TRADE_FINISHED"));
    }

    @Test
    public void logisticsOfAShippedAndOfANotYetShippedOrder() {
        // Paid but not shipped, this order shows in the wait-receive tab as 待发货, beside the
        // shipped order already there.
        String sn = placeOrder("1401");
        server.markPaid(sn);
        OrderListActivity list = orders(R.id.ll_wait_receive);
        // The white button opens the logistics of the row's order; a shipped one shows its
        // tracking number, carrier and latest step.
        click(row(list.listView, "待收货").findViewById(R.id.tv_white_button));
        LogisticsInfoActivity logistics = follow(list, LogisticsInfoActivity.class);
        List<String> t = texts(logistics);
        assertTrue(t.toString(), t.containsAll(List.of("SF100200300", "顺丰", "2016-05-02 09:15 【上海浦东】派送中")));
        click(row(list.listView, "待发货").findViewById(R.id.tv_white_button));
        logistics = follow(list, LogisticsInfoActivity.class);
        // An order not yet shipped shows no tracking number and the ll_no_logistics view.
        assertEquals("暂无运单号", text(logistics, R.id.tv_logistics_number));
        assertEquals("待发货", text(logistics, R.id.tv_move_mode));
        assertEquals(View.VISIBLE, logistics.findViewById(R.id.ll_no_logistics).getVisibility());

        // the detail of the paid order; shipped meanwhile, back on it the user can confirm receipt
        OrderDetailActivity detail = start(OrderDetailActivity.class, new Intent().putExtra("tradeSn", sn));
        // Before shipping, the detail hides the red button. server.ship plus the restart reload
        // must show it as the confirm-receipt button.
        assertEquals(View.GONE, detail.redButton.getVisibility());
        server.ship(sn);
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(detail);
        settle();
        assertEquals(View.VISIBLE, detail.redButton.getVisibility());
        assertEquals("确认收货", text(detail, R.id.tv_red_button));
        // the server's refusal and a failed request stop the loading and say so
        server.expireSessions();
        sleep(1100);   // the button takes one tap a second
        click(row(list.listView, "待发货").findViewById(R.id.tv_white_button));
        assertEquals(View.GONE, follow(list, LogisticsInfoActivity.class).findViewById(R.id.ll_loading).getVisibility());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        server.stop();
        sleep(1100);
        click(row(list.listView, "待发货").findViewById(R.id.tv_white_button));
        assertEquals(View.GONE, follow(list, LogisticsInfoActivity.class).findViewById(R.id.ll_loading).getVisibility());
        assertEquals("服务器出现异常", ShadowToast.getTextOfLatestToast());
        // before the detail has arrived (here it fails) the logistics button does nothing
        Trade paid = new Trade();
        paid.setTradeSn(sn);
        paid.setStatus("WAIT_SELLER_SEND_GOODS");
        OrderDetailActivity offline = start(OrderDetailActivity.class, new Intent().putExtra("tradeInfo", paid));
        click(offline, R.id.tv_white_button);
        assertNull(Shadows.shadowOf(offline).getNextStartedActivity());
    }

    @Test
    public void commentsWithAPhotoAndTheirScoresMakeTheGoodRatingShare() throws Exception {
        OrderListActivity list = orders(R.id.ll_wait_rate);
        click(row(list.listView, "交易成功").findViewById(R.id.ll_parent));
        OrderDetailActivity detail = follow(list, OrderDetailActivity.class);
        click(detail, R.id.tv_red_button);
        CommentGoodsListActivity goods = follow(detail, CommentGoodsListActivity.class);
        // The oil in this finished order is already rated, so only the cup can still be commented
        // on.
        assertEquals("已评价", ((TextView) row(goods, "薰衣草精油 10ml").findViewById(R.id.tv_goods_comment)).getText().toString());
        click(row(goods, "真空保温杯 500ml").findViewById(R.id.tv_goods_comment));
        OrderCommentActivity comment = follow(goods, OrderCommentActivity.class);
        // Submitting with no text is refused with a toast, and the screen stays open.
        click(comment, R.id.ll_add);
        assertEquals("请填写评价内容", ShadowToast.getTextOfLatestToast());
        // the picker takes the newest picture on the device
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // A picture is written to the public Pictures folder from the server's image bytes, so the
        // picker has one to return.
        pictures.mkdirs();
        Files.write(new File(pictures, "cup.png").toPath(), new URL(server.baseUrl() + "/img/g1201.png").openStream().readAllBytes());
        click(comment, R.id.tv_add_image);
        Activity picker = follow(comment, MultiImageSelectorActivity.class);
        // Robolectric does not deliver activity results by itself; receiveResult hands the
        // picker's result code and intent to the comment screen as the system would on return.
        Shadows.shadowOf(comment).receiveResult(picker.getIntent(), Shadows.shadowOf(picker).getResultCode(), Shadows.shadowOf(picker).getResultIntent());
        settle();
        assertEquals(View.VISIBLE, comment.findViewById(R.id.tv_add_image).getVisibility());
        // After one pick the add button stays visible, and the image row holds two children.
        assertEquals(2, ((ViewGroup) comment.findViewById(R.id.ll_comment_images)).getChildCount());
        ((RatingBar) comment.findViewById(R.id.rb_comment_score)).setRating(2);
        type(comment, R.id.et_comment_content, "保温时间太短");
        click(comment, R.id.ll_add);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertTrue(comment.isFinishing());
        // The comment screen's result is delivered to the goods list in the same way, which must
        // mark the cup as rated.
        Shadows.shadowOf(goods).receiveResult(comment.getIntent(), Shadows.shadowOf(comment).getResultCode(), Shadows.shadowOf(comment).getResultIntent());
        settle();
        assertEquals("已评价", ((TextView) row(goods, "真空保温杯 500ml").findViewById(R.id.tv_goods_comment)).getText().toString());
        // The rating is read back from the server with its text and an uploaded image path under
        // /img/rate/.
        String rates = post("item/getRates.json", "skuId", "1201");
        assertTrue(rates, rates.contains("保温时间太短") && rates.contains("/img/rate/"));
        // every goods rated: the order leaves the 待评价 tab
        assertEquals(0, list.adapter.getCount());
        // the cup's only rating has 2 stars: no good ratings
        click(row(detail.goodsListView, "真空保温杯 500ml").findViewById(R.id.ll_goods_root));
        // The cup's only rating has 2 stars, so 0 of 1 ratings are good: 0%.
        assertEquals("0%", text(follow(detail, GoodsItem2Activity.class), R.id.tv_good_comment));
        // the band, received, gets 4 stars beside its 5 and 3: two good ratings of three
        post("my/confirmReceipt.json", "tradeSn", "T201605010001");
        list.onRefreshBegin(list.refreshLayout);
        settle();
        click(row(list.listView, "交易成功").findViewById(R.id.ll_parent));
        OrderDetailActivity band = follow(list, OrderDetailActivity.class);
        click(band, R.id.tv_red_button);
        comment = follow(band, OrderCommentActivity.class);
        ((RatingBar) comment.findViewById(R.id.rb_comment_score)).setRating(4);
        type(comment, R.id.et_comment_content, "表带舒适");
        click(comment, R.id.ll_add);
        click(row(band.goodsListView, "智能手环").findViewById(R.id.ll_goods_root));
        // Two good ratings of three is 66.67%, shown as 66%, so the share is cut down rather than
        // rounded.
        assertEquals("66%", text(follow(band, GoodsItem2Activity.class), R.id.tv_good_comment));
    }

    // ---------------------------------------------------------------- helpers

    /** Logs in (if not yet), puts lines in the cart as the goods pages would, and opens the cart from the home title bar. */
    private CartActivity cart(String[]... lines) {
        // Login is decided by an "sid" cookie in xUtils' DbCookieStore. The same store supplies
        // post()'s Cookie header, so server calls run as the app's logged-in user.
        if (DbCookieStore.INSTANCE.getCookies().stream().noneMatch(c -> c.getName().equals("sid"))) {
            main();
            login();
        }
        for (String[] l : lines) {
            // The first two entries become skuId and quantity, and any further entries pass
            // through as name/value pairs. For example, {"1101","1","collocationId","9"} posts
            // skuId=1101, quantity=1 and collocationId=9.
            List<String> kv = new ArrayList<>(List.of("skuId", l[0], "quantity", l[1]));
            for (int i = 2; i < l.length; i++) kv.add(l[i]);
            post("buy/addSpecailCart.json", kv.toArray(new String[0]));
        }
        // The cart is opened from MainActivity's title bar, so a MainActivity must be on
        // ActivityStack; follow() returns the CartActivity it started.
        MainActivity main = (MainActivity) ActivityStack.findActivity(MainActivity.class);
        click(main, R.id.fl_right_image);
        return follow(main, CartActivity.class);
    }

    private OrderConfirmActivity confirm(String[]... lines) {
        CartActivity cart = cart(lines);
        // Every line is checked when the cart opens, so all of them reach the confirm screen.
        click(cart, R.id.btn_pay_money);
        return follow(cart, OrderConfirmActivity.class);
    }

    /** Opens the order list from the Me tab's entry. */
    private OrderListActivity orders(int entry) {
        // A MainActivity already on the stack is reused; only when there is none is one started
        // and the user logged in.
        MainActivity main = (MainActivity) ActivityStack.findActivity(MainActivity.class);
        if (main == null) {
            main = main();
            login();
        }
        click(main, R.id.rl_me);
        // entry is an id on the Me tab, such as R.id.ll_wait_pay, and each opens the list filtered
        // to that status.
        click(main, entry);
        return follow(main, OrderListActivity.class);
    }

    /** An unpaid Alipay order of one goods to address a1, as checkout would create it; its trade number. */
    private String placeOrder(String sku) {
        if (DbCookieStore.INSTANCE.getCookies().stream().noneMatch(c -> c.getName().equals("sid"))) {
            main();
            login();
        }
        // cartId and tradeSn are cut from the raw JSON with replaceAll. The pattern needs the
        // reply on one line, because . does not match line breaks, and an unmatched reply comes
        // back whole.
        String cartId = post("buy/addSpecailCart.json", "skuId", sku, "quantity", "1").replaceAll(".*\"cartId\":\"(\\d+)\".*", "$1");
        return post("buy/createTrade.json", "cartId", cartId, "payType", "1", "addressId", "a1", "payBank", "app")
                .replaceAll(".*\"tradeSn\":\"(\\w+)\".*", "$1");
    }

    /** Calls the stand-in server as the logged-in user (its session cookie), for state a job starts from. */
    private static String post(String path, String... kv) {
        try {
            StringBuilder body = new StringBuilder();
            // kv is read in name/value pairs, so its length must be even; an odd length throws and
            // is wrapped as an AssertionError below. Only values are URL-encoded, and names are
            // sent as given.
            for (int i = 0; i < kv.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            }
            // Requests go to server.baseUrl(), not to the shop.server property, so these calls
            // still reach the server while the app is pointed elsewhere.
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/" + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            StringBuilder cookie = new StringBuilder();
            // Every stored cookie is sent, each followed by "; ".
            for (HttpCookie h : DbCookieStore.INSTANCE.getCookies()) {
                cookie.append(h.getName()).append('=').append(h.getValue()).append("; ");
            }
            c.setRequestProperty("Cookie", cookie.toString());
            try (OutputStream os = c.getOutputStream()) {
                os.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // HttpURLConnection's getInputStream throws for HTTP error statuses, so a refused call
            // fails the test instead of returning its body.
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure, whether I/O or encoding, becomes an AssertionError, so callers need no
            // throws clause.
            throw new AssertionError(e);
        }
    }

    private static View row(Activity activity, String text) {
        // Searches the screen's lv_goods_list, the list id shared by the cart and the comment
        // goods list.
        return row((ListView) activity.findViewById(R.id.lv_goods_list), text);
    }

    /** The shown row of a list that holds the text. */
    private static View row(ListView list, String text) {
        // Only laid-out children are searched, so rows outside the layout are missed. Matching is
        // by substring, so "智能手环" finds the full band title, and the first matching row wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> t = new ArrayList<>();
            collect(list.getChildAt(i), t);
            if (t.stream().anyMatch(s -> s.contains(text))) return list.getChildAt(i);
        }
        throw new AssertionError("no row with " + text);
    }

    /** Taps the shown item of a list that holds the text. */
    private static void tap(ListView list, String text) {
        View item = row(list, text);
        // getPositionForView maps the shown row back to its adapter position, which
        // performItemClick and getItemIdAtPosition both take.
        int position = list.getPositionForView(item);
        list.performItemClick(item, position, list.getItemIdAtPosition(position));
        settle();
    }

    private static int icon(Activity activity, int id) {
        // Returns the resource id the ImageView's drawable was made from, read through
        // Robolectric's drawable shadow, so a selection icon can be compared with R.mipmap ids.
        return Shadows.shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The visible texts of a screen, in layout order. */
    private static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        // Starts from the window's decor view, so title bars and lists alike are included.
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A view that is GONE or INVISIBLE is skipped with its whole subtree, so hidden texts
        // never count; the walk goes depth first in child order.
        if (v.getVisibility() != View.VISIBLE) return;
        // EditText is a TextView, so typed text is collected too, while empty texts are left out.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
}
