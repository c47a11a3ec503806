/*
 * Lists a subject's goods in rows that alternate between a left-aligned and a right-aligned
 * layout. Each row has an image, a title, recommendation text, a price, a struck-through market
 * price and a buy button. getItemViewType and getViewTypeCount declare the two types, so the list
 * view only hands back a recycled row of the same type. Buy sends a one-unit add-to-cart request,
 * and tapping the row opens goods detail for its skuId. The goods list is shared with the caller:
 * addGoods and clearGoods change it in place, setGoods replaces it, and each notifies the list
 * view.
 */
package com.tallevia.manhattan.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.activity.GoodsItem2Activity;
import com.tallevia.manhattan.activity.SubjectDetailActivity;
import com.tallevia.manhattan.bean.request.AddCartRequest;
import com.tallevia.manhattan.bean.response.HotGoodsResponse;
import com.tallevia.manhattan.helper.RequestManager;

import java.util.List;

public class SubjectGoodsAdapter extends BaseAdapter
{
    /**
     * Must be a SubjectDetailActivity, because both click handlers cast it to that type.
     */
    private Context context;
    private LayoutInflater inflater;
    private List<HotGoodsResponse> goods;
    /**
     * Type values must stay within 0 to getViewTypeCount() - 1, as the adapter contract requires,
     * so these two are 0 and 1.
     */
    private final int viewTypeLeft = 0;
    private final int viewTypeRight = 1;
    
    public SubjectGoodsAdapter(Context context, List<HotGoodsResponse> goods)
    {
        this.context = context;
        this.goods = goods;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setGoods(List<HotGoodsResponse> goods)
    {
        this.goods = goods;
        this.notifyDataSetChanged();
    }
    
    public void addGoods(List<HotGoodsResponse> goods)
    {
        // Appends in place, so the current list must be mutable.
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
        return position;
    }
    
    @Override
    public int getItemViewType(int position)
    {
        // Parity chooses the layout. Position 0 gives type 0, which is left; position 3 gives type
        // 1, which is right.
        return (position % 2 == 0) ? viewTypeLeft : viewTypeRight;
    }
    
    @Override
    public int getViewTypeCount()
    {
        // Must equal the number of distinct values getItemViewType can return, which is two here.
        return 2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        SubjectGoodsHolder leftHolder = null;
        SubjectGoodsHolder rightHolder = null;
        // Because of the declared view types, a recycled convertView always has this same type, so
        // its tag holds the holder for the matching layout.
        int viewType = getItemViewType(position);
        if (convertView == null)
        {
            if (viewType == viewTypeLeft)
            {
                convertView = inflater.inflate(R.layout.subject_detail_left_goods, parent, false);
                leftHolder = new SubjectGoodsHolder(convertView);
                convertView.setTag(leftHolder);
            }
            else
            {
                convertView = inflater.inflate(R.layout.subject_detail_right_goods, parent,false);
                rightHolder = new SubjectGoodsHolder(convertView);
                convertView.setTag(rightHolder);
            }
            // autoSize runs once after either layout is inflated, never on a recycled row.
            com.zhy.autolayout.utils.AutoUtils.autoSize(convertView);
        }
        else
        {
            if (viewType == viewTypeLeft)
            {
                leftHolder = (SubjectGoodsHolder)convertView.getTag();
            }
            else
            {
                rightHolder = (SubjectGoodsHolder)convertView.getTag();
            }
        }
        final HotGoodsResponse item = goods.get(position);
        // Even rows use the left layout, odd rows the right one
        final SubjectGoodsHolder holder = (position % 2 == 0) ? leftHolder : rightHolder; 
        // The last row hides its spacer. With 6 goods, only position 5 does. Every other row sets
        // it visible again, since recycled rows keep the old state.
        holder.spaceView.setVisibility(position == goods.size() - 1 ? View.GONE : View.VISIBLE);
        // When hotPic is empty the image is not set here, and the view keeps whatever it already
        // shows.
        if (!TextUtils.isEmpty(item.getHotPic()))
        {
            holder.image.setImageURI(Uri.parse(item.getHotPic()));
        }
        holder.title.setText(item.getTitle());
        holder.detail.setText(item.getRecommend());
        holder.price.setText(item.getPrice().toString());
        // A fixed label and the ¥ sign are placed before the old price, so getOldPrice must not be
        // null.
        holder.oldPrice.setText("市场价" + "¥"+ item.getOldPrice().toString());
        holder.buyButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AddCartRequest request = new AddCartRequest();
                request.setQuantity(1);
                request.setSkuId(item.getSkuId());
                request.setCollocationId("");
                request.setCollocationSkuIds("");
                // A quantity of 1 and the item's skuId are sent, with both collocation fields
                // empty.
                RequestManager.getInstance().addToCart((SubjectDetailActivity)context,  request);
            }
        });
        // The click target is the root LinearLayout, so a tap anywhere on the row except the buy
        // button opens the detail screen.
        holder.root.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                SubjectDetailActivity activity = (SubjectDetailActivity)context;
                Intent intent = new Intent(activity, GoodsItem2Activity.class);
                intent.putExtra("skuId", item.getSkuId());
                activity.startActivity(intent);
            }
        });
        return convertView;
    }
    
    /**
     * Serves both layouts, so each layout must contain every id looked up here.
     */
    class SubjectGoodsHolder
    {
        private SimpleDraweeView image;
        private LinearLayout root;
        private TextView title;
        private TextView detail;
        private TextView price;
        private TextView oldPrice;
        private Button buyButton;
        private View spaceView;
        
        public SubjectGoodsHolder(View root)
        {
            image = (SimpleDraweeView)root.findViewById(R.id.sdv_goods_img);
            buyButton = (Button)root.findViewById(R.id.btn_buy);
            this.root = (LinearLayout)root.findViewById(R.id.ll_subject_goods_root);
            spaceView = root.findViewById(R.id.v_space);
            title = (TextView)root.findViewById(R.id.tv_goods_title);
            detail = (TextView)root.findViewById(R.id.tv_goods_detail);
            price = (TextView)root.findViewById(R.id.tv_price);
            oldPrice = (TextView)root.findViewById(R.id.tv_old_price);
            // Strike-through is applied once at inflation and stays on the view's paint through
            // rebinding.
            oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }
    
}
