/*
 * Binds a list of RecommendGoodsBean items to list rows, each showing an image, title, current
 * price and a normalized original price. getView inflates full_reduce_goods_item only when no
 * recycled view is given, caches its child views in a FullReduceGoodsViewHolder stored as the view
 * tag, and reuses that holder when the list hands the view back. Each bind reattaches two click
 * listeners that capture the row's goods. One sends an add-to-cart request for the goods' SKU, and
 * the other opens GoodsItem2Activity with the SKU as the "skuId" extra. setItems replaces the
 * backing list, addItems appends to it, and both make the list redraw.
 */
package com.tallevia.manhattan.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.activity.FullReduceGoodsListActivity;
import com.tallevia.manhattan.activity.GoodsItem2Activity;
import com.tallevia.manhattan.bean.request.AddCartRequest;
import com.tallevia.manhattan.bean.response.GoodsItemResponse.RecommendGoodsBean;
import com.tallevia.manhattan.helper.RequestManager;
import com.tallevia.manhattan.tools.DecimalUtils;

import java.util.List;

public class FullReduceGoodsAdapter extends BaseAdapter {
    
    private Context                          context;
    private LayoutInflater                   inflater;
    private List<RecommendGoodsBean> items;
    
    public FullReduceGoodsAdapter(Context context, List<RecommendGoodsBean> items)
    {
        this.context = context;
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
    }
    
    /**
     * Keeps a reference to the caller's list itself, so later addItems calls append into that same
     * list object.
     */
    public void setItems(List<RecommendGoodsBean> items)
    {
        this.items = items;
        notifyDataSetChanged();
    }
    
    /**
     * Appends into the current list, so that list must be mutable; an unmodifiable list makes
     * addAll throw UnsupportedOperationException.
     */
    public void addItems(List<RecommendGoodsBean> newItems)
    {
        this.items.addAll(newItems);
        notifyDataSetChanged();
    }
    
    @Override
    public int getCount()
    {
        return items.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }
    
    /**
     * The position doubles as the id, so ids shift whenever items are inserted or removed.
     */
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        FullReduceGoodsViewHolder viewHolder;
        
        // A null convertView means no recycled row is available, so a new one is inflated with
        // attachToRoot false and its holder is saved as the tag; otherwise the holder saved
        // earlier is read back, which avoids repeating the findViewById lookups.
        if (null == convertView)
        {
            convertView = inflater.inflate(R.layout.full_reduce_goods_item, parent, false);
            viewHolder = new FullReduceGoodsViewHolder(convertView);
            convertView.setTag(viewHolder);
            // scale the item view with AutoLayout
            com.zhy.autolayout.utils.AutoUtils.autoSize(convertView);
        }
        else
        {
            viewHolder = (FullReduceGoodsViewHolder)convertView.getTag();
        }
        
        final RecommendGoodsBean goods = items.get(position);
        viewHolder.image.setImageURI(Uri.parse(goods.getImag()));
        viewHolder.title.setText(goods.getTitle());
        viewHolder.price.setText(goods.getCurrentPrice());
        viewHolder.oldPrice.setText(DecimalUtils.normalizeScale(goods.getPrice()).toString());
        
        // Listeners are set on every bind and replace the ones from the row's previous item, so a
        // recycled view acts on the goods it now shows.
        viewHolder.addCartButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v)
            {
                AddCartRequest request = new AddCartRequest(1, goods.getSkuId());
                // This cast requires the adapter to be built with a FullReduceGoodsListActivity as
                // its context; any other context throws ClassCastException when the button is
                // tapped.
                RequestManager.getInstance().addToCart(((FullReduceGoodsListActivity)context), request);
            }
        });
        
        viewHolder.root.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(context, GoodsItem2Activity.class);
                intent.putExtra("skuId", goods.getSkuId());
                context.startActivity(intent);
            }
        });
        
        return convertView;
    }
    
    class FullReduceGoodsViewHolder {
        
        private SimpleDraweeView image;
        private Button           addCartButton;
        private LinearLayout           root;
        private TextView         title;
        private TextView         price;
        private TextView         oldPrice;
        
        public FullReduceGoodsViewHolder(View itemView)
        {
            image         = (SimpleDraweeView)itemView.findViewById(R.id.sdv_goods);
            addCartButton = (Button)itemView.findViewById(R.id.btn_add_cart);
            root          = (LinearLayout)itemView.findViewById(R.id.ll_root_view);
            title         = (TextView)itemView.findViewById(R.id.tv_title);
            price         = (TextView)itemView.findViewById(R.id.tv_price);
            oldPrice      = (TextView)itemView.findViewById(R.id.tv_old_price);
        }
        
    }
    
}
