/*
 * Handles the reply to saving an address. On code 200 from AddressManageActivity, the returned
 * AddressResponse replaces the entry at the activity's selectedPosition, and the updated list is
 * handed back to the adapter. From any other BaseActivity, code 200 shows a success toast and
 * finishes that activity. A non-200 code toasts the server's msg, and errors, cancellation and
 * finish are ignored.
 */
package com.tallevia.manhattan.callback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallevia.manhattan.activity.AddressManageActivity;
import com.tallevia.manhattan.activity.BaseActivity;
import com.tallevia.manhattan.bean.response.AddressResponse;
import com.tallevia.manhattan.bean.response.BaseResponse;
import com.tallevia.manhattan.tools.LogUtils;

import java.util.List;

import org.xutils.common.Callback;

/**
 *
 * Description:保存地址
 *
 */
public class SaveAddressCallback implements Callback.CommonCallback<String> {
    private BaseActivity activity;

    public SaveAddressCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        LogUtils.logInfo("result:" + result);

        Gson gson = new Gson();
        BaseResponse<AddressResponse> response = gson.fromJson(result, new TypeToken<BaseResponse<AddressResponse>>() {
        }.getType());
        if (response.getCode() == 200) {
            if (activity instanceof AddressManageActivity) {
                AddressManageActivity manageActivity = (AddressManageActivity) activity;
                List<AddressResponse> data = manageActivity.addressAdapter.getAddresses();
                // selectedPosition must be a valid index into the adapter's list, or List.set
                // throws IndexOutOfBoundsException.
                data.set(manageActivity.selectedPosition, response.getData());
                // The edited list goes back through setAddresses so the adapter receives the
                // replaced entry.
                manageActivity.addressAdapter.setAddresses(data);
            } else {
                activity.showToast("保存成功");
                activity.finish();
            }
        } else {
            activity.showToast(response.getMsg());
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
