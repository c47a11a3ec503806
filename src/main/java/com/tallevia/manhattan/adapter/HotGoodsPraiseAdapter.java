/*
 * Binds HotGoodsResponse items to rows showing image, title, current price, a struck-through
 * market price and a praise count with a heart icon. A row tap opens GoodsItem2Activity with the
 * skuId. A heart tap only records the row and calls RequestManager.attendGoods; the list itself
 * does not change then. A caller then runs togglePraise, which updates the recorded row, and after
 * it playHeartAnimation, which animates only a praised row.
 */
package com.tallevia.manhattan.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.activity.GoodsItem2Activity;
import com.tallevia.manhattan.bean.request.GoodsAttentionRequest;
import com.tallevia.manhattan.bean.response.HotGoodsResponse;
import com.tallevia.manhattan.helper.RequestManager;
import com.tallevia.manhattan.tools.AnimationHelper;

import java.util.List;

/**
 * Hot goods list. A heart click sends an attention request and records the row, and togglePraise
 * and playHeartAnimation then act on that recorded row.
 */
public class HotGoodsPraiseAdapter extends BaseAdapter {

    private List<HotGoodsResponse> items;
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * The clicked row's heart icon. It is null until the first heart click, and playHeartAnimation
     * hands it to AnimationHelper.
     */
    private ImageView heartView;
    /**
     * Row index, heart view and praised state from the last heart click. A later click overwrites
     * them.
     */
    private int position;
    private boolean wasPraised;

    public HotGoodsPraiseAdapter(Activity activity, List<HotGoodsResponse> items) {
        this.items = items;
        this.activity = activity;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Returns the live list; getItem gives nothing, so this is the only way to read rows.
     */
    public List<HotGoodsResponse> getItems() {
        return items;
    }

    public void setItems(List<HotGoodsResponse> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list in place, so that list must be mutable.
     */
    public void addItems(List<HotGoodsResponse> items) {
        // A null argument makes addAll throw NullPointerException.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Empties the list without sending a change notification.
     */
    public void clearItems() {
        items.clear();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        // Always returns null, whatever the index.
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The id is the position, and a heart click records the same value.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.hot_goods_item, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
            com.zhy.autolayout.utils.AutoUtils.autoSize(view);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final HotGoodsResponse goods = items.get(i);
        // "1" means praised, giving a red count and a filled heart. Any other value, null
        // included, gives gray and an empty heart.
        int image = TextUtils.equals("1", goods.getIspraise()) ? R.mipmap.icon_love_2 : R.mipmap.icon_love_1;
        int textColor = TextUtils.equals("1", goods.getIspraise()) ? activity.getResources().getColor(R.color.text_red) : activity.getResources().getColor(R.color.gray);
        holder.image.setImageURI(Uri.parse(goods.getHotPic()));
        holder.descText.setText(goods.getTitle());
        holder.nowPrice.setText("¥" + goods.getPrice());
        holder.oldPrice.setText("市场价¥" + goods.getOldPrice());
        // The praise count is an int shown as plain digits.
        holder.heartCount.setText(Integer.toString(goods.getPraise()));
        holder.heartIcon.setImageResource(image);
        holder.heartCount.setTextColor(textColor);
        // Rebound on every bind, so a recycled row opens the skuId it shows now.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity,GoodsItem2Activity.class);
                intent.putExtra("skuId",goods.getSkuId());
                activity.startActivity(intent);
            }
        });
        holder.heartLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                position = i;
                // holder is captured at bind time, so the recorded icon is the view holding this
                // row when it was clicked.
                heartView = holder.heartIcon;
                // The state from before the toggle. togglePraise flips from this captured value.
                wasPraised = TextUtils.equals("1", goods.getIspraise());
                // Only the request is sent here; the icon and count stay unchanged until
                // togglePraise runs.
                RequestManager.getInstance().attendGoods(activity, new GoodsAttentionRequest(goods.getSkuId()));
            }
        });

        return view;
    }

    /**
     * Animates only when the row is now praised, so it only has an effect after togglePraise.
     */
    public void playHeartAnimation() {
        // Reads the row at the recorded position, so the list must not have been replaced since
        // the heart click.
        if (TextUtils.equals("1", items.get(position).getIspraise())) {
            AnimationHelper.applyScaleIn(heartView);
        }
    }

    /**
     * Flips the praise from the captured state. A praised row with 8 becomes "0" and 7, and an
     * unpraised one becomes "1" and 9.
     */
    public void togglePraise(){
        items.get(position).setIspraise(wasPraised?"0":"1");
        int attendCount = items.get(position).getPraise();
        // Call once per heart click. A second call sets the same flag again but shifts the count
        // once more; a praised 8 becomes 7, then 6.
        items.get(position).setPraise(wasPraised?attendCount-1:attendCount+1);
        notifyDataSetChanged();
    }

    /**
     * Caches the row's views, found once per inflated row.
     */
    class ViewHolder {
        SimpleDraweeView image;
        TextView descText;
        TextView oldPrice;
        TextView nowPrice;
        TextView heartCount;
        ImageView heartIcon;
        LinearLayout heartLayout;
        LinearLayout rootLayout;

        public ViewHolder(View view) {
            image = (SimpleDraweeView) view.findViewById(R.id.sdv_hot_goods_img);
            descText = (TextView) view.findViewById(R.id.tv_hot_goods_description);
            nowPrice = (TextView) view.findViewById(R.id.tv_hot_goods_now_price);
            oldPrice = (TextView) view.findViewById(R.id.tv_hot_goods_old_price);
            heartLayout = (LinearLayout) view.findViewById(R.id.ll_goods_heart);
            rootLayout = (LinearLayout) view.findViewById(R.id.ll_goods_root);
            heartIcon = (ImageView) view.findViewById(R.id.iv_goods_heart);
            heartCount = (TextView) view.findViewById(R.id.tv_goods_heart);
            // Set once at holder creation because this same TextView is reused for every row it
            // binds.
            oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }
}
