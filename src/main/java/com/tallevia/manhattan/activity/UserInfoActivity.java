/*
 * Shows the user's profile (avatar, nickname, sex and bound mobile) and lets each row start an
 * edit. initViews must run before initListeners, which uses the looked-up rows. initData and
 * onRestart ask RequestManager for fresh user data, and showUserInfo fills the rows from a
 * response. The avatar takes a chain of results: tapping the row checks the camera permission and
 * opens a single-image selector. The chosen image goes to UCrop, and the cropped file is uploaded.
 * Picking a sex opens a dialog, and updateSex sends the chosen value.
 */
package com.tallevia.manhattan.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.bean.request.UpdateSexRequest;
import com.tallevia.manhattan.bean.request.UploadPhotoRequest;
import com.tallevia.manhattan.bean.request.UserDataRequest;
import com.tallevia.manhattan.bean.response.UpdateUserInfoResponse;
import com.tallevia.manhattan.helper.RequestManager;
import com.tallevia.manhattan.tools.DialogUtils;
import com.tallevia.manhattan.tools.LogUtils;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout photoLayout;
    private LinearLayout nicknameLayout;
    private LinearLayout sexLayout;
    private LinearLayout bindMobileLayout;
    private TextView nicknameText;
    private TextView sexText;
    private TextView bindMobileText;
    private SimpleDraweeView photoView;
    private ImageView bindMobileIcon;

    private RequestManager requestManager;

    /**
     * Read only by onClick here; while it is null, taps on the nickname and mobile rows do
     * nothing.
     */
    public UpdateUserInfoResponse userInfo;
    /**
     * Request code given to the image selector; onActivityResult matches it to tell a picked image
     * from a finished crop.
     */
    private final int selectImageCode = 1;

    /**
     * Set to true in onRestart and never cleared in this class.
     */
    public boolean restarted = false;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_user_info);
    }

    @Override
    public void initViews() {
        super.setTitleText("个人信息");
        photoLayout = findViewById(R.id.ll_photo);
        nicknameLayout = findViewById(R.id.ll_nickname);
        sexLayout = findViewById(R.id.ll_sex);
        bindMobileLayout = findViewById(R.id.ll_bind_mobile);
        nicknameText = findViewById(R.id.tv_nickname);
        sexText = findViewById(R.id.tv_sex);
        bindMobileText = findViewById(R.id.tv_bind_mobile);
        photoView = findViewById(R.id.sdv_photo);
        bindMobileIcon = findViewById(R.id.iv_bind_mobile);
    }

    @Override
    public void initListeners() {
        photoLayout.setOnClickListener(this);
        nicknameLayout.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        bindMobileLayout.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // requestManager is first assigned here, so onRestart and updateSex rely on initData
        // having run.
        requestManager = RequestManager.getInstance();
        requestManager.updateUserData(UserInfoActivity.this, new UserDataRequest());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        restarted = true;
        // Reloads the data when the user comes back, for example from UpdateNickNameActivity or
        // BindMobileActivity, so edited values can be shown again.
        requestManager.updateUserData(UserInfoActivity.this, new UserDataRequest());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_photo:
                // Below API 23 the camera permission is granted at install, so the selector opens
                // at once.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                        // Request code 0 is the one onRequestPermissionsResult checks. The
                        // selector is not opened after a grant, so the row has to be tapped again.
                        requestPermissions(new String[]{android.Manifest.permission.CAMERA}, 0);
                    } else {
                        MultiImageSelector.create().single().start(UserInfoActivity.this, selectImageCode);
                    }
                } else {
                    MultiImageSelector.create().single().start(UserInfoActivity.this, selectImageCode);
                }
                break;
            case R.id.ll_nickname:
                if (userInfo != null) {
                    Intent intent = createIntent(UpdateNickNameActivity.class);
                    // Hands the current nickname to the edit screen under the extra key
                    // "nickname".
                    intent.putExtra("nickname", userInfo.getNickName());
                    startActivity(intent);
                }
                break;
            case R.id.ll_sex:
                DialogUtils.showSexDialog(UserInfoActivity.this);
                break;
            case R.id.ll_bind_mobile:
                if (userInfo != null) {
                    // The bind screen opens only while no mobile is bound; once a number exists,
                    // the row does nothing.
                    if (TextUtils.isEmpty(userInfo.getMobile())) {
                        openActivity(BindMobileActivity.class);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 0) {
            // Only one permission is requested, so the first result is the camera's; a refusal
            // just shows a toast asking the user to allow the camera.
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                showToast("请允许打开摄像头权限或到设置中打开摄像头权限");
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == selectImageCode) {
                // "select_result" carries the chosen paths; the selector ran in single mode, so
                // index 0 is the one picked image.
                List<String> pathList = data.getStringArrayListExtra("select_result");
                LogUtils.logInfo("path:" + pathList.get(0));
                UCrop uCrop = UCrop.of(Uri.fromFile(new File(pathList.get(0))),
                        Uri.fromFile(new File(getCacheDir(), "cropped" + ".png")));
                uCrop = buildCropOptions(uCrop);
                uCrop.start(UserInfoActivity.this);
            } else if (requestCode == UCrop.REQUEST_CROP) {
                final Uri resultUri = UCrop.getOutput(data);
                // The crop output URI is a file URI, so its path names the cropped file to upload.
                RequestManager.getInstance().uploadPhoto(UserInfoActivity.this, new UploadPhotoRequest(new File(resultUri.getPath())));
                LogUtils.logInfo("resultUri:" + resultUri);
            }
        }
    }

    /**
     * Styles the crop screen with theme-red bars and a title, and hides the bottom controls, grid
     * and frame. A circular dimmed layer is drawn over the image, and the result is capped at 150
     * by 150 pixels.
     */
    private UCrop buildCropOptions(UCrop uCrop) {
        UCrop.Options options = new UCrop.Options();
        options.setStatusBarColor(getResources().getColor(R.color.theme_red));
        options.setToolbarColor(getResources().getColor(R.color.theme_red));
        options.setToolbarTitle("头像裁剪");
        options.setHideBottomControls(true);
        options.setAllowedGestures(1, 1, 1);
        options.setShowCropGrid(false);
        options.setShowCropFrame(false);
        options.setCircleDimmedLayer(true);
        uCrop = uCrop.withMaxResultSize(150, 150);
        // A ratio of 0.9 to 0.9 equals 1:1, so the crop is always square.
        uCrop = uCrop.withAspectRatio(0.9f, 0.9f);
        uCrop = uCrop.withOptions(options);
        return uCrop;
    }

    /**
     * Sends the chosen sex through RequestManager; showUserInfo reads 1 as male and 0 as female.
     */
    public void updateSex(int sex) {
        requestManager.updateSex(this, new UpdateSexRequest(sex));
    }

    /**
     * An empty mobile shows the bind arrow and a gray "bind now" prompt; a bound number is shown
     * in black with the arrow hidden. Sex 1 shows male, 0 shows female, and any other value shows
     * a gray prompt to choose.
     */
    public void showUserInfo(UpdateUserInfoResponse response) {
        photoView.setImageURI(Uri.parse(response.getAvatar()));
        nicknameText.setText(response.getNickName());
        bindMobileIcon.setVisibility(TextUtils.isEmpty(response.getMobile()) ? View.VISIBLE : View.GONE);
        bindMobileText.setText(TextUtils.isEmpty(response.getMobile()) ? "立即绑定" : response.getMobile());
        bindMobileText.setTextColor(TextUtils.isEmpty(response.getMobile()) ? getResources().getColor(R.color.text_gray) :
                getResources().getColor(R.color.text_black));
        if (response.getSex() == 1) {
            sexText.setText("男");
            sexText.setTextColor(getResources().getColor(R.color.text_black));
        } else if (response.getSex() == 0) {
            sexText.setText("女");
            sexText.setTextColor(getResources().getColor(R.color.text_black));
        } else {
            sexText.setText("请选择性别");
            sexText.setTextColor(getResources().getColor(R.color.text_gray));
        }
    }
}
