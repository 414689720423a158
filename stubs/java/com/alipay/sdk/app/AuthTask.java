// Stand-in for the Alipay SDK's AuthTask (com.alipay.sdk.app): sign-in without Alipay or network.
// Nobody is authorised: authV2 answers "6001" (the user cancelled) with no auth code.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {
    public AuthTask(Activity activity) {
    }

    /**
     * Ignores authInfo and showLoading, which Alipay's authV2 acts on.
     */
    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户中途取消");
        return result;
    }
}
