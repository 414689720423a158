package com.ixdalix.dianzhuan.ui.activitys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdalix.base.BaseActivity;
import com.ixdalix.dianzhuan.EventMsg.SelectHomeTabMsg;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.ui.view.AdvancedWebView;
import com.ixdalix.dianzhuan.uitils.LLog;
import com.ixdalix.dianzhuan.uitils.Tools;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@SuppressLint("ValidFragment")
public class HtmlDiaActivity extends BaseActivity implements AdvancedWebView.Listener {
    @ViewInject(R.id.tv_title)
    public TextView tv_title;

    @ViewInject(R.id.tv_jiazai)
    public TextView tv_jiazai;

    @ViewInject(R.id.wbview)
    public AdvancedWebView mWebView;

    private String diatitle = "";
    private String diacontent = "";
    private String diatype = "";
    private boolean isDealActUrl = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_htmlactivity);
        diatitle = getIntent().getStringExtra("diatitle");
        diacontent = getIntent().getStringExtra("diacontent");
        diatype = getIntent().getStringExtra("typeDia");

        tv_title.setText(diatitle);
        mWebView.clearCache(true);
        // Clearing history leaves the web view with no back entries, so the back handling starts
        // from this snippet.
        mWebView.clearHistory();

        mWebView.setListener(this, this);
        mWebView.setGeolocationEnabled(false);
        mWebView.setMixedContentAllowed(true);
        mWebView.setCookiesEnabled(false);
        mWebView.setThirdPartyCookiesEnabled(false);
        mWebView.addHttpHeader("X-Requested-With", "");
        // With a null base URL the snippet is loaded as inline data; the MIME type and encoding
        // are given explicitly.
        mWebView.loadDataWithBaseURL(null, diacontent, "text/html", "utf-8", null);

    }

    @SuppressLint("NewApi")
    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onPause() {
        // The web view is paused before super.onPause and resumed after super.onResume, bracketing
        // the activity lifecycle.
        mWebView.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Child views are removed and the web view destroyed before super.onDestroy releases the
        // activity.
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results are forwarded so that AdvancedWebView can handle activities it launched itself.
        mWebView.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {
        // A false result means the web view handled the back press itself, so the activity stays
        // open; otherwise it finishes.
        if (!mWebView.onBackPressed()) { return; }
        finish();
    }

    @Event(type = View.OnClickListener.class, value = {R.id.iv_close})
    private void oniv_closeClick(View view) {
        finish();
    }


    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        LLog.v("=======onPageStarted========================" + url);
        // Only the two custom prefixes are routed. Other http loads show the loading label until
        // onPageFinished, and any other scheme is ignored.
        if (url.startsWith("dianzhuan://")) {
            dealActUrl(url);
        } else if (url.startsWith("j-http")) {
            dealActUrl(url);
        } else if (url.startsWith("http")) {
            mWebView.setVisibility(View.INVISIBLE);
            tv_jiazai.setVisibility(View.VISIBLE);
        }
    }

    private void dealActUrl(String url) {
        if (isDealActUrl) {
            return;
        }
        if (url.startsWith("dianzhuan://")) {
            //打开activity
            isDealActUrl = true;
            try {
                mWebView.setVisibility(View.INVISIBLE);
                int indexNum = url.indexOf("android=");
                if (indexNum != -1) {
                    String s = url.substring(indexNum + 8);
                    LLog.v("=========================" + s);
                    if (s.contains("IntentFragment")) {
                        // An "IntentFragment" value without a recognised suffix falls back to tab
                        // 0.
                        int pos = 0;
                        if (s.contains("IntentFragment1")) {
                            pos = 0;
                        } else if (s.contains("IntentFragment2")) {
                            pos = 1;
                        } else if (s.contains("IntentFragment3")) {
                            pos = 2;
                        } else if (s.contains("IntentFragment4")) {
                            pos = 3;
                        }

                        SelectHomeTabMsg mmsg = new SelectHomeTabMsg();
                        mmsg.setSelectpos(pos);
                        LLog.v("------------IntentFragment---111111111------11");
                        EventBus.getDefault().post(mmsg);

                    } else {
                        // Any other payload is passed to Tools.GetHtmlToActItent. A null intent
                        // starts nothing, but the activity still finishes below.
                        Intent intent = Tools.GetHtmlToActItent(mcontext, s);
                        if (intent != null) {
                            mcontext.startActivity(intent);
                        }
                    }
                    finish();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                finish();
            }
        } else if (url.startsWith("j-http")) {
            try {
                // This branch does not set isDealActUrl. If no app handles the VIEW intent,
                // startActivity throws, and the catch still finishes the activity.
                mWebView.setVisibility(View.INVISIBLE);
                // strip the "j-" prefix and open the link externally
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(url.substring(2));
                intent.setData(content_url);
                startActivity(intent);
                finish();

            } catch (Exception ex) {
                ex.printStackTrace();
                finish();
            }
        }
    }

    @Override
    public void onPageFinished(String url) {
        LLog.v("=======onPageFinished========================" + url);
        // Restores the visibility that onPageStarted hid for http loads.
        tv_jiazai.setVisibility(View.INVISIBLE);
        mWebView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
        LLog.v("onPageError(errorCode = " + errorCode + ",  description = " + description + ",  failingUrl = " + failingUrl + ")");
        // Errors are routed as well, so custom-scheme links the web view cannot load are still
        // handled; failing ordinary http URLs fall through with no action.
        dealActUrl(failingUrl);
    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {
        // Download and external-page requests only show a toast listing their details; nothing is
        // downloaded or opened.
        Toast.makeText(mcontext, "onDownloadRequested(url = " + url + ",  suggestedFilename = " + suggestedFilename + ",  mimeType = " + mimeType + ",  contentLength = " + contentLength + ",  contentDisposition = " + contentDisposition + ",  userAgent = " + userAgent + ")", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onExternalPageRequest(String url) {
        Toast.makeText(mcontext, "onExternalPageRequest(url = " + url + ")", Toast.LENGTH_SHORT).show();
    }
}
