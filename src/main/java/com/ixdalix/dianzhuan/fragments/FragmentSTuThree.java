/*
 * The page's JavaScript calls the AndroidMethod bridge on a WebView thread, and each call only
 * posts a message to mhandler, which handles it on the main thread. shoutuBean, the only shared
 * state, is filled by onEvent when a valid ShoutuInitBean arrives over EventBus. Each message
 * first passes isDataReady. Without data, it shows a toast, asks for the data again and drops the
 * tap. With data, it also asks for the first-reward info and then shares. onDestroyView drops
 * pending messages before destroying the WebView.
 */
package com.ixdalix.dianzhuan.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixdalix.base.BaseFragment;
import com.ixdalix.dianzhuan.EventMsg.ShareAppBean;
import com.ixdalix.dianzhuan.EventMsg.ShoutuInitBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.data.DataShoutu;
import com.ixdalix.dianzhuan.ui.activitys.InviteContactActivityActivity;
import com.ixdalix.dianzhuan.uitils.SharePreferenceUtil;
import com.ixdalix.dianzhuan.uitils.Utils;
import com.ixdalix.dianzhuan.uitils.WeiXinShareUtil;
import com.ixdalix.dianzhuan.wiget.MappShare;
import com.ixdalix.dianzhuan.wiget.WinToast;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Tab "唤醒徒弟": the wake-up page (Utils.NEW_YAOQING, the same page the task centre opens with
 * doHuangAction). Its buttons call AndroidMethod.callWechat / callSMS, which send the invite text
 * and link again by WeChat or SMS as CommomHtmlActivity does. The texts come from the
 * ShoutuInitBean that the apprentice screen loads; until it has arrived a tap asks for it again.
 */
@ContentView(R.layout.fragment_shitu_three)
public class FragmentSTuThree extends BaseFragment {

    /**
     * Message codes sent by the bridge and read by mhandler.
     */
    private static final int MSG_WECHAT = 1;
    private static final int MSG_SMS = 2;

    @ViewInject(R.id.webview_wake)
    public WebView webview_wake;

    private ShoutuInitBean shoutuBean = null;

    /**
     * JavaScript calls come on a WebView thread; the actions run on the main thread.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The data check comes before dispatch, so a tap while shoutuBean is null triggers a
            // reload instead of a share.
            if (!isDataReady()) {
                return;
            }
            if (msg.what == MSG_WECHAT) {
                wakeByWechat();
            } else if (msg.what == MSG_SMS) {
                wakeBySms();
            }
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // JavaScript must be on for the page to reach the bridge; LOAD_NO_CACHE fetches the page
        // fresh each time, and a plain WebViewClient keeps link loads inside this WebView.
        webview_wake.getSettings().setJavaScriptEnabled(true);
        webview_wake.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview_wake.setWebViewClient(new WebViewClient());
        webview_wake.addJavascriptInterface(new JsInterface(), "AndroidMethod");
        // The stored JSESSIONID is appended directly to NEW_YAOQING, so the page request carries
        // the user's session.
        webview_wake.loadUrl(Utils.NEW_YAOQING + "JSESSIONID=" + SharePreferenceUtil.getSharedStringData(mcontext, "JSESSIONID"));
    }

    @Subscribe
    public void onEvent(ShoutuInitBean bean) {
        try {
            // Only data that passes isDataNormal replaces shoutuBean; a bad answer keeps the
            // previous bean, and any exception is only logged.
            if (bean.isDataNormal()) {
                shoutuBean = bean;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isDataReady() {
        if (shoutuBean == null) {
            WinToast.toast(mcontext, "数据加载中，请稍后再试~");
            // An empty parameter map is sent and the tap is dropped; the user taps again once
            // onEvent has stored the bean.
            new DataShoutu(mcontext).shoutuFragInit(new HashMap<String, Object>());
            return false;
        }
        Map<String, Object> paramsMap = new HashMap<>();
        // Runs on every tap that finds data, before the share itself.
        new DataShoutu(mcontext).recieveFirstRewardInfo(paramsMap);
        return true;
    }

    private void wakeByWechat() {
        try {
            // Mode "1" sends the friend text, a pointer line and the link as one WeChat share
            // through WeiXinShareUtil. Any other value sends a ShareAppBean with text, image and
            // URL through MappShare. Any exception, such as missing service data, ends in a
            // data-error toast.
            if ("1".equals(SharePreferenceUtil.getSharedStringData(mcontext, "wechat_shoutu_share_mode"))) {
                WeiXinShareUtil.sharePhotoToWX(mcontext, shoutuBean.getServiceData().getFriend_text()
                        + "\n  ☟☟点击链接查看详情☟☟  \n" + shoutuBean.getServiceData().getApprentice_url(), null, SHARE_MEDIA.WEIXIN);
            } else {
                ShareAppBean appSharebean = new ShareAppBean("", shoutuBean.getServiceData().getFriend_text(), "0",
                        shoutuBean.getServiceData().getFriend_img());
                appSharebean.setShareUrl(shoutuBean.getServiceData().getApprentice_url());
                new MappShare(mcontext).doShareFadePlat(appSharebean, SHARE_MEDIA.WEIXIN);
            }
        } catch (Exception e) {
            WinToast.toast(mcontext, "数据错误请稍后再试");
        }
    }

    private void wakeBySms() {
        // Without usable SMS text nothing opens; otherwise the text and its link go to
        // InviteContactActivityActivity, and CLEAR_TOP reuses an instance already in the task by
        // closing the activities above it.
        if (!Utils.isStrCanUse(shoutuBean.getServiceData().getMessage_content())) {
            WinToast.toast(mcontext, "获取短信内容错误，请稍后再试~");
        } else {
            Intent intent = new Intent(mcontext, InviteContactActivityActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("content", shoutuBean.getServiceData().getMessage_content());
            intent.putExtra("content_url", shoutuBean.getServiceData().getMessage_content_url());
            startActivity(intent);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending bridge messages are removed first, so none starts a share after the view is
        // gone.
        mhandler.removeCallbacksAndMessages(null);
        if (webview_wake != null) {
            webview_wake.destroy();
        }
    }

    /**
     * Registered as "AndroidMethod", the name the app's pages use.
     */
    private class JsInterface {

        @JavascriptInterface
        public void callWechat() {// 微信唤醒
            mhandler.sendEmptyMessage(MSG_WECHAT);
        }

        @JavascriptInterface
        public void callSMS() {// 短信唤醒
            mhandler.sendEmptyMessage(MSG_SMS);
        }
    }
}
