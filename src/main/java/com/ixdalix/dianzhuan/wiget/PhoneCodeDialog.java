/*
 * A bottom dialog-style popup that shows a phone number, requests an SMS verification code for it
 * and hands the typed code back to the caller. The constructor stores the phone, a type string and
 * three password values, and onCreateView uses the type to pick the request endpoint and title.
 * The get-code button builds the request parameters and calls getCodeData, which posts them; on a
 * normal response a 60-second TimeCount locks that button and shows the seconds left. The submit
 * button passes the typed code to the OnSumbMitClick listener, so setMitClick must be called
 * before the user can tap submit.
 */
package com.ixdalix.dianzhuan.wiget;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdalix.base.BaseRequestCallBack;
import com.ixdalix.base.HttpDataRequest;
import com.ixdalix.dianzhuan.EventMsg.CodeBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.uitils.LLog;
import com.ixdalix.dianzhuan.uitils.StringUtils;
import com.ixdalix.dianzhuan.uitils.Tools;
import com.ixdalix.dianzhuan.uitils.Utils;
import com.flyco.dialog.widget.base.BaseDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 手机获取验证码页面
 */
public class PhoneCodeDialog extends BaseDialog {
	private Activity _mactivity;
	TextView tv_submit, tv_reg_getcode, title;
	EditText et_code;
	TextView et_phone;
	LinearLayout lt_reg_getcode;
	/**
	 * pass, pass1 and pass2 feed the "type" parameter and, for type "6", are sent as the two new
	 * passwords and the old password.
	 */
	private String phone, url_path, type,pass,pass1,pass2;
	private OnSumbMitClick mitClick;
	private TimeCount time;
	CodeBean bean;

	public OnSumbMitClick getMitClick() {
		return mitClick;
	}

	public void setMitClick(OnSumbMitClick mitClick) {
		this.mitClick = mitClick;
	}

	// 构造方法
	public PhoneCodeDialog(Activity activity, String mPhone, String mType,String Pass,String Pass1,String Pass2) {
		super(activity);
		_mactivity = activity;
		phone = mPhone;
		type = mType;
		pass = Pass;
		pass1 = Pass1;
		pass2 = Pass2;
		LLog.v("AbortPolicy...已超出规定的线程数量，yyyyyyyyyyy...");
	}

	// 继承方法
	@Override
	public View onCreateView() {
		widthScale(0.85f);
		setCanceledOnTouchOutside(false);
		View inflate = View.inflate(_mactivity, R.layout.phone_code, null);
		title = (TextView) inflate.findViewById(R.id.title);
		et_phone = (TextView) inflate.findViewById(R.id.et_phone);
		tv_submit = (TextView) inflate.findViewById(R.id.tv_submit);
		tv_reg_getcode = (TextView) inflate.findViewById(R.id.tv_reg_getcode);
		et_code = (EditText) inflate.findViewById(R.id.et_code);
		lt_reg_getcode = (LinearLayout) inflate
				.findViewById(R.id.lt_reg_getcode);
		// 初始化控件
		et_phone.setText(phone);
		// The endpoint defaults to the alipay code path; types "1"/"2" and "3" to "6" replace it
		// below, and the title changes for "1", "2" and "3".
		url_path = Utils.BaseNewPhpUrl + "messages/alipayPhoneCode?";
		if(type.equals("1")||type.equals("2")){
			url_path = Utils.BaseNewNewPhpUrl+"index/messages/appSendPhoneCode?";
			title.setText("设备更换安全验证");
		}
		if(type.equals("3")||type.equals("4")||type.equals("5")||type.equals("6")){
			url_path = Utils.BaseNewNewPhpUrl+"index/messages/cashPhoneCode?";
		}
		if(type.equals("3")){
			title.setText("设备更换安全验证");
			LLog.v("AbortPolicy...已超出规定的线程数量，zzzzzzzzzzz...");
		}
		tv_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty code only shows a toast; the listener is called just with non-empty
				// input.
				if (StringUtils.isNotEmpty(et_code.getText().toString())) {
					mitClick.sumbMitClick(v,et_code.getText().toString());
				} else {
					WinToast.toast(mContext, "请检查是否输入验证码");
				}
			}
		});
		tv_reg_getcode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This reads the phone number shown in the dialog, not the entered code, so the
				// request is blocked only when no phone is shown.
				String code = et_phone.getText().toString();
				if (StringUtils.isNotEmpty(code)) {
					Map<String, Object> paramsMap = new HashMap<String, Object>();
					paramsMap.put("phone", phone);
					// These checks run in order and each put replaces the earlier "type" key, so
					// the last match wins: with pass "2" and type "1" the map first gets "1", then
					// "2", and "2" is sent.
					if(pass.equals("1")||type.equals("1")){
						paramsMap.put("type", "1");}
					if(pass.equals("2")||type.equals("2")){
						paramsMap.put("type", "2");}
					if(pass.equals("3")){
						paramsMap.put("type", "3");}
					if(type.equals("4")) {
						paramsMap.put("type", "4");}
					if(type.equals("5")){
						paramsMap.put("type","5");
					}
					if(type.equals("6")){
						paramsMap.put("type", "6");
						paramsMap.put("newPasswd1", pass);
						paramsMap.put("newPasswd2", pass1);
						paramsMap.put("oldPasswd", pass2);
					}
					getCodeData(paramsMap);
				} else {
					WinToast.toast(mContext, "请输入手机号");
				}
			}
		});
		return inflate;
	}

	@Override
	public void setUiBeforShow() {

	}

	/**
	 * 请求发送数据
	 */
	public void getCodeData(Map<String, Object> paramsMap) {
		new HttpDataRequest(_mactivity, paramsMap, new BaseRequestCallBack() {

			@Override
			public void successEnd(String result) {
				try {
					bean = Tools.getInstance().getGson()
							.fromJson(result, CodeBean.class);

					// Only a normal response starts the countdown; an error shows its message only
					// when the bean's display flag is set, and any other result shows the warning
					// text.
					if (bean.isDataNormal()) {
						// 判断成功或失败
						time = new TimeCount(60000, 1000);// 构造CountDownTimer对象
						time.start();// 开始计时
						WinToast.toast(mContext, "发送成功！");
					} else if (bean.isHaveError()) {
						if (bean.isErrorMsgDispalyFlg()) {
							WinToast.toast(mContext, bean.getErrorFormate());
						}
					} else {
						WinToast.toast(mContext, bean.getWarnFormate());
					}
				} catch (Exception e) {
				}

			}
		}).doHttpPost(url_path);
	}

	/* 定义一个倒计时的内部类 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔

		}

		@Override
		public void onFinish() {// 计时完毕时触发
			tv_reg_getcode.setText("重新验证");
			tv_reg_getcode.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			tv_reg_getcode.setClickable(false);
			// Whole seconds are shown by integer division: 59,400 ms left gives "59秒".
			tv_reg_getcode.setText(millisUntilFinished / 1000 + "秒");
		}
	}

	// 回调接口
	public interface OnSumbMitClick {
		public void sumbMitClick(View v, String code);
	}

}
