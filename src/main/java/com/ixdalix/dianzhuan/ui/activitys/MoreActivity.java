/*
 * Settings screen that shows the app version and a toggle for key press sound stored under
 * "NAME_MUSIC_ANNIU". Its rows open the user info, about and password change pages, check for an
 * update, clear the xUtils image cache or log out. Click handlers are bound to view ids through
 * xUtils @Event. The update check makes no request here; it reads update JSON cached earlier under
 * "APP_UPDATE_JSON". Logout asks for confirmation in a custom dialog. It then sends a logout
 * request, blanks the stored session and notice strings, and returns to LoginActivity.
 */
package com.ixdalix.dianzhuan.ui.activitys;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdalix.base.BaseActivity;
import com.ixdalix.dianzhuan.EventMsg.UpdateBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.data.DataMsgLoginModule;
import com.ixdalix.dianzhuan.ui.login.LoginActivity;
import com.ixdalix.dianzhuan.uitils.SharePreferenceUtil;
import com.ixdalix.dianzhuan.uitils.Tools;
import com.ixdalix.dianzhuan.uitils.Utils;
import com.ixdalix.dianzhuan.wiget.SlideSwitch;
import com.ixdalix.dianzhuan.wiget.Update;
import com.ixdalix.dianzhuan.wiget.WinToast;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@SuppressLint("ValidFragment")
public class MoreActivity extends BaseActivity {

	@ViewInject(R.id.sideswitch)
	public SlideSwitch sideswitch;
	@ViewInject(R.id.tv_banben)
	public TextView tv_banben;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		setTitleWithBack("更多");
		initView();
	}
	
	@Event(type = View.OnClickListener.class, value = { R.id.ltxx })
	private void onltxxClick(View v) {
		Intent intent = new Intent(mcontext, UserinfoActivity.class);
		startActivity(intent);
	}
	
	/**
	 * The switch is set from the saved preference before the listener is attached, so the listener
	 * cannot fire for the initial state.
	 */
	private void initView() {
		boolean m = SharePreferenceUtil.getSharedBooleanData(
				mcontext.getApplicationContext(), "NAME_MUSIC_ANNIU");
		if (m) {
			sideswitch.setState(true);
		} else {
			sideswitch.setState(false);
		}
		sideswitch.setSlideListener(new SlideSwitch.SlideListener() {
			@Override
			public void open() {
				SharePreferenceUtil.setSharedBooleanData(
						mcontext.getApplicationContext(),
						"NAME_MUSIC_ANNIU", true);
				WinToast.toast(mcontext, "已开启按键音效");
			}

			@Override
			public void close() {
				SharePreferenceUtil.setSharedBooleanData(
						mcontext.getApplicationContext(),
						"NAME_MUSIC_ANNIU", false);
				WinToast.toast(mcontext, "已关闭按键音效");
			}
		});
		// If getVersion fails, it returns "" and the version label is left empty.
		try {
			tv_banben.setText(getVersion());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the package versionName with a "当前版本：" label in front, or "" if the package lookup
	 * throws.
	 */
	public String getVersion() {
		String version = "";
		try {
			// 获取packagemanager的实例
			PackageManager packageManager = getPackageManager();
			// 获取当前应用的包信息
			PackageInfo packInfo = packageManager.getPackageInfo(
					getPackageName(), 0);
			 version = packInfo.versionName;
			 version="当前版本："+version;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}
	
	@Event(type = View.OnClickListener.class, value = { R.id.lt1 })
	private void onlt1Click(View v) {
		Intent intent = new Intent(mcontext, AboutUsActivity.class);
		startActivity(intent);
	}
	
	
	@Event(type = View.OnClickListener.class, value = { R.id.lt2 })
	private void onlt2Click(View v) {
		// Does nothing when no usable update JSON is cached or when Gson parses it to null.
		// Otherwise the stored bean is handed to Update.checkUpdate.
		String app_update_jsonstr = SharePreferenceUtil.getSharedStringData(
				mcontext, "APP_UPDATE_JSON");
		if (Utils.isStrCanUse(app_update_jsonstr)) {
			UpdateBean appupdate_bean = Tools.getInstance().getGson()
					.fromJson(app_update_jsonstr, UpdateBean.class);
			if (null != appupdate_bean) {
				Update update = new Update(mcontext);
				update.checkUpdate(appupdate_bean, false);
			}
		}
	}

	@Event(type = View.OnClickListener.class, value = { R.id.lt3 })
	private void onlt3Click(View v) {
		Intent intent = new Intent(mcontext, ChangeUserPsdActivity.class);
		startActivity(intent);
	}

	
	@Event(type = View.OnClickListener.class, value = { R.id.lt6 })
	private void onlt6Click(View v) {
		// Clears both the image cache files on disk and the in-memory image cache, then confirms
		// with a toast.
		x.image().clearCacheFiles();
		x.image().clearMemCache();
		WinToast.toast(mcontext, "缓存清除成功");
	}
	
	@Event(type = View.OnClickListener.class, value = { R.id.logout })
	private void onlogoutClick(View v) {
		LinearLayout layout = (LinearLayout) LayoutInflater.from(mcontext)
				.inflate(R.layout.dialog_logintips, null);
		// show() comes before the window content is set because AlertDialog installs its own
		// layout when it is first shown, and that layout would replace one set earlier.
		final Dialog dialog = new AlertDialog.Builder(mcontext).create();
		dialog.show();
		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		dialog.getWindow().setContentView(layout);

		TextView tv_content = (TextView) layout.findViewById(R.id.tv_content);
		// The negative button is relabelled as the exit action and the positive one as staying.
		// Only the negative button runs LogOutNow.
		Button bn_login = (Button) layout.findViewById(R.id.bn_neg);
		Button bn_reg = (Button) layout.findViewById(R.id.bn_pos);

		bn_login.setText("残忍退出");
		bn_reg.setText("留下赚钱");
		tv_content.setText("您确定要退出么？");

		bn_login.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				LogOutNow();
			}
		});

		bn_reg.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	
	
	/**
	 * 退出登陆
	 */
	private void LogOutNow() {
		// The logout request is sent with an empty parameter map and is not awaited. Local state
		// is cleared straight after it, whatever its result.
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		new DataMsgLoginModule(mcontext).dologout(paramsMap);
		// Keys are overwritten with "" rather than removed, so later readers see an empty string
		// for each of them.
		SharePreferenceUtil.setSharedStringData(
				mcontext.getApplicationContext(), "access_id", "");
		SharePreferenceUtil.setSharedStringData(mcontext, "BROSER_SHARE_JSON", "");
		SharePreferenceUtil.setSharedStringData(mcontext, "JSESSIONID", "");
		SharePreferenceUtil.setSharedStringData(mcontext, "CONNECTUS", "");

		SharePreferenceUtil.setSharedStringData(mcontext, "WTTXIAN_ALIPAY_TIPS", "");
		SharePreferenceUtil.setSharedStringData(mcontext, "WTTXIAN_PHONE_TIPS", "");
		SharePreferenceUtil.setSharedStringData(mcontext, "SHAREMODE", "");
		SharePreferenceUtil.setSharedStringData(mcontext, "INTENTSTITLE", "");
		SharePreferenceUtil.setSharedStringData(mcontext, "USERLABLE", "");
		SharePreferenceUtil.setSharedStringData(mcontext, "TXRecordTips", "");
		SharePreferenceUtil.setSharedStringData(mcontext, "AcceptAptTitle", "");
		SharePreferenceUtil.setSharedStringData(mcontext, "acceptAptDesc", "");
		SharePreferenceUtil.setSharedStringData(mcontext, "acceptAptTargetUrl", "");
		SharePreferenceUtil.setSharedStringData(mcontext, "ACTIVITY_TITLE","");
		SharePreferenceUtil.setSharedStringData(mcontext, "ACTIVITY", "");
		SharePreferenceUtil.setSharedStringData(mcontext, "NOTICE_TITLE","");
		SharePreferenceUtil.setSharedStringData(mcontext, "NOTICE", "");
		SharePreferenceUtil.setSharedStringData(mcontext, "LISTNOTICETITLE","");
		SharePreferenceUtil.setSharedStringData(mcontext, "LISTNOTICECONTENT","");
		SharePreferenceUtil.setSharedStringData(mcontext, "LISTNOTICEFLAG","");
		Intent intent = new Intent();
		intent.setClass(mcontext, LoginActivity.class);
		// FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing LoginActivity in the
		// task. Finishing this screen as well keeps it off the back stack.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		mcontext.finish();
	}
}
