/*
 * Turns an image Uri into a PNG at a fixed path and then uploads that file. uploadHeadPic asks the
 * Fresco pipeline for a decoded bitmap. When the bitmap arrives, saveBitmapToHeadPic writes it to
 * headPicPath. An UploadPhotoRequest for that same file is sent through RequestManager only after
 * a successful write. Every call overwrites the previous picture at that path.
 */
package com.tallevia.manhattan.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.tallevia.manhattan.activity.BaseActivity;
import com.tallevia.manhattan.bean.request.UploadPhotoRequest;
import com.tallevia.manhattan.helper.RequestManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 *  上传头像图片工具
 *
 */
public class AvatarUploader {
    private AvatarUploader() {
    }

    /**
     * Fixed location used by both the save step and the upload request, so the two always refer to
     * the same file.
     */
    public final static String headPicPath = "/sdcard/head_pic.png";

    /**
     * context must be a BaseActivity, because the success callback casts it before calling
     * uploadPhoto.
     */
    public static void uploadHeadPic(final Context context, Uri uri) {
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .setProgressiveRenderingEnabled(true)
                .build();

        DataSource<CloseableReference<CloseableImage>>
                dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, context);
        BaseBitmapDataSubscriber subscriber = new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(Bitmap bitmap) {
                // The bitmap is only valid inside this callback, which is why it is written to
                // disk before the method returns.
                boolean flag = saveBitmapToHeadPic(bitmap);
                if (flag) {
                    //上传头像至服务端
                    RequestManager.getInstance().uploadPhoto((BaseActivity) context, new UploadPhotoRequest(new File(headPicPath)));
                }
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {

            }
        };
        // With the caller-thread executor, the callback runs on whichever thread delivers the
        // result, so the file write and the upload call happen on that thread.
        dataSource.subscribe(subscriber, CallerThreadExecutor.getInstance());
    }

    /**
     * 将图片保存到本地
     * 保存至 headPicPath 路径
     */
    private static boolean saveBitmapToHeadPic(Bitmap bitmap) {
        boolean isSuccess = false;
        // A null bitmap means nothing was decoded; false is returned and no upload follows.
        if (bitmap == null) {
            LogUtils.logInfo("保存图片失败啦,无法下载图片");
            return isSuccess;
        }
        // 创建图片文件
        File file = new File(headPicPath);
        try {
            // createNewFile returns false without throwing when the file already exists; the
            // FileOutputStream below then truncates it, replacing the old picture.
            file.createNewFile();
        } catch (IOException e) {
            LogUtils.logInfo("在保存图片时出错");
            return isSuccess;
        }
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return isSuccess;
        }
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        try {
            fos.flush();
            fos.close();
            isSuccess = true;
        } catch (IOException e) {
            e.printStackTrace();
            return isSuccess;
        }
        return isSuccess;
    }
}
