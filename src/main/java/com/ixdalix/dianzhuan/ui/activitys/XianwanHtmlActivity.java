/*
 * Builds the task-list URL from the base PHP URL, the device id extra and the stored JSESSIONID,
 * then loads it in a WebView with JavaScript and DOM storage on and caching off. The WebViewClient
 * shows and hides the progress bar and hands non-http schemes to other apps. The WebChromeClient
 * copies the page title into the header and the load percentage into the bar. Back, from both the
 * key and the title arrow, steps through the page history first and closes the screen only when
 * there is none.
 */
package com.ixdalix.dianzhuan.ui.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixdalix.base.BaseActivity;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.uitils.LLog;
import com.ixdalix.dianzhuan.uitils.SharePreferenceUtil;
import com.ixdalix.dianzhuan.uitils.StringUtils;
import com.ixdalix.dianzhuan.uitils.Utils;
import com.ixdalix.dianzhuan.wiget.WinToast;

/**
 * 咸玩任务页面: the partner games / offer wall web page, opened from the "我 的" tab and from the
 * task centre with the device id in extra "imei" (null until READ_PHONE_STATE is granted). The
 * page gets the device id and the session; app downloads and non-http links go to the system.
 */
public class XianwanHtmlActivity extends BaseActivity {

    /**
     * Assigned later in onCreate than the back listener that uses it, which is fine because that
     * listener only runs on a tap; onDestroy sets it to null.
     */
    private WebView webView;
    private ProgressBar progressBar;
    private TextView tv_common_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xianwan_html);
        setTitleWithBack("咸玩任务");
        tv_common_title = (TextView) findViewById(R.id.tv_common_title);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        ImageView iv_finsh = (ImageView) findViewById(R.id.iv_common_back);
        iv_finsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });

        // A missing extra becomes an empty deviceid value; plain concatenation would have sent the
        // text "null".
        String imei = getIntent().getStringExtra("imei");
        String url = Utils.BaseNewPhpUrl + "xianwan/taskList?deviceid=" + (imei == null ? "" : imei)
                + "&JSESSIONID=" + SharePreferenceUtil.getSharedStringData(mcontext, "JSESSIONID");
        LLog.v("-----XianwanHtmlActivity-----" + url);

        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // No cache, so the task list is fetched afresh on each load.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        // Downloads are not handled inside the WebView: the URL is handed to an app that can view
        // it, which then fetches the file.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        });
        webView.loadUrl(url);
    }

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The prefix test matches both http and https. Any other scheme, such as an app's own,
            // is opened outside, and returning true stops the WebView from loading it; returning
            // false lets web links load here.
            if (!url.startsWith("http")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                } catch (Exception e) {
                    // With no app for the scheme, startActivity throws ActivityNotFoundException,
                    // caught here, and the user is told the app is not installed.
                    WinToast.toast(XianwanHtmlActivity.this, "未安装对应的应用");
                    e.printStackTrace();
                }
                return true;
            }
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Empty titles and titles that are only a URL keep the header's current text.
            if (StringUtils.isNotEmpty(title) && !title.startsWith("http")) {
                tv_common_title.setText(title);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // newProgress runs from 0 to 100.
            progressBar.setProgress(newProgress);
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Steps back in the page history first, like the title arrow; only with no history does
        // the activity handle the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // destroy() releases the WebView, and setting the field to null keeps this check from
        // destroying it twice.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }
}
