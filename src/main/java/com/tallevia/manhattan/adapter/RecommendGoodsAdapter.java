/*
 * Binds recommended goods to list rows that show an image, a title, the current price and a
 * struck-through market price. Inflated rows are reused through a ViewHolder kept in each view's
 * tag. The adapter holds the list it is given rather than a copy, and addGoods and clearGoods
 * change that list in place before refreshing.
 */
package com.tallevia.manhattan.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.bean.response.GoodsItemResponse;
import com.tallevia.manhattan.tools.DecimalUtils;

import java.util.List;

public class RecommendGoodsAdapter extends BaseAdapter{
    private Context context;
    private List<GoodsItemResponse.RecommendGoodsBean> goods;
    private LayoutInflater inflater;

    public RecommendGoodsAdapter(Context context,List<GoodsItemResponse.RecommendGoodsBean> goods){
        this.context=context;
        this.goods=goods;
        inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setGoods(List<GoodsItemResponse.RecommendGoodsBean> goods){
        this.goods=goods;
        notifyDataSetChanged();
    }

    /**
     * Appends to whichever list was last supplied, so that list must accept addAll; an
     * unmodifiable list throws UnsupportedOperationException.
     */
    public void addGoods(List<GoodsItemResponse.RecommendGoodsBean> goods){
        this.goods.addAll(goods);
        notifyDataSetChanged();
    }

    public List<GoodsItemResponse.RecommendGoodsBean> getGoods(){
        return goods;
    }

    public void clearGoods(){
        this.goods.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return goods.size();
    }

    @Override
    public Object getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as its id, so an id does not stay with an item when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_recommend_goods_item, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
            // Scaling runs only once, on a newly inflated row; recycled rows are already scaled.
            com.zhy.autolayout.utils.AutoUtils.autoSize(view);
        }
        else {
            holder = (ViewHolder) view.getTag();
        }

        GoodsItemResponse.RecommendGoodsBean goods=this.goods.get(position);
        holder.title.setText(goods.getTitle());
        holder.price.setText("¥"+goods.getCurrentPrice());
        if(!TextUtils.isEmpty(goods.getImag())){
            holder.image.setImageURI(Uri.parse(goods.getImag()));
        }

        if(goods.getPrice()!=null){
            holder.oldPrice.setText("市场价¥"+DecimalUtils.normalizeScale(goods.getPrice()));
        }else{
            // Clearing the text keeps a recycled row from showing another item's market price.
            holder.oldPrice.setText("");
        }
        return view;
    }

    class ViewHolder {
        private SimpleDraweeView image;
        private TextView title;
        private TextView price;
        private TextView oldPrice;

        public ViewHolder(View view) {
            image=(SimpleDraweeView)view.findViewById(R.id.sdv_goods);
            title=(TextView)view.findViewById(R.id.tv_goods_name);
            price=(TextView)view.findViewById(R.id.tv_goods_price);
            oldPrice=(TextView)view.findViewById(R.id.tv_goods_old_price);
            // The strike-through flag is set once per holder because the paint keeps it across
            // later setText calls.
            oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

}
