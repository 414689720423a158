/*
 * Shows the user's invite code and a QR code built from a stored invite URL plus "?uid=" and the
 * stored access_id. The QR code is also drawn onto a background image to make one composite
 * bitmap. A long press saves that composite to the gallery, and the share button sends it, with
 * the stored title and description, to the platform the user picks. Each onResume rebuilds both
 * bitmaps, and onDestroy recycles them.
 */
package com.ixdalix.dianzhuan.ui.activitys;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdalix.base.BaseActivity;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.uitils.LLog;
import com.ixdalix.dianzhuan.uitils.SharePreferenceUtil;
import com.ixdalix.dianzhuan.uitils.Utils;
import com.ixdalix.dianzhuan.wiget.QrcodeShare;
import com.ixdalix.dianzhuan.wiget.ShareUi;
import com.ixdalix.dianzhuan.wiget.WinToast;
import com.github.yoojia.zxing.qrcode.Encoder;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.xutils.common.util.DensityUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import rapid.decoder.BitmapDecoder;

@SuppressLint("ValidFragment")
public class ShoutuActivity extends BaseActivity {

    @ViewInject(R.id.iv_qrcode)
    public ImageView iv_qrcode;
    @ViewInject(R.id.tv_yqma)
    public TextView tv_yqma;


    /**
     * _QRCodeImage is shown on screen, while Sharebg_bitmap is the composite used for saving and
     * sharing; both are recycled and cleared together.
     */
    private Bitmap _QRCodeImage = null;
    private Bitmap Sharebg_bitmap = null;
    /**
     * MineShtuUrl is both the text in the QR code and the link that is shared; it stays null until
     * generateQrcode has run.
     */
    private String MineShtuUrl=null;
    private boolean isfuliActivity=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoutu);
        setTitleWithBack("收徒");
        isfuliActivity=getIntent().getBooleanExtra("isfuliactivity",false);
        tv_yqma.setText(SharePreferenceUtil.getSharedStringData(mcontext,"access_id"));
        // Only the first dialog item does anything, and only when the composite exists; "取消" just
        // closes the dialog.
        iv_qrcode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                AlertDialog.Builder builder=new AlertDialog.Builder(mcontext);
                String[] items = new String[]{
                        "保存到相册",
                        "取消"
                };
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (i == 0) {
                            if (Sharebg_bitmap != null) {
                                try {
                                    Utils.saveImageToGallery(mcontext, Sharebg_bitmap);
                                    WinToast.toast(mcontext, "已保存至手机相册");
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
                builder.show();
                return true;
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // With the welfare flag set, every "reg" in the stored URL becomes "receive" before the QR
        // code is built; with no usable URL, no bitmaps are made and sharing later shows the error
        // toast.
        String stu_url = SharePreferenceUtil.getSharedStringData(mcontext, "acceptAptTargetUrl");
        if(isfuliActivity)
             stu_url=stu_url.replace("reg","receive");
        if (mcontext!=null&&Utils.isStrCanUse(stu_url)) {
            generateQrcode(stu_url);
        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("------------", "onA333333333333tyResult");
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        recycleBitmap();
    }

    /**
     * The old bitmaps are recycled first, so repeated resumes do not keep earlier copies. The QR
     * code is a square of 176.5 dp. The composite keeps the background's size and scales the
     * layout by height/1136: for a 2272 px tall background the factor is 2, so the code is drawn
     * 600 px square at (332, 1032). The screen shows the plain QR code, not the composite.
     */
    private void generateQrcode(String stu_url) {
        try {
            recycleBitmap();
            // 设置背景色、前景色、大小和白边宽度
            final int outputsize=DensityUtil.dip2px(176.5f);
            final Encoder encoder = new Encoder.Builder()
                    .setBackgroundColor(0xffffff).setCodeColor(0xff000000)
                    .setOutputBitmapWidth(outputsize)
                    .setOutputBitmapHeight(outputsize)
                    .setOutputBitmapPadding(0).build();
            MineShtuUrl=stu_url+"?uid="+SharePreferenceUtil.getSharedStringData(mcontext, "access_id");
            _QRCodeImage = encoder.encode(MineShtuUrl);

            Bitmap mbagitmap=BitmapDecoder.from(getResources(), R.drawable.bag_white).decode();
            Sharebg_bitmap= Bitmap.createBitmap(mbagitmap.getWidth(), mbagitmap.getHeight(), Bitmap.Config.ARGB_8888);
            LLog.v("======="+Sharebg_bitmap.getHeight()+"=========="+Sharebg_bitmap.getWidth());
            float  scalenum=Sharebg_bitmap.getHeight()/1136f;
            try {
                Canvas canvas = new Canvas(Sharebg_bitmap);
                canvas.drawBitmap(mbagitmap,0,0,null);
                canvas.drawBitmap( BitmapDecoder.from(_QRCodeImage).scale((int)(300*scalenum),(int)(300*scalenum)).decode(),166*scalenum,516*scalenum,null );
                canvas.save(Canvas.ALL_SAVE_FLAG);
                canvas.save(Canvas.ALL_SAVE_FLAG);
                canvas.restore();
                iv_qrcode.setImageBitmap(_QRCodeImage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
           e.printStackTrace();
        }
    }


    /**
     * The fields are set to null after recycling, so the null checks in the save dialog and in
     * sharing see that no bitmap exists.
     */
    private void recycleBitmap() {
        if (_QRCodeImage != null && !_QRCodeImage.isRecycled()) {
            _QRCodeImage.recycle();
        }
        if (Sharebg_bitmap != null && !Sharebg_bitmap.isRecycled()) {
            Sharebg_bitmap.recycle();
        }
        _QRCodeImage = null;
        Sharebg_bitmap = null;
    }
    private void initShoutuData() {

    }


    /**
     * The share button passes whatever composite exists at that moment, which can be null if
     * generation failed.
     */
    @Event(value = R.id.tv_makemoney, type = View.OnClickListener.class)
    private void ontv_makemoneyClick(View v) {

        shareShoutu(Sharebg_bitmap);
    }



    /**
     * Sharing goes ahead only when MineShtuUrl, the stored title and the stored description are
     * all usable; otherwise a network error toast is shown. Each platform the user picks creates
     * its own QrcodeShare with the title, description, MineShtuUrl and the given bitmap.
     */
    private void shareShoutu( final  Bitmap mbitmap) {
        try
        {
           final String stu_url = SharePreferenceUtil.getSharedStringData(mcontext, "acceptAptTargetUrl");
            if(isfuliActivity)
                stu_url.replace("reg","receive");
            final String stu_title = SharePreferenceUtil.getSharedStringData(mcontext, "AcceptAptTitle");
            final String stu_dec = SharePreferenceUtil.getSharedStringData(mcontext, "acceptAptDesc");


            if(Utils.isStrCanUse(MineShtuUrl)&&Utils.isStrCanUse(stu_title)&&Utils.isStrCanUse(stu_dec)){
                ShareUi  shareUi=new ShareUi(mcontext);
                shareUi.setShoutu(true);
                shareUi.setShowTips(false);
                shareUi.setmItemClickListener(new ShareUi.OnShareUiItemClick() {
                    @Override
                    public void onShareUiClick(int pos, SHARE_MEDIA type) {
                        QrcodeShare  as=new QrcodeShare(mcontext);
                        as.setShareInfo(stu_title,stu_dec,MineShtuUrl,mbitmap) ;
                        as.shareToPlat(type);
                    }
                });
                shareUi.show();

            } else {
                WinToast.toast(mcontext, " 网络出错了，请稍后再试吧");
            }
        } catch (Exception ex) {
           ex.printStackTrace();
        }

    }
    /**
     * 构建唯一的transaction id。
     */
    private String buildTransaction(final String type) {
        // For example, type "img" with a current time of 123 ms gives "img123", and a null type
        // gives just "123".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


}
