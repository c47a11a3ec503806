/*
 * Parses one reply type, a list of InformationssBean, for two screens. For ThemeListActivity, a
 * paged grid with pull-to-refresh, page 1 replaces the adapter's items, later pages append, and an
 * empty page changes nothing. Any response or error there re-enables load more, ends the refresh
 * and hides loading, and a failed page above 1 is stepped back. For ThemeDetailActivity, each
 * code-200 reply sets its recommendation grid outright. Any other activity type only gets the
 * error toasts.
 */
package com.tallevia.manhattan.callback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.activity.BaseActivity;
import com.tallevia.manhattan.activity.ThemeDetailActivity;
import com.tallevia.manhattan.activity.ThemeListActivity;
import com.tallevia.manhattan.adapter.ThemeListAdapter;
import com.tallevia.manhattan.bean.response.BaseResponse;
import com.tallevia.manhattan.bean.response.HomeResponse;
import com.tallevia.manhattan.tools.CollectionUtils;
import com.tallevia.manhattan.tools.LogUtils;
import com.tallevia.manhattan.tools.NetworkUtils;

import java.util.List;

import org.xutils.common.Callback;

/**
 *
 * Description:专题列表的回调
 *
 */
public class ThemeListCallback implements Callback.CommonCallback<String> {

    /**
     * Typed as BaseActivity so both screens can share this callback; each use casts after an
     * instanceof check.
     */
    private BaseActivity activity;

    public ThemeListCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        LogUtils.logInfo("result:" + result);
        Gson gson = new Gson();
        BaseResponse<List<HomeResponse.InformationssBean>> response = gson.fromJson(result, new TypeToken<BaseResponse<List<HomeResponse.InformationssBean>>>() {
        }.getType());
        // Load more, refresh and loading are reset on any code.
        if (activity instanceof ThemeListActivity) {
            ThemeListActivity themeListActivity = (ThemeListActivity) activity;
            themeListActivity.canLoadMore = true;
            themeListActivity.refreshLayout.refreshComplete();
            themeListActivity.hideLoading();
        }
        // A non-200 code updates no list and shows no message.
        if (response.getCode() == 200) {
            List<HomeResponse.InformationssBean> list = response.getData();
            if (activity instanceof ThemeListActivity) {
                ThemeListActivity themeListActivity = (ThemeListActivity) activity;
                //没有数据可加载,表明到尾部了: 列表不变
                if (CollectionUtils.isNotEmpty(list)) {
                    // The first non-empty page creates the adapter whatever the page number is.
                    if (themeListActivity.adapter == null) {
                        themeListActivity.adapter = new ThemeListAdapter(themeListActivity, list);
                        themeListActivity.gridView.setAdapter(themeListActivity.adapter);
                    } else {
                        // A later page appends, e.g. page 2. Page 1, as on a refresh, replaces
                        // the list.
                        if (themeListActivity.page != 1) {
                            themeListActivity.adapter.addInfos(list);
                        } else {
                            themeListActivity.adapter.setInfos(list);
                        }
                    }
                }
            } else if (activity instanceof ThemeDetailActivity) {
                ThemeDetailActivity themeDetailActivity = (ThemeDetailActivity) activity;
                // This branch has no emptiness check, so an empty list from the server is handed
                // straight to the adapter.
                if (themeDetailActivity.adapter == null) {
                    themeDetailActivity.adapter = new ThemeListAdapter(themeDetailActivity, list);
                    themeDetailActivity.recommendGrid.setAdapter(themeDetailActivity.adapter);
                } else {
                    // The detail screen's list is always replaced, never appended, since no page
                    // number is read for it.
                    themeDetailActivity.adapter.setInfos(list);
                }
            }
        }
    }

    @Override
    public void onError(Throwable throwable, boolean b) {
        if (activity instanceof ThemeListActivity) {
            ThemeListActivity themeListActivity = (ThemeListActivity) activity;
            // A later page that failed is asked for again by the next scroll.
            if (themeListActivity.page > 1) {
                // For example, a failed page 4 leaves page at 3, while page 1 stays at 1.
                themeListActivity.page--;
            }
            themeListActivity.canLoadMore = true;
            themeListActivity.refreshLayout.refreshComplete();
            themeListActivity.hideLoading();
        }
        // This applies to every activity type. With the network up, any throwable gives the
        // server-error text, and the detail screen's grid is left as it was.
        if (NetworkUtils.isNetworkAvailable(activity)) {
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
