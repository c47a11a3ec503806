/*
 * Shows a head item fetched by type B above a list of themes for one of three signs, picked with
 * tabs and paged as the user scrolls. initViews wires the views and calls loadData, which asks
 * RequestManager for the head and for page 1 of the current category, passing this fragment as the
 * receiver. headInfo and infoAdapter are never set in this class; they are public so the reply
 * side can fill them. Tab clicks change category, clear the adapter and reload page 1, and an idle
 * scroll at the bottom asks for pageNo + 1. The single instance keeps category, pageNo and the
 * adapter across view rebuilds, so a new view shows the list already loaded.
 */
package com.tallevia.manhattan.fragment.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.activity.ThemeDetailActivity;
import com.tallevia.manhattan.adapter.ThemeFragmentAdapter;
import com.tallevia.manhattan.bean.request.ThemeHeadRequest;
import com.tallevia.manhattan.bean.request.ThemeListBySignRequest;
import com.tallevia.manhattan.bean.response.HomeResponse.InformationssBean;
import com.tallevia.manhattan.bean.response.status.InformationsSignEnum;
import com.tallevia.manhattan.bean.response.status.InformationsTypeEnum;
import com.tallevia.manhattan.fragment.AnimationFragment;
import com.tallevia.manhattan.helper.RequestManager;
import com.tallevia.manhattan.tools.NumberFormatUtils;
import com.tallevia.manhattan.tools.TimeFormatter;

import java.util.List;

/**
 * 首页,小白UP. The head item of type B, then the themes of one sign at a time (理想家, 逼格office,
 * 酷外游), chosen with the three tabs and paged by scrolling to the bottom.
 */
public class WhiteUpFragment extends AnimationFragment implements OnClickListener, AbsListView.OnScrollListener {

    public ListView listView;

    public SimpleDraweeView headImage;

    public TextView headText;

    public TextView headDate;

    public TextView lookNumText;

    /**
     * Static so getInstance() always returns this one fragment.
     */
    private static WhiteUpFragment instance;

    /**
     * Null until the head reply fills it; while it is null, a click on the head image does
     * nothing.
     */
    public InformationssBean headInfo;

    public List<InformationssBean> infoList;

    /**
     * Kept across view rebuilds and reattached in initViews; it is null until the first list
     * reply, so the tab switch and the paging check both test for null.
     */
    public ThemeFragmentAdapter infoAdapter;

    private TextView[] signTabs;

    /**
     * Same order as signTabs: index 0 is tv_sign_j, 1 is tv_sign_z and 2 is tv_sign_y, which
     * showSelectedTab and onClick rely on.
     */
    private final String[] signs = {InformationsSignEnum.J.getSign(), InformationsSignEnum.Z.getSign(),
            InformationsSignEnum.Y.getSign()};

    private RequestManager requestManager;

    /**
     * 当前标签
     */
    public String category = signs[0];

    /**
     * Page last requested, starting at 1; loadList sets it before the request goes out, so the
     * paging check compares against the page in flight.
     */
    public int pageNo;

    /**
     * Items per page, and also the threshold for paging on: after page n the list must hold at
     * least n*10 items, for example 20 after page 2, before page 3 is asked for.
     */
    private final int pageSize = 10;

    public boolean hasMore = true;

    /**
     * Creates the fragment on the first call and returns the same object afterwards, so its fields
     * outlive every view it inflates.
     */
    public static WhiteUpFragment getInstance() {
        if (instance == null) {
            instance = new WhiteUpFragment();
        }
        return instance;
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater,
                                                 @Nullable ViewGroup container,
                                                 @Nullable Bundle savedInstanceState) {
        noNetworkEnabled = true;
        // Inflated without a parent, so no container's layout params are applied to the root.
        contentView = inflater.inflate(R.layout.fragment_white_up, null);
        initViews(contentView);
        return contentView;
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Routes clicks on the base class's no-network layout to onClick.
        noNetworkLayout.setOnClickListener(this);
    }

    /**
     * 初始化view
     */
    private void initViews(View root) {
        listView = (ListView) root.findViewById(R.id.lv_white_up);
        headImage = (SimpleDraweeView) root.findViewById(R.id.sdv_head_img);
        headText = (TextView) root.findViewById(R.id.tv_head_text);
        headDate = (TextView) root.findViewById(R.id.tv_head_date);
        lookNumText = (TextView) root.findViewById(R.id.tv_look_num);
        signTabs = new TextView[]{(TextView) root.findViewById(R.id.tv_sign_j),
                (TextView) root.findViewById(R.id.tv_sign_z), (TextView) root.findViewById(R.id.tv_sign_y)};
        for (TextView tab : signTabs) {
            tab.setOnClickListener(this);
        }
        headImage.setOnClickListener(this);
        listView.setOnScrollListener(this);
        // A rebuilt view shows the items already loaded into the kept adapter.
        if (infoAdapter != null) {
            listView.setAdapter(infoAdapter);
        }
        // Colours the tabs for the kept category, so a rebuilt view shows the last chosen sign
        // rather than the first.
        showSelectedTab();
        requestManager = RequestManager.getInstance();
        // Every view creation reloads the head and page 1, even when the kept adapter already
        // holds items.
        loadData();
    }

    /**
     * The head item and page 1 of the current sign.
     */
    private void loadData() {
        requestManager.getThemeHead(this, new ThemeHeadRequest(InformationsTypeEnum.B.getType()));
        // Always restarts at page 1, so pageNo goes back to 1 and the paging check starts over.
        loadList(1);
    }

    private void loadList(int page) {
        pageNo = page;
        requestManager.getThemeListBySign(this, new ThemeListBySignRequest(category, pageNo, pageSize));
    }

    private void showSelectedTab() {
        for (int i = 0; i < signTabs.length; i++) {
            // The tab whose sign equals category is red and the others are black; since category
            // starts as signs[0], tv_sign_j is red at first.
            signTabs[i].setTextColor(getResources().getColor(signs[i].equals(category) ? R.color.text_red : R.color.text_black));
        }
    }

    /**
     * 加载数据
     */
    public void showHead(InformationssBean info) {
        headImage.setImageURI(Uri.parse(info.getInfoImages()));
        headText.setText(info.getDescription());
        lookNumText.setText(NumberFormatUtils.formatCount(info.getBrowseNum()));
        // TimeFormatter parses the timestamp from decimal text, so the long release time is
        // converted first; the result follows the pattern yyyy-MM-dd HH:mm.
        headDate.setText(TimeFormatter.formatTime(Long.toString(info.getReleaseTime())));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sdv_head_img:
                if (headInfo != null) {
                    // Opens the detail screen with the head's id in the infoId extra.
                    Intent intent = new Intent(hostActivity, ThemeDetailActivity.class);
                    intent.putExtra("infoId", headInfo.getInfoId());
                    startActivity(intent);
                }
                break;
            case R.id.tv_sign_j:
            case R.id.tv_sign_z:
            case R.id.tv_sign_y:
                // Maps the tab id to its index in signs; any id other than j or z becomes 2, which
                // holds because only the three tab ids reach this case.
                String sign = signs[view.getId() == R.id.tv_sign_j ? 0 : view.getId() == R.id.tv_sign_z ? 1 : 2];
                // Clicking the tab that is already selected changes nothing and sends no request.
                if (!sign.equals(category)) {
                    category = sign;
                    showSelectedTab();
                    // Cleared at once, so a sign without themes does not keep the old sign's list.
                    if (infoAdapter != null) {
                        infoAdapter.clearInfos();
                    }
                    loadList(1);
                }
                break;
            case R.id.ll_not_network:
                // Hidden before reloading, and loadData then sends both the head request and the
                // page 1 request again.
                noNetworkLayout.setVisibility(View.INVISIBLE);
                loadData();
                break;
            default:
                break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && view.getLastVisiblePosition() == view.getCount() - 1 && hasMore
                && infoAdapter != null && infoAdapter.getCount() >= pageNo * pageSize) {
            // Only a full list pages on. hasMore is cleared before the request; the callback sets
            // it again with the reply.
            hasMore = false;
            // For example, after page 1 with 7 items, 7 < 1*10, so page 2 is never requested; with
            // 10 items it is.
            loadList(pageNo + 1);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
