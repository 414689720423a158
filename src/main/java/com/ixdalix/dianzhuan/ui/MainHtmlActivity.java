/*
 * Shows one of several HTML pages chosen by the htmltype intent extra: bundled asset pages, remote
 * URLs, inline HTML, or content fetched from the server. onCreate reads the extras, picks the
 * message layout for type 4 and the common titled layout otherwise, then initurlFromAppInit
 * dispatches on the type. Types 4, 7 and 8 only send a request and render later in the matching
 * @Subscribe handler; after a session-timeout re-login each handler repeats its request. For type
 * 7 the asset calculation page is loaded, and when it finishes pagefinih fills it through
 * javascript: calls built from the stored goods bean. Type 10 can also show a bottom button whose
 * click routes to a main tab or another screen and then finishes.
 */
package com.ixdalix.dianzhuan.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdalix.base.BaseActivity;
import com.ixdalix.dianzhuan.EventMsg.HomeNoticeDetailBean;
import com.ixdalix.dianzhuan.EventMsg.YyuanGoodCalDetailBean;
import com.ixdalix.dianzhuan.EventMsg.YyuanPictxtBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.data.DataHomeNotice;
import com.ixdalix.dianzhuan.data.DataMsgLoginModule;
import com.ixdalix.dianzhuan.data.DataYyuanGoods;
import com.ixdalix.dianzhuan.ui.mainmodule.MainActivity;
import com.ixdalix.dianzhuan.ui.view.ProgressWebView;
import com.ixdalix.dianzhuan.uitils.HttpRequestIterfice;
import com.ixdalix.dianzhuan.uitils.LLog;
import com.ixdalix.dianzhuan.uitils.SharePreferenceUtil;
import com.ixdalix.dianzhuan.uitils.Tools;
import com.ixdalix.dianzhuan.uitils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@SuppressLint("ValidFragment")
public class MainHtmlActivity extends BaseActivity implements ProgressWebView.PageFinishInter {
    @ViewInject(R.id.m_progresswebview)
    public ProgressWebView m_progresswebview;
    public LinearLayout lt_canyu;
    private TextView tv_canyu, tv_msgtitle, tv_time_date;
    private String htmlurl;
    private String yyuan_goodCd;
    private String goodsNo;
    /**
     * Stays -1 when the extra is absent, which matches no dispatch branch, so only an explicit
     * htmlurl extra gets loaded.
     */
    private int htmltype = -1;
    private String msg_id;
    private String bottom_but_url, bottom_but_name;

    /**
     * Stored by the type 7 handler and read later by pagefinih, so it must be set before the
     * calculation page finishes loading.
     */
    private YyuanGoodCalDetailBean goodsCalDetailbean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra("yyuan_goodCd"))
            yyuan_goodCd = getIntent().getStringExtra("yyuan_goodCd");
        if (getIntent().hasExtra("goodsNo"))
            goodsNo = getIntent().getStringExtra("goodsNo");
        if (getIntent().hasExtra("htmltype")) {
            htmltype = getIntent().getIntExtra("htmltype", -1);
        }
        // Type 4 needs the title and date views of the message layout, which initMsgView looks up
        // right after setContentView.
        if (htmltype == 4) {
            setContentView(R.layout.activity_html_homemsg);
            initMsgView();
        } else {
            setContentView(R.layout.activity_html_common);
            if (getIntent().hasExtra("title"))
                setTitleWithBack(getIntent().getStringExtra("title"));
            else
                setTitleWithBack("详情");
        }


        // Runs before the htmlurl check, so for types that load at once, a supplied htmlurl extra
        // is loaded afterwards and becomes the last page requested.
        initurlFromAppInit(htmltype);

        if (getIntent().hasExtra("htmlurl")) {
            htmlurl = getIntent().getStringExtra("htmlurl");
            m_progresswebview.initWebview();
            m_progresswebview.loadUrl(htmlurl);
        }
    }

    private void initMsgView() {
        msg_id = getIntent().getStringExtra("msgid");
        tv_msgtitle = (TextView) findViewById(R.id.tv_msgtitle);
        tv_time_date = (TextView) findViewById(R.id.tv_time_date);
        setTitleWithBack("消息详情");
        m_progresswebview.setShowMprogress(false);
    }

    /**
     * Types 9, 5, 3 and 2 load a page at once; 8, 7 and 4 only send a request; 6 does nothing; any
     * other value matches no branch and loads nothing. The whole dispatch is skipped while
     * mcontext is null.
     */
    private void initurlFromAppInit(int htmlType) {
        if (mcontext != null) {
            if (htmlType == 9) {
                htmlurl = "file:///android_asset/regpkg_rule.html?";
                m_progresswebview.initWebview();
                m_progresswebview.loadUrl(htmlurl);
            } else if (htmlType == 8) {
                init_goods_pictxt();
            } else if (htmlType == 7) {
                init_goods_caledetail();
            } else if (htmlType == 6) {
                // nothing is loaded for this type
            } else if (htmlType == 5) {
                htmlurl = "file:///android_asset/about_yyuan.html";
                m_progresswebview.initWebview();
                m_progresswebview.loadUrl(htmlurl);
            } else if (htmlType == 3) {
                htmlurl = Utils.HTML + "privacyAgreement.html" ;
                m_progresswebview.initWebview();
                // LOAD_NO_CACHE makes the WebView fetch the page from the network each time
                // instead of using its cache.
                m_progresswebview.getmWebView().getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                m_progresswebview.loadUrl(htmlurl);
            }
            else if (htmlType == 4) {
                init_msg_notice();
            } else if (htmlType == 2) {
                // Type 2 takes its URL from the CONNECTUS shared-preference value.
                htmlurl = SharePreferenceUtil.getSharedStringData(mcontext, "CONNECTUS");
                m_progresswebview.initWebview();
                m_progresswebview.getmWebView().getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                m_progresswebview.loadUrl(htmlurl);
            } else if (htmlType == 10) {
                m_progresswebview.initWebview();
                m_progresswebview.loadData(Tools.getHtmlData(getIntent().getStringExtra("content")));
                // The bottom button is shown only when a but_url extra exists; its URL and label
                // both come from the intent.
                if (getIntent().hasExtra("but_url")) {
                    lt_canyu = (LinearLayout) findViewById(R.id.lt_canyu);
                    lt_canyu.setVisibility(View.VISIBLE);
                    tv_canyu = (TextView) findViewById(R.id.tv_canyu);
                    bottom_but_url = getIntent().getStringExtra("but_url");
                    bottom_but_name = getIntent().getStringExtra("but_name");
                    tv_canyu.setText(bottom_but_name);
                }
            }

        }
    }

    @Event(type = View.OnClickListener.class,
            value = {
                    R.id.lt_canyu
            })
    private void ontv_lt_canyuClick(View view) {
        try {
            // Only the text after the first "android=" is used. Example: a URL ending in
            // "android=IntentFragment3" becomes "IntentFragment3", which gives pos 2, and
            // MainActivity is brought forward with FLAG_ACTIVITY_CLEAR_TOP, isFromDiaRed and that
            // tab index.
            int indexNum = bottom_but_url.indexOf("android=");
            if (indexNum != -1) {
                // The field keeps the stripped text, so a later click searches that text instead
                // of the original URL.
                bottom_but_url = bottom_but_url.substring(indexNum + "android=".length());
                LLog.v("=========================" + bottom_but_url);
                if (bottom_but_url.contains("IntentFragment")) {

                    int pos = 0;
                    if (bottom_but_url.contains("IntentFragment1")) {
                        pos = 0;
                    } else if (bottom_but_url.contains("IntentFragment2")) {
                        pos = 1;
                    } else if (bottom_but_url.contains("IntentFragment3")) {
                        pos = 2;
                    } else if (bottom_but_url.contains("IntentFragment4")) {
                        pos = 3;
                    }
                    Intent intent = new Intent(mcontext, MainActivity.class);
                    intent.putExtra("isFromDiaRed", true);
                    intent.putExtra("pos", pos);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mcontext.startActivity(intent);
                } else {
                    // Any other target is turned into an intent by Tools.GetHtmlToActItent; a null
                    // result opens nothing.
                    Intent intent = Tools.GetHtmlToActItent(mcontext, bottom_but_url);
                    if (intent != null) {
                        mcontext.startActivity(intent);
                    }
                }
            }
            // Runs whether or not a target was found, so a click without an exception always
            // closes this screen.
            finish();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void init_msg_notice() {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        // msg_id comes from the msgid extra that initMsgView reads earlier in onCreate for type 4.
        paramsMap.put("msgId", msg_id);
        new DataHomeNotice(mcontext).doHomeNoticeReadData(paramsMap);
    }

    @Subscribe
    public void onHomeDetailEvent(HomeNoticeDetailBean bean) {
        try {
            // All three handlers follow the same pattern: normal data renders; a session timeout
            // logs in again and repeats the request from onloginSucess; any other error goes to
            // dealErrorMsg.
            if (bean.isDataNormal()) {
                // The date shown comes from the time intent extra, not from the response.
                tv_time_date.setText(getIntent().getStringExtra("time"));
                tv_msgtitle.setText(bean.getServiceData().getTitle());
                m_progresswebview.initWebview();
                m_progresswebview.loadData(m_progresswebview.getHtmlData(bean.getServiceData().getContent()));
            } else if (bean.isLoginSessionTimeOutError()) {
                new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                    @Override
                    public void onloginSucess() {
                        init_msg_notice();
                    }
                });
            } else {
                bean.dealErrorMsg(mcontext);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void init_goods_pictxt() {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        LLog.v("===============" + yyuan_goodCd);
        paramsMap.put("goodsCd", yyuan_goodCd);
        new DataYyuanGoods(mcontext).doGoodPictxtDetail(paramsMap);

        // Shows the loading state until onGoodDetailEvent calls onLoadComplete.
        onLoading();
    }

    @Subscribe
    public void onGoodDetailEvent(final YyuanPictxtBean bean) {
        try {
            onLoadComplete();

            if (bean.isDataNormal()) {
                m_progresswebview.initWebview();
                // The prepended CSS caps every element at the page width with automatic height, so
                // embedded images shrink instead of overflowing.
                final String str1 = "<style>*{max-width: 100%; width:auto; height: auto;}</style>";

                m_progresswebview.loadData(str1 + bean.getServiceData().getPictxt());
                LLog.v("--------------------------------");
            } else if (bean.isLoginSessionTimeOutError()) {
                new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                    @Override
                    public void onloginSucess() {
                        init_goods_pictxt();
                    }
                });
            } else {
                bean.dealErrorMsg(mcontext);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void init_goods_caledetail() {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("goodsNo", goodsNo);
        new DataYyuanGoods(mcontext).doGoodsCalDetail(paramsMap);

        onLoading();
    }

    @Subscribe
    public void onGoodDetailEvent(final YyuanGoodCalDetailBean bean) {
        try {
            onLoadComplete();
            if (bean.isDataNormal()) {
                goodsCalDetailbean = bean;
                m_progresswebview.initWebview();
                long time_sapce = Tools.timeStrToSecond(bean.getServiceData().getEndtime());
                // The server clock minus the local clock, used to shift the end time onto the
                // device clock.
                long timeSpaceServer = bean.getServiceData().getSystemtime() - System.currentTimeMillis();
                // The local time cancels out, leaving endtime plus 15 minutes minus the server
                // systemtime. Example in ms: endtime 1,000,000 and systemtime 1,300,000 give l =
                // 600,000, so the "?onpublish" variant loads.
                long l = time_sapce - timeSpaceServer + 15 * 60 * 1000 - System.currentTimeMillis();
                // the calculation page; while the draw is still ahead (l > 0) it shows it in progress
                htmlurl = "file:///android_asset/yyuan_caldetail.html" + (l > 0 ? "?onpublish" : "");
                m_progresswebview.initWebview();
                // Registers this activity so pagefinih runs once the page has loaded, by which
                // time goodsCalDetailbean is already stored above.
                m_progresswebview.setMpagerfisher(this);
                m_progresswebview.loadUrl(htmlurl);
                // Binds a JsObject under the name injectedObject; its toString is the only method
                // the page can call.
                m_progresswebview.getmWebView().addJavascriptInterface(new JsObject(), "injectedObject");
            } else if (bean.isLoginSessionTimeOutError()) {
                new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                    @Override
                    public void onloginSucess() {
                        init_goods_caledetail();
                    }
                });
            } else {
                bean.dealErrorMsg(mcontext);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // escapes text for HTML inside a single-quoted JavaScript string
    private static String escapeForJsHtml(String text) {
        // HTML entities come first, and & is replaced before the others so the ampersands of the
        // later entities are not escaped twice.
        String escaped = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
        // Backslashes are doubled before quotes are escaped, so the added backslash survives. \r
        // is dropped and \n becomes a space, because a raw line break would end the JS string.
        // Example: O'Neil<b> becomes O\'Neil&lt;b&gt;.
        return escaped.replace("\\", "\\\\").replace("'", "\\'").replace("\r", "").replace("\n", " ");
    }

    @Override
    public void pagefinih() {
        // data is built as one single-quoted JavaScript string literal; the row template uses
        // double quotes for its attributes so it fits inside. An empty or unusable list yields ''
        // and initlistdata gets an empty string.
        String data = "'";
        if (Utils.isListCanUse(goodsCalDetailbean.getServiceData().getCalList())) {
            for (int i = 0; i < goodsCalDetailbean.getServiceData().getCalList().size(); i++) {
                // itemtime, sjchuo and itemnickname are placeholders, replaced in each row with
                // the buy date, buy time and nickname; a nickname that fails Utils.isStrCanUse
                // shows a fixed anonymous label instead.
                String itemStr = "<tr class=\"calcRow\"><td class=\"time\">itemtime <i class=\"w-ico w-ico-arrow-transfer\"></i> <b class=\"txt-red\">sjchuo</b></td><td class=\"user\"><div class=\"f-breakword\"><a class=\"goUserPage\" title=\" \" href=\"javascript:void(0)\" data-invoke=\"userCenter?cid=21080674\">itemnickname</a></div></td></tr>";
                itemStr = itemStr.replace("itemtime", goodsCalDetailbean.getServiceData().getCalList().get(i).getBuyDate());
                itemStr = itemStr.replace("sjchuo", goodsCalDetailbean.getServiceData().getCalList().get(i).getBuyTime());
                if (Utils.isStrCanUse(goodsCalDetailbean.getServiceData().getCalList().get(i).getNickname()))
                    itemStr = itemStr.replace("itemnickname", escapeForJsHtml(goodsCalDetailbean.getServiceData().getCalList().get(i).getNickname()));
                else
                    itemStr = itemStr.replace("itemnickname", "匿名用户");
                data = data + itemStr;
            }
        }
        data = data + "'";
        LLog.v("===================================");
        // Two javascript: URLs are sent in order: first the row list, then the header values
        // through initviewdata.
        m_progresswebview.getmWebView().loadUrl("javascript:initlistdata(" + data + ")");
        if (htmlurl.contains("onpublish")) {
            // In the onpublish form only the first and fifth placeholders get data; the second and
            // fourth keep the fixed in-progress text and the third becomes empty.
            String jsdata = "javascript:initviewdata('1!1','正在揭晓....','3!3','正在揭晓....','5!5')";
            jsdata = jsdata.replace("1!1", goodsCalDetailbean.getServiceData().getNumA()).replace("3!3", "");
            jsdata = jsdata.replace("5!5", "（最后夺宝时间：" + goodsCalDetailbean.getServiceData().getEndtime() + "）");
            m_progresswebview.getmWebView().loadUrl(jsdata);
        } else {
            // The finished form fills the arguments in this order: numA, numB or empty, the issue
            // number from getExpect, luckyNo or empty, and the last buy time.
            String jsdata = "javascript:initviewdata('1!1','2!2','3!3','4!4','5!5')";
            jsdata = jsdata.replace("1!1", goodsCalDetailbean.getServiceData().getNumA());
            jsdata = jsdata.replace("3!3", "(第" + goodsCalDetailbean.getServiceData().getExpect() + "期)");
            if (Utils.isStrCanUse(goodsCalDetailbean.getServiceData().getNumB()))
                jsdata = jsdata.replace("2!2", goodsCalDetailbean.getServiceData().getNumB());
            else
                jsdata = jsdata.replace("2!2", "");
            if (Utils.isStrCanUse(goodsCalDetailbean.getServiceData().getLuckyNo()))//中奖码
                jsdata = jsdata.replace("4!4", goodsCalDetailbean.getServiceData().getLuckyNo());
            else
                jsdata = jsdata.replace("4!4", "");
            jsdata = jsdata.replace("5!5", "（最后夺宝时间：" + goodsCalDetailbean.getServiceData().getEndtime() + "）");
            m_progresswebview.getmWebView().loadUrl(jsdata);
        }

    }

    /**
     * Instances are bound as injectedObject in the type 7 handler.
     */
    class JsObject {
        @JavascriptInterface
        @Override
        public String toString() {
            return "injectedObject";
        }
    }
}
