/*
 * Wraps WebView so that its own WebViewClient and DownloadListener, installed once at
 * construction, pass page start, finish, error and download events to the single Listener given by
 * setListener. The loadUrl override adds any headers collected by addHttpHeader. Events that
 * arrive before setListener are dropped, because each callback first checks for a null listener.
 * The geolocation, mixed content and cookie setters act directly on WebSettings or on the app-wide
 * CookieManager. onBackPressed walks the page history before it lets the screen close.
 */
package com.ixdalix.dianzhuan.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.Map;

/**
 * WebView for the HTML dialog screen: page events go to one Listener, extra HTTP headers are sent
 * with every loadUrl, and cookies, mixed content and geolocation can be switched.
 */
public class AdvancedWebView extends WebView {

    /**
     * Receives this view's page and download events; the view calls these methods only while a
     * listener is set.
     */
    public interface Listener {
        void onPageStarted(String url, Bitmap favicon);

        void onPageFinished(String url);

        void onPageError(int errorCode, String description, String failingUrl);

        void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength,
                                 String contentDisposition, String userAgent);

        void onExternalPageRequest(String url);
    }

    private Activity mActivity;
    private Listener mListener;
    /**
     * Headers sent with every loadUrl. A later addHttpHeader with the same name replaces the
     * earlier value, and nothing in this class removes entries.
     */
    private Map<String, String> mHttpHeaders = new HashMap<>();

    public AdvancedWebView(Context context) {
        super(context);
        init();
    }

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Runs from both constructors, so a view inflated from XML and one built in code get the same
     * settings and handlers. Calling setWebViewClient or setDownloadListener from outside later
     * would replace these handlers and cut the Listener off.
     */
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (mListener != null) {
                    mListener.onPageStarted(url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (mListener != null) {
                    mListener.onPageFinished(url);
                }
            }

            // The deprecated four-argument form is the one overridden here; the annotation only
            // silences the warning for it.
            @SuppressWarnings("deprecation")
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (mListener != null) {
                    mListener.onPageError(errorCode, description, failingUrl);
                }
            }
        });
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
                if (mListener != null) {
                    // URLUtil.guessFileName builds the name from the URL, the Content-Disposition
                    // header and the MIME type. It runs only when a listener will receive it; with
                    // no listener the download request is ignored.
                    String suggestedFilename = URLUtil.guessFileName(url, contentDisposition, mimetype);
                    mListener.onDownloadRequested(url, suggestedFilename, mimetype, contentLength,
                            contentDisposition, userAgent);
                }
            }
        });
    }

    /**
     * Passing a null listener stops all forwarding of page and download events.
     */
    public void setListener(Activity activity, Listener listener) {
        mActivity = activity;
        mListener = listener;
    }

    public void setGeolocationEnabled(boolean enabled) {
        getSettings().setGeolocationEnabled(enabled);
    }

    /**
     * Below Lollipop this call does nothing, and the WebView keeps its platform default.
     */
    public void setMixedContentAllowed(boolean allowed) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getSettings().setMixedContentMode(allowed ? WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                    : WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
    }

    /**
     * CookieManager is shared by every WebView in the app, so this switch affects all of them, not
     * only this view.
     */
    public void setCookiesEnabled(boolean enabled) {
        CookieManager.getInstance().setAcceptCookie(enabled);
    }

    /**
     * Unlike the general cookie switch, this setting is per view. Below Lollipop the call does
     * nothing.
     */
    public void setThirdPartyCookiesEnabled(boolean enabled) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, enabled);
        }
    }

    public void addHttpHeader(String name, String value) {
        mHttpHeaders.put(name, value);
    }

    /**
     * Every caller of loadUrl(String) gets the stored headers, including code that only knows this
     * object as a WebView. With an empty map the plain overload is used. Calling loadUrl(String,
     * Map) directly bypasses this method and sends only the headers passed to it.
     */
    @Override
    public void loadUrl(String url) {
        if (mHttpHeaders.size() > 0) {
            super.loadUrl(url, mHttpHeaders);
        } else {
            super.loadUrl(url);
        }
    }

    /**
     * This view opens no file chooser, so there is no result for it to take.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    /**
     * Goes back in the page history when possible.
     *
     * @return true when there was nothing to go back to, so the screen may close
     */
    public boolean onBackPressed() {
        if (canGoBack()) {
            goBack();
            return false;
        }
        return true;
    }
}
