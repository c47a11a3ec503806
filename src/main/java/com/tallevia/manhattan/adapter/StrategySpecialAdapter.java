/*
 * Lists strategy specials as image-only rows. Tapping a row opens the subject detail screen
 * through TransitionLauncher, starting from the tapped image. The strategies list is shared with
 * the caller: setStrategies swaps the reference, addStrategies and clearStrategies change it in
 * place, and each notifies the list view. Rows are reused through a holder kept as the view tag,
 * and getView sets both the image and the click listener again on every call.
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

import com.activity.transition.TransitionLauncher;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.activity.BaseActivity;
import com.tallevia.manhattan.activity.SubjectDetailActivity;
import com.tallevia.manhattan.bean.response.StrategyResponse;

import java.util.List;

public class StrategySpecialAdapter extends BaseAdapter
{
    /**
     * Must be a BaseActivity, because the click handler casts it before passing it to
     * TransitionLauncher.
     */
    private Context context;
    private LayoutInflater inflater;
    private List<StrategyResponse> strategies;
    
    public StrategySpecialAdapter(Context context, List<StrategyResponse> strategies)
    {
        this.context = context;
        this.strategies = strategies;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    public void setStrategies(List<StrategyResponse> strategies)
    {
        this.strategies = strategies;
        this.notifyDataSetChanged();
    }
    
    public void addStrategies(List<StrategyResponse> strategies)
    {
        // Appends in place, so the list given at construction or by setStrategies must be mutable.
        this.strategies.addAll(strategies);
        this.notifyDataSetChanged();
    }
    
    public List<StrategyResponse> getStrategies()
    {
        return strategies;
    }
    
    public void clearStrategies()
    {
        strategies.clear();
        this.notifyDataSetChanged();
    }
    
    @Override
    public int getCount()
    {
        return strategies.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        return strategies.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        final StrategySpecialHolder holder;
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.strategy_special_item, parent, false);
            holder = new StrategySpecialHolder(convertView);
            convertView.setTag(holder);
            com.zhy.autolayout.utils.AutoUtils.autoSize(convertView);
        }
        else
        {
            holder = (StrategySpecialHolder)convertView.getTag();
        }
        // A row with no image has its image cleared and its listener removed, so a recycled row
        // neither keeps another item's picture nor opens that item's subject.
        if (!TextUtils.isEmpty(strategies.get(position).getEventImages()))
        {
            holder.image.setImageURI(Uri.parse(strategies.get(position).getEventImages()));
            holder.image.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent intent = new Intent(context, SubjectDetailActivity.class);
                    // The id is read again at click time from the current list by position, and
                    // sent as a string extra converted from the int id.
                    intent.putExtra("id", Integer.toString(strategies.get(position).getId()));
                    // The tapped view is passed to TransitionLauncher along with the intent, which
                    // is launched from the hosting activity.
                    TransitionLauncher.with((BaseActivity)context).from(v).launch(intent);
                }
            });
        }
        else
        {
            holder.image.setImageURI((Uri)null);
            holder.image.setOnClickListener(null);
        }
        return convertView;
    }
    
    class StrategySpecialHolder
    {
        private SimpleDraweeView image;
        public StrategySpecialHolder(View root)
        {
            image = (SimpleDraweeView)root.findViewById(R.id.sdv_special_img);
        }
    }
}
