/*
 * Shows the splash screen, loads a full-screen splash ad and then decides which screen the user
 * goes to next. onCreate checks connectivity, schedules a 2000 ms fallback message and requests
 * the ad. Several events call jump(): an ad error, timeout, skip or end, the fallback message, or
 * a resume after the activity was stopped. jump() posts the app-start request, whose reply stores
 * navigation config; AppStartLogin then either re-logs in with saved credentials or calls
 * startMain, which opens MainActivity or LoginActivity depending on whether an access id is
 * stored. The flags hasJump, startRequested and stopIntent keep the request and the final
 * navigation from repeating.
 */
package com.ixdalix.dianzhuan.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.MainThread;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.ixdalix.base.BaseActivity;
import com.ixdalix.base.BaseRequestCallBack;
import com.ixdalix.base.HttpDataRequest;
import com.ixdalix.dianzhuan.EventMsg.LoginBean;
import com.ixdalix.dianzhuan.EventMsg.StartBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.config.TTAdManagerHolder;
import com.ixdalix.dianzhuan.data.DataGetmoney;
import com.ixdalix.dianzhuan.data.DataMsgLoginModule;
import com.ixdalix.dianzhuan.ui.activitys.EmptyLoading;
import com.ixdalix.dianzhuan.ui.login.LoginActivity;
import com.ixdalix.dianzhuan.ui.mainmodule.MainActivity;
import com.ixdalix.dianzhuan.uitils.LLog;
import com.ixdalix.dianzhuan.uitils.NetworkUtil;
import com.ixdalix.dianzhuan.uitils.SharePreferenceUtil;
import com.ixdalix.dianzhuan.uitils.StringUtils;
import com.ixdalix.dianzhuan.uitils.Tools;
import com.ixdalix.dianzhuan.uitils.Utils;
import com.ixdalix.dianzhuan.uitils.WeakHandler;
import com.umeng.analytics.MobclickAgent;
import com.ut.device.UTDevice;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class StartUpActivity extends BaseActivity implements WeakHandler.IHandler {
    /**
     * Messages sent through mHandler are delivered to handleMsg, which this class implements as a
     * WeakHandler.IHandler.
     */
    private final WeakHandler mHandler = new WeakHandler(this);

    /**
     * Used both as the delay of the fallback message and as the load timeout given to the ad SDK,
     * so the ad gets 2000 ms before the activity moves on without it.
     */
    private static final int AD_TIME_OUT = 2000;
    private static final String TAG = "SplashActivity";
    private static final int MSG_GO_MAIN = 1;
    /**
     * Set by every ad load callback; handleMsg reads it so the fallback message does nothing once
     * the ad outcome is known.
     */
    private boolean mHasLoaded;
    /**
     * Set in onStop so that the next onResume jumps at once instead of waiting for the ad.
     */
    private boolean mForceGoMain;
    FrameLayout adsParent;
    String uid, usernameStr, passStr;
    private LinearLayout layout;

    private TTAdNative mTTAdNative;
    /**
     * Stays 0 until startMain has launched a screen, then 1, so a second startMain call does
     * nothing.
     */
    private int stopIntent = 0;
    private CountDownTimer countDownTimer;
    boolean hasJump = false;
    /**
     * Guards the branches of jump() and jumpWhenCanClick that run after hasJump is already true,
     * so the app-start request is sent once.
     */
    private boolean startRequested = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the value is already set while the base class's own
        // onCreate runs.
        isShownetworkstate = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_up);
        // An empty access_id means startMain sends the user to LoginActivity; a non-empty one
        // leads to MainActivity.
        uid = SharePreferenceUtil.getSharedStringData(getApplicationContext(), "access_id");
        usernameStr = SharePreferenceUtil.getSharedStringData(getApplicationContext(), "phone");
        passStr = SharePreferenceUtil.getSharedStringData(getApplicationContext(), "PASSWORD_CODE");
        //获取开屏广告控件
        adsParent = findViewById(R.id.adsRl);
        layout = findViewById(R.id.ll_splash);
        LinearLayout botoom = findViewById(R.id.botoom);
        botoom.setVisibility(View.VISIBLE);
        // Fades the splash layout in from 30% to full opacity over 100 ms.
        AlphaAnimation aa = new AlphaAnimation(0.3f, 1.0f);
        aa.setDuration(100);
        layout.startAnimation(aa);

        // Without a connection no ad or request is attempted; EmptyLoading is shown with a message
        // in the "unconnect" extra and this activity closes.
        if (!NetworkUtil.isConnectedOrConnecting(mcontext)) {
            Intent intent = new Intent(this, EmptyLoading.class);
            intent.putExtra("unconnect", "无网络连接，请检查网络设置");
            startActivity(intent);
            finish();
        } else {
            mTTAdNative = TTAdManagerHolder.getInstance(this).createAdNative(this);

            // Fallback: if no ad callback has arrived within AD_TIME_OUT, handleMsg calls jump().
            mHandler.sendEmptyMessageDelayed(MSG_GO_MAIN, AD_TIME_OUT);

            loadSplashAd();
        }
    }


    /**
     * Called from onResume once canJumpImmediately is true. Because loadSplashAd sets hasJump, the
     * second branch normally applies: the first eligible call sends the app-start request, and
     * later calls only keep canJumpImmediately true.
     */
    private void jumpWhenCanClick() {
        Log.d("test", "this.hasWindowFocus():" + this.hasWindowFocus());
        if (!hasJump) {
            if (canJumpImmediately) {
                hasJump = true;
                countDownTimer.cancel();
                Map<String, Object> paramsMap = new HashMap<String, Object>();
                doAppStartData(paramsMap);
            } else {
                canJumpImmediately = true;
            }
        } else {
            if (canJumpImmediately && !startRequested) {
                startRequested = true;
                Map<String, Object> paramsMap = new HashMap<String, Object>();
                doAppStartData(paramsMap);
            } else {
                canJumpImmediately = true;
            }
        }
    }

    /**
     * Sends the app-start request. After loadSplashAd hasJump is true, so startRequested ensures
     * that repeated triggers (fallback, skip, time over, resume) send it only once.
     */
    private void jump() {
        if (!hasJump) {
            countDownTimer.cancel();
            hasJump = true;
            Map<String, Object> paramsMap = new HashMap<String, Object>();
            doAppStartData(paramsMap);
        } else if (!startRequested) {
            startRequested = true;
            Map<String, Object> paramsMap = new HashMap<String, Object>();
            doAppStartData(paramsMap);
        }

    }


    /**
     * Launches MainActivity when uid is non-empty, otherwise LoginActivity, then finishes;
     * stopIntent blocks any second launch from the login callbacks.
     */
    private void startMain() {
        if (StringUtils.isNotEmpty(uid) && stopIntent == 0) {
            LLog.v("---------------doLoginStartupAppData------isNotEmpty(uid)");
            stopIntent = 1;
            Intent intent = new Intent();
            intent.setClass(StartUpActivity.this, MainActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.screen_zoom_in, R.anim.screen_zoom_out);
            finish();
        } else if (StringUtils.isEmpty(uid) && stopIntent == 0) {
            LLog.v("---------------doLoginStartupAppData------isEmpty(uid)");
            stopIntent = 1;
            Intent intent = new Intent();
            intent.setClass(StartUpActivity.this, LoginActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.screen_zoom_in, R.anim.screen_zoom_out);
            finish();
        }
    }

    /**
     * Posts the start request with the given parameters. A parse failure or network error leads to
     * EmptyLoading; a reply with service data continues to AppStartLogin.
     */
    public void doAppStartData(Map<String, Object> paramsMap) {
        new HttpDataRequest(StartUpActivity.this, paramsMap, new BaseRequestCallBack() {
            @Override
            public void successEnd(String result) {
                try {
                    StartBean bean = Tools.getInstance().getGson().fromJson(result, StartBean.class);
                    // A reply without service data shows EmptyLoading with an empty message; the
                    // following check then skips the login step.
                    if (bean.getServiceData() == null) {
                        Intent intent = new Intent(StartUpActivity.this, EmptyLoading.class);
                        intent.putExtra("unconnect", "");
                        startActivity(intent);
                        finish();
                    }
                    if (bean.getServiceData() != null) {
                        // The NAV_PIC/NAV_URL pair is written together, or cleared together when
                        // no picture is given, so stale values from an earlier start are not kept.
                        if (StringUtils.isNotEmpty(bean.getServiceData().getNav_middle_picture())) {
                            SharePreferenceUtil.setSharedStringData(StartUpActivity.this, "NAV_PIC", bean.getServiceData().getNav_middle_picture());
                            SharePreferenceUtil.setSharedStringData(StartUpActivity.this, "NAV_URL", bean.getServiceData().getNav_middle_url());
                        } else {
                            SharePreferenceUtil.setSharedStringData(StartUpActivity.this, "NAV_PIC", "");
                            SharePreferenceUtil.setSharedStringData(StartUpActivity.this, "NAV_URL", "");
                        }
                        bean.saveStartConfig(mcontext);
                        LLog.v("-----------AppStartLogin----------------用户启动时候登陆一次------------" + uid);
                        AppStartLogin(bean);
                    }

                } catch (Exception e) {
                    // Any exception while parsing or storing the reply, for example malformed
                    // JSON, ends on EmptyLoading rather than staying on the splash.
                    startActivity(new Intent(StartUpActivity.this, EmptyLoading.class));
                    finish();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                startActivity(new Intent(StartUpActivity.this, EmptyLoading.class));
                finish();
            }
        }).doHttpPost(Utils.BaseNewPhpUrl + "other/appStart?");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping usually means the user left, for example after tapping the ad; onResume uses
        // this flag to skip the rest of the ad.
        mForceGoMain = true;
    }


    /**
     * Re-logs in only when both the stored phone and uid are usable; otherwise startMain decides
     * right away from uid.
     */
    public void AppStartLogin(final StartBean bean1) {
//登录
        if (Utils.isStrCanUse(usernameStr) && Utils.isStrCanUse(uid)) {
            Map<String, Object> paramsMap = new HashMap<String, Object>();
            paramsMap.put("username", usernameStr);
            if (StringUtils.isNotEmpty(SharePreferenceUtil.getSharedStringData(getApplicationContext(), "password"))) {
                paramsMap.put("passwd", SharePreferenceUtil.getSharedStringData(getApplicationContext(), "password"));
                paramsMap.put("login_flag", "0");
            }
            // Checked after the password, so when both are stored the PASSWORD_CODE value and
            // login_flag "2" replace passwd and login_flag "0".
            if (StringUtils.isNotEmpty(SharePreferenceUtil.getSharedStringData(getApplicationContext(), "PASSWORD_CODE"))) {
                paramsMap.put("passwd", SharePreferenceUtil.getSharedStringData(getApplicationContext(), "PASSWORD_CODE"));
                paramsMap.put("login_flag", "2");
            }
            doLoginStartupAppData(paramsMap, bean1);
        } else {
            startMain();
        }
    }

    /**
     * Sends the startup login and always ends in a navigation: LoginActivity for state "2",
     * startMain on success, failure or exception.
     */
    public void doLoginStartupAppData(Map<String, Object> paramsMap, final StartBean bean1) {
        new HttpDataRequest(mcontext, paramsMap, new BaseRequestCallBack() {
            @Override
            public void successEnd(String result) {
                try {
                    LoginBean bean = Tools.getInstance().getGson().fromJson(result, LoginBean.class);
                    if (bean.isDataNormal()) {
                        // State "2" sends the user back to LoginActivity directly, bypassing
                        // startMain, while still posting the start config as a sticky event for
                        // later subscribers.
                        if (bean.getServiceData().getState().equals("2")) {
                            LLog.v("---------------doLoginStartupAppData------state=2");
                            Intent intent = new Intent();
                            intent.setClass(StartUpActivity.this, LoginActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.screen_zoom_in, R.anim.screen_zoom_out);
                            EventBus.getDefault().postSticky(bean1);
                            finish();
                        } else {
                            // The fresh login is saved and broadcast before the analytics event,
                            // push alias and device record are sent; each of those is wrapped so
                            // its failure cannot block navigation.
                            bean.setLoginType(2);
                            bean.saveLoginConfig(mcontext);
                            EventBus.getDefault().post(bean);
                            Map loginMap = new HashMap();
                            loginMap.put("userid", bean.getServiceData().getUid());
                            MobclickAgent.onEvent(mcontext, "__login", loginMap);
                            try {
                                JPushInterface.setAlias(mcontext.getApplicationContext(), bean.getServiceData().getUid() + "", new TagAliasCallback() {
                                    @Override
                                    public void gotResult(int i, String s, Set<String> set) {

                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                Map<String, Object> paramsMap = new HashMap<>();
                                // Records the device id with type "20" through DataMsgLoginModule.
                                paramsMap.put("type", "20");
                                paramsMap.put("value", UTDevice.getUtdid(mcontext.getApplicationContext()));
                                new DataMsgLoginModule(mcontext.getApplicationContext()).addUserExtent(paramsMap);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Posted sticky so a screen opened afterwards still receives the start
                            // config.
                            EventBus.getDefault().postSticky(bean1);
                            startMain();
                        }
                    } else {
                        // A rejected login clears the stored access id and password and empties
                        // uid, so startMain opens LoginActivity.
                        SharePreferenceUtil.setSharedStringData(mcontext.getApplicationContext(), "access_id", "");
                        SharePreferenceUtil.setSharedStringData(mcontext.getApplicationContext(), "password", "");
                        uid = "";
                        startMain();
                    }
                } catch (Exception e) {
                    // On a parse failure uid is unchanged, so a user with a stored access id still
                    // reaches MainActivity.
                    startMain();
                }

            }
        }).doHttpPost(Utils.BaseNewUrl + "login/startupApp?");
    }

    @Override
    protected void onResume() {
        super.onResume();
        //判断是否该跳转到主页面
        if (mForceGoMain) {
            mHandler.removeCallbacksAndMessages(null);
            jump();
        } else if (canJumpImmediately) {
            jumpWhenCanClick();
        }
        // The first onResume only sets this flag, so jumpWhenCanClick is not called until the
        // activity resumes again.
        canJumpImmediately = true;
    }


    @Override
    public void handleMsg(Message msg) {
        // Ignored once any ad callback has set mHasLoaded, because that path handles jumping
        // itself.
        if (msg.what == MSG_GO_MAIN && !mHasLoaded) {
            jump();
        }
    }

    public boolean canJumpImmediately = false;
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

            }

        }

    };

    /**
     * 拉取开屏广告代码
     */
    private void loadSplashAd() {
        // Set before the request, so every later jump() goes through the startRequested check.
        hasJump = true;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_CSJ_SPLASH_CODE_ID")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1620)
                .build();

        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            @MainThread
            public void onError(int code, String message) {
                LLog.v("XX========" + code + message);
                // Load failures and timeouts continue straight to the start request without
                // showing an ad.
                mHasLoaded = true;
                jump();
            }

            @Override
            @MainThread
            public void onTimeout() {
                mHasLoaded = true;
                jump();
            }

            @MainThread
            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d(TAG, "开屏广告请求成功");
                mHasLoaded = true;
                // Drops the fallback message so it cannot cut the displayed ad short; from here on
                // only skip or time-over move on.
                mHandler.removeCallbacksAndMessages(null);
                if (ad == null) {
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                // Clears the container first so only one splash view is ever attached.
                adsParent.removeAllViews();
                adsParent.addView(view);
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d(TAG, "onAdClicked");
                        // Reports the click to the server, tagged with this screen; navigation
                        // then resumes through onStop and onResume.
                        new DataGetmoney(mcontext).onClickAdData("csj", "StartUpActivity");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d(TAG, "onAdShow");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d(TAG, "onAdSkip");
                        jump();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d(TAG, "onAdTimeOver");
                        // The ad finishing on its own has the same effect as a skip: the start
                        // request is sent.
                        jump();
                    }
                });
            }
        }, AD_TIME_OUT);
    }

}
