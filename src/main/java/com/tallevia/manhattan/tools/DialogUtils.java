/*
 * Builds and shows the app's modal dialogs, each through one static call that takes the owning
 * activity. Every method follows the same steps: create a Dialog with an app style, inflate a
 * layout, look up views by id and attach click handlers, then set the content view and show it.
 * The confirmation dialogs for addresses, cart items, cache and orders share one layout whose
 * message text is replaced. Their OK handlers send a request through the RequestManager singleton.
 * The login progress dialog is kept in static fields so a later call can dismiss it.
 */
package com.tallevia.manhattan.tools;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.activity.AddAddressActivity;
import com.tallevia.manhattan.activity.BaseActivity;
import com.tallevia.manhattan.activity.CartActivity;
import com.tallevia.manhattan.activity.FindH5Activity;
import com.tallevia.manhattan.activity.GoodsItem2Activity;
import com.tallevia.manhattan.activity.SettingActivity;
import com.tallevia.manhattan.activity.UserInfoActivity;
import com.tallevia.manhattan.social.share.GoodsShare;
import com.tallevia.manhattan.social.share.H5Share;
import com.tallevia.manhattan.social.share.ThemeShare;
import com.tallevia.manhattan.bean.request.DeleteAddressRequest;
import com.tallevia.manhattan.bean.request.DeleteCartRequest;
import com.tallevia.manhattan.bean.request.OrderCloseRequest;
import com.tallevia.manhattan.bean.request.OrderDeleteRequest;
import com.tallevia.manhattan.bean.response.CartResponse;
import com.tallevia.manhattan.bean.response.CheckUpdateResponse;
import com.tallevia.manhattan.helper.CacheCleaner;
import com.tallevia.manhattan.helper.RequestManager;
import com.tallevia.manhattan.service.UpdateService;

/**
 * 弹窗Utils类
 */
public class DialogUtils {

  /**
   * Confirmation for removing an address. The address string is passed unchanged to
   * DeleteAddressRequest, and outside touches close the dialog.
   */
  public static void showDeleteAddressDialog(final AddAddressActivity activity, final String address) {
    final Dialog dialog = new Dialog(activity, R.style.dialog);
    dialog.setCanceledOnTouchOutside(true);
    // Inflated without a parent, so its size comes from the LayoutParams given to setContentView
    // below.
    View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_delete_address, null);
    dialogView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        DeleteAddressRequest request = new DeleteAddressRequest(address);
        RequestManager.getInstance().deleteAddress(activity, request);
      }
    });
    dialogView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });
    // Fixed 270 x 150 dp window, converted to pixels by the activity. Every dialog built on
    // dialog_delete_address uses this same size.
    dialog.setContentView(dialogView, new ViewGroup.LayoutParams(activity.dpToPx(270), activity.dpToPx(150)));
    dialog.show();
  }

  /**
   * Reuses the address-delete layout with a replaced message. The item's cart id is the only value
   * put into the request.
   */
  public static void showDeleteCartGoodsDialog(final CartActivity activity, final CartResponse.CartGoodsItem item) {
    final Dialog dialog = new Dialog(activity, R.style.dialog);
    dialog.setCanceledOnTouchOutside(true);
    View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_delete_address, null);
    TextView textView = (TextView) dialogView.findViewById(R.id.tv_content);
    textView.setText("确认删除该商品?");
    dialogView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        DeleteCartRequest request = new DeleteCartRequest(item.getCartId());
        RequestManager.getInstance().deleteCart(activity, request);
        // Dismissed right after the request is handed to RequestManager, without waiting for its
        // result.
        dialog.dismiss();
      }
    });
    dialogView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });
    dialog.setContentView(dialogView, new ViewGroup.LayoutParams(activity.dpToPx(270), activity.dpToPx(150)));
    dialog.show();
  }

  /**
   * Acknowledgement dialog with a single button. Tapping it closes the dialog and also finishes
   * the calling activity, while an outside touch only closes the dialog.
   */
  public static void showFeedbackDialog(final BaseActivity activity) {
    final Dialog dialog = new Dialog(activity, R.style.dialog);
    dialog.setCanceledOnTouchOutside(true);
    View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_feedback, null);
    dialogView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
        // finish runs after dismiss, so the dialog is gone before its activity is finished.
        activity.finish();
      }
    });
    // Slightly shorter than the confirmation dialogs: 270 x 144 dp.
    dialog.setContentView(dialogView, new ViewGroup.LayoutParams(activity.dpToPx(270), activity.dpToPx(144)));
    dialog.show();
  }

  /**
   * Share sheet with four target buttons. Each button runs the same dispatch on the activity's
   * type, calls its own share method (shareWeixin, shareWeixinCircle, shareQzone or shareSina) and
   * then dismisses the sheet.
   */
  public static void showShareDialog(final BaseActivity activity) {
    final Dialog dialog = new Dialog(activity, R.style.dialog_share);
    dialog.setCanceledOnTouchOutside(true);
    Window window = dialog.getWindow();
    // Anchors the dialog window to the bottom edge of the screen.
    window.setGravity(Gravity.BOTTOM);
    View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_share, null);
    dialogView.findViewById(R.id.ll_share_cancel).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });
    dialogView.findViewById(R.id.ll_wechat).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Dispatch by activity type. A GoodsItem2Activity shares only once its goodsItem is
        // loaded; otherwise the tap just closes the sheet. A FindH5Activity shares its shareData.
        // Any other activity falls back to ThemeShare. The other three buttons repeat this order.
        if (activity instanceof GoodsItem2Activity) {
          if (((GoodsItem2Activity) activity).goodsItem != null) {
            GoodsShare goodsShare = new GoodsShare(activity);
            goodsShare.shareWeixin();
          }
        } else if (activity instanceof FindH5Activity) {
          H5Share h5Share = new H5Share(activity, ((FindH5Activity) activity).shareData);
          h5Share.shareWeixin();
        } else {
          ThemeShare themeShare = new ThemeShare(activity);
          themeShare.shareWeixin();
        }
        // Dismissed in every branch, including the one that shares nothing.
        dialog.dismiss();
      }
    });
    dialogView.findViewById(R.id.ll_circle).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (activity instanceof GoodsItem2Activity) {
          if (((GoodsItem2Activity) activity).goodsItem != null) {
            GoodsShare goodsShare = new GoodsShare(activity);
            goodsShare.shareWeixinCircle();
          }
        } else if (activity instanceof FindH5Activity) {

          H5Share h5Share = new H5Share(activity, ((FindH5Activity) activity).shareData);
          h5Share.shareWeixinCircle();
        } else {
          ThemeShare themeShare = new ThemeShare(activity);
          themeShare.shareWeixinCircle();
        }
        dialog.dismiss();
      }
    });
    dialogView.findViewById(R.id.ll_qq_zone).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (activity instanceof GoodsItem2Activity) {
          if (((GoodsItem2Activity) activity).goodsItem != null) {
            GoodsShare goodsShare = new GoodsShare(activity);
            goodsShare.shareQzone();
          }
        } else if (activity instanceof FindH5Activity) {

          H5Share h5Share = new H5Share(activity, ((FindH5Activity) activity).shareData);
          h5Share.shareQzone();
        } else {
          ThemeShare themeShare = new ThemeShare(activity);
          themeShare.shareQzone();
        }
        dialog.dismiss();
      }
    });
    dialogView.findViewById(R.id.ll_sina).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (activity instanceof GoodsItem2Activity) {
          if (((GoodsItem2Activity) activity).goodsItem != null) {
            GoodsShare goodsShare = new GoodsShare(activity);
            goodsShare.shareSina();
          }
        } else if (activity instanceof FindH5Activity) {
          H5Share h5Share = new H5Share(activity, ((FindH5Activity) activity).shareData);
          h5Share.shareSina();
        } else {
          ThemeShare themeShare = new ThemeShare(activity);
          themeShare.shareSina();
        }
        dialog.dismiss();
      }
    });
    dialog.setContentView(dialogView);
    dialog.show();
  }

  /**
   * Update prompt filled from the server's CheckUpdateResponse: version name, size and change
   * text. Outside touches are ignored, but setCancelable is left at its default, so the back key
   * can still close it.
   */
  public static void showUpdateDialog(final BaseActivity activity, final CheckUpdateResponse response) {
    final Dialog dialog = new Dialog(activity, R.style.dialog);
    dialog.setCanceledOnTouchOutside(false);
    View dialogView = activity.getLayoutInflater().inflate(R.layout.umeng_update_dialog, null);

    TextView versionNameTextView = (TextView) dialogView.findViewById(R.id.tv_version_name);
    versionNameTextView.setText(response.getVersionname());

    TextView versionSizeTextView = (TextView) dialogView.findViewById(R.id.tv_version_size);
    versionSizeTextView.setText(response.getSize());

    TextView updateContentTextView = (TextView) dialogView.findViewById(R.id.umeng_update_content);
    updateContentTextView.setText(response.getUpdateContent());

    dialogView.findViewById(R.id.umeng_update_id_ok).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(activity, UpdateService.class);
        // UpdateService reads the download location from the "apkUrl" extra. The download runs in
        // that service, so the dialog closes at once and a toast tells the user.
        intent.putExtra("apkUrl", response.getDownloadurl());
        activity.startService(intent);
        dialog.dismiss();
        activity.showToast("正在后台下载...");
      }
    });
    dialogView.findViewById(R.id.umeng_update_id_cancel).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });

    dialog.setContentView(dialogView);
    dialog.show();
  }

  /**
   * Variant of showUpdateDialog with its own layout, an optional server-supplied background image,
   * and a storage-permission check before the download starts.
   */
  public static void showDouble11UpdateDialog(final BaseActivity activity, final CheckUpdateResponse response) {
    final Dialog dialog = new Dialog(activity, R.style.dialog);
    dialog.setCanceledOnTouchOutside(false);
    View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_double_11, null);

    TextView versionNameTextView = (TextView) dialogView.findViewById(R.id.tv_version_name);
    versionNameTextView.setText(response.getVersionname());

    TextView versionSizeTextView = (TextView) dialogView.findViewById(R.id.tv_version_size);
    versionSizeTextView.setText(response.getSize());

    TextView updateContentTextView = (TextView) dialogView.findViewById(R.id.umeng_update_content);
    updateContentTextView.setText(response.getUpdateContent());

    // With no background URL, the layout's default image stays in place.
    if (!TextUtils.isEmpty(response.getUpdateBackgroundImage())) {
      SimpleDraweeView bgImage = (SimpleDraweeView) dialogView.findViewById(R.id.sdv_update_bg);
      bgImage.setImageURI(Uri.parse(response.getUpdateBackgroundImage()));
    }
    dialogView.findViewById(R.id.umeng_update_id_ok).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Runtime permissions only exist from API 23. Older versions go straight to the download.
        if (Build.VERSION.SDK_INT >= 23) {
          int permissionWrite = activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
          int permissionRead = activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
          // Permissions are requested only when both write and read are denied; if either is
          // granted, the download starts. After the request, the handler returns without starting
          // the service or closing the dialog, so OK must be tapped again once permission has been
          // granted.
          if (permissionWrite == PackageManager.PERMISSION_DENIED && permissionRead == PackageManager.PERMISSION_DENIED) {
            activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                0);
            return;
          }
        }
        Intent intent = new Intent(activity, UpdateService.class);
        intent.putExtra("apkUrl", response.getDownloadurl());
        activity.startService(intent);
        dialog.dismiss();
        activity.showToast("正在后台下载...");
      }
    });
    dialogView.findViewById(R.id.umeng_update_id_cancel).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });

    GoodsDialogs.applyDialogWindow(dialog);
    dialog.setContentView(dialogView);
    dialog.show();
  }

  /**
   * Asks before clearing local caches. Confirming clears the app's image cache first, then the
   * cached data through CacheCleaner.
   */
  public static void showClearCacheDialog(final SettingActivity activity) {
    final Dialog dialog = new Dialog(activity, R.style.dialog);
    dialog.setCanceledOnTouchOutside(true);
    View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_delete_address, null);
    TextView textView = (TextView) dialogView.findViewById(R.id.tv_content);
    textView.setText("确定清除本地缓存?");
    dialogView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        activity.app.clearImageCache();
        try {
          CacheCleaner.clearCacheAndReset(activity);
        } catch (Exception e) {
          e.printStackTrace();
        }
        activity.showIconToast("缓存已清除", R.mipmap.pay_success_tag);
        dialog.dismiss();
      }
    });
    dialogView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });
    dialog.setContentView(dialogView, new ViewGroup.LayoutParams(activity.dpToPx(270), activity.dpToPx(150)));
    dialog.show();
  }

  /**
   * Gender picker. updateSex receives 1 from the ll_man row and 0 from the ll_woman row.
   * setCanceledOnTouchOutside is not called here.
   */
  public static void showSexDialog(final UserInfoActivity activity) {
    final Dialog dialog = new Dialog(activity, R.style.dialog);
    View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_update_sex, null);
    dialogView.findViewById(R.id.ll_man).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        activity.updateSex(1);
        dialog.dismiss();
      }
    });
    dialogView.findViewById(R.id.ll_woman).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        activity.updateSex(0);
        dialog.dismiss();
      }
    });
    dialog.setContentView(dialogView);
    dialog.show();
  }

  /**
   * Confirmation for closing an order. orderId is wrapped unchanged in an OrderCloseRequest.
   */
  public static void showCancelOrderDialog(final BaseActivity activity, final String orderId) {
    final Dialog dialog = new Dialog(activity, R.style.dialog);
    dialog.setCanceledOnTouchOutside(true);
    View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_delete_address, null);
    TextView textView = (TextView) dialogView.findViewById(R.id.tv_content);
    textView.setText("确认取消订单吗？");
    dialogView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        RequestManager.getInstance().closeOrder(activity, new OrderCloseRequest(orderId));
        // Dismissed right after the request is handed over; the dialog does not wait for a reply.
        dialog.dismiss();
      }
    });
    dialogView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });
    dialog.setContentView(dialogView, new ViewGroup.LayoutParams(activity.dpToPx(270), activity.dpToPx(150)));
    dialog.show();
  }

  /**
   * Same flow as showCancelOrderDialog, but sends an OrderDeleteRequest instead.
   */
  public static void showDeleteOrderDialog(final BaseActivity activity, final String orderId) {
    final Dialog dialog = new Dialog(activity, R.style.dialog);
    dialog.setCanceledOnTouchOutside(true);
    View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_delete_address, null);
    TextView textView = (TextView) dialogView.findViewById(R.id.tv_content);
    textView.setText("确认删除订单吗？");
    dialogView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        RequestManager.getInstance().deleteOrder(activity, new OrderDeleteRequest(orderId));
        dialog.dismiss();
      }
    });
    dialogView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });
    dialog.setContentView(dialogView, new ViewGroup.LayoutParams(activity.dpToPx(270), activity.dpToPx(150)));
    dialog.show();
  }

  /**
   * Shared state for the login progress dialog. Each showLoginingDialog call replaces both fields,
   * so dismissLoginingDialog only reaches the most recently shown dialog.
   */
  public static AlertDialog.Builder loadingBuilder;
  public static AlertDialog loadingDialog;

  public static void showLoginingDialog(Activity activity) {
    // A finishing activity cannot show a new window. In that case nothing is shown and the fields
    // keep their previous values.
    if (activity.isFinishing()) {
      return;
    }
    loadingBuilder = new AlertDialog.Builder(activity, R.style.dialog);
    loadingBuilder.setView(R.layout.dialog_logining);
    // Cancelable, so the back key can close it without dismissLoginingDialog being called.
    loadingBuilder.setCancelable(true);
    loadingDialog = loadingBuilder.create();
    loadingDialog.show();
  }

  public static void dismissLoginingDialog() {
    // Does nothing when no dialog was ever created or it is already hidden, so callers can invoke
    // it unconditionally.
    if (loadingDialog != null && loadingDialog.isShowing()) {
      loadingDialog.dismiss();
    }
  }
}
