/*
 * Shows a titled popup whose title and body come from the "title" and "content" intent extras. The
 * content is handed to a ProgressWebView with its progress bar hidden and a transparent
 * background, so the dialog layout shows through. The close icon finishes the activity.
 */
package com.ixdalix.dianzhuan.ui.activitys;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixdalix.base.BaseActivity;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.ui.view.ProgressWebView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@SuppressLint("ValidFragment")
public class DiaNewsPopActivity extends BaseActivity {
    @ViewInject(R.id.tv_title)
    public TextView tv_title;
    @ViewInject(R.id.m_progresswebview)
    public ProgressWebView m_progresswebview;
    private String htmlurl;
    private int type = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dia_newa_pop);
        tv_title.setText(getIntent().getStringExtra("title"));
        //加载webview
        m_progresswebview.initWebview();
        m_progresswebview.setShowMprogress(false);
        m_progresswebview.setBackgroundColor(Color.TRANSPARENT);
        // The content extra goes to loadData as page data rather than being loaded as a URL.
        m_progresswebview.loadData(getIntent().getStringExtra("content"));


    }

    @Event(type = View.OnClickListener.class, value = R.id.iv_close)
    private void oniv_closeClick(View view) {
        finish();
    }

    /**
     * Registering a click handler makes rt_content clickable, so taps inside the content area are
     * absorbed there instead of reaching views beneath it.
     */
    @Event(type = View.OnClickListener.class, value = R.id.rt_content)
    private void onrt_contentClick(View view) {
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
