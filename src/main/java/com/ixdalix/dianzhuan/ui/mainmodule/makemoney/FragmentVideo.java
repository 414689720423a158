/*
 * Shows video categories as swipeable tabs over a ViewPager. The first onViewCreated requests the
 * category list with type "2", and the reply arrives as an event in onArticleVideotypEvent, which
 * copies the categories into mtopdatalist and builds the pager adapter and tab strip. If the view
 * is created again while the list already holds data, onViewCreated rebuilds straight from it
 * without a new request. A session-timeout reply triggers a re-login and then repeats the request.
 */
package com.ixdalix.dianzhuan.ui.mainmodule.makemoney;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ixdalix.base.BaseFragment;
import com.ixdalix.dianzhuan.EventMsg.ArticleVideoTypeBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.adapter.MainfragmentAdapter;
import com.ixdalix.dianzhuan.data.DataArticleModule;
import com.ixdalix.dianzhuan.data.DataMsgLoginModule;
import com.ixdalix.dianzhuan.uitils.HttpRequestIterfice;
import com.ixdalix.dianzhuan.uitils.LLog;
import com.ixdalix.dianzhuan.wiget.ScaleTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.fragment_tab_video)
public class FragmentVideo extends BaseFragment {

    MagicIndicator magicIndicator;
    protected Context mContext;

    private MainfragmentAdapter mAdapter;
    private CommonNavigator mNavigator;
    private View view;
    public ViewPager viewpager;
    private ArticleVideoTypeBean mbean;
    /**
     * Both call sites pass this same list to initView, so the adapter's pages and the navigator's
     * getCount read the same data.
     */
    private ArrayList<ArticleVideoTypeBean.ServiceDataBean.TypedataBean> mtopdatalist = new ArrayList<>();
    /**
     * Counts sent requests, so only the first onViewCreated asks for categories and a recreated
     * view reuses mtopdatalist.
     */
    public int load = 0;
    /**
     * Never changed in this class; it decides whether an event replaces the list and rebuilds the
     * tabs or only updates mbean.
     */
    private boolean isClick = true;

    public static FragmentVideo newInstance() {
        Bundle args = new Bundle();
        FragmentVideo fragment = new FragmentVideo();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
        if (load == 0) {
            load++;
            Map<String, Object> paramsMap = new HashMap<String, Object>();
            paramsMap.put("type", "2");
            new DataArticleModule(mcontext).dogetVideotypeData(paramsMap);
        }
        magicIndicator = (MagicIndicator) view.findViewById(R.id.magicIndicator);
        viewpager = (ViewPager) view.findViewById(R.id.view_pager);
        // Rebuilds the tabs from data already received when the view is created again.
        if (mtopdatalist.size() != 0) {
            initView(mtopdatalist);
        }

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Subscribe
    public void onArticleVideotypEvent(ArticleVideoTypeBean bean) {
        try {
            if (bean.isDataNormal()) {
                mbean = bean;
                if (isClick) {
                    // Clearing before addAll makes each event replace the categories instead of
                    // appending to them.
                    mtopdatalist.clear();
                    mtopdatalist.addAll(bean.getServiceData().getTypedata());
                    if (mtopdatalist.size() != 0) {
                        initView(mtopdatalist);
                    }
                }
            } else if (bean.isLoginSessionTimeOutError()) {
                // After re-login the same type "2" request is sent again, and its reply comes back
                // through this method.
                new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                    @Override
                    public void onloginSucess() {
                        Map<String, Object> paramsMap = new HashMap<String, Object>();
                        paramsMap.put("type", "2");
                        new DataArticleModule(mcontext).dogetVideotypeData(paramsMap);
                    }
                });
            } else {
                bean.dealErrorMsg(mcontext);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Each call builds a new adapter on the child fragment manager, and an offscreen limit of 1
     * keeps one page on each side of the current one alive.
     */
    protected void initView(ArrayList<ArticleVideoTypeBean.ServiceDataBean.TypedataBean> alist) {
        LLog.v("========" + alist.size()+"");
        mAdapter = new MainfragmentAdapter(getChildFragmentManager(), _mActivity, alist);
        mAdapter.setNewsVideo(true);
        viewpager.setOffscreenPageLimit(1);
        viewpager.setAdapter(mAdapter);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        initMagicIndicator();

    }

    /**
     * Tab titles come from mAdapter.getPageTitle, so initView must assign mAdapter before this
     * runs; adjust mode sizes the tabs to fill the indicator's width.
     */
    private void initMagicIndicator() {
        mNavigator = new CommonNavigator(_mActivity);
        mNavigator.setScrollPivotX(0.5f);
        mNavigator.setAdjustMode(true);
        mNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mtopdatalist.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                //选项卡
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setTextSize(17);
                simplePagerTitleView.setText(mAdapter.getPageTitle(index));
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.bottomtab_unselect));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.mainTop));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passing false jumps straight to the tapped page with no smooth scroll.
                        viewpager.setCurrentItem(index, false);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                //不显示底部指示器
                return null;
            }
        });
        magicIndicator.setNavigator(mNavigator);
        // Binding keeps the tab selection in step with swipes on the pager.
        ViewPagerHelper.bind(magicIndicator, viewpager);
    }
}
