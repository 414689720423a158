/*
 * Holds one call's context, parameters and callback, and sends them through XHttpUtils as a POST
 * or a GET.
 */
package com.ixdalix.base;

import android.content.Context;

import com.ixdalix.dianzhuan.uitils.LLog;

import java.util.Map;

/**
 * One request to the app's server: the parameters go out as a form (BaseRequestParams adds the
 * session) and the answer's body comes back to the callback's successEnd.
 */
public class HttpDataRequest {
    private final Context mContext;
    private final Map<String, Object> mParams;
    private final BaseRequestCallBack mCallBack;

    public HttpDataRequest(Context context, Map<String, Object> params, BaseRequestCallBack callBack) {
        mContext = context;
        mParams = params;
        mCallBack = callBack;
    }

    /**
     * Each send builds new BaseRequestParams, so the session is read at send time, and the same
     * object can be sent again with fresh session values.
     */
    public void doHttpPost(String url) {
        LLog.v("http post: " + url + " " + mParams);
        XHttpUtils.getInstance().doHttpPost(new BaseRequestParams(url, mContext, mParams), mCallBack);
    }

    public void doHttpGet(String url) {
        LLog.v("http get: " + url + " " + mParams);
        XHttpUtils.getInstance().doHttpGet(new BaseRequestParams(url, mContext, mParams), mCallBack);
    }
}
