/*
 * Lists information articles for a plain context, using the same row layout the fragment-based
 * adapter uses. Each row shows an image, the formatted release date, a title, the browse count and
 * the description InformationsSignEnum gives for the article's sign. Tapping a row starts
 * ThemeDetailActivity from the stored context, passing the article's infoId. The infos list is
 * shared with the caller: setInfos swaps it, addInfos and clearInfos change it in place, and each
 * calls notifyDataSetChanged.
 */
package com.tallevia.manhattan.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.activity.ThemeDetailActivity;
import com.tallevia.manhattan.bean.response.HomeResponse.InformationssBean;
import com.tallevia.manhattan.bean.response.status.InformationsSignEnum;
import com.tallevia.manhattan.tools.TimeFormatter;

import java.util.List;

public class ThemeListAdapter extends BaseAdapter
{
    /**
     * Used both to inflate rows and to start the detail activity when a row is tapped.
     */
    private Context context;
    private LayoutInflater inflater;
    private List<InformationssBean> infos;
    
    public ThemeListAdapter(Context context, List<InformationssBean> infos)
    {
        this.context = context;
        this.infos = infos;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    public void setInfos(List<InformationssBean> infos)
    {
        this.infos = infos;
        this.notifyDataSetChanged();
    }
    
    public void addInfos(List<InformationssBean> infos)
    {
        // Appends in place, so the list given earlier must be mutable.
        this.infos.addAll(infos);
        this.notifyDataSetChanged();
    }
    
    public List<InformationssBean> getInfos()
    {
        return infos;
    }
    
    public void clearInfos()
    {
        infos.clear();
        this.notifyDataSetChanged();
    }
    
    @Override
    public int getCount()
    {
        return infos.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        return infos.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        // The position serves as the id, so ids move when entries are inserted or removed ahead of
        // a row.
        return position;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ThemeListHolder holder;
        // A row is inflated, given its holder as the tag and scaled by autoSize only when no
        // recycled view is offered.
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.theme_list_item, parent, false);
            holder = new ThemeListHolder(convertView);
            convertView.setTag(holder);
            com.zhy.autolayout.utils.AutoUtils.autoSize(convertView);
        }
        else
        {
            holder = (ThemeListHolder)convertView.getTag();
        }
        final InformationssBean info = infos.get(position);
        // The long release time is passed to TimeFormatter as a string.
        holder.dateLabel.setText(TimeFormatter.formatDate(Long.toString(info.getReleaseTime())));
        holder.titleLabel.setText(info.getInfoTitle());
        // The count is converted to a string because setText with an int would be treated as a
        // resource id.
        holder.lookCountLabel.setText(Integer.toString(info.getBrowseNum()));
        // The enum lookup is used without a null check, so every sign value must map to an entry.
        holder.typeLabel.setText(InformationsSignEnum.getInformationsSignEnum(
                info.getInfoSign()).getDescription());
        // A new listener capturing this row's info replaces the one left on a recycled row.
        holder.root.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(context, ThemeDetailActivity.class);
                intent.putExtra("infoId", info.getInfoId());
                context.startActivity(intent);
            }
        });
        // The image is bound last, after the click listener, from the article's small image URL.
        holder.image.setImageURI(Uri.parse(info.getInfoSmallImages()));
        return convertView;
    }
    
    class ThemeListHolder
    {
        private SimpleDraweeView image;
        private LinearLayout root;
        private TextView typeLabel;
        private TextView titleLabel;
        private TextView dateLabel;
        private TextView lookCountLabel;
        
        public ThemeListHolder(View root)
        {
            image = (SimpleDraweeView)root.findViewById(R.id.sdv_theme_img);
            this.root = (LinearLayout)root.findViewById(R.id.ll_theme_root);
            typeLabel = (TextView)root.findViewById(R.id.tv_theme_type);
            titleLabel = (TextView)root.findViewById(R.id.tv_theme_title);
            dateLabel = (TextView)root.findViewById(R.id.tv_theme_date);
            lookCountLabel = (TextView)root.findViewById(R.id.tv_theme_look_count);
        }
    }
}
