package com.tallevia.manhattan.callback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallevia.manhattan.activity.SubjectListActivity;
import com.tallevia.manhattan.adapter.StrategySpecialAdapter;
import com.tallevia.manhattan.bean.response.BaseResponse;
import com.tallevia.manhattan.bean.response.StrategyResponse;
import com.tallevia.manhattan.tools.CollectionUtils;
import com.tallevia.manhattan.tools.LogUtils;

import java.util.Collection;
import java.util.List;

import org.xutils.common.Callback;

public class SubjectListCallback implements Callback.CommonCallback<String> {

    private SubjectListActivity subjectListActivity;

    /**
     * This is static and shared across instances. It holds the pageNo of the last non-empty page,
     * or 1 after an empty page.
     */
    private static int lastFilter;

    public SubjectListCallback(SubjectListActivity subjectListActivity) {
        this.subjectListActivity = subjectListActivity;
    }

    @Override
    public void onSuccess(String result) {
        LogUtils.logInfo("SubjectListCallBack result:" + result);
        Gson gson = new Gson();
        BaseResponse<List<StrategyResponse>> baseResponse = gson.fromJson(result, new TypeToken<BaseResponse<List<StrategyResponse>>>() {
        }.getType());
        // This is set before the code check, so loading more is re-enabled even on a non-200
        // response.
        subjectListActivity.canLoadMore = true;
        if (baseResponse.getCode() == 200) {
            List<StrategyResponse> list = baseResponse.getData();
            // Refresh and loading end only on code 200.
            subjectListActivity.refreshLayout.refreshComplete();
            subjectListActivity.hideLoading();
            if (CollectionUtils.isEmpty((Collection) list)) {
                //没有数据可加载,表明到尾部了
                lastFilter = 1;
            } else {
                if (subjectListActivity.subjectAdapter == null) {
                    subjectListActivity.subjectAdapter = new StrategySpecialAdapter(subjectListActivity, list);
                    subjectListActivity.gridView.setAdapter(subjectListActivity.subjectAdapter);
                } else {
                    // A new page number appends, e.g. last 1 and now 2. A repeated page number, as
                    // on a refresh, replaces the list. Setting lastFilter to 1 after an empty page
                    // makes the next page-1 response replace.
                    if (lastFilter != subjectListActivity.pageNo) {
                        subjectListActivity.subjectAdapter.addStrategies(list);
                    } else {
                        subjectListActivity.subjectAdapter.setStrategies(list);
                    }
                }
                lastFilter = subjectListActivity.pageNo;
            }
        }
    }

    @Override
    public void onError(Throwable throwable, boolean b) {

    }

    @Override
    public void onCancelled(Callback.CancelledException e) {

    }

    @Override
    public void onFinished() {

    }
}
