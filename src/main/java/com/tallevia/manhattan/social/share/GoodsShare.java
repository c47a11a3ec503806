/*
 * Shares the goods item shown by a GoodsItem2Activity to one of four social platforms through the
 * Umeng ShareAction, then sends a share statistics request. The constructor captures the item
 * once, and each public share method funnels into shareTo. shareListener shows the outcome of each
 * share as a toast.
 */
package com.tallevia.manhattan.social.share;

import android.content.Context;
import android.widget.Toast;

import com.tallevia.manhattan.R;
import com.tallevia.manhattan.activity.GoodsItem2Activity;
import com.tallevia.manhattan.bean.request.StatisticsRequest;
import com.tallevia.manhattan.bean.response.GoodsItemResponse;
import com.tallevia.manhattan.bean.response.status.StatisticsEnum;
import com.tallevia.manhattan.helper.RequestManager;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class GoodsShare {

    private Context context;
    private GoodsItem2Activity activity;
    private GoodsItemResponse goods;

    /**
     * The context must be a GoodsItem2Activity because it is cast directly, and goodsItem is
     * captured here, so later replacing the activity's item is not seen by this instance.
     */
    public GoodsShare(Context context) {
        this.context = context;
        this.activity = (GoodsItem2Activity) context;
        goods = activity.goodsItem;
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
     * The link path is built from the SKU id, e.g. SKU 1024 gives a path ending in item/1024.html;
     * the statistics request is sent right after share() is called, whichever listener callback
     * later fires.
     */
    private void shareTo(SHARE_MEDIA platform) {
        new ShareAction(activity)
                .setPlatform(platform)
                .withTitle("哇哦！我在" + activity.getResources().getString(R.string.app_name) + "上看到一款装逼星人必备神器，快来看看吧!")
                .withText(goods.getTitle())
                .withTargetUrl("http://m.shop.example/item/" + goods.getSkuId() + ".html")
                .withMedia(new UMImage(activity, goods.getImag()))
                .setCallback(shareListener)
                .share();
        //分享数据统计
        StatisticsRequest request = new StatisticsRequest();
        request.setId(goods.getSkuId());
        request.setType(StatisticsRequest.TYPE_GOODS);
        request.setCounttype(StatisticsEnum.SHARE.getType());
        RequestManager.getInstance().sendStatistics(activity, request);
    }

    /**
     * Toasts success, failure or cancellation; the platform argument is not used.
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
            Toast.makeText(context, "分享取消", Toast.LENGTH_SHORT).show();
        }
    };
}
