/*
 * Supplies a fixed list of fragments to a ViewPager through the support library's state-saving
 * pager adapter, which asks for pages by index and for the page count.
 */
package com.beltavan.pdfconvert.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class FragmentAdapter extends FragmentStatePagerAdapter {


    public List<Fragment> fragments=new ArrayList<>();


    /**
     * The given list replaces the default empty one and must be non-null, because the loop below
     * walks it and logs each fragment's class name at error level.
     */
    public FragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments=fragments;

        for(Fragment fragment:fragments){
            Log.e("flag", "fragments"+fragment.getClass().getName());
        }
    }



    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
