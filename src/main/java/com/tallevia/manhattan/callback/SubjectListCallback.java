/*
 * Loads pages of subject entries into SubjectListActivity's grid. The activity's pageNo decides
 * whether a page replaces the list (page 1) or is appended (any later page). onError steps pageNo
 * back for pages above 1 so the same page can be requested again. Both onSuccess and onError
 * re-enable loading more, end the pull-to-refresh and hide the loading view, so either outcome
 * ends the loading state.
 */
package com.tallevia.manhattan.callback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.activity.SubjectListActivity;
import com.tallevia.manhattan.adapter.StrategySpecialAdapter;
import com.tallevia.manhattan.bean.response.BaseResponse;
import com.tallevia.manhattan.bean.response.StrategyResponse;
import com.tallevia.manhattan.tools.CollectionUtils;
import com.tallevia.manhattan.tools.LogUtils;
import com.tallevia.manhattan.tools.NetworkUtils;

import java.util.List;

import org.xutils.common.Callback;

public class SubjectListCallback implements Callback.CommonCallback<String> {

    /**
     * The activity whose public fields (canLoadMore, pageNo, refreshLayout, subjectAdapter,
     * gridView) this callback reads and writes.
     */
    private SubjectListActivity subjectListActivity;

    public SubjectListCallback(SubjectListActivity subjectListActivity) {
        this.subjectListActivity = subjectListActivity;
    }

    @Override
    public void onSuccess(String result) {
        LogUtils.logInfo("SubjectListCallBack result:" + result);
        Gson gson = new Gson();
        BaseResponse<List<StrategyResponse>> baseResponse = gson.fromJson(result, new TypeToken<BaseResponse<List<StrategyResponse>>>() {
        }.getType());
        // These are set before the code check, so loading more is re-enabled and refresh and
        // loading end even on a non-200 response.
        subjectListActivity.canLoadMore = true;
        subjectListActivity.refreshLayout.refreshComplete();
        subjectListActivity.hideLoading();
        // Past this check, a non-200 code changes nothing else and shows no message.
        if (baseResponse.getCode() == 200) {
            List<StrategyResponse> list = baseResponse.getData();
            //没有数据可加载,表明到尾部了: 列表不变
            if (CollectionUtils.isNotEmpty(list)) {
                // The first non-empty page creates the adapter whatever pageNo is. After that,
                // pages go through addStrategies or setStrategies.
                if (subjectListActivity.subjectAdapter == null) {
                    subjectListActivity.subjectAdapter = new StrategySpecialAdapter(subjectListActivity, list);
                    subjectListActivity.gridView.setAdapter(subjectListActivity.subjectAdapter);
                } else {
                    // A later page appends, e.g. page 2. Page 1, as on a refresh, replaces the list.
                    if (subjectListActivity.pageNo != 1) {
                        subjectListActivity.subjectAdapter.addStrategies(list);
                    } else {
                        subjectListActivity.subjectAdapter.setStrategies(list);
                    }
                }
            }
        }
    }

    @Override
    public void onError(Throwable throwable, boolean b) {
        // A later page that failed is asked for again by the next scroll.
        if (subjectListActivity.pageNo > 1) {
            // For example, a failed page 3 leaves pageNo at 2. Page 1 is never decremented, so it
            // stays at 1.
            subjectListActivity.pageNo--;
        }
        subjectListActivity.canLoadMore = true;
        subjectListActivity.refreshLayout.refreshComplete();
        subjectListActivity.hideLoading();
        // With the network available, every throwable shows the server-error text; only a missing
        // network shows the network message.
        if (NetworkUtils.isNetworkAvailable(subjectListActivity)) {
            subjectListActivity.showToast("服务器出现异常");
        } else {
            subjectListActivity.showToastResId(R.string.network_error);
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException e) {

    }

    @Override
    public void onFinished() {

    }
}
