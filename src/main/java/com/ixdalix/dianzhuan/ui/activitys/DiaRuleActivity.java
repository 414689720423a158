/*
 * Shows a rules page in a web view styled as a dialog. Extra "type" 1 renders the HTML string from
 * the "content" extra under the reward-rules title. Any other value, or no extra, loads
 * "redpacket_rule.html?" from Utils.HTML under the red-packet title. The close icon simply
 * finishes.
 */
package com.ixdalix.dianzhuan.ui.activitys;

import com.ixdalix.dianzhuan.uitils.Utils;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixdalix.base.BaseActivity;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.ui.view.ProgressWebView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 规则弹出dia
 *
 */
@SuppressLint("ValidFragment")
public class DiaRuleActivity extends BaseActivity {

	@ViewInject(R.id.tv_title)
	public TextView tv_title;

	/**
	 * Stays 0 when the intent has no "type" extra, which selects the red-packet page.
	 */
	private int type = 0;//0 是红包规则，1 是奖励规则

	@ViewInject(R.id.m_progresswebview)
	public ProgressWebView m_progresswebview;

	private String htmlurl;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reward_rules_dialog);
		if (getIntent().hasExtra("type")) {
			type = getIntent().getIntExtra("type", 0);
		}
		if (type == 1) {
			tv_title.setText("奖励规则");
			m_progresswebview.initWebview();
			// Colour 0 is fully transparent, so the dialog background shows behind the page.
			m_progresswebview.setBackgroundColor(0);
			m_progresswebview.loadData(getIntent().getStringExtra("content"));
		} else {
			tv_title.setText("红包规则");
			// The query string is empty, so the page URL carries no parameters.
			htmlurl = Utils.HTML + "redpacket_rule.html?";
			m_progresswebview.initWebview();
			m_progresswebview.setBackgroundColor(0);
			m_progresswebview.loadUrl(htmlurl);
		}


	}

	@Event(R.id.iv_close)
	private void oniv_closeClick(View v) {
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	
}
