/*
 * Shows the goods of an order to be rated, taken from the goodsList extra. Tapping one opens
 * GoodsItem2Activity with that item's skuId. A result with request code 0 marks the item at the
 * returned index as rated and hands the list back to the adapter.
 */
package com.tallevia.manhattan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tallevia.manhattan.R;
import com.tallevia.manhattan.adapter.CommentGoodsAdapter;
import com.tallevia.manhattan.bean.response.OrderResponse;

import java.util.ArrayList;

public class CommentGoodsListActivity extends BaseActivity implements AdapterView.OnItemClickListener
{
    
    private ListView goodsListView;
    
    private CommentGoodsAdapter goodsAdapter;
    
    private ArrayList<OrderResponse.OrderGoods> goodsList;
    
    @Override
    public void initLayout()
    {
        this.setContentView(R.layout.activity_comment_goods_list);
    }
    
    @Override
    public void initViews()
    {
        super.setTitleText("评价");
        this.goodsListView = (ListView) findViewById(R.id.lv_goods_list);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            // The same list object backs the adapter and onActivityResult, so a result changes the
            // items the adapter shows.
            goodsList = bundle.getParcelableArrayList("goodsList");
            this.goodsAdapter = new CommentGoodsAdapter(this, goodsList);
            this.goodsListView.setAdapter(goodsAdapter);
        }
    }
    
    @Override
    public void initListeners()
    {
        this.goodsListView.setOnItemClickListener(this);
    }
    
    @Override
    public void initData()
    {
        
    }
    
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l)
    {
        Intent intent = this.createIntent(GoodsItem2Activity.class);
        // No header view is added to this list, so the click position indexes goodsList directly.
        intent.putExtra("skuId", goodsList.get(position).getSkuId());
        this.startActivity(intent);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 with result data is handled; currentIndex picks the item, which is
        // marked rated by setting "1".
        if (requestCode == 0 && data != null)
        {
            goodsList.get(data.getExtras().getInt("currentIndex")).setRated("1");
            this.goodsAdapter.setGoodsList(goodsList);
        }
    }
    
}
