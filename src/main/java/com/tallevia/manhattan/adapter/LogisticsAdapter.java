/*
 * Shows each tracking text as one list row, reusing recycled rows through the TextView kept in the
 * row's tag.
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

/**
 * Tracking lines of a parcel, one text per row in the order the server sends them.
 */
public class LogisticsAdapter extends BaseAdapter {
    private Context context;
    private List<String> traces;
    private LayoutInflater inflater;

    public LogisticsAdapter(Context context, List<String> traces) {
        this.context = context;
        this.traces = traces;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    // A null list (no data in the reply) shows no rows.
    @Override
    public int getCount() {
        return traces == null ? 0 : traces.size();
    }

    @Override
    public Object getItem(int position) {
        return traces.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView traceView;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.logistics_item, parent, false);
            // The tag holds the TextView itself rather than a holder object, so getView can cast
            // the tag straight back for both new and recycled rows.
            convertView.setTag(convertView.findViewById(R.id.tv_logistics_info));
            // Runs only when a row is first inflated; recycled rows skip it.
            com.zhy.autolayout.utils.AutoUtils.autoSize(convertView);
        }
        // Works for both paths: a new row has just been tagged, and a recycled row keeps the tag
        // from its first inflation.
        traceView = (TextView) convertView.getTag();
        traceView.setText(traces.get(position));
        return convertView;
    }
}
