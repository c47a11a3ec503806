/*
 * Handles the reply to liking or following a theme and updates the screen that sent it, chosen by
 * the activity's runtime class. On MainActivity the find fragment's list adapter updates its like
 * state and plays the heart animation, and on ThemeDetailActivity the activity toggles its own
 * praise. Any other activity is treated as FollowThemeActivity and reloads page "1" of followed
 * themes along with the given view. Code 590 shows the server message and opens LoginActivity;
 * other codes and failures are ignored.
 */
package com.tallevia.manhattan.callback;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tallevia.manhattan.activity.BaseActivity;
import com.tallevia.manhattan.activity.FollowThemeActivity;
import com.tallevia.manhattan.activity.LoginActivity;
import com.tallevia.manhattan.activity.MainActivity;
import com.tallevia.manhattan.activity.ThemeDetailActivity;
import com.tallevia.manhattan.bean.request.FollowThemeListRequest;
import com.tallevia.manhattan.bean.response.BaseResponse;
import com.tallevia.manhattan.fragment.home.FindFragment;
import com.tallevia.manhattan.helper.RequestManager;
import com.tallevia.manhattan.tools.LogUtils;

import org.xutils.common.Callback;

public class FollowThemeCallback implements Callback.CommonCallback<String> {

    private BaseActivity activity;
    /**
     * View handed on to the followed-theme reload; the other branches never read it.
     */
    private View view;

    public FollowThemeCallback(BaseActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onSuccess(String result) {
        LogUtils.logInfo("result:" + result);

        BaseResponse response = new Gson().fromJson(result, BaseResponse.class);

        // Only codes 200 and 590 lead to any action.
        if (response.getCode() == 200) {
            if (activity instanceof MainActivity) {
                FindFragment findFragment = ((MainActivity) activity).getHomeFragment().getFindFragment();
                // updateLike runs before playHeartAnimation, the same order as the praise toggle
                // in AttentionCallback.
                findFragment.listAdapter.updateLike();
                findFragment.listAdapter.playHeartAnimation();
            } else if(activity instanceof ThemeDetailActivity){
                ((ThemeDetailActivity)activity).togglePraise();
            } else {
                FollowThemeActivity followThemeActivity = (FollowThemeActivity) activity;
                // Page 1 is requested again so the followed-theme list reflects the change, and
                // the view travels with the request.
                RequestManager.getInstance().getFollowThemeWithView(followThemeActivity, new FollowThemeListRequest("1"), view);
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
