/*
 * Shows the coin reward from opening a box, with optional share text and a share button.
 * onCreateView binds the views, fills in the texts and toggles visibility from the constructor
 * arguments. The button dismisses the dialog and then shares to WeChat Moments or to a chat,
 * depending on keywords in the title, recording the target under the "SHARE_BOX_WEIXIN"
 * preference. setUiBeforShow uses iv_close, which is bound only in onCreateView.
 */
package com.ixdalix.dianzhuan.wiget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdalix.dianzhuan.EventMsg.ShareAppBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.uitils.LLog;
import com.ixdalix.dianzhuan.uitils.SharePreferenceUtil;
import com.ixdalix.dianzhuan.uitils.StringUtils;
import com.ixdalix.dianzhuan.uitils.WeiXinShareUtil;
import com.flyco.animation.ZoomEnter.ZoomInEnter;
import com.flyco.dialog.widget.base.BaseDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class OpenBoxDialog extends BaseDialog {
    private static final int STORAGE_PERMISSIONS = 4;
    @BindView(R.id.gold_count)
    TextView gold_count;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.box)
    ImageView box;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.conten_parent)
    LinearLayout conten_parent;
    @BindView(R.id.btn_content)
    Button btn_content;
    @BindView(R.id.content)
    TextView contentt;
    @BindView(R.id.content_tip)
    TextView content_tip;
    @BindView(R.id.title)
    TextView title_d;
    private String gold;
    private String url;
    private String soft_id_pre="";
    private Bitmap bm=null;
    private String share_content;
    private String domain,token;
    private String title,sahre_url,jumpaddres;
    private Activity _mactivity;

    /**
     * The url and sahre_url arguments trade roles between the Moments and chat link routes in the
     * click handler.
     */
    public OpenBoxDialog(Activity activity, String url,String sahre_url,String gold, Bitmap bm,String share_content,String domain,String token,String title,String jumpaddres) {
        super(activity);
        this._mactivity=activity;
        this.url=url;
        this.sahre_url=sahre_url;
        this.gold=gold;
        this.bm=bm;
        this.title=title;
        this.jumpaddres=jumpaddres;
        this.share_content=share_content;
        this.domain=domain;
        this.token=token;
    }

    @Override
    public View onCreateView() {
        // Sets the dialog to 0.85 width scale, makes it zoom in on show, and lets it close on an
        // outside tap.
        widthScale(0.85f);
        showAnim(new ZoomInEnter());
        setCanceledOnTouchOutside(true);
        View inflate = View.inflate(mContext, R.layout.open_box_dialog, null);
        ButterKnife.bind(this, inflate);
        gold_count.setText("+"+gold+"金币");
        // An empty share_content hides the box image. Otherwise the text is rendered as HTML and
        // its container is shown.
        if(StringUtils.isEmpty(share_content)){
            box.setVisibility(View.GONE);
        }
        if(StringUtils.isNotEmpty(share_content)){
            contentt.setText(Html.fromHtml(share_content));
            conten_parent.setVisibility(View.VISIBLE);
        }
        // The button is shown only when a title is given, and the click handler relies on that
        // title text to pick a route.
        if(StringUtils.isNotEmpty(title)){
            btn_content.setText(title);
            btn_content.setVisibility(View.VISIBLE);
        }

        // A non-empty domain switches to a share-task-completed layout: the coin count and close
        // button are hidden, and the domain is shown as the tip.
        if(StringUtils.isNotEmpty(domain)){
            gold_count.setVisibility(View.GONE);
            title_d.setText("恭喜完成分享任务");
            content_tip.setText(domain);
            content_tip.setVisibility(View.VISIBLE);
            iv_close.setVisibility(View.GONE);
        }

        btn_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before sharing, so it is gone whichever route runs.
                dismiss();
                if(title.contains("朋友圈")){
                    // With a bitmap, the image is shared through QrcodeShare with empty texts.
                    // Without one, a link is shared through MappShare, with url as the bean's link
                    // and sahre_url as its share URL.
                    if(bm!=null){
                        SharePreferenceUtil.setSharedStringData(mContext,"SHARE_BOX_WEIXIN","SHARE_BOX_CRICLE");
                        QrcodeShare as = new QrcodeShare(mContext);
                        as.setShareInfo("", "", "", bm);
                        as.shareToPlat(SHARE_MEDIA.WEIXIN_CIRCLE);
                        LLog.v("shtuUrl222222"+bm.getHeight()+"=========="+bm.getWidth());
                        LLog.v("===SHARE_BOX_WEXIN===openbox333333333="+SharePreferenceUtil.getSharedStringData(mContext,"SHARE_BOX_WEIXIN"));
                    }else {
                        SharePreferenceUtil.setSharedStringData(mContext,"SHARE_BOX_WEIXIN","SHARE_BOX_CRICLE");
                        ShareAppBean appSharebean =new ShareAppBean("",url,"0",jumpaddres);
                        appSharebean.setShareUrl(sahre_url);
                        MappShare  mshare = new MappShare((Activity) mContext);
                        mshare.doShareFadePlat(appSharebean, SHARE_MEDIA.WEIXIN_CIRCLE);
                    }
                }
                // This check is independent of the Moments branch, so a title containing both
                // keywords triggers both shares. This route also requires a non-empty url.
                if(title.contains("好友")&& StringUtils.isNotEmpty(url)){
                    SharePreferenceUtil.setSharedStringData(mContext,"SHARE_BOX_WEIXIN","SHARE_BOX_CHAT");
                    // When "wechat_shoutu_share_mode" is "1", a single text is sent: sahre_url, a
                    // newline, a fixed prompt line, then url.
                    if(SharePreferenceUtil.getSharedStringData(mContext,"wechat_shoutu_share_mode").equals("1")){
                        WeiXinShareUtil.sharePhotoToWX(mContext, sahre_url + "\n" +
                                        " \uD83D\uDC47点击链接查看详情\uD83D\uDC47 \n" + url,
                                null, SHARE_MEDIA.WEIXIN);
                    }
                    else {
                        LLog.v("ansennnnnnnnnnnnnnnshoutuList:" + jumpaddres + url + sahre_url);
                        // Here sahre_url is the bean's link and url its share URL, the reverse of
                        // the Moments route.
                        ShareAppBean appSharebean =new ShareAppBean("",sahre_url,"0",jumpaddres);
                        appSharebean.setShareUrl(url);
                        MappShare  mshare = new MappShare((Activity) mContext);
                        mshare.doShareFadePlat(appSharebean, SHARE_MEDIA.WEIXIN);
                    }
                }
            }
        });
        return inflate;
    }


    @Override
    public void setUiBeforShow() {
        // The close button only dismisses the dialog and shares nothing.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

}
