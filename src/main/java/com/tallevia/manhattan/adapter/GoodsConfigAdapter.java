/*
 * Binds a list of GoodsConfigResponse key/value pairs to two-column rows. Rows are inflated from
 * config_listview_item only when no recycled view is given, and each row's holder is kept in the
 * view tag for reuse.
 */
package com.tallevia.manhattan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tallevia.manhattan.R;
import com.tallevia.manhattan.bean.response.GoodsConfigResponse;

import java.util.List;

public class GoodsConfigAdapter extends BaseAdapter {
    
    private LayoutInflater inflater;
    private List<GoodsConfigResponse> configs;
    
    public GoodsConfigAdapter(Context context, List<GoodsConfigResponse> configs)
    {
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.configs = configs;
    }
    
    /**
     * Replaces the list reference and redraws. Because getCount calls size on it, passing null
     * throws NullPointerException at the next layout pass.
     */
    public void setConfigs(List<GoodsConfigResponse> configs)
    {
        this.configs = configs;
        notifyDataSetChanged();
    }
    
    @Override
    public int getCount()
    {
        return configs.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        return configs.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        // The position doubles as the id, so ids are not stable when the list is replaced.
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        GoodsConfigViewHolder viewHolder;
        
        // Inflation and view lookup happen once per new row; a recycled row reads back its cached
        // holder instead.
        if (null == convertView)
        {
            convertView = inflater.inflate(R.layout.config_listview_item, parent, false);
            viewHolder = new GoodsConfigViewHolder(convertView);
            convertView.setTag(viewHolder);
            // scale the item view with AutoLayout
            com.zhy.autolayout.utils.AutoUtils.autoSize(convertView);
        }
        else
        {
            viewHolder = (GoodsConfigViewHolder)convertView.getTag();
        }
        
        // Both text views are overwritten on every bind, so a recycled row never shows the
        // previous pair.
        GoodsConfigResponse config = configs.get(position);
        viewHolder.key.setText(config.getKeyProp());
        viewHolder.value.setText(config.getValue());
        
        return convertView;
    }
    
    class GoodsConfigViewHolder {
        
        TextView key;
        TextView value;
        
        public GoodsConfigViewHolder(View itemView)
        {
            key   = (TextView)itemView.findViewById(R.id.tv_config_key);
            value = (TextView)itemView.findViewById(R.id.tv_config_value);
        }
        
    }
    
}
