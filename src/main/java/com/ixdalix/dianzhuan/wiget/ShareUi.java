/*
 * A bottom-anchored dialog that shows a grid of share targets picked from a five-character flag
 * string, with an optional dismissible notice banner above the grid. onCreate reads the flag
 * string from preferences and counts the enabled slots. It then calls init, which builds the item
 * list and layout and, through InitShareInfo, the banner, before attaching the adapter. While the
 * dialog is open, a handler runnable checks the orientation every second and resets the column
 * count. A click cancels the dialog, checks that the app is installed for SHARE_MEDIA.QQ and QZONE
 * when isShoutu is false, and otherwise passes the list position and platform to the registered
 * listener.
 */
package com.ixdalix.dianzhuan.wiget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.uitils.SharePreferenceUtil;
import com.ixdalix.dianzhuan.uitils.TimeUtils;
import com.ixdalix.dianzhuan.uitils.Utils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;

public class ShareUi extends Dialog implements AdapterView.OnItemClickListener {

    /**
     * Each character is one slot, and only '1' enables it; onCreate may replace the string with a
     * stored value. Example: "11000" yields two items. Characters past index 4 are counted by
     * getPlatNum but init adds no item for them.
     */
    private String shareUsePlat = "11000";//1：使用   0：不使用  五位置顺序：微信好友，微信朋友圈，QQ好友，QQ空间，短连接
    /**
     * Recomputed by getPlatNum in onCreate before init. It sets the grid's column count: more than
     * 4 gives 3 columns, otherwise one column per platform.
     */
    private int showPlatNum = 2;//显示的平台数量，可见平台数
    private Activity mcontext;
    /**
     * Holds the same activity as mcontext. It is used for resources, toasts and the fragment
     * manager.
     */
    private Activity mactivity;
    private List<ShareItem> mListData;
    private float mDensity;

    private GridView mGridView;
    private LinearLayout mLayout;
    private int mScreenOrientation;
    /**
     * Created on the thread that builds the dialog, so work runs on that thread's looper.
     */
    private Handler mHandler = new Handler();
    private OnShareUiItemClick mItemClickListener = null;
    /**
     * Must be set before the dialog is first shown, because onCreate reads it in getPlatNum and
     * init. It also turns off the installed-app check in onItemClick.
     */
    private boolean isShoutu = false;//收徒没有短连接
    private boolean isShowTips = true;
    /**
     * Calls Utils.verifyStoragePermissions with the activity at construction time, before the
     * dialog is shown.
     */
    public ShareUi(Activity context) {
        super(context, R.style.shareDialogTheme);
        this.mactivity = context;
        this.mcontext = context;
        Utils.verifyStoragePermissions(mactivity);
    }

    //收徒没有短连接
    public void setShoutu(boolean shoutu) {
        isShoutu = shoutu;
    }

    public ShareUi.OnShareUiItemClick getmItemClickListener() {
        return this.mItemClickListener;
    }

    public void setmItemClickListener(ShareUi.OnShareUiItemClick itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public void setShowTips(boolean isshowtips) {
        isShowTips = isshowtips;
    }

    /**
     * Needs shareUsePlat, isShoutu and showPlatNum already set, as onCreate does. Items are added
     * in slot order, so a grid position equals its index in mListData. Example: "10101" with
     * isShoutu false gives 微信, QQ and 短链接 at positions 0, 1 and 2.
     */
    void init(Context context) {

        DisplayMetrics dm = new DisplayMetrics();
        mDensity = context.getResources().getDisplayMetrics().density;

        mListData = new ArrayList<ShareItem>();

        for (int i = 0; i < shareUsePlat.length(); i++) {
            // Each index is matched against exactly one slot branch, so slot order fixes item
            // order.
            if (i == 0 && shareUsePlat.substring(i, i + 1).equals("1")) {
                mListData.add(new ShareItem("微信", R.mipmap.icon_share_wx, "com.tencent.mm.ui.tools.ShareImgUI", "com.tencent.mm", SHARE_MEDIA.WEIXIN));
            } else if (i == 1 && shareUsePlat.substring(i, i + 1).equals("1")) {
                mListData.add(new ShareItem("朋友圈", R.mipmap.icon_share_timeline, "com.tencent.mm.ui.tools.ShareToTimeLineUI", "com.tencent.mm", SHARE_MEDIA.WEIXIN_CIRCLE));
            } else if (i == 2 && shareUsePlat.substring(i, i + 1).equals("1")) {
                mListData.add(new ShareItem("QQ", R.mipmap.icon_share_qq, "com.tencent.mobileqq.activity.JumpActivity", "com.tencent.mobileqq", SHARE_MEDIA.QQ));
            } else if (i == 3 && shareUsePlat.substring(i, i + 1).equals("1")) {
                mListData.add(new ShareItem("QQ空间", R.mipmap.icon_share_qzone, "com.qzonex.module.operation.ui.QZonePublishMoodActivity", "com.qzone", SHARE_MEDIA.QZONE));
            } else if (i == 4 && shareUsePlat.substring(i, i + 1).equals("1") && isShoutu == false) {
                // Slot 4 reuses the timeline activity and package name with SHARE_MEDIA.LINE. The
                // package is consulted only for QQ and QZONE items.
                mListData.add(new ShareItem("短链接", R.mipmap.icon_share_link, "com.tencent.mm.ui.tools.ShareToTimeLineUI", "com.tencent.mm", SHARE_MEDIA.LINE));
            }


        }

        mLayout = new LinearLayout(context);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams mParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Dp values become pixels by multiplying by density. Example: at density 3.0, 10dp is
        // 30px.
        mParam.leftMargin = (int) (10 * mDensity);
        mParam.rightMargin = (int) (10 * mDensity);
        mLayout.setLayoutParams(mParam);
        mLayout.setPadding(0, 0, 0, (int) (10 * mDensity));


        mLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));

        // Runs after mLayout exists (InitShareInfo does nothing while it is null) and before the
        // grid is added, so the banner sits above the grid.
        InitShareInfo();

        mGridView = new GridView(context);
        // The grid is as wide as the screen, as reported by DensityUtil.
        mGridView.setLayoutParams(new ViewGroup.LayoutParams(DensityUtil.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        mGridView.setHorizontalSpacing((int) (0 * mDensity));
        mGridView.setVerticalSpacing((int) (10 * mDensity));
        mGridView.setColumnWidth((int) (90 * mDensity));


        mGridView.setSelector(mactivity.getResources().getDrawable(R.drawable.list_item_bg));
        // Example: 5 platforms give 3 columns in two rows; 4 platforms give 4 columns in one row.
        if (showPlatNum > 4) {
            mGridView.setNumColumns(3);
        } else {
            mGridView.setNumColumns(showPlatNum);
        }
        mGridView.setStretchMode(GridView.STRETCH_SPACING_UNIFORM);
        mGridView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);// 每个单元格居中，也可以用Gravity.CENTER
        mGridView.setHorizontalScrollBarEnabled(false);
        mGridView.setVerticalScrollBarEnabled(false);
        mLayout.addView(mGridView);
    }

    /**
     * Preference key for the time, in milliseconds, when the banner was last closed. InitShareInfo
     * writes 0 to it to reset.
     */
    private static final String SHAREONEDAYNAME = "shareonedaytime";




    /**
     * Works only when the LISTNOTICEFLAG preference is "1". LNOTICECONTENT_OLD holds a stored
     * hash. When the content hash and the title hash both differ from it and REG_FIRST_REG is
     * false, the title hash is stored and the close time is reset to 0. The banner is then added
     * unless isCloseInOneDay reports it closed today or isShowTips is false.
     */
    private void InitShareInfo() {
        if (mLayout != null) {
            String noticeTitle = SharePreferenceUtil.getSharedStringData(mcontext, "LISTNOTICETITLE");
            String noticeDetaiStr = SharePreferenceUtil.getSharedStringData(mcontext, "LISTNOTICECONTENT");
            int noticeTitleHash = SharePreferenceUtil.getSharedIntData(mcontext, "LNOTICECONTENT_OLD");
            String noticeflag = SharePreferenceUtil.getSharedStringData(mcontext, "LISTNOTICEFLAG");
            if (Utils.isStrCanUse(noticeflag) && noticeflag.equals("1")) {

                if (Utils.isStrCanUse(noticeTitle) && noticeDetaiStr.hashCode() != noticeTitleHash) {
                    //未读消息
                    if (noticeTitle.hashCode() != noticeTitleHash) {
                        //不是新手
                        if (SharePreferenceUtil.getSharedBooleanData(mcontext, "REG_FIRST_REG") == false) {

                            SharePreferenceUtil.setSharedIntData(mcontext.getApplicationContext(), "LNOTICECONTENT_OLD", noticeTitle.hashCode());
                            SharePreferenceUtil.setSharedlongData(mcontext, SHAREONEDAYNAME, 0);


                        }
                    }

                }
                if (isCloseInOneDay() == false && isShowTips) {
                    final View shareinfoview = LayoutInflater.from(getContext()).inflate(R.layout.item_shareinfo, null);

                    TextView tv_content = (TextView) shareinfoview.findViewById(R.id.tv_content);
                    ImageView iv_close = (ImageView) shareinfoview.findViewById(R.id.iv_close);
                    iv_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Saves the current time so the banner stays hidden for that day, and
                            // removes it from the layout that is already showing.
                            SharePreferenceUtil.setSharedlongData(mcontext, SHAREONEDAYNAME, TimeUtils.getCurrentTimeInLong());
                            mLayout.removeView(shareinfoview);
                        }
                    });
                    tv_content.setText(noticeDetaiStr);

                    mLayout.addView(shareinfoview);
                }
            }

        }
    }

    /**
     * Returns TimeUtils.isSameDayOfMillis for the current time and the stored close time.
     */
    private boolean isCloseInOneDay() {
        //今天是否已关闭过提示
        long nowtimeLong = TimeUtils.getCurrentTimeInLong();
        long lasttimeLong = SharePreferenceUtil.getSharedlongData(mcontext, SHAREONEDAYNAME);
        return TimeUtils.isSameDayOfMillis(nowtimeLong, lasttimeLong);
    }

    /**
     * Must match the number of items init adds, because it sets the column count. Example: "11111"
     * with isShoutu true gives 4, since slot 4 is skipped.
     */
    private int getPlatNum() {
        int platNum = 0;
        for (int i = 0; i < shareUsePlat.length(); i++) {
            //收徒没有短连接
            if (i == 4 && isShoutu == true) {
                continue;
            }
            if (shareUsePlat.charAt(i) == '1') {
                platNum++;
            }
        }
        return platNum;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // A stored flag string replaces the default only when Utils.isStrCanUse accepts it; it is
        // trimmed first.
        String showPlatNumStr = SharePreferenceUtil.getSharedStringData(mcontext, "NAME_SHOW_SHAREPLATNUM");
        if (Utils.isStrCanUse(showPlatNumStr) == true) {
            shareUsePlat = showPlatNumStr.trim();
        }
        // Must come before init, which reads showPlatNum to set the columns.
        showPlatNum = getPlatNum();
        init(context);
        setContentView(mLayout);
        getWindow().setGravity(Gravity.BOTTOM);

        // Both branches set the same columns. Their purpose is to record the starting orientation
        // (0 or 1) so that work can detect a change.
        int orient = getScreenOrientation();
        if (orient == 0) {
            mScreenOrientation = 0;
            if (showPlatNum > 4) {
                mGridView.setNumColumns(3);
            } else {
                mGridView.setNumColumns(showPlatNum);
            }
        } else {
            if (showPlatNum > 4) {
                mGridView.setNumColumns(3);
            } else {
                mGridView.setNumColumns(showPlatNum);
            }
            mScreenOrientation = 1;
        }

        mGridView.setAdapter(new ShareUi.MyAdapter());
        mGridView.setOnItemClickListener(this);
        // The first orientation check runs one second after creation; work then reposts itself.
        mHandler.postDelayed(work, 1000);
        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                // Cancelling pending callbacks stops the self-reposting runnable, which would
                // otherwise keep polling after the dialog is gone.
                mHandler.removeCallbacks(work);
            }
        });
    }

    /**
     * Polls every 1000 ms. When the orientation changes, it resets the column count, records the
     * new value and refreshes the adapter. It reschedules itself whether or not anything changed.
     */
    private Runnable work = new Runnable() {
        @Override
        public void run() {
            int orient = getScreenOrientation();
            if (orient != mScreenOrientation) {
                if (orient == 0) {
                    if (showPlatNum > 4) {
                        mGridView.setNumColumns(3);
                    } else {
                        mGridView.setNumColumns(showPlatNum);
                    }
                } else {
                    if (showPlatNum > 4) {
                        mGridView.setNumColumns(3);
                    } else {
                        mGridView.setNumColumns(showPlatNum);
                    }
                }
                mScreenOrientation = orient;
                ((ShareUi.MyAdapter) mGridView.getAdapter()).notifyDataSetChanged();
            }
            mHandler.postDelayed(this, 1000);
        }
    };

    @Override
    public void show() {
        super.show();
    }

    /**
     * Compares the default display's size. Example: 1080x1920 gives 0 and 1920x1080 gives 1; a
     * square screen gives 0.
     */
    public int getScreenOrientation() {
        Point pt = new Point();
        getWindow().getWindowManager().getDefaultDisplay().getSize(pt);
        int width = pt.x;
        int height = pt.y;
        // 宽不大于高时返回0，否则返回1
        return (width <= height) ? 0 : 1;
    }

    /**
     * Pairs the label and icon shown in the grid with the package name used for the install check
     * and the SHARE_MEDIA value passed to the listener.
     */
    private class ShareItem {
        String title;
        int logo;
        String activityName;// 目标平台分享页面的Activity类名
        String packageName;
        SHARE_MEDIA youmengSharePlatform;

        public ShareItem(String title, int logo, String activityName, String packageName, SHARE_MEDIA youmengSharePlatform) {
            super();
            this.title = title;
            this.logo = logo;
            this.activityName = activityName;
            this.packageName = packageName;
            this.youmengSharePlatform = youmengSharePlatform;
        }

    }

    /**
     * Cells are built in code. The fixed ids let getView find the icon and label again inside a
     * recycled cell. getItem and getItemId return placeholders, so onItemClick looks items up by
     * position.
     */
    private final class MyAdapter extends BaseAdapter {

        private final static int image_id = 0x100;
        private final static int tv_id = 0x200;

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
         * Builds a vertical, centred cell with 10dp padding: the icon on top, then a 16sp label
         * with a 2dp top margin.
         */
        private View getItemView() {
            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            int padding = (int) (10 * mDensity);
            layout.setPadding(padding, padding, padding, padding);
            layout.setGravity(Gravity.CENTER);

            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            layout.addView(iv);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            iv.setLayoutParams(layoutParams);
            iv.setId(image_id);


            TextView tv = new TextView(getContext());
            layout.addView(tv);

            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = (int) (2 * mDensity);
            tv.setLayoutParams(layoutParams);

            tv.setTextColor(Color.parseColor("#212121"));
            tv.setTextSize(16);
            tv.setId(tv_id);

            return layout;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled cells are reused, and every call rebinds the icon and title for the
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

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Cancelling first closes the dialog even when the click returns early. Dismissal also
        // removes the orientation callbacks.
        this.cancel();

        ShareItem share = mListData.get(position);
        //qq平台，但是不是收徒
        if ((share.youmengSharePlatform == SHARE_MEDIA.QQ || share.youmengSharePlatform == SHARE_MEDIA.QZONE) && true != isShoutu) {
            if (mactivity != null) {
                Toast.makeText(mactivity, "正在分享...", Toast.LENGTH_SHORT).show();
            }
            // An app counts as missing only when both isAvilible and isAppInstalled report false.
            // For QZONE a DiaFragCommon dialog explains the alternative; other platforms get a
            // toast. Either way the method returns without calling the listener.
            if (!share.packageName.isEmpty() && false == isAvilible(getContext(), share.packageName) && false == isAppInstalled(getContext(), share.packageName)) {
                if (share.youmengSharePlatform == SHARE_MEDIA.QZONE) {
                    DiaFragCommon mdia = DiaFragCommon.GetFragmetDiacommon(true);
                    String updateStr = "知道了";
                    mdia.setConetnMsg("1、需安装qq空间后分享；\n2、也可以分享到qq后，在qq里打开链接再分享到qq空间（推荐）");
                    mdia.setCancelable(true);
                    mdia.setContentGravty(Gravity.LEFT);
                    mdia.setBtnnegTitle("以后再说");
                    mdia.setBtnpositiveTitle(updateStr);
                    mdia.show(mactivity.getFragmentManager(), "showupdateDialog");

                } else {
                    Toast.makeText(getContext(), "请先安装" + share.title, Toast.LENGTH_SHORT).show();

                }
                return;
            }
        }
        // The listener gets the list position, not the slot index. Example: with "01010", position
        // 0 is WEIXIN_CIRCLE.
        if (mItemClickListener != null)
            mItemClickListener.onShareUiClick(position, share.youmengSharePlatform);
    }

    /**
     * Scans every installed package and compares names case-insensitively, returning on the first
     * match.
     */
    public boolean isAvilible(Context context, String packageName) {

        final PackageManager packageManager = context.getPackageManager();//获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);//获取所有已安装程序的包信息

        for (int i = 0; i < pinfo.size(); i++) {
            if (pinfo.get(i).packageName.equalsIgnoreCase(packageName))
                return true;
        }
        return false;
    }

    /**
     * 判断指定包名的APP是否安装
     *
     * @param context 上下文
     * @param pkgName 包名
     * @return true 表示包名已安装，false 表示包名未安装
     */
    private boolean isAppInstalled(Context context, String pkgName) {
        boolean result = false;
        try {
            // A missing package throws NameNotFoundException, which is caught and reported as not
            // installed.
            PackageInfo minfo = context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);

            if (null != minfo) {
                result = true;
                System.out.println("已安装" + pkgName);
            }
        } catch (PackageManager.NameNotFoundException e) {
            result = false;
            System.out.println("没有安装" + pkgName);
        }
        return result;
    }



    /**
     * Receives the clicked item's position in the visible list and its SHARE_MEDIA platform.
     */
    public interface OnShareUiItemClick {
        void onShareUiClick(int position, SHARE_MEDIA youmengSharePlatform);
    }
}
