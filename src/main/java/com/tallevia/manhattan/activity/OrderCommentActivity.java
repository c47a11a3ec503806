/*
 * Collects a whole-star score, text and locally picked photos for one goods, then sends them
 * through RequestManager.commentGoods with the image paths. initViews reads orderId, currentIndex
 * and the goods image URL from the intent extras. The publish button builds the request, and
 * tv_add_image opens a single-image selector. Picked paths and the list returned by
 * CommentLargeImageActivity both land in imagePaths. Every result that carries data ends in
 * showImages, which redraws the thumbnail row from that list.
 */
package com.tallevia.manhattan.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.bean.request.CommentGoodsRequest;
import com.tallevia.manhattan.helper.RequestManager;
import com.tallevia.manhattan.tools.DialogUtils;
import com.tallevia.manhattan.tools.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

/**
 * 商品评价: stars, text and up to five photos for one bought goods. currentIndex is the goods'
 * index in the list it was opened from and goes back with the result.
 */
public class OrderCommentActivity extends BaseActivity {
    /**
     * Stays 0 when the intent has no extras bundle.
     */
    public int currentIndex;
    private String orderId;
    private SimpleDraweeView goodsImage;
    private RatingBar scoreBar;
    private EditText contentEdit;
    private LinearLayout imagesLayout;
    private TextView addImageText;
    /**
     * Local file paths in the order they were picked. Adding a path rejects duplicates, and a
     * preview result replaces the whole list.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();

    /**
     * Applied only in showImages, which hides the add button once the list holds this many paths.
     */
    private final int maxImages = 5;
    /**
     * The two request codes let onActivityResult tell a selector result from a preview result.
     */
    private final int selectImageCode = 1;
    private final int previewImageCode = 2;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_order_comment);
    }

    @Override
    public void initViews() {
        super.setTitleText("评价");
        super.showAddButtonText("发表");
        goodsImage = (SimpleDraweeView) findViewById(R.id.sdv_goods_img);
        scoreBar = (RatingBar) findViewById(R.id.rb_comment_score);
        contentEdit = (EditText) findViewById(R.id.et_comment_content);
        imagesLayout = (LinearLayout) findViewById(R.id.ll_comment_images);
        addImageText = (TextView) findViewById(R.id.tv_add_image);
        // Without extras, orderId stays null and no goods image is loaded.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderId = bundle.getString("orderId");
            currentIndex = bundle.getInt("currentIndex");
            ImageLoader.loadImageFadeIn(goodsImage, bundle.getString("goodsImg"));
        }
    }

    @Override
    public void initListeners() {
        addLayout.setOnClickListener(this);
        addImageText.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_add:
                String content = contentEdit.getText().toString().trim();
                // The loading dialog is shown before the request starts. Nothing in this class
                // dismisses it.
                DialogUtils.showLoginingDialog(this);
                // The cast drops any fractional stars, so a rating of 3.5 is sent as 3.
                CommentGoodsRequest request = new CommentGoodsRequest(orderId, content, (int) scoreBar.getRating());
                RequestManager.getInstance().commentGoods(this, request, imagePaths);
                break;
            case R.id.tv_add_image:
                // single() returns one path per pick, which is why onActivityResult reads only
                // index 0.
                MultiImageSelector.create().single().start(this, selectImageCode);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled selector or a preview closed without data returns here, before showImages,
        // so the row stays unchanged.
        if (data == null) {
            return;
        }
        if (requestCode == selectImageCode && resultCode == Activity.RESULT_OK) {
            List<String> paths = data.getStringArrayListExtra(MultiImageSelector.EXTRA_RESULT);
            // Picking the same photo twice adds it once.
            if (paths != null && !paths.isEmpty() && !imagePaths.contains(paths.get(0))) {
                imagePaths.add(paths.get(0));
            }
        } else if (requestCode == previewImageCode && data.getStringArrayListExtra("imageList") != null) {
            // The preview returns the list left after removals.
            imagePaths = data.getStringArrayListExtra("imageList");
        }
        showImages();
    }

    /**
     * Rebuilds the thumbnails before the add button; a thumbnail opens the preview at its index.
     */
    private void showImages() {
        // Keeps the last child, the add button, and removes every thumbnail before it. With 3
        // thumbnails and the button, 4 children, it removes 3. The layout must therefore always
        // end with the button.
        imagesLayout.removeViews(0, imagesLayout.getChildCount() - 1);
        for (int i = 0; i < imagePaths.size(); i++) {
            final int index = i;
            SimpleDraweeView imageView = new SimpleDraweeView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dpToPx(60), dpToPx(60));
            params.rightMargin = dpToPx(8);
            imageView.setLayoutParams(params);
            imageView.setImageURI(Uri.parse("file://" + imagePaths.get(i)));
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = createIntent(CommentLargeImageActivity.class);
                    // The preview gets a copy, so its removals reach this list only through the
                    // returned "imageList".
                    intent.putStringArrayListExtra("imageList", new ArrayList<>(imagePaths));
                    intent.putExtra("currentIndex", index);
                    startActivityForResult(intent, previewImageCode);
                }
            });
            // Inserting at i keeps the thumbnails in list order, ahead of the add button.
            imagesLayout.addView(imageView, i);
        }
        // For example, 5 paths hide the add button and 4 show it again.
        addImageText.setVisibility(imagePaths.size() < maxImages ? View.VISIBLE : View.GONE);
    }
}
