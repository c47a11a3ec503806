/*
 * Shows product reviews; each row has the reviewer's photo, nickname, date, text and an optional
 * horizontal strip of review images. Tapping a review image opens LargeImageActivity with the full
 * image list and the tapped index. The context must be a BaseActivity, since the image strip
 * inflates through that activity's layout inflater.
 */
package com.tallevia.manhattan.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.activity.BaseActivity;
import com.tallevia.manhattan.activity.LargeImageActivity;
import com.tallevia.manhattan.bean.response.RateResponse;
import com.tallevia.manhattan.tools.CollectionUtils;
import com.tallevia.manhattan.tools.ImageLoader;

import java.util.List;

public class RateAdapter extends BaseAdapter {

    private List<RateResponse.Rate> rates;
    private Context context;
    private LayoutInflater inflater;

    public RateAdapter(Context context, List<RateResponse.Rate> rates) {
        this.context = context;
        this.rates = rates;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setRates(List<RateResponse.Rate> rates) {
        this.rates = rates;
        notifyDataSetChanged();
    }

    public void addRates(List<RateResponse.Rate> rates) {
        // Appends in place, so the current list must be modifiable.
        this.rates.addAll(rates);
        notifyDataSetChanged();
    }

    public List<RateResponse.Rate> getRates() {
        return rates;
    }

    @Override
    public int getCount() {
        return rates.size();
    }

    @Override
    public Object getItem(int position) {
        return rates.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.rate_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            com.zhy.autolayout.utils.AutoUtils.autoSize(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final RateResponse.Rate rate = rates.get(position);
        // Takes the suffix that starts at the last space of the created string; lastIndexOf must
        // find a space for substring to accept the start index. For "D T" the suffix is " T".
        String time = rate.getCreatedStr().substring(rate.getCreatedStr().lastIndexOf(" "),rate.getCreatedStr().length());
        holder.photo.setImageURI(Uri.parse(rate.getMemberIdPic()));
        holder.nameText.setText(rate.getNickName());
        // Removing that suffix leaves the date part, so "D T" displays as "D". replace drops every
        // occurrence of the suffix, not just the final one.
        holder.dateText.setText(rate.getCreatedStr().replace(time,""));
        holder.contentText.setText(rate.getContent());

        bindImages(holder, rate);

        return convertView;
    }

    private void bindImages(ViewHolder holder, final RateResponse.Rate rate) {

        // With no images the strip is hidden, so a recycled row does not keep another review's
        // pictures.
        if(CollectionUtils.isNotEmpty(rate.getOrderImage())) {

            holder.imagesContainer.setVisibility(View.VISIBLE);

            LinearLayout innerLayout = new LinearLayout(context);

            final int size = rate.getOrderImage().size();

            for (int i = 0; i < size; i++) {
                // Copied into a final local so that each click listener keeps its own index.
                final int index = i;
                View innerView = ((BaseActivity) context).getLayoutInflater().inflate(R.layout.item_comment_img, null);

                final SimpleDraweeView photoView = (SimpleDraweeView) innerView.findViewById(R.id.sdv_cart_image);

                // Loads each image through ImageLoader with 200 by 200 as the requested size.
                ImageLoader.loadResizedImage(200, 200, Uri.parse(rate.getOrderImage().get(index)), photoView);

                photoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(context, LargeImageActivity.class);
                        intent.putExtra("currentIndex", index);
                        // Passes the whole image list so the large viewer can start at the tapped
                        // image; with 3 images, tapping the second sends index 1.
                        intent.putStringArrayListExtra("imageList", rate.getOrderImage());
                        context.startActivity(intent);
                    }
                });

                com.zhy.autolayout.utils.AutoUtils.auto(innerView);

                innerLayout.addView(innerView);
            }

            // The scroll view holds only one child, so the previous strip is removed before the
            // new one is added.
            holder.imagesContainer.removeAllViews();
            holder.imagesContainer.addView(innerLayout);
        } else {
            holder.imagesContainer.setVisibility(View.GONE);
        }
    }

    class ViewHolder {
        private SimpleDraweeView photo;
        private HorizontalScrollView imagesContainer;
        private TextView nameText;
        private TextView dateText;
        private TextView contentText;

        public ViewHolder(View view) {
            photo = (SimpleDraweeView) view.findViewById(R.id.sdv_photo);
            imagesContainer = (HorizontalScrollView) view.findViewById(R.id.hsv_comment_imgs);
            nameText = (TextView) view.findViewById(R.id.tv_username);
            dateText = (TextView) view.findViewById(R.id.tv_date);
            contentText = (TextView) view.findViewById(R.id.tv_rate_content);
        }
    }
}
