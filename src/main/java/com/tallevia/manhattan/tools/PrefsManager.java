/*
 * Wraps one private SharedPreferences file holding login details, tokens, flags, search history
 * and cookies. A lazily created instance stores the preferences and one shared Editor in static
 * fields. Every typed setter goes through putPref, which commits synchronously. Getters fall back
 * to fixed defaults when a key is missing: true for booleans, 0 for numbers, an empty string and
 * an empty set, so a flag that was never written reads as set.
 */
package com.tallevia.manhattan.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PrefsManager {

    public static final String PREF_NAME = "manhattan_pref";

    public static final String KEY_MEMBER_ID = "shared_key_member_id";
    public static final String KEY_TRACK_ID = "shared_key_track_id";
    public static final String KEY_SEARCH_LIST = "shared_key_search_list";
    public static final String KEY_COOKIE_LIST = "shared_key_cookie_list";
    public static final String KEY_USER_NAME = "shared_key_user_name";
    public static final String KEY_PASSWORD = "shared_key_password";
    public static final String KEY_AUTO_LOGIN = "shared_key_auto_login";
    public static final String KEY_OPEN_ID = "shared_key_open_id";
    public static final String KEY_TOKEN = "shared_key_token";
    public static final String KEY_UNION_MODEL = "shared_key_union_model";
    public static final String KEY_PHOTO_URL = "shared_key_photo_url";
    public static final String KEY_NICK_NAME = "shared_key_nick_name";
    public static final String KEY_IS_FIRST_RUN = "shared_key_is_first_run";
    public static final String KEY_IS_SHOW_COUPON_POINT = "shared_key_is_show_coupon_point";
    public static final String KEY_COUPON_COUNT = "shared_key_coupon_count";
    public static final String KEY_CART_ALL = "shared_key_cart_all";

    private static PrefsManager instance;
    /**
     * These are static, so all instances share this one preferences object and editor, and each
     * call of the public constructor replaces them.
     */
    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;
    private static Object lock = new Object();

    public PrefsManager(Context context) {
        prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * Double-checked creation under lock. The context is used only on the first call; contexts
     * passed later are ignored.
     */
    public static PrefsManager getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new PrefsManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 清除指定preference文件中的所有keys
     */
    public void clear() {
        // Removes every key in the file. Afterwards, boolean flags such as isFirstRun read true
        // again through the default.
        editor.clear();
        editor.commit();
    }

    /**
     * 是否第一次运行程序
     * 
     * @return true 是 false 否
     */
    public boolean isFirstRun() {
        // Reads true until setFirstRun(false) is stored, because getBooleanPref defaults to true.
        return getBooleanPref(KEY_IS_FIRST_RUN);
    }

    /**
     * 设置是否第一次运行程序
     * 
     * @param isFirstRun
     */
    public void setFirstRun(boolean isFirstRun) {
        putPref(KEY_IS_FIRST_RUN, isFirstRun);
    }
    
    public boolean isShowCouponPoint(){
        return getBooleanPref(KEY_IS_SHOW_COUPON_POINT);
    }
    /**
     * 设置是否显示优惠券提示点
     * 
     * @param showCouponPoint
     */
    public void setShowCouponPoint(boolean showCouponPoint) {
        putPref(KEY_IS_SHOW_COUPON_POINT , showCouponPoint);
    }	
    
    /**
     * 设置优惠券的个数
     * 
     * @param count
     */
    public void setCouponCount(int count) {
        putPref(KEY_COUPON_COUNT, count);
    }

    /**
     * @return 获取优惠券的个数
     */
    public int getCouponCount() {
        // Returns 0 when no count was ever stored.
        return getIntPref(KEY_COUPON_COUNT);
    }
    

    /**
     * 获取登录用户的ID
     */
    public String getMemberId() {
        return getStringPref(KEY_MEMBER_ID);
    }

    /**
     * 设置登录成功的会员的ID
     * 
     * @param memberId
     */
    public void setMemberId(String memberId) {
        putPref(KEY_MEMBER_ID, memberId);
    }

    /**
     * 设置登录名
     * 
     * @param userName
     */
    public void setUserName(String userName) {
        putPref(KEY_USER_NAME, userName);
    }

    /**
     * 获取登录名
     */
    public String getUserName() {
        return getStringPref(KEY_USER_NAME);
    }

    /**
     * 设置密码
     * 
     * @param password
     */
    public void setPassword(String password) {
        putPref(KEY_PASSWORD, password);
    }

    /**
     * 获取密码
     */
    public String getPassword() {
        return getStringPref(KEY_PASSWORD);
    }

    /**
     * 获取是否自动登录
     */
    public boolean isAutoLogin() {
        return getBooleanPref(KEY_AUTO_LOGIN);
    }

    /**
     * 设置是否自动登录
     */
    public void setAutoLogin(boolean flag) {
        putPref(KEY_AUTO_LOGIN, flag);
    }

    /**
     * 第三方平台
     * 
     * @param openId
     */
    public void setOpenId(String openId) {
        putPref(KEY_OPEN_ID, openId);
    }

    public String getOpenId() {
        return getStringPref(KEY_OPEN_ID);
    }

    /**
     * 设置token
     * 
     * @param token
     */
    public void setToken(String token) {
        putPref(KEY_TOKEN, token);
    }

    public String getToken() {
        return getStringPref(KEY_TOKEN);
    }

    public void setUnionModel(String unionModel) {
        putPref(KEY_UNION_MODEL, unionModel);
    }

    public String getUnionModel() {
        return getStringPref(KEY_UNION_MODEL);
    }

    /**
     * 设置用户头像
     * 
     * @param photoUrl
     */
    public void setPhotoUrl(String photoUrl) {
        putPref(KEY_PHOTO_URL, photoUrl);
    }

    public String getPhotoUrl() {
        return getStringPref(KEY_PHOTO_URL);
    }

    /**
     * 设置用户昵称
     * 
     * @param nickName
     */
    public void setNickName(String nickName) {
        putPref(KEY_NICK_NAME, nickName);
    }

    public String getNickName() {
        return getStringPref(KEY_NICK_NAME);
    }
    
    /**
     * 设置购物车是否满选状态
     * 
     * @param cartAll
     */
    public void setCartAll(String cartAll) {
        putPref(KEY_CART_ALL, cartAll);
    }

    public String getCartAll() {
        return getStringPref(KEY_CART_ALL);
    }

    /**
     * 获取缓存的搜索关键字列表
     */
    public List<String> getSearchList() {
        // The list is stored oldest first as JSON and returned newest first. Gson reads it as a
        // raw List, and with nothing stored the string passed in is empty.
        List<String> list = new Gson().fromJson(getStringPref(KEY_SEARCH_LIST), List.class);
        if (!CollectionUtils.isEmpty(list)) {
            Collections.reverse(list);
        }
        return list;
    }

    /**
     * 添加搜索关键字
     * 
     * @param keyword
     */
    public void addSearchKeyword(String keyword) {
        List<String> list = getSearchList();
        if (!CollectionUtils.isEmpty(list)) {
            // Reverses back to stored order, oldest first, so new keywords are appended at the
            // end.
            Collections.reverse(list);
        }
        if (CollectionUtils.isEmpty(list)) {
            list = new ArrayList<String>();
            list.add(keyword);
        } else {
            int size = list.size();
            for (int j = 0; j < size; j++) {
                if (TextUtils.isEmpty(list.get(j))) {
                    list.remove(j);
                }
            }
        }
        // Keeps at most 20 entries: a full list of 20 loses its oldest entry before the keyword is
        // appended, leaving 20.
        if (list.size() == 20) {
            list.remove(0);
        }
        // The contains check is case-sensitive, and empty keywords are never added.
        if (!list.contains(keyword) && !TextUtils.isEmpty(keyword))
            list.add(keyword);
        int len = list.size() - 1;
        // Drops blank entries and, for each entry, removes later entries equal to it ignoring
        // case, so the earlier one survives. For example, adding "foo" to a list holding "Foo"
        // appends it and then removes it again.
        for (int i = 0; i < len; i++) {
            if (TextUtils.isEmpty(list.get(i).trim())) {
                list.remove(i);
            }
            for (int j = list.size() - 1; j > i; j--) {
                if (list.get(j).equalsIgnoreCase(list.get(i)))
                    list.remove(j);
            }
        }
        putPref(KEY_SEARCH_LIST, new Gson().toJson(list));
    }

    /**
     * 获取统计用户唯一标识
     */
    public String getTrackId() {
        return getStringPref(KEY_TRACK_ID);
    }

    /**
     * 设置统计用户唯一标识
     * 
     * @param trackId
     */
    public void setTrackId(String trackId) {
        putPref(KEY_TRACK_ID, trackId);
    }

    /**
     * 设置Cookie
     */
    public void setCookieList(List<String> cookies) {
        // Stored as a string set, so duplicates vanish and getCookieList returns the cookies in no
        // fixed order.
        putPref(KEY_COOKIE_LIST, new HashSet<String>(cookies));
    }

    /**
     * 获取Cookie
     */
    public List<String> getCookieList() {
        return new ArrayList<String>(getStringSetPref(KEY_COOKIE_LIST));
    }

    /**
     * SharedPreferences存入数据
     * 
     * @param key
     * @param value
     */
    public synchronized <T> void putPref(String key, T value) {
        // Dispatches on the runtime type. A value of any other type, or null, writes nothing,
        // though the editor still commits.
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Set) {
            editor.putStringSet(key, (Set<String>) value);
        }
        // commit writes synchronously and blocks the caller until the file is saved.
        editor.commit();
    }

    public synchronized boolean getBooleanPref(String key) {
        // Missing boolean keys read as true.
        return prefs.getBoolean(key, true);
    }

    public synchronized int getIntPref(String key) {
        return prefs.getInt(key, 0);
    }

    public synchronized float getFloatPref(String key) {
        return prefs.getFloat(key, 0.0f);
    }

    public synchronized String getStringPref(String key) {
        return prefs.getString(key, "");
    }

    public synchronized long getLongPref(String key) {
        return prefs.getLong(key, 0);
    }
    
    public synchronized Set<String> getStringSetPref(String key) {
        // A missing key returns a new empty set rather than null.
        return prefs.getStringSet(key, new HashSet<String>());
    }
    
}
