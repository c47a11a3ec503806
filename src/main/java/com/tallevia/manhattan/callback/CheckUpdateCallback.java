/*
 * Compares the server's latest version code with the installed one from AppVersionHelper and
 * chooses how to announce an update. On SettingActivity the updateRequested flag separates a check
 * the user asked for, which gets a dialog or an up-to-date toast, from a silent one, which only
 * reveals a label; the flag is cleared after each outcome. On MainActivity the visible fragment
 * decides between a red dot, nothing, or the dialog.
 */
package com.tallevia.manhattan.callback;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.activity.BaseActivity;
import com.tallevia.manhattan.activity.MainActivity;
import com.tallevia.manhattan.activity.SettingActivity;
import com.tallevia.manhattan.bean.response.BaseResponse;
import com.tallevia.manhattan.bean.response.CheckUpdateResponse;
import com.tallevia.manhattan.fragment.ClassifyFragment;
import com.tallevia.manhattan.fragment.HotFragment;
import com.tallevia.manhattan.fragment.MeFragment;
import com.tallevia.manhattan.helper.AppVersionHelper;
import com.tallevia.manhattan.tools.DialogUtils;
import com.tallevia.manhattan.tools.LogUtils;
import com.tallevia.manhattan.tools.NetworkUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.xutils.common.Callback;

public class CheckUpdateCallback implements Callback.CommonCallback<String> {

    private BaseActivity activity;

    public CheckUpdateCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        LogUtils.logInfo("version result:" + result);
        BaseResponse<CheckUpdateResponse> response = new Gson().
                fromJson(result, new TypeToken<BaseResponse<CheckUpdateResponse>>() {
                }.getType());
        CheckUpdateResponse data = response.getData();
        int currentCode = AppVersionHelper.getVersionCode(activity);
        // The server code arrives as a string. Example: installed 12 with server "13" takes the
        // update path, while "12" or lower takes the else path.
        if (currentCode < Integer.parseInt(data.getVersioncode())) {
            if (activity instanceof SettingActivity) {
                SettingActivity settingActivity = (SettingActivity) activity;
                if (settingActivity.updateRequested) {
                    DialogUtils.showDouble11UpdateDialog(activity, data);
                } else {
                    settingActivity.versionChangeText.setVisibility(View.VISIBLE);
                }
                settingActivity.updateRequested = false;
            }
            else if (activity instanceof MainActivity){
                MainActivity mainActivity = (MainActivity)activity;
                MeFragment meFragment = mainActivity.getMeFragment();
                ClassifyFragment classifyFragment = mainActivity.getClassifyFragment();
                HotFragment hotFragment = mainActivity.getHotFragment();
                // Order of checks: a visible Me tab gets a red dot, a visible classify or hot tab
                // gets nothing, and any other state shows the dialog.
                if (meFragment.isVisible()){
                    meFragment.redDot.setVisibility(View.VISIBLE);
                }else{
                    if (classifyFragment.isVisible() || hotFragment.isVisible()){
                    }else{
                        DialogUtils.showDouble11UpdateDialog(activity, data);
                    }
                }
            }
        }
        else{
            // A server version that is the same or older is reported only for a check the user
            // asked for from settings; silent checks say nothing.
            if (activity instanceof SettingActivity && ((SettingActivity) activity).updateRequested){
                activity.showToast("当前已是最新版本~不需要再更新啦...");
                ((SettingActivity) activity).updateRequested = false;
            }
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        LogUtils.logInfo("UpdateVersion onError");
        // The flag is cleared on error too, so a failed check does not turn the next silent check
        // into a requested one.
        if (activity instanceof SettingActivity) {
            ((SettingActivity) activity).updateRequested = false;
        }
        // The network toast appears when there is no connection or the error is a connect failure
        // or a timeout; other errors are only logged.
        if (!NetworkUtils.isNetworkConnected(activity) || ex instanceof ConnectException
                || ex instanceof SocketTimeoutException) {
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
