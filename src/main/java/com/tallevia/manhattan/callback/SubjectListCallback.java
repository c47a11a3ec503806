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
            //没有数据可加载,表明到尾部了: 列表不变
            if (CollectionUtils.isNotEmpty((Collection) list)) {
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

    }

    @Override
    public void onCancelled(Callback.CancelledException e) {

    }

    @Override
    public void onFinished() {

    }
}
