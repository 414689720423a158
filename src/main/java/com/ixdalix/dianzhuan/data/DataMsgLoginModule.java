/*
 * Wraps the account server calls (login, startup login, session-timeout re-login, registration,
 * verification codes, password find/change/reset, logout, message reading) in one-shot
 * HttpDataRequest objects built on mContext. Most methods hand the caller's parameter map to a
 * request and send it with doHttpPost to a fixed path under one of the Utils base URLs. Each
 * callback except addUserExtent's parses the result string with the shared Gson from Tools into a
 * bean type chosen per call and posts it on the default EventBus, so screens get results by
 * subscribing to that bean class. The startup and timeout logins also save the session through
 * LoginBean.saveLoginConfig and then report the device id through addUserExtent.
 */
package com.ixdalix.dianzhuan.data;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.ixdalix.base.BaseRequestCallBack;
import com.ixdalix.base.HttpDataRequest;
import com.ixdalix.dianzhuan.EventMsg.ChangePsdBean;
import com.ixdalix.dianzhuan.EventMsg.GetCheckMsgCodeBean;
import com.ixdalix.dianzhuan.EventMsg.GetCheckRegPhoneBean;
import com.ixdalix.dianzhuan.EventMsg.GetNewRegBean;
import com.ixdalix.dianzhuan.EventMsg.GetRegCodeBean;
import com.ixdalix.dianzhuan.EventMsg.GetRegConfigBean;
import com.ixdalix.dianzhuan.EventMsg.GetpasCodeBean;
import com.ixdalix.dianzhuan.EventMsg.GetpaswordBean;
import com.ixdalix.dianzhuan.EventMsg.HomeNoticeDetailBean;
import com.ixdalix.dianzhuan.EventMsg.LoginBean;
import com.ixdalix.dianzhuan.EventMsg.LogoutBean;
import com.ixdalix.dianzhuan.EventMsg.RegBean;
import com.ixdalix.dianzhuan.EventMsg.ResetPsdBean;
import com.ixdalix.dianzhuan.uitils.HttpRequestIterfice;
import com.ixdalix.dianzhuan.uitils.LLog;
import com.ixdalix.dianzhuan.uitils.SharePreferenceUtil;
import com.ixdalix.dianzhuan.uitils.Tools;
import com.ixdalix.dianzhuan.uitils.Utils;
import com.umeng.analytics.MobclickAgent;
import com.ut.device.UTDevice;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * 登陆请求
 * 
 * 
 */
public class DataMsgLoginModule extends DataBase
{
    /**
     * Hands the Context to DataBase; every HttpDataRequest below is built with mContext, and the
     * login callbacks also use it to save config and read the device id.
     */
    public DataMsgLoginModule(Context mcontext)
    {
        super(mcontext);

    }

    //    登陆
    public void doLoginpressData(Map<String, Object> paramsMap)
    {

        // Plain login: unlike the startup and timeout logins, this callback neither checks
        // isDataNormal, sets a login type nor saves the login config. The bean is posted exactly
        // as parsed, so any check of the response is left to the subscriber.
        HttpDataRequest http = new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack()
        {
            @Override
            public void successEnd(String result)
            {

                // If parsing or posting throws, the exception is caught and dropped, so a
                // LoginBean subscriber simply receives no event for this request.
                try
                {
                    LoginBean basebean = Tools.getInstance().getGson().fromJson(result, LoginBean.class);   // 登陆
                    EventBus.getDefault().post(basebean);

                }
                catch (Exception e)
                {
                }

            }
        });

        // The caller's map is the whole request body; this method adds nothing to it.
        http.doHttpPost(Utils.BaseNewUrl + "login/user?");

    }

    //    登陆
    public void doLoginStartupAppData(Map<String, Object> paramsMap)
    {

        // Startup login: posts the caller's map, and on a normal response marks, saves and
        // broadcasts the session, logs an analytics event, sets the push alias and uploads the
        // device id. On any other response it clears stored credentials and posts no event.
        HttpDataRequest http = new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack()
        {
            @Override
            public void successEnd(String result)
            {

                // One outer catch covers the whole callback, so an exception from parsing, saving
                // or posting skips every later step, including the analytics event, alias and
                // device-id upload.
                try
                {
                    LLog.v("----------doLoginStartupAppData------------------------------------------------------------------");
                    LoginBean basebean = Tools.getInstance().getGson().fromJson(result, LoginBean.class);   // 登陆
                    // Only a response that isDataNormal accepts is saved and posted; the else
                    // branch below handles every other response.
                    if (basebean.isDataNormal())
                    {

                        // Login type 2 tags this bean as coming from the startup path; the
                        // session-timeout path uses 3 and doLoginpressData sets none.
                        basebean.setLoginType(2);
                        // The config is written before the event is posted.
                        basebean.saveLoginConfig(mContext);

                        EventBus.getDefault().post(basebean);

                        // A raw HashMap carries the uid under the key userid as the property of
                        // the analytics event named __login.
                        Map loginMap = new HashMap<>();
                        loginMap.put("userid", basebean.getServiceData().getUid());
                        MobclickAgent.onEvent(mContext, "__login", loginMap);
                        // The alias call sits in its own try, so a failure there is printed and
                        // does not stop the device-id upload below; the callback ignores the
                        // result code and tag set it is given. The "" + prefix turns the uid into
                        // a String whatever its type.
                        try
                        {
                            //设置别名
                            JPushInterface.setAlias(mContext.getApplicationContext(), "" + basebean.getServiceData().getUid(), new TagAliasCallback()
                            {
                                @Override
                                public void gotResult(int i, String s, Set<String> set)
                                {
                                }
                            });
                        }
                        catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }

                        // Device-id upload: type 20 paired with the UTDevice utdid, sent through a
                        // fresh module built on the application Context rather than mContext. Its
                        // own try keeps a failure here from reaching the outer catch.
                        try
                        {
                            // This local map is separate from the caller's paramsMap that started
                            // the login.
                            Map<String, Object> paramsMap = new HashMap<>();
                            paramsMap.put("type", "20");
                            paramsMap.put("value", UTDevice.getUtdid(mContext.getApplicationContext()));
                            DataMsgLoginModule dl = new DataMsgLoginModule(mContext.getApplicationContext());
                            dl.addUserExtent(paramsMap);
                        }
                        catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }

                    }
                    else
                    {
                        // A rejected startup login blanks the stored access_id and password, which
                        // are two of the three values doLoginSessiontimeOutData needs before it
                        // will send anything.
                        SharePreferenceUtil.setSharedStringData(mContext.getApplicationContext(), "access_id", "");
                        SharePreferenceUtil.setSharedStringData(mContext.getApplicationContext(), "password", "");
                    }

                }
                catch (Exception e)
                {
                }

            }
        });

        // The response is handled only in successEnd above.
        http.doHttpPost(Utils.BaseNewUrl + "login/startupApp?");

    }

    //登陆
    public void doLoginSessiontimeOutData(final HttpRequestIterfice.OnSessionTimeOutLogin sessionout_interfice)
    {

        // Re-login after a session timeout uses only stored values: access_id, phone and password
        // must all pass isStrCanUse. If any fails, no request is made and sessionout_interfice is
        // never called.
        String uid = SharePreferenceUtil.getSharedStringData(mContext, "access_id");
        String usernameStr = SharePreferenceUtil.getSharedStringData(mContext, "phone");
        String passStr = SharePreferenceUtil.getSharedStringData(mContext, "password");

        if (Utils.isStrCanUse(usernameStr) && Utils.isStrCanUse(passStr) && Utils.isStrCanUse(uid))  // 本地保存了登录信息
        {

            // username is taken from the stored phone value and passwd from the stored password;
            // access_id is checked but not sent.
            Map<String, Object> paramsMap = new HashMap<>();    //定义请求的值
            paramsMap.put("username", SharePreferenceUtil.getSharedStringData(mContext, "phone"));
            paramsMap.put("passwd", SharePreferenceUtil.getSharedStringData(mContext, "password"));

            // Unlike the startup path, the session below is saved and the event posted whatever
            // isDataNormal returns.
            HttpDataRequest http = new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack()
            {
                @Override
                public void successEnd(String result)
                {
                    try
                    {
                        LoginBean basebean = Tools.getInstance().getGson().fromJson(result, LoginBean.class);   // 登陆
                        // Login type 3 tags this bean as a session-timeout re-login.
                        basebean.setLoginType(3);
                        // The new session is saved first, so the retry below sends it.
                        basebean.saveLoginConfig(mContext);
                        // The listener hears only about a normal response and may be null; a
                        // rejected response reaches it only through the EventBus post below.
                        if (basebean.isDataNormal() && sessionout_interfice != null)
                        {
                            sessionout_interfice.onloginSucess();
                        }

                        // Posted for normal and rejected responses alike, after the listener has
                        // run.
                        EventBus.getDefault().post(basebean);

                        // The device-id upload here also runs whatever isDataNormal returned, with
                        // the same type 20 and utdid pair as the startup path.
                        try
                        {
                            Map<String, Object> paramsMap = new HashMap<>();
                            paramsMap.put("type", "20");
                            paramsMap.put("value", UTDevice.getUtdid(mContext.getApplicationContext()));
                            DataMsgLoginModule dl = new DataMsgLoginModule(mContext.getApplicationContext());
                            dl.addUserExtent(paramsMap);
                        }
                        catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }
                    }
                    catch (Exception e)
                    {
                    }

                }
            });

            // Unlike the other login methods, this one takes no map from the caller.
            http.doHttpPost(Utils.BaseNewUrl + "login/loginInvalid?");
        }
    }

    //    注册
    public void doRegData(Map<String, Object> paramsMap)
    {

        // Registration on the BaseNewUrl service; the response is broadcast as RegBean. doNewReg
        // below registers against the BaseNewPhpUrl service instead.
        HttpDataRequest http = new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack()
        {
            @Override
            public void successEnd(String result)
            {

                try
                {
                    RegBean basebean = Tools.getInstance().getGson().fromJson(result, RegBean.class);   // 注册
                    EventBus.getDefault().post(basebean);

                }
                catch (Exception e)
                {
                }

            }
        });

        http.doHttpPost(Utils.BaseNewUrl + "reg/reg?");

    }


    /**
     * 获取密码图片验证码
     */
    public void dogetpadCode(Map<String, Object> paramsMap)
    {

        // The response is broadcast as GetpasCodeBean for whichever screen asked for the password
        // image code.
        HttpDataRequest http = new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack()
        {
            @Override
            public void successEnd(String result)
            {

                try
                {
                    GetpasCodeBean basebean = Tools.getInstance().getGson().fromJson(result, GetpasCodeBean.class);   // 返回
                    EventBus.getDefault().post(basebean);

                }
                catch (Exception e)
                {
                }

            }
        });

        http.doHttpPost(Utils.BaseNewUrl + "verCd/pass?");

    }


    //    找回密码
    public void dogetpasswd(Map<String, Object> paramsMap)
    {

        // Password recovery; the response is broadcast as GetpaswordBean, and no stored
        // credentials are touched.
        HttpDataRequest http = new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack()
        {
            @Override
            public void successEnd(String result)
            {

                try
                {
                    GetpaswordBean basebean = Tools.getInstance().getGson().fromJson(result, GetpaswordBean.class);   // 返回
                    EventBus.getDefault().post(basebean);

                }
                catch (Exception e)
                {
                }

            }
        });

        http.doHttpPost(Utils.BaseNewUrl + "find/pass?");

    }

    //   读取消息
    public void ReadmsgData(Map<String, Object> paramsMap)
    {

        // Fetches one message's details; the response is broadcast as HomeNoticeDetailBean.
        HttpDataRequest http = new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack()
        {
            @Override
            public void successEnd(String result)
            {

                try
                {
                    HomeNoticeDetailBean basebean = Tools.getInstance().getGson().fromJson(result, HomeNoticeDetailBean.class);   // 返回
                    EventBus.getDefault().post(basebean);

                }
                catch (Exception e)
                {
                }

            }
        });

        http.doHttpPost(Utils.BaseNewUrl + "api/member/msg/getMsgInfo");

    }


    //    上传唯一id
    public void addUserExtent(Map<String, Object> paramsMap)
    {

        // The response is ignored and no event is posted, so callers, including the two login
        // paths, get no word on whether the upload worked.
        HttpDataRequest http = new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack()
        {
            @Override
            public void successEnd(String result)
            {
            }
        });

        http.doHttpPost(Utils.BaseNewPhpUrl + "user/addUserExtent?");

    }

    //   修改密码
    public void dochangepasswd(Map<String, Object> paramsMap)
    {

        // Password change; the response is broadcast as ChangePsdBean. Stored credentials are not
        // updated here, so a later session-timeout login still sends the stored password.
        HttpDataRequest http = new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack()
        {
            @Override
            public void successEnd(String result)
            {

                try
                {
                    ChangePsdBean basebean = Tools.getInstance().getGson().fromJson(result, ChangePsdBean.class);   // 返回
                    EventBus.getDefault().post(basebean);

                } catch (Exception e)
                {
                }

            }
        });

        http.doHttpPost(Utils.BaseNewUrl + "editUserData/pwd?");

    }


    public void dologout(Map<String, Object> paramsMap)
    {

        // Logout only sends the request and broadcasts LogoutBean; it does not clear the stored
        // access_id, phone or password itself.
        HttpDataRequest http = new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack()
        {
            @Override
            public void successEnd(String result)
            {

                try
                {
                    LogoutBean basebean = Tools.getInstance().getGson().fromJson(result, LogoutBean.class);   // 返回
                    EventBus.getDefault().post(basebean);

                } catch (Exception e)
                {
                }

            }
        });

        http.doHttpPost(Utils.BaseNewUrl + "logout/logout?");

    }


    /**
     * 获取注册开关
     */
    public void dogetRegConfig(Map<String, Object> paramsMap)
    {

        // Fetches the registration switch from the BaseNewPhpUrl service and broadcasts it as
        // GetRegConfigBean.
        HttpDataRequest http = new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack()
        {
            @Override
            public void successEnd(String result)
            {

                try
                {
                    GetRegConfigBean basebean = Tools.getInstance().getGson().fromJson(result, GetRegConfigBean.class);   // 返回
                    EventBus.getDefault().post(basebean);

                }
                catch (Exception e)
                {
                }

            }
        });

        http.doHttpPost(Utils.BaseNewPhpUrl + "configure/getConfig?");

    }


    /**
     * 请求验证码
     */
    public void dogetRegMsgCode(Map<String, Object> paramsMap)
    {

        // Registration SMS code. The response type GetRegCodeBean is shared with dogetLoginMsgCode
        // and dogetPsdMsgCode, so a GetRegCodeBean subscriber receives replies from all three and
        // can tell them apart only by which request it sent.
        HttpDataRequest http = new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack()
        {
            @Override
            public void successEnd(String result)
            {

                try
                {
                    GetRegCodeBean basebean = Tools.getInstance().getGson().fromJson(result, GetRegCodeBean.class);   // 返回
                    EventBus.getDefault().post(basebean);

                }
                catch (Exception e)
                {
                }

            }
        });

        http.doHttpPost(Utils.BaseNewPhpUrl + "messages/sendPhoneCode?");

    }

    /**
     * 请求登录验证码
     */
    public void dogetLoginMsgCode(Map<String, Object> paramsMap)
    {

        // Login SMS code; the only call here that uses BaseNewNewPhpUrl. It posts the same
        // GetRegCodeBean type as the registration and reset-password code requests.
        HttpDataRequest http = new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack()
        {
            @Override
            public void successEnd(String result)
            {

                try
                {
                    GetRegCodeBean basebean = Tools.getInstance().getGson().fromJson(result, GetRegCodeBean.class);   // 返回
                    EventBus.getDefault().post(basebean);

                }
                catch (Exception e)
                {
                }

            }
        });

        http.doHttpPost(Utils.BaseNewNewPhpUrl + "index/messages/appSendPhoneCode?");

    }

    /**
     * 验证 验证码
     */
    public void docheckMsgCode(Map<String, Object> paramsMap)
    {

        // Same path and same GetCheckMsgCodeBean response as dopsdcheckMsgCode; the two differ
        // only in the parameters their callers pass.
        HttpDataRequest http = new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack()
        {
            @Override
            public void successEnd(String result)
            {

                try
                {
                    GetCheckMsgCodeBean basebean = Tools.getInstance().getGson().fromJson(result, GetCheckMsgCodeBean.class);   // 返回
                    EventBus.getDefault().post(basebean);

                }
                catch (Exception e)
                {
                }

            }
        });

        http.doHttpPost(Utils.BaseNewPhpUrl + "verifycode/checkPhoneCode?");

    }


    /**
     * 判断是否注册手机号
     */
    public void docheckregPhone(Map<String, Object> paramsMap)
    {

        // Checks whether a phone number is already registered; the answer is broadcast as
        // GetCheckRegPhoneBean.
        HttpDataRequest http = new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack()
        {
            @Override
            public void successEnd(String result)
            {

                try
                {
                    GetCheckRegPhoneBean basebean = Tools.getInstance().getGson().fromJson(result, GetCheckRegPhoneBean.class);   // 返回是否注册
                    EventBus.getDefault().post(basebean);

                }
                catch (Exception e)
                {
                }

            }
        });

        http.doHttpPost(Utils.BaseNewPhpUrl + "register/checkPhone?");

    }


    /**
     * 注册接口
     */
    public void doNewReg(Map<String, Object> paramsMap)
    {

        // Registration on the BaseNewPhpUrl service, broadcast as GetNewRegBean; nothing is saved
        // locally, even on success.
        HttpDataRequest http = new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack()
        {
            @Override
            public void successEnd(String result)
            {

                try
                {
                    GetNewRegBean basebean = Tools.getInstance().getGson().fromJson(result, GetNewRegBean.class);   // 返回
                    EventBus.getDefault().post(basebean);

                }
                catch (Exception e)
                {
                }

            }
        });

        http.doHttpPost(Utils.BaseNewPhpUrl + "register/regUser?");

    }

    /**
     * 重置密码  获取验证码
     */
    public void dogetPsdMsgCode(Map<String, Object> paramsMap)
    {

        // Reset-password SMS code, broadcast as GetRegCodeBean like the other two code requests.
        HttpDataRequest http = new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack()
        {
            @Override
            public void successEnd(String result)
            {

                try
                {
                    GetRegCodeBean basebean = Tools.getInstance().getGson().fromJson(result, GetRegCodeBean.class);   // 返回
                    EventBus.getDefault().post(basebean);

                }
                catch (Exception e)
                {
                }

            }
        });

        http.doHttpPost(Utils.BaseNewPhpUrl + "messages/sendResetPwd?");

    }

    /**
     * 重置密码  验证验证码
     */
    public void dopsdcheckMsgCode(Map<String, Object> paramsMap)
    {

        // The reset-password code check sends to the same verifycode path as docheckMsgCode and
        // posts the same bean type.
        HttpDataRequest http = new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack()
        {
            @Override
            public void successEnd(String result)
            {

                try
                {
                    GetCheckMsgCodeBean basebean = Tools.getInstance().getGson().fromJson(result, GetCheckMsgCodeBean.class);   // 返回
                    EventBus.getDefault().post(basebean);

                }
                catch (Exception e)
                {
                }

            }
        });

        http.doHttpPost(Utils.BaseNewPhpUrl + "verifycode/checkPhoneCode?");

    }


    /**
     * 重置密码
     */
    public void dogetPsd(Map<String, Object> paramsMap)
    {

        // Final reset-password step, broadcast as ResetPsdBean; the stored password is left
        // unchanged here.
        HttpDataRequest http = new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack()
        {
            @Override
            public void successEnd(String result)
            {

                try
                {
                    ResetPsdBean basebean = Tools.getInstance().getGson().fromJson(result, ResetPsdBean.class);   // 返回
                    EventBus.getDefault().post(basebean);

                }
                catch (Exception e)
                {
                }

            }
        });

        http.doHttpPost(Utils.BaseNewPhpUrl + "user/resetPassword?");

    }
}
