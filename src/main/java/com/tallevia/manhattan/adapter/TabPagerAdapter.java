/*
 * Feeds a ViewPager with fragments and tab titles held in two parallel collections that share the
 * same positions.
 */
package com.tallevia.manhattan.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private String[] titles;

    public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[]  titles) {
        super(fm);
        this.fragments=fragments;
        this.titles=titles;
    }

    /**
     * FragmentPagerAdapter calls getItem only for positions it has not created yet, so fragments
     * that are already attached are not replaced by a new list.
     */
    public void setFragments(List<Fragment> fragments){
        this.fragments=fragments;
        notifyDataSetChanged();
    }

    public void setTitles(String[] titles){
        this.titles=titles;
        notifyDataSetChanged();
    }

    @Override
    public CharSequence getPageTitle(int position) {// 设置标题
        return titles[position];
    }


    @Override
    public int getCount() {
        // The page count comes from titles, so fragments needs at least as many entries, or
        // getItem throws at the extra positions.
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
