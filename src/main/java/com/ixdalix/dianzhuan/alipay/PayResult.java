/*
 * Copies the two entries of the payV2 map as they are; a null map or a missing key leaves that
 * field null, and nothing is parsed or checked here.
 */
package com.ixdalix.dianzhuan.alipay;

import java.util.Map;

/**
 * The answer of PayTask.payV2: resultStatus ("9000" = paid) and result, the signed text to check on
 * the server.
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
