/*
 * Shows past search terms as a list of single-text rows. The adapter holds one list of strings.
 * setHistory replaces that reference, addHistory and clearHistory change the shared list in place,
 * and each of them calls notifyDataSetChanged so the view redraws. getView inflates a row only
 * when no recycled view is offered; otherwise it reuses the holder kept in the view's tag.
 */
package com.tallevia.manhattan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tallevia.manhattan.R;

import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter
{    
    private Context context;
    private LayoutInflater inflater;
    private List<String> history;
    
    public SearchHistoryAdapter(Context context, List<String> history)
    {
        this.context = context;
        this.history = history;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    public void setHistory(List<String> history)
    {
        this.history = history;
        this.notifyDataSetChanged();
    }
    
    /**
     * Terms already in the list are appended again, since addAll makes no duplicate check; the
     * current list must also be mutable.
     */
    public void addHistory(List<String> history)
    {
        this.history.addAll(history);
        this.notifyDataSetChanged();
    }
    
    public List<String> getHistory()
    {
        return history;
    }
    
    public void clearHistory()
    {
        history.clear();
        this.notifyDataSetChanged();
    }
    
    @Override
    public int getCount()
    {
        return history.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        return history.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position serves as the id, so it does not follow a term if earlier entries are
        // removed.
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        SearchHistoryHolder holder;
        // When a new row is inflated, its holder is stored as the tag and autoSize scales it once.
        // A recycled row only needs its tag read back.
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.search_history_item, parent,false);
            holder = new SearchHistoryHolder(convertView);
            convertView.setTag(holder);
            com.zhy.autolayout.utils.AutoUtils.autoSize(convertView);
        }
        else 
        {
            holder = (SearchHistoryHolder)convertView.getTag();
        }
        final String item = history.get(position);
        // The term's text is the row's only content, and it is rebound on every call.
        holder.label.setText(item);
        return convertView;
    }
    
    class SearchHistoryHolder
    {
        private TextView label;
        
        public SearchHistoryHolder(View root)
        {
            label = (TextView)root.findViewById(R.id.tv_search_history);
        }
    }

}
