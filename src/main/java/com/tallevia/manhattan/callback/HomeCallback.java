/*
 * Handles the xUtils response for the home page's find tab. On code 200, it stores the
 * HomeResponse on the FindFragment, updates the information list and collects the banner, guide
 * label and information image URLs, which it shows and keeps on the fragment. The list adapter is
 * created on the first response and is afterwards appended to or replaced according to the
 * fragment's pageNo, with infoList kept equal to the adapter's full list. The banner, labels and
 * header are rebuilt only when the response carries information items. onError stays silent for
 * non-network failures and otherwise shows the no-network view before any data has loaded, or a
 * toast after that.
 */
package com.tallevia.manhattan.callback;

import android.net.Uri;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.adapter.HomeThemeAdapter;
import com.tallevia.manhattan.bean.response.BaseResponse;
import com.tallevia.manhattan.bean.response.HomeResponse;
import com.tallevia.manhattan.fragment.HomeFragment;
import com.tallevia.manhattan.fragment.home.FindFragment;
import com.tallevia.manhattan.tools.CollectionUtils;
import com.tallevia.manhattan.tools.LogUtils;
import com.tallevia.manhattan.tools.NetworkUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

/**
 * 首页
 */
public class HomeCallback implements Callback.CommonCallback<String> {
    private FindFragment fragment;

    public HomeCallback(FindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result) {
        // The refresh, loading and no-network views are cleared and hasMore is reset before
        // parsing, so they change even when the code is not 200.
        fragment.refreshLayout.refreshComplete();
        fragment.hideLoading();
        fragment.hideNoNetwork();
        fragment.hasMore = true;
        LogUtils.logInfo("home result:" + result);
        Gson gson = new Gson();
        BaseResponse<HomeResponse> response = gson.fromJson(result, new TypeToken<BaseResponse<HomeResponse>>() {
        }.getType());
        if (response.getCode() == 200) {
            // Set on any 200 response, even one without information items; the parent
            // HomeFragment's pager then keeps three pages on each side alive.
            fragment.dataLoaded = true;
            ((HomeFragment) fragment.getParentFragment()).contentPager.setOffscreenPageLimit(3);
            HomeResponse data = response.getData();
            // onError checks homeData to choose between the full no-network view and a toast.
            fragment.homeData = data;

            // 更新讯息列表
            if (CollectionUtils.isNotEmpty(data.getInformationss())) {
                if (fragment.listAdapter == null) {
                    fragment.listAdapter = new HomeThemeAdapter(fragment.hostActivity, data.getInformationss());
                    fragment.listView.setAdapter(fragment.listAdapter);
                    fragment.infoList = data.getInformationss();
                } else {
                    // A later page appends and keeps infoList as the adapter's full list; page 1
                    // (load, refresh, retry) replaces both.
                    if (fragment.pageNo != 1) {
                        // infoList takes the adapter's item list after the append, so it holds
                        // every page loaded so far, not just this one.
                        fragment.listAdapter.addItems(data.getInformationss());
                        fragment.infoList = fragment.listAdapter.getItems();
                    } else {
                        fragment.listAdapter.setItems(data.getInformationss());
                        fragment.infoList = data.getInformationss();
                    }
                }

                // 装载Banner图片链接
                List<String> bannerUrls = new ArrayList<>();

                // Each banner entry contributes its imageMD5 value as the image URL, in server
                // order.
                for (HomeResponse.HomePicBean bean : data.getHomePic()) {
                    bannerUrls.add(bean.getImageMD5());
                }
                // 添加导购信息图片链接
                List<String> labels = new ArrayList<>();
                // The guide list is passed through truncate with 6 and stored back on data, and
                // the fixed "more" tile is then appended after its images.
                data.setGuidelineVos(CollectionUtils.truncate(data.getGuidelineVos(), 6));
                for (int j = 0; j < data.getGuidelineVos().size(); j++) {
                    labels.add(data.getGuidelineVos().get(j).getEventImages());
                }
                labels.add("mipmap://more_room.png");

                // 装载讯息图片链接
                List<String> homeUrls = new ArrayList<>();
                for (HomeResponse.InformationssBean bean : data.getInformationss()) {
                    homeUrls.add(bean.getInfoImages());
                }

                // 设置分类导购的图片
                if (!CollectionUtils.isEmpty(data.getHomePlatePic())) {
                    // Only the first plate picture is used; its URL is kept on the fragment and
                    // shown in the classify image.
                    fragment.classifyUrl = data.getHomePlatePic().get(0).getImageMD5();
                    fragment.classifyImage.setImageURI(Uri.parse(fragment.classifyUrl));
                }

                // 显示轮播图
                fragment.showBanner(bannerUrls);

                // 显示导购图片
                fragment.showLabels(labels);

                // 讯息列表头部
                fragment.addHeaderView();
                // The lists are stored after being shown, so the fragment keeps the URLs from the
                // latest response that had information items.
                fragment.bannerUrls = bannerUrls;
                fragment.labelImageUrls = labels;
                fragment.infoImageUrls = homeUrls;
            }
        }
    }

    @Override
    public void onError(Throwable throwable, boolean b) {
        LogUtils.logInfo("Home onError");
        fragment.hideLoading();
        fragment.refreshLayout.refreshComplete();
        // Returns quietly when the network is connected and the error is neither a connect failure
        // nor a timeout, so a server-side failure only ends the refresh and loading views.
        if (NetworkUtils.isNetworkConnected(fragment.hostActivity) && !(throwable instanceof ConnectException) && !(throwable instanceof SocketTimeoutException)) {
            return;
        }
        if (fragment.homeData == null) {
            fragment.showNoNetwork();
        } else {
            Toast.makeText(fragment.hostActivity, fragment.hostActivity.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Cancellation and finish need no handling; the views are reset in onSuccess and onError.
     */
    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
