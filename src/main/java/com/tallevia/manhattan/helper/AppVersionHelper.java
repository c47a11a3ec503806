/*
 * Static helpers that read this app's version code and name from the package manager, start an
 * update check through RequestManager, and delete a downloaded update APK from external storage.
 */
package com.tallevia.manhattan.helper;

import android.content.Context;
import android.os.Environment;

import com.tallevia.manhattan.activity.BaseActivity;

import java.io.File;

/**
 * 版本帮助类
 */
public class AppVersionHelper {

	/**
	 * 获取VersionCode
	 * 
	 * @param context context
	 * @return int
	 */
	public static int getVersionCode(Context context) {
		// 0 is returned when the package lookup throws.
		int versionCode = 0;
		try {
			// 获取软件版本号，对应AndroidManifest.xml下android:versionCode
			versionCode = context.getPackageManager().
					getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return versionCode;
	}
	
	/**
	 * 获取VersionName
	 * 
	 * @param context context
	 * @return String
	 */
	public static String getVersionName(Context context) {
		String versionName = "";
		try {
			//获取软件版本名称，对应AndroidManifest.xml下android:versionName
			versionName = context.getPackageManager().
					getPackageInfo(context.getPackageName(), 0).versionName;
			
			// A null or empty name and any exception both yield "".
			if (versionName == null || versionName.length() <= 0) {
				return "";
			}
		} catch (Exception e) {}
		
		return versionName;
	}


	/**
	 * 检查更新
	 *
	 * @param baseActivity activity
	 */
	public static void checkUpdate(BaseActivity baseActivity) {
		RequestManager.getInstance().checkUpdate(baseActivity);
	}

	/**
	 * 删除版本更新的安装包
	 */
	public static void deleteApkFile() {
		// Where UpdateService writes the download.
		File apkFile = new File(new File(Environment.getExternalStorageDirectory(), "app/download/"), "manhattan.apk");
		if (apkFile.exists()) {
			apkFile.delete();
		}
	}
	
}
