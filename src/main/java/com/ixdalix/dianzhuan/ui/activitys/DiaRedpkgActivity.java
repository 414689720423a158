/*
 * Shows a red-packet result screen, styled as a dialog, and fills it from the intent extras
 * "info", "button_info", "button_url", the optional "newMoney", "isfirstReg" and "warn_code". On a
 * first registration it shows the amount and an underlined opt-out link. Otherwise it shows the
 * message text, and the link appears only when "warn_code" is "1". The action button is visible
 * only when button_url contains "android="; clicking it strips everything up to that marker and
 * either reopens MainActivity on a tab or passes the rest to Tools.GetHtmlToActItent. The close
 * button, the back key and the link all leave through Diafinish so the exit animation plays.
 */
package com.ixdalix.dianzhuan.ui.activitys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.ixdalix.base.BaseActivity;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.config.TTAdManagerHolder;
import com.ixdalix.dianzhuan.ui.mainmodule.MainActivity;
import com.ixdalix.dianzhuan.uitils.AdViewTools;
import com.ixdalix.dianzhuan.uitils.LLog;
import com.ixdalix.dianzhuan.uitils.SharePreferenceUtil;
import com.ixdalix.dianzhuan.uitils.Tools;
import com.ixdalix.dianzhuan.wiget.DiaFragCommon;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 返回结果弹出dia
 */
@SuppressLint("ValidFragment")
public class DiaRedpkgActivity extends BaseActivity {

    private Handler mhandler_genneral;

    @ViewInject(R.id.iv_bg)
    public ImageView iv_bg;
    @ViewInject(R.id.parent_linear)
    public FrameLayout parent_linear;
    //返回的文本
    private String textInfo;
    /**
     * Label shown on get_student_btn, taken straight from the "button_info" extra.
     */
    private String button_info;
    /**
     * Raw action string from the intent; the click handler overwrites it with only the text after
     * "android=" before routing on it.
     */
    private String button_url;
    /**
     * Chooses both the layout branch in onCreate and what a tap on tv_nodisplay does.
     */
    private boolean isFirstReg = false;
    /**
     * Stays null unless the intent carries "newMoney"; it is only displayed in the
     * first-registration branch.
     */
    private String newMoney;

    @ViewInject(R.id.success_result_content_layout)
    public LinearLayout success_result_content_layout;
    @ViewInject(R.id.success_result_title)
    public TextView success_result_title;
    @ViewInject(R.id.receive_income_tv)
    public TextView receive_income_tv;
    @ViewInject(R.id.close_btn)
    public ImageButton close_btn;

    @ViewInject(R.id.envelopes_receive_err_tv)
    public TextView envelopes_receive_err_tv;
    @ViewInject(R.id.get_student_btn)
    public Button get_student_btn;
    @ViewInject(R.id.red_envelope_image)
    public ImageView red_envelope_image;
    @ViewInject(R.id.rv_content)
    public RelativeLayout rv_content;
    @ViewInject(R.id.tv_nodisplay)
    public TextView tv_nodisplay;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because every later step touches the injected views.
        setContentView(R.layout.dialog_envelopes_receive_result);

        // Independent of the extras, so the banner starts loading before the content is filled in.
        initTouTiaoBanner();
        textInfo = getIntent().getStringExtra("info");
        button_info = getIntent().getStringExtra("button_info");
        button_url = getIntent().getStringExtra("button_url");

        if (getIntent().hasExtra("newMoney")) {
            newMoney = getIntent().getStringExtra("newMoney");
        }

        isFirstReg = getIntent().getBooleanExtra("isfirstReg", false);
        // First registration: show the amount block and the opt-out link, and hide the message
        // text.
        if (isFirstReg) {
            close_btn.setImageResource(R.mipmap.close);
            red_envelope_image.setImageResource(R.mipmap.red_envelope);
            success_result_content_layout.setVisibility(View.VISIBLE);
            tv_nodisplay.setVisibility(View.VISIBLE);
            envelopes_receive_err_tv.setVisibility(View.GONE);
            success_result_title.setText(textInfo);
            receive_income_tv.setText(newMoney);

            //增加下划线
            tv_nodisplay.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        } else {
            // Resource 0 clears the close icon, so in this branch the back key, the link and the
            // action button are the remaining exits.
            close_btn.setImageResource(0);
            red_envelope_image.setImageResource(R.mipmap.red_envelope);
            success_result_content_layout.setVisibility(View.GONE);
            envelopes_receive_err_tv.setVisibility(View.VISIBLE);
            envelopes_receive_err_tv.setText(textInfo);
            // The null check runs before equals so a missing "warn_code" cannot throw; a missing
            // value or any value other than "1" hides the link.
            if (getIntent().getStringExtra("warn_code") != null && getIntent().getStringExtra("warn_code").equals("1")) {
                tv_nodisplay.setVisibility(View.VISIBLE);
                tv_nodisplay.setText("查看今日分享收益");
                tv_nodisplay.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            } else {
                tv_nodisplay.setVisibility(View.GONE);
            }

        }
        get_student_btn.setText(button_info);
        mhandler_genneral = new Handler();
        envelopes_receive_err_tv.setVisibility(View.VISIBLE);
        // Uses the same marker that onget_student_btnClick searches for, so the button is shown
        // only when a click can be routed.
        if (button_url.contains("android=")) {
            get_student_btn.setVisibility(View.VISIBLE);
        } else {
            get_student_btn.setVisibility(View.GONE);
        }

    }


    /**
     * Gets an ad loader from the TTAdManagerHolder instance, asks for permissions if needed, and
     * loads a 600 by 150 banner into parent_linear.
     */
    private void initTouTiaoBanner() {


        TTAdNative mTTAdNative = TTAdManagerHolder.getInstance(this).createAdNative(this);

        TTAdManagerHolder.getInstance(this).requestPermissionIfNecessary(this);

        AdViewTools.loadBannerAd("YOUR_BANNER_AD_ID", mTTAdNative, parent_linear, this, 600, 150);


    }

    @Event(R.id.get_student_btn)
    private void onget_student_btnClick(View v) {
        try {
            // For example, "x?android=IntentFragment3" gives the index of "android="; the
            // substring after its 8 characters is "IntentFragment3", which selects pos 2.
            int indexNum = button_url.indexOf("android=");
            if (indexNum != -1) {
                button_url = button_url.substring(indexNum + "android=".length());
                LLog.v("=========================" + button_url);
                if (button_url.contains("IntentFragment")) {
                    // pos stays 0 when the target names IntentFragment but none of 1 to 4 match.
                    // The checks run in order, so "IntentFragment12" matches 1.
                    int pos = 0;
                    if (button_url.contains("IntentFragment1")) {
                        pos = 0;
                    } else if (button_url.contains("IntentFragment2")) {
                        pos = 1;
                    } else if (button_url.contains("IntentFragment3")) {
                        pos = 2;
                    } else if (button_url.contains("IntentFragment4")) {
                        pos = 3;
                    }
                    Intent intent = new Intent(mcontext, MainActivity.class);
                    intent.putExtra("isFromDiaRed", true);
                    intent.putExtra("pos", pos);
                    // CLEAR_TOP brings an existing MainActivity forward and removes the activities
                    // above it, passing it "isFromDiaRed" and the tab "pos".
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    rv_content.setBackgroundResource(R.color.white);
                    mcontext.startActivity(intent);
                } else {
                    // A null intent launches nothing, but the dialog still closes below.
                    Intent intent = Tools.GetHtmlToActItent(mcontext, button_url);
                    if (intent != null) {
                        mcontext.startActivity(intent);
                    }
                }
            }
            // Runs even when the marker is missing. It calls finish directly, so the exit
            // animation in Diafinish is not used here.
            finish();
        } catch (Exception ex) {
            // Any exception is only logged, which skips finish and leaves the dialog open.
            ex.printStackTrace();
        }
    }

    @Event(R.id.close_btn)
    private void onclose_btnClick(View v) {
        Diafinish();
    }

    @Event(R.id.tv_nodisplay)
    private void ontv_nodisplayClick(View v) {
        // First registration: ask for confirmation before hiding the new-user packet prompt. Only
        // the positive choice stores the flag and closes the screen; the negative listener does
        // nothing.
        if (isFirstReg) {
            DiaFragCommon mdia = DiaFragCommon.GetFragmetDiacommon(false);
            mdia.setdiaTitleMsg("您确定不再显示新手红包提示？");
            mdia.setConetnMsg("提示：您也可以在个人中心点击抢红包，在抢红包列表中进入领取新手红包哦~");
            mdia.setCancelable(true);
            mdia.setBtnnegTitle("取消");
            mdia.setBtnpositiveTitle("不再显示");
            mdia.show(mcontext.getFragmentManager(), "shownewsessionDialog");
            // The listeners are attached after show(); they are used only at click time.
            mdia.setMdiaPoslistner(new DiaFragCommon.DialogPosClickListener() {
                @Override
                public void doPositiveClick() {
                    SharePreferenceUtil.setSharedBooleanData(mcontext, "NODISPALY_NEWPKG", true);
                    Diafinish();
                }
            });

            mdia.setMdiaNeglistner(new DiaFragCommon.DialogNegClickListener() {
                @Override
                public void doNegativeClick() {

                }

            });

        } else {

            // Otherwise open the income screen with type 0, then close this dialog.
            Intent intent = new Intent(mcontext, IncomeStateActivity.class);
            intent.putExtra("type", 0);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            Diafinish();
        }
    }


    /**
     * Returning true consumes the back key so Diafinish handles it; any other key gets the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Diafinish();

        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    public void Diafinish() {
        finish();
        // This must come right after finish to replace the close transition: 0 means no enter
        // animation, and redpkgsdismis animates this screen out.
        overridePendingTransition(0, R.anim.redpkgsdismis);
    }


    @Override
    protected void onResume() {
        super.onResume();


    }

}
