/*
 * Lets the user change their nickname. The current nickname arrives as the "nicheng" intent extra
 * and fills the text field. The submit button validates the trimmed text and passes it to
 * DataGetmoney, and the server's reply comes back as a ChangNichengBean to the @Subscribe handler.
 * A loading indicator is shown after sending and cleared when that reply arrives. On a
 * session-timeout reply the code logs in again and then reruns changeNicheng, which rereads the
 * field, so the same text is sent again.
 */
package com.ixdalix.dianzhuan.ui.activitys;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.ixdalix.base.BaseActivity;
import com.ixdalix.dianzhuan.EventMsg.ChangNichengBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.data.DataGetmoney;
import com.ixdalix.dianzhuan.data.DataMsgLoginModule;
import com.ixdalix.dianzhuan.uitils.HttpRequestIterfice;
import com.ixdalix.dianzhuan.uitils.Tools;
import com.ixdalix.dianzhuan.uitils.Utils;
import com.ixdalix.dianzhuan.wiget.WinToast;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@SuppressLint("ValidFragment")
public class EditUserinfoActivity extends BaseActivity {
    @ViewInject(R.id.et_ncheng)
    public EditText et_ncheng;
    private String nicheng="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edituserinfo);
        setTitleWithBack("修改昵称");
        nicheng = getIntent().getStringExtra("nicheng");
        et_ncheng.setText(nicheng);
    }

    @Event(value = {R.id.bt_submit}, type = View.OnClickListener.class)
    private void onSubmitClick(View v){
        changeNicheng();
    }

    private void changeNicheng() {
        // Checks run in order: empty, then allowed characters, then length over 50. The first
        // check that fails shows a toast and nothing is sent. Length counts UTF-16 chars, so 50
        // Chinese characters pass and 51 fail.
        String nchengStr=et_ncheng.getText().toString().trim();
        if(!Utils.isStrCanUse(nchengStr)){
            WinToast.toast(mcontext, "请输入昵称");
        }else if(!Tools.isCommonStrWithSpace(nchengStr)){
            WinToast.toast(Utils.context, "昵称只能由中文、字母、空格或数字组成");
        }else if(nchengStr.length()>50){
            WinToast.toast(mcontext, "昵称长度不能超过50个字符");
        }else {
            Map<String, Object> paramsMap = new HashMap<String, Object>();
            paramsMap.put("nickname", nchengStr);
            new DataGetmoney(mcontext).dochangNichengData(paramsMap);
            // The loading state started here is ended by onLoadComplete in onEvent, whatever the
            // reply is.
            onLoading();
        }
    }

    /**
     * Handles the reply to the nickname request. Success toasts and closes the screen, a session
     * timeout re-logs in, and any other outcome lets the bean show its own error.
     */
    @Subscribe
    public void onEvent(ChangNichengBean bean) {
        try{
            onLoadComplete();
            if (bean.isDataNormal()) {
                WinToast.toast(mcontext,"修改成功！");
                finish();
            }else if(bean.isLoginSessionTimeOutError()){
                new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                    @Override
                    public void onloginSucess() {
                        // Retries with whatever the field holds after login, going through
                        // validation again.
                        changeNicheng();
                    }
                });
            }else {
                bean.dealErrorMsg(mcontext);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
