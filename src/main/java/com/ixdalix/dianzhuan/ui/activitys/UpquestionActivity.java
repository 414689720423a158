/*
 * Feedback screen: the typed text is sent through DataUpQuestion, and the UpquestonBean reply is
 * handled in onEvent. On success it shows a toast and closes; on a session timeout it logs in
 * again and resubmits; any other error goes to dealErrorMsg.
 */
package com.ixdalix.dianzhuan.ui.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.ixdalix.base.BaseActivity;
import com.ixdalix.dianzhuan.EventMsg.UpquestonBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.data.DataMsgLoginModule;
import com.ixdalix.dianzhuan.data.DataUpQuestion;
import com.ixdalix.dianzhuan.uitils.HttpRequestIterfice;
import com.ixdalix.dianzhuan.uitils.Tools;
import com.ixdalix.dianzhuan.uitils.Utils;
import com.ixdalix.dianzhuan.wiget.WinToast;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class UpquestionActivity extends BaseActivity {
	
	@ViewInject(R.id.et_content)
	public EditText et_content;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_questionup);
		setTitleWithBack("问题反馈");
	}

	@Event(value = R.id.tv_submit, type = View.OnClickListener.class)
	private void onSubmitClick(View view) {
		// Empty or whitespace-only input shows a prompt and sends nothing.
		String et_contentStr=et_content.getText().toString().trim();
		if(!Utils.isStrCanUse(et_contentStr)){
			WinToast.toast(Utils.context, "请输入反馈内容");
		}else{
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			// The trimmed text is passed through Tools.string2Unicode and sent under the
			// "feedback" key.
			paramsMap.put("feedback",
					Tools.string2Unicode(et_content.getText().toString().trim()));// 反馈意见
			DataUpQuestion mData = new DataUpQuestion(mcontext);
			mData.doupquestionData(paramsMap);
			onLoading();
		}
		
	}
	
	@Subscribe
	public void onEvent(UpquestonBean bean) {
		try {
			onLoadComplete();
			if (bean.isDataNormal()) {
				WinToast.toast(mcontext, "提交成功");
				finish();
			} else if(bean.isLoginSessionTimeOutError()){
				DataMsgLoginModule mLoginData=new DataMsgLoginModule(mcontext);
				mLoginData.doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
					@Override
					public void onloginSucess() {
						// The view argument is never read, so null is passed; the retry reads the
						// text field again and resends its current contents.
						onSubmitClick(null);
					}
				});
			}else{
					bean.dealErrorMsg(mcontext);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
