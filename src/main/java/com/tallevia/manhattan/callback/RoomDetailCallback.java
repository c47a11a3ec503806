/*
 * Fills a RoomActivity from the server's room detail reply. On code 200 it sets the header image
 * from a URI string and the title from the description. It then builds fresh adapters for two
 * product sets: the reply's yhotVos go to niceProductList and its nhotVos to hotSellGrid. Errors
 * end the loading and show a toast chosen by connectivity.
 */
package com.tallevia.manhattan.callback;

import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.activity.RoomActivity;
import com.tallevia.manhattan.adapter.HotGoodsAdapter;
import com.tallevia.manhattan.adapter.RoomGoodsAdapter;
import com.tallevia.manhattan.bean.response.BaseResponse;
import com.tallevia.manhattan.bean.response.RoomDetailResponse;
import com.tallevia.manhattan.tools.LogUtils;
import com.tallevia.manhattan.tools.NetworkUtils;

import java.lang.reflect.Type;

import org.xutils.common.Callback;

public class RoomDetailCallback implements Callback.CommonCallback<String> {

    /**
     * The screen whose header, title, two lists and adapter fields this callback writes.
     */
    private RoomActivity activity;
    public RoomDetailCallback(RoomActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        LogUtils.logInfo("result:" + result);

        Type responseType = new TypeToken<BaseResponse<RoomDetailResponse>>() {
        }.getType();
        BaseResponse<RoomDetailResponse> response = new Gson().fromJson(result, responseType);
        // On a non-200 reply the loading ends and the screen stays as it was.
        activity.hideLoading();
        if (response.getCode() == 200) {
            RoomDetailResponse room = response.getData();
            // The image field is parsed as one URI string for the header view.
            activity.headImage.setImageURI(Uri.parse(room.getEventDetailImages()));
            activity.titleText.setText(room.getDescription());
            // Adapters are rebuilt on every reply rather than refilled, so a repeat load replaces
            // both lists outright.
            activity.hotGoodsAdapter = new HotGoodsAdapter(activity, room.getYhotVos());
            activity.niceProductList.setAdapter(activity.hotGoodsAdapter);

            activity.goodsAdapter = new RoomGoodsAdapter(activity, room.getNhotVos());
            activity.hotSellGrid.setAdapter(activity.goodsAdapter);
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        activity.hideLoading();
        // The toast separates a server fault while online from having no network.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            activity.showToast("服务器出现异常");
        } else {
            activity.showToastResId(R.string.network_error);
        }
    }

    @Override
    public void onCancelled(CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
