/*
 * Loads the strategy list for StrategyFragment. On code 200 it stores the list in objectList and
 * binds it to objectGrid, creating ObjectStrategyAdapter once and replacing its data on later
 * replies. Other codes are ignored apart from hiding the loading view. On failure, connectivity
 * problems show the no-network page until dataLoaded is set, and a network toast after that.
 */
package com.tallevia.manhattan.callback;

import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.adapter.ObjectStrategyAdapter;
import com.tallevia.manhattan.bean.response.BaseResponse;
import com.tallevia.manhattan.bean.response.StrategyResponse;
import com.tallevia.manhattan.fragment.StrategyFragment;
import com.tallevia.manhattan.tools.LogUtils;
import com.tallevia.manhattan.tools.NetworkUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.List;

import org.xutils.common.Callback;

public class StrategyCallback implements Callback.CommonCallback<String> {

    private StrategyFragment fragment;

    public StrategyCallback(StrategyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result) {
        LogUtils.logInfo("result:" + result);
        // Hidden before parsing, so every reply ends the loading state.
        fragment.hideLoading();
        BaseResponse<List<StrategyResponse>> response = new Gson().
                fromJson(result, new TypeToken<BaseResponse<List<StrategyResponse>>>() {}.getType());
        if (response.getCode() == 200) {
            fragment.objectList = response.getData();

            if (fragment.objectAdapter == null) {
                fragment.objectAdapter = new ObjectStrategyAdapter(fragment.activity, response.getData());
                fragment.objectGrid.setAdapter(fragment.objectAdapter);
            } else {
                fragment.objectAdapter.setStrategies(response.getData());
            }
        }
    }

    @Override
    public void onError(Throwable throwable, boolean b) {
        // When fragment.activity is null nothing is done, since the connectivity check and the
        // toast both use it.
        if (fragment.activity == null) {
            return;
        }

        fragment.hideLoading();

        // Errors other than connectivity loss, ConnectException or SocketTimeoutException produce
        // no feedback beyond hiding the loading view.
        if (!NetworkUtils.isNetworkAvailable(fragment.activity)
                || throwable instanceof ConnectException
                || throwable instanceof SocketTimeoutException) {

            // 如果从来没有加载过列表数据，显示无网络状态页
            if (!fragment.dataLoaded) {
                fragment.showNoNetwork();

            } else {    // 已经有数据了，提示网络状态异常
                Toast.makeText(fragment.activity,
                        fragment.activity.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onCancelled(CancelledException e) {

    }

    @Override
    public void onFinished() {

    }
}
