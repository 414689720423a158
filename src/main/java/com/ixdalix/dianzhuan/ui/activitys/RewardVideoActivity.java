/*
 * Plays a rewarded video ad and then asks the server to credit coins. onCreate shows a loading
 * dialog and calls loadAd. The code expects the SDK to call onRewardVideoAdLoad first, which
 * stores the ad and attaches play and download listeners, and then onRewardVideoCached, which
 * shows the stored ad. When the video completes, an ad-click report is sent and initGold posts to
 * the video callback URL. Closing the ad finishes the activity, and a load error shows the message
 * as a toast and finishes it too.
 */
package com.ixdalix.dianzhuan.ui.activitys;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.ixdalix.base.BaseRequestCallBack;
import com.ixdalix.base.HttpDataRequest;
import com.ixdalix.dianzhuan.EventMsg.RewardBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.config.TTAdManagerHolder;
import com.ixdalix.dianzhuan.data.DataGetmoney;
import com.ixdalix.dianzhuan.uitils.LLog;
import com.ixdalix.dianzhuan.uitils.SharePreferenceUtil;
import com.ixdalix.dianzhuan.uitils.TToast;
import com.ixdalix.dianzhuan.uitils.Tools;
import com.ixdalix.dianzhuan.uitils.Utils;
import com.ixdalix.dianzhuan.wiget.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoActivity extends Activity {
    private TTAdNative mTTAdNative;
    /**
     * Holds the ad from the load callback until the cached callback shows it.
     */
    private TTRewardVideoAd mttRewardVideoAd;
    /**
     * Makes the "downloading" toast appear once per download; onIdle clears it again.
     */
    private boolean mHasShowDownloadActive = false;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_video);
        // Stays up until the cached ad is shown or loading fails.
        loadingDialog = new LoadingDialog(this, "BallClipRotatePulseIndicator");
        loadingDialog.show();
        TTAdManager ttAdManager = TTAdManagerHolder.getInstance(getApplicationContext());
        TTAdManagerHolder.getInstance(this).requestPermissionIfNecessary(this);
        //创建TTAdNative对象,用于调用广告请求接口
        mTTAdNative = ttAdManager.createAdNative(getApplicationContext());
        //竖屏播放
        loadAd("906220604", 1);
    }

    private void loadAd(String codeId, int orientation) {
                // The user id comes from the access_id preference. The coins announced to the user
                // come from the server reply in initGold, not from the 200 set here.
                AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                        .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(200)  //奖励的数量
                .setUserID(SharePreferenceUtil.getSharedStringData(RewardVideoActivity.this, "access_id")) //用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(orientation)//期望视频的播放方向
                .build();

        //请求广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            //广告请求失败回调
            @Override
            public void onError(int code, String message) {
                // Any load error closes the activity and returns the user to the previous screen.
                TToast.show(RewardVideoActivity.this,message);
                loadingDialog.dismiss();
                finish();
            }


            //广告缓存成功回调，在此展示广告
            @Override
            public void onRewardVideoCached() {
                if (mttRewardVideoAd != null) {
                    loadingDialog.dismiss();
                    mttRewardVideoAd.showRewardVideoAd(RewardVideoActivity.this);
                    // Cleared after showing, so a repeated cached callback cannot show the same ad
                    // again.
                    mttRewardVideoAd = null;
                } else {
                    TToast.show(RewardVideoActivity.this,"加载广告失败");
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setShowDownLoadBar(false);
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdVideoBarClick() {

                    }

                    @Override
                    public void onAdClose() {
                        // Closing the ad ends the activity whether or not the video played to the
                        // end.
                        finish();
                    }

                    //视频播放完成回调，上报点击并领取金币
                    @Override
                    public void onVideoComplete() {
                        // The reward is requested here, when the video completes; onRewardVerify
                        // only writes a log line.
                        new DataGetmoney(RewardVideoActivity.this).onClickAdData("csj","激励视频");
                        initGold();
                    }

                    @Override
                    public void onVideoError() {

                    }

                    //视频播放完成后，奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励数量，rewardName：奖励名称
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        LLog.v("==========22222222222222");
                    }
                });
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        // Clearing the flag lets the next active download show its toast again.
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                            TToast.show(RewardVideoActivity.this,
                                    "下载中，点击下载区域暂停", Toast.LENGTH_LONG);
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        TToast.show(RewardVideoActivity.this,
                                "下载暂停，点击下载区域继续", Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        TToast.show(RewardVideoActivity.this,
                                "下载失败，点击下载区域重新下载", Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        TToast.show(RewardVideoActivity.this,
                                "下载完成，点击下载区域安装", Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        TToast.show(RewardVideoActivity.this,
                                "安装完成，点击下载区域打开", Toast.LENGTH_LONG);
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Posts an empty parameter map to the video callback endpoint; the coin amount shown is read
     * from the reply.
     */
    private void initGold(){
        Map<String,Object> map = new HashMap<>();
        HttpDataRequest httpDataRequest = new HttpDataRequest(this, map, new BaseRequestCallBack() {
            @Override
            public void successEnd(String result) {
                try {
                    RewardBean bean = Tools.getInstance().getGson().fromJson(result, RewardBean.class);
                    if(bean.isDataNormal()){
                        // Only state "1" plays the sound and shows the toast; a normal reply with
                        // any other state shows nothing.
                        if(bean.getServiceData().getState().equals("1")){
                            String gold = bean.getServiceData().getGold();
                            // A new player is created for each reward and released in its
                            // completion listener once playback ends.
                            MediaPlayer mMediaPlayer = MediaPlayer.create(RewardVideoActivity.this,R.raw.gold_voice);
                            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    mp.release();
                                }
                            });
                            mMediaPlayer.start();
                            TToast.show(RewardVideoActivity.this,gold+"金币已到账", Toast.LENGTH_LONG);
                        }
                    }else{
                        bean.dealErrorMsg(RewardVideoActivity.this);
                    }
                }catch (Exception e){

                }

            }
        });
        String url = Utils.BaseNewPhpUrl+"callback/videoCallback?";
        httpDataRequest.doHttpPost(url);
    }
}
