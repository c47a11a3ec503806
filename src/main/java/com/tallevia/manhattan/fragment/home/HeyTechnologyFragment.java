/*
 * Shows the H-type topic tab: a head item with image, description, view count and release date
 * above a grid of further items of the same type. Each view creation asks RequestManager, passing
 * the fragment itself, for the head item and page 1 of ten list items. The public fields and
 * showHead are where those results are kept and shown. A drag that ends at the bottom of the
 * scroll view asks once for the next page, and tapping the no-network layout repeats the first two
 * requests.
 */
package com.tallevia.manhattan.fragment.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.adapter.ThemeFragmentAdapter;
import com.tallevia.manhattan.activity.ThemeDetailActivity;
import com.tallevia.manhattan.bean.request.ThemeHeadRequest;
import com.tallevia.manhattan.bean.request.ThemeListByTypeRequest;
import com.tallevia.manhattan.bean.response.HomeResponse.InformationssBean;
import com.tallevia.manhattan.bean.response.status.InformationsTypeEnum;
import com.tallevia.manhattan.helper.RequestManager;
import com.tallevia.manhattan.fragment.AnimationFragment;
import com.tallevia.manhattan.tools.TimeFormatter;
import com.tallevia.manhattan.tools.NumberFormatUtils;

import java.util.List;

/**
 * 首页,酷
 */
public class HeyTechnologyFragment extends AnimationFragment implements OnClickListener, OnTouchListener,
        AdapterView.OnItemClickListener {

    public GridView gridView;

    public ScrollView scrollView;

    public SimpleDraweeView headImage;

    public TextView headText;

    public TextView headDate;

    public TextView lookNumText;

    public Activity attachedActivity;

    /**
     * Set by getInstance and then kept, so infoAdapter and pageNo outlive a destroyed view.
     */
    private static HeyTechnologyFragment instance;

    public InformationssBean headInfo;

    public List<InformationssBean> infoList;

    public ThemeFragmentAdapter infoAdapter;

    private LayoutInflater inflater;

    private RequestManager requestManager;

    /**
     * Counts moves between ACTION_UP events, so only a drag, not a tap, can trigger paging.
     */
    private int scrollCount;

    public int pageNo;

    private final int pageSize = 10;

    /**
     * Cleared before each next-page request, and nothing in this class sets it back to true.
     */
    public boolean hasMore = true;

    /**
     * Creates the fragment on the first call and returns that same object on every later call.
     */
    public static HeyTechnologyFragment getInstance() {
        if (instance == null) {
            instance = new HeyTechnologyFragment();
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
        contentView = inflater.inflate(R.layout.fragment_hey_technology, null);
        // initViews comes first because bindListeners uses the views it finds.
        initViews(contentView);    //初始化view
        bindListeners();
        return contentView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // openDetail builds its Intent from this context.
        attachedActivity = (Activity) context;
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The inherited no-network layout sends its clicks to the R.id.ll_not_network case in
        // onClick.
        noNetworkLayout.setOnClickListener(this);
    }

    /**
     * 监听click
     */
    private void bindListeners() {
        headImage.setOnClickListener(this);
        gridView.setOnItemClickListener(this);
        scrollView.setOnTouchListener(this);
    }

    /**
     * 初始化view
     */
    private void initViews(View root) {
        gridView = (GridView) root.findViewById(R.id.gv_old_review);
        // Keeps the grid from taking focus inside the scroll view.
        gridView.setFocusable(false);
        scrollView = (ScrollView) root.findViewById(R.id.sv_hey_technology);
        headImage = (SimpleDraweeView) root.findViewById(R.id.sdv_head_img);
        headText = (TextView) root.findViewById(R.id.tv_head_text);
        headDate = (TextView) root.findViewById(R.id.tv_head_date);
        lookNumText = (TextView) root.findViewById(R.id.tv_look_num);
        // A rebuilt view shows the items already loaded into the kept adapter.
        if (infoAdapter != null) {
            gridView.setAdapter(infoAdapter);
        }

        requestManager = RequestManager.getInstance();
        // Both requests run on every view creation, even when infoAdapter already holds items.
        requestManager.getThemeHead(this, new ThemeHeadRequest(InformationsTypeEnum.H.getType()));
        pageNo = 1;
        requestManager.getThemeListByType(this,
                new ThemeListByTypeRequest(InformationsTypeEnum.H.getType(), pageNo, pageSize));
    }

    /**
     * 加载数据
     */
    public void showHead(InformationssBean info) {
        // Needs initViews to have run. The release time becomes a decimal string before
        // TimeFormatter formats it.
        headImage.setImageURI(Uri.parse(info.getInfoImages()));
        headText.setText(info.getDescription());
        lookNumText.setText(NumberFormatUtils.formatCount(info.getBrowseNum()));
        headDate.setText(TimeFormatter.formatTime(Long.toString(info.getReleaseTime())));
    }

    /**
     * 进入详情
     */
    private void openDetail(InformationssBean info) {
        // headInfo stays null until assigned, so tapping the head image before then opens nothing.
        if (info != null) {
            Intent intent = new Intent(attachedActivity, ThemeDetailActivity.class);
            intent.putExtra("infoId", info.getInfoId());
            startActivity(intent);
        }
    }

    /**
     * 点击进入第一条专题详情
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sdv_head_img:
                openDetail(headInfo);
                break;
            case R.id.ll_not_network:
                // Hides the no-network layout and repeats the head and page-1 requests of
                // initViews.
                noNetworkLayout.setVisibility(View.INVISIBLE);
                requestManager.getThemeHead(this, new ThemeHeadRequest(InformationsTypeEnum.H.getType()));
                pageNo = 1;
                requestManager.getThemeListByType(this,
                        new ThemeListByTypeRequest(InformationsTypeEnum.H.getType(), pageNo, pageSize));
                break;
            default:
                break;
        }
    }

    /**
     * 点击进入其它专题详情
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the tapped item from infoAdapter by the grid position.
        InformationssBean infomationss = (InformationssBean) infoAdapter.getItem(position);
        openDetail(infomationss);
    }

    /**
     * 监听ScrollView滚到底
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                scrollCount++;
                break;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (scrollCount > 0) {
                scrollCount = 0;
                ScrollView scrollView = (ScrollView) v;
                // The child's measured height is compared with the bottom edge of the visible
                // area.
                int scrollViewMeasuredHeight = scrollView.getChildAt(0).getMeasuredHeight();
                int scrollY = scrollView.getScrollY();
                int height = scrollView.getHeight();
                // With child 1500, scrollY 900 and height 600, 1500 <= 1500 counts as the bottom,
                // and page pageNo + 1 of type H is requested.
                if (scrollViewMeasuredHeight <= scrollY + height) {
                    if (hasMore) {
                        hasMore = false;
                        ThemeListByTypeRequest request =
                                new ThemeListByTypeRequest(InformationsTypeEnum.H.getType(), ++pageNo, pageSize);
                        requestManager.getThemeListByType(this, request);
                    }
                }
            }
        }
        // Returns false so the ScrollView still handles the touch and scrolls.
        return false;
    }
}
