package com.tallevia.manhattan.tools;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

public class GridViewUtils {

  public static void fitGridViewHeight(GridView gridView) {
    // Without an adapter the height is left unchanged.
    ListAdapter adapter = gridView.getAdapter();
    if (adapter == null) {
      return;
    }
    int totalHeight = 0;
    // Before the grid's first measure the column count is still AUTO_FIT (-1); then each item
    // counts as a row of its own.
    int columnCount = Math.max(gridView.getNumColumns(), 1);
    // Measures only the first cell of each row and assumes the whole row has that height. Seven
    // items in 3 columns measure i = 0, 3, 6, which is three rows.
    for (int i = 0; i < adapter.getCount(); i += columnCount) {
      View listItem = adapter.getView(i, null, gridView);
      listItem.measure(0, 0);
      totalHeight += listItem.getMeasuredHeight();
    }
    ViewGroup.LayoutParams params = gridView.getLayoutParams();
    params.height = totalHeight;
    gridView.setLayoutParams(params);
  }
}
