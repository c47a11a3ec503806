/*
 * Lists information articles inside a hosting fragment, each row showing an image, the release
 * date, a title, a browse count and a type label. The type label depends on the fragment: inside
 * HeyTechnologyFragment it shows the period number, and elsewhere the description that
 * InformationsSignEnum gives for the article's sign. Tapping a row opens ThemeDetailActivity with
 * the article's infoId. The infos list is shared with the caller: setInfos swaps it, addInfos and
 * clearInfos change it in place, and each notifies the list view.
 */
package com.tallevia.manhattan.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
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
import com.tallevia.manhattan.fragment.home.HeyTechnologyFragment;
import com.tallevia.manhattan.tools.TimeFormatter;

import java.util.List;

public class ThemeFragmentAdapter extends BaseAdapter
{
    /**
     * Kept rather than a context for two reasons: its type chooses the label text, and the click
     * handler checks whether it still has a context.
     */
    private Fragment fragment;
    private LayoutInflater inflater;
    private List<InformationssBean> infos;
    
    public ThemeFragmentAdapter(Fragment fragment, List<InformationssBean> infos)
    {
        this.fragment = fragment;
        this.infos = infos;
        // The fragment must be attached to an activity when the adapter is built, since
        // getActivity is dereferenced here.
        inflater = (LayoutInflater)fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    public void setInfos(List<InformationssBean> infos)
    {
        this.infos = infos;
        this.notifyDataSetChanged();
    }
    
    public void addInfos(List<InformationssBean> infos)
    {
        // Appends in place, so the current list must be mutable.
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ThemeFragmentHolder holder;
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.theme_list_item, parent, false);
            holder = new ThemeFragmentHolder(convertView);
            convertView.setTag(holder);
            com.zhy.autolayout.utils.AutoUtils.autoSize(convertView);
        }
        else 
        {
            holder = (ThemeFragmentHolder)convertView.getTag();
        }
        final InformationssBean info = infos.get(position);
        // The long release time is turned into a string before TimeFormatter formats it as a date.
        holder.dateLabel.setText(TimeFormatter.formatDate(Long.toString(info.getReleaseTime())));
        holder.titleLabel.setText(info.getInfoTitle());
        // The count is converted to a string because setText with an int would be read as a string
        // resource id.
        holder.lookCountLabel.setText(Integer.toString(info.getBrowseNum()));
        holder.image.setImageURI(Uri.parse(info.getInfoSmallImages()));
        if (fragment instanceof HeyTechnologyFragment)
        {
            // Inside this fragment type the label is the period number. A period number of 12
            // shows as NO.12.
            holder.typeLabel.setText("NO." + info.getPeriodNum());
        }
        else
        {
            // The enum lookup is used without a null check, so it must return a value for every
            // sign the server sends.
            holder.typeLabel.setText(InformationsSignEnum.getInformationsSignEnum(
                    info.getInfoSign()).getDescription());
        }
        holder.root.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // A fragment that is no longer attached has no context, and the tap is then
                // ignored instead of starting an activity.
                if (fragment.getContext() != null)
                {
                    Intent intent = new Intent(fragment.getContext(),
                        ThemeDetailActivity.class);
                    intent.putExtra("infoId", info.getInfoId());
                    fragment.getContext().startActivity(intent);
                }
            }
        });
        return convertView;
    }
    
    class ThemeFragmentHolder
    {
        private SimpleDraweeView image;
        private LinearLayout root;
        private TextView typeLabel;
        private TextView titleLabel;
        private TextView dateLabel;
        private TextView lookCountLabel;
        public ThemeFragmentHolder(View root)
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
