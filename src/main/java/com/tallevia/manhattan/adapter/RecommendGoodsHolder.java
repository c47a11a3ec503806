/*
 * Supplies each page of a recommendation banner, where a page is a list of goods shown in a grid.
 * createView inflates the page and keeps the grid, and UpdateUI binds that page's goods.
 */
package com.tallevia.manhattan.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.tallevia.manhattan.R;
import com.tallevia.manhattan.activity.GoodsItem2Activity;
import com.tallevia.manhattan.bean.response.GoodsItemResponse;

import java.util.List;

public class RecommendGoodsHolder implements com.bigkoo.convenientbanner.holder.Holder<List<GoodsItemResponse.RecommendGoodsBean>> {
    private View rootView;
    private GridView gridView;

    @Override
    public View createView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.item_recommend, null);
        gridView = (GridView) rootView.findViewById(R.id.gv_recommend_goods);
        return rootView;
    }

    @Override
    public void UpdateUI(final Context context, int i, final List<GoodsItemResponse.RecommendGoodsBean> goods) {
        // The listener's i is the tapped grid position, not the page index; it selects the goods
        // whose skuId is sent to GoodsItem2Activity.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(context, GoodsItem2Activity.class);
                intent.putExtra("skuId",goods.get(i).getSkuId());
                context.startActivity(intent);
            }
        });
        // A new adapter is set on each update, so the grid always shows the page's current list.
        gridView.setAdapter(new RecommendGoodsAdapter(context,goods));
    }
}
