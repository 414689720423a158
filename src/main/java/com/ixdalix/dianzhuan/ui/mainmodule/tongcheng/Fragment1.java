/*
 * Builds the user-centre screen: it shows balances, profile, unread-message state, a banner
 * carousel and a one-off promotional popup from a sticky PersonCenterBean event, and it opens
 * other screens when its rows are tapped, with the taps bound through xUtils @Event annotations.
 * The popup runs through shared fields: the event handler writes popu_img and popu_url and queues
 * message 0 on mhandler. That message calls init_AD_ViewPaper, which loads the image into target
 * with Glide, and target's delayed runnable calls showSignedDia. The popup can appear only while
 * dialogVisbile is true; onResume sets it and onPause clears it. A winners marquee and a countdown
 * timer are started or stopped by onResume, onPause and onHiddenChanged.
 */
package com.ixdalix.dianzhuan.ui.mainmodule.tongcheng;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ixdalix.base.BaseFragment;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.EventMsg.BindWeixinSucessMsg;
import com.ixdalix.dianzhuan.EventMsg.OnHomeTabSelectMsg;
import com.ixdalix.dianzhuan.EventMsg.PersonCenterBean;
import com.ixdalix.dianzhuan.EventMsg.YyuanWinnerlistBean2;
import com.ixdalix.dianzhuan.data.DataMsgLoginModule;
import com.ixdalix.dianzhuan.data.DataOnClickModule;
import com.ixdalix.dianzhuan.data.DataPersonCenterModule;
import com.ixdalix.dianzhuan.ui.activitys.CommomHtmlActivity;
import com.ixdalix.dianzhuan.ui.activitys.ConectUsActivity;
import com.ixdalix.dianzhuan.ui.activitys.CrashMoneyActivity;
import com.ixdalix.dianzhuan.ui.activitys.FeedBackActivity;
import com.ixdalix.dianzhuan.ui.activitys.GoldDeatailActivity;
import com.ixdalix.dianzhuan.ui.activitys.HomeNoticeActivity;
import com.ixdalix.dianzhuan.ui.activitys.IncomeRankActivity;
import com.ixdalix.dianzhuan.ui.activitys.IncomeStateActivity;
import com.ixdalix.dianzhuan.ui.activitys.MoreActivity;
import com.ixdalix.dianzhuan.ui.activitys.NewShiTuActivity;
import com.ixdalix.dianzhuan.ui.activitys.PoscashRecordActivity;
import com.ixdalix.dianzhuan.ui.activitys.RedLpkgListActivity;
import com.ixdalix.dianzhuan.ui.activitys.RedpkgListActivity;
import com.ixdalix.dianzhuan.ui.activitys.RewardVideoActivity;
import com.ixdalix.dianzhuan.ui.activitys.ShoucangActivity;
import com.ixdalix.dianzhuan.ui.activitys.UserinfoActivity;
import com.ixdalix.dianzhuan.ui.activitys.XianwanHtmlActivity;
import com.ixdalix.dianzhuan.ui.mainmodule.MainActivity;
import com.ixdalix.dianzhuan.uitils.HttpRequestIterfice;
import com.ixdalix.dianzhuan.uitils.LLog;
import com.ixdalix.dianzhuan.uitils.SharePreferenceUtil;
import com.ixdalix.dianzhuan.uitils.StringUtils;
import com.ixdalix.dianzhuan.uitils.Tools;
import com.ixdalix.dianzhuan.uitils.Utils;
import com.ixdalix.dianzhuan.wiget.ButtonSoudPlay;
import com.ixdalix.dianzhuan.wiget.WinToast;
import com.ixdalix.dianzhuan.wiget.WriteInviteCodeDialog;
import com.ixdalix.dianzhuan.wiget.marqueeview.MarqueeView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 金币界面
 */
@ContentView(R.layout.fragment_user)
public class Fragment1 extends BaseFragment {
    /**
     * Static, so it is shared by every instance; it becomes "1" and is saved under "LongCount"
     * when the popup image is tapped, and nothing in this class reads it back.
     */
    private static String LongCount = "0";
    @ViewInject(R.id.lt_item_invitecode)
    public RelativeLayout lt_item_invitecode;
    @ViewInject(R.id.lt_item3)
    public RelativeLayout lt_item3;
    @ViewInject(R.id.lt_item6)
    public RelativeLayout lt_item6;
    @ViewInject(R.id.lt_item7)
    public RelativeLayout lt_item7;
    @ViewInject(R.id.lt_item8)
    public RelativeLayout lt_item8;
    @ViewInject(R.id.lt_item13)
    public RelativeLayout lt_item13;
    @ViewInject(R.id.lt_item_bindweixin)
    public RelativeLayout lt_item_bindweixin;
    @ViewInject(R.id.lt_item0)
    public RelativeLayout lt_item0;
    @ViewInject(R.id.lt_item1)
    public LinearLayout lt_item1;
    @ViewInject(R.id.lt_item2)
    public LinearLayout lt_item2;
    @ViewInject(R.id.lt_item4)
    public LinearLayout lt_item4;
    @ViewInject(R.id.gold_weixin)
    public TextView gold_weixin;
    @ViewInject(R.id.tv_gold)
    public TextView tv_gold;
    @ViewInject(R.id.iv_photo)
    public CircleImageView iv_photoimage;
    @ViewInject(R.id.tv_login_tip)
    public TextView tv_login_tip;
    @ViewInject(R.id.tv_totalmoney)
    public TextView tv_totalmoney;
    @ViewInject(R.id.type_gold)
    public TextView type_gold;
    @ViewInject(R.id.iv_redtips)
    public ImageView iv_redtips;
    @ViewInject(R.id.tv_num)
    public TextView tv_num;
    @ViewInject(R.id.message_text)
    public TextView message_text;
    @ViewInject(R.id.gold_count)
    public TextView gold_count;
    @ViewInject(R.id.intent_user)
    public TextView intent_user;
    /**
     * Built in initview from onViewCreated, so it is null until the view exists; the avatar binds
     * in doVisibleActtion and onPersonCenterEvent rely on it.
     */
    public ImageOptions imageOptionphoto;
    ArrayList<String> list_path = new ArrayList<>();
    @ViewInject(R.id.slider_ads)
    Banner slider_ads;
    /**
     * Set from each PersonCenterBean; the banner click listener indexes this list by page
     * position, so it must stay in the same order as list_path.
     */
    List<PersonCenterBean.LunboPic> banner;
    /**
     * popu_img and popu_url are written by onPersonCenterEvent and read later, when message 0 is
     * handled and when the popup is tapped.
     */
    String popu_img;
    String popu_url;
    /**
     * Cleared in onPause and set again in onResume; target checks it both when the bitmap arrives
     * and again after its 500 ms delay, so a popup is not shown over a paused screen.
     */
    boolean dialogVisbile = true;
    Bitmap myBitmap;
    private View view;
    private static final int FEEDBACK_PERMISSIONS = 21;
    private static final int REQUEST_PHONE_STATE = 4;
    private static String imei;
    /**
     * 0 until a popup has been shown by this instance; it is then set to 1, which limits each
     * fragment instance to one popup.
     */
    private int dialogCountx = 0;
    /**
     * Message 0 is the only case handled; any other what value is ignored.
     */
    private Handler mhandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    init_AD_ViewPaper();
                    break;
            }
        }
    };


    private SimpleTarget target = new SimpleTarget<Bitmap>() {

        @Override
        public void onResourceReady(final Bitmap bitmap, GlideAnimation glideAnimation) {
            // The popup needs the stored "dialog_countx" value to be below 2, a missing key reads
            // as whatever getSharedIntData returns by default, and nothing in this class writes
            // that key.
            int i = SharePreferenceUtil.getSharedIntData(getActivity(), "dialog_countx");
            if (bitmap != null && dialogCountx == 0 && dialogVisbile && i < 2) {

                // The 500 ms delay gives the screen time to settle, so the state is checked again
                // inside the runnable because the fragment may have paused or the activity may be
                // finishing by then.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!dialogVisbile || getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }

                        // Set before the dialog is built, so a second bitmap that reaches
                        // onResourceReady afterwards fails the dialogCountx == 0 test.
                        dialogCountx = 1;
                        showSignedDia(bitmap, popu_url);

                    }
                }, 500);
            }

        }
    };
    private MarqueeView marqueeView;
    /**
     * Holds the entries last shown, so onEvent can skip rebuilding the marquee when the server
     * sends the same winners again.
     */
    private List<YyuanWinnerlistBean2.WinningList> marqueeList = new ArrayList<>();
    private MarqueeTimeCount marqueetimeCouter = null;

    /**
     * Runs only from mhandler message 0, so it uses whatever popu_img holds when the message is
     * handled, not when it was queued.
     */
    private void init_AD_ViewPaper() {

        loadImageSimpleTarget(popu_img);
        LLog.v("bean.getServiceData222222" + popu_img + "readMintime00000000");
    }

    /**
     * Every load goes into the single shared target, so every popup image passes through the same
     * onResourceReady gate.
     */
    private void loadImageSimpleTarget(String URL) {
        Glide.with(getActivity())
                .load(URL)
                .asBitmap()
                .into(target);
    }


    public Fragment1() {
    }

    /**
     * The arguments bundle is empty; the fragment takes all of its data from events and shared
     * preferences.
     */
    public static Fragment1 newInstance() {
        Bundle args = new Bundle();
        Fragment1 fragment = new Fragment1();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
        initview();
        tv_gold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CrashMoneyActivity.class);
                // intent_type "1" marks entry from the gold figure; the lt_top1 row sends "0"
                // together with the money text.
                intent.putExtra("intent_type", "1");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        // The avatar and the hint text under it, intent_user, open the same profile screen.
        iv_photoimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), UserinfoActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        intent_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), UserinfoActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

    }


    /**
     * The avatar is requested at 120 dp square and centre-cropped, with the app logo shown both
     * while loading and on failure.
     */
    private void initview() {

        imageOptionphoto = new ImageOptions.Builder()
                .setSize(DensityUtil.dip2px(120), DensityUtil.dip2px(120))
                        //是否根据exif信息自动纠正旋转方向.如果你的图片没有被旋转到正确方向请设置为true.
                .setAutoRotate(true)
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                        //设置是否根据target的宽高裁剪bitmap.
                .setCrop(true)
                .setLoadingDrawableId(R.drawable.logo)
                .setFailureDrawableId(R.drawable.logo)
                .build();

    }

    /**
     * Slides tv_num from 12% of its own width back to its rest position. With cycle_interpolator
     * each 3000 ms pass swings both ways, and a repeat count of 1,000,000 gives 1,000,001 passes,
     * about 3,000,003 seconds, so in practice it keeps going until clearAnimation is called, as
     * onPersonCenterEvent does.
     */
    private void startAmation() {

        TranslateAnimation mAniamtion = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.12f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        mAniamtion.setDuration(3000);
        mAniamtion.setRepeatCount(1000000);
        mAniamtion.setInterpolator(getActivity(), android.R.anim.cycle_interpolator);
        mAniamtion.setFillAfter(true);
        tv_num.startAnimation(mAniamtion);
    }

    /**
     * The header icon and the lt7 row both open MoreActivity; only the row plays the button sound.
     */
    @Event(value = R.id.head_top1, type = View.OnClickListener.class)
    private void onF1menuClick1(View v) {

        showMenuPopUpWindow();
    }


    @Event(value = R.id.lt_noticeaa, type = View.OnClickListener.class)
    private void onlt_noticeClick(View v) {
        if (getActivity() == null) {
            return;
        }

    }

    /**
     * The dialog receives the current text of gold_count, which onPersonCenterEvent sets to "+"
     * followed by the reward when the server supplies one.
     */
    @Event(value = R.id.lt_item_invitecode, type = View.OnClickListener.class)
    private void oninviteClick(View v) {
        new WriteInviteCodeDialog(getActivity(), gold_count.getText().toString(), "1").show();
    }

    @Event(value = R.id.lt_item_bindweixin, type = View.OnClickListener.class)
    private void onBindClick(View v) {
        // WeChat authorisation is delegated to Tools; the row is hidden later by the
        // BindWeixinSucessMsg handler or by the next PersonCenterBean whose bind_wechat is "1".
        Tools.autHorization(SHARE_MEDIA.WEIXIN, getActivity());
    }

    @Event(value = R.id.lt9, type = View.OnClickListener.class)
    private void onlt9Click(View v) {
        // Opens a fixed web page in the shared HTML screen with a title; no session is attached,
        // unlike the gold-cash and FAQ pages.
        Intent intent = new Intent(mcontext, CommomHtmlActivity.class);
        intent.putExtra("htmlurl", "https://render.alipay.com/p/f/jfxb4alj/pages/receive-redpacket/index.html?__webview_options__=ttb%253Dauto&partnerId=&sceneCode=KF_TIXIAN88&shareChannel=QRCode&shareUserId=YOUR_SHARE_USER_ID&sharedUserId=");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("title", "领取支付宝红包");
        startActivity(intent);

    }

    @Event(value = R.id.lt13, type = View.OnClickListener.class)
    private void onlt13Click(View v) {

        Intent intent = new Intent(mcontext, CommomHtmlActivity.class);
        // "JSESSIONID=" is appended directly, so Utils.GOLD_CASH must already end where a query
        // parameter can begin.
        intent.putExtra("htmlurl", Utils.GOLD_CASH + "JSESSIONID=" + SharePreferenceUtil.getSharedStringData(getActivity(), "JSESSIONID"));
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

    }

    @Event(value = R.id.ltAd, type = View.OnClickListener.class)
    private void onltAdClick(View v) {

        Intent intent = new Intent(mcontext, RewardVideoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

    }

    @Event(value = R.id.lt11, type = View.OnClickListener.class)
    private void onlt11Click(View v) {

        Intent intent = new Intent(mcontext, XianwanHtmlActivity.class);
        // No request of this screen asks for READ_PHONE_STATE (the task centre does), so imei is
        // read here once it is granted. Until then this extra is null.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            imei = ((TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        }
        // imei is static, so a value read here or in onRequestPermissionsResult by any instance is
        // reused later.
        intent.putExtra("imei", imei);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

    }

    @Event(value = R.id.ll_tixian, type = View.OnClickListener.class)
    private void onF1menuClick(View v) {
        Intent intent = new Intent(getActivity(), IncomeStateActivity.class);
        // tabPos 0 selects the first tab of the income screen.
        intent.putExtra("tabPos", 0);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Event(value = R.id.tv_goldMee, type = View.OnClickListener.class)
    private void onF1goldClick(View v) {
        Intent intent = new Intent(getActivity(), GoldDeatailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void showMenuPopUpWindow() {

        Intent intent = new Intent(getActivity(), MoreActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);


    }

    @Event(value = R.id.ft_ntice, type = View.OnClickListener.class)
    private void onft_nticeClick(View v) {
        Intent intent = new Intent(getActivity(), HomeNoticeActivity.class);
        startActivity(intent);
    }

    @Event(value = R.id.lt_item0, type = View.OnClickListener.class)
    private void onlt_item0Click(View v) {
        Intent intent = new Intent(getActivity(), IncomeRankActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Event(value = R.id.lt_item1, type = View.OnClickListener.class)
    private void onlt_item1Click(View v) {
        // The button sound plays and the click is reported with an empty parameter map before the
        // FAQ page opens; the report runs whether or not the page loads.
        ButtonSoudPlay.playViewSould(getActivity());
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        new DataOnClickModule(mcontext)
                .dobeginnersClickData(paramsMap);
        LLog.v("个页面:" + "00000000000");
        Intent intent = new Intent(mcontext, CommomHtmlActivity.class);
        // The session ID from preferences is passed as a query parameter so the web page can
        // identify the logged-in user.
        intent.putExtra("htmlurl", Utils.HTML + "beginners/faq.html?JSESSIONID=" + SharePreferenceUtil.getSharedStringData(getActivity(), "JSESSIONID"));
        intent.putExtra("title", "新手学堂");
        intent.putExtra("type", "");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Event(value = R.id.lt_item8, type = View.OnClickListener.class)
    private void onlt_item8Click(View v) {
        ButtonSoudPlay.playViewSould(getActivity());
        Intent intent = new Intent(getActivity(), ConectUsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Event(value = R.id.lt_stjli, type = View.OnClickListener.class)
    private void onlt_stjliClick(View v) {
        // This uses the host activity's startActivity and adds no CLEAR_TOP flag, unlike most
        // rows; lt_stjli and iv_st both open the same screen.
        getActivity().startActivity(new Intent(getActivity(), NewShiTuActivity.class));
    }

    @Event(value = R.id.iv_st, type = View.OnClickListener.class)
    private void onlt_stItemClick(View v) {
        getActivity().startActivity(new Intent(getActivity(), NewShiTuActivity.class));
    }

    @Event(value = R.id.lt_item3, type = View.OnClickListener.class)
    private void onlt_item3Click(View v) {
        ButtonSoudPlay.playViewSould(getActivity());
        Intent intent = new Intent(getActivity(), ShoucangActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Event(value = R.id.lt_item2, type = View.OnClickListener.class)
    private void onlt_item2Click(View v) {
        Intent intent = new Intent(getActivity(), RedpkgListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Subscribe
    public void onEvent(BindWeixinSucessMsg bean) {
        try {
            if (bean.getBindWeixinSucessMsg().equals("邀请码")) {
                lt_item_invitecode.setVisibility(View.GONE);
            } else {
                lt_item_bindweixin.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the popup with the downloaded bitmap. setContentView is called after show() because an
     * AlertDialog builds its own layout when first shown, which would otherwise replace this one,
     * and the transparent background lets the custom layout's shape show through.
     */
    private void showSignedDia(Bitmap bm, final String url) {

        LinearLayout linearlayout = (LinearLayout) LayoutInflater
                .from(getActivity()).inflate(R.layout.dialog_sign,
                        null);
        final Dialog dialog = new AlertDialog.Builder(getActivity())
                .create();
        dialog.show();
        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        dialog.getWindow().setContentView(
                linearlayout);

        ImageView animationIV = (ImageView) linearlayout
                .findViewById(R.id.animationIV);
        animationIV.setImageBitmap(bm);
        ImageView iv_shoutu = (ImageView) linearlayout
                .findViewById(R.id.iv_shoutu);


        ImageView iv_close = (ImageView) linearlayout
                .findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Tapping the image closes the dialog, stores LongCount "1", and hands url to
        // Tools.intentParise with "1", the same routing the banner clicks use.
        animationIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                LongCount = "1";
                SharePreferenceUtil.setSharedStringData(getActivity(), "LongCount", LongCount);
                Tools.intentParise(url, getActivity(), "1");
            }
        });

    }

    @Event(value = R.id.lt5, type = View.OnClickListener.class)
    private void onlt_item5Click(View v) {
        ButtonSoudPlay.playViewSould(getActivity());
        Intent intent = new Intent(getActivity(), PoscashRecordActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Event(value = R.id.lt_top1, type = View.OnClickListener.class)
    private void onlt_top1Click(View v) {
        Intent intent = new Intent(getActivity(), CrashMoneyActivity.class);
        // Passes the displayed money text so the withdrawal screen can show it, with intent_type
        // "0" to mark this entry point.
        intent.putExtra("money", tv_totalmoney.getText().toString());
        intent.putExtra("intent_type", "0");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Event(value = R.id.lt_itemjl, type = View.OnClickListener.class)
    private void onlt_itemjlClick(View v) {
        // The red tip is hidden at once; whether it returns is decided by the REDLISCLICK
        // preference the next time startRedlTips runs.
        iv_redtips.setVisibility(View.GONE);
        Intent intent = new Intent(getActivity(), RedLpkgListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }


    @Event(value = R.id.lt7, type = View.OnClickListener.class)
    private void onlt_item6Click(View v) {
        ButtonSoudPlay.playViewSould(getActivity());
        Intent intent = new Intent(getActivity(), MoreActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Event(value = R.id.lt6, type = View.OnClickListener.class)
    private void onlt_item7Click(View v) {
        ButtonSoudPlay.playViewSould(getActivity());
        Intent intent = new Intent(getActivity(), FeedBackActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }


    @Subscribe
    public void onEvent(YyuanWinnerlistBean2 bean) {
        try {
            if (bean.isDataNormal()) {
                if (!bean.checkMarqEqual(marqueeList)) {
                    marqueeList.clear();
                    marqueeList.addAll(bean.getServiceData().getWinningList());
                    List<Spanned> info = new ArrayList<>();
                    for (int i = 0; i < marqueeList.size(); i++) {
                        if (!Utils.isStrCanUse(marqueeList.get(i).getNickname())) {
                            marqueeList.get(i).setNickname("匿名用户");
                        }
                        if (marqueeList.get(i).getNickname().length() > 6) {
                            marqueeList.get(i).setNickname(marqueeList.get(i).getNickname().substring(0, 6) + "...");
                        }
                        // Each line reads "恭喜 name 参与 N 份 获得 prize", with the name and prize in
                        // #ff5043 and the middle text in #333333; &nbsp; keeps spaces around the
                        // coloured name.
                        info.add(Html.fromHtml("恭喜" + "<font color='#ff5043' >&nbsp;" + marqueeList.get(i).getNickname() + "&nbsp;</font><font color='#333333' >" + "参与" + marqueeList.get(i).getCnt() + "份" + "获得" + "</font>" + "<font color='#ff5043' >&nbsp;" + marqueeList.get(i).getName() + "</font>"));

                    }
                    if (marqueeView != null) {
                        marqueeView.startWithList(info);
                    }
                }
            } else {
                // On session timeout it logs in again with an empty success callback, so the
                // winners list is not fetched again here; other errors go to dealErrorMsg.
                if (bean.isLoginSessionTimeOutError()) {
                    new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {


                        @Override
                        public void onloginSucess() {

                        }
                    });
                } else {
                    bean.dealErrorMsg(mcontext);
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Called when the screen becomes visible. When Utils.isShowYiyuan is set, any old timer is
     * cancelled before a new one starts, so only one runs, and the marquee is stopped and
     * restarted. The avatar is reloaded on every call from the URL that onPersonCenterEvent saved
     * under NAME_PERSONPHOTO.
     */
    private void doVisibleActtion() {

        if (Utils.isShowYiyuan) {
            // 添加轮询定时器
            if (marqueetimeCouter != null) {
                marqueetimeCouter.cancel();
                marqueetimeCouter = null;
            }
            // 60,000,000 ms in total, about 16.7 hours, with a tick every 60,000 ms, which is 1000
            // ticks.
            marqueetimeCouter = new MarqueeTimeCount(60000000L, 60000);
            marqueetimeCouter.start();

            if (marqueeView != null) {
                marqueeView.stopFlipping();
                marqueeView.startFlipping();
            }

        }
        x.image().bind(iv_photoimage, SharePreferenceUtil.getSharedStringData(mcontext, "NAME_PERSONPHOTO"), imageOptionphoto);
    }


    /**
     * Mirrors doVisibleActtion: it cancels and drops the timer and stops the marquee, but only
     * when Utils.isShowYiyuan is set.
     */
    private void doUnvisibleAction() {

        if (Utils.isShowYiyuan) {
            // 取消轮询定时器
            if (marqueetimeCouter != null) {
                marqueetimeCouter.cancel();
                marqueetimeCouter = null;
            }
            if (marqueeView != null) {
                marqueeView.stopFlipping();

            }
        }
    }

    /**
     * After 200 ms it reads REDLISCLICK. When that is false, the red tip is shown and blinks:
     * alpha goes from 0.1 to 1 over 500 ms, then with 2 REVERSE repeats it goes out and back in, 3
     * passes and 1500 ms in all, ending fully opaque. The try covers only the posting, not the
     * delayed code.
     */
    private void startRedlTips() {

        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    boolean isRedTips = SharePreferenceUtil.getSharedBooleanData(mcontext, "REDLISCLICK");
                    if (!isRedTips) {
                        LLog.v("==============startRedlTips===========================");
                        AnimationSet animationSet = new AnimationSet(true);
                        iv_redtips.setVisibility(View.VISIBLE);
                        //创建alpha变换对象
                        AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
                        //设置一次动画时间间隔
                        alphaAnimation.setDuration(500);
                        alphaAnimation.setRepeatCount(2);
                        alphaAnimation.setRepeatMode(Animation.REVERSE);
                        //添加动画到动画集
                        animationSet.addAnimation(alphaAnimation);
                        //为View启动动画
                        iv_redtips.startAnimation(animationSet);
                    } else {
                        iv_redtips.setVisibility(View.GONE);

                    }
                }
            }, 200);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onEvent(OnHomeTabSelectMsg bean) {
        try {
            LLog.v("===========" + bean.getSelectpos());
            // Tab index 3 of the home tabs triggers the red tip; onResume instead tests
            // MainActivity.preposition against 4.
            if (bean.getSelectpos() == 3) {
                startRedlTips();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hiding stops the timer and the marquee, and showing restarts them and reloads the avatar;
     * exceptions here are swallowed without logging.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        try {
            if (hidden) {
                doUnvisibleAction();

            } else {

                doVisibleActtion();
            }
        } catch (Exception e) {
        }

    }

    @SuppressLint("NewApi")
    @Override
    public void onResume() {
        super.onResume();
        // Set first, so a popup queued after this resume can be shown; onPause clears it again.
        dialogVisbile = true;
        try {
            if (getActivity() != null) {

                // The host must be MainActivity; any other host throws a ClassCastException that
                // the catch absorbs, which also skips the sound settings below.
                int preposition = ((MainActivity) getActivity()).preposition;
                if (preposition == 4) {
                    LLog.v("-------------fragment1111-----onResume----------");
                    doVisibleActtion();
                    startRedlTips();

                }
                // The rows' system click sounds are turned off when NAME_MUSIC_ANNIU is true and
                // turned on when it is false.
                boolean isPlaySould = SharePreferenceUtil.getSharedBooleanData(mcontext.getApplicationContext(), "NAME_MUSIC_ANNIU");
                lt_item0.setSoundEffectsEnabled(!isPlaySould);
                lt_item1.setSoundEffectsEnabled(!isPlaySould);
                lt_item2.setSoundEffectsEnabled(!isPlaySould);
                lt_item3.setSoundEffectsEnabled(!isPlaySould);
                lt_item4.setSoundEffectsEnabled(!isPlaySould);
                lt_item6.setSoundEffectsEnabled(!isPlaySould);
                lt_item7.setSoundEffectsEnabled(!isPlaySould);
                lt_item8.setSoundEffectsEnabled(!isPlaySould);


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A CountDownTimer whose onTick and onFinish do nothing here; doVisibleActtion creates and
     * starts it and doUnvisibleAction cancels it.
     */
    class MarqueeTimeCount extends CountDownTimer {
        public MarqueeTimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            // 计时完毕时触发
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }
    }

    @Override
    public void onPause() {
        super.onPause();

        doUnvisibleAction();
        // Clearing this makes a popup runnable that is still waiting return without showing
        // anything.
        dialogVisbile = false;
        int preposition = ((MainActivity) getActivity()).preposition;
        if (preposition == 4) {
            LLog.v("-------------fragment1111-----onPause----------");
        }
    }

    /**
     * Sticky, so data posted before this subscriber was registered is still delivered.
     * removeAllStickyEvents clears sticky events of every type, not only PersonCenterBean, so a
     * later subscriber will not receive this bean again. A null field from the server throws, and
     * the catch then skips all the updates after that point.
     */
    @Subscribe(sticky = true)
    public void onPersonCenterEvent(PersonCenterBean bean) {
        try {
            EventBus.getDefault().removeAllStickyEvents();
            onLoadComplete();
            LLog.v("---------Subscribe-------PersonCenterBean-----------------");
            if (bean.isDataNormal()) {
                banner = bean.getServiceData().getLunboPic();
                // The "" + prefix turns the server values into display strings whatever their
                // type.
                type_gold.setText("" + bean.getServiceData().getGold());
                tv_login_tip.setText("" + bean.getServiceData().getUsername());
                SharePreferenceUtil.setSharedStringData(getActivity(), "NICK_NAME", tv_login_tip.getText().toString());
                tv_totalmoney.setText("" + bean.getServiceData().getMoney());
                // "1" means an invite code has already been entered, so the row is hidden; any
                // other value shows it.
                if (bean.getServiceData().getInput_invite_code().equals("1")) {
                    lt_item_invitecode.setVisibility(View.GONE);
                } else {
                    lt_item_invitecode.setVisibility(View.VISIBLE);
                }
                if (bean.getServiceData().getBind_wechat().equals("1")) {
                    lt_item_bindweixin.setVisibility(View.GONE);
                } else {
                    lt_item_bindweixin.setVisibility(View.VISIBLE);
                    if (StringUtils.isNotEmpty(bean.getServiceData().getWechat_reward_gold())) {
                        gold_weixin.setText("+" + bean.getServiceData().getWechat_reward_gold());
                    }
                }
                if (StringUtils.isNotEmpty(bean.getServiceData().getReward_gold())) {
                    gold_count.setText("+" + bean.getServiceData().getReward_gold());
                }
                if (StringUtils.isNotEmpty(bean.getServiceData().getHint_text())) {
                    intent_user.setVisibility(View.VISIBLE);
                    intent_user.setText(bean.getServiceData().getHint_text());
                } else {
                    intent_user.setVisibility(View.GONE);
                }

                // A count of 0 or less hides the badge, stops its animation and shows "消息". A
                // positive count shows "新消息", flashes it over 1000 ms with one repeat, and makes
                // the badge visible.
                if (bean.getServiceData().getMsgNoReadCnt() <= 0) {
                    tv_num.setText("" + bean.getServiceData().getMsgNoReadCnt());
                    tv_num.clearAnimation();
                    tv_num.setVisibility(View.GONE);
                    message_text.setVisibility(View.VISIBLE);
                    message_text.setText("消息");
                    message_text.setTextColor(getResources().getColor(R.color.white));

                } else {
                    message_text.setText("新消息");
                    message_text.setTextColor(getResources().getColor(R.color.white));
                    YoYo.with(Techniques.Flash)
                            .duration(1000)
                            .repeat(1)
                            .playOn(message_text);
                    tv_num.setVisibility(View.VISIBLE);
                    LLog.v("+++++++++++++++++++++++++++++++++++++++++++");
                }
                // Called after banner has been set above, because initBanner reads that field.
                initBanner();
                x.image().bind(iv_photoimage, bean.getServiceData().getHeadPortRaitUrl(), imageOptionphoto);
                onLoadComplete();
                // Saved so that doVisibleActtion can show the avatar again later without new data.
                SharePreferenceUtil.setSharedStringData(mcontext, "NAME_PERSONPHOTO", bean.getServiceData().getHeadPortRaitUrl());

                // A non-empty popup_img queues a load of that image with its URL.
                if (StringUtils.isNotEmpty(bean.getServiceData().getPopup_img().toString())) {
                    popu_img = bean.getServiceData().getPopup_img().toString();
                    popu_url = bean.getServiceData().getPopup_url().toString();
                    mhandler.sendEmptyMessage(0);
                }
                // When twotx is "0" and two_spot_img is set, its image and URL replace the popup
                // fields and a second load is queued. If this runs on the main thread, neither
                // queued message runs before this method returns, so both loads use this second
                // pair. Otherwise lt_item13 is hidden.
                if (bean.getServiceData().getTwotx().toString().equals("0") && StringUtils.isNotEmpty(bean.getServiceData().getTwo_spot_img())) {
                    popu_img = bean.getServiceData().getTwo_spot_img().toString();
                    popu_url = bean.getServiceData().getTwo_spot_url().toString();
                    mhandler.sendEmptyMessage(0);
                } else {
                    lt_item13.setVisibility(View.GONE);
                }

            } else {
                if (bean.isLoginSessionTimeOutError()) {
                    // After a fresh login the home-page data is requested again with an empty
                    // parameter map.
                    new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                        @Override
                        public void onloginSucess() {

                            Map<String, Object> paramsMap = new HashMap<String, Object>();
                            new DataPersonCenterModule(mcontext).doHomePageData(paramsMap);
                        }
                    });
                } else {
                    bean.dealErrorMsg(mcontext);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * list_path is rebuilt from the current banner list on each call, so it always matches the
     * click positions. A null banner throws here, and the caller's catch absorbs it.
     */
    private void initBanner() {
        list_path.clear();
        if (list_path.size() == 0) {
            for (int i = 0; i < banner.size(); i++) {
                list_path.add(banner.get(i).getImg());
                LLog.v("+++++++list_path.size+++++++++++++++++++++++++" + list_path.size());
            }
        }
        slider_ads.setImages(list_path);
        slider_ads.setDelayTime(3000);
        slider_ads.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // Glide centre-crops each banner image and disables its fade so pages change
                // without flicker.
                Glide.with(context).load(path.toString())
                        .centerCrop()
                        .dontAnimate().into(imageView);
            }
        });
        slider_ads.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // position indexes banner, and list_path was built from that list in the same
                // order, so the tap opens the URL of the image shown.
                LLog.v("+++++++++++++path.toString()+++++++++++++++++++" + banner.get(position).getUrl());
                String bottom_but_url = banner.get(position).getUrl();
                Tools.intentParise(bottom_but_url, getActivity(), "1");
            }
        });
        // start() runs last so that the images, delay, loader and listener are all set before the
        // carousel begins.
        slider_ads.start();

    }

    /**
     * 若存储、相机或录音权限缺少任意一项，则一起申请。
     * @param requestCode
     */
    private void checkForOpenOrGet(int requestCode) {
        // Returns early when detached, because both the permission checks and the request need the
        // host activity.
        if (getActivity() == null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, requestCode);

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == FEEDBACK_PERMISSIONS) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            }
        }
        // A granted result reads the device ID into the static imei that onlt11Click sends; a
        // refusal shows a toast. Only grantResults[0] is checked.
        if (requestCode == REQUEST_PHONE_STATE) {

            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                TelephonyManager TelephonyMgr = (TelephonyManager) getActivity().getSystemService(
                        Context.TELEPHONY_SERVICE);
                imei = TelephonyMgr.getDeviceId();
            } else {
                WinToast.toast(getActivity(), "请同意权限才能继续");
                // 没有同意权限

            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }


}
