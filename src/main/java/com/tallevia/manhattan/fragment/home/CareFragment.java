/*
 * Shows the care tab of the home screen: a head item with image, description, view count and
 * release date, three buttons that open topic lists by sign, and a grid of further items. Each
 * time the view is created, it asks RequestManager, passing the fragment itself, for the head item
 * and the first page of type X items. The public fields and showHead are where those results are
 * kept and shown. A drag that ends at the bottom of the scroll view asks for the next page, and
 * the no-network layout repeats the first two requests.
 */
package com.tallevia.manhattan.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.adapter.ThemeFragmentAdapter;
import com.tallevia.manhattan.activity.BaseActivity;
import com.tallevia.manhattan.activity.ThemeDetailActivity;
import com.tallevia.manhattan.activity.ThemeListActivity;
import com.tallevia.manhattan.bean.request.ThemeHeadRequest;
import com.tallevia.manhattan.bean.request.ThemeListByTypeRequest;
import com.tallevia.manhattan.bean.response.HomeResponse.InformationssBean;
import com.tallevia.manhattan.bean.response.status.InformationsSignEnum;
import com.tallevia.manhattan.bean.response.status.InformationsTypeEnum;
import com.tallevia.manhattan.helper.RequestManager;
import com.tallevia.manhattan.fragment.AnimationFragment;
import com.tallevia.manhattan.tools.TimeFormatter;
import com.tallevia.manhattan.tools.NumberFormatUtils;

import java.util.List;

/**
 * 首页,关心关怀
 */
public class CareFragment extends AnimationFragment implements OnClickListener, OnTouchListener, AdapterView.OnItemClickListener {

    public GridView oldReviewGrid;

    public ScrollView careScrollView;

    public SimpleDraweeView headImage;

    public TextView headText;

    public TextView headDate;

    public TextView lookNumText;

    public BaseActivity attachedActivity;

    /**
     * Set by getInstance and then kept, so fields such as infoAdapter and pageNo outlive a
     * destroyed view.
     */
    private static CareFragment instance;

    public InformationssBean headInfo;

    public List<InformationssBean> infoList;

    public ThemeFragmentAdapter infoAdapter;

    private LinearLayout goodsShootLayout;

    private LinearLayout numberCodeLayout;

    private LinearLayout newSkillLayout;

    private LayoutInflater inflater;

    private RequestManager requestManager;

    /**
     * Counts ACTION_MOVE events since the last ACTION_UP; a nonzero count marks the touch as a
     * drag rather than a tap.
     */
    private int scrollCount;

    public int pageNo;

    /**
     * Items per page, sent with every list request.
     */
    private final int pageSize = 10;

    /**
     * onTouch clears this before each next-page request, so further drags ask for nothing until it
     * is set true again; nothing in this class sets it back.
     */
    public boolean hasMore = true;

    /**
     * Creates the fragment on the first call and returns that same object on every later call.
     */
    public static CareFragment getInstance() {
        if (instance == null) {
            instance = new CareFragment();
        }
        return instance;
    }

    /**
     * 创建view
     */
    @Nullable @Override public View onCreateView(LayoutInflater inflater,
                                                 @Nullable ViewGroup container,
                                                 @Nullable Bundle savedInstanceState) {
        noNetworkEnabled = true;
        this.inflater = inflater;
        // Inflated without a parent, so the root's layout attributes are not resolved against the
        // container.
        contentView = inflater.inflate(R.layout.fragment_care, null);
        // initViews must come first because bindClickListeners uses the views it finds; swapping
        // them throws a NullPointerException.
        initViews(contentView);    //初始化view
        bindClickListeners();
        return contentView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not a BaseActivity; openDetail builds its
        // Intent with this context.
        attachedActivity = (BaseActivity) context;
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The inherited no-network layout is wired here; its clicks reach the R.id.ll_not_network
        // case in onClick.
        noNetworkLayout.setOnClickListener(this);
    }

    /**
     * 监听click
     */
    private void bindClickListeners() {
        goodsShootLayout.setOnClickListener(this);
        numberCodeLayout.setOnClickListener(this);
        newSkillLayout.setOnClickListener(this);
        headImage.setOnClickListener(this);
        oldReviewGrid.setOnItemClickListener(this);
        careScrollView.setOnTouchListener(this);
    }

    /**
     * 初始化view
     */
    private void initViews(View root) {
        oldReviewGrid = (GridView) root.findViewById(R.id.gv_old_review);
        // Keeps the grid from taking focus inside the scroll view.
        oldReviewGrid.setFocusable(false);
        careScrollView = (ScrollView) root.findViewById(R.id.sv_care);
        headImage = (SimpleDraweeView) root.findViewById(R.id.sdv_head_img);
        headText = (TextView) root.findViewById(R.id.tv_head_text);
        headDate = (TextView) root.findViewById(R.id.tv_head_date);
        lookNumText = (TextView) root.findViewById(R.id.tv_look_num);
        goodsShootLayout = (LinearLayout) root.findViewById(R.id.ll_goods_shoot);
        numberCodeLayout = (LinearLayout) root.findViewById(R.id.ll_number_code);
        newSkillLayout = (LinearLayout) root.findViewById(R.id.ll_new_skill);
        // A rebuilt view shows the items already loaded into the kept adapter.
        if (infoAdapter != null) {
            oldReviewGrid.setAdapter(infoAdapter);
        }

        requestManager = RequestManager.getInstance();
        // Both requests go out on every view creation, even when infoAdapter already holds items;
        // the list request asks for page 1 of size 10.
        requestManager.getThemeHead(this, new ThemeHeadRequest(InformationsTypeEnum.X.getType()));
        pageNo = 1;
        requestManager.getThemeListByType(this,
                new ThemeListByTypeRequest(InformationsTypeEnum.X.getType(), pageNo, pageSize));
    }

    /**
     * 加载数据
     */
    public void showHead(InformationssBean info) {
        // Needs initViews to have run. The release time is turned into a decimal string before
        // TimeFormatter formats it, and the view count goes through NumberFormatUtils.
        headImage.setImageURI(Uri.parse(info.getInfoImages()));
        headText.setText(info.getDescription());
        lookNumText.setText(NumberFormatUtils.formatCount(info.getBrowseNum()));
        headDate.setText(TimeFormatter.formatTime(Long.toString(info.getReleaseTime())));
    }

    /**
     * 进入详情
     */
    private void openDetail(InformationssBean info) {
        // headInfo stays null until assigned, so tapping the head image before then does nothing.
        if (info != null) {
            Intent intent = new Intent(attachedActivity, ThemeDetailActivity.class);
            intent.putExtra("infoId", info.getInfoId());
            startActivity(intent);
        }
    }

    /**
     * 里面四个按钮的点击事件监听
     */
    @Override
    public void onClick(View view) {
        // Only the three layout cases fill this; for every other id it stays empty and no list
        // opens.
        String sign = "";

        switch (view.getId()) {
            case R.id.sdv_head_img:    //点击进入第一条专题详情
                openDetail(headInfo);
                break;
            case R.id.ll_goods_shoot:
                sign = InformationsSignEnum.S.getSign();
                break;
            case R.id.ll_number_code:
                sign = InformationsSignEnum.D.getSign();
                break;
            case R.id.ll_new_skill:
                sign = InformationsSignEnum.X.getSign();
                break;
            case R.id.ll_not_network:
                // Hides the no-network layout, then sends the same head and page-1 requests as
                // initViews.
                noNetworkLayout.setVisibility(View.INVISIBLE);
                requestManager.getThemeHead(this, new ThemeHeadRequest(InformationsTypeEnum.X.getType()));
                pageNo = 1;
                requestManager.getThemeListByType(this,
                        new ThemeListByTypeRequest(InformationsTypeEnum.X.getType(), pageNo, pageSize));
                break;
            default:
                break;
        }

        if (!TextUtils.isEmpty(sign)) {
            Intent intent = new Intent(getActivity(), ThemeListActivity.class);
            intent.putExtra("sign", sign);
            startActivity(intent);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the tapped item from infoAdapter by the grid position.
        InformationssBean infomationss = (InformationssBean) infoAdapter.getItem(position);
        openDetail(infomationss);    //点击进入其它专题详情
    }

    /**
     * 监听ScrollView滚到底
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Only moves are counted; a plain tap leaves the count at zero and never triggers
                // paging.
                scrollCount++;
                break;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (scrollCount > 0) {
                scrollCount = 0;
                // The child's measured height is compared with the bottom edge of the visible
                // area.
                ScrollView scrollView = (ScrollView) v;
                int scrollViewMeasuredHeight = scrollView.getChildAt(0).getMeasuredHeight();
                int scrollY = scrollView.getScrollY();
                int height = scrollView.getHeight();
                // Bottom reached when the content fits inside scroll offset plus view height, e.g.
                // child 2000, scrollY 1200, height 800 gives 2000 <= 2000, so page pageNo + 1 is
                // requested.
                if (scrollViewMeasuredHeight <= scrollY + height) {
                    if (hasMore) {
                        hasMore = false;
                        ThemeListByTypeRequest request =
                                new ThemeListByTypeRequest(InformationsTypeEnum.X.getType(), ++pageNo, pageSize);
                        requestManager.getThemeListByType(this, request);
                    }
                }
            }
        }
        // Returns false so the ScrollView still receives the touch and scrolls.
        return false;
    }
}
