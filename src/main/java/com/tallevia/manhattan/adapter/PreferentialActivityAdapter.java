/*
 * Lists an item's promotional activities as rows, each with a bracketed key and a value. Only the
 * first row shows the leading label and the trailing image, and the value text turns red for
 * full-reduce activities. A list with a single activity gets a fixed 35 dp row height, while
 * longer lists let rows wrap their content.
 */
package com.tallevia.manhattan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevia.manhattan.R;
import com.tallevia.manhattan.bean.item.PreferentialActivityBean;
import com.tallevia.manhattan.bean.response.status.ItemActivityTypeEnum;
import com.tallevia.manhattan.tools.DisplayUtils;

import java.util.List;

public class PreferentialActivityAdapter extends BaseAdapter{

    private Context context;
    private List<PreferentialActivityBean> items;
    private LayoutInflater inflater;

    public PreferentialActivityAdapter(Context context, List<PreferentialActivityBean> items) {
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setItems(List<PreferentialActivityBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null){
            convertView = inflater.inflate(R.layout.item_activity, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            com.zhy.autolayout.utils.AutoUtils.autoSize(convertView);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Layout params are set on every bind, in both branches, because a recycled row may carry
        // the other height.
        if(items.size()==1){
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(context,35));
            holder.rootLayout.setLayoutParams(layoutParams);
        }else{
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            holder.rootLayout.setLayoutParams(layoutParams);
        }
        // INVISIBLE keeps the space of the label and the image on later rows, so their keys line
        // up under the first row's key.
        holder.frontText.setVisibility(position==0?View.VISIBLE:View.INVISIBLE);
        holder.afterImage.setVisibility(position==0?View.VISIBLE:View.INVISIBLE);

        // Compares the activity type with FULL_REDUCE's type code; any other type falls back to
        // black text.
        boolean isFullReduce = items.get(position).getActivityType()==ItemActivityTypeEnum.FULL_REDUCE.getType();
        holder.valueText.setTextColor(isFullReduce?context.getResources().getColor(R.color.red):context.getResources().getColor(R.color.text_black));

        // Wraps the key in corner brackets, so a key "X" displays as 【X】.
        holder.keyText.setText("【"+items.get(position).getKey()+"】");
        holder.valueText.setText(items.get(position).getValue());
        return convertView;
    }

    /**
     * Holds the views looked up once per inflated row so that recycled rows reuse them.
     */
    class ViewHolder{
        private TextView keyText;
        private TextView valueText;
        private TextView frontText;
        private ImageView afterImage;
        private LinearLayout rootLayout;

        public ViewHolder(View view) {
            keyText = (TextView) view.findViewById(R.id.tv_activity_key);
            valueText = (TextView) view.findViewById(R.id.tv_activity_value);
            frontText = (TextView) view.findViewById(R.id.tv_front);
            afterImage = (ImageView) view.findViewById(R.id.iv_after);
            rootLayout = (LinearLayout) view.findViewById(R.id.ll_root);
        }
    }
}
