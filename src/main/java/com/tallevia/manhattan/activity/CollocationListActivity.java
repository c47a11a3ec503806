/*
 * Lists the bundle packages passed in the intent in an expandable list with the first group open.
 * Here alone, when extras exist, it also calls RequestManager.getCartInfo with BaseActivity's
 * cartNumText. The right-hand title image is shown and opens the cart screen.
 */
package com.tallevia.manhattan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.tallevia.manhattan.R;
import com.tallevia.manhattan.adapter.CollocationListAdapter;
import com.tallevia.manhattan.bean.response.GoodsItemResponse;
import com.tallevia.manhattan.helper.RequestManager;

import java.util.ArrayList;

public class CollocationListActivity extends BaseActivity implements View.OnClickListener
{
    
    public ExpandableListView collocationList;
    
    private ArrayList<GoodsItemResponse.CollocationPackageBean> collocationPackages;
    
    @Override
    public void initLayout()
    {
        setContentView(R.layout.activity_collocation_list);
    }
    
    @Override
    public void initViews()
    {
        super.setTitleText("优惠套餐");
        this.collocationList = (ExpandableListView) findViewById(R.id.elv_collocation);
        
        Bundle bundle= getIntent().getExtras();
        if( bundle!= null)
        {
            // Runs only when extras are present; without them the list gets no adapter at all.
            RequestManager.getInstance().getCartInfo(cartNumText);
            collocationPackages=bundle.getParcelableArrayList("collocationList");
            collocationList.setAdapter(new CollocationListAdapter(this,collocationPackages));
            // Opens the first group at start, so the list is expected to hold at least one
            // package.
            collocationList.expandGroup(0);
        }
    }
    
    @Override
    public void initListeners()
    {
        this.rightImageLayout.setOnClickListener(this);
    }
    
    @Override
    public void initData()
    {
        // Set in initData as a flag for BaseActivity; this class only wires the image's click.
        this.showRightImage = true;
    }
    
    @Override
    public void onClick(View view)
    {
        super.onClick(view);
        switch (view.getId())
        {
            // The right-image click goes through BaseActivity's onClick first, then opens the
            // cart.
            case R.id.fl_right_image:
                this.openActivity(CartActivity.class);
                break;
        }
    }
    
}
