/*
 * Handles the reply to following or unfollowing a goods item on GoodsItem2Activity. Code 200 flips
 * the follow icon, label and followChecked flag, and code 590 shows the server message and opens
 * LoginActivity. Other codes and failures leave the display unchanged.
 */
package com.tallevia.manhattan.callback;

import android.content.Intent;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.activity.GoodsItem2Activity;
import com.tallevia.manhattan.activity.LoginActivity;
import com.tallevia.manhattan.bean.response.BaseResponse;
import com.tallevia.manhattan.tools.LogUtils;

import org.xutils.common.Callback;

public class GoodsAttentionCallback implements Callback.CommonCallback<String> {
    private GoodsItem2Activity activity;

    public GoodsAttentionCallback(GoodsItem2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        LogUtils.logInfo("attention result:" + result);

        Gson gson = new Gson();
        BaseResponse response = gson.fromJson(result, BaseResponse.class);


        if (response.getCode() == 200) {
            //改变item底部已关注的图标
            activity.followIcon.setImageResource(activity.followChecked ? R.mipmap.icon_item_heart_gray : R.mipmap.icon_item_heart_red);
            activity.followText.setText(activity.followChecked ? "关注" : "已关注");
            activity.followChecked = !activity.followChecked;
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
