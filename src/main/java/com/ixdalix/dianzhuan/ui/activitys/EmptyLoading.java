/*
 * Shows a full-screen network-error page whose text can be replaced by the "unconnect" intent
 * extra. Tapping the container posts an empty parameter map to the article type endpoint to see
 * whether the server answers. If the reply parses into an ArticletypeBean with non-null service
 * data, MainActivity starts and this screen finishes. Otherwise nothing changes and the user can
 * tap again.
 */
package com.ixdalix.dianzhuan.ui.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixdalix.base.BaseRequestCallBack;
import com.ixdalix.base.HttpDataRequest;
import com.ixdalix.dianzhuan.EventMsg.ArticletypeBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.ui.login.LoginActivity;
import com.ixdalix.dianzhuan.ui.mainmodule.MainActivity;
import com.ixdalix.dianzhuan.uitils.StringUtils;
import com.ixdalix.dianzhuan.uitils.Tools;
import com.ixdalix.dianzhuan.uitils.Utils;

import java.util.HashMap;
import java.util.Map;

public class EmptyLoading extends Activity {
    @BindView(R.id.tv_net_error)
    TextView mTvEmptyMessage;

    private LinearLayout layout;
    private String isInstall;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_empty_loading);

        FrameLayout mRlEmptyContainer = (FrameLayout) findViewById(R.id.rl_empty_container);
        TextView tv_net_error = (TextView)findViewById(R.id.tv_net_error);
        // Only a non-empty extra replaces the text, so a missing or empty one keeps the layout's
        // default message.
        if(StringUtils.isNotEmpty(getIntent().getStringExtra("unconnect"))){
            tv_net_error.setText(getIntent().getStringExtra("unconnect"));
        }
        mRlEmptyContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> paramsMap = new HashMap<String, Object>();
                // Each tap builds a fresh empty map and sends its own request, so several quick
                // taps send several requests.
                dogettypeData(paramsMap);
            }
        });
    }

    private void login(String userNam,String userpwd) {
        Intent mintent_NLogin = new Intent(this, LoginActivity.class);
        finish();
    }
    private void startMain() {
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        startActivity(intent);
        // Finishing here takes this error page off the back stack, so Back from the main screen
        // does not return to it.
        finish();
    }

    public void dogettypeData(Map<String, Object> paramsMap) {
        // A parse exception or a null service data field is silently ignored, which leaves the
        // user on this page.
        new HttpDataRequest(this, paramsMap, new BaseRequestCallBack() {
            @Override
            public void successEnd(String result) {
                try {
                    ArticletypeBean mmodules = Tools.getInstance().getGson().fromJson(result, ArticletypeBean.class);
                    if(mmodules.getServiceData() !=null){
                        startMain();
                    }
                }catch (Exception ex){

                }
            }
        }).doHttpPost(Utils.BaseNewUrl + "article/type?");
    }

}
