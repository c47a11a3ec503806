/*
 * Fills the Me fragment's profile area from the user-info reply, or pushes a login profile to the
 * server. When the server still returns the default avatar and a UnionLoginRequest was given, the
 * request's avatar is uploaded and its nickname is sent through RequestManager instead of drawing
 * the view. Otherwise the order counts, attention counts, nickname and avatar are shown. A 590
 * code marks the application as logged out.
 */
package com.tallevia.manhattan.callback;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallevia.manhattan.bean.request.UnionLoginRequest;
import com.tallevia.manhattan.bean.request.UpdateNickNameRequest;
import com.tallevia.manhattan.bean.response.BaseResponse;
import com.tallevia.manhattan.bean.response.UserInfoResponse;
import com.tallevia.manhattan.common.MissBearApplication;
import com.tallevia.manhattan.fragment.MeFragment;
import com.tallevia.manhattan.helper.RequestManager;
import com.tallevia.manhattan.tools.AvatarUploader;
import com.tallevia.manhattan.tools.LogUtils;

import org.xutils.common.Callback;

public class UserInfoCallback implements Callback.CommonCallback<String> {

    private MeFragment fragment;
    /**
     * May be null; with null, the reply is always drawn rather than pushed to the server.
     */
    private UnionLoginRequest request;

    public UserInfoCallback(MeFragment fragment, UnionLoginRequest request) {
        this.fragment = fragment;
        this.request = request;
    }

    @Override
    public void onSuccess(String result) {
        LogUtils.logInfo("userinfo result:" + result);
        BaseResponse<UserInfoResponse> response = new Gson().
                fromJson(result, new TypeToken<BaseResponse<UserInfoResponse>>() {
                }.getType());
        if (response.getCode() == 200) {
            UserInfoResponse userInfo = response.getData();
            // An exact string match against this fixed avatar address decides whether the login
            // profile is pushed.
            String defaultAvatar = "http://static.example/assets/v3/images/member/member_head.jpg";
            if (TextUtils.equals(userInfo.getAvatar(), defaultAvatar) && request != null) {
                // In this branch the reply updates none of the fragment's views.
                AvatarUploader.uploadHeadPic(fragment.activity, Uri.parse(request.getAvatar()));
                RequestManager.getInstance().updateNickName(fragment.activity, new UpdateNickNameRequest(request.getNickname()));
            } else {
                // Each count badge is hidden at 0 and shown with its number otherwise. Example: 2
                // unpaid orders show "2", while 0 hides the badge but still sets "0".
                fragment.waitPayCountText.setVisibility(userInfo.getWaitPayCount() == 0 ? View.INVISIBLE : View.VISIBLE);
                fragment.waitPayCountText.setText(Integer.toString(userInfo.getWaitPayCount()));
                fragment.waitReceiveCountText.setVisibility(userInfo.getWaitReceiveCount() == 0 ? View.INVISIBLE : View.VISIBLE);
                fragment.waitReceiveCountText.setText(Integer.toString(userInfo.getWaitReceiveCount()));
                fragment.waitRateCountText.setVisibility(userInfo.getWaitRateCount() == 0 ? View.INVISIBLE : View.VISIBLE);
                fragment.waitRateCountText.setText(Integer.toString(userInfo.getWaitRateCount()));
                fragment.hotAttentionText.setVisibility(View.VISIBLE);
                fragment.informationsAttentionText.setVisibility(View.VISIBLE);
                fragment.hotAttentionText.setText(userInfo.getHotAttentionNum());
                fragment.informationsAttentionText.setText(userInfo.getInformationsAttentionNum());
                fragment.nickNameText.setText(userInfo.getNickName());
                fragment.avatarImage.setImageURI(Uri.parse(userInfo.getAvatar()));
            }
        }else if(response.getCode() == 590){
            // On 590 the logged-in flag on the application is cleared, and the views are left as
            // they were.
            MissBearApplication app = (MissBearApplication) fragment.activity.getApplication();
            app.setLoggedIn(false);
        }
    }

    /**
     * Network errors leave the fragment unchanged.
     */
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
