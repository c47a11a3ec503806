/*
 * Helpers that fetch the view for any adapter position, visible or not, and that size a ListView
 * to the summed height of all its rows plus dividers.
 */
package com.tallevia.manhattan.tools;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListViewUtils {

    private ListViewUtils() {
    }

    /**
     * 当前可视范围内总是有几个view是看的见的
     * 实际上listview的adapter里面的内容 是很多的 比 listview可视的要多 而且系统只是绘制可视的 或者要加载到当前屏或者刚要显示的那个
     * 如果直接listview.getchild(postions) 就只能拿到当前屏的哪几个 在当前屏上面还有好多view 是不可见的 但是他们肯定在adapter里面
     * getView会根据postions自动去获取正确的view 区可视范围内的 从广州到上海 我们路过长沙 但是我们只能看得见长沙
     * listview.getchild 是拿到可视的 getview是拿到全部的
     */
    public static View getChildOrView(int position, ListView listView) {

        // Visible children cover positions first to first+childCount-1; with first 10 and 5
        // children, that is 10 to 14.
        int firstListItemPosition = listView.getFirstVisiblePosition();
        int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

        if (position < firstListItemPosition || position > lastListItemPosition) {
            // Off-screen positions get a fresh view from the adapter with no convertView. It is
            // not attached to the list, so changing it does not alter what is drawn.
            return listView.getAdapter().getView(position, null, listView);
        } else {
            final int childIndex = position - firstListItemPosition;
            // On-screen positions map to a child index by offset; for example, position 12 with
            // first 10 is child 2.
            return listView.getChildAt(childIndex);
        }
    }

    /**
     * 设置listview的高度
     */
    public static void fitListHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter != null) {//判空  
            int totalHeight = 0;
            for (int i = 0; i < adapter.getCount(); i++) {
                View listItem = adapter.getView(i, null, listView);
                // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height
                // whatever the list width.
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // n rows have n-1 dividers, and Math.max keeps an empty adapter at 0; for example,
            // three 100px rows with 2px dividers give 304.
            params.height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
            listView.setLayoutParams(params);
        }
    }

    /**
     * 获取整个listview的高度
     */
    public static int getListHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter != null) {//判空  
            int totalHeight = 0;
            for (int i = 0; i < adapter.getCount(); i++) {
                View listItem = adapter.getView(i, null, listView);
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
            // Same sum as fitListHeight, returned instead of applied. A list without an adapter
            // counts as 0.
            return totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        }
        return 0;
    }
}
