/*
 * Lets the user share an invite link and title, taken from the launching intent, to WeChat chat
 * (lt1) or WeChat Moments (lt2). When the stored "SHAREMODE" is "4", the share goes through
 * OtherPlatShare2 only if its init check returns 0; in any other mode it goes through MappShare.
 * Each button also posts a confirm-disciple request, and any pause closes the screen after 800 ms.
 */
package com.ixdalix.dianzhuan.ui.activitys;

import com.ixdalix.dianzhuan.uitils.Utils;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdalix.base.BaseActivity;
import com.ixdalix.dianzhuan.EventMsg.ShareAppBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.data.DataHomeSet;
import com.ixdalix.dianzhuan.uitils.LLog;
import com.ixdalix.dianzhuan.uitils.SharePreferenceUtil;
import com.ixdalix.dianzhuan.wiget.MappShare;
import com.ixdalix.dianzhuan.wiget.OtherPlatShare2;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@SuppressLint("ValidFragment")
public class ShoutuWeixinActivity extends BaseActivity {

    @ViewInject(R.id.tv_sharetitle)
    public TextView tv_sharetitle;
    @ViewInject(R.id.tv_sharestitle)
    public TextView tv_sharestitle;
    @ViewInject(R.id.iv_shareimg)
    public ImageView iv_shareimg;
    /**
     * Built in initView as 80×66 dp, 2 dp corner radius, center-crop, fade-in options; nothing in
     * this class loads an image with them.
     */
    private ImageOptions imageOptions;
    private String shareurl = "";
    private String sharetitle = "";
    /**
     * This icon URL is the image sent with every share from this screen.
     */
    private String  imgUrl = Utils.HTML + "img/icon.png";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weixinshare);
        shareurl = getIntent().getStringExtra("url");
        sharetitle = getIntent().getStringExtra("title");
        initView();
    }

    private void initView() {
        imageOptions=new ImageOptions.Builder().setSize(DensityUtil.dip2px(80),DensityUtil.dip2px(66))
                //图片大小
                .setRadius(DensityUtil.dip2px(2))
                //ImageView圆角半径
                .setAutoRotate(true)
                //自动旋转
                .setFadeIn(true)
                //加载完成后是否显示淡入动画
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .build();

        // The title label shows the intent's title, and the second label shows the share URL
        // itself.
        tv_sharetitle.setText(sharetitle);
        tv_sharestitle.setText(shareurl);
    }


    @Event(value = R.id.tv_common_back, type = View.OnClickListener.class)
    private void ontv_common_backClick(View v) {

        finish();
    }

    @Event(value = R.id.lt1, type = View.OnClickListener.class)
    private void onlt1Click(View v) {
        // In mode "4", any nonzero result from checkInitShare skips the share without a message,
        // and the confirm request below is still sent. Platform index 0 is used here and 1 for
        // lt2.
        if(SharePreferenceUtil.getSharedStringData(mcontext,"SHAREMODE").equals("4")){
            OtherPlatShare2 otherplatshare=new OtherPlatShare2(mcontext);
            int chekreturn= otherplatshare.checkInitShare(false);
            LLog.v("============================"+chekreturn);
            if(chekreturn==0){

                otherplatshare.setShareInfo(sharetitle, sharetitle, shareurl,imgUrl);
                otherplatshare.shareToPlatForm(0);
            }
        }else {
            // The bean has an empty id and top flag "0"; the link is set separately with
            // setShareUrl, since the constructor takes none.
            ShareAppBean appSharebean = new ShareAppBean("", sharetitle, "0", imgUrl);
            appSharebean.setShareUrl(shareurl);
            MappShare mshare = new MappShare(mcontext);
            mshare.doShareFadePlat(appSharebean, SHARE_MEDIA.WEIXIN);
        }

        // The confirm request is sent with an empty map whatever the share branch or check result
        // was.
        Map<String, Object> paramsMap = new HashMap<>();
        //确认邀请徒弟
        new DataHomeSet(mcontext).saveconfirmDisciple(paramsMap);
    }

    @Event(value = R.id.lt2, type = View.OnClickListener.class)
    private void onlt2Click(View v) {

        if(SharePreferenceUtil.getSharedStringData(mcontext,"SHAREMODE").equals("4")){
            OtherPlatShare2 otherplatshare=new OtherPlatShare2(mcontext);
            int chekreturn= otherplatshare.checkInitShare(false);
            if(chekreturn==0){

                otherplatshare.setShareInfo(sharetitle, sharetitle, shareurl,imgUrl);
                otherplatshare.shareToPlatForm(1);
            }
        }else {
            ShareAppBean appSharebean = new ShareAppBean("", sharetitle, "0", imgUrl);
            appSharebean.setShareUrl(shareurl);
            MappShare mshare = new MappShare(mcontext);
            mshare.doShareFadePlat(appSharebean, SHARE_MEDIA.WEIXIN_CIRCLE);
        }

        Map<String, Object> paramsMap = new HashMap<>();
        //确认邀请徒弟
        new DataHomeSet(mcontext).saveconfirmDisciple(paramsMap);
    }

    /**
     * The Handler is created here on the main thread, and nothing cancels it, so the screen
     * finishes 800 ms after every pause. This includes leaving for the WeChat share, so the user
     * returns to the previous screen.
     */
    @Override
    public void onPause() {
        super.onPause();
        Handler handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override public void run(){
                ShoutuWeixinActivity.this.finish();
            }
        },800);

    }
}
