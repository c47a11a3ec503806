/*
 * Binds a list of home-page themes; each row shows a large image, a like count with a heart icon,
 * and a horizontal strip of goods gathered from all of the theme's content sections. Tapping the
 * image asks the MainActivity's find fragment to open the theme detail. Tapping the heart stores
 * the row index, icon and current like state in fields, then sends a theme recommend request.
 * updateLike and playHeartAnimation later read those fields, so they act on the row of the most
 * recent heart tap. The context must be a MainActivity, as several casts require.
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
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.activity.GoodsItem2Activity;
import com.tallevia.manhattan.activity.MainActivity;
import com.tallevia.manhattan.bean.request.ThemeRecommendRequest;
import com.tallevia.manhattan.bean.response.HomeResponse;
import com.tallevia.manhattan.helper.RequestManager;
import com.tallevia.manhattan.tools.AnimationHelper;
import com.tallevia.manhattan.tools.CollectionUtils;
import com.tallevia.manhattan.tools.DecimalUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeThemeAdapter extends BaseAdapter {

    private List<HomeResponse.InformationssBean> items;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Index of the row whose heart was last tapped; together with heartView and wasLiked it links
     * the click handler to updateLike and playHeartAnimation, and only the latest tap is kept.
     */
    private int position;
    private ImageView heartView;
    private boolean wasLiked;

    public HomeThemeAdapter(Context context, List<HomeResponse.InformationssBean> items) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
    }

    public void setItems(List<HomeResponse.InformationssBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list in place, so the list given to the constructor or setItems must
     * be modifiable.
     */
    public void addItems(List<HomeResponse.InformationssBean> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public List<HomeResponse.InformationssBean> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.home_listview_item, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
            com.zhy.autolayout.utils.AutoUtils.autoSize(view);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final HomeResponse.InformationssBean item = items.get(i);

        // Computed before binding so that bindGoods can hide the strip when no section has goods.
        List<HomeResponse.InformationssBean.EventGoodsDosBean> goods = flattenGoods(item);

        holder.bigImage.setImageURI(Uri.parse(item.getInfoImages()));
        holder.heartCount.setText(Integer.toString(item.getAttentionNum()));

        // "1" in ispraise means liked; any other value, including null, shows the empty heart.
        int image = TextUtils.equals("1",item.getIspraise())?R.mipmap.icon_love_2:R.mipmap.icon_love_1;

        holder.heartIcon.setImageResource(image);

        boolean liked = TextUtils.equals("1",item.getIspraise());
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.heartIcon.getLayoutParams();
        // Liked hearts are drawn at 13x14 dp and unliked ones at 10x11 dp; the size is set on
        // every bind because a recycled row may carry the other size.
        layoutParams.height = ((MainActivity) context).dpToPx(liked?14:11);
        layoutParams.width = ((MainActivity) context).dpToPx(liked?13:10);
        holder.heartIcon.setLayoutParams(layoutParams);

        holder.bigImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) context).getHomeFragment().getFindFragment().openDetail(item);
            }
        });
        holder.heartContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Captured at tap time rather than at bind time, so updateLike and
                // playHeartAnimation target the tapped row instead of whichever row was bound
                // last.
                position = i;
                heartView = holder.heartIcon;
                wasLiked = TextUtils.equals("1",item.getIspraise());
                ThemeRecommendRequest themeRecommendRequest = new ThemeRecommendRequest(Integer.toString(item.getInfoId()));
                RequestManager.getInstance().getThemeRecommend((MainActivity) context, themeRecommendRequest);
            }
        });
        bindGoods(goods, holder.goodsScroll);

        return view;
    }

    /**
     * Flips the like state using the snapshot taken at the tap and moves the count by one. A theme
     * with 5 likes that was not liked becomes "1" with 6; a liked one becomes "0" with 4.
     */
    public void updateLike() {
        items.get(position).setIspraise(wasLiked?"0":"1");
        int counts = items.get(position).getAttentionNum();
        items.get(position).setAttentionNum(wasLiked?counts-1:counts+1);
        notifyDataSetChanged();
    }

    /**
     * Animates only when the tapped item is now liked, so calling it after updateLike animates a
     * like and skips an unlike.
     */
    public void playHeartAnimation(){
        if (TextUtils.equals("1",items.get(position).getIspraise())) {
            AnimationHelper.applyScaleIn(heartView);
        }
    }

    /**
     * Concatenates the goods of every content section in order. For example, sections holding 2
     * and 3 goods give a 5-element list, and a section with no goods adds nothing.
     */
    private List<HomeResponse.InformationssBean.EventGoodsDosBean> flattenGoods(HomeResponse.InformationssBean item) {
        List<HomeResponse.InformationssBean.EventGoodsDosBean> result = new ArrayList<>();
        List<HomeResponse.InformationssBean.InformationsContent> contentList = item.getInformationsContentDos();
        for (int i = 0; i < contentList.size(); i++) {
            HomeResponse.InformationssBean.InformationsContent content = contentList.get(i);
            List<HomeResponse.InformationssBean.EventGoodsDosBean> sectionGoods = content.getEventGoodsDos();
            for (int j = 0; j < sectionGoods.size(); j++) {
                result.add(sectionGoods.get(j));
            }
        }
        return result;
    }

    /**
     * Rebuilds the strip from scratch on each bind: a fresh LinearLayout, horizontal by default,
     * gets one inflated mini item per goods entry.
     */
    private void bindGoods(List<HomeResponse.InformationssBean.EventGoodsDosBean> goods, HorizontalScrollView goodsScroll) {
        if (!CollectionUtils.isEmpty(goods)) {
            goodsScroll.setVisibility(View.VISIBLE);
            LinearLayout layout = new LinearLayout(context);
            layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            for (final HomeResponse.InformationssBean.EventGoodsDosBean goodsBean : goods) {
                View goodsView = inflater.inflate(R.layout.home_mini_goods_item, null);
                goodsView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, GoodsItem2Activity.class);
                        // The extra is named skuId but carries the entry's getEventSkus value.
                        intent.putExtra("skuId", goodsBean.getEventSkus());
                        context.startActivity(intent);
                    }
                });
                SimpleDraweeView image = (SimpleDraweeView) goodsView.findViewById(R.id.sdv_goods);
                image.setImageURI(Uri.parse(goodsBean.getImageMd5()));
                TextView name = (TextView) goodsView.findViewById(R.id.tv_goods_name);
                name.setText(goodsBean.getTitle());
                TextView price = (TextView) goodsView.findViewById(R.id.tv_goods_price);
                price.setText("¥" + DecimalUtils.format(goodsBean.getPromotionPrice()));
                TextView oldPrice = (TextView) goodsView.findViewById(R.id.tv_goods_old_price);
                oldPrice.setText("市场价¥" + DecimalUtils.format(goodsBean.getPrice()));
                // Strikes through the market price so it reads as the former price beside the
                // promotion price.
                oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                layout.addView(goodsView);
                com.zhy.autolayout.utils.AutoUtils.auto(goodsView);
            }
            // A recycled row still holds the previous theme's strip, and a HorizontalScrollView
            // takes only one child, so the old strip is removed first.
            goodsScroll.removeAllViews();
            goodsScroll.addView(layout);
        } else {
            // Hiding the strip keeps a recycled row from showing another theme's goods.
            goodsScroll.setVisibility(View.GONE);
        }

    }

    /**
     * Caches each row's child views so that recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView heartCount;
        SimpleDraweeView bigImage;
        HorizontalScrollView goodsScroll;
        FrameLayout themeBg;
        FrameLayout heartContainer;
        ImageView heartIcon;
        ImageView titleIcon;

        public ViewHolder(View view) {
            heartCount = (TextView) view.findViewById(R.id.tv_heart);
            bigImage = (SimpleDraweeView) view.findViewById(R.id.sdv_big_image);
            heartContainer = (FrameLayout) view.findViewById(R.id.fl_heart);
            themeBg = (FrameLayout) view.findViewById(R.id.fl_theme_bg);
            heartIcon = (ImageView) view.findViewById(R.id.iv_heart);
            titleIcon = (ImageView) view.findViewById(R.id.iv_title);
            goodsScroll = (HorizontalScrollView) view.findViewById(R.id.hsv_theme_goods_list);
        }
    }
}
