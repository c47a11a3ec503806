/*
 * Backs a grid of goods for a room. Each cell shows the picture, title, current price and a
 * struck-through old price, has an add-to-cart button, and opens GoodsItem2Activity for the item's
 * skuId when tapped. Cells are recycled through a holder kept in the view's tag, and the set,
 * append and clear methods replace or change the backing list and then redraw. The add-to-cart
 * call casts context to RoomActivity, so the adapter must be built with one.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.activity.GoodsItem2Activity;
import com.tallevia.manhattan.activity.RoomActivity;
import com.tallevia.manhattan.bean.request.AddCartRequest;
import com.tallevia.manhattan.bean.response.HotGoodsResponse;
import com.tallevia.manhattan.helper.RequestManager;

import java.util.List;

public class RoomGoodsAdapter extends BaseAdapter {
    private Context context;
    private List<HotGoodsResponse> roomGoods;
    private LayoutInflater inflater;

    public RoomGoodsAdapter(Context context, List<HotGoodsResponse> roomGoods) {
        this.context = context;
        this.roomGoods = roomGoods;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setRoomGoods(List<HotGoodsResponse> roomGoods) {
        this.roomGoods = roomGoods;
        this.notifyDataSetChanged();
    }

    /**
     * Adds to the list object currently held, which is the caller's own list, so that list must be
     * mutable.
     */
    public void appendRoomGoods(List<HotGoodsResponse> roomGoods) {
        this.roomGoods.addAll(roomGoods);
        this.notifyDataSetChanged();
    }

    public List<HotGoodsResponse> getRoomGoods() {
        return roomGoods;
    }

    public void clearRoomGoods() {
        this.roomGoods.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return roomGoods.size();
    }


    @Override
    public Object getItem(int position) {
        return roomGoods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        RoomGoodsViewHolder holder;
        if (view == null) {
            // Only freshly inflated cells build a holder and get AutoUtils scaling, and recycled
            // cells reuse both.
            view = inflater.inflate(R.layout.room_goods_grid_item, viewGroup, false);
            holder = new RoomGoodsViewHolder(view);
            view.setTag(holder);
            com.zhy.autolayout.utils.AutoUtils.autoSize(view);
        } else {
            holder = (RoomGoodsViewHolder) view.getTag();
        }
        final HotGoodsResponse goods = roomGoods.get(i);
        if (!TextUtils.isEmpty(goods.getHotPic())) {
            holder.imageView.setImageURI(Uri.parse(goods.getHotPic()));
        }
        holder.titleView.setText(goods.getTitle());
        // Both prices are shown as their plain string form with no currency sign, and neither may
        // be null.
        holder.priceView.setText(goods.getPrice().toString());
        holder.oldPriceView.setText(goods.getOldPrice().toString());
        // New listeners are set on every bind and capture this cell's goods, so a recycled cell
        // acts on the item it now shows.
        holder.addCartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Always requests a quantity of 1, with both collocation fields set to empty
                // strings, and sends it through RequestManager with the RoomActivity.
                AddCartRequest request = new AddCartRequest();
                request.setQuantity(1);
                request.setSkuId(goods.getSkuId());
                request.setCollocationId("");
                request.setCollocationSkuIds("");
                RequestManager.getInstance().addToCart((RoomActivity) context, request);
            }
        });
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GoodsItem2Activity.class);
                intent.putExtra("skuId", goods.getSkuId());
                context.startActivity(intent);
            }
        });
        return view;
    }
    class RoomGoodsViewHolder {
        private SimpleDraweeView imageView;
        private LinearLayout rootLayout;
        private TextView titleView;
        private TextView priceView;
        private TextView oldPriceLabel;
        private TextView oldPriceView;
        private ImageView addCartButton;
        public RoomGoodsViewHolder(View view) {
            imageView = (SimpleDraweeView) view.findViewById(R.id.sdv_goods_img);
            rootLayout = (LinearLayout) view.findViewById(R.id.ll_goods_root);
            titleView = (TextView) view.findViewById(R.id.tv_goods_title);
            priceView = (TextView) view.findViewById(R.id.tv_goods_price);
            oldPriceLabel = (TextView) view.findViewById(R.id.tv_old_left);
            oldPriceView = (TextView) view.findViewById(R.id.tv_old_price);
            addCartButton = (ImageView) view.findViewById(R.id.iv_add_cart);
            // The strike-through is applied once per inflated cell here, so recycled cells keep it
            // without rebinding.
            oldPriceLabel.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }
}
