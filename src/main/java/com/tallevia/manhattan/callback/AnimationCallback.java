/*
 * Handles the reply to a request for a home column's header info. It parses the JSON into a
 * BaseResponse wrapping one InformationssBean. On code 200 it hides the fragment's loading view
 * and passes the bean to the fragment, chosen by runtime type. Each branch stores the bean in the
 * fragment's headInfo field before calling showHead. Other codes, errors, cancellation and finish
 * do nothing, so hideLoading is not called in those cases.
 */
package com.tallevia.manhattan.callback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallevia.manhattan.bean.response.BaseResponse;
import com.tallevia.manhattan.bean.response.HomeResponse;
import com.tallevia.manhattan.fragment.AnimationFragment;
import com.tallevia.manhattan.fragment.home.CareFragment;
import com.tallevia.manhattan.fragment.home.HeyTechnologyFragment;
import com.tallevia.manhattan.fragment.home.WhiteUpFragment;
import com.tallevia.manhattan.tools.LogUtils;

import org.xutils.common.Callback;

/**
 *
 * Description:首页栏目头部信息回调
 *
 */
public class AnimationCallback implements Callback.CommonCallback<String> {

    /**
     * The fragment that receives the header. It is set once in the constructor and cast to its
     * concrete type in onSuccess.
     */
    private AnimationFragment animationFragment;

    public AnimationCallback(AnimationFragment animationFragment) {
        this.animationFragment = animationFragment;
    }

    @Override
    public void onSuccess(String result) {
        LogUtils.logInfo("result:" + result);
        Gson gson = new Gson();
        BaseResponse<HomeResponse.InformationssBean> response = gson.fromJson(result, new TypeToken<BaseResponse<HomeResponse.InformationssBean>>() {
        }.getType());
        // Only code 200 is acted on; any other code leaves the fragment untouched and shows no
        // message.
        if (response.getCode() == 200) {
            animationFragment.hideLoading();

            HomeResponse.InformationssBean info = response.getData();
            if (animationFragment instanceof CareFragment) {
                CareFragment careFragment = (CareFragment) animationFragment;
                careFragment.headInfo = info;
                careFragment.showHead(info);
            } else if (animationFragment instanceof HeyTechnologyFragment) {
                HeyTechnologyFragment heyTechnologyFragment = (HeyTechnologyFragment) animationFragment;
                heyTechnologyFragment.headInfo = info;
                heyTechnologyFragment.showHead(info);
            } else {
                WhiteUpFragment whiteUpFragment = (WhiteUpFragment) animationFragment;
                whiteUpFragment.headInfo = info;
                whiteUpFragment.showHead(info);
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
