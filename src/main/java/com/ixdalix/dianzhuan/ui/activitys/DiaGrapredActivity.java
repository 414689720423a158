/*
 * Shows a red-envelope result as a dialog-style activity, driven by intent extras for the message,
 * the button label and a button_url. In first-step mode only the "open" image shows; tapping it
 * plays a frame animation and, after 600 ms, reveals the message. The action button also appears
 * then, if button_url has an "android=" part. The button parses that part to return to
 * MainActivity on a given tab or to open a page through Tools.GetHtmlToActItent. Every close path
 * ends in Diafinish for the exit animation.
 */
package com.ixdalix.dianzhuan.ui.activitys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdalix.base.BaseActivity;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.ui.mainmodule.MainActivity;
import com.ixdalix.dianzhuan.uitils.LLog;
import com.ixdalix.dianzhuan.uitils.SharePreferenceUtil;
import com.ixdalix.dianzhuan.uitils.Tools;
import com.ixdalix.dianzhuan.wiget.DiaFragCommon;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@SuppressLint("ValidFragment")
public class DiaGrapredActivity extends BaseActivity {
    @ViewInject(R.id.close_btn)
    public ImageButton close_btn;
    @ViewInject(R.id.iv_bg)
    public ImageView iv_bg;

    @ViewInject(R.id.get_student_btn)
    public Button get_student_btn;
    @ViewInject(R.id.grab_kai)
    public ImageView grab_kai;
    @ViewInject(R.id.rv_content)
    public RelativeLayout rv_content;

    @ViewInject(R.id.success_result_title)
    public TextView success_result_title;
    @ViewInject(R.id.receive_income_tv)
    public TextView receive_income_tv;
    @ViewInject(R.id.success_result_content_layout)
    public LinearLayout success_result_content_layout;
    @ViewInject(R.id.tv_nodisplay)
    public TextView tv_nodisplay;
    @ViewInject(R.id.envelopes_receive_err_tv)
    public TextView envelopes_receive_err_tv;
    @ViewInject(R.id.red_envelope_image)
    public ImageView red_envelope_image;
    private Handler mhandler_genneral;

    private String textInfo;
    private String button_info;
    private String button_url;
    private String newMoney;
    /**
     * The true default never applies, because onCreate always overwrites this value with the
     * extra, whose fallback is false.
     */
    private boolean isFirstStep = true;
    private AnimationDrawable animationDrawable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_envelopes_receive_result);
        textInfo = getIntent().getStringExtra("info");
        button_info = getIntent().getStringExtra("button_info");
        button_url = getIntent().getStringExtra("button_url");
        if (getIntent().hasExtra("newMoney")) {
            newMoney = getIntent().getStringExtra("newMoney");
        }
        isFirstStep = getIntent().getBooleanExtra("isFirstStep", false);
        // Resource id 0 clears the close button's image.
        close_btn.setImageResource(0);
        red_envelope_image.setImageResource(R.mipmap.red_envelope);
        success_result_content_layout.setVisibility(View.GONE);
        tv_nodisplay.setVisibility(View.GONE);
        if (isFirstStep) {
            envelopes_receive_err_tv.setVisibility(View.GONE);
            get_student_btn.setVisibility(View.GONE);
            grab_kai.setVisibility(View.VISIBLE);
        } else {
            grab_kai.setVisibility(View.GONE);
            envelopes_receive_err_tv.setVisibility(View.VISIBLE);
            envelopes_receive_err_tv.setText(textInfo);
            // This branch calls contains on button_url directly, so callers must send the
            // button_url extra whenever isFirstStep is false.
            if (button_url.contains("android=")) {
                get_student_btn.setVisibility(View.VISIBLE);
            } else {
                get_student_btn.setVisibility(View.GONE);
            }
            get_student_btn.setText(button_info);

        }
        // Created on the main thread; the grab_kai click uses it to post the delayed reveal back
        // onto that thread.
        mhandler_genneral = new Handler();


    }

    @Event(type = View.OnClickListener.class, value = R.id.get_student_btn)
    private void onget_student_btnClick(View view) {

        try {
            // Keeps everything after the first "android="; for example "x?android=IntentFragment2"
            // becomes "IntentFragment2", which maps to pos 1 below.
            int indexNum = button_url.indexOf("android=");
            if (indexNum != -1) {
                button_url = button_url.substring(indexNum + "android=".length());
                LLog.v("=========================" + button_url);
                if (button_url.contains("IntentFragment")) {
                    // Suffixes 1 to 4 map to tabs 0 to 3; any other value containing
                    // "IntentFragment" keeps tab 0.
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
                    Intent itent_main = new Intent(mcontext, MainActivity.class);
                    itent_main.putExtra("isFromDiaRed", true);
                    itent_main.putExtra("pos", pos);
                    // CLEAR_TOP removes the activities above an existing MainActivity in the task,
                    // so the dialog does not stay stacked over it.
                    itent_main.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    rv_content.setBackgroundResource(R.color.white);
                    mcontext.startActivity(itent_main);
                } else {
                    // The helper may return null, and then nothing is started, but the dialog
                    // still closes below.
                    Intent intent = Tools.GetHtmlToActItent(mcontext, button_url);
                    if (intent != null) {
                        mcontext.startActivity(intent);
                    }
                }
            }
            // Reached whether or not "android=" was found, so the button always closes the dialog
            // unless something above throws.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Event(type = View.OnClickListener.class, value = R.id.close_btn)
    private void onclose_btnClick(View view) {
        Diafinish();
    }

    @Event(type = View.OnClickListener.class, value = R.id.grab_kai)
    private void ongrab_kaiClick(View view) {
        // The cast below needs grabred_anim to be a frame-animation drawable.
        grab_kai.setImageResource(R.drawable.grabred_anim);
        animationDrawable = (AnimationDrawable) grab_kai.getDrawable();
        animationDrawable.start();
        // After 600 ms the animation stops and the same content as onCreate's non-first-step
        // branch is shown; the delay lets the frames play first.
        mhandler_genneral.postDelayed(new Runnable() {
            @Override
            public void run() {
                animationDrawable = (AnimationDrawable) grab_kai.getDrawable();
                animationDrawable.stop();
                grab_kai.setVisibility(View.GONE);
                envelopes_receive_err_tv.setVisibility(View.VISIBLE);
                envelopes_receive_err_tv.setText(textInfo);

                if (button_url.contains("android=")) {
                    get_student_btn.setVisibility(View.VISIBLE);
                } else {
                    get_student_btn.setVisibility(View.GONE);
                }
                get_student_btn.setText(button_info);
            }
        }, 600);


    }


    @Event(type = View.OnClickListener.class, value = R.id.tv_nodisplay)
    private void ontv_nodisplayClick(View view) {
        // Asks for confirmation. The positive button stores NODISPALY_NEWPKG as true and closes
        // with the exit animation; the negative button only dismisses the confirmation.
        DiaFragCommon mdia = DiaFragCommon.GetFragmetDiacommon(false);
        mdia.setdiaTitleMsg("您确定不再显示新手红包提示？");
        mdia.setConetnMsg("提示：您也可以在个人中心点击抢红包，在抢红包列表中进入领取新手红包哦~");
        mdia.setCancelable(true);
        mdia.setBtnnegTitle("取消");
        mdia.setBtnpositiveTitle("不再显示");
        mdia.show(mcontext.getFragmentManager(), "shownewsessionDialog");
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

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is always consumed and routed to Diafinish, so the exit animation plays;
        // every other key goes to the default handling.
        boolean mbool = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Diafinish();
            return true;
        }

        if (!mbool) {
            mbool = super.onKeyDown(keyCode, event);
        }

        return mbool;
    }

    public void Diafinish() {
        finish();
        // Called right after finish: 0 gives the revealed screen no enter animation, and the
        // closing dialog plays redpkgsdismis.
        overridePendingTransition(0, R.anim.redpkgsdismis);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
