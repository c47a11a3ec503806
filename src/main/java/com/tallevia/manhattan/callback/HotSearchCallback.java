/*
 * Loads the hot-search keywords for SearchActivity. On code 200 the result layout is made visible
 * and the strings are shown with the hot icon and heading. Any other code and every request
 * failure are ignored, so the search screen keeps whatever it showed before.
 */
package com.tallevia.manhattan.callback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.activity.SearchActivity;
import com.tallevia.manhattan.bean.response.BaseResponse;
import com.tallevia.manhattan.tools.LogUtils;

import java.util.List;

import org.xutils.common.Callback;

public class HotSearchCallback implements Callback.CommonCallback<String> {

    private SearchActivity activity;

    public HotSearchCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        LogUtils.logInfo("result:" + result);
        BaseResponse<List<String>> response = new Gson().fromJson(result, new TypeToken<BaseResponse<List<String>>>() {}.getType());
        if (response.getCode() == 200) {
            activity.showView(activity.resultLayout);
            activity.showResult(response.getData(), R.mipmap.hot, "热门搜索");
        }
    }

    @Override
    public void onError(Throwable throwable, boolean b) {

    }

    @Override
    public void onCancelled(CancelledException e) {

    }

    @Override
    public void onFinished() {

    }
}
