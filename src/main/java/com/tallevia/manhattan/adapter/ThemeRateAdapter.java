/*
 * Shows comments on a theme. Each row has the commenter's photo, nickname, a date and the comment
 * text in a MoreTextView. Only the first entry of an item's comment list is displayed, so every
 * item needs at least one comment, or get(0) throws. The time string is cut down to its date part
 * before it is shown. The rates list is shared: setRates swaps it, addRates appends to it in
 * place, and each notifies the list view.
 */
package com.tallevia.manhattan.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.bean.response.ThemeRateResponse;
import com.tallevia.manhattan.view.widget.MoreTextView;

import java.util.List;

public class ThemeRateAdapter extends BaseAdapter
{
    
    private Context context;
    private LayoutInflater inflater;
    private List<ThemeRateResponse> rates;
    
    public ThemeRateAdapter(Context context, List<ThemeRateResponse> rates)
    {
        this.context = context;
        this.rates = rates;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    public void setRates(List<ThemeRateResponse> rates)
    {
        this.rates = rates;
        this.notifyDataSetChanged();
    }
    
    public void addRates(List<ThemeRateResponse> rates)
    {
        // Appends in place, so the current list must be mutable.
        this.rates.addAll(rates);
        this.notifyDataSetChanged();
    }
    
    public List<ThemeRateResponse> getRates()
    {
        return rates;
    }
    
    @Override
    public int getCount()
    {
        return rates.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        return rates.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ThemeRateHolder holder;
        // A row is inflated and scaled, with its holder stored as the tag, only when no recycled
        // view is offered.
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.theme_rate_item, parent, false);
            holder = new ThemeRateHolder(convertView);
            convertView.setTag(holder);
            com.zhy.autolayout.utils.AutoUtils.autoSize(convertView);
        }
        else
        {
            holder = (ThemeRateHolder)convertView.getTag();
        }
        // The content view is looked up again on every bind. This overwrites the holder's cached
        // reference with the same view from this row.
        holder.content = (MoreTextView)convertView.findViewById(R.id.tv_rate_content);
        ThemeRateResponse item = rates.get(position);
        // Defaults to the full time string, which is shown unchanged when the trimming below does
        // not apply.
        String dateStr = item.getTimeShow();
        // Drop everything from the last space on, leaving only the date part
        if (item.getTimeShow().length() >= 10 && item.getTimeShow().contains(" "))
        {
            // A value shaped like "yyyy-MM-dd HH:mm" has its last space at index 10, so splitStr
            // is " HH:mm" and dateStr keeps the 10-character date. Values shorter than 10
            // characters, or with no space, are shown unchanged.
            String splitStr =
                    item.getTimeShow().substring(
                            item.getTimeShow().lastIndexOf(" "),
                            item.getTimeShow().length());
            // replace runs over the whole string, so every copy of the suffix is removed, not only
            // the trailing one.
            dateStr = item.getTimeShow().replace(splitStr, "");
        }
        // The text and the nickname both come from the first comment in the item's list.
        holder.content.setText(item.getCommentsDos().get(0).getContents());
        // The photo URI is parsed from the item's imageMd5 value.
        holder.photo.setImageURI(Uri.parse(item.getImageMd5()));
        holder.userName.setText(item.getCommentsDos().get(0).getNickname());
        holder.dateLabel.setText(dateStr);
        return convertView;
    }
    
    /**
     * Caches the photo, name, date and content views of one row so that rebinding skips most
     * lookups.
     */
    class ThemeRateHolder
    {
        private SimpleDraweeView photo;
        private TextView userName;
        private TextView dateLabel;
        private MoreTextView content;
        
        public ThemeRateHolder(View root)
        {
            photo = (SimpleDraweeView)root.findViewById(R.id.sdv_photo);
            userName = (TextView)root.findViewById(R.id.tv_username);
            dateLabel = (TextView)root.findViewById(R.id.tv_date);
            content = (MoreTextView)root.findViewById(R.id.tv_rate_content);
        }
    }
}
