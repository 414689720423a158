/*
 * Supplies ViewPager pages from a list of type entries, creating one ListFragment1 per entry and
 * using the entry's name as the page title. Each page gets a Bundle holding its position, the
 * entry id as a string, and the name. The isNewsVideo flag is only stored and read through its
 * accessors; none of the paging methods here consult it.
 */
package com.ixdalix.dianzhuan.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ixdalix.dianzhuan.EventMsg.ArticleVideoTypeBean;
import com.ixdalix.dianzhuan.ui.mainmodule.makemoney.ListFragment1;
import com.ixdalix.dianzhuan.uitils.LLog;

import java.util.ArrayList;
import java.util.List;

public class MainfragmentAdapter extends FragmentStatePagerAdapter {

	private Context context;

	public boolean isNewsVideo() {
		return isNewsVideo;
	}

	public void setNewsVideo(boolean newsVideo) {
		isNewsVideo = newsVideo;
	}

	private boolean isNewsVideo = false;
	
	List<ArticleVideoTypeBean.ServiceDataBean.TypedataBean> itemlist = new ArrayList<ArticleVideoTypeBean.ServiceDataBean.TypedataBean>();

    public MainfragmentAdapter(FragmentManager fm, Context context,List<ArticleVideoTypeBean.ServiceDataBean.TypedataBean> mlist) {
		super(fm);
		this.context = context;
		// The passed list replaces the empty default and is kept by reference. getCount calls
		// size() on it, so it must be non-null.
		itemlist = mlist;

	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		// Logs the position, name and id of each page the pager requests.
		LLog.v("-----------getItem----------" + position+itemlist.get(position).getName()+"isShowrank"+itemlist.get(position).getId());
		try {
				Bundle args = new Bundle();

				args.putInt("pos", position);
				// The id is turned into a string by concatenation, so the fragment must read the
				// "id" key as a String.
				args.putString("id", ""+itemlist.get(position).getId());
				args.putString("title", itemlist.get(position).getName());
				fragment = ListFragment1.newInstance(args);

		} catch (Exception e) {
			// If building the arguments throws, the trace is printed and null is returned as the
			// page.
			e.printStackTrace();
		}
		
		return fragment;
	}

	@Override
	public int getCount() {
	
		return itemlist.size();

	}

	@Override
	public int getItemPosition(Object object) {
		// Returning POSITION_NONE makes the pager drop and recreate every page on
		// notifyDataSetChanged, so replacing the type list rebuilds all fragments.
		return POSITION_NONE;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return itemlist.get(position).getName();
	}


}
