/*
 * Sets an ExpandableListView's height to the sum of its rows' measured heights plus the dividers
 * between them. The list then shows every row at full length instead of scrolling on its own.
 */
package com.tallevia.manhattan.tools;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;

public class ExpandableListUtils {

  public static void fitExpandableListHeight(ExpandableListView expandableListView) {
    int totalHeight = 0;
    ListAdapter adapter = expandableListView.getAdapter();
    adapter.getCount();
    for (int i = 0; i < adapter.getCount(); i++) {
      View listItem = adapter.getView(i, null, expandableListView);
      // measure(0, 0) uses UNSPECIFIED for both dimensions, giving each row its natural size.
      listItem.measure(0, 0);
      totalHeight += listItem.getMeasuredHeight();
    }
    ViewGroup.LayoutParams params = expandableListView.getLayoutParams();
    // Example: 3 rows of 50px with a 2px divider give 150 + 2*2 = 154. The max keeps an empty list
    // at height 0.
    params.height = totalHeight + expandableListView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
    expandableListView.setLayoutParams(params);
    expandableListView.requestLayout();
  }
}
