/*
 * Sends the app's HTTP calls. Each method takes a screen (activity, fragment or view) and usually
 * a prebuilt request. It adjusts that request where needed (timeouts, forced fields, Cookie
 * headers, multipart files), then hands it to xUtils' x.http() or to OkHttpUtils with a callback
 * bound to that screen. The callbacks, not these methods, handle the responses, so every method
 * returns void and results arrive later. Shared state is the singleton instance and the
 * process-wide DbCookieStore: login empties the store and the cart methods read it to build Cookie
 * headers. Callers get the manager through getInstance.
 */
package com.tallevia.manhattan.helper;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevia.manhattan.activity.AddAddressActivity;
import com.tallevia.manhattan.activity.AddressManageActivity;
import com.tallevia.manhattan.activity.BaseActivity;
import com.tallevia.manhattan.activity.BindMobileActivity;
import com.tallevia.manhattan.activity.CartActivity;
import com.tallevia.manhattan.activity.CouponActivity;
import com.tallevia.manhattan.activity.FeedBackActivity;
import com.tallevia.manhattan.activity.FollowGoodsActivity;
import com.tallevia.manhattan.activity.FollowThemeActivity;
import com.tallevia.manhattan.activity.FullReduceGoodsListActivity;
import com.tallevia.manhattan.activity.GoodsItem2Activity;
import com.tallevia.manhattan.activity.GoodsListActivity;
import com.tallevia.manhattan.activity.LogisticsInfoActivity;
import com.tallevia.manhattan.activity.OrderCommentActivity;
import com.tallevia.manhattan.activity.OrderConfirmActivity;
import com.tallevia.manhattan.activity.OrderListActivity;
import com.tallevia.manhattan.activity.RegisterActivity;
import com.tallevia.manhattan.activity.RoomActivity;
import com.tallevia.manhattan.activity.RoomListActivity;
import com.tallevia.manhattan.activity.SearchActivity;
import com.tallevia.manhattan.activity.SettingActivity;
import com.tallevia.manhattan.activity.SubjectListActivity;
import com.tallevia.manhattan.activity.ThemeDetailActivity;
import com.tallevia.manhattan.activity.ThemeRateActivity;
import com.tallevia.manhattan.activity.UserInfoActivity;
import com.tallevia.manhattan.bean.request.ActivationCouponRequest;
import com.tallevia.manhattan.bean.request.AddCartRequest;
import com.tallevia.manhattan.bean.request.AddressListRequest;
import com.tallevia.manhattan.bean.request.BlurSearchRequest;
import com.tallevia.manhattan.bean.request.CartInfoRequest;
import com.tallevia.manhattan.bean.request.CartRequest;
import com.tallevia.manhattan.bean.request.ChangeCartGoodsNumRequest;
import com.tallevia.manhattan.bean.request.CheckUpdateRequest;
import com.tallevia.manhattan.bean.request.CommentGoodsRequest;
import com.tallevia.manhattan.bean.request.ConfirmReceiptRequest;
import com.tallevia.manhattan.bean.request.CouponListRequest;
import com.tallevia.manhattan.bean.request.DeleteAddressRequest;
import com.tallevia.manhattan.bean.request.DeleteCartRequest;
import com.tallevia.manhattan.bean.request.FeedBackRequest;
import com.tallevia.manhattan.bean.request.FollowGoodsListRequest;
import com.tallevia.manhattan.bean.request.FollowThemeListRequest;
import com.tallevia.manhattan.bean.request.FullReduceGoodsListRequest;
import com.tallevia.manhattan.bean.request.GoodsAttentionRequest;
import com.tallevia.manhattan.bean.request.GoodsConfigRequest;
import com.tallevia.manhattan.bean.request.GoodsItemRequest;
import com.tallevia.manhattan.bean.request.GoodsRateRequest;
import com.tallevia.manhattan.bean.request.HomeRequest;
import com.tallevia.manhattan.bean.request.HotGoodsRequest;
import com.tallevia.manhattan.bean.request.HotSearchRequest;
import com.tallevia.manhattan.bean.request.LoginRequest;
import com.tallevia.manhattan.bean.request.LogisticsInfoRequest;
import com.tallevia.manhattan.bean.request.LogoutRequest;
import com.tallevia.manhattan.bean.request.LookGoodsStatusRequest;
import com.tallevia.manhattan.bean.request.ObjectListRequest;
import com.tallevia.manhattan.bean.request.OrderCloseRequest;
import com.tallevia.manhattan.bean.request.OrderConfirmPayRequest;
import com.tallevia.manhattan.bean.request.OrderConfirmRequest;
import com.tallevia.manhattan.bean.request.OrderDeleteRequest;
import com.tallevia.manhattan.bean.request.OrderDetailRequest;
import com.tallevia.manhattan.bean.request.OrderListRequest;
import com.tallevia.manhattan.bean.request.OrderStatusRequest;
import com.tallevia.manhattan.bean.request.RateThemeRequest;
import com.tallevia.manhattan.bean.request.RegisterRequest;
import com.tallevia.manhattan.bean.request.RoomDetailRequest;
import com.tallevia.manhattan.bean.request.RoomListRequest;
import com.tallevia.manhattan.bean.request.SaveAddressRequest;
import com.tallevia.manhattan.bean.request.SearchRequest;
import com.tallevia.manhattan.bean.request.SendBindMobileRequest;
import com.tallevia.manhattan.bean.request.SendSmsRequest;
import com.tallevia.manhattan.bean.request.StatisticsRequest;
import com.tallevia.manhattan.bean.request.StrategyDetailRequest;
import com.tallevia.manhattan.bean.request.SubjectListFromActivityRequest;
import com.tallevia.manhattan.bean.request.SubjectListRequest;
import com.tallevia.manhattan.bean.request.SubmitOrderRequest;
import com.tallevia.manhattan.bean.request.ThemeDetailRequest;
import com.tallevia.manhattan.bean.request.ThemeHeadRequest;
import com.tallevia.manhattan.bean.request.ThemeListBySignRequest;
import com.tallevia.manhattan.bean.request.ThemeListByTypeRequest;
import com.tallevia.manhattan.bean.request.ThemeRateListRequest;
import com.tallevia.manhattan.bean.request.ThemeRecommendRequest;
import com.tallevia.manhattan.bean.request.UnionLoginRequest;
import com.tallevia.manhattan.bean.request.UpdateNickNameRequest;
import com.tallevia.manhattan.bean.request.UpdateSexRequest;
import com.tallevia.manhattan.bean.request.UploadPhotoRequest;
import com.tallevia.manhattan.bean.request.UserDataRequest;
import com.tallevia.manhattan.bean.request.UserInfoRequest;
import com.tallevia.manhattan.bean.request.ValidateBindMobileRequest;
import com.tallevia.manhattan.bean.response.order.Trade;
import com.tallevia.manhattan.callback.AddCartCallback;
import com.tallevia.manhattan.callback.AddressListCallback;
import com.tallevia.manhattan.callback.AlipayCallback;
import com.tallevia.manhattan.callback.AnimationCallback;
import com.tallevia.manhattan.callback.AttentionCallback;
import com.tallevia.manhattan.callback.AttentionStatusCallback;
import com.tallevia.manhattan.callback.BindMobileCallback;
import com.tallevia.manhattan.callback.CartCallback;
import com.tallevia.manhattan.callback.CartClearCallback;
import com.tallevia.manhattan.callback.CartInfoCallback;
import com.tallevia.manhattan.callback.CheckUpdateCallback;
import com.tallevia.manhattan.callback.CommentCallback;
import com.tallevia.manhattan.callback.CouponActivationCallback;
import com.tallevia.manhattan.callback.CouponListCallback;
import com.tallevia.manhattan.callback.DeleteAddressCallback;
import com.tallevia.manhattan.callback.DeleteCartItemCallback;
import com.tallevia.manhattan.callback.DeleteOrderCallback;
import com.tallevia.manhattan.callback.FeedbackCallback;
import com.tallevia.manhattan.callback.FollowGoodsListCallback;
import com.tallevia.manhattan.callback.FollowThemeCallback;
import com.tallevia.manhattan.callback.FollowThemeListCallback;
import com.tallevia.manhattan.callback.FullReduceGoodsCallback;
import com.tallevia.manhattan.callback.GoodsAttentionCallback;
import com.tallevia.manhattan.callback.GoodsConfigCallback;
import com.tallevia.manhattan.callback.GoodsInfoCallback;
import com.tallevia.manhattan.callback.GoodsListCallback;
import com.tallevia.manhattan.callback.GoodsRateCallback;
import com.tallevia.manhattan.callback.HomeCallback;
import com.tallevia.manhattan.callback.HotGoodsCallback;
import com.tallevia.manhattan.callback.HotSearchCallback;
import com.tallevia.manhattan.callback.LoginCallback;
import com.tallevia.manhattan.callback.LogisticsInfoCallback;
import com.tallevia.manhattan.callback.LogoutCallback;
import com.tallevia.manhattan.callback.ObjectStrategyCallback;
import com.tallevia.manhattan.callback.OrderCallback;
import com.tallevia.manhattan.callback.OrderCommentCallback;
import com.tallevia.manhattan.callback.OrderConfirmCallback;
import com.tallevia.manhattan.callback.OrderDetailCallback;
import com.tallevia.manhattan.callback.OrderListCallback;
import com.tallevia.manhattan.callback.OrderReviewCallback;
import com.tallevia.manhattan.callback.PayConfirmCallback;
import com.tallevia.manhattan.callback.PayStatusCallback;
import com.tallevia.manhattan.callback.RegisterCallback;
import com.tallevia.manhattan.callback.RoomDetailCallback;
import com.tallevia.manhattan.callback.RoomListCallback;
import com.tallevia.manhattan.callback.SaveAddressCallback;
import com.tallevia.manhattan.callback.SearchGoodsCallback;
import com.tallevia.manhattan.callback.SearchKeywordCallback;
import com.tallevia.manhattan.callback.SendBindMobileCallback;
import com.tallevia.manhattan.callback.SendRegisterCodeCallback;
import com.tallevia.manhattan.callback.ShareStatCallback;
import com.tallevia.manhattan.callback.StrategyCallback;
import com.tallevia.manhattan.callback.StrategySpecialCallback;
import com.tallevia.manhattan.callback.SubjectListCallback;
import com.tallevia.manhattan.callback.SubmitOrderCallback;
import com.tallevia.manhattan.callback.ThemeHeadCallback;
import com.tallevia.manhattan.callback.ThemeListCallback;
import com.tallevia.manhattan.callback.HomeThemeListCallback;
import com.tallevia.manhattan.callback.ThemeRateCallback;
import com.tallevia.manhattan.callback.UpdateUserInfoCallback;
import com.tallevia.manhattan.callback.UserInfoCallback;
import com.tallevia.manhattan.common.MissBearApplication;
import com.tallevia.manhattan.fragment.AnimationFragment;
import com.tallevia.manhattan.fragment.HotFragment;
import com.tallevia.manhattan.fragment.MeFragment;
import com.tallevia.manhattan.fragment.StrategyFragment;
import com.tallevia.manhattan.fragment.home.FindFragment;
import com.tallevia.manhattan.fragment.item.GoodsCommentFragment;
import com.tallevia.manhattan.fragment.item.GoodsConfigFragment;
import com.tallevia.manhattan.fragment.item.GoodsInfoFragment;
import com.tallevia.manhattan.tools.LogUtils;
import com.tallevia.manhattan.tools.PrefsManager;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.net.HttpCookie;
import java.util.List;

import org.xutils.http.cookie.DbCookieStore;
import org.xutils.x;

/**
 * 网络请求帮助类.
 */
public class RequestManager {
	/**
	 * Created lazily by getInstance and then reused. Its monitor is the lock shared by the
	 * synchronized cart methods.
	 */
	private static RequestManager instance;

	/**
	 * Private, so instances come only from getInstance.
	 */
	private RequestManager() {
	}

	public static RequestManager getInstance() {
		// The first call creates the instance. Later calls return that same object, since nothing
		// resets the field.
		if (instance == null) {
			instance = new RequestManager();
		}
		return instance;
	}

	/**
	 * The request object is passed on unchanged. This method only chooses GET and binds the
	 * callback to the registration screen.
	 */
	public void sendSms(RegisterActivity activity, SendSmsRequest smsRequest) {
		x.http().get(smsRequest, new SendRegisterCodeCallback(activity));
	}

	public void register(RegisterActivity activity, RegisterRequest request) {
		// The connect timeout is in milliseconds, so 5 * 1000 is five seconds. Register,
		// getHotGoods and getSubjectList use five seconds; getHome uses eight.
		request.setConnectTimeout(5 * 1000);
		x.http().post(request, new RegisterCallback(activity));
	}

	public void login(BaseActivity activity, LoginRequest request) {
		// Every stored cookie is cleared first, so cookies from an earlier account are not carried
		// into this login. unionLogin skips this step.
		DbCookieStore.INSTANCE.removeAll();// 清除cookie
		// Passing null as the second argument separates a password login from unionLogin, which
		// hands its own request to the same LoginCallback.
		x.http().post(request, new LoginCallback(activity, null));
	}

	public void unionLogin(BaseActivity activity, UnionLoginRequest request) {
		x.http().post(request, new LoginCallback(activity, request));
	}

	public void getHotGoods(HotFragment fragment, HotGoodsRequest request) {
		request.setConnectTimeout(5 * 1000);
		x.http().get(request, new HotGoodsCallback(fragment));
	}

	public void getGoodsConfig(GoodsConfigFragment fragment, GoodsConfigRequest request) {
		x.http().post(request, new GoodsConfigCallback(fragment));
	}

	public void getAddressList(AddressManageActivity activity) {
		// The caller supplies no request; a fresh AddressListRequest is posted on each call.
		x.http().post(new AddressListRequest(), new AddressListCallback(activity));
	}

	public void deleteAddress(AddAddressActivity activity, DeleteAddressRequest deleteAddressRequest) {
		x.http().post(deleteAddressRequest, new DeleteAddressCallback(activity));
	}

	public void saveAddress(BaseActivity activity, SaveAddressRequest saveAddressRequest) {
		// Saving an address is sent as GET, while deleteAddress posts.
		x.http().get(saveAddressRequest, new SaveAddressCallback(activity));
	}

	public void logout(SettingActivity activity) {
		// Posts a fresh LogoutRequest. Stored cookies are not touched here; the next login clears
		// them.
		x.http().post(new LogoutRequest(), new LogoutCallback(activity));
	}

	/**
	 * 添加商品到购物车
	 */
	synchronized public void addToCart(BaseActivity activity, AddCartRequest addCartRequest) {
		x.http().post(addCartRequest, new AddCartCallback(activity));
	}

	/**
	 * 获取购物车商品信息
	 */
	synchronized public void getCart(CartActivity activity) {
		// Cookies are read from the shared DbCookieStore at call time, the same store that login
		// empties.
		List<HttpCookie> cookies = DbCookieStore.INSTANCE.getCookies();
		CartRequest cartRequest = new CartRequest("4");
		// The cookies are joined as "a=1; b=2", the Cookie header's own form. With no stored cookies
		// the header is an empty string.
		String cookie = TextUtils.join("; ", cookies);
		// The header is built by hand from that snapshot, so cookies stored after this point are
		// not included.
		cartRequest.setHeader("Cookie", cookie);
		x.http().get(cartRequest, new CartCallback(activity));
	}

	/**
	 * 更改购物车商品行
	 */
	synchronized public void changeCartGoodsNum(CartActivity activity, ChangeCartGoodsNumRequest changeCartGoodsNumRequest) {
		// A quantity change is answered by CartClearCallback, not CartCallback.
		x.http().get(changeCartGoodsNumRequest, new CartClearCallback(activity));
	}

	/**
	 * 将购物车商品行标为Deleted
	 */
	public void deleteCart(CartActivity activity, DeleteCartRequest deleteCartRequest) {
		// Any status the caller set is overwritten, so every deleteCart request carries T.
		deleteCartRequest.setStatus("T");
		x.http().get(deleteCartRequest, new DeleteCartItemCallback(activity));
	}

	public void confirmOrder(OrderConfirmActivity activity, OrderConfirmRequest orderConfirmRequest) {
		// Overwrites the caller's version, so every confirmation request asks for version 2.
		orderConfirmRequest.setVersion("2");
		x.http().get(orderConfirmRequest, new OrderConfirmCallback(activity));
	}

	public void getOrderList(OrderListActivity activity, OrderListRequest orderListRequest) {
		// TextUtils.equals is null-safe, so a request with no status filter just skips this step.
		// Only the exact value TRADE_FINISHED adds waitRate=Y; a longer string that contains it
		// does not.
		if (TextUtils.equals(orderListRequest.getStatusArray(), "TRADE_FINISHED")) {
			orderListRequest.addQueryStringParameter("waitRate", "Y");
		}
		x.http().get(orderListRequest, new OrderListCallback(activity));
	}

	public void getOrderDetail(BaseActivity activity, OrderDetailRequest request) {
		x.http().get(request, new OrderDetailCallback(activity));
	}

	public void getLogisticsInfo(LogisticsInfoActivity activity, LogisticsInfoRequest request) {
		x.http().get(request, new LogisticsInfoCallback(activity));
	}

	public void submitOrder(BaseActivity activity, Trade trade, SubmitOrderRequest submitOrderRequest) {
		// The Trade goes to the callback, not into the request, so the callback has the order at
		// hand when the server answers.
		x.http().get(submitOrderRequest, new SubmitOrderCallback(activity, trade));
	}

	public void submitOrderByUrl(BaseActivity activity, Trade trade, String url) {
		// Uses OkHttpUtils instead of x.http(). The POST goes to the caller's url as given, with
		// no parameters or headers added here, and AlipayCallback receives the answer together
		// with the same Trade.
		OkHttpUtils.post().url(url).build().execute(new AlipayCallback(activity, trade));
	}

	public void confirmOrderPay(OrderConfirmActivity activity, OrderConfirmPayRequest orderConfirmPayRequest) {
		x.http().post(orderConfirmPayRequest, new PayConfirmCallback(activity));
	}

	public void getThemeHead(AnimationFragment fragment, ThemeHeadRequest request) {
		x.http().get(request, new AnimationCallback(fragment));
	}

	public void getThemeDetail(ThemeDetailActivity activity, ThemeDetailRequest request) {
		x.http().get(request, new ThemeHeadCallback(activity));
	}

	/**
	 * Fragment and activity variants of the theme calls differ only in their callback.
	 * AnimationFragment gets AnimationCallback or HomeThemeListCallback; activities get
	 * ThemeHeadCallback or ThemeListCallback.
	 */
	public void getThemeListByType(AnimationFragment fragment, ThemeListByTypeRequest request) {
		x.http().get(request, new HomeThemeListCallback(fragment));
	}

	public void getThemeListByTypeActivity(BaseActivity activity, ThemeListByTypeRequest request) {
		x.http().get(request, new ThemeListCallback(activity));
	}

	public void getThemeListBySign(AnimationFragment fragment, ThemeListBySignRequest request) {
		x.http().get(request, new HomeThemeListCallback(fragment));
	}

	public void getThemeListBySignActivity(BaseActivity activity, ThemeListBySignRequest request) {
		x.http().get(request, new ThemeListCallback(activity));
	}

	public void getHome(FindFragment fragment, HomeRequest request) {
		// The home request alone gets an eight-second connect timeout (8 * 1000 ms).
		request.setConnectTimeout(8 * 1000);
		x.http().post(request, new HomeCallback(fragment));
	}

	public void getThemeRecommend(BaseActivity activity, ThemeRecommendRequest request) {
		// The null view is the only difference from getThemeRecommendWithView, which passes a row
		// instead.
		x.http().post(request, new FollowThemeCallback(activity, null));
	}

	public void getThemeRecommendWithView(BaseActivity activity, ThemeRecommendRequest request, View convertView) {
		x.http().post(request, new FollowThemeCallback(activity, convertView));
	}

	public void attendGoods(Activity activity, GoodsAttentionRequest request) {
		// Shares AttentionCallback with attendGoodsWithLayout; the two differ only in the
		// container argument, which is null here.
		x.http().post(request, new AttentionCallback(activity, null));
	}

	public void attendGoodsItem(GoodsItem2Activity activity, GoodsAttentionRequest request) {
		// GoodsItem2Activity gets its own GoodsAttentionCallback instead of AttentionCallback.
		x.http().post(request, new GoodsAttentionCallback(activity));
	}

	public void attendGoodsWithLayout(Activity activity, GoodsAttentionRequest request, LinearLayout container) {
		x.http().post(request, new AttentionCallback(activity, container));
	}

	public void getFollowGoods(FollowGoodsActivity activity, FollowGoodsListRequest request) {
		// The null layout is the only difference from getFollowGoodsWithLayout; getFollowTheme
		// pairs with getFollowThemeWithView the same way.
		x.http().get(request, new FollowGoodsListCallback(activity, null));
	}

	public void getFollowGoodsWithLayout(FollowGoodsActivity activity, FollowGoodsListRequest request, LinearLayout convertView) {
		x.http().get(request, new FollowGoodsListCallback(activity, convertView));
	}

	public void getFollowTheme(FollowThemeActivity activity, FollowThemeListRequest request) {
		x.http().get(request, new FollowThemeListCallback(activity, null));
	}

	public void getFollowThemeWithView(FollowThemeActivity activity, FollowThemeListRequest request, View convertView) {
		x.http().get(request, new FollowThemeListCallback(activity, convertView));
	}

	public void activateCoupon(CouponActivity activity, ActivationCouponRequest request) {
		x.http().post(request, new CouponActivationCallback(activity));
	}

	public void getCouponList(Activity activity) {
		// Accepts any Activity and always sends a fresh CouponListRequest.
		x.http().get(new CouponListRequest(), new CouponListCallback(activity));
	}

	public void sendFeedBack(FeedBackActivity activity, FeedBackRequest request) {
		x.http().get(request, new FeedbackCallback(activity));
	}

	public void getGoodsItem(GoodsInfoFragment fragment, GoodsItemRequest request) {
		x.http().get(request, new GoodsInfoCallback(fragment));
	}

	public void getGoodsRate(GoodsCommentFragment fragment, GoodsRateRequest request) {
		// Status is forced to 0 before sending, whatever the caller set.
		request.setStatus(0);
		x.http().get(request, new GoodsRateCallback(fragment));
	}

	public void getLookGoodsStatus(GoodsItem2Activity activity, LookGoodsStatusRequest request) {
		x.http().get(request, new AttentionStatusCallback(activity));
	}

	public void getUserInfo(MeFragment fragment) {
		// Null in place of a UnionLoginRequest is the only difference from getUserInfoWithLogin.
		x.http().get(new UserInfoRequest(), new UserInfoCallback(fragment, null));
	}

	public void getUserInfoWithLogin(MeFragment fragment, UnionLoginRequest request) {
		// The login request only goes to UserInfoCallback; the query itself is a new
		// UserInfoRequest, not the given request.
		x.http().get(new UserInfoRequest(), new UserInfoCallback(fragment, request));
	}

	public void getCartInfo(TextView cartCount) {
		List<HttpCookie> cookies = DbCookieStore.INSTANCE.getCookies();
		CartInfoRequest cartInfoRequest = new CartInfoRequest("2");
		// x.app() is cast to MissBearApplication, so the running Application must be of that type
		// or a ClassCastException follows.
		MissBearApplication app = (MissBearApplication) x.app();
		PrefsManager prefsManager = PrefsManager.getInstance(app);
		// track_id is added only when the user is logged in and a non-empty track id is
		// stored. Otherwise the header holds the stored cookies alone, built as in getCart.
		if (app.isLoggedIn() && !TextUtils.isEmpty(prefsManager.getTrackId())) {
			// Example: track id "t1" with stored cookies [a=1] gives the header "track_id=t1;
			// a=1".
			cartInfoRequest.setHeader("Cookie", "track_id=" + prefsManager.getTrackId() + "; " + TextUtils.join("; ", cookies));
			// The id is cleared as soon as the header is set, before any response arrives. It is
			// therefore sent with at most one cart-info request, even if that request fails.
			prefsManager.setTrackId("");
		} else {
			cartInfoRequest.setHeader("Cookie", TextUtils.join("; ", cookies));
		}
		// The count view goes straight to the callback, so this method needs no activity.
		x.http().get(cartInfoRequest, new CartInfoCallback(cartCount));
	}

	public void blurSearch(SearchActivity activity, String text) {
		// The typed text goes into a new BlurSearchRequest on every call. Nothing here limits how
		// often it is sent.
		x.http().get(new BlurSearchRequest(text), new SearchKeywordCallback(activity));
	}

	public void search(SearchActivity activity, SearchRequest searchRequest) {
		x.http().get(searchRequest, new SearchGoodsCallback(activity));
	}

	public void getHotSearch(SearchActivity activity) {
		x.http().get(new HotSearchRequest(), new HotSearchCallback(activity));
	}

	public void getThemeRateList(ThemeRateActivity activity, ThemeRateListRequest request) {
		x.http().get(request, new ThemeRateCallback(activity));
	}

	public void rateTheme(ThemeRateActivity activity, RateThemeRequest request) {
		x.http().get(request, new CommentCallback(activity));
	}

	public void commentGoods(OrderCommentActivity activity, CommentGoodsRequest request, List<String> paths) {
		// Multipart is switched on before files are added, so the files travel as parts of the
		// POST body.
		request.setMultipart(true);
		for (int i = 0; i < paths.size(); i++) {
			// Parts are named by index: two paths give file0 and file1. An empty list sends the
			// request with no files, and a null list throws NullPointerException.
			request.addBodyParameter("file" + i, new File(paths.get(i)));
		}
		x.http().post(request, new OrderCommentCallback(activity));
	}

	public void getGoodsList(GoodsListActivity activity, String listId) {
		// The same URL is built twice, once for the log and once for the GET. listId is appended
		// unescaped, so listId 12 requests list/12.json on the fixed host.
		LogUtils.logInfo("http://www.shop.example/list/" + listId + ".json");
		OkHttpUtils.get().url("http://www.shop.example/list/" + listId + ".json").build().execute(new GoodsListCallback(activity));
	}

	public void getStrategyDetail(BaseActivity activity, StrategyDetailRequest request) {
		x.http().get(request, new ObjectStrategyCallback(activity));
	}

	public void getSubjectList(StrategyFragment fragment) {
		SubjectListRequest request = new SubjectListRequest();
		// Among the strategy calls, only this one sets a timeout, five seconds.
		request.setConnectTimeout(5 * 1000);
		x.http().get(request, new StrategySpecialCallback(fragment));
	}

	public void getObjectList(StrategyFragment fragment) {
		// Unlike getSubjectList, no connect timeout is set, so the library default applies.
		x.http().get(new ObjectListRequest(), new StrategyCallback(fragment));
	}

	public void getRoomDetail(RoomActivity activity, RoomDetailRequest request) {
		x.http().get(request, new RoomDetailCallback(activity));
	}

	public void sendStatistics(BaseActivity activity, StatisticsRequest request) {
		x.http().get(request, new ShareStatCallback(activity));
	}

	public void checkUpdate(BaseActivity activity) {
		x.http().get(new CheckUpdateRequest(), new CheckUpdateCallback(activity));
	}

	public void uploadPhoto(BaseActivity activity, UploadPhotoRequest request) {
		// Multipart carries the photo file. The same UpdateUserInfoCallback then handles the
		// reply, as it does for the nickname, sex and user data updates.
		request.setMultipart(true);
		x.http().post(request, new UpdateUserInfoCallback(activity));
	}

	public void updateUserData(UserInfoActivity activity, UserDataRequest request) {
		x.http().post(request, new UpdateUserInfoCallback(activity));
	}

	public void updateNickName(BaseActivity activity, UpdateNickNameRequest request) {
		x.http().post(request, new UpdateUserInfoCallback(activity));
	}

	public void updateSex(UserInfoActivity activity, UpdateSexRequest request) {
		x.http().post(request, new UpdateUserInfoCallback(activity));
	}

	public void sendBindMobile(BindMobileActivity activity, SendBindMobileRequest request) {
		x.http().get(request, new SendBindMobileCallback(activity));
	}

	public void validateBindMobile(BindMobileActivity activity, ValidateBindMobileRequest request) {
		x.http().get(request, new BindMobileCallback(activity));
	}

	public void getOrderStatus(BaseActivity activity, OrderStatusRequest request) {
		// The order status reply is handled by PayStatusCallback.
		x.http().get(request, new PayStatusCallback(activity));
	}

	public void getRoomList(RoomListActivity activity, RoomListRequest request) {
		x.http().get(request, new RoomListCallback(activity));
	}

	public void getSubjectListFromActivity(SubjectListActivity activity, SubjectListFromActivityRequest request) {
		// Activity-side subject lists use SubjectListCallback, while StrategyFragment uses
		// StrategySpecialCallback.
		x.http().get(request, new SubjectListCallback(activity));
	}

	public void getFullReduceGoodsList(FullReduceGoodsListActivity activity, FullReduceGoodsListRequest request) {
		x.http().get(request, new FullReduceGoodsCallback(activity));
	}

	public void confirmReceipt(BaseActivity activity, ConfirmReceiptRequest request) {
		// Receipt confirmation is answered by OrderReviewCallback; closeOrder and deleteOrder use
		// OrderCallback and DeleteOrderCallback.
		x.http().get(request, new OrderReviewCallback(activity));
	}

	public void closeOrder(BaseActivity activity, OrderCloseRequest request) {
		x.http().get(request, new OrderCallback(activity));
	}

	public void deleteOrder(BaseActivity activity, OrderDeleteRequest request) {
		// As with the other order actions, the request is sent as given and only the callback type
		// is chosen here.
		x.http().get(request, new DeleteOrderCallback(activity));
	}
}
