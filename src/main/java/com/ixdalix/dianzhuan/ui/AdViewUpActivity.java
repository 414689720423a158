/*
 * Shows a splash ad on launch and finishes itself when the ad ends, fails or takes too long.
 * onCreate checks the network first: offline it forwards to EmptyLoading and finishes, online it
 * arms a 2000 ms fallback message on the WeakHandler and requests the ad with the same timeout.
 * Whichever comes first finishes the activity and records the AdKaiPingMsg value in shared
 * preferences: an ad callback, the fallback, or a return from a page opened by an ad click.
 */
package com.ixdalix.dianzhuan.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.support.annotation.MainThread;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.ixdalix.base.BaseActivity;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.config.TTAdManagerHolder;
import com.ixdalix.dianzhuan.data.DataGetmoney;
import com.ixdalix.dianzhuan.ui.activitys.EmptyLoading;
import com.ixdalix.dianzhuan.uitils.NetworkUtil;
import com.ixdalix.dianzhuan.uitils.SharePreferenceUtil;
import com.ixdalix.dianzhuan.uitils.WeakHandler;

public class AdViewUpActivity extends BaseActivity implements WeakHandler.IHandler {


    private static final String TAG = "SplashActivity";
    /**
     * 开屏广告加载超时时间
     */
    private static final int AD_TIME_OUT = 2000;
    /**
     * The what value of the delayed fallback message; handleMsg acts only on this value.
     */
    private static final int MSG_GO_MAIN = 1;
    /**
     * 是否需要强制跳转 : activity 有进入动画时不建议跳转
     */
    private boolean mForceGoMain;
    private TTAdNative mTTAdNative;

    /**
     * Every load outcome sets it, and handleMsg reads it so the fallback does nothing once the ad
     * request has answered.
     */
    private boolean mHasLoaded;
    FrameLayout adsParent;
    boolean hasJump=false;
    private LinearLayout layout;
    private CountDownTimer countDownTimer;
    private final WeakHandler mHandler = new WeakHandler(this);
    /**When you have jumped to another Activity,
     * if this Activity calls the Activity.finish() method to close,
     * you must set canJumpImmediately to true;
     * you can also mark the jump status in the postselection onResume function,
     * such as canJumpImmediately = true;
     */
    public boolean canJumpImmediately = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        isShownetworkstate=false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_up);
        layout = (LinearLayout) findViewById(R.id.ll_splash);
        AlphaAnimation aa = new AlphaAnimation(0.3f,1.0f);
        aa.setDuration(100L);
        layout.startAnimation(aa);

        adsParent= (FrameLayout) findViewById(R.id.adsRl);
        // An offline launch never sends the ad request, so neither the fallback message nor any ad
        // callback is set up.
        if(!NetworkUtil.isConnectedOrConnecting(mcontext)){
            Intent intent =new Intent(this, EmptyLoading.class);
            intent.putExtra("unconnect","无网络连接，请检查网络设置");
            startActivity(intent);
            finish();
        }else{
            mTTAdNative = TTAdManagerHolder.getInstance(getApplicationContext()).createAdNative(this);
            //超时未加载到广告则跳转
            mHandler.sendEmptyMessageDelayed(MSG_GO_MAIN, AD_TIME_OUT);
            loadSplashAd();
        }


    }

    /**
     * canJumpImmediately works as a two-step latch: a call while it is false only arms it, and a
     * call while it is true finishes the activity.
     */
    private void jumpWhenCanClick() {
        Log.d("test", "this.hasWindowFocus():" + this.hasWindowFocus());
        if (!hasJump) {
            if (canJumpImmediately) {
                hasJump=true;
                countDownTimer.cancel();
                finish();
            } else {
                canJumpImmediately = true;
            }
        } else {

            if (canJumpImmediately) {
                finish();
            } else {
                canJumpImmediately = true;
            }

        }
        SharePreferenceUtil.setSharedStringData(this,"AdKaiPingMsg",
                "AdKaiPingMsg");
    }

    /**
     * Both branches finish, so the result does not depend on hasJump; the preference write runs
     * after the finish request.
     */
    private void jump() {
        if (!hasJump) {
            finish();
        } else {
            finish();
        }
        SharePreferenceUtil.setSharedStringData(this,"AdKaiPingMsg",
                "AdKaiPingMsg");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first onResume finds the flag false and only sets it. Nothing here clears it again,
        // so a later resume, such as coming back from a page opened by an ad click, calls
        // jumpWhenCanClick and finishes.
        if (canJumpImmediately) {
            jumpWhenCanClick();
        }
        canJumpImmediately = true;
    }


    private void loadSplashAd() {
        // Set before the request, so every later jumpWhenCanClick call takes its second branch.
        hasJump=true;
        //step3:创建开屏广告请求参数AdSlot,具体参数含义参考文档
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_SPLASH_CODE_ID")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1980)
                .build();
        //step4:请求广告，调用开屏广告异步请求接口，对请求回调的广告作渲染处理
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @MainThread
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, message);
                // Each outcome sets mHasLoaded so a late fallback message is ignored in handleMsg.
                mHasLoaded = true;
                jump();
            }

            @MainThread
            @Override
            public void onTimeout() {
                mHasLoaded = true;
                jump();
            }

            @MainThread
            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d(TAG, "开屏广告请求成功");
                mHasLoaded = true;
                // Removing all pending messages cancels the 2000 ms fallback; after this only the
                // ad's skip or time-over callbacks, or onResume, end the activity.
                mHandler.removeCallbacksAndMessages(null);



                if (ad != null) {
                    //获取SplashView
                    View view = ad.getSplashView();
                    // Clears any earlier content of the container so only this ad's view is shown.
                    adsParent.removeAllViews();
                    //把SplashView 添加到ViewGroup中,注意开屏广告view：width >=70%屏幕宽；height >=50%屏幕高
                    adsParent.addView(view);
                    ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            Log.d(TAG, "onAdClicked");
                            // A click only records an ad-click event for this screen; finishing is
                            // left to onResume when the user comes back.
                            new DataGetmoney(mcontext).onClickAdData("csj","AdViewUpActivity");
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
                            jump();
                        }
                    });

                }

            }
        }, AD_TIME_OUT);
    }

    @Override
    public void handleMsg(Message msg) {
        // Example: if no ad callback arrives within 2000 ms, mHasLoaded is still false and the
        // activity finishes; if onSplashAdLoad ran, the message was already removed.
        if(msg.what==MSG_GO_MAIN&&!mHasLoaded){
            jump();
        }
    }

}
