/*
 * Shows a promotional image as a dialog-style activity. The image URL and the target link come
 * from the SharedPreferences keys NAME_ACT_IMGURL and NAME_ACT_HERF. onResume loads the image on
 * every return to the screen. Tapping the image parses the link's "android=" part and either posts
 * a sticky SelectHomeTabMsg to switch the home tab or opens a page through Tools. The close icon
 * posts a HomeTipsMsg on EventBus before finishing.
 */
package com.ixdalix.dianzhuan.ui.activitys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixdalix.base.BaseActivity;
import com.ixdalix.dianzhuan.EventMsg.HomeTipsMsg;
import com.ixdalix.dianzhuan.EventMsg.SelectHomeTabMsg;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.uitils.LLog;
import com.ixdalix.dianzhuan.uitils.SharePreferenceUtil;
import com.ixdalix.dianzhuan.uitils.Tools;

import org.greenrobot.eventbus.EventBus;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@SuppressLint("ValidFragment")
public class DiaHuodongActivity extends BaseActivity {
    @ViewInject(R.id.rv_content)
    public LinearLayout rv_content;

    @ViewInject(R.id.iv_act)
    public ImageView iv_act;
    public ImageOptions imageOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.huodong_dialog);
        // FIT_XY stretches the image to fill the view, ignoring its aspect ratio; these options
        // are reused on every bind in onResume.
        imageOptions = new ImageOptions.Builder()
                .setAutoRotate(true)
                .setFadeIn(true)

                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .build();


    }

    @Event(type = View.OnClickListener.class, value = R.id.iv_close_huodong)
    private void oniv_closeClick(View view) {
        HomeTipsMsg mmsg = new HomeTipsMsg();
        // Only the close icon sends this event; closing through an image tap does not.
        EventBus.getDefault().post(mmsg);
        finish();
    }

    @Event(type = View.OnClickListener.class, value = R.id.iv_act)
    private void oniv_actClick(View view) {

        try {
            String button_url = SharePreferenceUtil.getSharedStringData(mcontext, "NAME_ACT_HERF");
            // If the stored link has no "android=", nothing opens, but the activity still finishes
            // below.
            int indexNum = button_url.indexOf("android=");
            if (indexNum != -1) {
                button_url = button_url.substring(indexNum + "android=".length());
                LLog.v("=========================" + button_url);
                if (button_url.contains("IntentFragment")) {
                    // Suffixes 1 to 4 pick tabs 0 to 3; any other "IntentFragment" value keeps tab
                    // 0.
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
                    SelectHomeTabMsg mmsg = new SelectHomeTabMsg();
                    mmsg.setSelectpos(pos);
                    LLog.v("------------IntentFragment---111111111------11");
                    // EventBus keeps a sticky event, so a subscriber that registers later still
                    // receives the latest tab choice.
                    EventBus.getDefault().postSticky(mmsg);
                } else {
                    Intent intent = Tools.GetHtmlToActItent(mcontext, button_url);
                    if (intent != null) {
                        mcontext.startActivity(intent);
                    }
                }
            }
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Binding on every resume picks up an image URL stored while the popup was in the
        // background.
        x.image().bind(iv_act, SharePreferenceUtil.getSharedStringData(mcontext, "NAME_ACT_IMGURL"), imageOptions);

    }
}
