// Stand-in for the Umeng share SDK's WeChat callback activity (com.umeng.weixin.callback, not
// served by any registry). With no WeChat client there is no callback to handle: it just finishes.
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
