/*
 * Drives a referral screen around an invite code, a countdown-locked box and several share
 * actions. onViewCreated requests init data through DataShoutu, and onEvent(ShoutuInitBean) stores
 * the reply in shoutuBean, shows the invite code and, when openbox is positive, starts doTimer.
 * When an invite code exists, mhandler starts a Glide load whose bitmap becomes the QR image bmx
 * on a background thread; share buttons and dialogs read shoutuBean and bmx. Tapping the enabled
 * box leads to onOpenBoxEvent, which saves openBoxBean and refreshes init data. onResume posts a
 * box-share request while SHARE_BOX_WEIXIN is non-empty, and onShareBoxEvent reads openBoxBean and
 * clears that value.
 */
package com.ixdalix.dianzhuan.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aliyun.security.yunceng.android.sdk.YunCeng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ixdalix.base.BaseFragment;
import com.ixdalix.base.MyGridView;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.EventMsg.CodeBean;
import com.ixdalix.dianzhuan.EventMsg.OpenBoxBean;
import com.ixdalix.dianzhuan.EventMsg.ShareAppBean;
import com.ixdalix.dianzhuan.EventMsg.ShoutuInitBean;
import com.ixdalix.dianzhuan.EventMsg.ShowTuItem;
import com.ixdalix.dianzhuan.data.DataMsgLoginModule;
import com.ixdalix.dianzhuan.data.DataShoutu;
import com.ixdalix.dianzhuan.ui.activitys.CommomHtmlActivity;
import com.ixdalix.dianzhuan.ui.activitys.DiaRuleActivity;
import com.ixdalix.dianzhuan.ui.activitys.DiaShoutuRwenActivity;
import com.ixdalix.dianzhuan.uitils.HttpRequestIterfice;
import com.ixdalix.dianzhuan.uitils.LLog;
import com.ixdalix.dianzhuan.uitils.SharePreferenceUtil;
import com.ixdalix.dianzhuan.uitils.StringUtils;
import com.ixdalix.dianzhuan.uitils.Tools;
import com.ixdalix.dianzhuan.uitils.Utils;
import com.ixdalix.dianzhuan.uitils.WeiXinShareUtil;
import com.ixdalix.dianzhuan.wiget.Anticlockwise;
import com.ixdalix.dianzhuan.wiget.MappShare;
import com.ixdalix.dianzhuan.wiget.OpenBoxDialog;
import com.ixdalix.dianzhuan.wiget.QrcodeShare;
import com.ixdalix.dianzhuan.wiget.WinToast;
import com.ixdalix.dianzhuan.wiget.marqueeview.ChooseShareDialog;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.new_fragment_shitu)
public class NewFragmentSTu extends BaseFragment {

    @ViewInject(R.id.gv_type)
    public MyGridView gv_type;
    private List<ShowTuItem> shoutuList = new ArrayList<ShowTuItem>();

    @ViewInject(R.id.onekey_shoutu)
    public Button onekey_shoutu;
    @ViewInject(R.id.invite_code)
    public TextView invite_code;
    @ViewInject(R.id.baoxiang)
    public RelativeLayout baoxiang;
    @ViewInject(R.id.baoxiang1)
    public RelativeLayout baoxiang1;
    @ViewInject(R.id.box_image)
    public ImageView box_image;
    @ViewInject(R.id.box_time)
    public TextView box_time;
    @ViewInject(R.id.box_close)
    public ImageView box_close;
    public Anticlockwise id_timer;

    /**
     * Seconds left before the box opens, parsed from the init reply's openbox. Because it is
     * static, every instance of this fragment shares one value.
     */
    static int isOpen = 0;
    /**
     * Holds at most one countdown: doTimer cancels the previous one before creating another, and
     * onDestroy cancels it.
     */
    private CountDownTimer timer;
    LayoutInflater layouflater;
    /**
     * Set when a countdown finishes or a normal box reply arrives; onViewCreated attaches
     * Tools.touchLister to baoxiang1 only if this flag is already true, which can happen when the
     * same instance gets a new view.
     */
    boolean boxClick = false;


    /**
     * Raw openbox string; Integer.valueOf throws NumberFormatException for null or non-numeric
     * text, and onEvent's catch then skips the countdown.
     */
    private String openbox;


    /**
     * Sent as device_token, together with mac_address as mac, on every box init request.
     */
    private String deviceToken = "";

    public static NewFragmentSTu newInstance() {
        Bundle args = new Bundle();
        NewFragmentSTu fragment = new NewFragmentSTu();
        fragment.setArguments(args);
        return fragment;
    }




    /**
     * Reached only through mhandler after onEvent has set share_image_path, so the URL is known
     * before loading.
     */
    private void init_AD_ViewPaper() {
        loadImageSimpleTarget(share_image_path);
    }

    private String share_image_path;

    /**
     * Glide decodes the URL as a Bitmap and delivers it to the shared target field.
     */
    private void loadImageSimpleTarget(String URL) {
        Glide.with(getActivity())
                .load(URL)
                .asBitmap()
                .into(target);
    }

    /**
     * Receives the share image and, on a new thread, builds bmx from the invite code, the constant
     * "135" and that image. Until the thread finishes, bmx stays at its previous value, often
     * null. If the build throws, the stack trace is printed and bmx is not replaced.
     */
    private SimpleTarget target = new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(final Bitmap bitmap, GlideAnimation glideAnimation) {
            if (bitmap != null) {
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            bmx = Tools.createQrcodeImage(myActivity, shoutuBean.getServiceData().getInvite_code(), "135", bitmap);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        }
    };

    /**
     * QR bitmap passed to ChooseShareDialog, OpenBoxDialog and QrcodeShare; recycled in onDestroy.
     */
    Bitmap bmx;


    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
        // The indicator is cleared by onLoadComplete when a normal init reply arrives.
        onLoading();

        // Both values are read before any box request, because onlt_baoxiangClick and the share
        // session-timeout retry send them.
        mac_address = Tools.getMacAddress();
        deviceToken = YunCeng.GetSession();

        Map<String, Object> paramsMap = new HashMap<>();
        // An empty map is enough for the init request; onEvent handles the ShoutuInitBean result.
        new DataShoutu(mcontext).shoutuFragInit(paramsMap);

        if (boxClick) {
            Tools.touchLister(baoxiang1, getActivity());
        }

        onekey_shoutu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // shoutuBean and bmx are passed as they are now, so either can still be null if
                // the init reply or the QR thread has not finished.
                new ChooseShareDialog(mcontext, shoutuBean, bmx).show();
            }
        });

        // Swings the box once for 1000 ms each time the view is created.
        YoYo.with(Techniques.Swing)
                .duration(1000)
                .playOn(baoxiang);

        box_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Hidden until the next countdown's onFinish makes it visible again.
                baoxiang1.setVisibility(View.GONE);
            }
        });
    }
    private String share_img;

    @Override
    public void onResume() {
        super.onResume();
        // A non-empty value makes each resume post doOpenBoxShare. onShareBoxEvent clears it only
        // after a normal reply, so after an error reply the next resume posts again.
        String share_mode = SharePreferenceUtil.getSharedStringData(myActivity, "SHARE_BOX_WEIXIN");
        LLog.v("=====SHARE_BOX_WEXIN===openbox2222222222222=" + share_mode);
        if (StringUtils.isNotEmpty(share_mode)) {
            LLog.v("=====SHARE_BOX_WEXIN===openbox2222222222222=" + share_mode);
            Map<String, Object> paramsMap1 = new HashMap<>();
            // domain comes from the init reply and is null if that reply has not arrived yet.
            paramsMap1.put("domain", domain);
            // SHARE_BOX_CHAT sends share_type 1 and SHARE_BOX_CRICLE sends 2; any other non-empty
            // value sends only domain.
            if (share_mode.equals("SHARE_BOX_CHAT")) {
                paramsMap1.put("share_type", "1");
            }
            if (share_mode.equals("SHARE_BOX_CRICLE")) {
                paramsMap1.put("share_type", "2");
            }
            onLoading();
            new DataShoutu(mcontext).doOpenBoxShare(paramsMap1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching this fragment's views once it is
        // destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // After recycle the bitmap can no longer be drawn, so nothing may share bmx after this
        // point.
        if (bmx != null) {
            bmx.recycle();
        }
    }

    /**
     * Null until the first normal init reply; cpopy_itemClick and onlt_itemClick check for null,
     * and the other handlers dereference it inside try blocks.
     */
    private ShoutuInitBean shoutuBean = null;
    private String domain;

    /**
     * Normal reply: stores the bean, shows the code, saves domain and image path, queues the QR
     * build and parses the countdown. Session timeout: logs in again and repeats the init request.
     * Other errors go to dealErrorMsg. Any exception is printed.
     */
    @Subscribe
    //shoutu徒弟
    public void onEvent(ShoutuInitBean bean) {
        try {
            if (bean.isDataNormal()) {
                onLoadComplete();
                shoutuBean = bean;

                invite_code.setText("我的邀请码：" + shoutuBean.getServiceData().getInvite_code());

                domain = bean.getServiceData().getDomain();
                share_image_path = bean.getServiceData().getFriends_circle_pic();

                if (StringUtils.isNotEmpty(shoutuBean.getServiceData().getInvite_code())) {
                    // The QR image needs an invite code, so the image is loaded only when one
                    // exists; mhandler runs the load when it handles message 0.
                    mhandler.sendEmptyMessage(0);
                }

                openbox = bean.getServiceData().getOpenbox();
                // Example: openbox "30" gives isOpen 30 and a 30050 ms countdown; "0" starts no
                // timer and leaves the box as it is.
                isOpen = Integer.valueOf(openbox);
                if (isOpen > 0) {
                    doTimer();

                }
            } else if (bean.isLoginSessionTimeOutError()) {
                new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                    @Override
                    public void onloginSucess() {
                        Map<String, Object> paramsMap = new HashMap<>();
                        new DataShoutu(mcontext).shoutuFragInit(paramsMap);
                    }
                });
            } else {
                bean.dealErrorMsg(mcontext);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    //分享奖励
    public void onShareBoxEvent(CodeBean bean) {
        try {
            if (bean.isDataNormal()) {
                LLog.v("===SHARE_BOX_WEXIN===openbox44444444444=" + SharePreferenceUtil.getSharedStringData(myActivity, "SHARE_BOX_WEIXIN"));
                onLoadComplete();
                if (bean.getServiceData().getState().equals("1")) {
                    if (SharePreferenceUtil.getSharedStringData(myActivity, "SHARE_BOX_WEIXIN").equals("SHARE_BOX_CRICLE")) {
                        new OpenBoxDialog(getActivity(), shoutuBean.getServiceData().getApprentice_url(),
                                shoutuBean.getServiceData().getFriend_text(),
                                bean.getServiceData().getGold() + "",
                                bmx,
                                "",
                                "",
                                "",
                                openBoxBean.getServiceData().getShare_wechat_friend_button(),
                                shoutuBean.getServiceData().getFriend_img()

                        ).show();
                    }
                    if (SharePreferenceUtil.getSharedStringData(myActivity, "SHARE_BOX_WEIXIN").equals("SHARE_BOX_CHAT")) {
                        LLog.v("===SHARE_BOX_WEXIN===openbox55555555555=" + SharePreferenceUtil.getSharedStringData(myActivity, "SHARE_BOX_WEIXIN"));
                        new OpenBoxDialog(getActivity(),
                                "", "",
                                "",
                                null,
                                "",
                                openBoxBean.getServiceData().getShare_friend_text()
                                , "", "", ""

                        ).show();
                    }
                }

                // Cleared after every normal reply, whatever the state, so the next onResume does
                // not request the reward again.
                SharePreferenceUtil.setSharedStringData(myActivity, "SHARE_BOX_WEIXIN", "");

            } else if (bean.isLoginSessionTimeOutError()) {
                // After logging in again, this retry sends the box init request with device token
                // and mac, not the share request.
                new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                    @Override
                    public void onloginSucess() {
                        Map<String, Object> paramsMap = new HashMap<>();
                        paramsMap.put("device_token", deviceToken);
                        paramsMap.put("mac", mac_address);
                        new DataShoutu(mcontext).doOpenBoxInit(paramsMap);
                    }
                });
            } else {
                bean.dealErrorMsg(mcontext);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String mac_address;


    @Event(value = R.id.text_ying, type = View.OnClickListener.class)
    private void onlt_itemClick(View view) {
        // Opens the rule screen only when shoutuBean exists and its reward_rule passes
        // Utils.isStrCanUse, passing type 1 and the rule text.
        if (shoutuBean != null && Utils.isStrCanUse(shoutuBean.getServiceData().getReward_rule())) {
            Intent intent = new Intent(mcontext, DiaRuleActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("type", 1);
            intent.putExtra("content", shoutuBean.getServiceData().getReward_rule());
            startActivity(intent);
        }
    }

    /**
     * Reachable only when the box is enabled, which means no countdown is running or the last one
     * has finished.
     */
    @Event(value = R.id.baoxiang, type = View.OnClickListener.class)
    private void onlt_baoxiangClick(View view) {
        onLoading();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("device_token", deviceToken);
        paramsMap.put("mac", mac_address);
        new DataShoutu(mcontext).doOpenBoxInit(paramsMap);

    }


    @Subscribe
    //徒弟宝箱
    public void onOpenBoxEvent(OpenBoxBean bean) {
        try {
            onLoadComplete();
            if (bean.isDataNormal()) {
                boxClick = true;
                openBoxBean = bean;

                new OpenBoxDialog(getActivity(), shoutuBean.getServiceData().getFriend_text(),
                        shoutuBean.getServiceData().getApprentice_url(), bean.getServiceData().getGold() + "", bmx,
                        bean.getServiceData().getShare_friend_circle_text(), "",
                        share_img,
                        bean.getServiceData().getShare_friend_circle_button(),
                        shoutuBean.getServiceData().getFriend_img()
                ).show();

                Map<String, Object> paramsMap = new HashMap<>();
                // Re-fetching init data brings a new openbox value, and onEvent then restarts the
                // countdown.
                new DataShoutu(mcontext).shoutuFragInit(paramsMap);

            } else if (bean.isLoginSessionTimeOutError()) {
                new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                    @Override
                    public void onloginSucess() {

                    }
                });
            } else {
                bean.dealErrorMsg(mcontext);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    OpenBoxBean openBoxBean;

    /**
     * Greys out and disables the box, then counts isOpen seconds down. Example: isOpen 60 gives a
     * 60050 ms timer that ticks about every 1000 ms, showing the remaining milliseconds through
     * Tools.toTimeStr, and onFinish makes the box openable again.
     */
    private void doTimer() {


        // The refresh after opening the box calls this again, so the old timer is cancelled first
        // to keep only one timer writing box_time.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        box_image.setImageResource(R.mipmap.bx_huiopen);
        box_time.setBackgroundResource(R.drawable.btn_main_box2);
        box_time.setTextColor(getResources().getColor(R.color.text_balck));

        // Disabling the box blocks onlt_baoxiangClick until onFinish turns it back on.
        baoxiang.setClickable(false);
        baoxiang.setEnabled(false);
        LLog.v("=======MainThirdFragment===openbox1111111111=" + isOpen);
        timer = new CountDownTimer((isOpen) * 1000 + 50, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {


                // onTick writes the label only while the fragment is attached to an activity.
                if (getActivity() != null) {

                    box_time.setText(Tools.toTimeStr((int) millisUntilFinished));
                }
            }

            @Override
            public void onFinish() {


                // Shows baoxiang1, switches back to the unopened image and white text, and
                // re-enables the box.
                baoxiang1.setVisibility(View.VISIBLE);
                box_image.setImageResource(R.mipmap.bx_unopen);
                box_time.setBackgroundResource(R.drawable.btn_main_box1);
                box_time.setTextColor(getResources().getColor(R.color.white));
                box_time.setText("开启宝箱");
                baoxiang.setClickable(true);
                baoxiang.setEnabled(true);
                boxClick = true;
            }
        }.start();

    }

    /**
     * Each of the three items passes one of the exact keys that showInviteDia compares, which
     * chooses the section it shows.
     */
    @Event(value = R.id.one_item, type = View.OnClickListener.class)
    private void one_itemClick(View view) {
        showInviteDia("七元现金");
    }

    @Event(value = R.id.two_item, type = View.OnClickListener.class)
    private void two_itemClick(View view) {
        showInviteDia("20%永久提成");
    }

    @Event(value = R.id.three_item, type = View.OnClickListener.class)
    private void three_itemClick(View view) {
        showInviteDia("额外奖励");
    }

    @Event(value = R.id.one_item1, type = View.OnClickListener.class)
    private void one_item1Click(View view) {
        //分享好友
        String sharedStringData = SharePreferenceUtil.getSharedStringData(mcontext, "wechat_shoutu_share_mode");
        // Mode "1" shares text plus the invite URL with a null image through WeiXinShareUtil; any
        // other value, including an empty one, shares a link card through MappShare. Any
        // exception, such as a null shoutuBean, shows a toast instead.
        try {
            if (sharedStringData.equals("1")) {
                WeiXinShareUtil.sharePhotoToWX(mcontext,
                        shoutuBean.getServiceData().getFriend_text() + "\n" + " \uD83D\uDC47点击链接查看详情\uD83D\uDC47 " + "\n" +
                                shoutuBean.getServiceData().getApprentice_url(), null, SHARE_MEDIA.WEIXIN);
            } else {
                LLog.v("ansennnnnnnnnnnnnnnshoutuList:" + shoutuBean.getServiceData().getApprentice_url() +
                        shoutuBean.getServiceData().getFriend_text() + shoutuBean.getServiceData().getFriend_img());
                ShareAppBean appSharebean = new ShareAppBean("", shoutuBean.getServiceData().getFriend_text(), "0", shoutuBean.getServiceData().getFriend_img());
                appSharebean.setShareUrl(shoutuBean.getServiceData().getApprentice_url());
                MappShare mshare = new MappShare(mcontext);
                mshare.doShareFadePlat(appSharebean, SHARE_MEDIA.WEIXIN);
            }
        } catch (Exception e) {
            WinToast.toast(myActivity, "数据错误请稍后再试");

        }
    }

    @Event(value = R.id.two_item2, type = View.OnClickListener.class)
    private void two_item2Click(View view) {
        // The indicator stays up for 2000 ms; after that the QR image is shared to WEIXIN_CIRCLE
        // if bmx exists, and the indicator is cleared either way.
        onLoading();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (bmx != null) {
                    QrcodeShare as = new QrcodeShare(myActivity);
                    as.setShareInfo("", "", "", bmx);
                    as.shareToPlat(SHARE_MEDIA.WEIXIN_CIRCLE);
                }
                onLoadComplete();
            }
        }, 2000);

    }

    @Event(value = R.id.two_item4, type = View.OnClickListener.class)
    private void two_item4Click(View view) {
        Intent intent = new Intent(mcontext, CommomHtmlActivity.class);
        // The stored JSESSIONID value is appended to Utils.ER_CODE, and the result is passed to
        // CommomHtmlActivity as htmlurl.
        String url = Utils.ER_CODE + "JSESSIONID=" +
                SharePreferenceUtil.getSharedStringData(getActivity(),
                        "JSESSIONID");
        intent.putExtra("htmlurl", url);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Event(value = R.id.three_st, type = View.OnClickListener.class)
    private void three_stClick(View view) {
        Intent intent = new Intent(mcontext, DiaShoutuRwenActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Event(value = R.id.cpopy_item, type = View.OnClickListener.class)
    private void cpopy_itemClick(View view) {
        if (shoutuBean == null) {
            return;
        }
        ClipboardManager clipboardManager = (ClipboardManager) mcontext.getSystemService(Context.CLIPBOARD_SERVICE);
        // "" + code turns a null invite code into the text "null", so the non-empty check still
        // passes and the toast appears whenever shoutuBean is set.
        ClipData clipData = ClipData.newPlainText("阅享赚", "" + shoutuBean.getServiceData().getInvite_code());
        clipboardManager.setPrimaryClip(clipData);
        String text = clipData.getItemAt(0).getText().toString();
        if (StringUtils.isNotEmpty(text)) {
            Toast.makeText(getActivity(), "已成功复制邀请码", Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Created with no Looper argument, so it runs on the thread that creates the fragment; only
     * message 0 is handled, and onEvent sends it.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    init_AD_ViewPaper();
                    break;

                default:
                    break;
            }
        }
    };
    private View view;


    /**
     * Shows an AlertDialog, then replaces its window content with dialog_detail on a transparent
     * background, so setContentView must come after show. Only the section whose key equals args
     * becomes visible and gets its title; an unknown key shows no section, only the close button.
     */
    private void showInviteDia(String args) {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.dialog_detail, null);
        final Dialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.show();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setContentView(layout);
        ImageView clsoe = (ImageView) layout.findViewById(R.id.close);
        clsoe.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        TextView iv_shoutu = (TextView) layout.findViewById(R.id.title_line);
        TextView iv_shoutu1 = (TextView) layout.findViewById(R.id.title_line1);
        TextView iv_shoutu2 = (TextView) layout.findViewById(R.id.title_line2);

        LinearLayout dialog1 = (LinearLayout) layout.findViewById(R.id.dialog1);
        LinearLayout dialog2 = (LinearLayout) layout.findViewById(R.id.dialog2);
        LinearLayout dialog3 = (LinearLayout) layout.findViewById(R.id.dialog3);
        if (args.equals("七元现金")) {
            dialog1.setVisibility(View.VISIBLE);
            iv_shoutu.setText("七元现金");
        }
        if (args.equals("20%永久提成")) {
            dialog2.setVisibility(View.VISIBLE);
            iv_shoutu1.setText("20%永久提成");
        }
        if (args.equals("额外奖励")) {
            dialog3.setVisibility(View.VISIBLE);
            iv_shoutu2.setText("额外奖励");
        }


    }


}
