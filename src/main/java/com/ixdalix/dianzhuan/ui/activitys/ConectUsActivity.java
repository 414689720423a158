/*
 * Shows a business-cooperation web page in a WebView and lets the page's JavaScript call back into
 * Java to open a chat or copy an account ID. onCreate sets up the WebView, loads the page from
 * Utils.HTML, and registers JsInterface under the name "AndroidMethod". A WebChromeClient moves
 * the progress bar as the page loads. onResume reloads the page every time the screen comes back
 * to the foreground. Page scripts call the two @JavascriptInterface methods, which start external
 * activities and report failures with a toast.
 */
package com.ixdalix.dianzhuan.ui.activitys;

import com.ixdalix.dianzhuan.uitils.Utils;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ixdalix.base.BaseActivity;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.uitils.StringUtils;
import com.ixdalix.dianzhuan.wiget.WinToast;

@SuppressLint("ValidFragment")
public class ConectUsActivity extends BaseActivity {
    WebView webView;
    ProgressBar progress_bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html_common1);
        setTitleWithBack("商务合作");
        webView = (WebView) findViewById(R.id.m_progresswebview);
        progress_bar = (ProgressBar) findViewById(R.id.progress_bar);
        // JavaScript must be on for the page to reach AndroidMethod; no-cache mode makes every
        // load, including each reload from onResume, fetch fresh content.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        String url = Utils.HTML + "cooperation/cooperation.html";
        webView.loadUrl(url);
        // Page scripts see the bridge object as window.AndroidMethod and can call only its
        // @JavascriptInterface methods.
        webView.addJavascriptInterface(new JsInterface(this), "AndroidMethod");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is shown again on every progress callback and hidden once the value
                // reaches 100, so each reload shows it from the start.
                progress_bar.setVisibility(View.VISIBLE);
                progress_bar.setProgress(newProgress);
                if (newProgress == 100) {
                    progress_bar.setVisibility(View.GONE);
                }
            }
        });
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs right after onCreate, since onResume always follows it, and again when
        // the user returns from an app opened by the bridge below.
        webView.reload();
    }

    /**
     * Bridge whose annotated methods run when the page's scripts call them; each method starts its
     * activity through the enclosing ConectUsActivity.
     */
    private class JsInterface {
        private Context mContext;

        public JsInterface(Context context) {
            this.mContext = context;
        }

        @JavascriptInterface
        public void showInfoQqFromJs(String qq) {
            // The chat link is built by appending qq to a fixed URI as is; if no installed app
            // handles the scheme, startActivity throws and the catch shows a toast instead.
            try {
                String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                e.printStackTrace();
                WinToast.toast(mcontext, "请检查是否安装QQ");
            }
        }

        @JavascriptInterface
        public void showInfoWxFromJs(String wx) {
            try {
                // The ID is copied before the app launch is tried, so it stays on the clipboard
                // even when the launch fails; it is read back from the clip and confirmed with a
                // toast only if non-empty.
                ClipboardManager clipboardManager = (ClipboardManager) mcontext.getSystemService(mcontext.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                ClipData clipData = ClipData.newPlainText("阅享赚", wx);
                clipboardManager.setPrimaryClip(clipData);
                ClipData.Item item = clipData.getItemAt(0);
                String content = item.getText().toString();
                if (StringUtils.isNotEmpty(content)) {
                    WinToast.toast(mcontext, "已成功复制微信号");
                }
                //跳转到微信
                Intent intent = new Intent();
                // Launches a fixed external package's launcher activity by explicit component, in
                // a new task; if that package is missing, startActivity throws and the catch shows
                // the not-installed toast after the copy has already succeeded.
                ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(cmp);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(ConectUsActivity.this, "请检查是否安装微信", Toast.LENGTH_SHORT).show();
            }
        }

    }
}
