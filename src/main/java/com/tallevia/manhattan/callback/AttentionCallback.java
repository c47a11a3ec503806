/*
 * Handles the server's reply to a follow or like request and updates the screen that sent it,
 * picking the branch by the runtime class of the stored activity. On a followed-goods screen it
 * reloads page "1" of the list into the given container and plays the explode animation on the
 * clicked row. On the strategy screen, and by default on MainActivity's hot list, it flips the
 * adapter's like state and plays the heart animation. Code 590 shows the server message and opens
 * LoginActivity; every other code and every failure callback does nothing.
 */
package com.tallevia.manhattan.callback;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tallevia.manhattan.activity.FollowGoodsActivity;
import com.tallevia.manhattan.activity.GoodsItem2Activity;
import com.tallevia.manhattan.activity.LoginActivity;
import com.tallevia.manhattan.activity.MainActivity;
import com.tallevia.manhattan.activity.ObjectStrategyActivity;
import com.tallevia.manhattan.bean.request.FollowGoodsListRequest;
import com.tallevia.manhattan.bean.response.BaseResponse;
import com.tallevia.manhattan.helper.RequestManager;
import com.tallevia.manhattan.tools.AnimationHelper;
import com.tallevia.manhattan.tools.LogUtils;

import org.xutils.common.Callback;

public class AttentionCallback implements Callback.CommonCallback<String> {
    /**
     * Layout handed on to the followed-goods reload; only the FollowGoodsActivity branch reads it.
     */
    private LinearLayout container;
    private Activity activity;

    public AttentionCallback(Activity activity, LinearLayout container) {
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void onSuccess(String result) {
        LogUtils.logInfo("attention result:" + result);

        Gson gson = new Gson();
        BaseResponse response = gson.fromJson(result, BaseResponse.class);


        // Only codes 200 and 590 are acted on; any other code falls through with no feedback.
        if (response.getCode() == 200) {

            //商品关注
            if (activity instanceof FollowGoodsActivity) {
                FollowGoodsActivity followGoodsActivity = (FollowGoodsActivity) activity;
                // Asks for page "1" again so the list shows the server's current followed goods
                // after the change.
                RequestManager.getInstance().getFollowGoodsWithLayout(followGoodsActivity, new FollowGoodsListRequest("1"), container);
                // The clicked row held by the adapter is animated at once, without waiting for the
                // reload started on the line above.
                AnimationHelper.explodeView(activity, followGoodsActivity.goodsAdapter.clickedRoot);
            } else if (activity instanceof GoodsItem2Activity) {
            } else if (activity instanceof ObjectStrategyActivity) {
                //刷新点赞状态
                ObjectStrategyActivity objectStrategyActivity = (ObjectStrategyActivity) activity;
                // The praise state is flipped first and the heart animation played after it, the
                // same pair of calls as the MainActivity branch below.
                objectStrategyActivity.strategyAdapter.togglePraise();
                objectStrategyActivity.strategyAdapter.playHeartAnimation();
            } else {
                //刷新热门列表的点赞状态
                MainActivity mainActivity = (MainActivity) activity;
                // Any activity that is none of the three above is treated as MainActivity, and the
                // like state changed is that of its hot fragment's adapter.
                mainActivity.getHotFragment().hotGoodsAdapter.togglePraise();
                mainActivity.getHotFragment().hotGoodsAdapter.playHeartAnimation();
            }
        } else if (response.getCode() == 590) {
            Toast.makeText(activity, response.getMsg(), Toast.LENGTH_SHORT).show();
            activity.startActivity(new Intent(activity, LoginActivity.class));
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
