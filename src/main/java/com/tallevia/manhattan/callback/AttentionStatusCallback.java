/*
 * Reads the follow status of one goods item from the server and sets the follow icon, label and
 * followChecked flag on GoodsItem2Activity to match. IS_ATTENTIONS shows the red heart in the
 * checked state, while NOT_ATTENTIONS and every other status show the gray heart in the unchecked
 * state. Non-200 codes and all failures leave the display as it was.
 */
package com.tallevia.manhattan.callback;

import com.google.gson.Gson;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.activity.GoodsItem2Activity;
import com.tallevia.manhattan.bean.response.BaseResponse;
import com.tallevia.manhattan.bean.response.status.AttentionsResultEnum;
import com.tallevia.manhattan.tools.LogUtils;

import org.xutils.common.Callback;

public class AttentionStatusCallback implements Callback.CommonCallback<String> {

    private GoodsItem2Activity activity;

    public AttentionStatusCallback(GoodsItem2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        LogUtils.logInfo("result:" + result);

        Gson gson = new Gson();
        BaseResponse response = gson.fromJson(result, BaseResponse.class);


        if (response.getCode() == 200) {

            // Gson reads an untyped JSON number as a Double, so the data is turned back to text,
            // parsed as a double and truncated to int before the enum lookup; for example 1.0
            // gives 1.
            int attentionStatus = AttentionsResultEnum.getAttentionsResultEnum((int) Double.parseDouble(response.getData().toString())).getStatusCode();

            if(attentionStatus == AttentionsResultEnum.IS_ATTENTIONS.getStatusCode()){
                activity.followIcon.setImageResource( R.mipmap.icon_item_heart_red);
                activity.followText.setText( "已关注");
                // followChecked is the flag that GoodsAttentionCallback later inverts, so it must
                // agree with the icon and label set here.
                activity.followChecked = true;
            }else if(attentionStatus == AttentionsResultEnum.NOT_ATTENTIONS.getStatusCode()){
                activity.followIcon.setImageResource( R.mipmap.icon_item_heart_gray);
                activity.followText.setText("关注");
                activity.followChecked = false;
            }else{
                activity.followIcon.setImageResource( R.mipmap.icon_item_heart_gray);
                activity.followText.setText("关注");
                activity.followChecked = false;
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
