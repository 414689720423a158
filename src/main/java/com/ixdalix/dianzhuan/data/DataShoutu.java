/*
 * Sends apprentice and treasure-box task requests, using the same request-then-event pattern as
 * the other data classes. Each method POSTs the parameter map with the inherited context to a path
 * under BaseNewPhpUrl, parses the successful reply with Gson into one bean class and posts it on
 * the default EventBus. Parse exceptions are swallowed without logging, so a malformed reply
 * yields no event. Two methods send a request and ignore the reply entirely.
 */
package com.ixdalix.dianzhuan.data;

import android.content.Context;

import com.ixdalix.base.BaseRequestCallBack;
import com.ixdalix.base.HttpDataRequest;
import com.ixdalix.dianzhuan.EventMsg.CodeBean;
import com.ixdalix.dianzhuan.EventMsg.OpenBoxBean;
import com.ixdalix.dianzhuan.EventMsg.ShoutuInitBean;
import com.ixdalix.dianzhuan.EventMsg.ShoutuSoftInfo;
import com.ixdalix.dianzhuan.EventMsg.ShoutuSoftShareurl;
import com.ixdalix.dianzhuan.EventMsg.ShoutuSpeakInfo;
import com.ixdalix.dianzhuan.uitils.Tools;
import com.ixdalix.dianzhuan.uitils.Utils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The class holds no fields, so each call is independent, and repeated calls send repeated
 * requests that each post their own event.
 */
public class DataShoutu extends DataBase {

	public DataShoutu(Context mcontext) {
		super(mcontext);
	}
	
	public void shoutuFragInit(Map<String, Object> paramsMap) {
		// The initial apprentice data reaches callers only as a ShoutuInitBean event, because the
		// method itself returns nothing.
		new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack() {
			@Override
			public void successEnd(String result) {
				try {
					ShoutuInitBean mShoutuInitBean = Tools
							.getInstance()
							.getGson()
							.fromJson(result, ShoutuInitBean.class);

					EventBus.getDefault().post(mShoutuInitBean);

				} catch (Exception e) {
				}
			}
		}).doHttpPost(Utils.BaseNewPhpUrl + "apprentice/apprenticeWoker");
	}
	/**
	 * 宝箱任务初始化数据
	 */
	public void doOpenBoxInit(Map<String, Object> paramsMap) {
		new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack() {
			@Override
			public void successEnd(String result) {
				// The box-task initial data is parsed as OpenBoxBean; a subscriber for that class
				// must be registered before the reply arrives.
				try {
					OpenBoxBean mOpenBoxBean = Tools.getInstance().getGson()
									.fromJson(result, OpenBoxBean.class);
							EventBus.getDefault().post(mOpenBoxBean);

				} catch (Exception e) {
				}
			}
		}).doHttpPost(Utils.BaseNewPhpUrl+"task/openBox");
	}
	/**
	 * 宝箱任务点击分享
	 */
	public void doOpenBoxShare(Map<String, Object> paramsMap) {
		new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack() {
					@Override
					public void successEnd(String result) {
						try {

							// The share reward reply is parsed into the generic CodeBean, so every
							// CodeBean subscriber receives this event, whatever request it was
							// waiting for.
							CodeBean mCodeBean = Tools.getInstance().getGson()
									.fromJson(result, CodeBean.class);
							EventBus.getDefault().post(mCodeBean);

						} catch (Exception e) {
						}
					}
				}).doHttpPost(Utils.BaseNewPhpUrl+"task/openBoxShareReward?");
	}
	
	/**
	 * 宣传介绍信息
	 */
	public void shoutuSpreadInfo(Map<String, Object> paramsMap) {
		new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack() {
			@Override
			public void successEnd(String result) {
				try {
					// Spread info and soft info go to separate endpoints and come back as separate
					// bean classes, so a screen needing both must subscribe to both.
					ShoutuSpeakInfo mShoutuSpeakInfo = Tools
							.getInstance()
							.getGson()
							.fromJson(result, ShoutuSpeakInfo.class);

					EventBus.getDefault().post(mShoutuSpeakInfo);

				} catch (Exception e) {
				}
			}
		}).doHttpPost(Utils.BaseNewPhpUrl + "apprentice/spreadInfo");
	}
	
	/**
	 * 软件介绍信息
	 */
	public void shoutusoftInfo(Map<String, Object> paramsMap) {
		new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack() {
			@Override
			public void successEnd(String result) {
				try {

					ShoutuSoftInfo mShoutuSoftInfo = Tools
							.getInstance()
							.getGson()
							.fromJson(result, ShoutuSoftInfo.class);

					EventBus.getDefault().post(mShoutuSoftInfo);

				} catch (Exception e) {
				}
			}
		}).doHttpPost(Utils.BaseNewPhpUrl + "apprentice/softInfo");
	}
	
	/**
	 * 软件介绍界面--获取分享链接
	 */
	public void shtusoftInfoShareUrl(Map<String, Object> paramsMap) {
		new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack() {
			@Override
			public void successEnd(String result) {
				try {

					// A failed parse here leaves the caller with neither a share link nor an event
					// to react to.
					ShoutuSoftShareurl mShoutuSoftShareurl = Tools
							.getInstance()
							.getGson()
							.fromJson(result, ShoutuSoftShareurl.class);

					EventBus.getDefault().post(mShoutuSoftShareurl);

				} catch (Exception e) {
				}
			}
		}).doHttpPost(Utils.BaseNewPhpUrl + "apprentice/softShareUrl");
	}
	
	/**
	 * 软件介绍界面---分享记录存储
	 */
	public void addsoftShareRecord(Map<String, Object> paramsMap) {
		new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack() {
			// The reply is ignored and no event is posted, so the caller gets no confirmation that
			// the record was saved.
			@Override
			public void successEnd(String result) {
			}
		}).doHttpPost(Utils.BaseNewPhpUrl + "apprentice/addShareRecord");
	}
	
	/**
	 * 活动收徒分享次数
	 */
	public void recieveFirstRewardInfo(Map<String, Object> paramsMap) {
		new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack() {
			// As with the share record, the request is sent but its reply is discarded without
			// posting anything.
			@Override
			public void successEnd(String result) {
			}
		}).doHttpPost(Utils.BaseNewPhpUrl+"apprentice/activityShareNumber?");
	}
}
