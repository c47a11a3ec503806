/*
 * Drives the search and goods screens the way a user would and checks what they show: each test
 * starts from MainActivity or a search screen and follows the intents it fires into goods, login,
 * promotion, package, image and share screens. All of these screens reach the server named by the
 * "shop.server" system property. Failure cases point that property at a local port nothing answers
 * on, either inline or through away(), or they stop the server. Lists and pagers get their child
 * views only after layout(), and paging only happens when scrollToEnd() reports the list at rest.
 * goods() keeps one search screen in searchScreen and reuses it for every goods page a test opens.
 */
package com.tallevia.manhattan.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tallevia.manhattan.AppTestCase;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.activity.CollocationListActivity;
import com.tallevia.manhattan.activity.FindH5Activity;
import com.tallevia.manhattan.activity.FullReduceGoodsListActivity;
import com.tallevia.manhattan.activity.GoodsItem2Activity;
import com.tallevia.manhattan.activity.LargeImageActivity;
import com.tallevia.manhattan.activity.LoginActivity;
import com.tallevia.manhattan.activity.MainActivity;
import com.tallevia.manhattan.activity.SearchActivity;
import com.tallevia.manhattan.adapter.RecommendGoodsAdapter;
import com.tallevia.manhattan.bean.response.GoodsItemResponse;
import com.tallevia.manhattan.fragment.item.GoodsCommentFragment;
import com.tallevia.manhattan.fragment.item.GoodsInfoFragment;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Area E and F jobs: search and goods, driven from the launcher's screens against the stand-in server. */
public class GoodsJobsTest extends AppTestCase {
    /**
     * Set on the first goods() call and reused afterwards, so later calls only retype the keyword.
     * JUnit makes a new instance for each test method, so every test begins with null here.
     */
    private SearchActivity searchScreen;

    @Test
    public void searchOffersHotWordsSuggestionsPagedResultsHistoryAndEmptyState() {
        MainActivity main = main();
        click(main, R.id.ll_title_left);
        SearchActivity search = follow(main, SearchActivity.class);
        assertEquals("热门搜索", text(search, R.id.tv_result_text));
        assertEquals("手环", tagText(search, 0));
        // With an empty field, the search button only shows a toast.
        click(search, R.id.ll_search);
        assertEquals("搜索商品不能为空", ShadowToast.getTextOfLatestToast());

        // Typing alone, once settled, fills the suggestion list below the field.
        type(search, R.id.et_search, "杯");
        settle();
        assertEquals(View.VISIBLE, search.historyList.getVisibility());
        assertEquals("保温杯", search.historyList.getAdapter().getItem(0));
        click(search, R.id.ll_search);
        assertEquals(View.VISIBLE, search.goodsLayout.getVisibility());
        assertEquals(2, search.resultAdapter.getCount());
        assertEquals("真空保温杯 500ml", rowText(search.resultList, 0, R.id.tv_goods_name));
        assertEquals("¥89.00", rowText(search.resultList, 0, R.id.tv_goods_price));

        // Clearing the field turns the tag area into the history list, and the word just searched
        // appears first.
        click(search, R.id.ll_clear_search);
        assertEquals("最近搜索", text(search, R.id.tv_result_text));
        assertEquals("杯", tagText(search, 0));
        type(search, R.id.et_search, "手环");
        settle();
        // The keyboard's search action runs the same search as the button.
        search.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertEquals(3, search.resultAdapter.getCount());
        // Page 2 is requested, but it adds no rows, so the count stays at 3 while pageNo becomes
        // 2.
        scrollToEnd(search);
        assertEquals(2, search.pageNo);
        assertEquals(3, search.resultAdapter.getCount());
        // a failed page is asked for again
        System.setProperty("shop.server", "http://127.0.0.1:1");
        scrollToEnd(search);
        assertTrue(search.canLoadMore && search.pageNo == 2);
        System.setProperty("shop.server", server.baseUrl());
        // A new search drops the paged rows and shows only the two results for this word.
        type(search, R.id.et_search, "杯");
        settle();
        search.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertEquals(View.VISIBLE, search.goodsLayout.getVisibility());
        assertEquals(2, search.resultAdapter.getCount());

        type(search, R.id.et_search, "乐高");
        settle();
        click(search, R.id.ll_search);
        assertEquals(View.VISIBLE, search.emptyLayout.getVisibility());

        // With no history match left first, the tags show the hot words again, and tapping a tag
        // searches that word.
        click(search, R.id.ll_clear_search);
        assertEquals("手环", tagText(search, 0));
        click(search.tagLayout.getChildAt(0));
        assertEquals(3, search.resultAdapter.getCount());
        scrollToEnd(search);
        assertEquals(2, search.pageNo);
        // Row 1 of the suggestions for this prefix is a full goods title, and tapping row 0
        // searches it and gives a single result.
        type(search, R.id.et_search, "耳");
        settle();
        assertEquals("蓝牙耳机 入耳式", search.historyList.getAdapter().getItem(1));
        clickRow(search.historyList, 0);
        assertEquals(View.VISIBLE, search.goodsLayout.getVisibility());
        assertEquals(1, search.resultAdapter.getCount());
        clickRow(search.resultList, 0);
        assertEquals("蓝牙耳机 入耳式", text(follow(search, GoodsItem2Activity.class), R.id.tv_goods_title));
        // Position 0 is the list-level index, not a data row, so no screen is started.
        search.resultList.performItemClick(null, 0, 0);   // the header above the results
        assertNull(Shadows.shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void goodsDetailShowsImagesPricePromotionsCommentsAndRecommendations() {
        GoodsItem2Activity goods = goods("手环");
        GoodsInfoFragment info = goods.infoFragment;
        assertEquals("智能手环 黑色 标准版", text(goods, R.id.tv_goods_title));
        assertEquals("149.00", text(goods, R.id.tv_new_price));
        assertEquals("市场价¥199.00", text(goods, R.id.tv_old_price));
        // The count and the good-rate percentage both come from the goods' rates: two rates give
        // "(2)" and "50%" here.
        assertEquals("(2)", text(goods, R.id.tv_comment_count));
        assertEquals("50%", text(goods, R.id.tv_good_comment));
        assertEquals("黑色, 标准版, 1件", text(goods, R.id.tv_current_goods));
        assertEquals(2, info.commentList.getAdapter().getCount());
        assertEquals("小米粒", rowText(info.commentList, 0, R.id.tv_username));
        assertEquals(1, info.activityList.getAdapter().getCount());
        assertEquals(View.VISIBLE, info.recommendLayout.getVisibility());
        assertEquals(View.GONE, info.emptyGoodsLayout.getVisibility());
        assertTrue(goods.addCartButton.isEnabled());
        // Pulling up swaps the tab strip for the plain title, and the floating button brings the
        // tabs back.
        click(goods, R.id.ll_pull_up);
        assertEquals(View.VISIBLE, goods.titleText.getVisibility());
        assertEquals(View.GONE, goods.tabStrip.getVisibility());
        click(goods, R.id.fab_up_slide);
        assertEquals(View.VISIBLE, goods.tabStrip.getVisibility());
        // Tapping a comment row moves the pager to item 2, the comments tab.
        clickRow(info.commentList, 0);
        assertEquals(2, goods.viewPager.getCurrentItem());

        GoodsItem2Activity earphones = goods("耳机");
        assertEquals("蓝牙耳机 入耳式", text(earphones, R.id.tv_goods_title));
        assertEquals("(1)", text(earphones, R.id.tv_comment_count));
        assertEquals("100%", text(earphones, R.id.tv_good_comment));
        assertEquals("耳机收纳包", rowText(earphones.infoFragment.activityList, 1, R.id.tv_activity_value));
        // Row 1 of the earphones' promotions opens the sheet, and a gift image in it opens that
        // gift's own goods page.
        clickRow(earphones.infoFragment.activityList, 1);
        View gifts = sheet(earphones).findViewById(R.id.hsv_gift_imgs);
        click(gifts.findViewById(R.id.sdv_cart_image));
        assertEquals("耳机收纳包", text(follow(earphones, GoodsItem2Activity.class), R.id.tv_goods_title));

        // The banner and its grid have no child views until the screen is laid out.
        layout(goods);
        // Child 0 of the banner is its pager, and child 0 of the pager is the first page, which
        // holds the grid.
        ViewGroup page = (ViewGroup) ((ViewGroup) info.recommendBanner.getChildAt(0)).getChildAt(0);
        GridView grid = (GridView) page.findViewById(R.id.gv_recommend_goods);
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        settle();
        assertEquals("蓝牙耳机 入耳式", text(follow(goods, GoodsItem2Activity.class), R.id.tv_goods_title));
        // a goods without market price, bound in a reused cell, shows none
        RecommendGoodsAdapter recommend = (RecommendGoodsAdapter) grid.getAdapter();
        // The added bean has only a title, and getView(1, ...) is handed the cell that already
        // shows position 0 with a market price. The empty text proves the stale price is cleared.
        recommend.addGoods(java.util.List.of(new Gson().fromJson("{\"title\":\"x\"}", GoodsItemResponse.RecommendGoodsBean.class)));
        assertEquals("", ((TextView) recommend.getView(1, grid.getChildAt(0), grid).findViewById(R.id.tv_goods_old_price)).getText().toString());
    }

    @Test
    public void specDialogSwitchesVersionAndSpecAndAddsChosenQuantity() {
        GoodsItem2Activity goods = goods("手环");
        GoodsInfoFragment info = goods.infoFragment;
        click(goods, R.id.ll_current_goods);
        Dialog dialog = info.dialog;
        assertTrue(dialog.isShowing());
        // The dialog shows the same price as the page for the SKU currently chosen.
        assertEquals("149.00", ((TextView) dialog.findViewById(R.id.tv_goods_price)).getText().toString());
        TagFlowLayout versions = (TagFlowLayout) dialog.findViewById(R.id.tag_version);
        TagFlowLayout colours = (TagFlowLayout) dialog.findViewById(R.id.tag_config);
        assertEquals(2, versions.getChildCount());
        assertEquals(2, colours.getChildCount());

        // Picking the second version switches skuId and the price, and it leaves add-to-cart
        // disabled in the dialog.
        click(versions.getChildAt(1));
        assertEquals("1003", goods.skuId);
        assertEquals("189.00", ((TextView) dialog.findViewById(R.id.tv_goods_price)).getText().toString());
        assertTrue(!dialog.findViewById(R.id.ll_add_cart).isEnabled());

        click(versions.getChildAt(0));
        // The colour tags are looked up again after the version tap instead of reusing colours.
        click(((TagFlowLayout) dialog.findViewById(R.id.tag_config)).getChildAt(1));
        assertEquals("1002", goods.skuId);
        assertEquals("智能手环 白色 标准版", ((TextView) dialog.findViewById(R.id.tv_goods_title)).getText().toString());
        // The quantity has a floor of 1: minus at 1 leaves it at 1.
        click(dialog.findViewById(R.id.ll_goods_minus));
        assertEquals("1", ((TextView) dialog.findViewById(R.id.tv_goods_nums)).getText().toString());
        // Two taps on plus from 1 give 3, and that whole quantity goes to the cart, so the badge
        // reads 3.
        click(dialog.findViewById(R.id.ll_goods_add));
        click(dialog.findViewById(R.id.ll_goods_add));
        assertEquals("3", ((TextView) dialog.findViewById(R.id.tv_goods_nums)).getText().toString());
        click(dialog.findViewById(R.id.ll_add_cart));
        assertEquals("加入购物车成功", ShadowToast.getTextOfLatestToast());
        assertEquals("3", text(goods, R.id.tv_goods_num));
        click(dialog.findViewById(R.id.ll_close));
        // The summary line changes only when the dialog closes, and it takes the chosen colour,
        // version and quantity.
        assertEquals("白色, 标准版, 3件", text(goods, R.id.tv_current_goods));
    }

    @Test
    public void followNeedsLoginThenTogglesAndIsKept() {
        GoodsItem2Activity goods = goods("保温杯");
        assertEquals("关注", text(goods, R.id.tv_follow));
        // Following while logged out only gives a toast and opens the login screen.
        click(goods, R.id.ll_follow);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        LoginActivity login = follow(goods, LoginActivity.class);
        type(login, R.id.et_username, MOBILE);
        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.btn_login);
        click(goods, R.id.ll_follow);
        assertEquals("已关注", text(goods, R.id.tv_follow));
        // Reopening the same goods shows the follow still held, while other goods stay unfollowed.
        assertEquals("已关注", text(goods("保温杯"), R.id.tv_follow));
        assertEquals("关注", text(goods("马克杯"), R.id.tv_follow));
        // A second tap on the same page unfollows.
        click(goods, R.id.ll_follow);
        assertEquals("关注", text(goods, R.id.tv_follow));
    }

    @Test
    public void addToCartFromGoodsPageRefreshesBadgeAndRefusesSoldOut() {
        GoodsItem2Activity goods = goods("耳机");
        // The first add is done logged out, and the badge counts it.
        click(goods, R.id.btn_add_cart);
        assertEquals("加入购物车成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(goods, R.id.tv_goods_num));
        // A different goods page shows the same cart count, so the badge is not tied to one goods.
        GoodsItem2Activity cup = goods("保温杯");
        assertEquals("1", text(cup, R.id.tv_goods_num));
        click(cup, R.id.btn_add_cart);
        assertEquals("2", text(cup, R.id.tv_goods_num));

        // After login() the badge still reads 2, so the logged-out adds are still counted.
        login();
        assertEquals("2", text(goods("耳机"), R.id.tv_goods_num));

        // Goods with no stock show the empty-goods layout and disable the add button.
        GoodsItem2Activity soldOut = goods("NFC");
        assertEquals(View.VISIBLE, soldOut.infoFragment.emptyGoodsLayout.getVisibility());
        assertTrue(!soldOut.addCartButton.isEnabled());

        // before the goods have arrived (here they fail) the button adds nothing
        server.stop();
        GoodsItem2Activity offline = start(GoodsItem2Activity.class, new Intent().putExtra("skuId", "1201"));
        click(offline, R.id.btn_add_cart);
        // The badge stays empty because the button did nothing.
        assertEquals("", text(offline, R.id.tv_goods_num));
        // and the page's loading view goes and the failure is told
        assertEquals(View.GONE, offline.infoFragment.getView().findViewById(R.id.ll_loading).getVisibility());
        assertEquals("服务器出现异常", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void promotionsSheetLeadsToFullReduceListThatPagesAndAddsToCart() {
        GoodsItem2Activity goods = goods("保温杯");
        assertEquals("满99减10, 满199减30", rowText(goods.infoFragment.activityList, 1, R.id.tv_activity_value));
        // Row 1 here is the full-reduce promotion, and the sheet it opens hides the package entry.
        clickRow(goods.infoFragment.activityList, 1);
        View sheet = sheet(goods);
        assertEquals(View.GONE, sheet.findViewById(R.id.ll_collocation).getVisibility());
        click(sheet.findViewById(R.id.ll_full_reduce));
        FullReduceGoodsListActivity list = follow(goods, FullReduceGoodsListActivity.class);
        assertEquals("火热促销:  满99减10  满199减30  ", text(list, R.id.tv_full_reduce));
        assertEquals(2, list.listView.getAdapter().getCount());
        assertEquals("陶瓷马克杯", rowText(list.listView, 1, R.id.tv_title));
        assertEquals("49.00", rowText(list.listView, 1, R.id.tv_price));

        // Page 2 adds no rows: pageNumber becomes 2 and the count stays 2.
        scrollToEnd(list, list.listView, list);
        assertEquals(2, list.pageNumber);
        assertEquals(2, list.listView.getAdapter().getCount());

        // Each row's own add button puts that goods in the cart, and the list's badge counts 1,
        // then 2.
        click(row(list.listView, 1).findViewById(R.id.btn_add_cart));
        assertEquals("加入购物车成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", list.cartNumText.getText().toString());
        click(row(list.listView, 0).findViewById(R.id.btn_add_cart));
        assertEquals("2", list.cartNumText.getText().toString());

        // opened with the server away: the loading view goes and the failure is told
        clickRow(goods.infoFragment.activityList, 1);
        click(sheet(goods).findViewById(R.id.ll_full_reduce));
        // The list screen is brought up inside away(), so the first load it makes fails.
        FullReduceGoodsListActivity down = away(() -> follow(goods, FullReduceGoodsListActivity.class));
        assertEquals(View.GONE, down.findViewById(R.id.ll_loading).getVisibility());
        assertEquals("服务器出现异常", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void collocationPackageIsAddedToCartAsAWhole() {
        GoodsItem2Activity goods = goods("香薰");
        assertEquals("超声波香薰机", text(goods, R.id.tv_goods_title));
        clickRow(goods.infoFragment.activityList, 1);
        View sheet = sheet(goods);
        // Package goods show the package entry and hide the full-reduce one in the same sheet.
        assertEquals(View.GONE, sheet.findViewById(R.id.ll_full_reduce).getVisibility());
        click(sheet.findViewById(R.id.ll_collocation));
        CollocationListActivity packages = follow(goods, CollocationListActivity.class);
        ExpandableListView list = packages.collocationList;
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals(2, adapter.getChildrenCount(0));
        // getChildView with a null convertView binds a fresh row for child 1 of group 0, the last
        // goods of the first package.
        View last = adapter.getChildView(0, 1, true, null, list);
        assertEquals("薰衣草精油 10ml", ((TextView) last.findViewById(R.id.tv_goods_title)).getText().toString());
        // The price shown is the package's price, not the price of that one goods.
        assertEquals("218.00", ((TextView) last.findViewById(R.id.tv_collocation_price)).getText().toString());
        // A single tap adds the package as a whole, so the badge goes to 2, one for each of the
        // package's two goods.
        click(last.findViewById(R.id.tv_add_cart));
        assertEquals("加入购物车成功", ShadowToast.getTextOfLatestToast());
        assertEquals("2", packages.cartNumText.getText().toString());

        // Tapping a package member opens that member's goods page.
        click(adapter.getChildView(0, 0, false, null, list).findViewById(R.id.ll_root_view));
        assertEquals("超声波香薰机", text(follow(packages, GoodsItem2Activity.class), R.id.tv_goods_title));
    }

    @Test
    public void largeImageViewerOpensFromGoodsImagesAndCommentPhotos() {
        GoodsItem2Activity goods = goods("手环");
        // Without layout the image banner's pager has no page views to tap.
        layout(goods);
        ViewGroup pager = (ViewGroup) goods.infoFragment.imageBanner.getChildAt(0);
        click(pager.getChildAt(0));
        LargeImageActivity images = follow(goods, LargeImageActivity.class);
        // The viewer opens at the tapped image, and its index follows the pager: setCurrentItem(1)
        // gives "2 / 2".
        assertEquals("1 / 2", text(images, R.id.tv_current_index));
        ((ViewPager) images.findViewById(R.id.vp_large_image)).setCurrentItem(1);
        assertEquals("2 / 2", text(images, R.id.tv_current_index));
        layout(images);
        // Tapping the image in the viewer finishes the viewer.
        click(((ViewPager) images.findViewById(R.id.vp_large_image)).getChildAt(1));
        assertTrue(images.isFinishing());

        View rate = row(goods.infoFragment.commentList, 1);
        assertEquals("跑步的鱼", ((TextView) rate.findViewById(R.id.tv_username)).getText().toString());
        // A comment's photo opens the viewer over that comment's photos only, here one.
        click(rate.findViewById(R.id.sdv_cart_image));
        assertEquals("1 / 1", text(follow(goods, LargeImageActivity.class), R.id.tv_current_index));
    }

    @Test
    public void commentsTabPagesRatesRefreshesAndShowsEmptyState() {
        GoodsItem2Activity goods = goods("香薰");
        assertEquals("(11)", text(goods, R.id.tv_comment_count));
        // The info tab previews 3 of the 11 rates.
        assertEquals(3, goods.infoFragment.commentList.getAdapter().getCount());
        click(goods, R.id.ll_comment);
        assertEquals(2, goods.viewPager.getCurrentItem());
        GoodsCommentFragment comments = goods.commentFragment;
        assertEquals("(11)", comments.rateCountText.getText().toString());
        assertEquals(10, comments.listView.getAdapter().getCount());
        assertEquals("第一次用香薰机", rowText(comments.listView, 0, R.id.tv_rate_content));
        // The comments tab loads 10 per page, so one scroll to the end brings the 11th. The second
        // scroll leaves pageNo at 2 and adds nothing.
        scrollToEnd(goods, comments.listView, comments);
        assertEquals(11, comments.listView.getAdapter().getCount());
        assertEquals("雾很细", rowText(comments.listView, 10, R.id.tv_rate_content));
        scrollToEnd(goods, comments.listView, comments);
        assertEquals(2, comments.pageNo);
        assertEquals(11, comments.listView.getAdapter().getCount());
        // The refresh callback is invoked directly, and a refresh goes back to the first page of
        // 10.
        comments.onRefreshBegin(comments.refreshLayout);
        settle();
        assertEquals("a refresh after page 2 replaces the rates", 10, comments.listView.getAdapter().getCount());
        // A refresh that fails keeps the rows already shown.
        away(() -> {
            comments.onRefreshBegin(comments.refreshLayout);
            settle();
            return null;
        });
        assertEquals("a failed refresh is told", "服务器出现异常", ShadowToast.getTextOfLatestToast());
        assertEquals(10, comments.listView.getAdapter().getCount());

        GoodsItem2Activity band = goods("手环");
        assertEquals("(2)", band.commentFragment.rateCountText.getText().toString());
        click(band, R.id.ll_current_goods);
        // Switching to the white SKU, which has no rates, empties both comment lists and their
        // counts, and both lists show their empty views.
        click(((TagFlowLayout) band.infoFragment.dialog.findViewById(R.id.tag_config)).getChildAt(1));   // 黑色 -> 白色, no reviews
        assertEquals("1002", band.skuId);
        assertEquals("(0)", text(band, R.id.tv_comment_count));
        assertEquals(View.VISIBLE, band.infoFragment.commentList.getEmptyView().getVisibility());
        assertEquals("(0)", band.commentFragment.rateCountText.getText().toString());
        assertEquals(View.VISIBLE, band.commentFragment.listView.getEmptyView().getVisibility());
    }

    @Test
    public void descriptionAndSpecTabsShowTheGoods() {
        GoodsItem2Activity goods = goods("手环");
        GoodsInfoFragment info = goods.infoFragment;
        // Both description views load the same page for this goods, with the fromApp flag added.
        assertTrue(webUrl(info.webFragment.detailWebView).endsWith("/item/description/501.html?fromApp=true"));
        assertTrue(webUrl(goods.detailFragment.detailWebView).endsWith("/item/description/501.html?fromApp=true"));
        click(goods, R.id.ll_goods_config);
        settle();
        // The spec tab lists one key and value per row, three for this goods.
        assertEquals(3, info.configFragment.listView.getAdapter().getCount());
        assertEquals("续航", rowText(info.configFragment.listView, 2, R.id.tv_config_key));
        assertEquals("20天", rowText(info.configFragment.listView, 2, R.id.tv_config_value));
        click(goods, R.id.ll_goods_detail);
        // The detail entry brings back the description web fragment.
        assertTrue(info.webFragment.isVisible());

        GoodsItem2Activity earphones = goods("耳机");
        click(earphones, R.id.ll_goods_config);
        assertEquals("4.1", rowText(earphones.infoFragment.configFragment.listView, 1, R.id.tv_config_value));
    }

    @Test
    public void shareGoodsAndPageThroughTheShareSheet() {
        GoodsItem2Activity goods = goods("耳机");
        // The log is cleared so only messages from this share are matched below.
        ShadowLog.clear();
        click(goods, R.id.ll_share);
        Dialog sheet = ShadowDialog.getLatestDialog();
        click(sheet.findViewById(R.id.ll_wechat));
        // The share fails in the test run, but the sheet still closes, and the share is still
        // recorded under the "HQ" tag.
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        assertTrue(!sheet.isShowing());
        assertTrue(ShadowLog.getLogsForTag("HQ").stream().anyMatch(l -> l.msg.equals("分享统计成功!")));

        FindH5Activity page = start(FindH5Activity.class, new Intent().putExtra("titleName", "数码分会场")
                .putExtra("targetUrl", "http://topic.shop.example/digital.html"));
        // The toast is reset so the toast checked next can only come from this share.
        ShadowToast.reset();
        click(page, R.id.ll_add);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_sina));
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        // The shared link is the page's target URL with fromApp and nocache added.
        assertEquals("http://topic.shop.example/digital.html?fromApp=true&nocache=1", page.shareData.getTargetUrl());
    }

    /** Runs a step while the shop's server can't be reached. */
    private static <T> T away(java.util.function.Supplier<T> step) {
        // The current address is read first so it can be restored afterwards.
        String up = System.getProperty("shop.server");
        System.setProperty("shop.server", "http://127.0.0.1:1");
        try {
            return step.get();
        } finally {
            // Restoring in finally keeps later steps aimed at the server even when the step
            // throws.
            System.setProperty("shop.server", up);
        }
    }

    /** The promotions sheet the goods page shows. */
    private static View sheet(GoodsItem2Activity goods) {
        // The promotions sheet is found by its fragment tag, and its root view is returned so
        // callers can look up its entries.
        DialogFragment f = (DialogFragment) goods.getSupportFragmentManager().findFragmentByTag("PreferentialAllDialogFragment");
        return f.getView();
    }

    /** Measures and lays out the screen as a device's first frame does. */
    private static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // The fixed 720 by 1280 exact specs give every list and pager a size, so they create and
        // place their child views.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        settle();
    }

    /** The row the list shows at a position (laid out), else the row its adapter binds there. */
    private static View row(ListView list, int position) {
        // getChildAt counts only on-screen children, and header rows are among them. With one
        // header and the first visible position at 0, data position 1 is child 1 + 1 - 0 = 2.
        View child = list.getChildAt(position + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
        // When the list is not laid out, getChildAt gives null, and the row is bound fresh by the
        // list's adapter. Headers wrap that adapter, so it too is indexed past them.
        return child != null ? child : list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
    }

    private static String webUrl(WebView view) {
        // Robolectric's WebView shadow keeps the last URL passed to load, so no page is actually
        // fetched.
        return Shadows.shadowOf(view).getLastLoadedUrl();
    }

    /** Opens the first goods found for a keyword the way a user does: launcher screen, search, result row. */
    private GoodsItem2Activity goods(String keyword) {
        // Only the first call goes through the launcher screen. Later calls retype the keyword
        // into the same search screen.
        if (searchScreen == null) {
            MainActivity main = main();
            click(main, R.id.ll_title_left);
            searchScreen = follow(main, SearchActivity.class);
        }
        SearchActivity search = searchScreen;
        type(search, R.id.et_search, keyword);
        settle();
        click(search, R.id.ll_search);
        // The first result row is tapped, and the goods page it starts is returned.
        clickRow(search.resultList, 0);
        return follow(search, GoodsItem2Activity.class);
    }

    /** Taps the data row at a position (after the list's headers). */
    private static void clickRow(ListView list, int position) {
        // performItemClick wants the list-level position and the adapter's id at that position,
        // both counted past the headers.
        int at = position + list.getHeaderViewsCount();
        list.performItemClick(row(list, position), at, list.getAdapter().getItemId(at));
        settle();
    }

    /** Scrolls the results to their last row and lets the list come to rest there. */
    private static void scrollToEnd(SearchActivity search) {
        scrollToEnd(search, search.resultList, search);
    }

    /** Scrolls a list of a screen to its last row, then reports the list at rest to its scroll listener. */
    private static void scrollToEnd(Activity screen, ListView list, AbsListView.OnScrollListener listener) {
        // Selecting the last row moves the list, but it does not report a scroll by itself.
        list.setSelection(list.getCount() - 1);
        // The layout pass updates the visible positions that the listener reads.
        layout(screen);
        // Without a real gesture the list never goes idle, so the idle state is reported to the
        // screen's listener by hand. That listener is what asks for the next page.
        listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        settle();
    }

    private static String tagText(SearchActivity search, int i) {
        // Each tag is a view group whose first child holds the tag's text.
        View tag = search.tagLayout.getChildAt(i);
        return ((TextView) ((android.view.ViewGroup) tag).getChildAt(0)).getText().toString();
    }

    private static String rowText(ListView list, int position, int id) {
        // Reads through row(), so it works whether or not the list has been laid out.
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }
}
