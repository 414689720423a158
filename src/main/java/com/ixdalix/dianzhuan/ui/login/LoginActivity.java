/*
 * Runs the phone login screen in three modes held in login_flag: password login ("0"), requesting
 * an SMS code on a separate screen ("1"), and direct SMS login ("3"), which is offered only for a
 * number already used on this device when a PASSWORD_CODE preference exists. onCreate restores the
 * last phone and the remembered phone list, and both the phone TextWatcher and onchangeClick
 * recompute the mode through isCheckOld. onSubmitClick validates the input and sends the request
 * through DataMsgLoginModule, and the reply arrives in onLoginEvent. That handler either opens a
 * code dialog that resends the request with identify_code, or stores the login data and opens
 * MainActivity. The caption of change_text doubles as mode state, so the text checks must match
 * the strings set in onchangeClick.
 */
package com.ixdalix.dianzhuan.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.aliyun.security.yunceng.android.sdk.YunCeng;
import com.ixdalix.base.BaseEditTextActivity;
import com.ixdalix.dianzhuan.EventMsg.LoginBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.data.DataMsgLoginModule;
import com.ixdalix.dianzhuan.ui.activitys.CommomHtmlActivity;
import com.ixdalix.dianzhuan.ui.mainmodule.MainActivity;
import com.ixdalix.dianzhuan.uitils.LLog;
import com.ixdalix.dianzhuan.uitils.ListDataSave;
import com.ixdalix.dianzhuan.uitils.SharePreferenceUtil;
import com.ixdalix.dianzhuan.uitils.StringUtils;
import com.ixdalix.dianzhuan.uitils.Tools;
import com.ixdalix.dianzhuan.uitils.Utils;
import com.ixdalix.dianzhuan.wiget.PhoneCodeDialog;
import com.ixdalix.dianzhuan.wiget.WinToast;
import com.ut.device.UTDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;


public class LoginActivity extends BaseEditTextActivity {


  @ViewInject(R.id.et_log_phone)
  public AutoCompleteTextView et_log_phone;
  @ViewInject(R.id.et_log_psd)
  public EditText et_log_psd;
  @ViewInject(R.id.tv_login)
  public Button tv_login;
  @ViewInject(R.id.tv_reg_getcode)
  public TextView tv_reg_getcode;
  @ViewInject(R.id.iv_common_back)
  public ImageView iv_common_back;
  @ViewInject(R.id.xieyi_login)
  public LinearLayout xieyi_login;//协议
  @ViewInject(R.id.change_type)
  public LinearLayout change_type;//切换手机登录方式，切换密码登录
  @ViewInject(R.id.change_image)
  public ImageView change_image;//切换手机登录方式，切换密码登录
  @ViewInject(R.id.change_text)
  public TextView change_text;//切换手机登录方式，切换密码登录
  /**
   * Filled from YunCeng.GetSession() in onCreate and sent as device_token with every login
   * request, including the retry built in codeDialog.
   */
  String deviceToken;


  /**
   * Persists the remembered phone list under the key login_phone; onCreate creates it before the
   * TextWatcher is attached, so isCheckOld always finds it set.
   */
  ListDataSave x;
  @ViewInject(R.id.password_layout)
  public LinearLayout password_layout;
  @ViewInject(R.id.code_layout)
  public LinearLayout code_layout;
  /**
   * Visible only in password mode (login_flag "0"); hidden whenever the screen is in SMS mode.
   */
  @ViewInject(R.id.code_layoutx)
  public LinearLayout code_layoutx;
  @ViewInject(R.id.code_phone)
  public TextView code_phone;
  @ViewInject(R.id.pasword_phone)
  public TextView pasword_phone;
  /**
   * Sent as mac in every login request.
   */
  String mac_address;
  private PhoneCodeDialog mdialog;
  /**
   * Decides which fields are sent: passwd only for "0", login_flag for "0" and "3", while "1"
   * never reaches the server from this screen.
   */
  String login_flag = "1";//"0" 密码登录，"1" 获取短信验证码，"3" 短信登录
  String old_phone;//原先手机号码
  /**
   * Only whether it is non-empty matters; without it mode "3" is never chosen, so every number
   * goes through the SMS-code screen.
   */
  String code_password;//本地记录的验证码登录标记
  List<String> phone_list = new ArrayList<>();//原先手机号列表
  private int click =0;
  Boolean difrent = true;//判断当前输入的手机号在不在列表里面
  /**
   * isCheckOld resets it to true before scanning; false means the typed number is in phone_list,
   * which allows mode "3".
   */
  Boolean difrent_login = true;//判断当前输入的手机号在不在可以进行验证码登录

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_login);
    // Taken once at creation, so every request from this screen carries the same session string.
    deviceToken = YunCeng.GetSession();
    mac_address = Tools.getMacAddress();
    LLog.v("---------mac_address-----11111111111" + mac_address);
    x = new ListDataSave(this);


    // When nothing is stored, the empty ArrayList default stays in place.
    if (x.getDataList("login_phone") != null) {
      phone_list = x.getDataList("login_phone");
    }
    iv_common_back.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    xieyi_login.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(mcontext, CommomHtmlActivity.class);
        // The agreement page is Utils.HTML plus "rule.html", shown in CommomHtmlActivity.
        intent.putExtra("htmlurl", Utils.HTML + "rule.html");
        intent.putExtra("type", "注册协议");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

      }
    });

    // The toasts in onSubmitClick use Utils.context, so it is pointed at this screen here.
    Utils.context = this;
    if (Utils.isStrCanUse(SharePreferenceUtil.getSharedStringData(mcontext, "PASSWORD_CODE"))) {
      code_password = SharePreferenceUtil.getSharedStringData(mcontext, "PASSWORD_CODE");
    }

    if (Utils.isStrCanUse(SharePreferenceUtil.getSharedStringData(mcontext, "phone_old"))) {
      et_log_phone.setText(old_phone);
      et_log_phone.setTextSize(25);
      tv_login.setBackgroundResource(R.drawable.btn_main_login);

    }
    // The last successful phone, saved by onLoginEvent, prefills the field and becomes old_phone;
    // setText runs before the TextWatcher is added, so isCheckOld is not triggered here.
    if (Utils.isStrCanUse(SharePreferenceUtil.getSharedStringData(mcontext, "phone"))) {//为判断最后一次登录的手机号
      et_log_phone.setText(SharePreferenceUtil.getSharedStringData(mcontext, "phone"));
      et_log_phone.setTextSize(25);
      tv_login.setBackgroundResource(R.drawable.btn_main_login);
      old_phone = SharePreferenceUtil.getSharedStringData(mcontext, "phone");


      if (old_phone != null) {
        // Seeds an empty list with the prefilled number, so the last phone counts as remembered
        // even when login_phone was never written.
        if (phone_list.size() == 0) {
          phone_list.add(et_log_phone.getText().toString().trim());
          x.setDataList("login_phone", phone_list);
        }

      }

    }


    // The screen opens in SMS mode; only the prefilled last phone with a stored PASSWORD_CODE
    // starts in mode "3". For example, with no saved preferences the field is empty, old_phone is
    // null and the mode is "1".
    if (et_log_phone.getText().toString().equals(old_phone) && StringUtils.isNotEmpty(code_password)) {//判断首次登录输入的手机号可以进行验证码登录
      code_layoutx.setVisibility(View.GONE);
      tv_login.setText("短信登录");
      tv_login.setBackgroundResource(R.drawable.btn_main_login);

      login_flag = "3";
    } else {//其他的手机号都进行获取验证码用来判断
      tv_login.setText("获取短信验证码");
      login_flag = "1";

    }
    et_log_phone.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {

        LLog.v("----------login_flag-----" + login_flag + "ccccccccc" + et_log_phone.getText().toString() + old_phone);


        // Font size and button background reflect only whether the field is empty; validation is
        // left to onSubmitClick.
        if (StringUtils.isEmpty(et_log_phone.getText().toString())) {
          et_log_phone.setTextSize(15);
          tv_login.setBackgroundResource(R.drawable.btn_main_login_hui);
        } else {
          et_log_phone.setTextSize(25);
          tv_login.setBackgroundResource(R.drawable.btn_main_login);
        }

        // Runs on every edit, so typing a remembered number switches the button to direct SMS
        // login and editing it away switches back.
        isCheckOld();
      }
    });

  }


  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  /**
   * Chooses between "3" and "1" only while in SMS mode (change_text reads "密码登录"); in password
   * mode nothing changes and login_flag stays "0". For example, a typed number found in
   * login_phone with code_password set gives "3", and any other number gives "1".
   */
  private void isCheckOld() {

    if (x != null) {
      if (x.getDataList("login_phone") != null) {
        phone_list = x.getDataList("login_phone");
        difrent_login = true;
        for (int i = 0; i < phone_list.size(); i++) {
          if (et_log_phone.getText().toString().trim().equals(phone_list.get(i))) {
            difrent_login = false;
            break;
          }
        }
      }
    }
    if (!difrent_login && change_text.getText().toString().equals("密码登录") && StringUtils.isNotEmpty(code_password)) {//判断首次登录输入的手机号可以进行验证码登录
      tv_login.setText("短信登录");
      tv_login.setBackgroundResource(R.drawable.btn_main_login);
      login_flag = "3";
    } else {//其他的手机号都进行获取验证码用来判断
      if (change_text.getText().toString().equals("密码登录")) {//密码登录，不会进行判断
        login_flag = "1";
        tv_login.setText("获取短信验证码");
      }

    }
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  /**
   * 登录按钮点击
   */
  @Event(value = R.id.tv_login, type = View.OnClickListener.class)
  private void onSubmitClick(View view) {
    // Only the length is checked after trimming, so 10 digits are rejected while any 11-character
    // string passes and becomes username.
    String tel = et_log_phone.getText().toString().trim();
    if ("".equals(tel) || tel.length() != 11) {
      WinToast.toast(Utils.context, "请输入正确的手机号");
      return;
    }

    String psd = et_log_psd.getText().toString().trim();
    //密码为空
    if (!login_flag.equals("3")) {
      // Password rules apply only in mode "0": an empty password is rejected first, then one under
      // six characters; modes "1" and "3" ignore the field.
      if (StringUtils.isEmpty(psd) && login_flag.equals("0")) {
        WinToast.toast(Utils.context, "请输入密码");
        return;
      } else if (psd.length() < 6 && login_flag.equals("0")) {
        WinToast.toast(Utils.context, "密码最少六位");
        return;
      }

    }
    // Base fields shared by every request; passwd and login_flag are added per mode below.
    Map<String, Object> paramsMap = new HashMap<>();
    paramsMap.put("username", et_log_phone.getText().toString().trim());
    paramsMap.put("device_token", deviceToken);
    paramsMap.put("mac", mac_address);
    if (login_flag.equals("0")) {
      paramsMap.put("passwd", et_log_psd.getText().toString().trim());
      paramsMap.put("login_flag", login_flag);
    }
    // Mode "1" makes no server call here; MsgCodeActivity receives the phone and the flag and
    // handles the code request.
    if (login_flag.equals("1")) {//跳转短信验证码页面
      Intent intent = new Intent(LoginActivity.this, MsgCodeActivity.class);
      intent.putExtra("login_flag",login_flag);
      intent.putExtra("phone",tel);
      startActivity(intent);
      return;
    }


    if (login_flag.equals("3")) {
      // Rescans the stored list at submit time; a match clears difrent_login, otherwise the
      // request stops with a toast and the button is relabelled.
      if (x.getDataList("login_phone").size() != 0) {
        phone_list = x.getDataList("login_phone");
        for (int i = 0; i < phone_list.size(); i++) {
          LLog.v("----------code_password------yyyyyyyyyyyyyyy" + phone_list.size());
          if (et_log_phone.getText().toString().trim().equals(phone_list.get(i))) {//判断与本地存储里面手机号码是不是相同的
            difrent_login = false;
            break;
          }
        }
      }


      if (difrent_login) {
        WinToast.toast(mcontext, "该手机号未在本手机登录过,请获取验证码");
        tv_login.setText("获取短信验证码");
        return;
      } else {
        paramsMap.put("login_flag", login_flag);
      }
    }
    // Starts the loading state; onLoginEvent ends it with onLoadComplete on every path, including
    // its exception catch.
    onLoading();
    // The focused view supplies the window token for hiding the keyboard; 2 equals
    // InputMethodManager.HIDE_NOT_ALWAYS.
    manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);
    new DataMsgLoginModule(mcontext).doLoginpressData(paramsMap);
  }

  /**
   * Called when the server answers state "2". It shows PhoneCodeDialog for the current phone with
   * "1" in password mode or "2" in direct SMS mode. On submit it resends onSubmitClick's request
   * plus identify_code, so the reply lands in onLoginEvent again.
   */
  private void codeDialog() {
    if (login_flag.equals("0")) {
      LLog.v("sssssssssssssssssssslogin_flag" + login_flag);
      mdialog = new PhoneCodeDialog(mcontext, et_log_phone.getText().toString().trim(), "1", "", "", "");
      mdialog.show();
    }
    if (login_flag.equals("3")) {
      LLog.v("sssssssssssssssssssslogin_flag" + login_flag);
      mdialog = new PhoneCodeDialog(mcontext, et_log_phone.getText().toString().trim(), "2", "", "", "");
      mdialog.show();
    }
    mdialog.setMitClick(new PhoneCodeDialog.OnSumbMitClick() {

      @Override
      public void sumbMitClick(View V, String S) {
        LLog.v("ssssssssssssssssssss");
        onLoading();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("username", et_log_phone.getText().toString().trim());
        paramsMap.put("device_token", deviceToken);
        paramsMap.put("mac", mac_address);
        paramsMap.put("identify_code", S);
        // Mirrors onSubmitClick's per-mode fields so the retried request matches the first one.
        if (login_flag.equals("0")) {
          paramsMap.put("passwd", et_log_psd.getText().toString().trim());
          paramsMap.put("login_flag", login_flag);
        }
        if (login_flag.equals("3")) {
          paramsMap.put("login_flag", login_flag);
        }
        manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);
        new DataMsgLoginModule(mcontext).doLoginpressData(paramsMap);
      }
    });
  }

  /**
   * 登录后的回调
   */
  @Subscribe()
  public void onLoginEvent(final LoginBean bean) {
    try {
      if (bean.isDataNormal()) {

        // State "2" asks for a verification code; loading ends before the dialog appears.
        if (bean.getServiceData().getState().equals("2")) {//需要输入验证码
          onLoadComplete();
          codeDialog();
        } else {
          // On a first login (old_phone null) the number is appended directly. Otherwise it is
          // appended only if it differs from old_phone and is not already in the stored list.
          if (old_phone == null) {//为第一次登录时加值
            phone_list.add(et_log_phone.getText().toString().trim());
            x.setDataList("login_phone", phone_list);
            LLog.v("----------code_password------aaaaaaaaa" + phone_list.size());
          } else if (!old_phone.equals(et_log_phone.getText().toString().trim())) {//当前手机号不在列表里时加入列表
            phone_list = x.getDataList("login_phone");
            String phone = et_log_phone.getText().toString().trim();
            for (int i = 0; i < phone_list.size(); i++) {
              if (phone.equals(phone_list.get(i))) {
                difrent = false;
                break;
              }
            }
            if (difrent) {
              phone_list.add(et_log_phone.getText().toString().trim());
              x.setDataList("login_phone", phone_list);
            }
          }

          // access_id holds the returned uid; phone becomes the next old_phone, which onCreate and
          // isCheckOld use to offer direct SMS login.
          SharePreferenceUtil.setSharedStringData(getApplicationContext(), "access_id", bean.getServiceData().getUid() + "");
          SharePreferenceUtil.setSharedStringData(getApplicationContext(), "phone", et_log_phone.getText().toString().trim());//为判断最后一次登录的手机号和手机号列表判断那个手机号可以用于验证码登录
          // The password is stored only after a password-mode success; onchangeClick refills the
          // field from it.
          if (login_flag.equals("0")) {
            SharePreferenceUtil.setSharedStringData(getApplicationContext(), "password", et_log_psd.getText().toString().trim());//密码登录时保存密码
          }
          bean.saveLoginConfig(mcontext);//登录成功，保存用户信息
          try {
            // The push alias is the uid. This call and the utdid report each have their own catch,
            // so a failure there does not stop navigation to MainActivity.
            JPushInterface.setAlias(getApplicationContext(), bean.getServiceData().getUid() + "", new TagAliasCallback() {
              @Override
              public void gotResult(int i, String s, Set<String> set) {
              }
            });
          } catch (Exception e) {
            e.printStackTrace();
          }

          // 上报设备 utdid
          try {
            Map<String, Object> paramsMap = new HashMap<>();
            // Reports the device utdid with type "20" through addUserExtent.
            paramsMap.put("type", "20");
            paramsMap.put("value", UTDevice.getUtdid(mcontext.getApplicationContext()));
            new DataMsgLoginModule(mcontext.getApplicationContext()).addUserExtent(paramsMap);
          } catch (Exception e) {
            e.printStackTrace();
          }
          onLoadComplete();
          Intent intent = new Intent();
          intent.setClass(mcontext, MainActivity.class);
          intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          startActivity(intent);
          // finish() removes this screen, so going back from MainActivity does not return to
          // login.
          finish();
        }
      } else {

        // Non-normal replies end loading and leave error reporting to LoginBean.dealErrorMsg.
        onLoadComplete();
        bean.dealErrorMsg(mcontext);
      }
    } catch (Exception e) {
      // Any exception while handling the reply, including from starting MainActivity, still ends
      // the loading state.
      e.printStackTrace();
      onLoadComplete();
    }

  }

  /**
   * 切换密码登录 / 短信登录
   */
  @Event(value = R.id.change_type, type = View.OnClickListener.class)
  private void onchangeClick(View view) {
    // Toggles modes. Switching to password mode refills the last phone, sets login_flag to "0" and
    // shows code_layoutx. The saved password is filled by the check after login_flag becomes "0",
    // because the earlier check still sees the previous flag.
    if (change_text.getText().toString().equals("密码登录")) {

      if (Utils.isStrCanUse(SharePreferenceUtil.getSharedStringData(mcontext, "phone"))) {
        et_log_phone.setText(SharePreferenceUtil.getSharedStringData(mcontext, "phone"));
        old_phone = SharePreferenceUtil.getSharedStringData(mcontext, "phone");//为判断最后一次登录的手机号和手机号列表判断那个手机号可以用于验证码登录
        if (Utils.isStrCanUse(SharePreferenceUtil.getSharedStringData(mcontext, "password")) && login_flag.equals("0")) {
          et_log_psd.setText(SharePreferenceUtil.getSharedStringData(mcontext, "password"));
        } else {
          et_log_psd.setText("");
        }
      }
      change_text.setText("短信登录");
      change_image.setImageResource(R.mipmap.login_msg);
      tv_login.setText("密码登录");

      code_layoutx.setVisibility(View.VISIBLE);
      login_flag = "0";
      if (Utils.isStrCanUse(SharePreferenceUtil.getSharedStringData(mcontext, "password")) && login_flag.equals("0")) {
        et_log_psd.setText(SharePreferenceUtil.getSharedStringData(mcontext, "password"));
      }

    } else {
      // Returning to SMS mode clears the password, and isCheckOld then picks "1" or "3" for the
      // current number.
      change_text.setText("密码登录");
      change_image.setImageResource(R.mipmap.login_lock);
      et_log_psd.setText("");
      code_layoutx.setVisibility(View.GONE);
      isCheckOld();

    }
  }

  /**
   * 显示 / 隐藏密码
   */
  @Event(value = R.id.tv_reg_getcode, type = View.OnClickListener.class)
  private void ontv_getcodeClick(View view) {
    // The caption is both state and label: "显示密码" means the field is currently masked. Only the
    // transformation method is swapped; the text is left unchanged.
    if (tv_reg_getcode.getText().toString().equals("显示密码")) {
      tv_reg_getcode.setText("隐藏密码");
      //显示密码
      et_log_psd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

    } else {
      tv_reg_getcode.setText("显示密码");
      //隐藏密码
      et_log_psd.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }
  }

}
