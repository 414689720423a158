/*
 * Hosts the customer-service page in a WebView with JavaScript enabled and caching off, and
 * exposes a JsInterface to the page as "AndroidMethod". The page calls showInfoQqFromJs to open a
 * chat through a custom URL scheme. It calls showInfoWxFromJs to copy an ID to the clipboard and
 * launch another app's launcher activity. Either failure is logged and shown as a toast. The
 * progress bar follows load progress and hides at 100. onResume reloads the page, so every return
 * to this screen fetches it again.
 */
package com.ixdalix.dianzhuan.ui.activitys;

import com.ixdalix.dianzhuan.uitils.Utils;
import android.annotation.SuppressLint;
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
import com.ixdalix.dianzhuan.wiget.WinToast;

@SuppressLint("ValidFragment")
public class FeedBackActivity extends BaseActivity {
    WebView webView;
    ProgressBar progress_bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html_common1);
        setTitleWithBack("联系客服");
        webView=(WebView)findViewById(R.id.m_progresswebview);
        progress_bar=(ProgressBar)findViewById(R.id.progress_bar);
        webView.getSettings().setJavaScriptEnabled(true);
        // With LOAD_NO_CACHE, every load and every reload in onResume goes to the network.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        String url = Utils.HTML + "cooperation/feedback.html";
        webView.loadUrl(url);
        webView.addJavascriptInterface(new JsInterface(this), "AndroidMethod");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // The bar is made visible on each progress callback, so a reload shows it again
                // after it was hidden at 100.
                progress_bar.setVisibility(View.VISIBLE);
                progress_bar.setProgress(progress);
                if (progress == 100){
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
        // This also runs on the first resume right after onCreate, and again whenever the user
        // comes back from a launched app.
        webView.reload();
    }
    private class JsInterface {
        private Context mContext;

        public JsInterface(Context mContext) {
            this.mContext = mContext;
        }
        @JavascriptInterface
        public void showInfoQqFromJs(String qq) {
            //跳转到qq会话页面
            try {
                // Uri.encode escapes the value, so characters such as "&" in it cannot add extra
                // query parameters to the URL.
                String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + Uri.encode(qq);//uin是发送过去的qq号码
                // If no installed app handles this scheme, startActivity throws
                // ActivityNotFoundException, which the catch turns into the install hint.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }catch (Exception e){
                e.printStackTrace();
                WinToast.toast(mcontext,"请检查是否安装QQ");
            }
        }
        @JavascriptInterface
        public void showInfoWxFromJs(String wx) {
            //复制微信号并打开微信
            try {
                // The copy happens before the launch is tried. If the launch fails, the text is
                // still on the clipboard and the user sees both toasts.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(wx);
                Toast.makeText(FeedBackActivity.this,"已成功复制微信号",Toast.LENGTH_SHORT).show();
                // 创建组件
                Intent intent = new Intent();
                // An explicit component pins the exact activity to open. FLAG_ACTIVITY_NEW_TASK
                // opens it in its own task rather than on top of this one.
                ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                // 设置Action
                intent.setAction(Intent.ACTION_MAIN);
                // 设置Category
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                // 设置启动模式
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // 设置组件
                intent.setComponent(cmp);
                // 启动
                startActivity(intent);
            }catch (Exception e){
                e.printStackTrace();
                Toast.makeText(FeedBackActivity.this,"请检查是否安装微信",Toast.LENGTH_SHORT).show();
            }
        }
    }
}
