/*
 * Loads one page of followed themes into FollowThemeActivity, sharing its refreshLayout,
 * themeAdapter, themeList, pageNumber and canLoadMore fields. On code 200 it ends the
 * pull-to-refresh, hides loading, reopens load-more and explodes the given row if there is one. It
 * then creates the adapter on the first non-empty reply; after that, page 1 replaces the items and
 * later pages are appended. Other codes show the server message, and failures show a server-error
 * toast when online or the network-error toast when offline.
 */
package com.tallevia.manhattan.callback;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.activity.FollowThemeActivity;
import com.tallevia.manhattan.adapter.ThemeAttentionAdapter;
import com.tallevia.manhattan.bean.response.BaseResponse;
import com.tallevia.manhattan.bean.response.HomeResponse;
import com.tallevia.manhattan.tools.AnimationHelper;
import com.tallevia.manhattan.tools.CollectionUtils;
import com.tallevia.manhattan.tools.LogUtils;

import java.util.List;

import org.xutils.common.Callback;

import static com.tallevia.manhattan.tools.NetworkUtils.isNetworkAvailable;

public class FollowThemeListCallback implements Callback.CommonCallback<String> {
    private FollowThemeActivity activity;
    /**
     * Row to animate away after the reply; when it is null, only the list is updated.
     */
    private View itemView;

    public FollowThemeListCallback(FollowThemeActivity activity, View itemView) {
        this.activity = activity;
        this.itemView = itemView;
    }

    @Override
    public void onSuccess(String result) {
        LogUtils.logInfo("result:" + result);

        Gson gson = new Gson();
        // The TypeToken keeps the element type, so each entry becomes a
        // HomeResponse.InformationssBean.
        BaseResponse<List<HomeResponse.InformationssBean>> response = gson.fromJson(result, new TypeToken<BaseResponse<List<HomeResponse.InformationssBean>>>() {}.getType());

        if (response.getCode() == 200) {
            List<HomeResponse.InformationssBean> themeList = response.getData();
            activity.refreshLayout.refreshComplete();
            activity.hideLoading();
            // Paging is reopened only on code 200; after other codes the flag stays as the
            // activity left it.
            activity.canLoadMore = true;

            if(itemView != null){
                AnimationHelper.explodeView(activity, itemView);
            }

            if (CollectionUtils.isEmpty(themeList)) {
                // Clears the list only for an empty page 1 while exactly one row is shown, so the
                // last remaining row goes away when page 1 returns empty. An empty later page
                // changes nothing.
                if (activity.themeAdapter != null && activity.themeAdapter.getItems().size() == 1 && activity.pageNumber == 1) {
                    activity.themeAdapter.clearItems();
                }
            } else {
                if (activity.themeAdapter == null ) {
                    activity.themeAdapter = new ThemeAttentionAdapter(activity, themeList);
                    activity.themeList.setAdapter(activity.themeAdapter);
                } else {
                    // Example: pageNumber 3 appends the new themes below the existing ones, and
                    // pageNumber 1 replaces them all.
                    if (activity.pageNumber != 1) {
                        activity.themeAdapter.addItems(themeList);
                    } else {
                        activity.themeAdapter.setItems(themeList);
                    }
                }
            }
        } else {
            activity.showToast(response.getMsg());
        }
    }

    @Override
    public void onError(Throwable throwable, boolean b) {
        // With the network up, the failure is shown as a server error; without it, as the
        // network-error string.
        if (isNetworkAvailable(activity)) {
            activity.showToast("服务器出现异常");
        } else {
            activity.showToastResId(R.string.network_error);
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException e) {

    }

    @Override
    public void onFinished() {

    }
}
