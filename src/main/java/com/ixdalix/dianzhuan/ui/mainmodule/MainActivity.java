/*
 * Runs the app's bottom-tab home screen. A stored center-button image (NAV_PIC) decides between a
 * five-tab and a four-tab layout. One fragment per tab is switched by show/hide, and most tabs
 * require a stored login id. Every tab change goes through ontabSelect, which also refreshes the
 * task-tab badge from a task-mark POST, reloads personal data and posts selection events on the
 * EventBus. Popup and reward ads arrive as intent extras or a sticky StartBean and pass through
 * mhandler into one shared Glide target and then showSignedDia; firstGold, dialogCount,
 * image_dialog and dialogVisbile decide whether a dialog appears and which kind. onResume
 * re-checks login, pending updates and sound settings, and the back key returns to tab 0 or exits
 * on a second press within two seconds.
 */
package com.ixdalix.dianzhuan.ui.mainmodule;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ixdalix.base.BaseFragmentActivity;
import com.ixdalix.base.BaseRequestCallBack;
import com.ixdalix.base.HttpDataRequest;
import com.ixdalix.base.PackageName;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.EventMsg.BindWeixinSucessMsg;
import com.ixdalix.dianzhuan.EventMsg.CodeBean;
import com.ixdalix.dianzhuan.EventMsg.HomeBakMsg;
import com.ixdalix.dianzhuan.EventMsg.HomeNoticeBean;
import com.ixdalix.dianzhuan.EventMsg.HomeNoticeDetailBean;
import com.ixdalix.dianzhuan.EventMsg.HomeTipsMsg;
import com.ixdalix.dianzhuan.EventMsg.InitActivityDiaMsg;
import com.ixdalix.dianzhuan.EventMsg.OnHomeTabSelectMsg;
import com.ixdalix.dianzhuan.EventMsg.RedpkgListBean;
import com.ixdalix.dianzhuan.EventMsg.ReloadRegMsg;
import com.ixdalix.dianzhuan.EventMsg.SelectHomeTabMsg;
import com.ixdalix.dianzhuan.EventMsg.StartBean;
import com.ixdalix.dianzhuan.EventMsg.UpdateBean;
import com.ixdalix.dianzhuan.data.DataHomeNotice;
import com.ixdalix.dianzhuan.data.DataMsgLoginModule;
import com.ixdalix.dianzhuan.data.DataOnClickModule;
import com.ixdalix.dianzhuan.data.DataPersonCenterModule;
import com.ixdalix.dianzhuan.data.DataRedPkg;
import com.ixdalix.dianzhuan.fragments.Fragment3;
import com.ixdalix.dianzhuan.fragments.FragmentEmpty;
import com.ixdalix.dianzhuan.ui.activitys.DiaNewsPopActivity;
import com.ixdalix.dianzhuan.ui.mainmodule.makemoney.Fragment2;
import com.ixdalix.dianzhuan.ui.mainmodule.makemoney.FragmentVideo;
import com.ixdalix.dianzhuan.ui.mainmodule.tongcheng.Fragment1;
import com.ixdalix.dianzhuan.uitils.HttpRequestIterfice;
import com.ixdalix.dianzhuan.uitils.LLog;
import com.ixdalix.dianzhuan.uitils.SharePreferenceUtil;
import com.ixdalix.dianzhuan.uitils.StringUtils;
import com.ixdalix.dianzhuan.uitils.Tools;
import com.ixdalix.dianzhuan.uitils.Utils;
import com.ixdalix.dianzhuan.wiget.ButtonSoudPlay;
import com.ixdalix.dianzhuan.wiget.GuideView;
import com.ixdalix.dianzhuan.wiget.Update;
import com.ixdalix.dianzhuan.wiget.WinToast;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnSoundPlayListener;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.util.DensityUtil;
import org.xutils.view.annotation.ViewInject;

/**
 * Tab indices, fragment arrays and title/icon arrays below must stay aligned index by index,
 * because ontabSelect indexes the fragment array with the same position the tab layout reports.
 */
public class MainActivity extends BaseFragmentActivity {
    /**
     * Set to 1 when the video tab (index 1) is selected; initHuodongConer hides the task badge for
     * a mark of "1" only once this is 1.
     */
    public int select_task = 0;
    /**
     * Static, so every instance in the process shares it; it is set to "1" and written to the
     * "LongCount" preference when a logged-in user taps a popup image.
     */
    private static String LongCount = "0";

    @ViewInject(R.id.fl_container)
    public FrameLayout fl_container;
    @ViewInject(R.id.tab_main_center)
    public ImageView tab_main_center;

    /**
     * Fragments for the five-tab layout used when NAV_PIC is stored; index 2 holds FragmentEmpty
     * under the center image button, so the indices match the five-entry title and icon arrays.
     */
    private SupportFragment[] mFragments = new SupportFragment[5];
    /**
     * Fragments for the four-tab layout used when NAV_PIC is empty; with no center slot, Fragment3
     * sits at index 2 and Fragment1 at index 3.
     */
    private SupportFragment[] mFragmentx = new SupportFragment[4];

    /**
     * Four-tab titles: mTitlex is used when MODEL_TYPE equals "阅读模式", rTitlex otherwise; they
     * differ only in the first entry and share the icon arrays below.
     */
    private String[] rTitlex = new String[]{"阅 读", "视 频", "任务中心", "我 的"};
    private String[] mTitlex = new String[]{"分 享", "视 频", "任务中心", "我 的"};
    private int[] mIconUnselectIdx = {
            R.mipmap.main1_normal, R.mipmap.main4_normal,
            R.mipmap.main2_normal, R.mipmap.main3_normal};
    private int[] mIconSelectIdx = {
            R.mipmap.main1_press, R.mipmap.main4_press,
            R.mipmap.main2_press, R.mipmap.main3_press};

    /**
     * Five-tab titles with an empty third entry and the dot icon for the slot that tab_main_center
     * covers; chosen by the same MODEL_TYPE test as the four-tab arrays.
     */
    private String[] rTitles = new String[]{"阅 读", "视 频", "", "任务中心", "我 的"};
    private String[] mTitles = new String[]{"分 享", "视 频", "", "任务中心", "我 的"};
    private int[] mIconUnselectIds = {
            R.mipmap.main1_normal, R.mipmap.main4_normal,R.mipmap.dot,
            R.mipmap.main2_normal, R.mipmap.main3_normal};
    private int[] mIconSelectIds = {
            R.mipmap.main1_press, R.mipmap.main4_press,R.mipmap.dot,
            R.mipmap.main2_press, R.mipmap.main3_press};
    /**
     * Filled by initview and cleared before each fill, so entries do not accumulate across calls.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    @ViewInject(R.id.tlout)
    public CommonTabLayout mTabLayout;
    /**
     * Index of the tab now shown. showHideFragment uses it as the fragment to hide, and it is
     * saved across recreation under the "preposition" key.
     */
    public int preposition = 0;
    /**
     * 0 until the first task-mark response, which clears the badge once before applying the mark;
     * after that it stays 1.
     */
    public int first = 0;

    /**
     * Tab indices. FIVE is 2 and THIRD is 3, so the names do not follow the numbers. ontabSelect
     * requires login for indices 1 to 4, while onResume resets only indices 1, 3 and 4.
     */
    public static final int FIRST = 0;
    public static final int SECOND = 1;
    public static final int THIRD = 3;
    public static final int FOUR = 4;
    public static final int FIVE = 2;

    /**
     * In the five-tab layout index 4 is Fragment1 and index 3 is Fragment3. In the four-tab layout
     * Fragment1 is at index 3, so ontabSelect and dogetNetwork treat SHITUFRAGMENT_POS as the last
     * tab when nav_pic is empty.
     */
    public final int MINEFRAGMENT_POS = FOUR;
    public final int HUODONGFRAGMENT_POS = SECOND;
    public final int SHITUFRAGMENT_POS = THIRD;
    /**
     * Holds the stored TAB_TYPE preference and stays empty if none is stored; initview compares it
     * with "阅读模式" to pick the title set.
     */
    String MODEL_TYPE = "";

    /**
     * Assigned only in onCreate from NAV_PIC. Empty selects the four-tab layout; non-empty selects
     * the five-tab layout with the center image button.
     */
    String nav_pic = "";
    String bottom_img;
    String bottom_url;
    String access_id;

    /**
     * onResume sets this false when the stored update JSON reports a newer version code than the
     * installed one. While it is false, the target skips ordinary popups, but reward dialogs do
     * not check it.
     */
    boolean dialogVisbile = true;
    /**
     * Ordinary popups shown by this instance; the target shows one only while this is 0.
     */
    int dialogCount = 0;
    /**
     * Main-thread handler for ad work. Message 0 loads the ordinary popup image, 1 loads the
     * reward image with reward_gold, and 2 plays the gold sound.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    loadImageSimpleTarget(popu_img, "");//这个是普通弹框广告
                    break;
                case 1:
                    loadImageSimpleTarget(reward_pic, reward_gold);//这个是红包广告
                    break;
                case 2:
                    LLog.v("+++++_____________000000001111111111");
                    // Each message creates a fresh MediaPlayer and releases it in its completion
                    // callback, so repeated plays do not leave players open.
                    MediaPlayer mMediaPlayer = MediaPlayer.create(MainActivity.this, R.raw.gold_voice);
                    mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                        }
                    });
                    mMediaPlayer.start();
                    break;
            }
        }
    };
    /**
     * One Glide target serves both ad kinds. It reads firstGold at load time to decide whether the
     * bitmap becomes a reward dialog or an ordinary popup.
     */
    private SimpleTarget target = new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(final Bitmap bitmap, GlideAnimation glideAnimation) {
            if (bitmap != null) {
                // Kept in bm so the delayed reward runnable can use it and onDestroy can drop it.
                bm = bitmap;
                // Stored popup counter; ordinary popups show only while it is below 3, and this
                // class only reads it.
                int i = SharePreferenceUtil.getSharedIntData(MainActivity.this, "dialog_count");

                LLog.v("reward_pic" + reward_pic + reward_gold + "11111111");
                // A non-empty firstGold marks a reward load. It is shown after 1000 ms with an
                // empty target URL and the close button hidden.
                if (StringUtils.isNotEmpty(firstGold)&&!isDestroy) {
                    //是红包
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The activity may be destroyed during the delay; onDestroy sets
                            // isDestroy to stop the dialog.
                            if(!isDestroy&&MainActivity.this!=null) {
                                showSignedDia(bm, "", firstGold);
                            }
                        }
                    }, 1000);
                } else {
                    // An ordinary popup needs all four conditions: none shown by this instance, no
                    // pending newer app version, a stored count below 3, and the static
                    // image_dialog still 0. Example: count 2 with the rest met shows it; a count
                    // of 3 blocks it.
                    if (dialogCount == 0 && dialogVisbile && i < 3 && image_dialog == 0) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Both counters change only when the delayed runnable runs, not
                                // when the bitmap arrives.
                                dialogCount++;
                                image_dialog = 1;
                                if(!isDestroy&&MainActivity.this!=null) {
                                    showSignedDia(bitmap, popu_url, "");
                                }
                            }
                        }, 500);
                    }
                }
            }
        }
    };

    /**
     * Static, so once a shown popup sets it to 1, it blocks ordinary popups for every later
     * MainActivity in the same process.
     */
    private static int image_dialog = 0;

    /**
     * App name and key map from PackageName, copied into the "appname" and "appkey" preferences in
     * onCreate and onResume.
     */
    Map<String, String> map;

    /**
     * 加载弹框图片，加载完成后显示弹框
     *
     * @param URL   图片url地址
     * @param Gold 如果非空，则是红包广告
     */
    private void loadImageSimpleTarget(String URL, String Gold) {
        LLog.v("reward_pic" + reward_pic +  reward_gold);
        if(!isDestroy&&this!=null) {
            try{
                // An exception thrown while starting the load is swallowed, and no dialog appears
                // for that request.
                Glide.with(this)
                        .load(URL)
                        .asBitmap()
                        .into(target);
            }catch(Exception e){
            }
            // Set on every call, so an ordinary popup load (empty Gold) clears a reward amount,
            // and the next bitmap is handled as an ordinary popup.
            firstGold = Gold;
        }
    }


    /**
     * Last dialog built by showSignedDia; onPause and onDestroy dismiss it if present.
     */
    private Dialog dialog;
    private Bitmap bm;
    String popu_img;
    String popu_url;
    /**
     * Gold amount for the pending load; an empty value means the next bitmap is an ordinary popup.
     */
    private String firstGold;
    /**
     * Reward image URL and amount from the launching intent; handling message 1 passes reward_gold
     * as Gold.
     */
    String reward_pic;
    String reward_gold;

    /**
     * 显示图片弹框
     *
     * @param URL    点击图片后跳转的地址
     * @param stringExtra 如果非空，则是红包弹框，隐藏关闭按钮
     */
    private void showSignedDia(final Bitmap bitmap, final String URL, final String stringExtra) {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_sign, null);
        dialog = new AlertDialog.Builder(this).create();
        // The window content is replaced only after show(), once the dialog has built its own
        // view, and the background is made transparent so only the inflated layout is visible.
        dialog.show();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setContentView(layout);
        ImageView animationIV = (ImageView) layout.findViewById(R.id.animationIV);
        LLog.v("reward_pic" + reward_pic + reward_gold + "2222222222");
        animationIV.setImageBitmap(bitmap);
        ImageView view1 = (ImageView) layout.findViewById(R.id.iv_shoutu);

        ImageView iv_close = (ImageView) layout.findViewById(R.id.iv_close);

        // Reward dialogs have no close button and close only by the back key or by tapping the
        // image.
        if (StringUtils.isNotEmpty(stringExtra)) {
            iv_close.setVisibility(View.GONE);
        }
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Tapping the image always dismisses the dialog first. A user without a usable access_id
        // gets the login prompt instead of navigation.
        animationIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                access_id = SharePreferenceUtil.getSharedStringData(MainActivity.this, "access_id");
                if (!Utils.isStrCanUse(access_id)) {
                    Tools.showLoginDia(MainActivity.this, "提示", "登录才可以赚钱哦");
                } else {
                    // Recorded before the URL opens through Tools.intentParise; for a reward
                    // dialog the URL is the empty string passed by the target.
                    LongCount = "1";
                    SharePreferenceUtil.setSharedStringData(MainActivity.this, "LongCount", LongCount);
                    Tools.intentParise(URL,MainActivity.this,"1");
                }
            }
        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Plays the gold sound on the first back-key event for either dialog type.
                // Returning false lets the dialog still handle the key and close.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    mhandler.sendEmptyMessage(2);
                }
                return false;
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                LLog.v("+++++_____________00000000333333");
                // Dismissal plays the sound only for reward dialogs, so closing a reward dialog
                // with back triggers both this and the key listener.
                if (StringUtils.isNotEmpty(stringExtra)) {
                    LLog.v("+++++_____________00000000");
                    mhandler.sendEmptyMessage(2);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.CalendarTheme);
        setContentView(R.layout.activity_main);
        // Requested at startup; the outcome is reported only through onRequestPermissionsResult.
        checkForOpenOrGetPermision();

        // A reward image in the intent is queued through message 1 at once. If reward_gold is
        // empty, the target handles it as an ordinary popup.
        if (StringUtils.isNotEmpty(getIntent().getStringExtra("reward_pic"))) {
            reward_pic = getIntent().getStringExtra("reward_pic");
            reward_gold = getIntent().getStringExtra("reward_gold");
            mhandler.sendEmptyMessage(1);
        }

        // A stored NAV_PIC shows the center button and, through nav_pic, selects the five-tab
        // fragments and titles below.
        if (StringUtils.isNotEmpty(SharePreferenceUtil.getSharedStringData(this, "NAV_PIC"))) {
            nav_pic = SharePreferenceUtil.getSharedStringData(this, "NAV_PIC");
            tab_main_center.setVisibility(View.VISIBLE);
            bottom_img = nav_pic;
            bottom_url = SharePreferenceUtil.getSharedStringData(this, "NAV_URL");
            // DiskCacheStrategy.SOURCE caches the original download of the center image.
            Glide.with(MainActivity.this).load(bottom_img).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(tab_main_center);
            tab_main_center.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap reports a click through DataOnClickModule with empty parameters
                    // before the login check, so taps are reported for logged-out users too.
                    access_id = SharePreferenceUtil.getSharedStringData(mcontext, "access_id");
                    Map<String, Object> paramsMap = new HashMap<String, Object>();
                    new DataOnClickModule(mcontext).doactiveClickData(paramsMap);
                    if (!Utils.isStrCanUse(access_id)) {
                        Tools.showLoginDia(mcontext, "提示", "登录才可以赚钱哦");
                    } else {
                        Tools.intentParise(bottom_url, mcontext,"1");
                    }
                }
            });
        }
        if (StringUtils.isNotEmpty(SharePreferenceUtil.getSharedStringData(this, "TAB_TYPE"))) {
            MODEL_TYPE = SharePreferenceUtil.getSharedStringData(this, "TAB_TYPE");
            LLog.v("TAB_TYPE---------------------------------------" + MODEL_TYPE);
        }
        // If reading the app map fails, both preference keys are written as empty strings.
        try{
            map = PackageName.getAppMap();
            SharePreferenceUtil.setSharedStringData(this, "appname", map.get("name"));
            SharePreferenceUtil.setSharedStringData(this, "appkey", map.get("appkey"));
        }catch(Exception e){
            SharePreferenceUtil.setSharedStringData(this, "appname","");
            SharePreferenceUtil.setSharedStringData(this, "appkey","");
        }

        // Fresh start: create every fragment for the chosen layout and show index 0.
        if (savedInstanceState == null) {
            if (StringUtils.isNotEmpty(nav_pic)) {
                mFragments[0] = Fragment2.newInstance();
                mFragments[1] = FragmentVideo.newInstance();
                mFragments[2] = FragmentEmpty.newInstance();
                mFragments[3] = Fragment3.newInstance();
                mFragments[4] = Fragment1.newInstance();
                loadMultipleRootFragment(R.id.fl_container, 0,
                        mFragments[0], mFragments[1], mFragments[2], mFragments[3], mFragments[4]);
            } else {
                mFragmentx[0] = Fragment2.newInstance();
                mFragmentx[1] = FragmentVideo.newInstance();
                mFragmentx[2] = Fragment3.newInstance();
                mFragmentx[3] = Fragment1.newInstance();
                loadMultipleRootFragment(R.id.fl_container, 0,
                        mFragmentx[0], mFragmentx[1], mFragmentx[2], mFragmentx[3]);
            }
            preposition = 0;
            // NOW_ATICLE_ID is reset only on a fresh start, not on recreation.
            SharePreferenceUtil.setSharedIntData(mcontext, "NOW_ATICLE_ID", -10);
        } else {
            // Recreation: reuse the fragments the fragment manager restored and take the saved tab
            // index.
            if (StringUtils.isNotEmpty(nav_pic)) {
                preposition = savedInstanceState.getInt("preposition", 0);
                mFragments[0] = findFragment(Fragment2.class);
                mFragments[1] = findFragment(FragmentVideo.class);
                mFragments[2] = findFragment(FragmentEmpty.class);
                mFragments[3] = findFragment(Fragment3.class);
                mFragments[4] = findFragment(Fragment1.class);
                boolean ishasNullFragement = false;

                if (mFragments[0] == null) {
                    ishasNullFragement = true;
                    mFragments[0] = Fragment2.newInstance();
                }
                if (mFragments[1] == null) {
                    ishasNullFragement = true;
                    mFragments[1] = FragmentVideo.newInstance();
                }
                if (mFragments[2] == null) {
                    ishasNullFragement = true;
                    mFragments[2] = FragmentEmpty.newInstance();
                }
                if (mFragments[3] == null) {
                    ishasNullFragement = true;
                    mFragments[3] = Fragment3.newInstance();
                }
                if (mFragments[4] == null) {
                    ishasNullFragement = true;
                    mFragments[4] = Fragment1.newInstance();
                }
                // If any fragment had to be created anew, all five are loaded again and the
                // selection returns to 0, discarding the saved index.
                if (ishasNullFragement) {
                    loadMultipleRootFragment(R.id.fl_container, 0,
                            mFragments[0], mFragments[1], mFragments[2], mFragments[3], mFragments[4]);
                    preposition = 0;
                }
            } else {
                preposition = savedInstanceState.getInt("preposition", 0);
                mFragmentx[0] = findFragment(Fragment2.class);
                mFragmentx[1] = findFragment(FragmentVideo.class);
                mFragmentx[2] = findFragment(Fragment3.class);
                mFragmentx[3] = findFragment(Fragment1.class);
                boolean ishasNullFragement = false;
                if (mFragmentx[0] == null) {
                    ishasNullFragement = true;
                    mFragmentx[0] = Fragment2.newInstance();
                }
                if (mFragmentx[1] == null) {
                    ishasNullFragement = true;
                    mFragmentx[1] = FragmentVideo.newInstance();
                }
                if (mFragmentx[2] == null) {
                    ishasNullFragement = true;
                    mFragmentx[2] = Fragment3.newInstance();
                }
                if (mFragmentx[3] == null) {
                    ishasNullFragement = true;
                    mFragmentx[3] = Fragment1.newInstance();
                }
                if (ishasNullFragement) {
                    loadMultipleRootFragment(R.id.fl_container, 0,
                            mFragmentx[0], mFragmentx[1], mFragmentx[2], mFragmentx[3]);
                    preposition = 0;
                }
            }
        }
        // Must run after nav_pic and MODEL_TYPE are set, because together they pick the tab set.
        initview();
        // Skips the red-packet list request only when the intent carries isFromDiaRed as true.
        if (!(getIntent().hasExtra("isFromDiaRed") &&
                getIntent().getBooleanExtra("isFromDiaRed", false))) {
            initNewPkgTipsDia();
        }
        // Makes the first onResume after creation skip the refresh in dogetNetwork.
        isfirstCreate = true;
        // A non-zero pos extra opens that tab through the normal selection path, including the
        // login check.
        if (getIntent().getIntExtra("pos", 0) != 0) {
            SetDefaultPos(getIntent().getIntExtra("pos", 0));
        }
        // When pos is 1 and the tab actually changes, ontabSelect already calls
        // initHuodongConer("") for the video tab, so this call is made only for other values.
        if (getIntent().getIntExtra("pos", 0) != 1) {
            initHuodongConer("");
        }
    }


    /**
     * Shows or hides the badge at index 4, and only for a logged-in user; exceptions from the tab
     * layout are swallowed.
     */
    private void initMineDot(boolean isShow) {
        access_id = SharePreferenceUtil.getSharedStringData(mcontext, "access_id");
        boolean strCanUse = Utils.isStrCanUse(access_id);
        try{
            if (strCanUse) {
                if(isShow){
                    mTabLayout.showDot(MINEFRAGMENT_POS);
                    mTabLayout.setMsgMargin(MINEFRAGMENT_POS,-5,4);
                } else {
                    mTabLayout.hideMsg(MINEFRAGMENT_POS);
                }
            }
        }catch(Exception e){
        }
    }

    private void initNewPkgTipsDia() {
        Map<String, Object> paramsMap = new HashMap<>();
        new DataRedPkg(mcontext).dogetGrabList(paramsMap);
    }

    /**
     * Shows a one-time task guide over the tab bar to an old user who has not dismissed it.
     * Tapping the guide stores IS_SHOWHOMETASKTIPS, so it does not appear again.
     */
    @Subscribe
    public void onEvent(HomeTipsMsg bean) {
        try {
            boolean isOldUser = SharePreferenceUtil.getSharedBooleanData(mcontext, "IS_OLDUSER");
            boolean isShowHomeTaskTips = SharePreferenceUtil.getSharedBooleanData(mcontext, "IS_SHOWHOMETASKTIPS");

            if (isOldUser && !isShowHomeTaskTips) {
                View view = LayoutInflater.from(mcontext).inflate(R.layout.item_guide2, null);

                // The highlight is a quarter of the screen width wide and 50 dp high and shifted
                // left by an eighth; on a 1080 px wide screen that is 270 px wide, moved 135 px.
                guideView = GuideView.Builder
                        .newInstance(mcontext)
                        .setTargetView(mTabLayout)
                        .setCustomGuideView(view)
                        .setDirction(GuideView.Direction.TOP)
                        .setShape(GuideView.MyShape.RECTANGULAR)
                        .setBgColor(getResources().getColor(R.color.shadow))
                        .setRadius(DensityUtil.dip2px(6))
                        .setTarWitchHeitht(((int) (DensityUtil.getScreenWidth() / 4.0)), DensityUtil.dip2px(50))
                        .setCenterOffset(-((int) (DensityUtil.getScreenWidth() / 8.0)), 0)
                        .setOffset(DensityUtil.dip2px(0), DensityUtil.dip2px(-20))
                        .setOnclickListener(new GuideView.OnClickCallback() {
                            @Override
                            public void onClickedGuideView() {
                                LLog.v("==========home=====onClickedGuideView======");
                                SharePreferenceUtil.setSharedBooleanData(mcontext, "IS_SHOWHOMETASKTIPS", true);
                                guideView.hide();
                            }
                        })
                        .build();
                guideView.show();
            }
            // Clears every sticky event on the default bus, not just this type, whether or not the
            // guide was shown.
            EventBus.getDefault().removeAllStickyEvents();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onEvent(RedpkgListBean bean) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate when the activity is recreated.
        outState.putInt("preposition", preposition);
    }

    @Subscribe
    public void onBindWeixinEvent(BindWeixinSucessMsg bean) {
        // A successful WeChat bind triggers a fresh personal-center data request.
        doGetInfo();
    }

    private void doGetInfo() {
        LLog.v("-------doGetInfo---=+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++-------");
        Map<String, Object> paramsMap = new HashMap<>();
        new DataPersonCenterModule(mcontext).doHomePageData(paramsMap);
    }

    /**
     * Sticky, so a tab request posted before this activity registered is still delivered; all
     * sticky events are removed first so it is not delivered again.
     */
    @Subscribe(sticky = true)
    public void onEvent(SelectHomeTabMsg bean) {
        if (bean != null) {
            try {
                EventBus.getDefault().removeAllStickyEvents();
                int pos = bean.getSelectpos();
                LLog.v("------------SelectHomeTabMsg---------" + pos);
                mTabLayout.setCurrentTab(pos);
                ontabSelect(pos);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Central tab switch for taps, SetDefaultPos, the back key and SelectHomeTabMsg. Only a change
     * of index does work; reselecting the current index just rewrites preposition.
     */
    private void ontabSelect(int position) {
        if(position!=preposition){
            // Every tab except 0 needs a usable access_id. Without one, the tab bar is reset to
            // preposition and the method returns before preposition changes.
            if (SECOND == position || FIVE == position || THIRD == position
                    || FOUR == position) {
                access_id = SharePreferenceUtil.getSharedStringData(mcontext, "access_id");
                if (!Utils.isStrCanUse(access_id)) {
                    mTabLayout.setCurrentTab(preposition);
                    Tools.showLoginDia(mcontext, "提示", "登录才可以赚钱哦");
                    return;
                }
            }
            if (SECOND == position) {
                select_task = 1;
            }
        }
                // The nav_pic test must match onCreate, so the array holding the live fragments is
                // indexed.
                if (position != preposition) {
                    if (StringUtils.isNotEmpty(nav_pic)) {
                        showHideFragment(mFragments[position], mFragments[preposition]);
                    } else {
                        showHideFragment(mFragmentx[position], mFragmentx[preposition]);
                    }
        // Four-tab layout: index 3 is the last tab and index 2 the task tab. Example: selecting 3
        // calls initMineDot(false), reloads personal data, may post the activity dialog and posts
        // OnHomeTabSelectMsg.
        if (StringUtils.isEmpty(nav_pic)) {

            if (SHITUFRAGMENT_POS == position) {
                initHuodongConer("");
                initMineDot(false);
                doGetInfo();
                initHomeActivity_Notice();//首页收到通告提示
                OnHomeTabSelectMsg bean = new OnHomeTabSelectMsg();
                bean.setSelectpos(position);
                bean.setPreselectPos(preposition);
                EventBus.getDefault().post(bean);
            }
            if (2 == position) {//任务
                initHuodongConer("1");
                ReloadRegMsg bean = new ReloadRegMsg();
                EventBus.getDefault().post(bean);
            }
        } else {
            // Five-tab layout: index 4 is the last tab and index 3 the task tab; index 2, the
            // empty center slot, triggers neither branch.
            if (MINEFRAGMENT_POS == position) {
                initHuodongConer("");
                initMineDot(false);
                doGetInfo();
                initHomeActivity_Notice();//首页收到通告提示
                OnHomeTabSelectMsg bean = new OnHomeTabSelectMsg();
                bean.setSelectpos(position);
                bean.setPreselectPos(preposition);
                EventBus.getDefault().post(bean);
            }
            if (SHITUFRAGMENT_POS == position) {//任务
                initHuodongConer("1");
                ReloadRegMsg bean = new ReloadRegMsg();
                EventBus.getDefault().post(bean);
            }
        }

        // Video tab in either layout; the posted event carries the old index, because preposition
        // is not yet updated.
        if (SECOND == position) {//视频
            select_task = 1;
            LLog.v("-----------post----xxxxxxxxxxxxxx-------------------------");
            initHuodongConer("");
            OnHomeTabSelectMsg bean = new OnHomeTabSelectMsg();
            bean.setSelectpos(position);
            bean.setPreselectPos(preposition);
            EventBus.getDefault().post(bean);
        }
        // Tab 0 clears the task-mark type and posts its own selection event.
        if (position == 0) {
            initHuodongConer("");
            OnHomeTabSelectMsg bean = new OnHomeTabSelectMsg();
            bean.setSelectpos(position);
            bean.setPreselectPos(preposition);
            EventBus.getDefault().post(bean);
        }

}
        // Updated last, so every event above carries the previous index.
        preposition = position;
    }

    /**
     * 活动标题与上次不同时，发送活动弹框消息
     */
    private void initHomeActivity_Notice() {
        String old_acttitle, acttitleStr, actStr;
        old_acttitle = SharePreferenceUtil.getSharedStringData(mcontext, "OLDACTIVITYTITLE");
        acttitleStr = SharePreferenceUtil.getSharedStringData(mcontext, "ACTIVITY_TITLE");
        actStr = SharePreferenceUtil.getSharedStringData(mcontext, "ACTIVITY");
        // When REG_FIRST_REG is set, this call only clears the flag, and no dialog is posted on
        // that pass.
        if (SharePreferenceUtil.getSharedBooleanData(mcontext, "REG_FIRST_REG")) {
            SharePreferenceUtil.setSharedBooleanData(getApplicationContext(), "REG_FIRST_REG", false);
        } else if (Utils.isStrCanUse(actStr) && acttitleStr.hashCode() != old_acttitle.hashCode()) {
            SharePreferenceUtil.setSharedStringData(mcontext, "OLDACTIVITYTITLE", acttitleStr);
            InitActivityDiaMsg magdata = new InitActivityDiaMsg();
            magdata.setType(0);
            magdata.setHtmltitle(acttitleStr);
            magdata.setHtmldata(actStr);
            EventBus.getDefault().postSticky(magdata);
        }
    }


    private void initPop_news() {//获取首页通告信息
        Map<String, Object> paramsMap = new HashMap<>();
        new DataHomeNotice(mcontext).doHomeNoticeData(paramsMap);
    }

    /**
     * Sends one doHomeNoticeReadData request for the first message whose states is not "1", then
     * returns, so each event handles at most one message.
     */
    @Subscribe
    public void onPersonCenterEvent(HomeNoticeBean bean) {
        try {
            if (bean.isDataNormal() && Utils.isListCanUse(bean.getServiceData().getMsgList())) {
                for (int i = 0; i < bean.getServiceData().getMsgList().size(); i++) {
                    if (!bean.getServiceData().getMsgList().get(i).getStates().equals("1")) {
                        Map<String, Object> paramsMap = new HashMap<>();
                        paramsMap.put("msgId", bean.getServiceData().getMsgList().get(i).getMsgid());
                        new DataHomeNotice(mcontext).doHomeNoticeReadData(paramsMap);
                        return;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Opens DiaNewsPopActivity with type 2 and the notice title and content when the response is
     * normal.
     */
    @Subscribe
    public void onHomeDetailEvent(HomeNoticeDetailBean bean) {
        try {
            if (bean.isDataNormal()) {
                Intent intent;
                intent = new Intent(mcontext, DiaNewsPopActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("title", bean.getServiceData().getTitle());
                intent.putExtra("content", bean.getServiceData().getContent());
                // CLEAR_TOP closes any activities above an existing instance of the target in the
                // task.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sticky and on the main thread, so an ad URL posted before registration is still used; this
     * handler does not remove the sticky event. Any exception while reading the fields is caught
     * and printed.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getImageUrl(StartBean bean) {//收到弹框广告地址后延时加载弹框
        LLog.v("升级初始化000000000000");
        try {
            if (bean.getServiceData() != null && StringUtils.isNotEmpty(bean.getServiceData().getPopup_img().toString())) {
                popu_img = bean.getServiceData().getPopup_img().toString();
                popu_url = bean.getServiceData().getPopup_url().toString();
                // The popup image loads 4000 ms later through message 0, with an empty Gold, so it
                // is treated as ordinary.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mhandler.sendEmptyMessage(0);
                    }
                }, 4000);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Fills the tab bar from one of four title sets: nav_pic picks five or four tabs, and
     * MODEL_TYPE picks the m or r titles. Icons depend only on the tab count.
     */
    private void initview() {
        if (StringUtils.isNotEmpty(nav_pic)) {
            if (MODEL_TYPE.equals("阅读模式")) {
                mTabEntities.clear();
                for (int i = 0; i < mTitles.length; i++) {
                    mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
                }
                mTabLayout.setTabData(mTabEntities);
            } else {
                mTabEntities.clear();
                for (int i = 0; i < rTitles.length; i++) {
                    mTabEntities.add(new TabEntity(rTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
                }
                mTabLayout.setTabData(mTabEntities);
            }
        } else {
            if (MODEL_TYPE.equals("阅读模式")) {
                mTabEntities.clear();
                for (int i = 0; i < mTitlex.length; i++) {
                    mTabEntities.add(new TabEntity(mTitlex[i], mIconSelectIdx[i], mIconUnselectIdx[i]));
                }
                mTabLayout.setTabData(mTabEntities);
            } else {
                mTabEntities.clear();
                for (int i = 0; i < rTitlex.length; i++) {
                    mTabEntities.add(new TabEntity(rTitlex[i], mIconSelectIdx[i], mIconUnselectIdx[i]));
                }
                mTabLayout.setTabData(mTabEntities);
            }
        }
        // Sets the same list a second time; the listeners are attached only after the data.
        mTabLayout.setTabData(mTabEntities);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                LLog.v("onTabSelect----------------" + preposition + "-------" + position);
                ontabSelect(position);
            }

            // Reselecting the current tab only logs and does not switch fragments.
            @Override
            public void onTabReselect(int position) {
                LLog.v("onTabReselect----------------" + preposition + "-------" + position);

            }
        });
        // Plays the click sound on tab press; setSoundPlay decides whether it is enabled.
        mTabLayout.setmSoundPlayListener(new OnSoundPlayListener() {
            @Override
            public void onSoundPlay(int position) {
                ButtonSoudPlay.playViewSould(MainActivity.this);
            }
        });
    }

    /**
     * Moves the tab bar, then runs ontabSelect directly, so login checks and events apply as for a
     * tap.
     */
    private void SetDefaultPos(int pos) {
        mTabLayout.setCurrentTab(pos);
        ontabSelect(pos);
    }

    @Override
    protected void onResume() {
        // Cleared before anything else, so delayed ad runnables that fire after resuming may show
        // dialogs again.
        isDestroy = false;
        super.onResume();
        MobclickAgent.onResume(this);
        dogetNetwork();

        String access_id = SharePreferenceUtil.getSharedStringData(mcontext, "access_id");
        // A logged-out user on tab 1, 3 or 4 is sent back to tab 0; tab 2 is left as is.
        if (!Utils.isStrCanUse(access_id)) {
            if (preposition == FOUR || preposition == SECOND || preposition == THIRD) {
                SetDefaultPos(FIRST);
            }
        }

        try{
            // Refreshed on every resume with the same empty-string fallback as in onCreate.
            map = PackageName.getAppMap();
            SharePreferenceUtil.setSharedStringData(this, "appname", map.get("name"));
            SharePreferenceUtil.setSharedStringData(this, "appkey", map.get("appkey"));
        }catch(Exception e){
            SharePreferenceUtil.setSharedStringData(this, "appname","");
            SharePreferenceUtil.setSharedStringData(this, "appkey","");
        }
        if (Utils.isStrCanUse(access_id)) {
            LLog.v("____________onResume________________");
            handler.postDelayed(runnable, 200);
        }
        String app_update_jsonstr = SharePreferenceUtil.getSharedStringData(mcontext, "APP_UPDATE_JSON");
        // Example: a stored versionCode of 12 against an installed 11 sets dialogVisbile false, so
        // ordinary popups are skipped while an update is pending; checkUpdate runs in either case.
        if (Utils.isStrCanUse(app_update_jsonstr)) {
            UpdateBean appupdate_bean = Tools.getInstance().getGson()
                    .fromJson(app_update_jsonstr, UpdateBean.class);
            if (appupdate_bean != null) {
                if (appupdate_bean.getNowVersionCode() > Update.getPackageInfo(this).versionCode) {
                    dialogVisbile = false;
                } else {
                    dialogVisbile = true;
                }
                new Update(this).checkUpdate(appupdate_bean, true);
            }
        }
        setSoundPlay();
        // 2000 ms after each resume, while NAV_PIC is stored, plays a 1000 ms swing on the center
        // button with repeat(1).
        if (StringUtils.isNotEmpty(SharePreferenceUtil.getSharedStringData(this, "NAV_PIC"))) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    YoYo.with(Techniques.Swing).duration(1000).repeat(1).playOn(tab_main_center);
                }
            }, 2000);
        }
    }

    /**
     * Runs on every resume, so a changed sound setting takes effect when the user returns here.
     */
    private void setSoundPlay() {//获取音频的开关
        boolean isPlaySould = SharePreferenceUtil.getSharedBooleanData(mcontext.getApplicationContext(), "NAME_MUSIC_ANNIU");//false是开
        //设置tablayout的声音播放，是否开关，如果是开就是没禁用，所以是取反不同于显示
        mTabLayout.setMisoundEnabled(!isPlaySould);

    }

    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        public void run() {
        }

    };

    /**
     * Tab index whose badge the task-mark response updates: 2 in the four-tab layout and 3 in the
     * five-tab layout, in both cases the task tab.
     */
    private int x = 2;

    /**
     * Skips the first resume after onCreate. On later resumes it reloads personal data only while
     * the last tab is shown: index 3 with four tabs, 4 with five.
     */
    private void dogetNetwork() {
        if (isfirstCreate) {
            isfirstCreate = false;
        } else {
            if (StringUtils.isEmpty(nav_pic)) {
                if (SHITUFRAGMENT_POS == preposition) {
                    doGetInfo();
                }
            } else {
                if (MINEFRAGMENT_POS == preposition) {
                    doGetInfo();
                }
            }
        }
    }

    private GuideView guideView;
    /**
     * Set in onCreate and cleared by the first dogetNetwork call.
     */
    private boolean isfirstCreate = true;
    /**
     * Blocks the delayed dialog runnables; true from onDestroy until the next onResume.
     */
    private boolean isDestroy = false;

    @Override
    protected void onDestroy() {
        // Set before dismissing, so pending delayed ad runnables skip showing a dialog.
        isDestroy = true;
        if (dialog != null) {
            dialog.dismiss();
        }
        if (bm != null) {
            bm = null;
        }
        super.onDestroy();
    }

    /**
     * Time of the last first back press on tab 0; it opens the two-second exit window.
     */
    private long mExitTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: presses at t=0 and t=1500 ms exit. Presses at t=0 and t=2500 ms only show
            // the toast again and restart the window.
            if (preposition == FIRST) {
                if ((System.currentTimeMillis() - mExitTime) > 2000) {
                    Log.e("333333", "home------------------------");
                    Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                    mExitTime = System.currentTimeMillis();
                } else {
                    Log.e("22222", "home------------------------");
                    finish();
                    // After finish, background processes of this package are killed and the VM
                    // exits.
                    ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                    am.killBackgroundProcesses(getPackageName());
                    System.exit(0);
                }
            } else {
                // From any other tab, back returns to tab 0; from the video tab, HomeBakMsg is
                // posted first.
                if (preposition == SECOND) {
                    HomeBakMsg bean = new HomeBakMsg();
                    EventBus.getDefault().post(bean);
                }
                mTabLayout.setCurrentTab(FIRST);
                ontabSelect(FIRST);
            }
            // The back key is always consumed here and never reaches the superclass.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LLog.v("-0-------------------------onActivityResult------------main");
        // Results for these three request codes are not forwarded to the share SDK; all others
        // are, and failures are printed.
        if (requestCode != 7459 && requestCode != 7458 && requestCode != 6709) {
            try {
                UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any open ad dialog is dismissed when the activity leaves the foreground.
        if (dialog != null) {
            dialog.dismiss();
        }
        try {
            MobclickAgent.onPause(this);
            handler.removeCallbacks(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Posts to task/taskMark for a logged-in user and sets the task-tab badge from the returned
     * mark. Mark "0" shows a dot, "1" hides it only after select_task became 1, and "2" shows the
     * flashing dot.
     */
    private void initHuodongConer(String type) {

        String access_id = SharePreferenceUtil.getSharedStringData(mcontext, "access_id");
        if (Utils.isStrCanUse(access_id)) {
            Map<String, Object> paramsMap = new HashMap<>();

            // Any non-empty type sends type=1; an empty type sends no type parameter.
            if (StringUtils.isNotEmpty(type)) {
                paramsMap.put("type", "1");
            }
            new HttpDataRequest(mcontext, paramsMap, new BaseRequestCallBack() {
                @Override
                public void successEnd(String result) {
                    try {
                        CodeBean bean = Tools.getInstance().getGson().fromJson(
                                result, CodeBean.class);
                        if (StringUtils.isEmpty(nav_pic)) {
                            x = 2;
                        } else {
                            x = SHITUFRAGMENT_POS;
                        }
                        // On session timeout it logs in again and retries with an empty type.
                        // Other errors go to dealErrorMsg, and the mark below is still applied.
                        if (bean.isLoginSessionTimeOutError()) {
                            new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                                @Override
                                public void onloginSucess() {
                                    initHuodongConer("");
                                }
                            });
                        } else {
                            bean.dealErrorMsg(mcontext);
                        }
                        // Only the first response clears the badge before applying the mark.
                        if (first == 0) {
                            first = 1;
                            mTabLayout.hideMsg(x);
                        }
                        // Example: in the five-tab layout, a mark of "2" makes index 3 flash,
                        // using the same margin as the plain dot. Parse or null failures are
                        // swallowed, and the badge is left as is.
                        if (bean.getServiceData().getMark().equals("0")) {//有更新
                            mTabLayout.showDot(x);
                            mTabLayout.setMsgMargin(x,-5,4);

                        } else if (bean.getServiceData().getMark().equals("1") && select_task == 1) {//无更新

                            Log.e("select_task", "home----HomeBakMsg--------------------" + select_task);
                            mTabLayout.hideMsg(x);
                        } else if (bean.getServiceData().getMark().equals("2")) {//闪动模式
                            mTabLayout.showShanDot(x);
                            mTabLayout.setMsgMargin(x,-5,4);
                        }
                    } catch (Exception ex) {
                    }
                }
            }).doHttpPost(Utils.BaseNewPhpUrl + "task/taskMark");
        }

    }

    /**
     * Request code that onRequestPermissionsResult matches.
     */
    private static final int STORAGE_PERMISSIONS = 4;

    /**
     * 判断读写权限是否打开，未打开则申请
     */
    private boolean checkForOpenOrGetPermision() {
        // Both read and write storage permissions must be granted. This runs in onCreate, so
        // closing the system dialog does not bring it straight back.
        boolean mIsStoragePermit = ContextCompat.checkSelfPermission(mcontext,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(mcontext,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (!mIsStoragePermit) {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    STORAGE_PERMISSIONS
            );
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == STORAGE_PERMISSIONS) {
            // Only the first result, the read permission, is checked. An empty result array, as
            // for an interrupted request, also shows the toast.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                WinToast.toast(mcontext, "请同意读写权限会用更好的体验");
            }
        }

        // The result is passed to the superclass for every request code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
