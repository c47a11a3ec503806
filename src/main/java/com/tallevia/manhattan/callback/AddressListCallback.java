/*
 * Fills the address-management screen with the server's address list. The reply is parsed into a
 * BaseResponse wrapping a list of AddressResponse and the loading indicator is hidden. The list is
 * then cleared, shown through a new AddressListAdapter or passed to the existing one, and the
 * first address's member id is saved. Errors hide the indicator and choose a toast by network
 * state.
 */
package com.tallevia.manhattan.callback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.activity.AddressManageActivity;
import com.tallevia.manhattan.adapter.AddressListAdapter;
import com.tallevia.manhattan.bean.response.AddressResponse;
import com.tallevia.manhattan.bean.response.BaseResponse;
import com.tallevia.manhattan.tools.CollectionUtils;
import com.tallevia.manhattan.tools.LogUtils;
import com.tallevia.manhattan.tools.NetworkUtils;
import com.tallevia.manhattan.tools.PrefsManager;

import java.util.List;

import org.xutils.common.Callback;

public class AddressListCallback implements Callback.CommonCallback<String> {

    private AddressManageActivity activity;

    public AddressListCallback(AddressManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        LogUtils.logInfo("result:" + result);
        BaseResponse<List<AddressResponse>> response = new Gson().
                fromJson(result, new TypeToken<BaseResponse<List<AddressResponse>>>() {
                }.getType());
        // Hidden before the code check, so the indicator goes away on both success and failure
        // codes.
        activity.hideLoading();
        // On a non-200 code the list is untouched and the server's message is shown.
        if (response.getCode() != 200) {
            activity.showToast(response.getMsg());
            return;
        }
        List<AddressResponse> addresses = response.getData();
        // A null or empty list clears the adapter if one exists; otherwise the list view is left
        // unchanged.
        if (CollectionUtils.isEmpty(response.getData())) {
            if(activity.addressAdapter != null){
                activity.addressAdapter.clear();
            }
        } else {
            PrefsManager prefsManager = PrefsManager.getInstance(activity);
            // Only the first entry's member id is saved; the other entries are not read.
            prefsManager.setMemberId(addresses.get(0).getMemberId());
            if (activity.addressAdapter == null) {
                activity.addressAdapter = new AddressListAdapter(activity, addresses);
                activity.addressList.setAdapter(activity.addressAdapter);
            } else {
                activity.addressAdapter.setAddresses(addresses);
            }
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        activity.hideLoading();
        // With a network available the failure is reported as a server error; otherwise the
        // network_error string resource is shown.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            activity.showToast("服务器出现异常");
        } else {
            activity.showToastResId(R.string.network_error);
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
