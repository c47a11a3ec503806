/*
 * Shares a theme information item to one of four social platforms through the Umeng ShareAction,
 * then sends a theme share statistics request. shareTo takes the item from the hosting activity at
 * call time: the selected entry of FollowThemeActivity or the info of ThemeDetailActivity. It then
 * builds a platform-specific title and text from the app name, a fixed promotional phrase and the
 * item title.
 */
package com.tallevia.manhattan.social.share;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.tallevia.manhattan.R;
import com.tallevia.manhattan.activity.BaseActivity;
import com.tallevia.manhattan.activity.FollowThemeActivity;
import com.tallevia.manhattan.activity.ThemeDetailActivity;
import com.tallevia.manhattan.bean.request.StatisticsRequest;
import com.tallevia.manhattan.bean.response.HomeResponse;
import com.tallevia.manhattan.bean.response.status.StatisticsEnum;
import com.tallevia.manhattan.helper.RequestManager;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ThemeShare {

    private Context context;
    private BaseActivity activity;

    /**
     * Refreshed on each shareTo call from the hosting activity; if the activity is neither of the
     * two checked types, the value from the previous call remains.
     */
    private HomeResponse.InformationssBean info;

    /**
     * Any BaseActivity passes the cast, but only the two subclasses checked in shareTo supply an
     * item.
     */
    public ThemeShare(Context context) {
        this.context = context;
        activity = (BaseActivity) context;
    }

    public void shareQzone() {
        shareTo(SHARE_MEDIA.QZONE);
    }

    public void shareWeixin() {
        shareTo(SHARE_MEDIA.WEIXIN);
    }

    public void shareWeixinCircle() {
        shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    public void shareSina() {
        shareTo(SHARE_MEDIA.SINA);
    }

    /**
     * Reading the item here rather than in the constructor picks up the entry selected at the
     * moment of sharing.
     */
    private void shareTo(SHARE_MEDIA platform) {

        if(activity instanceof FollowThemeActivity){
            info = ((FollowThemeActivity) activity).selectedInformation;
        }else
        if(activity instanceof ThemeDetailActivity){
            info = ((ThemeDetailActivity) activity).info;
        }

        ShareAction shareAction = new ShareAction(activity);
        shareAction.setPlatform(platform);
        // A null or empty title becomes an empty string so the concatenations below never append
        // the text "null", e.g. a null title on SINA yields just the app name plus the phrase.
        if(TextUtils.isEmpty(info.getInfoTitle())){
            info.setInfoTitle("");
        }
        // WEIXIN_CIRCLE gets the phrase plus title as both title and text, SINA gets it as text
        // only, and QZONE and WEIXIN use the bare item title as text and the app name plus phrase
        // as title.
        switch (platform){
            case WEIXIN_CIRCLE:
                shareAction.withTitle(activity.getResources().getString(R.string.app_name)+"出新活动了，好像不错哦~"+info.getInfoTitle());
                shareAction.withText(activity.getResources().getString(R.string.app_name)+"出新活动了，好像不错哦~"+info.getInfoTitle());
                break;
            case SINA:
                shareAction.withText(activity.getResources().getString(R.string.app_name)+"出新活动了，好像不错哦~"+info.getInfoTitle());
                break;
            default:
                shareAction.withText(info.getInfoTitle());
                shareAction.withTitle(activity.getResources().getString(R.string.app_name)+"出新活动了，好像不错哦~");
                break;
        }
        // The info id goes into the link's query string, and the same id, turned into a String,
        // identifies the item in the statistics request.
        shareAction.withTargetUrl("http://m.shop.example/informations/getInformationsInfo.html?infoId="+info.getInfoId()+"&fromApp=true&isShare=true");
        shareAction.withMedia(new UMImage(context,info.getInfoSmallImages()));
        shareAction.setCallback(shareListener).share();


        //分享数据统计
        StatisticsRequest request = new StatisticsRequest();
        // Sent right after share() is called, so it does not depend on which listener callback
        // later fires.
        request.setId(String.valueOf(info.getInfoId()));
        request.setType(StatisticsRequest.TYPE_THEME);
        request.setCounttype(StatisticsEnum.SHARE.getType());
        RequestManager.getInstance().sendStatistics(activity, request);
    }

    /**
     * Only success and failure produce a toast; the platform argument is not used.
     */
    UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };
}
