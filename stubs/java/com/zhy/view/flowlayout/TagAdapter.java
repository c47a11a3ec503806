/*
 * Unlike the library's adapter, setSelectedList(int...) adds to the selection instead of replacing
 * it, and there is no notifyDataChanged.
 */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Replacement for the FlowLayout library's tag adapter, written for this app's callers: gives
 * one view per item and holds the selected positions; setSelectedList re-binds the layout.
 */
public abstract class TagAdapter<T> {
    private final List<T> data;
    final Set<Integer> selected = new HashSet<>();
    TagFlowLayout layout;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public int getCount() {
        return data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Adds these positions to the selection. */
    public void setSelectedList(int... positions) {
        for (int position : positions) {
            selected.add(position);
        }
        changed();
    }

    /** Replaces the selection. */
    public void setSelectedList(Set<Integer> positions) {
        selected.clear();
        selected.addAll(positions);
        changed();
    }

    private void changed() {
        if (layout != null) {
            layout.bind();
        }
    }
}
