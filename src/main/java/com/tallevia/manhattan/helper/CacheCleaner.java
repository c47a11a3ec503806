/*
 * Static helpers that delete app storage areas and report the cache size. Most clear methods go
 * through deleteContents, which deletes only the direct children of a directory, so non-empty
 * subdirectories stay. clearCacheAndReset also calls deleteRecursively to remove whole trees and
 * then writes "0.00M" into the settings screen. getCacheSize adds up sizeOf for the internal cache
 * and, when external storage is mounted, the external cache, then renders the total with
 * formatSize.
 */
package com.tallevia.manhattan.helper;

import android.content.Context;
import android.os.Environment;

import com.tallevia.manhattan.activity.SettingActivity;

import java.io.File;
import java.math.BigDecimal;

/**
 * 清除缓存及计算缓存大小
 */

public class CacheCleaner {
    // 清除应用内部缓存(/data/data/com.xxx.xxx/cache)
    public static void clearInternalCache(Context context) {
        File cacheDir = context.getCacheDir();
        deleteContents(cacheDir);
    }

    // 清除应用数据库(/data/data/com.xxx.xxx/databases)
    public static void clearDatabases(Context context) {
        // The path is built from the package name rather than from a Context directory method, so
        // it relies on the /data/data/<package> layout.
        File files = new File("/data/data/" + context.getPackageName() + "/databases");
        deleteContents(files);
    }

    // 清除应用SP(/data/data/com.xxx.xxx/shared_prefs)
    public static void clearSharedPrefs(Context context) {
        File files = new File("/data/data/" + context.getPackageName() + "/shared_prefs");
        deleteContents(files);
    }

    // 清除指定数据库
    public static void clearDatabase(Context context, String databaseName) {
        context.deleteDatabase(databaseName);
    }

    // 清空/data/data/< package name >/files目录
    public static void clearFilesDir(Context context) {
        File files = context.getFilesDir();
        deleteContents(files);
    }

    // 清除外部缓存(/mnt/sdcard/android/data/com.xxx.xxx/cache)
    public static void clearExternalCache(Context context) {
        // When external storage is not mounted, nothing is deleted from the external cache.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        deleteContents(context.getExternalCacheDir());
    }

    // 清除自定义路径下的文件
    public static void clearDirectory(String folderPath) {
        deleteContents(new File(folderPath));
    }

    // 清除本应用所有数据及自定义路径下的文件
    public static void clearAll(Context context, String... folderPaths) {
        // folderPaths may be empty, in which case only the app's own storage areas are cleared.
        clearInternalCache(context);
        clearExternalCache(context);
        clearDatabases(context);
        clearSharedPrefs(context);
        clearFilesDir(context);
        for (String path : folderPaths) {
            clearDirectory(path);
        }
    }

    /**
     * Null, missing or non-directory inputs are ignored. File.delete on a child that is a
     * non-empty directory returns false, the result is not checked, and that child stays.
     */
    private static void deleteContents(File dir) {
        if (dir == null || !dir.exists() || !dir.isDirectory()) return;
        File[] files = dir.listFiles();
        for (File file : files) {
            file.delete();
        }
    }

    //获取缓存大小
    public static String getCacheSize(Context context) throws Exception {
        long totalSize = 0;
        File innerDir = context.getCacheDir();
        totalSize += sizeOf(innerDir);

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File extDir = context.getExternalCacheDir();
            totalSize += sizeOf(extDir);
        }

        return formatSize(totalSize);
    }

    //清除缓存
    public static void clearCacheAndReset(Context context) {
        // context must be a SettingActivity, since the method ends by casting it to update
        // cacheSizeText. The external cache is cleared only when mounted, and the internal cache
        // after it. deleteContents removes plain files and empty folders, then deleteRecursively
        // removes what is left, including the cache directory itself.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteContents(context.getExternalCacheDir());
            deleteRecursively(context.getExternalCacheDir());
        }

        deleteContents(context.getCacheDir());
        deleteRecursively(context.getCacheDir());

        ((SettingActivity)context).cacheSizeText.setText("0.00M");
    }

    /**
     * Depth first: it deletes each child in turn, returns false at the first failure, then deletes
     * dir itself. For a plain file the loop is skipped and only dir.delete runs. Returns false for
     * null.
     */
    private static boolean deleteRecursively(File dir) {
        boolean success = true;
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                success = deleteRecursively(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir != null && dir.delete();
    }

    /**
     * Recursively adds up file lengths; directories count only through their contents. An
     * exception, such as a null array from listFiles, is printed and the partial sum for that
     * subtree is returned, so outer calls keep counting.
     */
    public static long sizeOf(File parentDir) throws Exception {
        long size = 0;
        try {
            File[] files = parentDir.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    size += sizeOf(files[i]);
                } else {
                    size += files[i].length();
                }
            }
            return size;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    // 按字节数换算成B/K/M/G/T
    public static String formatSize(double size) {
        // Each step divides by 1024 and uses the first unit whose value is below 1. Results in K
        // and above are rounded half up to two decimals. Examples: 0 gives "0.00M", 500 gives
        // "500.0B" because size is a double, 1536 gives "1.50K", and 3145728 gives "3.00M".
        String readSize;
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            if (size == 0) {
                readSize = "0.00M";
            } else {
                readSize = size + "B";
            }
        } else {
            double megaByte = kiloByte / 1024;
            if (megaByte < 1) {
                readSize = (new BigDecimal(Double.toString(kiloByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()) + "K";
            } else {
                double gigaByte = megaByte / 1024;
                if (gigaByte < 1) {
                    readSize = (new BigDecimal(Double.toString(megaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()) + "M";
                } else {
                    double teraByte = gigaByte / 1024;
                    if (teraByte < 1) {
                        readSize = (new BigDecimal(Double.toString(gigaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()) + "G";
                    } else {
                        // This branch builds the BigDecimal directly from the double instead of
                        // from its string form, as the other branches do.
                        readSize = (new BigDecimal(teraByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()) + "T";
                    }
                }
            }
        }
        return readSize;
    }
}
