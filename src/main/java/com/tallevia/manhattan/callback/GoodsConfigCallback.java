/*
 * Fills the configuration list of GoodsConfigFragment from the server. On code 200 the first reply
 * creates a GoodsConfigAdapter on the fragment's activity and attaches it to listView, and later
 * replies hand the new list to setConfigs. Other codes show the server message through the
 * fragment's activity; failures are ignored.
 */
package com.tallevia.manhattan.callback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallevia.manhattan.adapter.GoodsConfigAdapter;
import com.tallevia.manhattan.bean.response.BaseResponse;
import com.tallevia.manhattan.bean.response.GoodsConfigResponse;
import com.tallevia.manhattan.fragment.item.GoodsConfigFragment;
import com.tallevia.manhattan.tools.LogUtils;

import java.util.List;

import org.xutils.common.Callback;

public class GoodsConfigCallback implements Callback.CommonCallback<String> {

    private GoodsConfigFragment fragment;

    public GoodsConfigCallback(GoodsConfigFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result) {
        LogUtils.logInfo("result:" + result);

        Gson gson = new Gson();
        BaseResponse<List<GoodsConfigResponse>> response = gson.fromJson(result, new TypeToken<BaseResponse<List<GoodsConfigResponse>>>() {}.getType());

        if (response.getCode() == 200) {
            // Unlike the paged lists, the data is not checked for emptiness, so an empty list also
            // reaches the adapter and replaces the configs shown.
            if (fragment.adapter == null) {
                fragment.adapter = new GoodsConfigAdapter(fragment.activity, response.getData());
                fragment.listView.setAdapter(fragment.adapter);
            } else {
                fragment.adapter.setConfigs(response.getData());
            }
        } else {
            fragment.activity.showToast(response.getMsg());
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
