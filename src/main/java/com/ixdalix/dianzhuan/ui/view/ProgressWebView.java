/*
 * Stacks a WebView and a 3 dp horizontal ProgressBar in a FrameLayout; the bar is added second, so
 * it draws on top. initWebview must be called before any loading, because only it installs the
 * clients that show the bar when a page starts, feed it progress, hide it, and call the
 * PageFinishInter. isShowMprogress only controls whether the bar is shown; hiding always happens.
 * Content comes in as a URL or as an HTML string, and getHtmlData can first wrap the string to fit
 * the screen width.
 */
package com.ixdalix.dianzhuan.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A WebView with a thin loading bar on top, used by the dialog-style web screens. It loads either
 * a URL or an HTML fragment; a page-finished listener may be set (MainHtmlActivity injects its
 * data then).
 */
public class ProgressWebView extends FrameLayout {

    private WebView mWebView;
    private ProgressBar mProgressBar;
    /**
     * Checked only in onPageStarted. Turning it off during a load therefore relies on
     * setShowMprogress hiding the bar itself.
     */
    private boolean isShowMprogress = true;
    private PageFinishInter mpagerfisher;

    public ProgressWebView(Context context) {
        super(context);
        initView(context);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mWebView = new WebView(context);
        // Added first, so the progress bar added after it lies over the top edge of the page.
        addView(mWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        // 3 dp converted to pixels: density 2.0 gives 6 px, and the cast drops any fraction.
        addView(mProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (3 * getResources().getDisplayMetrics().density)));
        // Stays hidden until a page starts loading.
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * JavaScript on, no zoom, and the loading bar driven by the page progress.
     */
    public void initWebview() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setSupportZoom(false);
        // A wide viewport with overview mode lays a page out at the viewport width it declares and
        // zooms out to fit the view.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (isShowMprogress) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The bar is hidden here as well as at progress 100, because either callback can
                // come first.
                mProgressBar.setVisibility(View.GONE);
                if (mpagerfisher != null) {
                    mpagerfisher.pagefinih();
                }
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                mProgressBar.setProgress(newProgress);
                if (newProgress >= 100) {
                    mProgressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    /**
     * Shows an HTML fragment (rules, notices, rich text from the server).
     */
    public void loadData(String data) {
        // With a null base URL, relative links and images in the fragment have nothing to resolve
        // against; only absolute URLs load.
        mWebView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
    }

    /**
     * Wraps an HTML body so images and text fit the screen width.
     */
    public String getHtmlData(String bodyHTML) {
        // The width=device-width viewport and the max-width rule stop wide images from forcing
        // horizontal scrolling.
        String head = "<head>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> "
                + "<style>img{max-width: 100%; width:auto; height:auto;}</style>"
                + "</head>";
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }

    public WebView getmWebView() {
        return mWebView;
    }

    public void setShowMprogress(boolean showMprogress) {
        isShowMprogress = showMprogress;
        if (!showMprogress) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    public void setMpagerfisher(PageFinishInter mpagerfisher) {
        this.mpagerfisher = mpagerfisher;
    }

    /**
     * The frame and the page share the colour so that no different edge shows around the page.
     * mWebView can be null only while the FrameLayout constructor is still running, before
     * initView.
     */
    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        if (mWebView != null) {
            mWebView.setBackgroundColor(color);
        }
    }

    public interface PageFinishInter {
        void pagefinih();
    }
}
