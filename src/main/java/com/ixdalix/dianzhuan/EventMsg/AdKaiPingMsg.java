/*
 * Serializable message carrying one string, which starts as its own field name plus a trailing
 * space until it is set.
 */
package com.ixdalix.dianzhuan.EventMsg;

import java.io.Serializable;

public class AdKaiPingMsg implements Serializable {
	private String NativeAdResponse="NativeAdResponse ";

	public String getNativeAdResponse() {
		return NativeAdResponse;
	}

	public void setNativeAdResponse(String nativeAdResponse) {
		NativeAdResponse = nativeAdResponse;
	}
}
