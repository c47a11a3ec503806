/*
 * Loads the hot goods of a subject detail screen through an OkHttp callback. parseNetworkResponse
 * reads the body once and parses it into a BaseResponse with Gson, and onResponse hands that
 * object to showHotGoods. On a 200 reply showHotGoods builds the goods adapter from the first
 * non-empty data and replaces the goods on later replies; on any other code it shows the server's
 * message. onError picks its toast text by whether a network is available.
 */
package com.tallevia.manhattan.callback;

import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.activity.SubjectDetailActivity;
import com.tallevia.manhattan.adapter.SubjectGoodsAdapter;
import com.tallevia.manhattan.bean.response.BaseResponse;
import com.tallevia.manhattan.bean.response.HotGoodsResponse;
import com.tallevia.manhattan.tools.CollectionUtils;
import com.tallevia.manhattan.tools.LogUtils;
import com.tallevia.manhattan.tools.NetworkUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Description:专题详情热门商品回调
 */
public class SubjectHotGoodsCallback extends Callback {

    private static int pendingPage;
    private static String pendingTitle;
    private static String pendingUrl;
    /**
     * The activity whose goodsAdapter and goodsList this callback fills; it is also the context
     * for the toasts.
     */
    private SubjectDetailActivity subjectDetailActivity;

    public SubjectHotGoodsCallback(SubjectDetailActivity subjectDetailActivity) {
        this.subjectDetailActivity = subjectDetailActivity;
    }


    @Override
    public Object parseNetworkResponse(Response response) throws Exception {
        return parseBaseResponse(response);
    }

    /**
     * Returns the raw BaseResponse type, so its element type is checked only through the unchecked
     * conversion in showHotGoods.
     */
    public BaseResponse parseBaseResponse(Response response) throws Exception {
        // OkHttp's body().string() reads the whole body, and it can be read only once per
        // response.
        String result = response.body().string();
        LogUtils.logInfo("result:" + result);
        Gson gson = new Gson();
        // Gson builds an ArrayList for a List field, which matches the ArrayList element type that
        // showHotGoods declares.
        return gson.fromJson(result, new TypeToken<BaseResponse<List<HotGoodsResponse>>>() {
        }.getType());
    }

    @Override
    public void onError(Call call, Exception e) {
        // With a network present the failure is reported with a fixed server-error text; without
        // one, the shared network_error string is shown.
        if (NetworkUtils.isNetworkAvailable(subjectDetailActivity)) {
            Toast.makeText(subjectDetailActivity, "服务器出现异常", Toast.LENGTH_SHORT)
                    .show();
        } else {
            Toast.makeText(subjectDetailActivity, subjectDetailActivity.getString(R.string.network_error),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResponse(Object o) {
        // This raw cast holds because parseNetworkResponse always returns a BaseResponse.
        showHotGoods((BaseResponse) o);
    }

    public void showHotGoods(BaseResponse<ArrayList<HotGoodsResponse>> response) {
        // Only code 200 reaches the adapter; any other code only shows the message.
        if (response.getCode() == 200) {
            // Empty data only logs, and an existing adapter keeps its previous goods.
            if (CollectionUtils.isEmpty(response.getData())) {
                LogUtils.logInfo("热门页没有获取到数据");
            } else {
                if (subjectDetailActivity.goodsAdapter == null) {
                    // The adapter is built from the first non-empty data and set on goodsList
                    // once; later data goes through setGoods.
                    subjectDetailActivity.goodsAdapter = new SubjectGoodsAdapter(
                            subjectDetailActivity, response.getData());
                    subjectDetailActivity.goodsList.setAdapter(subjectDetailActivity.goodsAdapter);
                } else {
                    // New goods replace the adapter's contents rather than being appended.
                    subjectDetailActivity.goodsAdapter.setGoods(response.getData());
                }
            }
        } else {
            // The goods on screen stay as they were; only the server's msg is shown.
            subjectDetailActivity.showToast(response.getMsg());
        }
    }
}
