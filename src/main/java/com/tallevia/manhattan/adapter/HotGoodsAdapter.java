/*
 * Backs a list of hot-sale goods, where each row shows an image, a title, the current price and a
 * struck-through old price, plus a buy button. The adapter holds one list reference. setGoods
 * swaps that reference, while addGoods and clearGoods change the list in place, so a caller
 * holding the list from getGoods sees those changes; each of the three calls notifyDataSetChanged
 * so the list view rebinds. getView reuses rows through a holder stored as the view's tag. Tapping
 * buy sends a one-unit add-to-cart request through RequestManager, and tapping the image opens the
 * goods detail screen for that skuId.
 */
package com.tallevia.manhattan.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.activity.GoodsItem2Activity;
import com.tallevia.manhattan.activity.RoomActivity;
import com.tallevia.manhattan.bean.request.AddCartRequest;
import com.tallevia.manhattan.bean.response.HotGoodsResponse;
import com.tallevia.manhattan.helper.RequestManager;

import java.util.List;

public class HotGoodsAdapter extends BaseAdapter
{
    /**
     * Used to start the detail activity, and cast to RoomActivity for the cart request, so the
     * caller must pass a RoomActivity or the buy click throws ClassCastException.
     */
    private Context context;
    private LayoutInflater inflater;
    private List<HotGoodsResponse> goods;
    
    public HotGoodsAdapter(Context context, List<HotGoodsResponse> goods)
    {
        this.context = context;
        this.goods = goods;
        // The inflater is fetched once here and reused for every row that needs inflating.
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    public void setGoods(List<HotGoodsResponse> goods)
    {
        this.goods = goods;
        this.notifyDataSetChanged();
    }
    
    /**
     * Appends to the current list rather than replacing it, so that list must be mutable or addAll
     * throws UnsupportedOperationException.
     */
    public void addGoods(List<HotGoodsResponse> goods)
    {
        this.goods.addAll(goods);
        this.notifyDataSetChanged();
    }
    
    public List<HotGoodsResponse> getGoods()
    {
        return goods;
    }
    
    public void clearGoods()
    {
        goods.clear();
        this.notifyDataSetChanged();
    }
    
    @Override
    public int getCount()
    {
        return goods.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        return goods.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        // The id is just the position, so ids shift whenever items are inserted or removed ahead
        // of a row.
        return position;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        final HotGoodsHolder holder;
        // A fresh row is inflated only when the list view offers no recycled one. Its holder is
        // kept as the tag, so findViewById runs once per row view, and autoSize scales the new
        // layout once.
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.room_goods_list_item, parent, false);
            holder = new HotGoodsHolder(convertView);
            convertView.setTag(holder);
            com.zhy.autolayout.utils.AutoUtils.autoSize(convertView);
        }
        else
        {
            holder = (HotGoodsHolder)convertView.getTag();
        }
        final HotGoodsResponse item = goods.get(position);
        holder.image.setImageURI(Uri.parse(item.getHotPic()));
        holder.title.setText(item.getTitle());
        // Both prices are converted with toString, so neither may be null for any item.
        holder.price.setText(item.getPrice().toString());
        holder.oldPrice.setText(item.getOldPrice().toString());
        // Only the last row hides its spacer and divider. With 5 goods, position 4 hides them and
        // positions 0–3 show them. Both outcomes are set explicitly because a recycled row keeps
        // the visibility from its previous position.
        holder.topSpace.setVisibility(position == goods.size() - 1 ? View.GONE : View.VISIBLE);
        holder.bottomLine.setVisibility(position == goods.size() - 1 ? View.GONE : View.VISIBLE);
        // Each bind installs a new listener that captures this position's item, replacing the one
        // a recycled row carried from another item.
        holder.buyButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AddCartRequest request = new AddCartRequest();
                request.setQuantity(1);
                request.setSkuId(item.getSkuId());
                // The request carries only the skuId and a quantity of 1, and both collocation
                // fields are sent as empty strings.
                request.setCollocationId("");
                request.setCollocationSkuIds("");
                RequestManager.getInstance().addToCart((RoomActivity)context, request);
                
            }
        });
        holder.image.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(context, GoodsItem2Activity.class);
                intent.putExtra("skuId", item.getSkuId());
                context.startActivity(intent);
                
            }
        });
        return convertView;
    }
    
    /**
     * Caches a row's child views so that rebinding a recycled row needs no further lookups.
     */
    class HotGoodsHolder
    {
        private SimpleDraweeView image;
        private TextView title;
        private TextView price;
        private TextView oldPrice;
        private TextView oldLabel;
        private Button buyButton;
        private View topSpace;
        private View bottomLine;
        
        public HotGoodsHolder(View root)
        {
            image = (SimpleDraweeView)root.findViewById(R.id.sdv_goods_img);
            title = (TextView)root.findViewById(R.id.tv_goods_title);
            price = (TextView)root.findViewById(R.id.tv_goods_price);
            oldLabel = (TextView)root.findViewById(R.id.tv_old_left);
            oldPrice = (TextView)root.findViewById(R.id.tv_old_price);
            buyButton = (Button)root.findViewById(R.id.btn_now_buy);
            topSpace = root.findViewById(R.id.v_space);
            bottomLine = root.findViewById(R.id.v_line);
            // Strike-through is set once at inflation; it stays on the view's paint through every
            // later rebind.
            oldLabel.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }
}
