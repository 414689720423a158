/*
 * Shows a promotion text in a web view and lets the user copy it. Each onResume and each tap on
 * the positive button requests the text through DataShoutu. The answer arrives as a
 * ShoutuSpeakInfo event at the @Subscribe onEvent method, which stores it in speakBean and renders
 * its content. The negative button reports a confirmation through DataHomeSet, copies the stored
 * content to the clipboard and closes. onEvent and the copy step share speakBean.
 */
package com.ixdalix.dianzhuan.ui.activitys;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.ixdalix.base.BaseActivity;
import com.ixdalix.dianzhuan.EventMsg.ShoutuSpeakInfo;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.data.DataHomeSet;
import com.ixdalix.dianzhuan.data.DataMsgLoginModule;
import com.ixdalix.dianzhuan.data.DataShoutu;
import com.ixdalix.dianzhuan.ui.view.ProgressWebView;
import com.ixdalix.dianzhuan.uitils.HttpRequestIterfice;
import com.ixdalix.dianzhuan.uitils.StringUtils;
import com.ixdalix.dianzhuan.wiget.WinToast;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 推广语复制弹出dia
 *
 */
@SuppressLint("ValidFragment")
public class DiaShoutuCopyActivity extends BaseActivity {


	@ViewInject(R.id.m_progresswebview)
	public ProgressWebView m_progresswebview;

	private String htmlurl;
	/**
	 * Null until the first normal response; it is the source of the copied text.
	 */
	private ShoutuSpeakInfo speakBean = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shoutucopy_dialog);

		m_progresswebview.initWebview();
		m_progresswebview.setBackgroundColor(0);
	}

	@Event(R.id.iv_close)
	private void oniv_closeClick(View v) {
		finish();
	}

	@Event(R.id.bn_pos)
	private void onbn_posClick(View v) {
		getSpreadInfo();
	}

	@Event(R.id.bn_neg)
	private void onbn_negClick(View v) {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		// Sends the confirmation with an empty parameter map before copying.
		new DataHomeSet(mcontext).saveconfirmDisciple(paramsMap);

		try {
			ClipboardManager clipboardManager = (ClipboardManager) mcontext.getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clipData = ClipData.newPlainText("阅享赚", ""+speakBean.getServiceData().getInfo().getContent().toString());
			clipboardManager.setPrimaryClip(clipData);
			// Reads the text back from the clip; the toast appears only if it is not empty.
			String text = clipData.getItemAt(0).getText().toString();
			if (StringUtils.isNotEmpty(text)) {
				WinToast.toast(mcontext, "已成功复制推广语");
			}
			// Closes only after a successful copy; any exception in this block leaves the dialog
			// open.
			finish();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Requests again on every resume, so returning to this screen refreshes the text.
		getSpreadInfo();
	}

	private void getSpreadInfo() {
		// Starts the loading state that onEvent ends with onLoadComplete.
		onLoading();
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		new DataShoutu(mcontext).shoutuSpreadInfo(paramsMap);

	}

	@Subscribe
	public void onEvent(ShoutuSpeakInfo bean) {
		try {
			// Ends loading first, so the indicator clears on every outcome.
			onLoadComplete();
			if (bean.isDataNormal()) {
				speakBean = bean;
				m_progresswebview.setShowMprogress(false);
				m_progresswebview.loadData(bean.getServiceData().getInfo().getContent());
			} else if (bean.isLoginSessionTimeOutError()) {
				DataMsgLoginModule dpm = new DataMsgLoginModule(mcontext);
				// The callback is empty, so nothing reloads after a re-login until the next resume
				// or button tap.
				dpm.doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
					@Override
					public void onloginSucess() {
					}
				});
			} else {
				bean.dealErrorMsg(mcontext);
			}


		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}



	
}
