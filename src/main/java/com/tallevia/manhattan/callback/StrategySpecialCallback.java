/*
 * Handles the xUtils reply for a StrategyFragment's list of strategy specials. onSuccess hides the
 * loading view, parses the JSON with Gson and, on code 200, stores the truncated list and marks
 * the fragment as loaded. It then builds the grid adapter once, or hands the new list to the
 * existing adapter. onError also hides loading, and only for connectivity failures chooses between
 * the no-network view and a toast by the same dataLoaded flag. onCancelled and onFinished do
 * nothing.
 */
package com.tallevia.manhattan.callback;

import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.adapter.StrategySpecialAdapter;
import com.tallevia.manhattan.bean.response.BaseResponse;
import com.tallevia.manhattan.bean.response.StrategyResponse;
import com.tallevia.manhattan.fragment.StrategyFragment;
import com.tallevia.manhattan.tools.CollectionUtils;
import com.tallevia.manhattan.tools.LogUtils;
import com.tallevia.manhattan.tools.NetworkUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.List;

import org.xutils.common.Callback;

/**
 *
 * Description:攻略专题列表回调
 *
 */
public class StrategySpecialCallback implements Callback.CommonCallback<String> {
    /**
     * Target fragment; this callback writes its specialList, dataLoaded and specialAdapter.
     */
    private StrategyFragment strategyFragment;
    /**
     * The limit on specials kept from a response.
     */
    private final int pageSize = 4;

    public StrategySpecialCallback(StrategyFragment strategyFragment) {
        this.strategyFragment = strategyFragment;
    }

    @Override
    public void onSuccess(String result) {
        LogUtils.logInfo("result:" + result);
        // Loading stops before parsing, so it ends even on a non-200 response.
        strategyFragment.hideLoading();
        Gson gson = new Gson();
        BaseResponse<List<StrategyResponse>> response = gson.fromJson(result, new TypeToken<BaseResponse<List<StrategyResponse>>>() {
        }.getType());
        // Any other code leaves specialList, dataLoaded and the grid unchanged, and shows no
        // message.
        if (response.getCode() == 200) {
            // specialList is stored from the data truncated with pageSize 4.
            strategyFragment.specialList = CollectionUtils.truncate(response.getData(), pageSize);
            // dataLoaded is set before the adapter is touched, so any later onError reports with a
            // toast instead of the no-network view.
            strategyFragment.dataLoaded = true;

            // The first reply creates the adapter from specialList. Later replies pass the new
            // list to setStrategies instead of building another adapter.
            if (strategyFragment.specialAdapter == null) {
                strategyFragment.specialAdapter = new StrategySpecialAdapter(strategyFragment.getContext(), strategyFragment.specialList);
                strategyFragment.specialGrid.setAdapter(strategyFragment.specialAdapter);
            } else {
                strategyFragment.specialAdapter.setStrategies(strategyFragment.specialList);
            }
        }
    }

    @Override
    public void onError(Throwable throwable, boolean b) {
        // Loading is hidden first, whatever kind of error it is.
        strategyFragment.hideLoading();

        if (!NetworkUtils.isNetworkAvailable(strategyFragment.activity)
                || throwable instanceof ConnectException
                || throwable instanceof SocketTimeoutException) {

            // 如果从来没有加载过列表数据，显示无网络状态页
            if (!strategyFragment.dataLoaded) {
                strategyFragment.showNoNetwork();

            } else {    // 已经有数据了，提示网络状态异常
                Toast.makeText(strategyFragment.activity,
                        strategyFragment.activity.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException e) {

    }

    @Override
    public void onFinished() {

    }
}
