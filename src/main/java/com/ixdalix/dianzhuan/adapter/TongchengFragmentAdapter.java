/*
 * Supplies pages for a tabbed pager, titled from mTab (two tabs by default), where every page is a
 * ListFragment given its own index in its arguments.
 */
package com.ixdalix.dianzhuan.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixdalix.dianzhuan.ui.mainmodule.makemoney.ListFragment;

public class TongchengFragmentAdapter extends FragmentPagerAdapter {

    private String[] mTab = {"全部", "陌生人"};

    public TongchengFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public String[] getmTab() {
        return mTab;
    }

    public void setmTab(String[] mTab) {
        this.mTab = mTab;
    }

    @Override
    public Fragment getItem(int position) {

        Fragment mfragment;
        Bundle args = new Bundle();
        // The page index is passed under "pos". FragmentPagerAdapter calls getItem only when no
        // fragment exists yet for that position.
        args.putInt("pos",position);

        mfragment = ListFragment.newInstance(args);

        return mfragment;
    }

    @Override
    public int getCount() {
        // Page count and titles both come from mTab, so replacing it through setmTab changes both.
        return mTab.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTab[position];
    }
}
