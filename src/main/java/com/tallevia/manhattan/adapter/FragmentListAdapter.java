/*
 * Supplies a ViewPager with pages from a list of fragments that can be replaced as a whole. Each
 * page's id is its fragment's identity hash, and its position is the fragment's index in the
 * current list. This lets the pager tell pages apart by fragment rather than by slot.
 */
package com.tallevia.manhattan.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentListAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public FragmentListAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    /**
     * Pages are keyed by their fragment (getItemId, getItemPosition), so a new list replaces the
     * pages already created.
     */
    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter tags added fragments by this id, so a different fragment at the
        // same position gets its own entry.
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        int position = fragments.indexOf(object);
        // A fragment that is no longer in the list reports POSITION_NONE, which makes the
        // ViewPager remove its page.
        return position < 0 ? POSITION_NONE : position;
    }
}
