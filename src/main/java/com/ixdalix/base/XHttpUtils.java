/*
 * Sends xUtils HTTP requests: each method passes its parameters and callback straight to x.http()
 * as a POST or GET, and callers reach a shared instance through getInstance. The overloads are
 * chosen by argument type: BaseRequestParams or plain RequestParams, and a plain or file callback.
 */
package com.ixdalix.base;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class XHttpUtils {

	/**
	 * Created on first use of getInstance, since the JVM initializes this holder class only then.
	 */
	private static class HttpRequestHolder {
		public static final XHttpUtils INSTANCE = new XHttpUtils();
	}


	public static XHttpUtils getInstance() {
		return HttpRequestHolder.INSTANCE;
	}

	private XHttpUtils xHttpUtils;


	public void doHttpPost(BaseRequestParams requestParams,
			BaseRequestCallBack requestHandle) {

		x.http().post(requestParams,requestHandle);
	}

	public void doHttpGet(BaseRequestParams requestParams,
			   BaseRequestCallBack requestHandle) {

		x.http().get(requestParams,requestHandle);
	}

	/**
	 * Works like doHttpPost but returns the request handle, so the caller can cancel it.
	 */
	public Callback.Cancelable doHttpPost2(BaseRequestParams requestParams,
			  BaseRequestCallBack requestHandle) {
		Callback.Cancelable httprequest=  x.http().post(requestParams,requestHandle);
		return httprequest;
	}



	public void doHttpPost(BaseRequestParams requestParams,
						   BaseRequestFileCallBack  requestFileHandle) {

		x.http().post(requestParams,requestFileHandle );

	}

	public void doHttpPost(RequestParams requestParams1,
						   BaseRequestCallBack  requestFileHandle) {

		x.http().post(requestParams1,requestFileHandle );

	}
}
