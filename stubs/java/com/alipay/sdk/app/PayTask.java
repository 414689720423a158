// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app): billing without Alipay or network.
// Nothing is paid: payV2 answers "6001" (the user cancelled, unpaid) unless a test has set another
// answer.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile Map<String, String> sTestResult;

    public PayTask(Activity activity) {
    }

    /**
     * For tests only: the answer every later payV2 gives (e.g. resultStatus "9000" for paid);
     * null restores the unpaid answer.
     */
    public static void setTestResult(Map<String, String> result) {
        sTestResult = result;
    }

    /**
     * Ignores orderInfo and showLoading; Alipay's payV2 sends the order to be paid and may show a
     * loading view.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> testResult = sTestResult;
        if (testResult != null) {
            return new HashMap<>(testResult);
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户中途取消");
        return result;
    }
}
