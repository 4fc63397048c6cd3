package com.quatafen.easylife.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的 Fragment 适配器; tab titles are given to the tab layout, not here.
 */
public class VPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;

    public VPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // The list is kept by reference; getItem runs only when the FragmentManager holds no
        // fragment for a position, so replacing an entry later does not swap a page already
        // created.
        mFragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
