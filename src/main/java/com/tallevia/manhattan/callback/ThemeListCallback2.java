package com.tallevia.manhattan.callback;

import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.adapter.ThemeFragmentAdapter;
import com.tallevia.manhattan.bean.response.BaseResponse;
import com.tallevia.manhattan.bean.response.HomeResponse;
import com.tallevia.manhattan.fragment.AnimationFragment;
import com.tallevia.manhattan.fragment.home.CareFragment;
import com.tallevia.manhattan.fragment.home.HeyTechnologyFragment;
import com.tallevia.manhattan.fragment.home.WhiteUpFragment;
import com.tallevia.manhattan.tools.CollectionUtils;
import com.tallevia.manhattan.tools.LogUtils;
import com.tallevia.manhattan.tools.NetworkUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.List;

import org.xutils.common.Callback;

/**
 * Feeds paged theme lists into one of three home fragments. lastCategory is static, so it
 * carries over between callback instances and between those fragments.
 */
public class ThemeListCallback2 implements Callback.CommonCallback<String> {

    private AnimationFragment fragment;
    private static String lastCategory;

    public ThemeListCallback2(AnimationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result) {
        LogUtils.logInfo("result:" + result);
        // A non-200 code returns before hideNoNetwork, so the fragment keeps whatever it showed
        // before.
        BaseResponse<List<HomeResponse.InformationssBean>> response = new Gson().
                fromJson(result, new TypeToken<BaseResponse<List<HomeResponse.InformationssBean>>>() {
                }.getType());
        if (response.getCode() != 200) {
            return;
        }
        List<HomeResponse.InformationssBean> themes = response.getData();
        fragment.hideNoNetwork();
        // isLoading is set only here, after a successful load; onError reads it to choose a toast
        // over the full no-network view.
        fragment.isLoading = true;
        if (fragment instanceof CareFragment) {
            CareFragment activity = (CareFragment) fragment;
            activity.hasMore = true;
            activity.infoList = themes;
            // An empty page leaves the adapter's current items in place.
            if (CollectionUtils.isNotEmpty(themes)) {
                if (activity.infoAdapter == null) {
                    activity.infoAdapter = new ThemeFragmentAdapter(activity,themes);
                    activity.oldReviewGrid.setAdapter(activity.infoAdapter);
                } else {
                    // A later page appends the items; page 1 replaces them. Example: pageNo 3
                    // appends; pageNo 1 after it replaces.
                    if (activity.pageNo != 1) {
                        activity.infoAdapter.addInfos(themes);
                    } else {
                        activity.infoAdapter.setInfos(themes);
                    }
                }
            }
        }else if(fragment instanceof HeyTechnologyFragment){
            HeyTechnologyFragment activity = (HeyTechnologyFragment)fragment;
            activity.hasMore = true;
            // With no host activity it returns before infoList or the adapter are touched.
            if (CollectionUtils.isEmpty(themes) || activity.attachedActivity == null) {
                return;
            }
            activity.infoList = themes;
            if (activity.infoAdapter == null) {
                activity.infoAdapter = new ThemeFragmentAdapter(activity,themes);
                activity.gridView.setAdapter(activity.infoAdapter);
            } else {
                if (activity.pageNo != 1) {
                    activity.infoAdapter.addInfos(themes);                }
                else {
                    activity.infoAdapter.setInfos(themes);
                }
            }
        }
        else{
            // Anything that is not Care or HeyTechnology must be a WhiteUpFragment, or this cast
            // throws.
            WhiteUpFragment activity = (WhiteUpFragment)fragment;
            activity.hasMore = true;
            if (CollectionUtils.isNotEmpty(themes)) {
                activity.infoList = themes;
                if (activity.infoAdapter == null) {
                    activity.infoAdapter = new ThemeFragmentAdapter(activity,themes);
                    activity.listView.setAdapter(activity.infoAdapter);
                } else {
                    // append only when paging within the same category
                    if (activity.pageNo != 1 && TextUtils.equals(lastCategory, activity.category)) {
                        activity.infoAdapter.addInfos(themes);
                    } else {
                        activity.infoAdapter.setInfos(themes);
                    }
                }
                lastCategory = activity.category;
            }
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        LogUtils.logInfo("ThemeList onError");
        fragment.hideLoading();
        // Only connectivity failures give feedback. Any other error just hides the loading view.
        if (!NetworkUtils.isNetworkConnected(fragment.hostActivity) || ex instanceof ConnectException
                || ex instanceof SocketTimeoutException) {
            // If content was already loaded, show a short toast rather than replacing it with the
            // no-network view.
            if (fragment.isLoading) {
                Toast.makeText(fragment.hostActivity, fragment.hostActivity.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            } else {
                fragment.showNoNetwork();
            }
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
