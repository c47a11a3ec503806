/*
 * Shows the find tab: a pull-to-refresh list whose header holds an auto-turning banner, a
 * horizontal row of label images, a classify picture and a line of scrolling text, with
 * HomeThemeAdapter items below. One paged home request, sent with the fragment as caller, feeds
 * it, and the public fields and the showBanner, showLabels and setupList methods are where its
 * results are kept and shown. Because getInstance hands out one object, initViews redraws a
 * rebuilt view from those kept fields. Coming to rest on the last list row loads the next page,
 * while pull-to-refresh and the no-network retry go back to page 1.
 */
package com.tallevia.manhattan.fragment.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextSwitcher;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.adapter.BannerImageHolder;
import com.tallevia.manhattan.adapter.HomeThemeAdapter;
import com.tallevia.manhattan.activity.FindH5Activity;
import com.tallevia.manhattan.activity.GoodsItem2Activity;
import com.tallevia.manhattan.activity.ObjectStrategyActivity;
import com.tallevia.manhattan.activity.RoomActivity;
import com.tallevia.manhattan.activity.RoomListActivity;
import com.tallevia.manhattan.activity.SubjectDetailActivity;
import com.tallevia.manhattan.activity.ThemeDetailActivity;
import com.tallevia.manhattan.bean.request.HomeRequest;
import com.tallevia.manhattan.bean.response.HomeResponse;
import com.tallevia.manhattan.bean.response.HomeResponse.InformationssBean;
import com.tallevia.manhattan.bean.response.status.HomeBannerTargetEnum;
import com.tallevia.manhattan.bean.view.ScrollTextBean;
import com.tallevia.manhattan.helper.RequestManager;
import com.tallevia.manhattan.fragment.AnimationFragment;
import com.tallevia.manhattan.tools.NetworkUtils;
import com.tallevia.manhattan.view.widget.ScrollTextView;
import com.zhy.autolayout.utils.AutoUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页,发现
 */
public class FindFragment extends AnimationFragment implements
        OnClickListener, OnScrollListener, OnItemClickListener, PtrHandler {

    /**
     * Set by getInstance and kept, so the data fields below survive a rebuilt view and initViews
     * can redraw from them.
     */
    private static FindFragment instance;

    private View headerView;

    public PtrClassicFrameLayout refreshLayout;

    public ListView listView;

    public LayoutInflater inflater;

    public ConvenientBanner bannerView;

    public HorizontalScrollView labelScroll;

    public TextSwitcher activitySwitcher;

    public ScrollTextView activityText;

    public SimpleDraweeView classifyImage;

    public HomeThemeAdapter listAdapter;

    private RequestManager requestManager;

    /**
     * The label click handlers and the banner and classify clicks read this. The labels and
     * banners show only with a response; the classify click does nothing without one.
     */
    public HomeResponse homeData;

    /**
     * Banner image URLs; initViews shows them again when they are present.
     */
    public List<String> bannerUrls;

    /**
     * Label image URLs; the last entry is never loaded, since that slot always shows the local
     * more-room picture.
     */
    public List<String> labelImageUrls;

    public List<String> infoImageUrls;

    /**
     * When set, initViews loads it into classifyImage.
     */
    public String classifyUrl;

    public List<InformationssBean> infoList;

    /**
     * Page last requested: 1 after a refresh or retry, raised by one for each load at the list's
     * end.
     */
    public int pageNo;

    /**
     * Cleared before each next-page request so that repeated idle states at the bottom send only
     * one request; nothing in this class sets it true again.
     */
    public boolean hasMore = true;

    /**
     * Creates the fragment on the first call and returns that same object on every later call.
     */
    public static FindFragment getInstance() {
        if (instance == null) {
            instance = new FindFragment();
        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        noNetworkEnabled = true;
        this.inflater = inflater;
        contentView = inflater.inflate(R.layout.fragment_find, null);
        // Only sends the request and sets pageNo, touching no view, so running before initViews is
        // fine.
        requestHomeData();
        initViews(contentView);    //初始化view
        // Must follow initViews, which finds every view it sets listeners on.
        bindListeners();
        return contentView;
    }

    @Override public void onResume() {
        super.onResume();
        // Turns every 4000 ms; the matching stopTurning in onPause keeps it from turning while the
        // fragment is not resumed.
        bannerView.startTurning(4000L);    //开始自动滚动
    }

    @Override
    public void onPause() {
        super.onPause();
        bannerView.stopTurning();    //停止自动滚动
    }

    /**
     * 初始化view
     */
    private void initViews(View view) {
        refreshLayout = (PtrClassicFrameLayout) view.findViewById(R.id.pfl_find_root);
        // The inherited refreshContainer is assigned the inflated head in the same expression that
        // installs it as the pull header.
        refreshLayout.setHeaderView(refreshContainer = inflater.inflate(R.layout.refresh_anim_head, null));
        listView = (ListView) view.findViewById(R.id.lv_listview_root);
        // Inflating against listView without attaching gives the header list layout params before
        // addHeaderView.
        headerView = inflater.inflate(R.layout.home_listview_head, listView, false);
        bannerView = (ConvenientBanner) headerView.findViewById(R.id.vp_slide_goods_img);
        labelScroll = (HorizontalScrollView) headerView.findViewById(R.id.hsv_lables);
        classifyImage = (SimpleDraweeView) headerView.findViewById(R.id.sdw_goods_classify);
        activityText = (ScrollTextView) headerView.findViewById(R.id.tv_text_activity);
        activitySwitcher = (TextSwitcher) headerView.findViewById(R.id.ts_text_activity);
        List<ScrollTextBean> list = new ArrayList<ScrollTextBean>();
        list.add(new ScrollTextBean("标题:", "AAAAAAAAAA", ""));
        list.add(new ScrollTextBean("标题:", "BBBBBBBBBB", ""));
        list.add(new ScrollTextBean("标题:", "CCCCCCCCCC", ""));
        activityText.setTexts(list);
        activityText.setFrontColor(getResources().getColor(R.color.red));    // 设置前滚动文字颜色
        activityText.setBackColor(getResources().getColor(R.color.text_black));    // 设置后滚动文字颜色
        // Horizontal swipes, such as on the banner or the label row, do not start a pull.
        refreshLayout.disableWhenHorizontalMove(true);

        if (bannerUrls != null) {
            showBanner(bannerUrls);
        }

        if (labelImageUrls != null) {
            showLabels(labelImageUrls);    //添加图标图片
        }

        if (listView != null) {
            // The header goes in before setupList sets the adapter.
            addHeaderView();
        }

        if (infoList != null) {
            setupList(infoList);
        }

        if (classifyUrl != null) {
            instance.classifyImage.setImageURI(Uri.parse(classifyUrl));
        }
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        noNetworkLayout.setOnClickListener(this);
    }

    /**
     * 监听事件
     */
    private void bindListeners() {
        bannerView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);
        refreshLayout.setPtrHandler(this);
        classifyImage.setOnClickListener(this);
    }

    /**
     * 请求首页数据
     */
    private void requestHomeData() {
        requestManager = RequestManager.getInstance();
        pageNo = 1;
        requestManager.getHome(this, new HomeRequest(pageNo));
    }

    /**
     * 加载列表list
     */
    public void setupList(List<InformationssBean> infos) {
        // Builds a new adapter on every call, replacing the old one, so the list shows exactly the
        // given items.
        listAdapter = new HomeThemeAdapter(hostActivity, infos);
        listView.setAdapter(listAdapter);
    }

    /**
     * 进入list详情
     */
    public void openDetail(InformationssBean info) {
        Intent intent = new Intent(hostActivity, ThemeDetailActivity.class);
        intent.putExtra("infoId", info.getInfoId());
        startActivity(intent);
    }

    /**
     * 把HeaderView添加到ListView
     */
    public void addHeaderView() {
        // Removing first keeps a repeated call from adding the same header twice.
        listView.removeHeaderView(headerView);
        // AutoUtils scales the header's sizes to the screen before it is attached.
        AutoUtils.auto(headerView);
        listView.addHeaderView(headerView);
    }

    /**
     * 加载banner图片
     */
    public void showBanner(List<String> bannerUrls) {
        // Each banner page gets its own BannerImageHolder from the creator.
        bannerView.setPages(new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new BannerImageHolder();
            }
        }, bannerUrls);
        bannerView.setPageIndicator(new int[] { R.mipmap.index_white, R.mipmap.index_red });
    }

    /**
     * 添加图标图片
     */
    public void showLabels(final List<String> labelUrls) {
        // A HorizontalScrollView may hold only one direct child, so the old row is removed before
        // a new one is added.
        if (labelScroll.getChildCount() > 0) {
            labelScroll.removeAllViews();
        }
        LinearLayout linearLayout = new LinearLayout(hostActivity);
        for (int i = 0; i < labelUrls.size(); i++) {
            View lables_item = inflater.inflate(R.layout.home_scrollview_lables_item, linearLayout, false);    //把一个layout渲染成view对象
            SimpleDraweeView labelImage = (SimpleDraweeView) lables_item.findViewById(R.id.sdv_room_img);
            // A final copy of i that the click listener can capture.
            final int index = i;
            lables_item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Label i maps to homeData.getGuidelineVos().get(i), so the URL list must run
                    // in the same order as the guidelines. With four URLs, indices 0 to 2 open
                    // rooms and index 3 opens the room list.
                    if (index == labelUrls.size() - 1) {    //如果是更多空间图片
                        Intent intent = new Intent(hostActivity, RoomListActivity.class);
                        startActivity(intent);
                    } else {    //如果是空间图片
                        Intent intent = new Intent(hostActivity, RoomActivity.class);
                        intent.putExtra("eventId", homeData.getGuidelineVos().get(index).getId());    //传空间id给空间页面
                        intent.putExtra("eventName", homeData.getGuidelineVos().get(index).getEventName());
                        startActivity(intent);
                    }
                }
            });
            // The last slot shows the local image; its URL is ignored.
            if (i == labelUrls.size() - 1) {    //设置首页更多空间图片(本地)
                labelImage.setImageResource(R.mipmap.more_room);
            } else {
                labelImage.setImageURI(Uri.parse(labelUrls.get(i)));    //设置首页空间图片(服务器)
            }
            linearLayout.addView(lables_item);
            AutoUtils.auto(linearLayout);
        }
        labelScroll.addView(linearLayout);
    }

    /**
     * banner图片点击事件(h5)
     */
    @Override
    public void onItemClick(int position) {
        // position indexes homeData.getHomePic(), so the banner pages must match that list one to
        // one.
        String targetStr = homeData.getHomePic().get(position).getTarget();
        // Any target with "http" anywhere in it opens as a web page with the banner title.
        if (targetStr.contains("http")) {
            Intent intent = new Intent(hostActivity, FindH5Activity.class);
            intent.putExtra("titleName", homeData.getHomePic().get(position).getTitle());
            intent.putExtra("targetUrl", targetStr);
            startActivity(intent);
        } else {
            // The type is the five characters at indices 4 to 8 and the id everything from index
            // 14, so the target must be at least 14 characters long.
            String targetType = targetStr.substring(4, 9);
            String targetId = targetStr.substring(14, targetStr.length());
            Intent intent = null;
            if (TextUtils.equals(targetType, HomeBannerTargetEnum.ROOM.getNumber())) {
                intent = new Intent(hostActivity, RoomActivity.class);
                intent.putExtra("eventName", homeData.getHomePic().get(position).getTitle());
                // Room and theme-detail ids are parsed to int; a non-numeric id throws
                // NumberFormatException. The other targets pass the id on as a string.
                intent.putExtra("eventId", Integer.parseInt(targetId));
            } else if (TextUtils.equals(targetType, HomeBannerTargetEnum.ITEM.getNumber())) {
                intent = new Intent(hostActivity, GoodsItem2Activity.class);
                intent.putExtra("skuId", targetId);
            } else if (TextUtils.equals(targetType, HomeBannerTargetEnum.THEME_DETAIL.getNumber())) {
                intent = new Intent(hostActivity, ThemeDetailActivity.class);
                intent.putExtra("infoId", Integer.parseInt(targetId));
            } else if (TextUtils.equals(targetType, HomeBannerTargetEnum.STRATEGY_SUBJECT.getNumber())) {
                intent = new Intent(hostActivity, SubjectDetailActivity.class);
                intent.putExtra("id", targetId);
            } else if (TextUtils.equals(targetType, HomeBannerTargetEnum.STRATEGY_TIDE_PERSON.getNumber())) {
                intent = new Intent(hostActivity, ObjectStrategyActivity.class);
                intent.putExtra("id", targetId);
            }
            // A target type none of the above knows opens nothing.
            if (intent != null) {
                startActivity(intent);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sdw_goods_classify:
                // Before the home data has arrived there is no plate picture to open.
                if (homeData == null) {
                    break;
                }
                Intent intent = new Intent(hostActivity, FindH5Activity.class);    //进入H5页面
                // Uses only the first plate picture, so the list must not be empty.
                intent.putExtra("titleName", homeData.getHomePlatePic().get(0).getTitle());
                intent.putExtra("targetUrl", homeData.getHomePlatePic().get(0).getTarget());
                startActivity(intent);
                break;
            case R.id.ll_not_network:
                // With a connection the loading view shows; without one the no-network layout is
                // hidden. Either way the page-1 request goes out.
                if (NetworkUtils.isNetworkAvailable(hostActivity)) {
                    showLoading();
                } else {
                    noNetworkLayout.setVisibility(View.INVISIBLE);
                }
                // pageNo is reset to 1 inside the request expression.
                requestManager.getHome(this, new HomeRequest(pageNo = 1));
                break;
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Acts only once scrolling stops, not on every scroll frame.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // 判断滚动到底部
            if (view.getLastVisiblePosition() == view.getCount() - 1) {
                if (hasMore) {    //防止重复请求
                    hasMore = false;
                    requestManager.getHome(this, new HomeRequest(++pageNo));
                }
            }
        }
    }

    /**
     * Required by OnScrollListener; paging is handled only in onScrollStateChanged.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * 判断是否可以下拉刷新
     */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Checks listView rather than the given content, so a pull starts only when the list is at
        // its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
    }

    /**
     * 刷新
     */
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // A refresh starts over at page 1; this method does not end the refresh animation.
        requestManager.getHome(this, new HomeRequest(pageNo = 1));
    }
}
