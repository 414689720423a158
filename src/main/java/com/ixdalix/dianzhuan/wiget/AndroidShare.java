/*
 * Shows a bottom-anchored dialog with a grid of share targets and sends the configured title,
 * text, link and image to whichever target is tapped. The content comes in through a constructor
 * or setShareInfo. A remote image URL is downloaded on a background thread into a cache file by
 * getImagePath, and its local path is stored in mImgPath for later use. onCreate picks the visible
 * targets from a four-character flag string, builds the layout through init, and starts a
 * one-second orientation poll that stops on dismiss. A tap goes either to an explicit ACTION_SEND
 * intent or to the share SDK's ShareAction with a web-link card, and onItemClick then reports the
 * share through DataHomeSet.
 */
package com.ixdalix.dianzhuan.wiget;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdalix.base.BaseRequestCallBack;
import com.ixdalix.base.BaseRequestParams;
import com.ixdalix.base.XHttpUtils;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.data.DataHomeSet;
import com.ixdalix.dianzhuan.uitils.LLog;
import com.ixdalix.dianzhuan.uitils.SharePreferenceUtil;
import com.ixdalix.dianzhuan.uitils.Utils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.DensityUtil;

public class AndroidShare extends Dialog implements AdapterView.OnItemClickListener {

    /**
     * Set only by the single-argument constructor; it is the context for the tap toast, the SDK
     * share calls, intent launching and the DataHomeSet reports.
     */
    private Activity mactivity =null;
    private List<ShareItem> mListData;
    private GridView mGridView;
    private LinearLayout mLayout;
    private int mScreenOrientation;
    private float mDensity;
    /**
     * When true, mshareBitmap is used as the image in place of mImgPath, both for the SDK
     * thumbnail and in the image branch of the intent share.
     */
    private boolean isBitmapImg = false;
    private String mUmengurlImgPath;

    /**
     * Only the exact value "1" sends top=1 in the share report; any other value, including null,
     * sends "0".
     */
    private String istop  = "0";      //0:不置顶，1：置顶
    /**
     * Each of the four positions enables one grid entry in fixed order, so "1100" shows only the
     * first two; onCreate may replace it from preferences, and init reads four substrings, so it
     * must be at least four characters long.
     */
    private String shareUsePlat="1100";  //0:不展示，1：展示    [0] 微信  [1]  朋友圈   [2]  QQ   [3]   QQ空间
    /**
     * Recomputed in onCreate as the count of '1' flags and used as the grid column count, so every
     * enabled entry sits in a single row.
     */
    private int showPlatNum=2;

    /**
     * shreType is compared only against SHAREBY_INTENT; any other value, including the default 2,
     * sends the share through the SDK.
     */
    public static final int SHAREBY_INTENT = 0;
    public static final int SHAREBY_UMENG = 2;
    public static final int SHAREBY_OTHERPLAT = 3;

    private Bitmap mshareBitmap =null;
    private int shreType=2;
    private String article_aid ="";
    private String shreTargetUrl="http://";

    private String msgText="分享了";
    private String msgTitle="分享";
    /**
     * Written by a background download thread when the image is a URL, so the tap must come after
     * the download finishes if the downloaded file is to be used.
     */
    private String mImgPath = null;

    /**
     * Created on the constructing thread; it runs the orientation poll there.
     */
    private Handler mHandler = new Handler();

    /**
     * Switches several paths at once: QQ and QZONE taps are forced onto the SDK with the app logo
     * as thumbnail, the intent text omits the article title, and the report goes to
     * saveconfirmDisciple instead of saveShareInfo.
     */
    private boolean isShareStu =false;
    private String  intentstitle;
    private String  intentstitleqqzone;



    /**
     * The context is cast to Activity, so passing any other Context throws ClassCastException.
     */
    public AndroidShare(Context context) {
        super(context, R.style.shareDialogTheme);
        mactivity =(Activity)context;
    }

    /**
     * imgUri must be non-null because it goes straight into the URL matcher; a web URL is
     * downloaded in the background, and anything else is taken as a local file path.
     */
    public AndroidShare(Context context, int theme,String msgText, final String imgUri) {
        super(context, theme);
        this.msgText = msgText;
        if(Patterns.WEB_URL.matcher(imgUri).matches()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        mImgPath = getImagePath(imgUri, getFileCache());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }else {
            mImgPath = imgUri;
        }
    }

    /**
     * Same image handling as the themed constructor, but it uses shareDialogTheme; like that
     * constructor, it leaves mactivity null.
     */
    public AndroidShare(Context context,String msgText, final String imgUri) {
        super(context,R.style.shareDialogTheme);
        this.msgText = msgText;
        if(Patterns.WEB_URL.matcher(imgUri).matches()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        mImgPath = getImagePath(imgUri, getFileCache());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }else {
            mImgPath = imgUri;
        }
    }


    public String getIstop() {
        return istop;
    }

    public void setIstop(String istop) {
        this.istop = istop;
    }

    //文章标题
    public String getIntentstitle() {
        return intentstitle;
    }

    public void setIntentstitle(String intentstitle) {
        // Both variants are set together: most targets get the title wrapped in the same fixed
        // character pair on each side, while QZONE gets the plain title followed by a newline.
        this.intentstitle = "\uD83D\uDC47"+intentstitle+"\uD83D\uDC47";
        this.intentstitleqqzone = intentstitle +"\n";
    }

    public String getArticle_aid() {
        return article_aid;
    }

    public void setArticle_aid(String article_aid) {
        this.article_aid = article_aid;
    }

    public boolean isShareStu() {
        return isShareStu;
    }

    public void setShareStu(boolean shareStu) {
        isShareStu = shareStu;
    }

    /**
     * Overwrites every share field for the next tap; a null imgUri keeps the previous mImgPath,
     * and a URL replaces it only after the background download completes.
     */
    public void setShareInfo(String msgTitle, String msgText, final String imgUri, int shareType, String shreTargetUrl, Bitmap mbitmap,boolean isbitmap){
        this.msgTitle =msgTitle;
        this.msgText = msgText;
        this.shreTargetUrl = shreTargetUrl;
        this.mUmengurlImgPath = imgUri;
        this.isBitmapImg =isbitmap;
        this.mshareBitmap =mbitmap;
        this.shreType = shareType;
        if(imgUri!=null) {
            if (Patterns.WEB_URL.matcher(imgUri).matches()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mImgPath = getImagePath(imgUri, getFileCache());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            } else {
                mImgPath = imgUri;
            }
        }
    }
    /**
     * Builds the target list and the grid container; it must run after shareUsePlat and
     * showPlatNum are final, because list positions are the grid positions that onItemClick
     * indexes.
     */
    void init(Context context) {
        final DisplayMetrics metric = new DisplayMetrics();
        mDensity = context.getResources().getDisplayMetrics().density;

        mListData = new ArrayList<>();
        // Flag position selects the entry, e.g. "1010" adds the WEIXIN and QQ entries, so position
        // 1 in the grid maps to QQ.
        if(shareUsePlat.substring(0,1).equals("1")){
            mListData.add(new ShareItem("微信", R.mipmap.icon_share_wx, "com.tencent.mm.ui.tools.ShareImgUI", "com.tencent.mm", SHARE_MEDIA.WEIXIN));
        }
        if(shareUsePlat.substring(1,2).equals("1")){
            mListData.add(new ShareItem("朋友圈", R.mipmap.icon_share_timeline, "com.tencent.mm.ui.tools.ShareToTimeLineUI", "com.tencent.mm", SHARE_MEDIA.WEIXIN_CIRCLE));
        }
        if(shareUsePlat.substring(2,3).equals("1")){
            mListData.add(new ShareItem("QQ", R.mipmap.icon_share_qq, "com.tencent.mobileqq.activity.JumpActivity", "com.tencent.mobileqq",SHARE_MEDIA.QQ));
        }
        if(shareUsePlat.substring(3,4).equals("1")){
            mListData.add(new ShareItem("QQ空间", R.mipmap.icon_share_qzone, "com.qzonex.module.operation.ui.QZonePublishMoodActivity", "com.qzone", SHARE_MEDIA.QZONE));
        }

        mLayout = new LinearLayout(context);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Density-independent margins: 10dp at density 3.0 becomes 30 pixels.
        params.leftMargin = (int) ((10) * mDensity);
        params.rightMargin = (int) ((10) * mDensity);
        mLayout.setLayoutParams(params);
        mLayout.setPadding(0, 0, 0, (int) (10 * mDensity));
        mLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));

        mGridView = new GridView(context);
        // The grid spans the full screen width so that uniform spacing spreads the columns evenly
        // across it.
        mGridView.setLayoutParams(new ViewGroup.LayoutParams(DensityUtil.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        mGridView.setHorizontalSpacing((int) (0 * mDensity));
        mGridView.setVerticalSpacing((int) (10 * mDensity));
        mGridView.setColumnWidth((int) (90 * mDensity));
        mGridView.setSelector(context.getResources().getDrawable(R.drawable.list_item_bg));
        mGridView.setNumColumns(showPlatNum);
        mGridView.setStretchMode(GridView.STRETCH_SPACING_UNIFORM);
        mGridView.setGravity(Gravity.CENTER);
        mGridView.setHorizontalScrollBarEnabled(false);
        mGridView.setVerticalScrollBarEnabled(false);

        mLayout.addView(mGridView);
    }

    //获取可接收图片分享的应用
    public List<ComponentName> queryPackage(){
        List<ComponentName> cns = new ArrayList<>();
        final Intent i = new Intent("android.intent.action.SEND");
        i.setType("image/*");
        final List<ResolveInfo> resolveInfo = getContext().getPackageManager().queryIntentActivities(i, 0);
        for(ResolveInfo info : resolveInfo){
            ActivityInfo ac =info.activityInfo;
            ComponentName cn=new ComponentName(ac.packageName, ac.name);
            // ac.packageName是包名，ac.name是与清单文件中相对应的Activity的name属性值（全路径---包名+类名）
            LLog.v("-------ac.packageName----"+ac.packageName+"-------ac.name----"+ac.name);
            cns.add(cn);

        }
        return cns;
    }

    /**
     * 检测应用是否已安装
     */
    public boolean isAvilible(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        for (int i = 0; i < pinfo.size(); i++) {
            if (pinfo.get(i).packageName
                    .equalsIgnoreCase(packageName))
                return true;
        }
        return false;
    }


    /**
     * Counts '1' characters in the flag string, e.g. "1101" gives 3; other characters count as
     * hidden.
     */
    private  int getPlatNum(){
        int platNum=0;
        for(int j=0;j<shareUsePlat.length();j++){
            if(shareUsePlat.charAt(j)=='1'){
                platNum++;
            }
        }
        return platNum;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();

        // A stored value replaces the default only when it is usable and exactly four characters
        // after trimming; otherwise the current flags stay.
        String showPlatNumStr = SharePreferenceUtil.getSharedStringData(context.getApplicationContext(), "NAME_SHOW_SHAREPLATNUM");
        if(Utils.isStrCanUse(showPlatNumStr)){
            if(showPlatNumStr.trim().length()==4){
                shareUsePlat = showPlatNumStr.trim();
            }
        }

        // Must come before init, which sets the column count from this value.
        showPlatNum = getPlatNum();
        init(context);
        setContentView(mLayout);
        getWindow().setGravity(Gravity.BOTTOM);
        // Records the starting orientation so the poll below can detect a change; both branches
        // use the same column count.
        if (getScreenOrientation() == 0) {
            mScreenOrientation = 0;
            mGridView.setNumColumns(showPlatNum);
        } else {
            mGridView.setNumColumns(showPlatNum);
            mScreenOrientation = 1;
        }
        mGridView.setAdapter(new MyAdapter());
        mGridView.setOnItemClickListener(this);

        // The poll starts one second after creation; the dismiss listener removes the pending
        // callback, which is the only thing that ends the self-reposting loop.
        mHandler.postDelayed(work, 1000);
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mHandler.removeCallbacks(work);
            }
        });
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Every second, compares the current orientation with the last one seen, reapplies the column
     * count and refreshes the adapter on a change, then always schedules itself again.
     */
    private Runnable work = new Runnable() {
        @Override
        public void run() {
            int orient = getScreenOrientation();
            if (orient != mScreenOrientation) {
                if (orient == 0) {
                    mGridView.setNumColumns(showPlatNum);
                } else {
                    mGridView.setNumColumns(showPlatNum);
                }
                mScreenOrientation = orient;
                ((MyAdapter) mGridView.getAdapter()).notifyDataSetChanged();
            }

            mHandler.postDelayed(this, 1000);
        }
    };

    // 宽不大于高时返回0，否则返回1
    public int getScreenOrientation() {
        Point pt = new Point();
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        d.getSize(pt);

        int width = pt.x;
        int height = pt.y;
        return width <= height ? 0 : 1;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Closing first also fires the dismiss listener, which stops the orientation poll before
        // any share work starts.
        cancel();

        if(mactivity!=null){
            Toast.makeText(mactivity,"正在分享...",Toast.LENGTH_SHORT).show();
        }


        final ShareItem share = mListData.get(position);
        // In this mode a QQ or QZONE tap sets shreType to 2, and it stays 2 for later taps until
        // setShareInfo is called again.
        if(isShareStu &&(share.youmengSharePlatform==SHARE_MEDIA.QQ || share.youmengSharePlatform==SHARE_MEDIA.QZONE)){
            shreType =2;
        }
        shareMsg(getContext(), share);

         // Reports only intent-based shares outside isShareStu mode, with a platform code per
         // target; e.g. a QZONE tap with istop "1" sends sharePath=40, top=1 and the article id.
         if(!isShareStu && shreType==AndroidShare.SHAREBY_INTENT){
             Map<String,Object> paramsMap = new HashMap<String, Object>();
            if(share.youmengSharePlatform==SHARE_MEDIA.QQ){
                paramsMap.put("sharePath","30");
            }
            if(share.youmengSharePlatform==SHARE_MEDIA.QZONE){
                paramsMap.put("sharePath","40");
            }
            if(share.youmengSharePlatform==SHARE_MEDIA.WEIXIN){
                paramsMap.put("sharePath","11");
            }
            if(share.youmengSharePlatform==SHARE_MEDIA.WEIXIN_CIRCLE){
                paramsMap.put("sharePath","21");
            }
            if(Utils.isStrCanUse(istop)&&istop.equals("1")){
                paramsMap.put("top","1"); //置顶
            }else{
                paramsMap.put("top","0");
            }

            paramsMap.put("aid",article_aid);
            DataHomeSet dataHomeSet = new DataHomeSet(mactivity);
            dataHomeSet.saveShareInfo(paramsMap);
        }

        // In isShareStu mode, every tap sends an empty parameter map to saveconfirmDisciple,
        // whichever route was used.
        if(isShareStu){
            Map<String,Object> paramsMap = new HashMap<String, Object>();
            DataHomeSet dataHomeSet = new DataHomeSet(mactivity);
            dataHomeSet.saveconfirmDisciple(paramsMap);
        }
    }

    /**
     * Routes by shreType: SHAREBY_INTENT builds an explicit intent from the stored fields, and
     * every other value goes to the SDK with only the tapped platform.
     */
    private void shareMsg(Context context, ShareItem share){

        LLog.v("-----shareMsg-------msgTitle---"+msgTitle+"-------mImgPath-----"+mImgPath+"-------msgText-----"+msgText+"-------shreTargetUrl-----"+shreTargetUrl);
        if(shreType==SHAREBY_INTENT){
            LLog.v("-----shareMsg-------msgTitle-aaaaaaaaaaaaaaaaaaaaaaaaaaaaa--");
            shrarebyIntent(mactivity,msgTitle,msgText,mImgPath,share,shreTargetUrl);
        }else{
            LLog.v("-----shareMsg-------msgTitle-bbbbbbbbbbbbbbbbbbbbbbbbbbbbaaaa--");
            shrarebyYmeng(mactivity,share.youmengSharePlatform);

        }

    }

    /**
     * Picks the thumbnail in priority order: the app logo for QQ or QZONE in isShareStu mode, then
     * the stored bitmap, then a remote URL, then a decoded local file. Any exception on the way,
     * such as a null mImgPath reaching the matcher, falls back to a placeholder drawable.
     */
    private UMImage genYmengImge(SHARE_MEDIA shreplat){
        UMImage image =null;
        try{
            if(isShareStu && (shreplat == SHARE_MEDIA.QQ || shreplat == SHARE_MEDIA.QZONE )){
                image = new UMImage(mactivity, BitmapFactory.decodeResource(mactivity.getResources(), R.mipmap.logo));
            }else if(isBitmapImg){
                image = new UMImage(mactivity, mshareBitmap);
            }else if(Patterns.WEB_URL.matcher(mImgPath).matches()){
                image = new UMImage(mactivity, mImgPath);
            }else {
                image = new UMImage(mactivity, BitmapFactory.decodeFile(mImgPath));
            }
        }catch (Exception ex){
            ex.printStackTrace();
            image = new UMImage(mactivity, BitmapFactory.decodeResource(mactivity.getResources(), R.drawable.camera_no_pictures));
        }

        return image;
    }


    private void shrarebyYmeng(final Activity context, SHARE_MEDIA youmengSharePlatform){
        LLog.v("------shrarebyYmeng-------------000000000000000000000000000001111----");
        // Each callback shows a toast on the passed activity inside a try, so a toast failure is
        // only printed and does not escape the SDK callback.
        UMShareListener msharelisner= new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA platform) {

                try {
                    WinToast.toast(context," 分享成功");
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                try {
                    WinToast.toast(context,"分享失败");
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                try {
                    WinToast.toast(context,"分享已取消");
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        };
        LLog.v("------isShareStu---------------111111111111111111----"+isShareStu);
        // The card uses msgText as both its title and its description, and shreTargetUrl as its
        // link.
        if(!isShareStu){
            if(youmengSharePlatform ==SHARE_MEDIA.WEIXIN_CIRCLE){
                UMWeb  web =new UMWeb(shreTargetUrl);
                web.setTitle(msgText);
                UMImage image = genYmengImge(youmengSharePlatform);
                web.setThumb(image);
                web.setDescription(msgText);
                new ShareAction(context).setPlatform(youmengSharePlatform).withMedia(web).setCallback(msharelisner).share();
             }else{
                UMWeb  web =new UMWeb(shreTargetUrl);
                web.setTitle(msgText);
                UMImage image = genYmengImge(youmengSharePlatform);
                web.setThumb(image);
                web.setDescription(msgText);
                new ShareAction(context).setPlatform(youmengSharePlatform).withMedia(web).setCallback(msharelisner).share();
            }
        }else{
            LLog.v("----------------------isShareStu-------true--------------");
            // Builds the same link card step by step, reassigning the builder after each chained
            // call before share is invoked.
            ShareAction maction =new ShareAction(context);
            maction =maction.setPlatform(youmengSharePlatform);
            UMWeb  web =new UMWeb(shreTargetUrl);
            web.setTitle(msgText);
            UMImage image = genYmengImge(youmengSharePlatform);
            web.setThumb(image);
            web.setDescription(msgText);
            maction =maction.withMedia(web).setCallback(msharelisner);
            if(youmengSharePlatform == SHARE_MEDIA.QZONE ){
            }else if(youmengSharePlatform == SHARE_MEDIA.QQ){
            }
            maction.share();
        }

    }

    //分享统计到宿主
    public void shareStateToHost(String aid ,String shareUrl,String shareStr){

        Map<String,Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("uid", SharePreferenceUtil.getSharedStringData(mactivity,"access_id")); //用户id
        if(Utils.isStrCanUse(aid)){
            paramsMap.put("aid",aid);
        }else{
            paramsMap.put("aid","-7");
        }
        paramsMap.put("url",shareUrl);
        paramsMap.put("shareto",shareStr);

        BaseRequestParams params = new BaseRequestParams(Utils.BaseNewUrl+"zhuan020.do?", mactivity, paramsMap);
        XHttpUtils.getInstance().doHttpPost(params, new BaseRequestCallBack() {
            @Override
            public void successEnd(String result) {

            }
        });
    }


    /**
     * 把图片保存到本地临时文件夹
     * @param context
     * @param bmp
     * @return 临时文件
     */
    private  File saveImageToPhone(Context context,Bitmap bmp){
        File appDir = Utils.getFileSaveDirOfFile(context,true,null);
        String fileName =System.currentTimeMillis()+".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 50, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        LLog.v("------------file path---------"+file.getAbsolutePath());
        return file;
    }

    /**
     *imgPath 通过Intent分享时显示的图片本地地址
     */
    private void shrarebyIntent(Context context, String msgTitle, String msgText, String imgPath,final ShareItem share,String shretargetUrl) {
        // An entry with a package name that is not installed only produces an install prompt
        // toast, and nothing is sent.
        if(!share.packageName.isEmpty()&&!isAvilible(getContext(),share.packageName)){
            Toast.makeText(getContext(),"请先安装"+share.title,Toast.LENGTH_SHORT).show();
        }else{
            Intent intent = new Intent(Intent.ACTION_SEND);
            // A text intent is sent for WEIXIN, or for any target other than WEIXIN_CIRCLE when
            // not in isShareStu mode; WEIXIN_CIRCLE always gets an image intent. QQ and QZONE
            // never reach this point in isShareStu mode because onItemClick moves them to the SDK.
            if((share.youmengSharePlatform != SHARE_MEDIA.WEIXIN_CIRCLE && !isShareStu)|| share.youmengSharePlatform==SHARE_MEDIA.WEIXIN){
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, msgTitle);
                // The text is built as msgText, a newline, the optional title and the link; e.g.
                // text "A", title "T" and url "u" give "A\nT\nu" for QZONE, and for other targets
                // the decorated title sits in the middle.
                if(isShareStu){
                    intent.putExtra(Intent.EXTRA_TEXT, msgText+"\n" +shretargetUrl);
                }else if(Utils.isStrCanUse(intentstitle)){
                    if(share.youmengSharePlatform == SHARE_MEDIA.QZONE){
                        intent.putExtra(Intent.EXTRA_TEXT, msgText+"\n"+intentstitleqqzone+shretargetUrl);
                    }else{
                        intent.putExtra(Intent.EXTRA_TEXT, msgText+"\n"+intentstitle+"\n"+shretargetUrl);
                    }
                }else{
                    intent.putExtra(Intent.EXTRA_TEXT, msgText+"\n" +shretargetUrl);
                }
            }else{
                intent.setType("image/*");
                // A non-empty path takes priority. If that path does not point to an existing
                // file, no image is attached and the bitmap is not tried. QZONE receives the image
                // as a one-element list under ACTION_SEND_MULTIPLE.
                if(imgPath!=null && !imgPath.equals("") ) {
                    File f = new File(imgPath);

                    if (f != null && f.exists() && f.isFile()) {
                        if(share.youmengSharePlatform == SHARE_MEDIA.QZONE){
                            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                            ArrayList<Uri> imageUris = new ArrayList<Uri>();
                            imageUris.add(Uri.fromFile(f));
                            intent.putExtra(Intent.EXTRA_STREAM, imageUris);
                        }else{
                            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
                        }
                   }
                }else if(isBitmapImg){
                    if(share.youmengSharePlatform == SHARE_MEDIA.QZONE){
                        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                        ArrayList<Uri> imageUris = new ArrayList<Uri>();
                        imageUris.add(Uri.fromFile(saveImageToPhone(mactivity,mshareBitmap)));
                        intent.putExtra(Intent.EXTRA_STREAM, imageUris);
                    }else{
                        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(saveImageToPhone(mactivity,mshareBitmap)));
                    }
                }

                // The caption goes into the "Kdescription" extra; without a usable link, or in
                // isShareStu mode, it is just msgText.
                if(Utils.isStrCanUse(shretargetUrl) && !isShareStu){
                    if(Utils.isStrCanUse(intentstitle)){
                        if(share.youmengSharePlatform == SHARE_MEDIA.QZONE){
                            intent.putExtra("Kdescription", msgText+"\n"+intentstitleqqzone+shretargetUrl);
                        }else{
                            intent.putExtra("Kdescription", msgText+"\n"+intentstitle+"\n" +shretargetUrl);
                        }
                    }else {
                        intent.putExtra("Kdescription", msgText+"\n" +shretargetUrl);
                    }
                }else{
                    intent.putExtra("Kdescription", msgText);
                }
                intent.putExtra(Intent.EXTRA_SUBJECT, msgTitle);
                intent.putExtra(Intent.EXTRA_TEXT, msgText);
            }
            // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed from a context that is not an
            // Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // A named package sends the intent to that exact component, and a launch failure is
            // only printed; an empty package name opens the system chooser instead.
            if(!share.packageName.isEmpty()){
                try {
                    intent.setComponent(new ComponentName(share.packageName, share.activityName));
                    context.startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else{
                context.startActivity(Intent.createChooser(intent, msgTitle));
            }
        }
    }




    /**
     * Links a grid label and icon to an explicit target activity for the intent route and to an
     * SDK platform constant for the SDK route and the report codes.
     */
    private class ShareItem {
        String title;
        int logo;
        String activityName;
        String packageName;
        SHARE_MEDIA youmengSharePlatform;

        public ShareItem(String title, int logo, String activityName, String packageName,SHARE_MEDIA youmengsharePlatform) {
            this.title = title;
            this.logo = logo;
            this.activityName = activityName;
            this.packageName = packageName;
            this.youmengSharePlatform = youmengsharePlatform;
        }
    }



    /**
     * Builds the grid cells in code; the fixed ids let getView find the icon and label again
     * inside recycled cells.
     */
    private final class MyAdapter extends BaseAdapter {
        private static final int image_id = 0X100;
        private static final int tv_id = 0X200;

        public MyAdapter() {
        }

        @Override
        public int getCount() {
            return mListData.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Each cell is a centered vertical stack with 10dp padding, the icon on top and a 16sp
         * label 2dp below it.
         */
        private View getItemView() {
            LinearLayout item = new LinearLayout(getContext());
            item.setOrientation(LinearLayout.VERTICAL);
            int padding = (int) ((10) * mDensity);
            item.setPadding(padding, padding, padding, padding);
            item.setGravity(Gravity.CENTER);

            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            item.addView(iv);
            iv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            iv.setId(image_id);

            TextView tv = new TextView(getContext());
            item.addView(tv);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = (int) ((2) * mDensity);
            tv.setLayoutParams(layoutParams);
            tv.setTextColor(Color.parseColor("#212121"));
            tv.setTextSize(16);
            tv.setId(tv_id);

            return item;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell is reused as is, so only its icon and text are rebound for the new
            // position.
            if (convertView == null) {
                convertView = getItemView();
            }

            ImageView iv = (ImageView) convertView.findViewById(image_id);
            TextView tv = (TextView) convertView.findViewById(tv_id);

            ShareItem item = mListData.get(position);
            iv.setImageResource(item.logo);
            tv.setText(item.title);

            return convertView;
        }
    }

    /**
     * Uses a hidden folder named "." plus the package name, on external storage when it is mounted
     * and otherwise under the app cache directory, and creates it when it is missing.
     */
    private File getFileCache() {
        File cache;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cache = new File(Environment.getExternalStorageDirectory() + File.separator + "." + getContext().getPackageName());
        } else {
            cache = new File(getContext().getCacheDir().getAbsolutePath() + File.separator + "." + getContext().getPackageName());
        }
        if (cache != null && !cache.exists())
            cache.mkdirs();
        return cache;
    }

    /**
     * Runs on background threads. The cache name is the URL's hashCode plus ".jpg" when "jpg" or
     * "jpeg" appears anywhere in the URL, and ".png" otherwise. An existing file is reused without
     * any network access. A non-200 response returns null.
     */
    public String getImagePath(String imageUrl, File cache) throws Exception {
        String imagePath = null;

        String name = "";
        if (imageUrl.contains("jpg") || imageUrl.contains("jpeg")) {
            name = imageUrl.hashCode() + ".jpg";
        } else {
            name = imageUrl.hashCode() + ".png";
        }
        LLog.v("--------------------" + imageUrl + "--------------------" + name);
        File file = new File(cache, name);
        if (file.exists()) {
            imagePath = file.getAbsolutePath();
        } else {
            URL url = new URL(imageUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5 * 1000);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream is = conn.getInputStream();
                FileOutputStream fos = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                int len = 0;
                try {
                    while ((len = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }
                } catch (Exception e) {
                    // A read failure closes the output stream, deletes the partial file so a later
                    // call will not reuse it, and rethrows the error to the caller.
                    try {
                        fos.close();
                    } catch (Exception ignored) {
                    }
                    file.delete();
                    throw e;
                }
                is.close();
                fos.close();
                imagePath = file.getAbsolutePath();
            }
        }
        return imagePath;
    }
}
