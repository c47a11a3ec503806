/*
 * Helpers that point a Fresco SimpleDraweeView at an image. The image can be a Uri decoded at a
 * reduced size, a URL string, a drawable resource id, or a local file path.
 */
package com.tallevia.manhattan.tools;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * 图片加载Utils类
 */
public class ImageLoader {

  /**
   * 加载重置图片大小的图片
   *
   * @param width     - 设置目标宽
   * @param height    - 设置目标高
   * @param uri       - 图片资源uri
   * @param imageView - 显示的view
   */
  public static void loadResizedImage(int width, int height, Uri uri, SimpleDraweeView imageView) {
    // ResizeOptions lets the pipeline decode the image near width x height pixels instead of at
    // full size.
    ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
        // 设置需要重置目标图片的长和宽
        .setResizeOptions(new ResizeOptions(width, height))
        .build();
    // Passing the view's current controller lets Fresco reuse it instead of building a new one.
    PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
        .setOldController(imageView.getController());
    DraweeController draweeController = builder.setImageRequest(imageRequest).build();
    imageView.setController(draweeController);
  }

  /**
   * 加载渐出显示图片
   */
  public static void loadImageFadeIn(SimpleDraweeView imageView, String url) {
    // A null or empty url leaves the view untouched, so it keeps whatever it showed before.
    if (!TextUtils.isEmpty(url)) {
      imageView.getHierarchy().setFadeDuration(0);
      imageView.setImageURI(Uri.parse(url));
      // The fade is 0 around the setImageURI call and is restored to 400 ms afterwards for later
      // loads into this view.
      imageView.getHierarchy().setFadeDuration(400);
    }
  }

  /**
   * 加载资源图片
   */
  public static void loadResImage(SimpleDraweeView imageView, int res) {
    imageView.getHierarchy().setFadeDuration(0);
    imageView.setImageURI(Uri.parse("res://com.liwushuo.gifttalk/" + res));
    imageView.getHierarchy().setFadeDuration(400);
  }


  /**
   * 加载文件图片
   */

  public static void loadFileImage(SimpleDraweeView simpleDraweeView, String fileName) {
    simpleDraweeView.setImageURI(Uri.parse("file://" + fileName));
  }


}
