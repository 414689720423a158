/*
 * Splits result on '&' and each part at its first '=', keeping only result_code and auth_code.
 * Other names are ignored, parts without '=' are skipped, and a repeated name keeps its last
 * value. A null map leaves every field null; an empty result leaves only resultStatus set.
 */
package com.ixdalix.dianzhuan.alipay;

import android.text.TextUtils;

import java.util.Map;

/**
 * The answer of AuthTask.authV2: resultStatus ("9000" = done) and result, a string such as
 * "success=true&auth_code=...&result_code=200&user_id=...", read here into its parts.
 */
public class AuthResult {

    private String resultStatus;
    private String resultCode;
    private String authCode;

    /**
     * removeBrackets drops the quotes that may surround each value of result.
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (TextUtils.isEmpty(result)) {
            return;
        }
        for (String pair : result.split("&")) {
            int pos = pair.indexOf('=');
            if (pos < 0) {
                continue;
            }
            String name = pair.substring(0, pos);
            String value = pair.substring(pos + 1);
            // Example: the part result_code="200" gives 200 with removeBrackets and "200" without
            // it; a lone quote is left as it is, since at least two characters are needed.
            if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            if (name.equals("result_code")) {
                resultCode = value;
            } else if (name.equals("auth_code")) {
                authCode = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
