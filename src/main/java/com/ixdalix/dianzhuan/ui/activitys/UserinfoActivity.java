/*
 * Shows and edits the signed-in user's profile: nickname, birthday, sex, head photo, WeChat and
 * Alipay binding and the withdrawal phone. Each resume fires two loads whose result beans arrive
 * in the @Subscribe onEvent handlers, which fill the views and a four-step completion bar. Edits
 * are posted directly from the dialogs or the date listener and then reload the profile. A photo
 * goes from EasyImage pick to a square Crop to a scaled upload, all routed through
 * onActivityResult. Any "session timed out" answer triggers a re-login whose callback repeats the
 * loads.
 */
package com.ixdalix.dianzhuan.ui.activitys;

import android.Manifest.permission;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdalix.base.BaseActivity;
import com.ixdalix.base.BaseRequestCallBack;
import com.ixdalix.base.XHttpUtils;
import com.ixdalix.dianzhuan.EventMsg.BindWeixinSucessMsg;
import com.ixdalix.dianzhuan.EventMsg.EditUserinfoInitBean;
import com.ixdalix.dianzhuan.EventMsg.GetMoneyInitBean;
import com.ixdalix.dianzhuan.EventMsg.StateBean;
import com.ixdalix.dianzhuan.EventMsg.UploadHeadUrlBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.data.DataGetmoney;
import com.ixdalix.dianzhuan.data.DataMsgLoginModule;
import com.ixdalix.dianzhuan.uitils.HttpRequestIterfice;
import com.ixdalix.dianzhuan.uitils.LLog;
import com.ixdalix.dianzhuan.uitils.SharePreferenceUtil;
import com.ixdalix.dianzhuan.uitils.StringUtils;
import com.ixdalix.dianzhuan.uitils.Tools;
import com.ixdalix.dianzhuan.uitils.Utils;
import com.ixdalix.dianzhuan.wiget.ChoosePicDialog;
import com.ixdalix.dianzhuan.wiget.EditNickNameDialog;
import com.ixdalix.dianzhuan.wiget.WinToast;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.soundcloud.android.crop.Crop;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.common.util.DensityUtil;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

import rapid.decoder.BitmapDecoder;

public class UserinfoActivity extends BaseActivity {

    @ViewInject(R.id.lt_inof)
    public LinearLayout lt_inof;

    @ViewInject(R.id.lt3)
    public LinearLayout lt3;

    @ViewInject(R.id.back_icon)
    public ImageView back_icon;

    /**
     * year, month and day seed the date picker; they start at today in onCreate and are
     * overwritten with each date the user picks, so the picker reopens on the last choice. month
     * is zero-based, as Calendar and DatePicker use it.
     */
    private int year;

    private int month;

    private int day;

    /**
     * Query suffix carrying uid and session id, appended to every edit and upload URL built in
     * this class.
     */
    private String parma_url;

    private String sessiond;

    private String uid;

    private boolean isfromNesSettion = false;

    //完成度
    private int progress = 0;

    @ViewInject(R.id.iv_photoimage)
    public CircleImageView iv_photoimage;

    @ViewInject(R.id.tv_loginphone)
    public TextView tv_loginphone;

    @ViewInject(R.id.tv_tixianphone)
    public TextView tv_tixianphone;

    @ViewInject(R.id.tv_ncheng)
    public TextView tv_ncheng;

    @ViewInject(R.id.years_user)
    public TextView year_user;

    @ViewInject(R.id.tv_weixin)
    public TextView tv_weixin;

    @ViewInject(R.id.tv_zhifubao)
    public TextView tv_zhifubao;

    @ViewInject(R.id.photo_state)
    public TextView photo_state;

    @ViewInject(R.id.sex_user)
    public TextView sex_user;

    @ViewInject(R.id.tv_id)
    public TextView tv_id;

    @ViewInject(R.id.number_progress_bar)
    public NumberProgressBar number_progress_bar;

    @ViewInject(R.id.lt9)
    public LinearLayout lt_9;



    /**
     * Shared by the profile load and the upload result, so both render the avatar as a 120dp
     * centre-cropped image with the same placeholder.
     */
    public ImageOptions imageOptionphoto;

    //性别
    final String[] sexItems = new String[]{"男", "女"};



    //是否有昵称
    boolean ishaveNicheng = false;
    /**
     * Set from each normal pay-info response to the bound withdrawal phone, which may be empty.
     */
    private String bindphoneStr = "";

    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int STORAGE_PERMISSIONS = 4;

    /**
     * Instance field only, so a recreated activity starts at false and asks again.
     */
    private boolean permissionAsked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo);
        setTitleWithBack("完善资料");
        // Both values must already be in shared preferences from login; they are read once here
        // and not refreshed on resume.
        sessiond = SharePreferenceUtil.getSharedStringData(this, "JSESSIONID");
        uid = SharePreferenceUtil.getSharedStringData(this, "access_id");
        // For example uid "42" with session "abc" gives "uid=42&&JSESSIONID=abc".
        parma_url = "uid=" + uid + "&&JSESSIONID=" + sessiond;
        tv_id.setText(uid);

        imageOptionphoto = new ImageOptions.Builder().setSize(DensityUtil.dip2px(120), DensityUtil.dip2px(120))
                .setAutoRotate(true)
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setCrop(true)
                .setLoadingDrawableId(R.drawable.logo_hui)
                .setFailureDrawableId(R.drawable.logo_hui).build();

        //获取年月日
        Calendar mycalendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so in March month holds 2.
        year = mycalendar.get(Calendar.YEAR);
        month = mycalendar.get(Calendar.MONTH);
        day = mycalendar.get(Calendar.DAY_OF_MONTH);

    }


    @Override
    protected void onResume() {
        super.onResume();

        // Both loads are fired on every resume, so returning from the Alipay screen or a dialog
        // shows fresh data.
        initPayInfo();
        initUserInfo();
        // Runs on resume until the request has been made once for this screen, so closing the
        // system dialog does not bring it straight back.
        if (!permissionAsked) {
            permissionAsked = true;
            checkForOpenOrGetPermision();
        }
    }


    /**
     * Returns true only when all three permissions are already granted; otherwise it starts the
     * system request and returns false, and the answer arrives asynchronously in
     * onRequestPermissionsResult.
     */
    private boolean checkForOpenOrGetPermision() {
        if (ContextCompat.checkSelfPermission(mcontext, permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mcontext, permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mcontext, permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                ) {
            // Missing storage or camera permission, request them.
            ActivityCompat.requestPermissions(UserinfoActivity.this, new String[]{permission.READ_EXTERNAL_STORAGE, permission.CAMERA, permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSIONS);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only the first entry, the read-storage result, is checked; an empty result array, which
        // the system gives when the request is cancelled, also shows the toast.
        if (requestCode == STORAGE_PERMISSIONS
                && (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            WinToast.toast(mcontext, "请同意权限才能继续");

        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The parameter map is sent empty; the result comes back as an EditUserinfoInitBean to the
     * matching onEvent handler, which hides the loading state.
     */
    private void initUserInfo() {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        DataGetmoney dateAppConfig = new DataGetmoney(mcontext);
        dateAppConfig.doeditUserDataInitData(paramsMap);
        onLoading();
    }


    @Subscribe
    public void onEvent(EditUserinfoInitBean bean) {
        try {
            // The counter is reset on each response so repeated reloads don't add up past the bar
            // maximum of four.
            progress = 0;

            if (bean.isDataNormal()) {
                onLoadComplete();


                // A nickname counts toward completion and also enables prefilling the edit dialog
                // through ishaveNicheng.
                if (StringUtils.isNotEmpty(bean.getServiceData().getNickname())) {
                    ishaveNicheng = true;

                    progress++;
                    tv_ncheng.setText(bean.getServiceData().getNickname());
                    tv_ncheng.setTextColor(mcontext.getResources().getColor(R.color.text_gray1));
                } else {
                    ishaveNicheng = false;
                    tv_ncheng.setTextColor(Color.RED);

                    tv_ncheng.setText("未完善");
                }


                // getAge() and getSex() are trimmed before the check, so a null value throws; the
                // outer catch then logs it and the views after that point keep their previous
                // content.
                if (StringUtils.isNotEmpty(bean.getServiceData().getAge().trim())) {
                    year_user.setText(bean.getServiceData().getAge());
                    progress++;
                    year_user.setTextColor(mcontext.getResources().getColor(R.color.text_gray1));
                } else {
                    year_user.setTextColor(Color.RED);
                    year_user.setText("未完善");
                }


                // Shows the WeChat reward as "+amount"; the binding check further down replaces
                // this text when an account is already bound.
                if (StringUtils.isNotEmpty(bean.getServiceData().getWechat_reward_gold())) {
                    tv_weixin.setText("+" + bean.getServiceData().getWechat_reward_gold());

                }


                if (StringUtils.isNotEmpty(bean.getServiceData().getSex().trim())) {
                    sex_user.setText(bean.getServiceData().getSex());
                    sex_user.setTextColor(mcontext.getResources().getColor(R.color.text_gray1));
                    progress++;
                } else {
                    sex_user.setTextColor(Color.RED);
                    sex_user.setText("未完善");
                }

                // An Alipay nickname with no bound account offers one-tap binding; when the
                // account is set the next block writes the account over this text.
                if (StringUtils.isNotEmpty(bean.getServiceData().getAlipay_nickname().trim()) && StringUtils.isEmpty(bean.getServiceData().getAlipay())) {

                    tv_zhifubao.setText("一键绑定(" + bean.getServiceData().getAlipay_nickname() + ")");

                    tv_zhifubao.setTextColor(mcontext.getResources().getColor(R.color.text_gray1));
                }


                if (StringUtils.isNotEmpty(bean.getServiceData().getAlipay() )) {
                    tv_zhifubao.setTextColor(mcontext.getResources().getColor(R.color.text_gray1));

                    tv_zhifubao.setText(bean.getServiceData().getAlipay());
                }


                // The avatar is the fourth completion item; without a URL the prompt text stays
                // visible.
                if (StringUtils.isNotEmpty(bean.getServiceData().getHeadPortraitUrl())) {
                    photo_state.setVisibility(View.GONE);
                    iv_photoimage.setVisibility(View.VISIBLE);
                    progress++;
                    x.image().bind(iv_photoimage, bean.getServiceData().getHeadPortraitUrl(), imageOptionphoto);
                } else {
                    photo_state.setVisibility(View.VISIBLE);
                }


                try {
                    // A null WeChat value makes trim throw, which the catch below turns into the
                    // "not bound" label; any non-null value, even blank after trimming plus "",
                    // counts as bound here.
                    if (StringUtils.isNotEmpty(bean.getServiceData().getWechat().trim() + "")) {
                        lt_9.setClickable(false);
                        tv_weixin.setText("已绑定");
                        back_icon.setVisibility(View.GONE);
                        tv_weixin.setTextColor(mcontext.getResources().getColor(R.color.text_gray1));

                    }
                }catch (Exception e){
                    // Either way the row is made unclickable, so it never reopens binding from
                    // this state.
                    lt_9.setClickable(false);
                    tv_weixin.setText("未绑定");
                    tv_weixin.setTextColor(mcontext.getResources().getColor(R.color.text_gray1));

                }


                // Four items are tracked: nickname, age, sex and avatar; with a nickname and an
                // avatar only, the bar shows 2 of 4.
                number_progress_bar.setMax(4);
                number_progress_bar.setProgress(progress);

            } else if (bean.isLoginSessionTimeOutError()) {
                // After a successful re-login the same load is repeated once, with the new session
                // stored by that module.
                new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                    @Override
                    public void onloginSucess() {
                        initUserInfo();
                    }
                });
            } else {
                bean.dealErrorMsg(mcontext);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Subscribe
    public void onEvent(BindWeixinSucessMsg bean) {
        try {
            initUserInfo();
            // Views are set to bound right away rather than waiting for the reload started above.
            back_icon.setVisibility(View.GONE);
            tv_weixin.setText("已绑定");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Second load started on resume; its result arrives as a GetMoneyInitBean.
     */
    private void initPayInfo() {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        DataGetmoney dateAppConfig = new DataGetmoney(mcontext);
        dateAppConfig.doinitGetmoneyData(paramsMap);
        onLoading();
    }


    @Subscribe
    public void onEvent(GetMoneyInitBean bean) {
        try {
            if (bean.isDataNormal()) {
                onLoadComplete();
                bindphoneStr = bean.getServiceData().getBangdingPhone();

                // Utils.isStrCanUse decides whether a phone is shown; otherwise the row reads
                // "未绑定" in red.
                if(Utils.isStrCanUse(bean.getServiceData().getBangdingPhone())){
                    tv_tixianphone.setText(bean.getServiceData().getBangdingPhone());
                    tv_tixianphone.setTextColor(mcontext.getResources().getColor(R.color.text_gray1));

                }else{
                    tv_tixianphone.setTextColor(Color.RED);
                    tv_tixianphone.setText("未绑定");
                }
            } else if (bean.isLoginSessionTimeOutError()) {
                new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                    @Override
                    public void onloginSucess() {
                        initPayInfo();
                    }
                });
            } else {
                bean.dealErrorMsg(mcontext);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /*******
     * 提现的手机号
     ****************/
    @Event(value = R.id.lt9, type = OnClickListener.class)
    private void onTixianPhoneClick(View view) {

    }

    @Event(value = R.id.lt_weixin, type = OnClickListener.class)
    private void onBindWeixinClick(View view) {


        LLog.v("======onBindWeixinClick==openbox1111111111=000000000000");

        // Starts WeChat authorization; a successful binding is expected back as a
        // BindWeixinSucessMsg, which reloads the profile.
        Tools.autHorization(SHARE_MEDIA.WEIXIN,this);

    }


    /*********
     * 绑定支付宝
     ***********/
    @Event(value = R.id.lt_zhifubao, type = OnClickListener.class)
    private void onZhifubaoClick(View view) {

        String tv_zhifubao1 = tv_zhifubao.getText().toString().trim();
        // The target screen is told which button label to show: "保 存" when the row still reads
        // "未完善", "修改" for any other text.
        if (!tv_zhifubao1.equals("未完善")) {
            Intent intent = new Intent(mcontext, ChangeNewalipayActivity.class);
            intent.putExtra("submit", "修改");
            intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (tv_zhifubao1.equals("未完善")) {
            Intent intent = new Intent(mcontext, ChangeNewalipayActivity.class);
            intent.putExtra("submit", "保 存");
            intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

        }

    }



    /**
     * Kept as a field so the submit callback set below stays attached to the dialog being shown.
     */
    private EditNickNameDialog mdialog;

    @Event(value = R.id.lt_ncheng, type = OnClickListener.class)
    private void onlt_nchengClick(View view) {

        // The current label is only passed as prefill when a real nickname was loaded, so the red
        // placeholder text is never offered as a nickname.
        if(ishaveNicheng){


             mdialog = new EditNickNameDialog(this, tv_ncheng.getText().toString().trim());

        }else{


             mdialog = new EditNickNameDialog(this, "");
        }


        mdialog.show();
        // The callback is attached after show(); submitting reloads the profile so the label and
        // progress update.
        mdialog.setMitClick(new EditNickNameDialog.OnSumbMitClick() {
            @Override
            public void sumbMitClick() {
                initUserInfo();
            }
        });

    }





    /*************
     * 修改性别
     ****************/

    @Event(value = R.id.lt_sex, type = OnClickListener.class)
    private void onlt_sexClick(View view) {

        // No title is shown; the item position indexes sexItems, so position 0 posts "男" and 1
        // posts "女".
        final ActionSheetDialog dialog=new ActionSheetDialog(this, sexItems, null);
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {



                // Multipart POST with a 30 s connect timeout, the same settings as the birthday
                // and photo requests.
                RequestParams params = new RequestParams(Utils.BaseNewUrl + "editUserData/sex?" + parma_url);
                params.setMultipart(true);
                params.setConnectTimeout(30000);
                params.addBodyParameter("sex", sexItems[position].toString());
                onLoading();
                XHttpUtils.getInstance().doHttpPost(params, new BaseRequestCallBack() {
                    @Override
                    public void successEnd(String result) {
                        onLoadComplete();
                        // The sheet is dismissed only inside successEnd, so it stays open while
                        // the request runs and after a failed request.
                        dialog.dismiss();
                        StateBean bean = Tools.getInstance().getGson().fromJson(result, StateBean.class);
                        // State "1" is treated as success; any other value goes on to the timeout
                        // check and then to the bean's own error display.
                        if (bean.getServiceData().getState().equals("1")) {
                            WinToast.toast(mcontext, "修改成功！");
                            initUserInfo();
                        } else if (bean.isLoginSessionTimeOutError()) {
                            new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                                @Override
                                public void onloginSucess() {
                                    // After re-login both loads are refreshed rather than
                                    // re-sending the sex change, so the user must pick again.
                                    initPayInfo();
                                    initUserInfo();
                                }
                            });

                        } else {
                            bean.dealErrorMsg(mcontext);

                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                    }
                });
            }
        });



    }


    /******
     * 年龄
     **********/

    private DatePickerDialog.OnDateSetListener Datelistener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int myyear, int monthOfYear,
                              int dayOfMonth) {

            /** 保存设置的时间 */
            year = myyear;
            // Stored before posting so the next picker opens on this date even if the request
            // fails.
            month = monthOfYear;
            day = dayOfMonth;


            /**修改******/


            String BorthStr = year + "-";

            // Month and day are zero-padded to two digits; for 1990, monthOfYear 2 and day 5 the
            // string becomes "1990-03-05".
            if ((month + 1) < 10) {
                BorthStr = BorthStr + "0";
            }
            // One is added because the picker's month is zero-based.
            BorthStr = BorthStr + (month + 1) + "-";

            if (day < 10) {
                BorthStr = BorthStr + "0";
            }
            BorthStr = BorthStr + day;

            // The birthday string is sent as the "birthday" field to the age endpoint; the age
            // shown later comes from the reloaded profile.
            RequestParams params = new RequestParams(Utils.BaseNewUrl + "editUserData/age?" + parma_url);
            params.setMultipart(true);
            params.setConnectTimeout(30000);
            params.addBodyParameter("birthday", BorthStr);
            onLoading();
            XHttpUtils.getInstance().doHttpPost(params, new BaseRequestCallBack() {
                @Override
                public void successEnd(String result) {
                    onLoadComplete();
                    StateBean bean = Tools.getInstance().getGson().fromJson(result, StateBean.class);
                    if (bean.getServiceData().getState().equals("1")) {
                        WinToast.toast(mcontext, "修改成功！");
                        initUserInfo();
                    } else if (bean.isLoginSessionTimeOutError()) {
                        new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                            @Override
                            public void onloginSucess() {
                                initPayInfo();
                                initUserInfo();
                            }
                        });

                    } else {
                        bean.dealErrorMsg(mcontext);

                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                }
            });


        }
    };




    @Event(value = R.id.lt_years, type = OnClickListener.class)
    private void onlt_yearsClick(View view) {

        // Opens on the stored year, month and day and reports through Datelistener.
        DatePickerDialog dialog = new DatePickerDialog(mcontext, 3, Datelistener, year, month, day);
        DatePicker dp = dialog.getDatePicker();
        // Caps the picker at the current time so no future birthday can be chosen.
        dp.setMaxDate(new Date().getTime());// 获取当前的日期
        dialog.show();


    }



    /**
     * Created lazily on the first avatar tap and reused on later taps.
     */
    private ChoosePicDialog mimageDialog = null;

    @Event(value = R.id.lt6, type = OnClickListener.class)
    private void onlt6Click(View view) {

    }





    @Event(value = R.id.lt1, type = OnClickListener.class)
    private void onlt1Click(View view) {
        if(mimageDialog==null){
            mimageDialog = new ChoosePicDialog(this);
        }

        mimageDialog.show();
        // Camera permission is checked after the chooser is shown; the chooser's picks return
        // through onActivityResult.
        Utils.verifyCameraPermissions(this);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LLog.v("-----onActivityResult--------------------");
        // A successful crop is the second pass through this method and goes straight to upload;
        // every other result, including a cancelled crop, is handed to EasyImage.
        if (requestCode == Crop.REQUEST_CROP && resultCode == Activity.RESULT_OK) {

            Uri imgUri = Crop.getOutput(data);
            uploadImagPhoto(imgUri);
        } else {
            EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
                @Override
                public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                    LLog.v("EasyImage.ImageSource" + e);
                }

                @Override
                public void onImagePicked(final File image, EasyImage.ImageSource source, int type) {


                    if (image != null) {


                        // Each crop target gets a random suffix from 0 to 999 in the cache
                        // directory, so consecutive crops usually write to different files.
                        Uri destination = Uri.fromFile(new File(getCacheDir(), "cropped" + new Random().nextInt(1000)+ ".jpg"));

                        // Starts a square crop; its result returns to this activity with
                        // Crop.REQUEST_CROP and is uploaded by the branch above.
                        Crop.of(Uri.fromFile(image), destination).asSquare().start(mcontext);

                    } else {
                        Log.i("dsss", "Chosen Image: Is null");
                    }


                }
            });

        }
    }

    /**********
     * 上传头像
     *******************/
    private void uploadImagPhoto(Uri uri) {


        // Photo uploads go to the separate share base URL, unlike the field edits.
        RequestParams params = new RequestParams(Utils.BaseNewShareUrl + "upload/head?" + parma_url);
        params.setMultipart(true);
        params.setConnectTimeout(30000);
        LLog.v("------------"+Utils.getRealFilePath(mcontext, uri));

        // The cropped file is decoded at 15% scale, so a 1000 px square becomes about 150 px
        // before saving.
        Bitmap bitmap = BitmapDecoder.from(Utils.getRealFilePath(mcontext, uri)).scaleBy(0.15f).decode();
        String  fileName="mimgphoto.jpg";
        // Every upload reuses the same file name, so each new photo replaces the previous
        // temporary file before it is posted as "imgFile".
        String   imagetmpPath=Utils.saveBitMapToFile( mcontext,  fileName,  bitmap, true);
        params.addBodyParameter("imgFile", new File(imagetmpPath));
        onLoading();
        XHttpUtils.getInstance().doHttpPost(params, new BaseRequestCallBack() {
            @Override
            public void successEnd(String result) {
                onLoadComplete();
                UploadHeadUrlBean bean = Tools.getInstance().getGson().fromJson(result, UploadHeadUrlBean.class);
                if (bean.isDataNormal()) {

                    WinToast.toast(mcontext, "上传成功！");
                    initUserInfo();
                    // The new URL is shown and stored at once, in addition to the profile reload
                    // started just before.
                    x.image().bind(iv_photoimage, bean.getServiceData().getHeadPortRaitUrl(), imageOptionphoto);
                    SharePreferenceUtil.setSharedStringData(mcontext, "NAME_PERSONPHOTO", bean.getServiceData().getHeadPortRaitUrl());

                } else if (bean.isLoginSessionTimeOutError()) {
                    new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                        @Override
                        public void onloginSucess() {
                            initPayInfo();
                            initUserInfo();
                        }
                    });
                } else {
                    bean.dealErrorMsg(mcontext);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }
        });

    }


}
