/*
 * Drives the shop app's content screens under Robolectric and checks what users see and where taps
 * lead. It covers the Find feed, the article columns, article details and comments, rooms,
 * strategy subjects and objects, the hot tab, the mall labels and the H5 page. Each test starts
 * from the main activity supplied by the base class, works the views through its click, follow,
 * text, row and settle helpers, and checks adapter counts, fields and started intents against what
 * the server returns. Some tests set the shop.server system property to an address the tests treat
 * as down, to reach the failure paths. The private helpers at the end use reflection to fire
 * scroll-idle and pull-to-refresh callbacks directly, then settle so the queued work is done
 * before the assertions run.
 */
package com.tallevia.manhattan.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevia.manhattan.AppTestCase;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.activity.BindMobileActivity;
import com.tallevia.manhattan.activity.CartActivity;
import com.tallevia.manhattan.activity.CouponActivity;
import com.tallevia.manhattan.activity.FindH5Activity;
import com.tallevia.manhattan.activity.GoodsItem2Activity;
import com.tallevia.manhattan.activity.GoodsListActivity;
import com.tallevia.manhattan.activity.LoginActivity;
import com.tallevia.manhattan.activity.MainActivity;
import com.tallevia.manhattan.activity.ObjectStrategyActivity;
import com.tallevia.manhattan.activity.RoomActivity;
import com.tallevia.manhattan.activity.RoomListActivity;
import com.tallevia.manhattan.activity.SearchActivity;
import com.tallevia.manhattan.activity.SubjectDetailActivity;
import com.tallevia.manhattan.activity.SubjectListActivity;
import com.tallevia.manhattan.activity.ThemeDetailActivity;
import com.tallevia.manhattan.activity.ThemeListActivity;
import com.tallevia.manhattan.activity.ThemeRateActivity;
import com.tallevia.manhattan.adapter.GoodsAttentionAdapter;
import com.tallevia.manhattan.bean.response.GoodsListItemResponse;
import com.tallevia.manhattan.bean.response.HomeResponse.InformationssBean;
import com.tallevia.manhattan.bean.response.HotGoodsResponse;
import com.tallevia.manhattan.bean.response.StrategyResponse;
import com.tallevia.manhattan.fragment.ClassifyFragment;
import com.tallevia.manhattan.fragment.HomeFragment;
import com.tallevia.manhattan.fragment.HotFragment;
import com.tallevia.manhattan.fragment.StrategyFragment;
import com.tallevia.manhattan.fragment.home.CareFragment;
import com.tallevia.manhattan.fragment.home.FindFragment;
import com.tallevia.manhattan.fragment.home.HeyTechnologyFragment;
import com.tallevia.manhattan.fragment.home.WhiteUpFragment;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Area D: home feed, articles, rooms, strategy, subjects, hot tab, mall, H5 pages. */
public class ContentJobsTest extends AppTestCase {

    // ------------------------------------------------------------------ D1, D2: the Find feed

    @Test
    public void d1FindFeedShowsBannersRoomsPlateAndPages() {
        MainActivity main = main();
        FindFragment find = main.getHomeFragment().getFindFragment();
        // The first feed page holds five articles, and every later count is measured against this
        // five.
        assertEquals(5, find.listAdapter.getCount());
        assertEquals("用手机拍出好照片", find.listAdapter.getItems().get(0).getInfoTitle());
        assertEquals(3, find.bannerUrls.size());
        // two rooms and the local "more" tile
        LinearLayout labels = (LinearLayout) find.labelScroll.getChildAt(0);
        assertEquals(3, labels.getChildCount());
        assertTrue(find.classifyUrl.endsWith("img/p1.png"));

        // Scrolling to the bottom asks for page 2, which adds one article, so the count goes from
        // 5 to 6.
        scrollToEnd(find.listView);
        assertEquals(6, find.listAdapter.getCount());
        refresh(find.refreshLayout);
        assertEquals("a refresh after page 2 replaces the list", 5, find.listAdapter.getCount());
        // The refresh reset paging, so this scroll fetches page 2 again (5 to 6) and the next one
        // asks for page 3, which comes back empty and leaves 6.
        scrollToEnd(find.listView);
        scrollToEnd(find.listView);
        assertEquals("an empty page keeps the list", 6, find.listAdapter.getCount());

        click(labels.getChildAt(0));
        RoomActivity room = follow(main, RoomActivity.class);
        assertEquals("数码分会场", text(room, R.id.tv_title));
        click(labels.getChildAt(2));
        follow(main, RoomListActivity.class);

        // Banner 0 targets a goods item, so the started intent names the goods screen and carries
        // the skuId extra.
        clickBanner(find, 0);
        Intent goods = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsItem2Activity.class.getName(), goods.getComponent().getClassName());
        assertEquals("1101", goods.getStringExtra("skuId"));
        clickBanner(find, 2);
        assertEquals(3, follow(main, ThemeDetailActivity.class).infoId);
        // Changing banner 1's target in the loaded home data reaches the unknown-target branch
        // without any change on the server side.
        find.homeData.getHomePic().get(1).setTarget("app_00009_evt_61");
        clickBanner(find, 1);
        assertNull("a target type the app does not know opens nothing", Shadows.shadowOf(main).getNextStartedActivity());
        // The classify image opens the H5 page, whose title bar reads as asserted.
        click(find.classifyImage);
        assertEquals("去逛逛", text(follow(main, FindH5Activity.class), R.id.tv_title));
    }

    @Test
    public void d1RefreshWithTheServerDownKeepsTheFeedAndSaysSo() {
        MainActivity main = main();
        FindFragment find = main.getHomeFragment().getFindFragment();
        // The old value is saved so the finally block restores it even if refresh throws; system
        // properties last for the whole JVM, so later tests would otherwise hit the unreachable
        // address too.
        String up = System.getProperty("shop.server");
        System.setProperty("shop.server", "http://127.0.0.1:1");
        try {
            refresh(find.refreshLayout);
        } finally {
            System.setProperty("shop.server", up);
        }
        // The expected toast comes from the app's own string resource, so the check follows
        // whatever text that resource holds.
        assertEquals(main.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        // The failed refresh leaves the five articles of the earlier load in place.
        assertEquals(5, find.listAdapter.getCount());
    }

    @Test
    public void d2LikeAnArticleFromTheFeed() {
        MainActivity main = main();
        FindFragment find = main.getHomeFragment().getFindFragment();
        // Finding article 2 by id keeps the test independent of the order the feed returns.
        int row = rowOf(find.listAdapter.getItems(), 2);
        // feedRow binds a new row view each time, so views read after a click show the adapter's
        // current data rather than a stale row.
        click(feedRow(find, row).findViewById(R.id.fl_heart));
        // While logged out, the heart opens the login screen and leaves the like count at 1.
        follow(main, LoginActivity.class);
        assertEquals(1, find.listAdapter.getItems().get(row).getAttentionNum());

        login();
        // The refresh after login reloads the feed, so the rows carry this user's like flags.
        refresh(find.refreshLayout);
        click(feedRow(find, row).findViewById(R.id.fl_heart));
        InformationssBean liked = find.listAdapter.getItems().get(row);
        assertEquals("1", liked.getIspraise());
        // The like raises the shown count from 1 to 2.
        assertEquals("2", ((TextView) feedRow(find, row).findViewById(R.id.tv_heart)).getText().toString());
        refresh(find.refreshLayout);
        assertEquals("the server kept the like", "1", find.listAdapter.getItems().get(row).getIspraise());
        // A second tap on the heart undoes the like: the flag goes back to "0" and the count back
        // to 1.
        click(feedRow(find, row).findViewById(R.id.fl_heart));
        assertEquals("0", find.listAdapter.getItems().get(row).getIspraise());
        assertEquals(1, find.listAdapter.getItems().get(row).getAttentionNum());
    }

    // ------------------------------------------------------------------ D3-D6: columns and articles

    @Test
    public void d3ColumnsShowHeadAndGridAndOpenArticles() {
        MainActivity main = main();
        HomeFragment home = main.getHomeFragment();
        // Item 2 of the content pager brings up the columns; settle lets their fragments load
        // before the getters are read.
        home.contentPager.setCurrentItem(2);
        settle();
        CareFragment care = home.getCareFragment();
        assertEquals("办公桌上的小心机", care.headInfo.getInfoTitle());
        assertEquals(3, care.infoAdapter.getCount());
        HeyTechnologyFragment hey = home.getHeyTechFragment();
        assertEquals("手环能做什么", hey.headInfo.getInfoTitle());
        assertEquals(2, hey.infoAdapter.getCount());
        WhiteUpFragment whiteUp = home.getWhiteUpFragment();
        assertEquals("出门旅行带什么", whiteUp.headInfo.getInfoTitle());
        assertEquals(1, whiteUp.infoAdapter.getCount());
        // After the sign tap, the white-up adapter is checked by position: its first article is id
        // 3.
        click(whiteUp.getView().findViewById(R.id.tv_sign_z));
        assertEquals(3, ((InformationssBean) whiteUp.infoAdapter.getItem(0)).getInfoId());

        click(care.getView().findViewById(R.id.sdv_head_img));
        assertEquals(3, follow(main, ThemeDetailActivity.class).infoId);
        AdapterView<?> grid = care.getView().findViewById(R.id.gv_old_review);
        // A null view is enough here, so the grid listener works from the position alone; item 1
        // is article 4.
        grid.performItemClick(null, 1, 1);
        assertEquals(4, follow(main, ThemeDetailActivity.class).infoId);
    }

    @Test
    public void d3ColumnsShowTheirGridsWhenTheAppIsOpenedAgain() {
        // A first main activity is set up and then destroyed, so the main() below runs as an app
        // opened a second time.
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        first.pause().stop().destroy();
        HomeFragment home = main().getHomeFragment();
        home.contentPager.setCurrentItem(2);
        settle();
        CareFragment care = home.getCareFragment();
        // assertSame checks that the grids in the new views are bound to the adapters the
        // fragments hold now, not to older ones.
        assertSame(care.infoAdapter, ((AdapterView<?>) care.getView().findViewById(R.id.gv_old_review)).getAdapter());
        HeyTechnologyFragment hey = home.getHeyTechFragment();
        assertSame(hey.infoAdapter, ((AdapterView<?>) hey.getView().findViewById(R.id.gv_old_review)).getAdapter());
    }

    @Test
    public void d3ColumnLoadedWithTheServerDownOffersRetry() {
        // The property is changed before main(), so the very first home load fails.
        String up = System.getProperty("shop.server");
        System.setProperty("shop.server", "http://127.0.0.1:1");
        MainActivity main = main();
        HomeFragment home = main.getHomeFragment();
        // With no home data the classify image has no target, so tapping it starts nothing.
        click(home.getFindFragment().classifyImage);
        assertNull("no home data, nothing to open", Shadows.shadowOf(main).getNextStartedActivity());
        home.contentPager.setCurrentItem(2);
        settle();
        CareFragment care = home.getCareFragment();
        View retry = care.getView().findViewById(R.id.ll_not_network);
        assertEquals(View.VISIBLE, retry.getVisibility());
        // The adapter stays null until a column load succeeds.
        assertNull(care.infoAdapter);

        System.setProperty("shop.server", up);
        // With the server property restored, the retry tap reloads the column, hides the retry
        // panel and fills the head and grid.
        click(retry);
        assertEquals(View.GONE, retry.getVisibility());
        assertEquals("办公桌上的小心机", care.headInfo.getInfoTitle());
        assertEquals(3, care.infoAdapter.getCount());
    }

    @Test
    public void d4ArticleListBySign() {
        MainActivity main = main();
        main.getHomeFragment().contentPager.setCurrentItem(2);
        settle();
        CareFragment care = main.getHomeFragment().getCareFragment();
        // This sign opens a list titled 数码DIY that holds one article.
        click(care.getView().findViewById(R.id.ll_number_code));
        ThemeListActivity list = follow(main, ThemeListActivity.class);
        assertEquals("数码DIY", text(list, R.id.tv_title));
        assertEquals(1, list.adapter.getCount());
        // Page 2 comes back empty and the count stays at 1.
        scrollToEnd(list.gridView);
        assertEquals("an empty page keeps the list", 1, list.adapter.getCount());
        click(row(list.gridView, 0));
        assertEquals(2, follow(list, ThemeDetailActivity.class).infoId);

        // A second sign opens a new list whose first article is id 6.
        click(care.getView().findViewById(R.id.ll_goods_shoot));
        list = follow(main, ThemeListActivity.class);
        assertEquals(6, list.adapter.getInfos().get(0).getInfoId());

        // a failed page is asked for again; a failed first load stops loading and says so
        System.setProperty("shop.server", "http://127.0.0.1:1");
        scrollToEnd(list.gridView);
        // The failed request leaves page at 1 instead of moving it on, and canLoadMore stays true.
        assertTrue(list.canLoadMore && list.page == 1);
        // Opening this sign again while the server is down is a failed first load, which hides the
        // loading view and shows the toast.
        click(care.getView().findViewById(R.id.ll_goods_shoot));
        list = follow(main, ThemeListActivity.class);
        assertEquals(View.GONE, list.findViewById(R.id.ll_loading).getVisibility());
        assertEquals("服务器出现异常", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void d5ArticleDetailLikeShareCommentsAndRecommended() {
        MainActivity main = main();
        FindFragment find = main.getHomeFragment().getFindFragment();
        // Article 3 is found by id, and tapping its big image opens the detail.
        int row = rowOf(find.listAdapter.getItems(), 3);
        click(feedRow(find, row).findViewById(R.id.sdv_big_image));
        ThemeDetailActivity detail = follow(main, ThemeDetailActivity.class);
        // The web view URL carries the id taken from the tapped row.
        assertTrue(Shadows.shadowOf((WebView) detail.findViewById(R.id.wv_theme)).getLastLoadedUrl().contains("infoId=3"));
        // The detail starts with 2 likes, 1 comment and one recommended article.
        assertEquals("2", text(detail, R.id.tv_attention_num));
        assertEquals("1", text(detail, R.id.tv_rate_num));
        assertEquals(1, detail.adapter.getCount());

        // While logged out, the like tap opens login and the count stays at 2.
        click(detail, R.id.ll_attention);
        follow(detail, LoginActivity.class);
        assertEquals("2", text(detail, R.id.tv_attention_num));
        login();
        // back from the login screen the article reloads as the user sees it: already liked
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(detail);
        settle();
        // After login the reloaded detail shows this user as having already liked it, so the next
        // tap unlikes and the count falls from 2 to 1.
        assertEquals("1", detail.info.getIspraise());
        click(detail, R.id.ll_attention);
        assertEquals("1", text(detail, R.id.tv_attention_num));
        assertEquals("0", detail.info.getIspraise());

        // The share count is read first; the WeChat choice in the share dialog records a share, so
        // a new detail for the same id shows shares + 1 and keeps the like count of 1.
        int shares = detail.info.getShareNum();
        click(detail, R.id.ll_share);
        Dialog share = ShadowDialog.getLatestDialog();
        click(share.findViewById(R.id.ll_wechat));
        ThemeDetailActivity again = start(ThemeDetailActivity.class, new Intent().putExtra("infoId", 3));
        assertEquals(Integer.toString(shares + 1), text(again, R.id.tv_share_num));
        assertEquals("1", text(again, R.id.tv_attention_num));

        click(detail, R.id.ll_rate);
        ThemeRateActivity rate = follow(detail, ThemeRateActivity.class);
        // The comments screen receives the article id as the string "3".
        assertEquals("3", rate.contentId);

        // before the detail has arrived (here it fails) like, share and comments do nothing
        server.stop();
        ThemeDetailActivity offline = start(ThemeDetailActivity.class, new Intent().putExtra("infoId", 3));
        assertEquals(View.VISIBLE, offline.findViewById(R.id.ll_not_network).getVisibility());
        click(offline, R.id.ll_attention);
        click(offline, R.id.ll_share);
        click(offline, R.id.ll_rate);
        // The latest dialog is still the earlier share dialog, so the offline share tap opened
        // none, and no screen was started.
        assertEquals(share, ShadowDialog.getLatestDialog());
        assertNull(Shadows.shadowOf(offline).getNextStartedActivity());
    }

    @Test
    public void d6ArticleCommentsListAndPost() {
        main();
        ThemeDetailActivity detail = start(ThemeDetailActivity.class, new Intent().putExtra("infoId", 1));
        click(detail, R.id.ll_rate);
        ThemeRateActivity rate = follow(detail, ThemeRateActivity.class);
        // Article 1 has one comment, and the header row built for position 0 shows the total.
        assertEquals(1, rate.adapter.getCount());
        assertEquals("共1条评论", ((TextView) rate.listView.getAdapter().getView(0, null, rate.listView)
                .findViewById(R.id.tv_rate_count)).getText().toString());

        // With an empty box the empty-content toast appears even while logged out.
        click(rate, R.id.ll_commit_rate);
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        login();
        type(rate, R.id.et_theme_rate, "好用");
        click(rate, R.id.ll_commit_rate);
        // The posted comment goes to the top of the list, raising the count to 2 and the header
        // total to 共2条评论.
        assertEquals(2, rate.adapter.getCount());
        assertEquals("好用", rate.adapter.getRates().get(0).getCommentsDos().get(0).getContents());
        assertEquals("共2条评论", ((TextView) rate.listView.getAdapter().getView(0, null, rate.listView)
                .findViewById(R.id.tv_rate_count)).getText().toString());
        // a date-only time is shown as it is
        rate.adapter.getRates().get(0).setTimeShow("2016-05-01");
        // row rebuilds the view after setTimeShow, so the date view shows the new value.
        assertEquals("2016-05-01", ((TextView) row(rate.listView, 0).findViewById(R.id.tv_date)).getText().toString());
    }

    // ------------------------------------------------------------------ D7-D10: rooms, strategy

    @Test
    public void d7RoomsListAndRoomPageAddToCart() {
        MainActivity main = main();
        FindFragment find = main.getHomeFragment().getFindFragment();
        // Tile 2 of the label row is the more tile, which opens the room list.
        click(((ViewGroup) find.labelScroll.getChildAt(0)).getChildAt(2));
        RoomListActivity rooms = follow(main, RoomListActivity.class);
        assertEquals(2, rooms.strategyAdapter.getCount());
        // Tapping the card root of row 1 opens the room 家居分会场.
        click(row(rooms.listView, 1).findViewById(R.id.cv_root));
        RoomActivity room = follow(rooms, RoomActivity.class);
        assertEquals("家居分会场", text(room, R.id.tv_title));
        // a tap on the row around its card opens the room too
        rooms.listView.performItemClick(row(rooms.listView, 1), 1, 1);
        assertEquals("家居分会场", text(follow(rooms, RoomActivity.class), R.id.tv_title));
        // The room shows 2 hot goods and 3 goods.
        assertEquals(2, room.hotGoodsAdapter.getCount());
        assertEquals(3, room.goodsAdapter.getCount());

        // Both buy buttons update the same cart badge, first to 1 and then to 2.
        click(row(room.niceProductList, 0).findViewById(R.id.btn_now_buy));
        assertEquals("1", text(room, R.id.tv_cart_num));
        click(row(room.hotSellGrid, 0).findViewById(R.id.iv_add_cart));
        assertEquals("2", text(room, R.id.tv_cart_num));

        RoomActivity missing = start(RoomActivity.class, new Intent().putExtra("eventName", "无").putExtra("eventId", 41));
        assertNull("a wrong room id shows no goods", missing.hotGoodsAdapter);
        // Even with no goods for this room id, the loading view is hidden.
        assertEquals(View.GONE, missing.findViewById(R.id.ll_loading).getVisibility());

        System.setProperty("shop.server", "http://127.0.0.1:1");
        // While the server is down, the room and the room list each hide loading and show the
        // server error toast.
        assertEquals(View.GONE, start(RoomActivity.class, missing.getIntent()).findViewById(R.id.ll_loading).getVisibility());
        assertEquals("服务器出现异常", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, start(RoomListActivity.class).findViewById(R.id.ll_loading).getVisibility());
        assertEquals("服务器出现异常", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void d8StrategyPageSubjectsObjectsAndSubjectList() {
        MainActivity main = main();
        // The classify tab hosts the strategy page, which is reached here through its static
        // getInstance.
        click(main, R.id.rl_classify);
        StrategyFragment strategy = StrategyFragment.getInstance();
        assertEquals(2, strategy.specialAdapter.getCount());
        assertEquals(2, strategy.objectAdapter.getCount());
        // Row 1 of the subject grid is subject 42; subjectId holds it as a string.
        click(row(strategy.specialGrid, 1).findViewById(R.id.sdv_special_img));
        assertEquals("42", follow(main, SubjectDetailActivity.class).subjectId);
        // an entry without image, bound in a reused row, opens nothing
        ((StrategyResponse) strategy.specialAdapter.getItem(0)).setEventImages("");
        // Passing grid child 1 as the recycled view rebinds the row that had opened subject 42;
        // nothing starts, so the rebind replaces the old tap behaviour.
        click(strategy.specialAdapter.getView(0, strategy.specialGrid.getChildAt(1), strategy.specialGrid).findViewById(R.id.sdv_special_img));
        assertNull(Shadows.shadowOf(main).getNextStartedActivity());
        click(row(strategy.objectGrid, 0));
        // Object row 0 passes id "51" as a string extra.
        assertEquals("51", follow(main, ObjectStrategyActivity.class).getIntent().getStringExtra("id"));

        click(strategy.getView().findViewById(R.id.ll_subject_more));
        SubjectListActivity list = follow(main, SubjectListActivity.class);
        assertEquals(2, list.subjectAdapter.getCount());
        scrollToEnd(list.gridView);
        // The second page of subjects is empty and keeps the two entries.
        assertEquals("an empty page keeps the list", 2, list.subjectAdapter.getCount());
        click(row(list.gridView, 0).findViewById(R.id.sdv_special_img));
        assertEquals("41", follow(list, SubjectDetailActivity.class).subjectId);
        // A tap on the whole row opens subject 41 just as a tap on its image does.
        list.gridView.performItemClick(row(list.gridView, 0), 0, 0);
        assertEquals("41", follow(list, SubjectDetailActivity.class).subjectId);

        ViewPager pager = main.getClassifyFragment().getView().findViewById(R.id.vp_classify);
        final List<Integer> pages = new ArrayList<>();
        // The listener records every page selection, so any extra selection during the switch
        // would show up in the list.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                pages.add(position);
            }
        });
        pager.setCurrentItem(1);
        settle();
        assertEquals("a swipe to the mall goes there once", "[1]", pages.toString());

        // a failed page is asked for again; a failed first load stops loading and says so
        System.setProperty("shop.server", "http://127.0.0.1:1");
        scrollToEnd(list.gridView);
        // After the failure pageNo is still 2, so the next scroll asks for the same page again.
        assertTrue(list.canLoadMore && list.pageNo == 2);
        // A new subject list started while the server is down fails its first load: loading is
        // hidden and the toast is shown.
        assertEquals(View.GONE, start(SubjectListActivity.class).findViewById(R.id.ll_loading).getVisibility());
        assertEquals("服务器出现异常", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void d9SubjectDetailPagesAndAddsToCart() {
        main();
        SubjectDetailActivity subject = start(SubjectDetailActivity.class, new Intent().putExtra("id", "41"));
        assertEquals("动起来", subject.titleText.getText().toString());
        // Subject 41 has four goods; scrolling to the end adds none and creates the footer for the
        // last page.
        assertEquals(4, subject.goodsAdapter.getCount());
        scrollToEnd(subject.goodsList);
        assertEquals(4, subject.goodsAdapter.getCount());
        assertNotNull("the last page shows the footer", subject.footerView);
        // The buy button on row 1 puts one item in the cart badge.
        click(row(subject.goodsList, 1).findViewById(R.id.btn_buy));
        assertEquals("1", text(subject, R.id.tv_cart_num));

        start(SubjectDetailActivity.class, new Intent().putExtra("id", "61"));
        // Id 61 gets the server's not-found message as a toast.
        assertEquals("活动不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void d10ObjectStrategySortPageAndLike() {
        main();
        ObjectStrategyActivity object = start(ObjectStrategyActivity.class, new Intent().putExtra("id", "52"));
        // Object 52 has four goods; 1201 is first by default, 1302 after one price tap, 1301 after
        // a second and 1401 on the new tab.
        assertEquals(4, object.strategyAdapter.getCount());
        assertEquals("1201", goods(object.strategyAdapter, 0).getSkuId());
        click(object, R.id.ll_price);
        assertEquals("1302", goods(object.strategyAdapter, 0).getSkuId());
        click(object, R.id.ll_price);
        assertEquals("1301", goods(object.strategyAdapter, 0).getSkuId());
        click(object, R.id.ll_new);
        assertEquals("1401", goods(object.strategyAdapter, 0).getSkuId());
        // back on price after another tab, a tap flips the order the arrows show, as they flip
        click(object, R.id.ll_price);
        click(object, R.id.ll_hot);
        click(object, R.id.ll_price);
        // The price taps go 1302, 1301, then 1302 on this third tap, hot, then 1301 here, so the
        // price direction is kept across tabs and flips on every price tap.
        assertEquals("1301", goods(object.strategyAdapter, 0).getSkuId());

        click(row(object.goodsGrid, 0).findViewById(R.id.ll_goods_heart));
        follow(object, LoginActivity.class);
        login();
        // The praise count is read before the like, so the shown count can be checked as that
        // count plus one.
        int praise = goods(object.strategyAdapter, 0).getPraise();
        click(row(object.goodsGrid, 0).findViewById(R.id.ll_goods_heart));
        assertEquals("1", goods(object.strategyAdapter, 0).getIspraise());
        assertEquals(Integer.toString(praise + 1),
                ((TextView) row(object.goodsGrid, 0).findViewById(R.id.tv_goods_heart)).getText().toString());
    }

    // ------------------------------------------------------------------ D11, D12: hot tab, mall

    @Test
    public void d11HotTabSortsAndLikes() {
        MainActivity main = main();
        click(main, R.id.rl_hot);
        HotFragment hot = main.getHotFragment();
        // The hot tab lists nine goods with 1201 first; one price tap puts 1302 first, a second
        // puts 1101 first, and sales puts 1401 first.
        assertEquals(9, hot.hotGoodsAdapter.getCount());
        assertEquals("1201", goods(hot.hotGoodsAdapter, 0).getSkuId());
        click(hot.getView().findViewById(R.id.ll_sort_price));
        assertEquals("1302", goods(hot.hotGoodsAdapter, 0).getSkuId());
        click(hot.getView().findViewById(R.id.ll_sort_price));
        assertEquals("1101", goods(hot.hotGoodsAdapter, 0).getSkuId());
        click(hot.getView().findViewById(R.id.ll_sort_sales));
        assertEquals("1401", goods(hot.hotGoodsAdapter, 0).getSkuId());

        click(row(hot.goodsListView, 0).findViewById(R.id.ll_goods_heart));
        follow(main, LoginActivity.class);
        login();
        click(row(hot.goodsListView, 0).findViewById(R.id.ll_goods_heart));
        assertEquals("1", goods(hot.hotGoodsAdapter, 0).getIspraise());
        // After the logged-in like, the flag is "1" and the praise count the server returns is 16.
        assertEquals(16, goods(hot.hotGoodsAdapter, 0).getPraise());
    }

    @Test
    public void d12MallLabelsOpenTheGoodsList() {
        MainActivity main = main();
        click(main, R.id.rl_classify);
        ClassifyFragment classify = main.getClassifyFragment();
        // The mall button shows the label grid, and label 0 opens a goods list titled 数码 with four
        // items; these items use int sku ids.
        click(classify.getView().findViewById(R.id.rb_mall));
        AdapterView<?> labels = classify.getView().findViewById(R.id.gv_mall);
        labels.performItemClick(null, 0, 0);
        GoodsListActivity list = follow(main, GoodsListActivity.class);
        assertEquals("数码", text(list, R.id.tv_title));
        assertEquals(4, list.adapter.getCount());
        assertEquals(1101, listItem(list.adapter, 0).getSkuId());
        // One price tap keeps 1101 first, a second puts 1001 first, and new arrivals put 1003
        // first.
        click(list, R.id.ll_price);
        assertEquals(1101, listItem(list.adapter, 0).getSkuId());
        click(list, R.id.ll_price);
        assertEquals(1001, listItem(list.adapter, 0).getSkuId());
        click(list, R.id.ll_up_new);
        assertEquals(1003, listItem(list.adapter, 0).getSkuId());
        click(list, R.id.ll_price);
        click(list, R.id.ll_hot_sell);
        click(list, R.id.ll_price);
        // Price, hot and price again end with 1001 first, which shows the price direction is kept
        // across tabs here too.
        assertEquals(1001, listItem(list.adapter, 0).getSkuId());
        scrollToEnd(list.listView);
        // Neither a scroll to the end nor a refresh changes the four items.
        assertEquals(4, list.adapter.getCount());
        refresh(list.ptrLayout);
        assertEquals(4, list.adapter.getCount());

        // Label 3 starts a goods list whose intent leads on to search with the query 手环.
        labels.performItemClick(null, 3, 3);
        Intent search = Shadows.shadowOf(main).getNextStartedActivity();
        GoodsListActivity keyword = start(GoodsListActivity.class, search);
        Intent next = Shadows.shadowOf(keyword).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("手环", next.getStringExtra("q"));
    }

    // ------------------------------------------------------------------ D13: H5 page

    @Test
    public void d13H5PageRoutesLinksAndShares() {
        MainActivity main = main();
        click(main.getHomeFragment().getFindFragment().classifyImage);
        FindH5Activity h5 = follow(main, FindH5Activity.class);
        WebView web = h5.findViewById(R.id.wv_find_head);
        // The page URL gets fromApp=true and nocache=1 added.
        assertTrue(Shadows.shadowOf(web).getLastLoadedUrl().endsWith("golook.html?fromApp=true&nocache=1"));
        // Each link below goes through the page's web view client; the known paths open native
        // screens and the unknown one opens nothing.
        link(h5, "http://m.shop.example/item/1201.html");
        assertEquals("1201", follow(h5, GoodsItem2Activity.class).getIntent().getStringExtra("skuId"));
        link(h5, "http://m.shop.example/member/login.html");
        follow(h5, LoginActivity.class);
        link(h5, "http://m.shop.example/buy/cart.html");
        follow(h5, CartActivity.class);
        link(h5, "http://m.shop.example/my/coupons.html");
        follow(h5, CouponActivity.class);
        link(h5, "http://m.shop.example/member/bindmobile.html");
        follow(h5, BindMobileActivity.class);
        link(h5, "http://m.shop.example/unknown.html");
        assertNull(Shadows.shadowOf(h5).getNextStartedActivity());

        // The add button opens the share dialog, whose target is the intent's targetUrl with the
        // same query added.
        click(h5, R.id.ll_add);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(h5.shareData.getTitle().startsWith("【"));
        assertEquals(h5.getIntent().getStringExtra("targetUrl") + "?fromApp=true&nocache=1", h5.shareData.getTargetUrl());

        // A topic link finishes the H5 page and switches main from the home tab to the classify
        // tab.
        link(h5, "http://topic.shop.example/golook.html");
        assertTrue(h5.isFinishing());
        assertFalse(main.getHomeFragment().isVisible());
        assertTrue(main.getClassifyFragment().isVisible());
    }

    // ------------------------------------------------------------------ helpers

    /** The index of the article with this id in a list. */
    private static int rowOf(List<InformationssBean> items, int infoId) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getInfoId() == infoId) {
                return i;
            }
        }
        // An unknown id fails the test with the id in the message, instead of returning an index
        // that later calls would misuse.
        throw new AssertionError("no article " + infoId);
    }

    private static View feedRow(FindFragment find, int index) {
        // A null convertView makes the adapter inflate a new row from the current item data.
        return find.listAdapter.getView(index, null, find.listView);
    }

    /**
     * Reads the private items list by reflection so the same helper serves the hot and the
     * strategy adapters, which are passed only as Object; a missing field fails the test.
     */
    private static HotGoodsResponse goods(Object adapter, int position) {
        try {
            Field f = adapter.getClass().getDeclaredField("items");
            f.setAccessible(true);
            return ((List<HotGoodsResponse>) f.get(adapter)).get(position);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static GoodsListItemResponse listItem(GoodsAttentionAdapter adapter, int position) {
        // GoodsAttentionAdapter exposes its items directly, so each item is just cast to the mall
        // item type.
        return (GoodsListItemResponse) adapter.getItems().get(position);
    }

    /** Scrolls a list to its last row and lets it come to rest, as a fling to the bottom does. */
    private static void scrollToEnd(AbsListView list) {
        // Selecting the last row and then measuring and laying the list out at a fixed 480x800
        // makes the list place its rows at the bottom.
        list.setSelection(list.getCount() - 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        try {
            // The listener the screen registered is read from the private mOnScrollListener field,
            // and the idle state is sent to it, as happens when a fling stops.
            Field f = AbsListView.class.getDeclaredField("mOnScrollListener");
            f.setAccessible(true);
            ((AbsListView.OnScrollListener) f.get(list)).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        settle();
    }

    /** Pulls a list down to refresh. */
    private static void refresh(in.srain.cube.views.ptr.PtrFrameLayout layout) {
        try {
            // The private mPtrHandler is taken from the layout and its onRefreshBegin is called
            // directly, skipping the pull gesture.
            Field f = in.srain.cube.views.ptr.PtrFrameLayout.class.getDeclaredField("mPtrHandler");
            f.setAccessible(true);
            ((in.srain.cube.views.ptr.PtrHandler) f.get(layout)).onRefreshBegin(layout);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        settle();
    }

    private static void clickBanner(FindFragment find, int position) {
        // The banner's first child is its ViewPager; instantiateItem has the adapter build the
        // page at that position, so clicking it runs that banner's handler.
        ViewPager pager = (ViewPager) find.bannerView.getChildAt(0);
        View page = (View) pager.getAdapter().instantiateItem(pager, position);
        click(page);
    }

    /** The page's web view follows a link. */
    private static void link(FindH5Activity h5, String url) {
        WebView web = h5.findViewById(R.id.wv_find_head);
        // The activity's own web view client decides the link; its return value is ignored, and
        // settle lets any started screen or finish take effect.
        Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
        settle();
    }
}
