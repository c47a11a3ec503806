/*
 * Handles the server reply to an add-to-cart request sent from one of several screens. The JSON
 * body is parsed into a BaseResponse wrapping AddCartResponse. On code 200 the callback saves the
 * returned track id for guests, asks RequestManager to refresh the calling screen's cart-count
 * view, and shows the success toast. The screen type is found with instanceof checks, because each
 * screen keeps its count view in its own field. Failure codes show the server message, except on
 * MainActivity, and errors, cancellation and completion are not acted on.
 */
package com.tallevia.manhattan.callback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.activity.BaseActivity;
import com.tallevia.manhattan.activity.CollocationListActivity;
import com.tallevia.manhattan.activity.FullReduceGoodsListActivity;
import com.tallevia.manhattan.activity.GoodsItem2Activity;
import com.tallevia.manhattan.activity.MainActivity;
import com.tallevia.manhattan.activity.RoomActivity;
import com.tallevia.manhattan.activity.SubjectDetailActivity;
import com.tallevia.manhattan.bean.response.AddCartResponse;
import com.tallevia.manhattan.bean.response.BaseResponse;
import com.tallevia.manhattan.helper.RequestManager;
import com.tallevia.manhattan.tools.LogUtils;
import com.tallevia.manhattan.tools.PrefsManager;

import org.xutils.common.Callback;

public class AddCartCallback implements Callback.CommonCallback<String> {

    /**
     * The screen that sent the request; it supplies the app state, the toasts and, for known
     * screen types, the view to refresh.
     */
    private BaseActivity activity;

    public AddCartCallback(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Receives the raw response body; a body that Gson cannot parse throws out of this method
     * before any branch runs.
     */
    @Override
    public void onSuccess(String result) {
        LogUtils.logInfo("add cart result:" + result);
        BaseResponse<AddCartResponse> response = new Gson().
                fromJson(result, new TypeToken<BaseResponse<AddCartResponse>>() {
                }.getType());
        if (response.getCode() == 200) {
            AddCartResponse addCartResponse = response.getData();
            // Only a guest session saves the reply's track id in PrefsManager; a logged-in user's
            // stored id is left as it is.
            if(!activity.app.isLoggedIn()){
                PrefsManager prefsManager = PrefsManager.getInstance(activity);
                prefsManager.setTrackId(addCartResponse.getTrackId());
            }
            if (activity instanceof GoodsItem2Activity) {
                GoodsItem2Activity goodsItemActivity = (GoodsItem2Activity) activity;
                // If the product screen has no count view yet, the method returns before both the
                // refresh and the toast, so the item is added without any message.
                if (goodsItemActivity.goodsCountText == null) {
                    return;
                }
                RequestManager.getInstance().getCartInfo(goodsItemActivity.goodsCountText);
                activity.showIconToast("加入购物车成功", R.mipmap.pay_success_tag);
            }else if (activity instanceof GoodsItem2Activity) {
                GoodsItem2Activity goodsItemActivity = (GoodsItem2Activity) activity;
                if (goodsItemActivity.goodsCountText == null) {
                    return;
                }
                RequestManager.getInstance().getCartInfo(goodsItemActivity.goodsCountText);
                activity.showIconToast("加入购物车成功", R.mipmap.pay_success_tag);
            } else if (activity instanceof RoomActivity) {
                RoomActivity roomActivity = (RoomActivity) activity;
                RequestManager.getInstance().getCartInfo(roomActivity.cartNumText);
                activity.showIconToast("加入购物车成功", R.mipmap.pay_success_tag);
            } else if (activity instanceof SubjectDetailActivity) {
                SubjectDetailActivity subjectActivity = (SubjectDetailActivity) activity;
                RequestManager.getInstance().getCartInfo(subjectActivity.cartNumText);
                activity.showIconToast("加入购物车成功", R.mipmap.pay_success_tag);
            } else if (activity instanceof FullReduceGoodsListActivity) {
                FullReduceGoodsListActivity fullReduceActivity = (FullReduceGoodsListActivity) activity;
                RequestManager.getInstance().getCartInfo(fullReduceActivity.cartNumText);
                activity.showIconToast("加入购物车成功", R.mipmap.pay_success_tag);
            } else if (activity instanceof CollocationListActivity) {
                CollocationListActivity collocationActivity = (CollocationListActivity) activity;
                RequestManager.getInstance().getCartInfo(collocationActivity.cartNumText);
                activity.showIconToast("加入购物车成功", R.mipmap.pay_success_tag);
            } else {
                LogUtils.logInfo("加入购物车成功");
                activity.showIconToast("加入购物车成功", R.mipmap.pay_success_tag);
            }
        } else {
            // MainActivity gets no failure toast; every other screen shows the server's msg text.
            if(activity instanceof MainActivity){
            }else{
                activity.showToast(response.getMsg());
            }
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {

    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
