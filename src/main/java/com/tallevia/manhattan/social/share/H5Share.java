/*
 * Shares the web page described by a ShareBean from a FindH5Activity to one of four social
 * platforms through the Umeng ShareAction, taking title, text, link and image all from the bean.
 * No statistics request is sent, and a cancelled share shows nothing.
 */
package com.tallevia.manhattan.social.share;

import android.content.Context;
import android.widget.Toast;

import com.tallevia.manhattan.activity.FindH5Activity;
import com.tallevia.manhattan.bean.share.ShareBean;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class H5Share {

    private Context context;
    private FindH5Activity activity;
    private ShareBean shareBean;

    /**
     * The context must be a FindH5Activity because of the direct cast.
     */
    public H5Share(Context context, ShareBean shareBean) {
        this.context = context;
        activity = (FindH5Activity) context;
        this.shareBean = shareBean;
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
     * The share marker is appended with an ampersand, so the bean's target URL is expected to
     * already hold a query string, e.g. a link ending in ?id=7 becomes ?id=7&isShare=true.
     */
    private void shareTo(SHARE_MEDIA platform) {
        new ShareAction(activity)
                .setPlatform(platform)
                .withTitle(shareBean.getTitle())
                .withText(shareBean.getContent())
                .withTargetUrl(shareBean.getTargetUrl()+"&isShare=true")
                .withMedia(new UMImage(activity, shareBean.getImageUrl()))
                .setCallback(shareListener)
                .share();

    }

    /**
     * Only success and failure produce a toast.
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

        // Left empty, so cancelling a share shows no message.
        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };
}
