/*
 * Registration screen that checks the phone and password form, sends a registration request, and
 * then logs in straight away with the same values. The whole flow runs through EventBus: submit
 * sends the request, the RegBean handler stores the credentials and starts the login, and the
 * LoginBean handler stores the session and opens MainActivity. The loading indicator starts in
 * onSubmitClick. It is only dismissed by one handler's failure branch or by the final success
 * branch, so the two steps share one continuous wait. The annotated fields are views bound through
 * @ViewInject.
 */
package com.ixdalix.dianzhuan.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.ixdalix.base.BaseActivity;
import com.ixdalix.dianzhuan.EventMsg.LoginBean;
import com.ixdalix.dianzhuan.EventMsg.RegBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.data.DataAliWangwang;
import com.ixdalix.dianzhuan.data.DataMsgLoginModule;
import com.ixdalix.dianzhuan.ui.MainHtmlActivity;
import com.ixdalix.dianzhuan.ui.mainmodule.MainActivity;
import com.ixdalix.dianzhuan.uitils.SharePreferenceUtil;
import com.ixdalix.dianzhuan.uitils.Utils;
import com.ixdalix.dianzhuan.wiget.WinToast;
import com.umeng.analytics.MobclickAgent;
import com.ut.device.UTDevice;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 注册
 */
public class RegActivity extends BaseActivity {
	@ViewInject(R.id.iv_yhxyi)
	public ImageView iv_yhxyi;
	/**
	 * Starts true, so submitting without touching the checkbox counts as agreement; only
	 * onYhxyiClick flips it.
	 */
	private boolean isagreeProtol = true;

	@ViewInject(R.id.et_reg_phone)
	public EditText et_reg_phone;
	@ViewInject(R.id.et_reg_psd)
	public EditText et_reg_psd;
	@ViewInject(R.id.et_reg_psd2)
	public EditText et_reg_psd2;
	@ViewInject(R.id.et_yqma)
	public EditText et_yqma;

	/**
	 * 初始化布局
	 * 
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// API 19 and later get translucent status and navigation bars; older versions drop the
		// title and go fullscreen. requestWindowFeature must run before setContentView, which is
		// why this block comes first.
		if (Build.VERSION.SDK_INT >= 19) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		} else {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		setContentView(R.layout.activity_register);
		setTitleWithBack("注册");
	}

	@Event(value = { R.id.iv_yhxyi }, type = View.OnClickListener.class)
	private void onYhxyiClick(View v) {
		// Each click flips the flag and swaps the icon, so the icon always mirrors the flag.
		isagreeProtol = !isagreeProtol;
		if (isagreeProtol) {
			iv_yhxyi.setImageDrawable(getResources().getDrawable(R.drawable.protocol_sel));
		} else {
			iv_yhxyi.setImageDrawable(getResources().getDrawable(R.drawable.protocol));
		}
	}

	@Event(value = { R.id.tv_yhxyi }, type = View.OnClickListener.class)
	private void onTvyhxyiClick(View v) {
		Intent intent = new Intent(mcontext, MainHtmlActivity.class);
		intent.putExtra("title", "用户协议与隐私条款");
		intent.putExtra("htmltype", 3);
		startActivity(intent);
	}

	@Event(value = { R.id.tv_login }, type = View.OnClickListener.class)
	private void ontv_loginClick(View v) {
		Intent intent = new Intent();
		intent.setClass(mcontext, LoginActivity.class);
		// CLEAR_TOP removes any activities above an existing LoginActivity in the task; finish()
		// then removes this screen whether or not one existed.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mcontext.startActivity(intent);

		finish();
	}

	@Event(value = { R.id.btn_submit }, type = View.OnClickListener.class)
	private void onSubmitClick(View v) {
		// The checks run in order, and the first failure shows a toast and returns, so no request
		// is sent.
		if (!isagreeProtol) {
			WinToast.toast(Utils.context, "请同意用户协议与隐私条款");
			return;
		}
		String phone = et_reg_phone.getText().toString().trim();
		// Only the length is checked, not the characters: "12345678901" passes, while a
		// 10-character entry is rejected.
		if ("".equals(phone) || phone.length() != 11) {
			WinToast.toast(Utils.context, "请输入正确的手机号");
			return;
		}

		String psd = et_reg_psd.getText().toString().trim();
		if ("".equals(psd)) {
			WinToast.toast(Utils.context, "请输入密码");
			return;
		}
		String psd2 = et_reg_psd2.getText().toString().trim();
		if ("".equals(psd2)) {
			WinToast.toast(Utils.context, "请再次输入密码");
			return;
		}
		// Both values are trimmed first, so " abc" and "abc" count as equal.
		if (!psd.equals(psd2)) {
			WinToast.toast(Utils.context, "两次密码不一致");
			return;
		}

		Map<String, Object> paramsMap = new HashMap<>();
		paramsMap.put("phone", et_reg_phone.getText().toString().trim());
		paramsMap.put("passwd", et_reg_psd.getText().toString().trim());
		// The invitation code is optional and is sent as an empty string when left blank.
		paramsMap.put("yaoqingCd", et_yqma.getText().toString().trim());
		onLoading();

		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);

		DataMsgLoginModule mdm = new DataMsgLoginModule(mcontext);
		// The reply arrives later as a RegBean event handled by onLoginEvent(RegBean).
		mdm.doRegData(paramsMap);
	}

	@Subscribe
	public void onLoginEvent(RegBean events) {
		try {
			// On success the loading indicator stays up because a login request follows. The phone
			// and password are read again from the fields, so they reflect the form at event time.
			if (events.isDataNormal()) {
				SharePreferenceUtil.setSharedStringData(getApplicationContext(), "access_id",
						events.getServiceData().getUid() + "");
				SharePreferenceUtil.setSharedStringData(getApplicationContext(), "phone",
						et_reg_phone.getText().toString().trim());
				SharePreferenceUtil.setSharedStringData(getApplicationContext(), "password",
						et_reg_psd.getText().toString().trim());
				SharePreferenceUtil.setSharedBooleanData(getApplicationContext(), "REG_FIRST_REG", true);
				Map<String, Object> paramsMap = new HashMap<>();
				paramsMap.put("username", et_reg_phone.getText().toString().trim());
				paramsMap.put("passwd", et_reg_psd.getText().toString().trim());
				DataMsgLoginModule mdm = new DataMsgLoginModule(mcontext);
				// The login reply arrives as a LoginBean event handled by the overload below.
				mdm.doLoginpressData(paramsMap);
			} else {
				onLoadComplete();
				events.dealErrorMsg(mcontext);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Subscribe
	public void onLoginEvent(LoginBean events) {
		try {
			// Overwrites the access_id written during registration with the uid returned by login,
			// and adds the JSESSIONID.
			if (events.isDataNormal()) {
				SharePreferenceUtil.setSharedStringData(getApplicationContext(), "access_id",
						events.getServiceData().getUid() + "");
				SharePreferenceUtil.setSharedStringData(getApplicationContext(), "JSESSIONID",
						events.getServiceData().getJSESSIONID());
				events.saveLoginConfig(mcontext);

				Map regMap = new HashMap<>();
				regMap.put("userid", events.getServiceData().getUid());
				// Records a "__register" analytics event tagged with the new user id.
				MobclickAgent.onEvent(mcontext, "__register", regMap);

				try {
					// The push alias is the uid as a string. The callback ignores the result, and
					// any exception is caught so the remaining steps still run.
					JPushInterface.setAlias(getApplicationContext(), events.getServiceData().getUid() + "",
							new TagAliasCallback() {
								@Override
								public void gotResult(int code, String alias, Set<String> tags) {

								}
							});
				} catch (Exception e) {
					e.printStackTrace();
				}

				//上传UTDID
				try {
					Map<String, Object> paramsMapCode = new HashMap<>();
					// The device's UTDID is sent through addUserExtent under type "20". It has its
					// own try block, so a failure here doesn't stop navigation.
					paramsMapCode.put("type", "20");
					paramsMapCode.put("value", UTDevice.getUtdid(mcontext.getApplicationContext()));
					DataMsgLoginModule mdm = new DataMsgLoginModule(mcontext.getApplicationContext());
					mdm.addUserExtent(paramsMapCode);
				} catch (Exception e) {
					e.printStackTrace();
				}

				DataAliWangwang minitali = new DataAliWangwang(mcontext.getApplicationContext());
				// The finish callback is empty, so navigation below doesn't wait for this
				// initialization to complete.
				minitali.setMfinished(new DataAliWangwang.OnInitAliwangFinish() {
					@Override
					public void onfinish() {
					}
				});
				minitali.doinitAliwangwang();

				onLoadComplete();
				Intent intent = new Intent();
				intent.setClass(mcontext, MainActivity.class);
				// MainActivity gets the isFromReg extra; CLEAR_TOP plus finish() leaves no
				// registration or login screens to go back to.
				intent.putExtra("isFromReg", true);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();

			} else {
				onLoadComplete();
				events.dealErrorMsg(mcontext);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
