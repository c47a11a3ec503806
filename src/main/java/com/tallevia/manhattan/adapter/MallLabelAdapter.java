/*
 * Fills a grid of mall category labels, where each cell shows a drawable and text taken from a
 * MallLabel. Cells are recycled through a holder stored in the view tag. AutoUtils runs once on
 * each newly inflated cell, and setLabels replaces the list and notifies the grid.
 */
package com.tallevia.manhattan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevia.manhattan.R;
import com.tallevia.manhattan.bean.classify.MallLabel;

import java.util.List;

public class MallLabelAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Indexed directly by cell position; the cell count equals the list size.
     */
    private List<MallLabel> labels;

    public MallLabelAdapter(Context context, List<MallLabel> labels) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.labels = labels;
    }

    public void setLabels(List<MallLabel> labels) {
        this.labels = labels;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return labels.size();
    }

    @Override
    public Object getItem(int position) {
        return labels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MallLabelHolder holder;
        // Only a fresh cell is inflated, tagged with its holder and passed to AutoUtils. A
        // recycled cell just retrieves its holder.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.classify_mall_gridview_item, parent, false);

            holder = new MallLabelHolder(convertView);
            convertView.setTag(holder);

            com.zhy.autolayout.utils.AutoUtils.autoSize(convertView);
        } else {
            holder = (MallLabelHolder) convertView.getTag();
        }

        MallLabel label = labels.get(position);
        // getImgId supplies a drawable resource id, so the image comes from app resources rather
        // than from a URL.
        holder.imageView.setImageResource(label.getImgId());
        holder.nameView.setText(label.getText());
        return convertView;
    }

    /**
     * Caches the image and name views of one grid cell.
     */
    class MallLabelHolder {
        private ImageView imageView;
        private TextView nameView;

        public MallLabelHolder(View view) {
            imageView = (ImageView) view.findViewById(R.id.iv_label_img);
            nameView = (TextView) view.findViewById(R.id.tv_label_name);
        }
    }
}
