/*
 * Shows the shop's fixed labels in a grid and opens GoodsListActivity for the tapped label,
 * passing it as the mallLabel extra. The label list is static and also backs the grid adapter, so
 * a grid position maps straight to a list index. getInstance returns one shared fragment.
 */
package com.tallevia.manhattan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.tallevia.manhattan.R;
import com.tallevia.manhattan.activity.GoodsListActivity;
import com.tallevia.manhattan.adapter.MallLabelAdapter;
import com.tallevia.manhattan.bean.classify.MallLabel;

import java.util.Arrays;
import java.util.List;

/**
 * 商城, the second page of ClassifyFragment: a grid of labels. A label with a web id opens its goods
 * list; a label without one is a keyword that GoodsListActivity hands to the search.
 */
public class MallFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private static MallFragment instance;

    /**
     * 商城分类. The labels are local (local images, fixed web ids of the list pages).
     */
    private static final List<MallLabel> labels = Arrays.asList(
            new MallLabel("12", R.mipmap.icon_heykeji, "数码"),
            new MallLabel("13", R.mipmap.sports, "家居"),
            new MallLabel("14", R.mipmap.sports, "个护"),
            new MallLabel(R.mipmap.hot, "手环"),
            new MallLabel(R.mipmap.hot, "耳机"),
            new MallLabel(R.mipmap.hot, "保温杯"));

    private GridView labelGrid;

    public static MallFragment getInstance() {
        if (instance == null) {
            instance = new MallFragment();
        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_mall, null);
        labelGrid = (GridView) contentView.findViewById(R.id.gv_mall);
        // A new adapter is built on every view creation, over the same static label list.
        labelGrid.setAdapter(new MallLabelAdapter(activity, labels));
        labelGrid.setOnItemClickListener(this);
        return contentView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = createIntent(GoodsListActivity.class);
        // The position indexes the same list the adapter shows, so their orders always agree.
        intent.putExtra("mallLabel", labels.get(position));
        startActivity(intent);
    }
}
