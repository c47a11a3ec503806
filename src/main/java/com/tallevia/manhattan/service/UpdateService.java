/*
 * Downloads an APK from the URL in the start intent to a fixed file on external storage, shows
 * progress in notification 0, and then opens the system installer. onStartCommand sets up the
 * target file and the notification builder, then starts a DownloadTask thread. That thread streams
 * the file through downloadFile and reports success or failure to the handler. The handler opens
 * the install prompt, stops the service and turns the notification into a tap-to-install entry.
 * apkFile, the notification builder and progressStep are shared between the download thread and
 * the handler.
 */
package com.tallevia.manhattan.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;

import com.tallevia.manhattan.R;
import com.tallevia.manhattan.tools.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateService extends Service {
    /**
     * Codes passed from DownloadTask to the handler in Message.what.
     */
    private static final int MSG_DOWNLOAD_DONE = 0x00;
    private static final int MSG_DOWNLOAD_FAILED = 0x01;

    private String apkUrl;

    /**
     * The last progress step already announced; downloadFile raises it in steps of 10.
     */
    private int progressStep = 0;
    private int downloadFlag = 0;

    private String downloadDirName = "app/download/";
    private File downloadDir = null;
    private File apkFile = null;

    private NotificationManager notificationManager = null;
    private Notification.Builder notificationBuilder = null;
    private Intent serviceIntent = null;
    private PendingIntent pendingIntent = null;

    /**
     * The handler is built with no looper argument, so it runs on the thread that creates the
     * service, and the notification and activity calls happen there, not on the download thread.
     */
    private Handler handler = new Handler() {
        @TargetApi (Build.VERSION_CODES.JELLY_BEAN) @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_DOWNLOAD_DONE:
                //安装APK
                Uri uri = Uri.fromFile(apkFile);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                // The same installer intent is wrapped so that tapping the notification opens the
                // install prompt again.
                pendingIntent = PendingIntent.getActivity(UpdateService.this, 0, intent, 0);
                notificationManager.notify(0, notificationBuilder.build());
                stopService(serviceIntent);
                // The final notify replaces the entry with the install text and the tap action.
                notificationBuilder.setContentText("下载完成,点击安装。");
                notificationBuilder.setContentIntent(pendingIntent);
                notificationManager.notify(0, notificationBuilder.build());
                break;
            case MSG_DOWNLOAD_FAILED:
                // On failure only the notification text changes; the service is not stopped on
                // this path.
                notificationBuilder.setContentText("下载失败");
                notificationManager.notify(0, notificationBuilder.build());
                break;
            default:
                break;
            }
        }
    };

    @Nullable @Override public IBinder onBind(Intent intent) {
        return null;
    }

    @Override public void onCreate() {
        super.onCreate();
    }

    @TargetApi (Build.VERSION_CODES.JELLY_BEAN) @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        serviceIntent = intent;
        // With a null intent, apkUrl keeps its previous value, which is null on a first start.
        if (intent != null) {
            apkUrl = intent.getExtras().getString("apkUrl");
        }
        LogUtils.logInfo("apkUrl:" + apkUrl);

        // The paths are set only when external storage is mounted. Otherwise, on a first start,
        // downloadDir stays null, DownloadTask's exists() call throws, and the failure message is
        // sent.
        boolean sdCardExist = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        if (sdCardExist) {
            downloadDir = new File(Environment.getExternalStorageDirectory(), downloadDirName);
            // Every download writes to the same manhattan.apk in that directory.
            apkFile = new File(downloadDir.getPath(), "manhattan.apk");
        }
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationBuilder = new Notification.Builder(getApplicationContext());
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        notificationBuilder.setContentText("开始下载");
        notificationManager.notify(0, notificationBuilder.build());
        // The network work runs on a new thread, so onStartCommand returns at once with the
        // default start result.
        Thread thread = new Thread(new DownloadTask());
        thread.start();
        return super.onStartCommand(intent, flags, startId);
    }

    class DownloadTask implements Runnable {
        /**
         * The message is obtained when the task is built, on the calling thread; run sets its what
         * later.
         */
        Message message = handler.obtainMessage();

        @Override public void run() {
            message.what = MSG_DOWNLOAD_DONE;
            try {
                if (!downloadDir.exists()) {
                    //mkdirs方法可以创建多级目录，而mkdir只能创建一级目录
                    downloadDir.mkdirs();
                }
                if (!apkFile.exists()) {
                    apkFile.createNewFile();
                }
                long downloadedSize = downloadFile(apkUrl, apkFile);
                // A download of zero bytes sends no message, so the notification keeps its last
                // text.
                if (downloadedSize > 0) {
                    handler.sendMessage(message);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception is reported as failure, including the 404 thrown by downloadFile
                // and a missing file path.
                message.what = MSG_DOWNLOAD_FAILED;
                handler.sendMessage(message);
            }
        }
    }

    @TargetApi (Build.VERSION_CODES.JELLY_BEAN) public long downloadFile(String urlStr, File file)
            throws Exception {
        HttpURLConnection httpConn = null;
        FileOutputStream out = null;
        InputStream in = null;
        long length = 0;
        try {
            URL url = new URL(urlStr);
            httpConn = (HttpURLConnection) url.openConnection();
            httpConn.setRequestProperty("User-Agent", "PacificHttpClient");
            httpConn.setConnectTimeout(10 * 1000);
            httpConn.setReadTimeout(20 * 1000);
            int contentLength = httpConn.getContentLength();
            // Only a 404 becomes an exception here; other error codes make getInputStream throw an
            // IOException instead.
            if (httpConn.getResponseCode() == 404) {
                throw new Exception("fail!");
            }
            in = httpConn.getInputStream();
            // The append flag is false, so a file left by an earlier run is overwritten.
            out = new FileOutputStream(file, false);

            byte[] buffer = new byte[4 * 1024];
            int readByte = 0;
            while ((readByte = in.read(buffer)) > 0) {
                out.write(buffer, 0, readByte);
                length += readByte;

                // Progress is posted on the first chunk, then whenever the percentage minus 10
                // passes progressStep. With a 100000-byte file, the first 4096-byte chunk sets the
                // step to 10. The next post comes at 24576 bytes, where 24 - 10 = 14 > 10 moves
                // the step to 20.
                if (progressStep == 0 || (int) (100 * length / contentLength) - 10
                        > progressStep) {
                    progressStep += 10;
                    //下载进度
                    notificationBuilder.setContentText("正在下载" + (int) length * 100 / contentLength + "%");
                    notificationManager.notify(0, notificationBuilder.build());
                }
            }
        } finally {
            if (httpConn != null) {
                httpConn.disconnect();
            }
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
        }
        // Returns the number of bytes written; run treats 0 as nothing to install.
        return length;
    }

}
