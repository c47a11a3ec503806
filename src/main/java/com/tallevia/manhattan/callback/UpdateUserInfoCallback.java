/*
 * Applies the reply to a user-info update to whichever screen sent it. On code 200,
 * UserInfoActivity stores and redraws the returned data, UpdateNickNameActivity shows a toast and
 * closes, and MainActivity asks its Me fragment to reload user info. Failure codes show the server
 * message except on MainActivity.
 */
package com.tallevia.manhattan.callback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallevia.manhattan.activity.BaseActivity;
import com.tallevia.manhattan.activity.MainActivity;
import com.tallevia.manhattan.activity.UpdateNickNameActivity;
import com.tallevia.manhattan.activity.UserInfoActivity;
import com.tallevia.manhattan.bean.response.BaseResponse;
import com.tallevia.manhattan.bean.response.UpdateUserInfoResponse;
import com.tallevia.manhattan.fragment.MeFragment;
import com.tallevia.manhattan.tools.LogUtils;

import org.xutils.common.Callback;

public class UpdateUserInfoCallback implements Callback.CommonCallback<String> {

    private BaseActivity activity;

    public UpdateUserInfoCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        LogUtils.logInfo("update info result:" + result);
        BaseResponse<UpdateUserInfoResponse> response = new Gson().
                fromJson(result, new TypeToken<BaseResponse<UpdateUserInfoResponse>>() {
                }.getType());
        if (response.getCode() == 200) {
            if (activity instanceof UserInfoActivity) {
                UserInfoActivity infoActivity = (UserInfoActivity) activity;
                // No success toast when there was no earlier user info or the screen was
                // restarted. The restarted flag is then cleared, so only the first reply after a
                // restart is silent.
                if (infoActivity.userInfo == null || infoActivity.restarted){

                }else{
                    activity.showToast("修改成功");
                }
                if (infoActivity.restarted) {
                    infoActivity.restarted = false;
                }
                // The stored user info is replaced before showUserInfo, so later replies find a
                // non-null value and show the toast.
                infoActivity.userInfo = response.getData();
                infoActivity.showUserInfo(infoActivity.userInfo);
            } else if (activity instanceof UpdateNickNameActivity) {
                activity.showToast("修改成功");
                activity.finish();
            }else if(activity instanceof MainActivity){
                MainActivity mainActivity = (MainActivity) activity;
                // The Me fragment is taken from MainActivity and reloads by itself; the reply data
                // is not passed to it.
                MeFragment me = mainActivity.getMeFragment();
                me.refreshUserInfo();
            }
        } else {
            if(activity instanceof MainActivity){
            }else{
                activity.showToast(response.getMsg());
            }
        }
    }

    /**
     * Errors are only logged, and no screen is updated.
     */
    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        LogUtils.logInfo("onError:" + ex.getMessage());
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
