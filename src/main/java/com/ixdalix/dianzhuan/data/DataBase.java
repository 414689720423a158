/*
 * Holds the Context that subclasses pass to each HttpDataRequest, and offers httpPost to send a
 * POST with a callback supplied by the caller.
 */
package com.ixdalix.dianzhuan.data;

import android.content.Context;

import com.ixdalix.base.BaseRequestCallBack;
import com.ixdalix.base.HttpDataRequest;

import java.util.Map;

/**
 * 基类
 */
public class DataBase {
	// 共有变量
	protected Context mContext;

	public DataBase(Context mcontext) {
		this.mContext = mcontext;

	}

	/**
	 * 访问http
	 */
	public void httpPost(Map<String, Object> parms, String httprequestUrl,
			BaseRequestCallBack basecallback) {
		// Without a Context the request is skipped and the callback is never invoked.
		if (mContext == null) {
			return;
		}
		HttpDataRequest httpRequest = null;
		httpRequest = new HttpDataRequest(mContext, parms, basecallback);
		httpRequest.doHttpPost(httprequestUrl);
	}

}
