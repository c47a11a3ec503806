/*
 * Handles the xUtils reply for a paged theme list and loads it into the fragment that asked for
 * it: a Care, a HeyTechnology or, failing both, a WhiteUp fragment. On a 200 reply it clears the
 * no-network view, marks the fragment as loaded, and then either builds the fragment's adapter on
 * the first data or appends or replaces items according to the fragment's pageNo. onError reads
 * the same dataLoaded flag to choose how to report a connectivity failure. onCancelled and
 * onFinished do nothing.
 */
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
public class HomeThemeListCallback implements Callback.CommonCallback<String> {

    /**
     * The fragment that started the request; every branch reads and writes its public fields
     * directly.
     */
    private AnimationFragment fragment;
    private static String lastCategory;

    public HomeThemeListCallback(AnimationFragment fragment) {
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
        // dataLoaded is set only here, after a successful load; onError reads it to choose a toast
        // over the full no-network view.
        fragment.dataLoaded = true;
        // The fragment's type selects the branch, because each type keeps its adapter on a
        // different view (oldReviewGrid, gridView or listView).
        if (fragment instanceof CareFragment) {
            CareFragment careFragment = (CareFragment) fragment;
            // hasMore is set to true on every 200 reply, whatever the page size.
            careFragment.hasMore = true;
            // infoList is assigned here even when the page is empty, unlike the other two
            // branches, which assign it only after their emptiness check.
            careFragment.infoList = themes;
            // An empty page leaves the adapter's current items in place.
            if (CollectionUtils.isNotEmpty(themes)) {
                // The adapter is built once from the first non-empty page; later pages reuse it.
                if (careFragment.infoAdapter == null) {
                    careFragment.infoAdapter = new ThemeFragmentAdapter(careFragment,themes);
                    careFragment.oldReviewGrid.setAdapter(careFragment.infoAdapter);
                } else {
                    // A later page appends the items; page 1 replaces them. Example: pageNo 3
                    // appends; pageNo 1 after it replaces.
                    if (careFragment.pageNo != 1) {
                        careFragment.infoAdapter.addInfos(themes);
                    } else {
                        careFragment.infoAdapter.setInfos(themes);
                    }
                }
            }
        }else if(fragment instanceof HeyTechnologyFragment){
            HeyTechnologyFragment heyTechnologyFragment = (HeyTechnologyFragment)fragment;
            heyTechnologyFragment.hasMore = true;
            // With no host activity it returns before infoList or the adapter are touched.
            if (CollectionUtils.isEmpty(themes) || heyTechnologyFragment.attachedActivity == null) {
                return;
            }
            heyTechnologyFragment.infoList = themes;
            // This mirrors the Care branch, but it runs only when the page has items and the
            // fragment has its activity.
            if (heyTechnologyFragment.infoAdapter == null) {
                heyTechnologyFragment.infoAdapter = new ThemeFragmentAdapter(heyTechnologyFragment,themes);
                heyTechnologyFragment.gridView.setAdapter(heyTechnologyFragment.infoAdapter);
            } else {
                if (heyTechnologyFragment.pageNo != 1) {
                    heyTechnologyFragment.infoAdapter.addInfos(themes);                }
                else {
                    heyTechnologyFragment.infoAdapter.setInfos(themes);
                }
            }
        }
        else{
            // Anything that is not Care or HeyTechnology must be a WhiteUpFragment, or this cast
            // throws.
            WhiteUpFragment whiteUpFragment = (WhiteUpFragment)fragment;
            whiteUpFragment.hasMore = true;
            if (CollectionUtils.isNotEmpty(themes)) {
                whiteUpFragment.infoList = themes;
                if (whiteUpFragment.infoAdapter == null) {
                    whiteUpFragment.infoAdapter = new ThemeFragmentAdapter(whiteUpFragment,themes);
                    whiteUpFragment.listView.setAdapter(whiteUpFragment.infoAdapter);
                } else {
                    // append only when paging within the same category
                    if (whiteUpFragment.pageNo != 1 && TextUtils.equals(lastCategory, whiteUpFragment.category)) {
                        whiteUpFragment.infoAdapter.addInfos(themes);
                    } else {
                        whiteUpFragment.infoAdapter.setInfos(themes);
                    }
                }
                // lastCategory is updated only after a non-empty page, including the one that
                // creates the adapter. Example: with lastCategory A, page 2 of category A appends;
                // page 2 of category B replaces the items and sets lastCategory to B.
                lastCategory = whiteUpFragment.category;
            }
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        LogUtils.logInfo("ThemeList onError");
        // The loading view is hidden on every error before the cause is checked.
        fragment.hideLoading();
        // Only connectivity failures give feedback. Any other error just hides the loading view.
        if (!NetworkUtils.isNetworkConnected(fragment.hostActivity) || ex instanceof ConnectException
                || ex instanceof SocketTimeoutException) {
            // If content was already loaded, show a short toast rather than replacing it with the
            // no-network view.
            if (fragment.dataLoaded) {
                Toast.makeText(fragment.hostActivity, fragment.hostActivity.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            } else {
                fragment.showNoNetwork();
            }
        }
    }

    /**
     * Cancellation and completion need no handling here.
     */
    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
