/*
 * Shows the user's profile, order counters, followed counts and the entries to the user's screens.
 * refreshUserInfo runs whenever the fragment is resumed while visible or shown again. When logged
 * in it asks RequestManager for the user info and the coupons; when logged out it resets the views
 * itself. Taps go through openWithLogin for the user's own screens, which send a logged-out user
 * to login, while the order, feedback and setting entries open without that check.
 */
package com.tallevia.manhattan.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.activity.AddressManageActivity;
import com.tallevia.manhattan.activity.CouponActivity;
import com.tallevia.manhattan.activity.FeedBackActivity;
import com.tallevia.manhattan.activity.FollowGoodsActivity;
import com.tallevia.manhattan.activity.FollowThemeActivity;
import com.tallevia.manhattan.activity.LoginActivity;
import com.tallevia.manhattan.activity.SettingActivity;
import com.tallevia.manhattan.activity.UserInfoActivity;
import com.tallevia.manhattan.common.MissBearApplication;
import com.tallevia.manhattan.helper.OrderHelper;
import com.tallevia.manhattan.helper.RequestManager;

/**
 * 我的. Profile header, order counters, followed counts and the entries to the user's screens.
 * UserInfoCallback fills the views; CouponListCallback and CheckUpdateCallback show the dots.
 */
public class MeFragment extends BaseFragment implements View.OnClickListener {

    private static MeFragment instance;

    public SimpleDraweeView avatarImage;
    public TextView nickNameText;
    public TextView waitPayCountText;
    public TextView waitReceiveCountText;
    public TextView waitRateCountText;
    public TextView hotAttentionText;
    public TextView informationsAttentionText;
    /**
     * 新优惠券提示点
     */
    public View couponPoint;
    /**
     * 新版本提示点
     */
    public View redDot;

    /**
     * Each id here must exist in fragment_me, because onCreateView calls setOnClickListener on the
     * lookup result without a null check.
     */
    private static final int[] CLICK_IDS = {R.id.ll_user_info, R.id.ll_follow_goods, R.id.ll_follow_theme,
            R.id.ll_all_order, R.id.ll_wait_pay, R.id.ll_wait_receive, R.id.ll_wait_rate, R.id.ll_coupon,
            R.id.ll_address, R.id.ll_feedback, R.id.ll_setting};

    public static MeFragment getInstance() {
        if (instance == null) {
            instance = new MeFragment();
        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_me, null);
        avatarImage = (SimpleDraweeView) contentView.findViewById(R.id.sdv_avatar);
        nickNameText = (TextView) contentView.findViewById(R.id.tv_nickname);
        waitPayCountText = (TextView) contentView.findViewById(R.id.tv_wait_pay_count);
        waitReceiveCountText = (TextView) contentView.findViewById(R.id.tv_wait_receive_count);
        waitRateCountText = (TextView) contentView.findViewById(R.id.tv_wait_rate_count);
        hotAttentionText = (TextView) contentView.findViewById(R.id.tv_hot_attention);
        informationsAttentionText = (TextView) contentView.findViewById(R.id.tv_informations_attention);
        couponPoint = contentView.findViewById(R.id.v_coupon_point);
        redDot = contentView.findViewById(R.id.v_red_dot);
        for (int id : CLICK_IDS) {
            contentView.findViewById(id).setOnClickListener(this);
        }
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from login, the profile or an order screen. A hidden tab waits until it is shown.
        if (!isHidden()) {
            refreshUserInfo();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshUserInfo();
        }
    }

    private boolean isLogin() {
        // The login state is read from the application on every call, so a login finished
        // elsewhere shows on the next refresh.
        return ((MissBearApplication) activity.getApplication()).isLoggedIn();
    }

    /**
     * Logged in: asks for the profile and counters and for the coupons (for the coupon dot).
     * Logged out: shows the login prompt with no counters.
     */
    public void refreshUserInfo() {
        // The method is public and runs from lifecycle callbacks, so it may be called before
        // onCreateView has set the views; it then does nothing.
        if (contentView == null) {
            return;
        }
        if (isLogin()) {
            RequestManager.getInstance().getUserInfo(this);
            RequestManager.getInstance().getCouponList(activity);
        } else {
            nickNameText.setText("登录/注册");
            // The cast to Uri picks the setImageURI(Uri) overload, since the String overload would
            // also accept null.
            avatarImage.setImageURI((Uri) null);
            // Logged out, the counters are hidden, the followed counts read 0 and the coupon dot
            // is removed. redDot is left as it is.
            waitPayCountText.setVisibility(View.INVISIBLE);
            waitReceiveCountText.setVisibility(View.INVISIBLE);
            waitRateCountText.setVisibility(View.INVISIBLE);
            hotAttentionText.setText("0");
            informationsAttentionText.setText("0");
            couponPoint.setVisibility(View.GONE);
        }
    }

    /**
     * Opens a screen of the user's own data, or the login screen when logged out.
     */
    private void openWithLogin(Class<?> cls) {
        if (isLogin()) {
            openActivity(cls);
        } else {
            activity.showToast("您还没有登录,请先登录");
            openActivity(LoginActivity.class);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_user_info:
                openWithLogin(UserInfoActivity.class);
                break;
            case R.id.ll_follow_goods:
                openWithLogin(FollowGoodsActivity.class);
                break;
            case R.id.ll_follow_theme:
                openWithLogin(FollowThemeActivity.class);
                break;
            // Order types as in OrderHelper: 0 all, 1 awaiting payment, 2 awaiting receipt, 3 finished.
            case R.id.ll_all_order:
                // Order entries go straight to OrderHelper with no login check here.
                OrderHelper.openOrderList(activity, 0);
                break;
            case R.id.ll_wait_pay:
                OrderHelper.openOrderList(activity, 1);
                break;
            case R.id.ll_wait_receive:
                OrderHelper.openOrderList(activity, 2);
                break;
            case R.id.ll_wait_rate:
                OrderHelper.openOrderList(activity, 3);
                break;
            case R.id.ll_coupon:
                // The coupon dot is hidden on the tap itself, even when the user is logged out and
                // is sent to login instead.
                couponPoint.setVisibility(View.GONE);
                openWithLogin(CouponActivity.class);
                break;
            case R.id.ll_address:
                openWithLogin(AddressManageActivity.class);
                break;
            case R.id.ll_feedback:
                openActivity(FeedBackActivity.class);
                break;
            case R.id.ll_setting:
                // The update dot is cleared on entering settings; nothing in this fragment shows
                // it again.
                redDot.setVisibility(View.GONE);
                openActivity(SettingActivity.class);
                break;
            default:
                break;
        }
    }
}
