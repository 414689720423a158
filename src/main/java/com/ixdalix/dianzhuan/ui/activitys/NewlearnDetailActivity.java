/*
 * Shows one article in a ProgressWebView. The id and a provisional title come from Intent extras,
 * DataUpQuestion requests the content, and onEvent fills in the server's title and HTML when the
 * HomeNewlearnDetailBean event arrives. The lifecycle overrides pass resume, pause and destroy on
 * to the embedded WebView.
 */
package com.ixdalix.dianzhuan.ui.activitys;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.ixdalix.base.BaseActivity;
import com.ixdalix.dianzhuan.EventMsg.HomeNewlearnDetailBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.data.DataMsgLoginModule;
import com.ixdalix.dianzhuan.data.DataUpQuestion;
import com.ixdalix.dianzhuan.ui.view.ProgressWebView;
import com.ixdalix.dianzhuan.uitils.HttpRequestIterfice;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ViewInject;

@SuppressLint("ValidFragment")
public class NewlearnDetailActivity extends BaseActivity {
	private String contenthtmlid;
	@ViewInject(R.id.m_progresswebview)
	public ProgressWebView m_progresswebview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_html_common);
		setTitleWithBack(getIntent().getStringExtra("title"));
		contenthtmlid = getIntent().getStringExtra("contenthtmlid");
		initHtmldata();
	}

	private void initHtmldata() {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		// The Intent's contenthtmlid is sent under the key newsid; a missing extra puts a null
		// value in the map.
		paramsMap.put("newsid", contenthtmlid);
		new DataUpQuestion(mcontext).doNewlearnDetailData(paramsMap);
	}

	@Subscribe
	public void onEvent(HomeNewlearnDetailBean bean) {
		try {
			if (bean.isDataNormal()) {
				// Replaces the title taken from the Intent with the one in the response, and the
				// web view is set up before the HTML is loaded into it.
				setTitleWithBack(bean.getServiceData().getTitleContent().getTitle());
				m_progresswebview.initWebview();
				m_progresswebview.loadData( bean.getServiceData().getTitleContent().getContent());
			} else if (bean.isLoginSessionTimeOutError()) {
				// On an expired session, logs in again and re-sends the detail request when the
				// login succeeds.
				new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
					@Override
					public void onloginSucess() {
						initHtmldata();
					}
				});
			} else {
				bean.dealErrorMsg(mcontext);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both checks cover the case where injection or the web view setup left either reference
		// null.
		if (m_progresswebview != null && m_progresswebview.getmWebView() != null) {
			m_progresswebview.getmWebView().onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (m_progresswebview != null && m_progresswebview.getmWebView() != null) {
			m_progresswebview.getmWebView().onPause();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (m_progresswebview != null && m_progresswebview.getmWebView() != null) {
			m_progresswebview.getmWebView().destroy();
		}
	}
}
