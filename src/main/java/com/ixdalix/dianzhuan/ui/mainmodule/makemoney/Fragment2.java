/*
 * Shows the article category tabs in a ViewPager and switches between two tab modes, "分享模式"
 * (share) and "阅读模式" (read). The mode is kept in shared preferences under TAB_TYPE, and switching
 * restarts MainActivity. Category lists are requested through DataArticleModule and handled when
 * an ArticletypeBean event arrives; they are merged with the saved ATICLE1/ATICLE2 lists before
 * being handed to MyAdapter. The same fragment also runs a reward countdown on box_time with a
 * shimmer effect, a red-packet banner, guide overlays and a short refresh tip. EventBus handlers
 * only fire after onResume has registered the fragment.
 */
package com.ixdalix.dianzhuan.ui.mainmodule.makemoney;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.listener.OnHighlightDrewListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighlightOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixdalix.base.BaseFragment;
import com.ixdalix.dianzhuan.EventMsg.ArticletypeBean;
import com.ixdalix.dianzhuan.EventMsg.EventTypeChangBean;
import com.ixdalix.dianzhuan.EventMsg.RefrshListDataBean;
import com.ixdalix.dianzhuan.EventMsg.RewardBean;
import com.ixdalix.dianzhuan.EventMsg.SelectHomeGuideMsg;
import com.ixdalix.dianzhuan.EventMsg.ShowRefreshTipsBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.data.DataArticleModule;
import com.ixdalix.dianzhuan.data.DataMsgLoginModule;
import com.ixdalix.dianzhuan.ui.mainmodule.MainActivity;
import com.ixdalix.dianzhuan.ui.recycletyle.DragRecycleTypeActivity;
import com.ixdalix.dianzhuan.ui.recycletyle.data.ExampleDataProvider.ConcreteData;
import com.ixdalix.dianzhuan.ui.searchui.SearchActivity;
import com.ixdalix.dianzhuan.uitils.GsonUtils;
import com.ixdalix.dianzhuan.uitils.HttpRequestIterfice;
import com.ixdalix.dianzhuan.uitils.LLog;
import com.ixdalix.dianzhuan.uitils.SharePreferenceUtil;
import com.ixdalix.dianzhuan.uitils.StringUtils;
import com.ixdalix.dianzhuan.uitils.Tools;
import com.ixdalix.dianzhuan.uitils.Utils;
import com.ixdalix.dianzhuan.wiget.MainfourNavigationBehavior;
import com.ixdalix.dianzhuan.wiget.ScrollTextView;
import com.ixdalix.dianzhuan.wiget.ToastGoldTipDialog;
import com.flyco.tablayout.SlidingTabLayout;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 赚钱
 */
@ContentView(R.layout.fragment_tabmain)
public class Fragment2 extends BaseFragment {

  /**
   * Bound to view_pager; it must be re-bound and notified each time mtopdatalist changes, because
   * the tab titles come from the adapter.
   */
  @ViewInject(R.id.tablayout)
  public SlidingTabLayout tabLayout;
  /**
   * userguideshare, view_pager and the notice views are looked up in initView rather than
   * injected.
   */
  public ImageView userguideshare;
  public ViewPager view_pager;
  /**
   * The text of this button is the live mode marker: changOnClick, onGuideEvent and
   * onArticletypEvent all compare it against the two mode strings.
   */
  @ViewInject(R.id.change_model)
  Button change_model;
  @ViewInject(R.id.change_model_img)
  ImageView change_model_img;
  @ViewInject(R.id.change_model_img1)
  ImageView change_model_img1;
  @ViewInject(R.id.head_content)
  ScrollTextView head_content;
  @ViewInject(R.id.linear_head)
  public LinearLayout linear_head;
  @ViewInject(R.id.ft_redpkg)
  FrameLayout ft_redpkg;
  @ViewInject(R.id.iv_redpkg)
  ImageView iv_redpkg;
  @ViewInject(R.id.link_parent)
  FrameLayout link_parent;
  @ViewInject(R.id.link_image)
  ImageView link_image;


  protected Context mContext;
  @ViewInject(R.id.box_time)
  public ShimmerTextView box_time;
  /**
   * Root view saved in onViewCreated so initView can look up views on it.
   */
  private View view;
  private LayoutInflater inflate;
  private MyAdapter topadapter;
  private Fragment mfragment;
  /**
   * Backing list for MyAdapter, which reads it directly, so every clear or add must be followed by
   * tabLayout and topadapter notifications.
   */
  private ArrayList<ConcreteData> mtopdatalist =
      new ArrayList<>();
  /**
   * Id of the first server category whose name contains "高价区"; it is passed to every page, and
   * stays "" if no such category exists.
   */
  private String gaojia_type_id = "";
  private ArticletypeBean mbean;
  public TextView tv_notice;
  public LinearLayout lt_notice;
  private int noticeTitleHash = 0;
  private int type = 0;
  private int type1 = 1;
  /**
   * Defaults to share mode and is overwritten from TAB_TYPE in onViewCreated when a value is
   * stored.
   */
  String MODEL_TYPE = "分享模式";

  /**
   * Set to false by changOnClick, after which onArticletypEvent ignores normal responses while the
   * activity restarts.
   */
  private boolean isClick = true;


  Handler handlerrefresh = new Handler();
  @ViewInject(R.id.lt_freshtips)
  public LinearLayout lt_freshtips;
  /**
   * Marks that onViewCreated already requested the categories, so the first onHiddenChanged can
   * skip a duplicate request.
   */
  private boolean isInintGettingTypeData = false;

  public static Fragment2 newInstance() {
    Bundle args = new Bundle();
    Fragment2 fragment = new Fragment2();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    // Order matters: initView must create the adapter before any category event can call
    // topadapter.notifyDataSetChanged.
    super.onViewCreated(view, savedInstanceState);
    this.view = view;
    inflate = LayoutInflater.from(_mActivity.getApplicationContext());
    initView();
    String datashare1 = SharePreferenceUtil.getSharedStringData(mcontext,
        "ATICLE1");
    if (StringUtils.isNotEmpty(SharePreferenceUtil.getSharedStringData(myActivity,
        "TAB_TYPE"))) {
      MODEL_TYPE = SharePreferenceUtil.getSharedStringData(myActivity, "TAB_TYPE");
    }
    // Share mode requests type "1". Any other stored mode falls to the read branch with type "0",
    // but only while the tab list or the saved ATICLE1 is unusable.
    if (StringUtils.isNotEmpty(MODEL_TYPE) && MODEL_TYPE.equals("分享模式")) {
      isInintGettingTypeData = true;
      change_model.setText("分享模式");
      change_model_img1.setImageResource(R.mipmap.bag_title_image);
      Map<String, Object> paramsMap = new HashMap<>();
      paramsMap.put("type", "1");
      (new DataArticleModule(mcontext)).dogettypeData(
          paramsMap);
    } else if (!Utils.isListCanUse(mtopdatalist) || !Utils.isStrCanUse(datashare1)) {
      // The read branch also persists "阅读模式", so a missing or unknown TAB_TYPE becomes read mode
      // from now on.
      isInintGettingTypeData = true;
      change_model_img1.setImageResource(R.mipmap.gold_title_image);
      change_model.setText("阅读模式");
      SharePreferenceUtil.setSharedStringData(myActivity, "TAB_TYPE", "阅读模式");
      Map<String, Object> paramsMap = new HashMap<>();
      paramsMap.put("type", "0");
      (new DataArticleModule(mcontext)).dogettypeData(
          paramsMap);
    }
    link_image.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The claim label "领取" set by the countdown's onFinish contains "领". While it shows, a tap
        // requests the reward; otherwise the tap shows rewardText from the latest category
        // response.
        if (box_time.getText().toString().contains("领")) {
          LLog.v("===========+++++++");
          Map<String, Object> paramsMap = new HashMap<>();
          (new DataArticleModule(mcontext)).dogetRewardData(
              paramsMap);
        } else {
          new ToastGoldTipDialog(getActivity(), rewardText).show();
        }
      }
    });

    pic_url = SharePreferenceUtil.getSharedStringData(getActivity(), "PIC_URL");
    jump_address = SharePreferenceUtil.getSharedStringData(getActivity(), "JUMP_ADDRESS");
    // The banner is shown only when a PIC_URL is saved; the tap target is JUMP_ADDRESS, handled by
    // oniv_redpkgClick.
    if (StringUtils.isEmpty(pic_url)) {
      ft_redpkg.setVisibility(View.GONE);
    } else {
      LLog.v(pic_url + jump_address);
      ft_redpkg.setVisibility(View.VISIBLE);
      Glide.with(getActivity()).load(pic_url).centerCrop().dontAnimate().into(iv_redpkg);
    }
    linear_head.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        changOnClick();
      }
    });
    // Shimmer runs on box_time until a countdown tick cancels it, and restarts when the countdown
    // finishes.
    shimmer = new Shimmer();
    shimmer.setDuration(2000).setStartDelay(500);
    shimmer.start(box_time);
  }


  /**
   * Toggles the mode by writing both TAB_TYPE and MODEL_TYPE, then restarts MainActivity and
   * finishes the current one; the new fragment picks the mode up from TAB_TYPE in onViewCreated.
   * If the label matches neither mode, only isClick changes.
   */
  private void changOnClick() {
    isClick = false;
    if (change_model.getText().toString().equals("阅读模式")) {
      onLoading();
      SharePreferenceUtil.setSharedStringData(myActivity, "TAB_TYPE", "分享模式");
      SharePreferenceUtil.setSharedStringData(myActivity, "MODEL_TYPE", "分享模式");
      type = 1;
      (getActivity()).startActivity(
          new Intent(getActivity(), MainActivity.class));
      getActivity().finish();
    } else if (change_model.getText().toString().equals("分享模式")) {
      onLoading();
      SharePreferenceUtil.setSharedStringData(myActivity, "TAB_TYPE", "阅读模式");
      SharePreferenceUtil.setSharedStringData(myActivity, "MODEL_TYPE", "阅读模式");
      type = 0;
      (getActivity()).startActivity(
          new Intent(getActivity(), MainActivity.class));
      getActivity().finish();
    }
  }

  @Subscribe
  public void onReawrdEvent(RewardBean bean) {
    try {
      if (bean.isDataNormal()) {
        if (bean.getServiceData().getState().equals("1")) {
          isTimer = bean.getServiceData().getTime();
          link_image.setImageResource(R.mipmap.link_time);
          shimmer.cancel();
          doTimer();
          String gold = bean.getServiceData().getGold();
          Tools.toastDialog(getActivity(), gold, "时段奖励");
        }
      } else {
        bean.dealErrorMsg(getActivity());
      }
    } catch (Exception E) {

    }
  }

  @Subscribe
  public void onGuideEvent(SelectHomeGuideMsg bean) {
    if (change_model.getText().toString().equals("阅读模式") && bean.getSelectHomeTabMsg().equals("阅读模式")) {
      inGuideView(R.layout.item_view_guide1);

    }
    if (change_model.getText().toString().equals("分享模式") && bean.getSelectHomeTabMsg().equals("分享模式")) {
      inGuideView(R.layout.item_view_guide);
    }
  }

  private void inGuideView(int id) {
    // Tapping the highlighted header toggles the mode just like the header itself. The highlight
    // is drawn as a white dashed rounded rectangle: 8 px stroke, 20 px dashes with 20 px gaps,
    // corner radius 20.
    HighlightOptions options = (new HighlightOptions.Builder())
        .setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            changOnClick();
          }
        }).setOnHighlightDrewListener(new OnHighlightDrewListener() {
          @Override
          public void onHighlightDrew(Canvas canvas, RectF rectF) {
            Paint p = new Paint();
            p.setColor(Color.WHITE);
            p.setStyle(Paint.Style.STROKE);//空心矩形
            p.setStrokeWidth(8);
            p.setPathEffect(new DashPathEffect(new float[]{20, 20}, 0));

            RectF oval3 = new RectF(rectF.left, rectF.top, rectF.right, rectF.bottom);
            canvas.drawRoundRect(oval3, 20, 20, p);
          }
        }).build();
    GuidePage page = GuidePage.newInstance().addHighLightWithOptions(linear_head, options);
    // alwaysShow(true) makes the guide appear on every matching event, not just the first time for
    // label "guide1".
    NewbieGuide.with(this).setLabel("guide1").alwaysShow(true)
        .addGuidePage(page.setLayoutRes(id)).show();
  }

  /**
   * Shows the tip for 2000 ms. Earlier hide runnables are not removed, so a second call 1500 ms
   * after the first is hidden by the first runnable only 500 ms later.
   */
  public void showRefreshTips() {

    Runnable runnable = new Runnable() {
      @Override
      public void run() {
        if (lt_freshtips != null) {
          lt_freshtips.setVisibility(View.GONE);
        }
      }
    };

    if (lt_freshtips != null) {
      lt_freshtips.setVisibility(View.VISIBLE);
    }

    handlerrefresh.postDelayed(runnable, 2000);
  }

  private String jump_address;
  @Event(value = R.id.iv_redpkg, type = View.OnClickListener.class)
  private void oniv_redpkgClick(View view) {
    // If the navigation behaviour flagged its child as hidden, this tap only clears that flag and
    // does not navigate.
    if (MainfourNavigationBehavior.isHideChild) {
      MainfourNavigationBehavior.isHideChild = false;
    } else {
      if (StringUtils.isNotEmpty(jump_address)) {
        Tools.intentParise(jump_address, getActivity(), "");
      }
    }
    iv_redpkg.setClickable(true);
  }

  @Event(value = R.id.iv_close, type = View.OnClickListener.class)
  private void oniv_closeClick(View view) {
    ft_redpkg.setVisibility(View.GONE);
  }

  @Subscribe
  public void onRefreshEvent(ShowRefreshTipsBean bean) {
    try {
      showRefreshTips();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  @Override
  public void onResume() {
    super.onResume();

    // Guarded because EventBus throws when the same subscriber is registered twice, and onResume
    // runs on every return to the fragment.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    String datashare1 = SharePreferenceUtil.getSharedStringData(mcontext,
        "ATICLE1");
    if (!Utils.isListCanUse(mtopdatalist) || !Utils.isStrCanUse(datashare1)) {

      /*初始化的时候已经获取过数据则不再调用*/
      if (isInintGettingTypeData) {
        isInintGettingTypeData = false;
      } else {

        Map<String, Object> paramsMap = new HashMap<>();
        (new DataArticleModule(mcontext)).dogettypeData(
            paramsMap);
      }
    }
  }

  @Subscribe
  public void onEvent(EventTypeChangBean bean) {
    try {
      LLog.v("---onEvent----------EventTypeChangBean-----");
      if (((MainActivity) getActivity()).preposition == 0) {
        String datashare1 = SharePreferenceUtil.getSharedStringData(mcontext,
            "ATICLE1");
        ArrayList<ConcreteData> mtopdatalist1 = (ArrayList<ConcreteData>) GsonUtils
            .changeGsonToList(datashare1, ConcreteData.class);
        mtopdatalist.clear();
        mtopdatalist.addAll(mtopdatalist1);
        tabLayout.setViewPager(view_pager);
        tabLayout.notifyDataSetChanged();
        topadapter.notifyDataSetChanged();
        int pre_id = SharePreferenceUtil.getSharedIntData(_mActivity, "NOW_ATICLE_ID");
        // Restores the tab whose category id was saved as NOW_ATICLE_ID. For example, with ids
        // [-1, 5, 9], a pre_id of 9 selects tab 2 and a pre_id of 7 falls back to tab 0. Any saved
        // id of -10 or lower leaves the selection unchanged.
        boolean isFindPrePos = false;

        /*找到上次的位置设置进去 如果找不到则显示在第一项*/
        if (pre_id > -10) {
          for (int i = 0; i < mtopdatalist.size(); i++) {
            if (pre_id == mtopdatalist.get(i).getId()) {
              tabLayout.setCurrentTab(i);
              isFindPrePos = true;
              break;
            }
          }
          if (!isFindPrePos) {
            tabLayout.setCurrentTab(0);
          }
        }
        // Waits 100 ms on a background thread, then posts a sticky RefrshListDataBean so list
        // pages can reload after the tabs are rebuilt; because it is sticky, subscribers
        // registering later still receive it.
        new Thread() {
          @Override
          public void run() {
            try {
              Thread.sleep(100);
              RefrshListDataBean bean = new RefrshListDataBean();
              EventBus.getDefault().postSticky(bean);
            } catch (InterruptedException e) {
              e.printStackTrace();
            }
          }
        }.start();
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }


  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    LLog.v("------onActivityResult------onActiviyResultonActivityResult" + resultCode +
        requestCode);
    super.onActivityResult(requestCode, resultCode, data);
    // 222 is the request code used by onarrowdownClick when opening DragRecycleTypeActivity, so
    // returning from there reloads the tabs from ATICLE1.
    if (requestCode == 222) {
      onEvent(null);
    }
  }


  @Subscribe
  public void onArticletypEvent(ArticletypeBean bean) {
    try {
      if (bean.isDataNormal()) {
        mbean = bean;
        if (isClick) {
          try {
            if (StringUtils.isNotEmpty(bean.getServiceData().getTitle())) {
              Glide.with(getActivity()).load(bean.getServiceData().getTitle()).dontAnimate()
                  .fitCenter()
                  .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(change_model_img);
            }

            List<String> demographicsList = new ArrayList<>();
            demographicsList.add(mbean.getServiceData().getReward());
            demographicsList.add("点击打开");
            head_content.setList(demographicsList);
            head_content.startScroll();
            // The countdown starts for any rewardStatus other than "1", using the returned time in
            // seconds.
            rewardStatus = mbean.getServiceData().getRewardStatus();
            isTimer = mbean.getServiceData().getTime();
            rewardText = mbean.getServiceData().getRewardText();
            if (!rewardStatus.equals("1")) {
              doTimer();
            }
          } catch (Exception E) {
            LLog.v(E.toString());
          }
          // The tab list is cleared before the merge and refilled below; adapter notifications
          // follow at the end of this block.
          mtopdatalist.clear();
          String datashare = SharePreferenceUtil.getSharedStringData(mcontext,
              "ATICLE1");
          ArrayList<ConcreteData> mtopdatalistnet = new ArrayList<>();
          // Only read mode gets a leading "推荐" tab with id -1. It is not draggable, and it is what
          // makes onEvent's pre_id of -1 valid.
          if (change_model.getText().toString().equals("阅读模式")) {
            /**
             *
             * 添加一条name=推荐 id=-1的数据
             */
            ConcreteData typedata2 = new ConcreteData();
            typedata2.setId(-1);
            typedata2.setIscandrag(false);
            typedata2.setName("推荐");
            mtopdatalistnet.add(typedata2);
          }

          mtopdatalistnet.addAll(bean.getServiceData().getTypedata());

          // Only the first matching "高价区" category is used; the loop breaks on the first match.
          for (int i = 0; i < bean.getServiceData().getTypedata().size(); i++) {
            if (bean.getServiceData().getTypedata().get(i).getName().contains("高价区")) {
              gaojia_type_id = bean.getServiceData().getTypedata().get(i).getId() + "";
              break;
            }
          }
          /*和保存的数据对比*/
          if (Utils.isStrCanUse(datashare)) {
            // ATICLE1 holds the shown tabs in saved order and ATICLE2 a second saved list; both
            // are re-read and parsed here.
            String datashare1 = SharePreferenceUtil.getSharedStringData(mcontext,
                "ATICLE1");
            String datashare2 = SharePreferenceUtil.getSharedStringData(mcontext,
                "ATICLE2");
            LLog.v("====" + datashare1);
            LLog.v("====" + datashare2);
            ArrayList<ConcreteData> mtopdatalist1 = (ArrayList<ConcreteData>) GsonUtils
                .changeGsonToList(datashare1, ConcreteData.class);
            ArrayList<ConcreteData> mtopdatalist2;

            if (!Utils.isStrCanUse(datashare2)) {
              mtopdatalist2 = new ArrayList<>();
            } else {
              mtopdatalist2 = (ArrayList<ConcreteData>) GsonUtils
                  .changeGsonToList(datashare2, ConcreteData.class);
            }

            // Entries count as equal only when both trimmed name and id match. A saved ATICLE1
            // entry missing from the server list marks a difference. For example, a read-mode
            // ATICLE1 whose "推荐" tab is checked against a share-mode response is missing from it,
            // so it triggers a reset.
            boolean isHaveDiff = false;

            /*取出list1和server data比较 如果有一个不一样则全部覆盖*/
            for (int i = 0; i < mtopdatalist1.size(); i++) {
              LLog.v("==check------==" + mtopdatalist1.get(i).getName());
              if (!checklistIshaveData(mtopdatalistnet, mtopdatalist1.get(i))) {
                mtopdatalist1.remove(i);
                isHaveDiff = true;
                break;
              }
            }

            // Removes every ATICLE2 entry the server no longer returns; the i-- keeps the index on
            // the element shifted into the removed slot.
            for (int i = 0; i < mtopdatalist2.size(); i++) {
              if (!checklistIshaveData(mtopdatalistnet, mtopdatalist2.get(i))) {
                mtopdatalist2.remove(i);
                i--;
              }
            }


            /*如果服务器有标题 而存储数据中没有 则用服务器数据覆盖*/
            for (int i = 0; i < mtopdatalistnet.size(); i++) {
              // A server category found in neither saved list also marks a difference.
              if (!checklistIshaveData(mtopdatalist1, mtopdatalistnet.get(i))) {
                if (!checklistIshaveData(mtopdatalist2, mtopdatalistnet.get(i))) {
                  isHaveDiff = true;
                  break;
                }
              }
            }

            // On any difference the saved order is dropped: ATICLE1 becomes the server list and
            // ATICLE2 is emptied. With no difference the user's saved order is kept. For example,
            // saved [-1, 1, 2] plus [3] against server [-1, 1, 2, 3] keeps the saved order, while
            // a new server id 4 resets both lists.
            if (isHaveDiff) {
              mtopdatalist1 = mtopdatalistnet;
              mtopdatalist2.clear();
            }

            SharePreferenceUtil.setSharedStringData(_mActivity, "ATICLE1",
                Tools.getInstance().toJson(mtopdatalist1));
            SharePreferenceUtil.setSharedStringData(_mActivity, "ATICLE2",
                Tools.getInstance().toJson(mtopdatalist2));
            mtopdatalist.addAll(mtopdatalist1);
          } else {

            // With nothing saved yet, the server list is used as is and becomes the first ATICLE1.
            mtopdatalist.addAll(mtopdatalistnet);
            SharePreferenceUtil.setSharedStringData(_mActivity, "ATICLE1",
                Tools.getInstance().toJson(mtopdatalist));
          }
          tabLayout.setViewPager(view_pager);
          tabLayout.notifyDataSetChanged();
          topadapter.notifyDataSetChanged();
        }

      } else {
        // Only this error kind gets an automatic re-login and retry; every other error goes to
        // dealErrorMsg.
        if (bean.isLoginSessionTimeOutError()) {
          (new DataMsgLoginModule(mcontext)).
              doLoginSessiontimeOutData(
                  new HttpRequestIterfice.OnSessionTimeOutLogin() {
                    @Override
                    public void onloginSucess() {
                      Map<String, Object> paramsMap = new HashMap<>();
                      (new DataArticleModule(mcontext)).dogettypeData(
                          paramsMap);
                    }
                  });
        } else {
          bean.dealErrorMsg(mcontext);
        }

      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Returns false for an unusable list or a null item; otherwise true only if some entry has an
   * equal trimmed name and an equal id.
   */
  private boolean checklistIshaveData(ArrayList<ConcreteData> list1, ConcreteData mdata) {
    if (!Utils.isListCanUse(list1) || mdata == null) {
      return false;
    }

    for (int i = 0; i < list1.size(); i++) {
      if (Utils.isStrEquals(list1.get(i).getName().trim(), mdata.getName().trim())) {
        if (list1.get(i).getId() == mdata.getId()) {
          LLog.v(
              "==list1 id===" + list1.get(i).getId() + "=-=" + list1.get(i).getName().trim() +
                  "=-==mdata===" +
                  mdata.getName().trim() + "===" + mdata.getId());
          return true;
        }
      }
    }
    return false;
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Stops the shimmer animation when the fragment is destroyed.
    shimmer.cancel();
  }

  /**
   * Pages come straight from mtopdatalist. FragmentPagerAdapter reuses a fragment already added
   * for a position, so getItem runs only for positions without one. It is built on the activity's
   * fragment manager.
   */
  private class MyAdapter extends FragmentPagerAdapter {
    public MyAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public int getCount() {
      return mtopdatalist.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {

      return mtopdatalist.get(position).getName();
    }

    @Override
    public Fragment getItem(int position) {
      try {
        Bundle args = new Bundle();
        // Only the first page gets isShowrank. With an empty list a page still gets built with id
        // "-1" and an empty title.
        if (position == 0) {
          args.putBoolean("isShowrank", true);
        }
        if (!Utils.isListCanUse(mtopdatalist)) {
          args.putInt("pos", 0);
          args.putString("id", "-1");
          args.putString("title", "");
          args.putString("gaojia_type_id", gaojia_type_id);
        } else {
          args.putInt("pos", position);
          args.putString("id", mtopdatalist.get(position).getId() + "");
          args.putString("title", mtopdatalist.get(position).getName());
          args.putString("gaojia_type_id", gaojia_type_id);

          LLog.v(
              "-----------getItem----------" + position +
                  mtopdatalist.get(position).getName() + "isShowrank" + mtopdatalist.get(position)
                  .getId());
        }

        mfragment = ListFragment.newInstance(args);
        LLog.v("-ListFragment0-----typeposition");
        return mfragment;
      } catch (Exception e) {
        e.printStackTrace();
        try {
          return null;
        } catch (Exception e1) {
          e1.printStackTrace();
        }
      }
      return null;
    }
  }


  protected void initView() {
    view_pager = (ViewPager) view.findViewById(R.id.view_pager);
    topadapter = new MyAdapter(getActivity().getSupportFragmentManager());
    view_pager.setAdapter(topadapter);
    // Keeps two pages on each side of the current page alive.
    view_pager.setOffscreenPageLimit(2);
    tv_notice = (TextView) view.findViewById(R.id.tv_notice);
    lt_notice = (LinearLayout) view.findViewById(R.id.lt_notice);
    userguideshare = (ImageView) view.findViewById(R.id.userguideshare);
  }

  @Event(value = R.id.notice_close, type = View.OnClickListener.class)
  private void onnoticecloseClick(View view) {
    lt_notice.setVisibility(View.GONE);
  }

  @Event(value = R.id.lt_notice, type = View.OnClickListener.class)
  private void onlt_noticeClick(View view) {
  }

  @Event(value = R.id.arrowdown, type = View.OnClickListener.class)
  private void onarrowdownClick(View view) {
    // Saves the current tab's category id so that, after returning with request code 222, onEvent
    // can reselect the same category even if the tabs were reordered.
    if (Utils.isListCanUse(mtopdatalist)) {
      Intent intent = new Intent();
      intent.setClass(mcontext, DragRecycleTypeActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivityForResult(intent, 222);
      getActivity().overridePendingTransition(android.R.anim.fade_in,
          android.R.anim.fade_out);
      /*存储现在的位置 当用户返回时候 显示现在所在的*/
      if (Utils.isListCanUse(mtopdatalist)) {
        SharePreferenceUtil.setSharedIntData(_mActivity, "NOW_ATICLE_ID",
            mtopdatalist.get(view_pager.getCurrentItem()).getId());
      }
    }
  }

  @Event(value = R.id.lt_searchsidebar, type = View.OnClickListener.class)
  private void onlt_serchClick(View view) {
    Intent intent = new Intent();
    intent.setClass(mcontext, SearchActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(intent);
  }


  @Event(value = R.id.userguideshare, type = View.OnClickListener.class)
  private void onuserguideshareClick(View view) {
    userguideshare.setVisibility(View.GONE);
    // Hiding the share guide records isshareshowtips as true in preferences.
    SharePreferenceUtil.setSharedBooleanData(getActivity(), "isshareshowtips", true);

  }


  private CountDownTimer timer;
  private Shimmer shimmer;

  private String rewardStatus;
  private String rewardText;
  private String pic_url;

  /**
   * Countdown length in seconds. It is static, so it is shared by all instances, and it is set by
   * both the reward and the category responses.
   */
  static int isTimer = 0;

  /**
   * Any running countdown is cancelled first, so only one timer ever updates box_time.
   */
  private void doTimer() {
    if (timer != null) {
      timer.cancel();
      timer = null;
    }

    link_image.setImageResource(R.mipmap.link_time);

    LLog.v("=======MainThirdFragment===openbox1111111111=" + isTimer);
    // For example, isTimer 60 gives 60050 ms with a tick each second. Each tick shows the
    // remaining time through Tools.toXTimeStr, and onFinish swaps in the "领取" label and the claim
    // image that link_image's click checks for.
    timer = new CountDownTimer(isTimer * 1000 + 50, 1000) {

      @Override
      public void onTick(long millisUntilFinished) {
        // Ticks are skipped once the fragment is detached from its activity.
        if (getActivity() != null) {
          shimmer.cancel();
          box_time.setTextSize(10);
          box_time.setText(Tools.toXTimeStr((int) millisUntilFinished));
        }
      }

      @Override
      public void onFinish() {
        box_time.setText("");
        shimmer.start(box_time);
        box_time.setTextSize(12);
        box_time.setText("领取");
        link_image.setImageResource(R.mipmap.link_get);
      }
    }.start();
  }

}
