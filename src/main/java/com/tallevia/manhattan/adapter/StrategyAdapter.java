/*
 * Lists strategy cards, each with an image and a description. Tapping a card opens RoomActivity
 * with the strategy's eventName and eventId as extras. Rows are recycled through a holder stored
 * in the view's tag, and the set, append and clear methods change the backing list and redraw.
 */
package com.tallevia.manhattan.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.activity.RoomActivity;
import com.tallevia.manhattan.bean.response.StrategyResponse;

import java.util.List;

public class StrategyAdapter extends BaseAdapter {
    private Context context;
    private List<StrategyResponse> strategies;
    private LayoutInflater inflater;

    public StrategyAdapter(Context context, List<StrategyResponse> strategies) {
        this.context = context;
        this.strategies = strategies;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setStrategies(List<StrategyResponse> strategies) {
        this.strategies = strategies;
        this.notifyDataSetChanged();
    }

    /**
     * Changes the held list in place, so that list must be mutable and the caller sees the added
     * items.
     */
    public void appendStrategies(List<StrategyResponse> strategies) {
        this.strategies.addAll(strategies);
        this.notifyDataSetChanged();
    }

    public List<StrategyResponse> getStrategies() {
        return strategies;
    }

    public void clearStrategies() {
        this.strategies.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return strategies.size();
    }

    @Override
    public Object getItem(int position) {
        return strategies.get(position);
    }

    /**
     * The id is the position, so it does not stay with a strategy when the list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        StrategyViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.room_list_item, viewGroup, false);
            holder = new StrategyViewHolder(view);
            view.setTag(holder);
            com.zhy.autolayout.utils.AutoUtils.autoSize(view);
        } else {
            holder = (StrategyViewHolder) view.getTag();
        }
        final StrategyResponse strategy = strategies.get(i);
        // Parsed with no emptiness check, so getEventDetailImages must not return null, because
        // Uri.parse throws on null.
        holder.imageView.setImageURI(Uri.parse(strategy.getEventDetailImages()));
        holder.descriptionView.setText(strategy.getDescription());
        // The card view is the click target. The listener captures this row's strategy, so a
        // recycled card opens the event it now shows.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, RoomActivity.class);
                intent.putExtra("eventName", strategy.getEventName());
                intent.putExtra("eventId", strategy.getId());
                context.startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Caches the image, description and card views found once per inflated row.
     */
    class StrategyViewHolder {
        private SimpleDraweeView imageView;
        private TextView descriptionView;
        private CardView cardView;

        public StrategyViewHolder(View view) {
            imageView = (SimpleDraweeView) view.findViewById(R.id.sdv_room_image);
            descriptionView = (TextView) view.findViewById(R.id.tv_room_title);
            cardView = (CardView) view.findViewById(R.id.cv_root);
        }
    }
}
