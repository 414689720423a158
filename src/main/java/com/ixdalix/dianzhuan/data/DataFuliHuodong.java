/*
 * Sends POST requests for the activity list and for claiming an activity reward, using the Context
 * inherited from DataBase. Each successful reply is parsed with the shared Gson and posted on the
 * default EventBus: a FuliHuodongListBean for the list and a FuliHuodonggetAwardBean for a claim.
 * Parse failures are swallowed, so nothing is posted and the caller gets no signal.
 */
package com.ixdalix.dianzhuan.data;

import android.content.Context;

import com.ixdalix.base.BaseRequestCallBack;
import com.ixdalix.base.HttpDataRequest;
import com.ixdalix.dianzhuan.EventMsg.FuliHuodongListBean;
import com.ixdalix.dianzhuan.EventMsg.FuliHuodonggetAwardBean;
import com.ixdalix.dianzhuan.uitils.Tools;
import com.ixdalix.dianzhuan.uitils.Utils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DataFuliHuodong extends DataBase{

	public DataFuliHuodong(Context mcontext) {
		super(mcontext);
	}
	
	/**
	 * Sends paramsMap to activity/list and delivers the result only as an EventBus event.
	 */
	public void dogetList(Map<String, Object> paramsMap) {
		HttpDataRequest httpRequest = null;
		httpRequest = new HttpDataRequest(mContext, paramsMap,
				new BaseRequestCallBack() {
					
					@Override
					public void successEnd(String result) {
						
						try {
							FuliHuodongListBean bean = Tools.getInstance().getGson()
									.fromJson(result, FuliHuodongListBean.class);
							EventBus.getDefault().post(bean);
						} catch (Exception e) {
						}
					}
				});
		httpRequest.doHttpPost(Utils.BaseNewUrl + "activity/list?");
	}

	/**
	 * Claims an activity reward; because its bean type differs from dogetList's, each subscriber
	 * receives only the outcome of its own request type.
	 */
	public void dogetAward(Map<String, Object> paramsMap) {
		
		HttpDataRequest httpRequest = null;
		
		httpRequest = new HttpDataRequest(mContext, paramsMap,
				new BaseRequestCallBack() {

					@Override
					public void successEnd(String result) {

						try {
							FuliHuodonggetAwardBean bean = Tools.getInstance()
									.getGson()
									.fromJson(result,
											FuliHuodonggetAwardBean.class);
							EventBus.getDefault().post(bean);
						} catch (Exception e) {

						}
					}
				});
		httpRequest.doHttpPost(Utils.BaseNewUrl + "activity/receive?");
	}
}
