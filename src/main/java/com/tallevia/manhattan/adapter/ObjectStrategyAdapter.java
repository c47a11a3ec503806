/*
 * Lists strategy objects as tiles showing an image and a name, and reuses rows through an
 * ObjectHolder stored in each row's tag. Each tap starts ObjectStrategyActivity for that tile's
 * id. setStrategies swaps in a whole new list and asks the list to redraw.
 */
package com.tallevia.manhattan.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.activity.ObjectStrategyActivity;
import com.tallevia.manhattan.bean.response.StrategyResponse;

import java.util.List;

/**
 * Object tiles of the strategy tab. Tapping a tile opens its guideline screen.
 */
public class ObjectStrategyAdapter extends BaseAdapter {
    private Context context;
    private List<StrategyResponse> strategies;
    private LayoutInflater inflater;

    public ObjectStrategyAdapter(Context context, List<StrategyResponse> strategies) {
        this.context = context;
        this.strategies = strategies;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Stores the new reference without copying it, then notifyDataSetChanged makes the list call
     * getCount and getView again against it.
     */
    public void setStrategies(List<StrategyResponse> strategies) {
        this.strategies = strategies;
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

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ObjectHolder holder;
        // A new row gets its holder and its auto-sizing once; a recycled row only takes back the
        // holder from its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.object_strategy_item, parent, false);
            holder = new ObjectHolder(convertView);
            convertView.setTag(holder);
            com.zhy.autolayout.utils.AutoUtils.autoSize(convertView);
        } else {
            holder = (ObjectHolder) convertView.getTag();
        }
        final StrategyResponse strategy = strategies.get(position);
        // The image is set only when the URL text is non-empty, so a blank value never reaches
        // Uri.parse.
        if (!TextUtils.isEmpty(strategy.getEventImages())) {
            holder.imageView.setImageURI(Uri.parse(strategy.getEventImages()));
        }
        holder.nameView.setText(strategy.getEventName());
        // The listener is replaced on every bind so that a recycled row opens the strategy it now
        // shows, not the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ObjectStrategyActivity.class);
                // The guideline screen reads the id as a String extra.
                intent.putExtra("id", Integer.toString(strategy.getId()));
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Caches the image and name views of one row so that rebinding a recycled row skips
     * findViewById.
     */
    class ObjectHolder {
        private SimpleDraweeView imageView;
        private TextView nameView;

        public ObjectHolder(View view) {
            imageView = (SimpleDraweeView) view.findViewById(R.id.sdv_object_img);
            nameView = (TextView) view.findViewById(R.id.tv_object_name);
        }
    }
}
