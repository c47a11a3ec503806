/*
 * Shows the image paths passed in the launching intent in a swipeable pager, with a "n / total"
 * counter, and lets the user delete the image being viewed. initViews reads the "currentIndex" and
 * "imageList" extras, builds the adapter and opens the pager at that position. onPageSelected
 * keeps currentIndex in step with the visible page. The remove button either empties the list when
 * one image is left or calls removeImage, which builds a new adapter over the shortened list.
 * Every way out goes through onBackPressed, which hands the adapter's list back under "imageList"
 * so the caller can see which images remain.
 */
package com.tallevia.manhattan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.adapter.LargeImagePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 晒单图片
 */
public class CommentLargeImageActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, OnItemClickListener {
    private ViewPager viewPager;
    private TextView indexText;
    private int currentIndex;
    private List<String> imageList;
    private LargeImagePagerAdapter imageAdapter;
    private LinearLayout imageBackLayout;
    private LinearLayout removeLayout;

    /**
     * Sent back with every return, whether or not any image was removed.
     */
    private final int resultCode = 1;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_comment_large_image);
        noTitleBar = true;
        translucentStatus = true;
    }

    @Override
    public void initViews() {
        viewPager = (ViewPager) this.findViewById(R.id.vp_large_image);
        indexText = (TextView) this.findViewById(R.id.tv_current_index);
        imageBackLayout = (LinearLayout) findViewById(R.id.ll_back);
        removeLayout = (LinearLayout) findViewById(R.id.ll_remove);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            currentIndex = bundle.getInt("currentIndex");
            imageList = bundle.getStringArrayList("imageList");
            imageAdapter = new LargeImagePagerAdapter(this, imageList);
            viewPager.setAdapter(imageAdapter);
            // A limit equal to the list size keeps every page built, so swiping back and forth
            // does not rebuild pages.
            viewPager.setOffscreenPageLimit(imageList.size());
            viewPager.setCurrentItem(currentIndex);
            // currentIndex is zero-based but the counter is one-based: index 2 of 5 shows "3 / 5",
            // and the next line sets the field back to 2 so later removals use the pager position.
            indexText.setText(++currentIndex + " / " + imageList.size());
            currentIndex--;
        }
    }


    @Override
    public void initListeners() {
        imageBackLayout.setOnClickListener(this);
        removeLayout.setOnClickListener(this);
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onItemClick(int position) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // The caller gets the list held by the adapter, not the imageList field; on the
        // single-image path that list was cleared just before this runs.
        intent.putStringArrayListExtra("imageList", (ArrayList<String>) imageAdapter.getImageList());
        //设置返回数据
        setResult(resultCode, intent);
        super.onBackPressed();
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Keeps the field equal to the visible page so the remove button deletes the image on
        // screen.
        currentIndex = i;
        indexText.setText(i + 1 + " / " + imageList.size());
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                onBackPressed();
                break;
            case R.id.ll_remove:
                // Removing the only image empties the list and closes the screen instead of
                // leaving an empty pager.
                if (imageList.size() == 1) {
                    imageList.clear();//清空集合
                    onBackPressed();
                } else {
                    removeImage(currentIndex);
                }
                break;
        }
    }

    /**
     * The parameter hides the field of the same name, so the field changes only when the pager
     * reports a new page through onPageSelected.
     */
    private void removeImage(int currentIndex) {
        imageList.remove(currentIndex);//删除
        updateIndexText(currentIndex);//修改顶部
        // Drops the page views built for the old adapter before a new adapter over the shortened
        // list is set.
        viewPager.removeAllViews();//移除所有视图
        imageAdapter = new LargeImagePagerAdapter(this, imageList);
        viewPager.setAdapter(imageAdapter);
        // With 5 images, removing index 3 leaves 4, so 3 equals the new last index and page 4 is
        // requested; removing index 1 requests page 0.
        if (currentIndex == imageList.size() - 1) {
            ++currentIndex;
        } else {
            --currentIndex;
        }
        viewPager.setCurrentItem(currentIndex);
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * Chooses the counter after a removal: index 0 or a single image left gives "1 / n"; an index
     * equal to the new last index shows that index; otherwise index + 1. For example, removing
     * index 2 of 5 shows "3 / 4".
     */
    private void updateIndexText(int currentIndex) {
        int position;
        if (currentIndex != 0 && imageList.size() != 1) {
            if (currentIndex == imageList.size() - 1) {
                position = currentIndex;
            } else {
                position = ++currentIndex;
            }
        } else {
            position = 1;
        }
        indexText.setText(position + " / " + imageList.size());
    }
}
