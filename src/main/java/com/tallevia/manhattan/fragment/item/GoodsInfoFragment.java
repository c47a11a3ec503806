/*
 * Shows one product's page: an auto-turning image banner, title and price texts, promotion and
 * comment lists, a paged recommendation banner, and a lower pane reached by sliding up that
 * switches between a web description and a configuration fragment. onCreateView finds the views,
 * routes every click source to this fragment, then requests the product for the skuId argument.
 * The view fields and goodsInfo are public, and setupFragments and most click handlers read
 * goodsInfo, so they only work once it has been set. Clicks are dispatched by view id in onClick,
 * and slide state changes toggle the host activity's title, tab strip and pager swiping.
 */
package com.tallevia.manhattan.fragment.item;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.gxz.PagerSlidingTabStrip;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.adapter.GoodsImagePagerAdapter;
import com.tallevia.manhattan.adapter.PreferentialActivityAdapter;
import com.tallevia.manhattan.adapter.RateAdapter;
import com.tallevia.manhattan.adapter.RecommendGoodsHolder;
import com.tallevia.manhattan.activity.GoodsItem2Activity;
import com.tallevia.manhattan.activity.LargeImageActivity;
import com.tallevia.manhattan.bean.request.GoodsItemRequest;
import com.tallevia.manhattan.bean.response.GoodsItemResponse;
import com.tallevia.manhattan.helper.GoodsHelper;
import com.tallevia.manhattan.helper.RequestManager;
import com.tallevia.manhattan.fragment.AnimationFragment;
import com.tallevia.manhattan.fragment.dialog.EnsureDialogFragment;
import com.tallevia.manhattan.fragment.dialog.PreferentialAllDialogFragment;
import com.tallevia.manhattan.tools.GoodsDialogs;
import com.tallevia.manhattan.tools.LogUtils;
import com.tallevia.manhattan.view.widget.SlideDetailsLayout;

import java.util.ArrayList;
import java.util.List;

public class GoodsInfoFragment extends AnimationFragment
		implements View.OnClickListener, AdapterView.OnItemClickListener, OnItemClickListener, SlideDetailsLayout.SlideDetailsListener {

	private SlideDetailsLayout slideLayout;
	public ConvenientBanner imageBanner;
	public ConvenientBanner recommendBanner;
	private ScrollView scrollView;
	private FloatingActionButton upSlideButton;
	private PagerSlidingTabStrip tabStrip;
	public FrameLayout emptyGoodsLayout;
	public FrameLayout contentLayout;
	private ImageView ensureImage;

	public LinearLayout currentGoodsLayout;
	public LinearLayout activityLayout;
	public LinearLayout commentLayout;
	public LinearLayout recommendLayout;
	public LinearLayout pullUpLayout;

	private LinearLayout goodsDetailLayout;
	private LinearLayout goodsConfigLayout;

	private TextView goodsDetailTab;
	private TextView goodsConfigTab;

	public TextView titleText;
	public TextView newPriceText;
	public TextView oldPriceText;
	public TextView currentGoodsText;
	public TextView commentCountText;
	public TextView goodCommentText;

	private View tabCursor;
	/**
	 * X offset in pixels where the tab cursor's last animation ended; the next animation starts
	 * from here so the cursor moves from where it is drawn.
	 */
	private float cursorOffset;
	/**
	 * 0 for the detail (web) tab, 1 for the config tab; also the index into tabTextViews.
	 */
	private int tabIndex;

	public ListView activityList;
	public ListView commentList;
	public Dialog dialog;
	public boolean loading;

	public PreferentialActivityAdapter activityAdapter;
	public RateAdapter commentAdapter;

	private List<Fragment> fragments;
	public GoodsConfigFragment configFragment;
	public GoodsInfoWebFragment webFragment;
	/**
	 * Child fragment now shown in fl_content; switchFragment compares against it to skip a switch
	 * to the same fragment, so it must be updated after every switch.
	 */
	private Fragment currentFragment;
	private List<TextView> tabTextViews;

	private String skuId;
	public int purchaseCount = 1;

	/**
	 * Set by casting the attaching context, so this fragment can only live in a
	 * GoodsItem2Activity; any other host throws ClassCastException in onAttach.
	 */
	public GoodsItem2Activity activity;
	private RequestManager requestManager;
	private FragmentTransaction transaction;
	private FragmentManager fragmentManager;
	public GoodsItemResponse goodsInfo;

	/**
	 * The skuId travels in the arguments bundle, so it survives recreation of the fragment;
	 * loadGoodsInfo reads it back under the same "skuId" key.
	 */
	public static GoodsInfoFragment newInstance(String skuId) {
		GoodsInfoFragment fragment = new GoodsInfoFragment();
		Bundle bundle = new Bundle();
		bundle.putString("skuId", skuId);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		activity = (GoodsItem2Activity) context;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Auto-advances every 4000 ms while visible and is stopped again in onPause; imageBanner
		// is already set because onCreateView runs before onResume.
		imageBanner.startTurning(4000);
	}

	@Override
	public void onPause() {
		super.onPause();
		imageBanner.stopTurning();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// With a null parent, the layout_ attributes on the layout's root element are not applied.
		contentView = inflater.inflate(R.layout.fragment_goods_info, null);
		// Order matters: initViews fills the fields that bindListeners uses, and loadGoodsInfo
		// needs the tab TextViews that initViews found.
		initViews();
		bindListeners();
		loadGoodsInfo();
		return contentView;
	}

	private void bindListeners() {
		upSlideButton.setOnClickListener(this);
		ensureImage.setOnClickListener(this);
		currentGoodsLayout.setOnClickListener(this);
		activityLayout.setOnClickListener(this);
		commentLayout.setOnClickListener(this);
		pullUpLayout.setOnClickListener(this);
		goodsDetailLayout.setOnClickListener(this);
		goodsConfigLayout.setOnClickListener(this);

		activityList.setOnItemClickListener(this);
		commentList.setOnItemClickListener(this);
		// Slide open or close events arrive in onStatusChanged.
		slideLayout.setOnSlideDetailsListener(this);

		// Banner taps arrive in onItemClick(int), which opens the large image viewer.
		imageBanner.setOnItemClickListener(this);
	}

	private void initViews() {
		tabStrip = (PagerSlidingTabStrip) contentView.findViewById(R.id.psts_tabs);
		upSlideButton = (FloatingActionButton) contentView.findViewById(R.id.fab_up_slide);
		slideLayout = (SlideDetailsLayout) contentView.findViewById(R.id.sv_switch);
		scrollView = (ScrollView) contentView.findViewById(R.id.sv_goods_info);
		tabCursor = contentView.findViewById(R.id.v_tab_cursor);
		imageBanner = (ConvenientBanner) contentView.findViewById(R.id.vp_item_goods_img);
		recommendBanner = (ConvenientBanner) contentView.findViewById(R.id.vp_recommend);
		ensureImage = (ImageView) contentView.findViewById(R.id.iv_ensure);
		activityList = (ListView) contentView.findViewById(R.id.lv_activity);
		commentList = (ListView) contentView.findViewById(R.id.lv_comment);
		emptyGoodsLayout = (FrameLayout) contentView.findViewById(R.id.fl_empty_goods);
		contentLayout = (FrameLayout) contentView.findViewById(R.id.fl_content);
		currentGoodsLayout = (LinearLayout) contentView.findViewById(R.id.ll_current_goods);
		activityLayout = (LinearLayout) contentView.findViewById(R.id.ll_activity);
		commentLayout = (LinearLayout) contentView.findViewById(R.id.ll_comment);
		recommendLayout = (LinearLayout) contentView.findViewById(R.id.ll_recommend);
		pullUpLayout = (LinearLayout) contentView.findViewById(R.id.ll_pull_up);
		goodsDetailLayout = (LinearLayout) contentView.findViewById(R.id.ll_goods_detail);
		goodsConfigLayout = (LinearLayout) contentView.findViewById(R.id.ll_goods_config);
		goodsDetailTab = (TextView) contentView.findViewById(R.id.tv_goods_detail);
		goodsConfigTab = (TextView) contentView.findViewById(R.id.tv_goods_config);
		titleText = (TextView) contentView.findViewById(R.id.tv_goods_title);
		newPriceText = (TextView) contentView.findViewById(R.id.tv_new_price);
		oldPriceText = (TextView) contentView.findViewById(R.id.tv_old_price);
		currentGoodsText = (TextView) contentView.findViewById(R.id.tv_current_goods);
		commentCountText = (TextView) contentView.findViewById(R.id.tv_comment_count);
		goodCommentText = (TextView) contentView.findViewById(R.id.tv_good_comment);
		// The ListView shows this view instead of rows whenever its adapter has zero items.
		commentList.setEmptyView(contentView.findViewById(R.id.ll_empty_comment));
		// setFlags replaces the paint's whole flag set with the strike-through flag.
		oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		// Neither list inside the scrolling page takes focus.
		activityList.setFocusable(false);
		commentList.setFocusable(false);
		// Stays hidden until the lower pane opens; onStatusChanged shows and hides it.
		upSlideButton.hide();
		// First image marks the other pages, second marks the selected page.
		imageBanner.setPageIndicator(new int[]{R.mipmap.index_white, R.mipmap.index_red});
		imageBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
		recommendBanner.setPageIndicator(new int[]{R.drawable.shape_item_index_white, R.drawable.shape_item_index_red});
		recommendBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
	}

	private void loadGoodsInfo() {
		fragments = new ArrayList<>();
		tabTextViews = new ArrayList<>();
		// Order must match tabIndex: position 0 is the detail tab, position 1 the config tab, as
		// set in onClick.
		tabTextViews.add(goodsDetailTab);
		tabTextViews.add(goodsConfigTab);
		// getArguments is only non-null if the fragment was built through newInstance or given
		// arguments some other way.
		skuId = getArguments().getString("skuId");
		LogUtils.logInfo("skuId:" + skuId);
		loading = false;
		requestManager = RequestManager.getInstance();
		// goodsInfo is still null at this point; every later reader of it relies on it having been
		// set after this request.
		requestManager.getGoodsItem(this, new GoodsItemRequest(skuId));
	}

	public void setupFragments() {
		configFragment = new GoodsConfigFragment();
		// The config fragment is keyed by the SKU id, while the web fragment below is keyed by the
		// goods id.
		configFragment.setArguments(buildArgs("skuId", goodsInfo.getSkuId()));
		webFragment = new GoodsInfoWebFragment();
		webFragment.setArguments(buildArgs("goodsId", goodsInfo.getGoodsId()));
		fragments.add(configFragment);
		fragments.add(webFragment);
		// Only the web fragment is placed now, matching the default tabIndex 0; configFragment is
		// first added by switchFragment when its tab is tapped.
		currentFragment = webFragment;
		fragmentManager = getChildFragmentManager();
		// Commits even after state has been saved, where a plain commit would throw
		// IllegalStateException; such a change may then be lost on restore.
		fragmentManager.beginTransaction().replace(R.id.fl_content, currentFragment).commitAllowingStateLoss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.fab_up_slide:
				// Scrolls the upper page back to its top, then closes the lower pane.
				scrollView.smoothScrollTo(0, 0);
				slideLayout.smoothClose(true);
				break;
			case R.id.ll_current_goods:
				// No dialog is shown while the host activity is finishing.
				if (!activity.isFinishing()) {
					dialog = GoodsDialogs.showConfigDialog(this, goodsInfo);
				}
				break;
			case R.id.ll_activity:
				// The row opens the same full preferential dialog as its list items.
				if (!activity.isFinishing()) {
					PreferentialAllDialogFragment.newInstance(goodsInfo).show(getFragmentManager(), "PreferentialAllDialogFragment");
				}
				break;
			case R.id.iv_ensure:
				new EnsureDialogFragment().show(getFragmentManager(), EnsureDialogFragment.class.getSimpleName());
				break;
			case R.id.ll_pull_up:
				slideLayout.smoothOpen(true);
				break;
			case R.id.ll_comment:
				// Same target as tapping a comment list item: page index 2 of the host pager, with
				// smooth scrolling.
				activity.viewPager.setCurrentItem(2, true);
				break;
			case R.id.ll_goods_detail:
				tabIndex = 0;
				moveTabCursor();
				// switchFragment runs before currentFragment is reassigned because it compares
				// against the old value.
				switchFragment(currentFragment, webFragment);
				currentFragment = webFragment;
				break;
			case R.id.ll_goods_config:
				tabIndex = 1;
				moveTabCursor();
				switchFragment(currentFragment, configFragment);
				currentFragment = configFragment;
				break;
		}
	}

	@Override
	public void onItemClick(int position) {
		Intent intent = new Intent(activity, LargeImageActivity.class);
		// The viewer receives the tapped position plus the full list of image md5 strings, so it
		// opens on the tapped image.
		intent.putExtra("currentIndex", position);
		intent.putStringArrayListExtra("imageList", GoodsHelper.getImageMd5s(goodsInfo.getGoodsImagesDos()));
		startActivity(intent);
	}

	public void showGoodsImages(List<GoodsItemResponse.GoodsImagesDosBean> goodsImagesDos) {
		// The banner's page data is one md5 string per image, while each holder receives the whole
		// bean list from goodsInfo, so both must describe the same images.
		List<String> imageList = new ArrayList();
		for (GoodsItemResponse.GoodsImagesDosBean image : goodsImagesDos) {
			imageList.add(image.getImageMd5());
		}
		imageBanner.setPages(new CBViewHolderCreator() {
			@Override
			public Object createHolder() {
				return new GoodsImagePagerAdapter(goodsInfo.getGoodsImagesDos());
			}
		}, imageList);
	}

	public void showRecommendGoods(List<GoodsItemResponse.RecommendGoodsBean> recommendedList) {
		List<List<GoodsItemResponse.RecommendGoodsBean>> pairs = GoodsHelper.pairRecommendGoods(recommendedList);
		// Example: if pairRecommendGoods returns 1 page, manual paging and looping are both turned
		// off; with 2 or more pages (or 0) both stay on.
		recommendBanner.setManualPageable(pairs.size() != 1);
		recommendBanner.setCanLoop(pairs.size() != 1);
		recommendBanner.setPages(new CBViewHolderCreator() {
			@Override
			public Object createHolder() {
				return new RecommendGoodsHolder();
			}
		}, pairs);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Activity list taps are skipped while the host is finishing; comment list taps jump to
		// pager page 2 without that check.
		if (parent.getId() == activityList.getId() && !activity.isFinishing()) {
			PreferentialAllDialogFragment.newInstance(goodsInfo).show(getFragmentManager(), "PreferentialAllDialogFragment");
		} else if (parent.getId() == commentList.getId()) {
			activity.viewPager.setCurrentItem(2, true);
		}
	}

	@Override
	public void onStatusChanged(SlideDetailsLayout.Status status) {
		// OPEN shows the up button, stops host pager swiping and shows the host title in place of
		// its tab strip; every other status reverses all four.
		if (status == SlideDetailsLayout.Status.OPEN) {
			upSlideButton.show();
			activity.viewPager.setNoScroll(true);
			activity.titleText.setVisibility(View.VISIBLE);
			activity.tabStrip.setVisibility(View.GONE);
		} else {
			upSlideButton.hide();
			activity.viewPager.setNoScroll(false);
			activity.titleText.setVisibility(View.GONE);
			activity.tabStrip.setVisibility(View.VISIBLE);
		}
	}

	private void moveTabCursor() {
		// Example: with a 180 px cursor at offset 0, tapping config (tabIndex 1) animates from 0
		// to 180; tapping detail afterwards animates from 180 back to 0.
		TranslateAnimation anim = new TranslateAnimation(cursorOffset, tabIndex * tabCursor.getWidth(), 0, 0);
		anim.setFillAfter(true);// 动画终止时停留在最后一帧，不然会回到没有执行前的状态
		anim.setDuration(50);// 动画持续时间，单位为毫秒
		// Saved as the start of the next move; setFillAfter keeps the cursor drawn at this end
		// point.
		cursorOffset = tabIndex * tabCursor.getWidth();
		tabCursor.startAnimation(anim);
		for (int i = 0; i < tabTextViews.size(); i++) {
			// The selected tab text turns red and every other tab text black.
			tabTextViews.get(i).setTextColor(i == tabIndex ? getResources().getColor(R.color.text_red) : getResources().getColor(R.color.text_black));
		}
	}

	private Bundle buildArgs(String key, String value) {
		Bundle args = new Bundle();
		args.putString(key, value);
		return args;
	}

	private void switchFragment(Fragment from, Fragment to) {
		// Hiding rather than removing keeps each child's view and state; the first switch to a
		// fragment adds it, later switches only show it again.
		if (currentFragment != to) {
			transaction = fragmentManager.beginTransaction();
			if (!to.isAdded()) {
				transaction.hide(from).add(R.id.fl_content, to).commitAllowingStateLoss();
			} else {
				transaction.hide(from).show(to).commitAllowingStateLoss();
			}
		}
	}

}
