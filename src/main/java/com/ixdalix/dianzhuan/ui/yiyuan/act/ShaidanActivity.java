/*
 * Lets the user write review text and attach photos for a goods number, checks both, and posts
 * them as one multipart upload. onCreate reads goodsNo from the intent and sets up the photo grid
 * from UpphotobaseActivity with a limit of nine. The submit click validates the text and the photo
 * list, builds the request and sends it through XHttpUtils. On success it returns RESULT_OK with
 * an "isrefreshdata" flag and closes.
 */
package com.ixdalix.dianzhuan.ui.yiyuan.act;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.ixdalix.base.BaseRequestCallBack;
import com.ixdalix.base.UpphotobaseActivity;
import com.ixdalix.base.XHttpUtils;
import com.ixdalix.dianzhuan.EventMsg.UploadHeadUrlBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.data.DataMsgLoginModule;
import com.ixdalix.dianzhuan.uitils.HttpRequestIterfice;
import com.ixdalix.dianzhuan.uitils.SharePreferenceUtil;
import com.ixdalix.dianzhuan.uitils.Tools;
import com.ixdalix.dianzhuan.uitils.Utils;
import com.ixdalix.dianzhuan.wiget.WinToast;

import java.io.File;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 晒单
 */
@SuppressLint("ValidFragment")
public class ShaidanActivity extends UpphotobaseActivity {


    /**
     * Read from the intent and sent unchanged as a body parameter; it is null if the extra is
     * missing.
     */
    private String goodsNo = null;


    @ViewInject(R.id.et_pjia)
    public EditText et_pjia;

    /**
     * Holds the trimmed review text captured at submit time.
     */
    private String et_pjiaStr = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shaidan);
        setTitleWithBack("提交晒单");
        goodsNo = getIntent().getStringExtra("goodsNo");
        InitPhotoGridview();
        setLimitPhotoNum(9);
        Utils.verifyCameraPermissions(this);
    }

    @Event(type = View.OnClickListener.class,
            value = {R.id.tv_ok})
    private void ontv_okClick(View view) {
        // The checks run in order: empty text, then surrogate characters, then length, then photo
        // count. The first one that fails shows a toast and stops the submit.
        et_pjiaStr = et_pjia.getText().toString().trim();
        if (!Utils.isStrCanUse(et_pjiaStr)) {
            WinToast.toast(mcontext, "请输入评价内容");
            return;
        }
        // The character class matches UTF-16 surrogate code units, so every character outside the
        // Basic Multilingual Plane, such as most emoji, is removed. If removing them changes the
        // text, the submit is refused.
        String no_emileStr = et_pjiaStr.replaceAll("[\\ud800\\udc00-\\udbff\\udfff\\ud800-\\udfff]", "").trim();
        if (!no_emileStr.equals(et_pjiaStr)) {
            WinToast.toast(Utils.context, "评价内容不能有表情等特殊字符");
            return;
        }
        // The length is counted in UTF-16 chars of the trimmed text, and anything over 500 is
        // rejected.
        if (et_pjiaStr.length()>500) {
            WinToast.toast(mcontext, "评价内容不能超过50个字符");
            return;
        }
        // Entries equal to the empty string are not counted, so at least one non-empty path is
        // required.
        int photoCount = 0;
        for (int i = 0; i < mphotoList.size(); i++) {
            if (!mphotoList.get(i).equals("")) {
                photoCount++;
            }
        }
        if (photoCount < 1) {
            WinToast.toast(mcontext, "请至少上传1张图片");
            return;
        }
        // The session goes in the query, as the app's other uploads send it (UserinfoActivity).
        RequestParams params = new RequestParams(Utils.BaseNewYyuanUrl + "comment/add?uid="
                + SharePreferenceUtil.getSharedStringData(mcontext, "access_id")
                + "&JSESSIONID=" + SharePreferenceUtil.getSharedStringData(mcontext, "JSESSIONID"));
        // Multipart encoding is needed so the image files can go in the same body as the text
        // fields.
        params.setMultipart(true);//可以上传多个文件
        params.setConnectTimeout(40000);// 超时时间
        params.addBodyParameter("goodsNo", goodsNo);//部分参数
        params.addBodyParameter("content", et_pjiaStr);//部分参数
        // Each file parameter is named by its list index, so skipped empty entries leave gaps. For
        // example, photos at indices 0 and 2 are sent as imgFile0 and imgFile2.
        for (int i = 0; i < mphotoList.size(); i++) {
            if (!mphotoList.get(i).equals("")) {
                params.addBodyParameter("imgFile" + i, new File(mphotoList.get(i)));//多个文件的参数
            }
        }
        // The success and error callbacks both call onLoadComplete to hide this loading indicator.
        onLoading();
        XHttpUtils.getInstance().doHttpPost(params, new BaseRequestCallBack() {
            @Override
            public void successEnd(String result) {
                onLoadComplete();
                UploadHeadUrlBean bean = Tools.getInstance().getGson().fromJson(result, UploadHeadUrlBean.class);
                if (bean.isDataNormal()) {
                    WinToast.toast(mcontext,"晒单成功！");
                    // The result intent tells the calling screen to reload its data.
                    Intent intent = new Intent();
                    intent.putExtra("isrefreshdata", true);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    // The re-login callback here is empty, so after a session timeout the user has
                    // to tap submit again.
                    if (bean.isLoginSessionTimeOutError()) {
                        new DataMsgLoginModule(mcontext).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                            @Override
                            public void onloginSucess() {

                            }
                        });
                    } else
                        bean.dealErrorMsg(mcontext);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Calls the base error handling first, then hides the loading indicator.
                super.onError(ex, isOnCallback);
                onLoadComplete();
            }
        });

    }

}
