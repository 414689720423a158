/*
 * Sends two requests to BaseNewUrl: one submits user feedback and one fetches news-read details.
 * Each POSTs the parameter map, parses the reply with Gson into UpquestonBean or
 * HomeNewlearnDetailBean, and posts that bean on the default EventBus. A parse error is swallowed,
 * so no event is sent.
 */
package com.ixdalix.dianzhuan.data;

import android.content.Context;

import com.ixdalix.base.BaseRequestCallBack;
import com.ixdalix.base.HttpDataRequest;
import com.ixdalix.dianzhuan.EventMsg.HomeNewlearnDetailBean;
import com.ixdalix.dianzhuan.EventMsg.UpquestonBean;
import com.ixdalix.dianzhuan.uitils.Tools;
import com.ixdalix.dianzhuan.uitils.Utils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DataUpQuestion extends DataBase {

	public DataUpQuestion(Context mcontext) {
		super(mcontext);
	}
	
	/**
	 * 提交用户反馈信息
	 */
	public void doupquestionData(Map<String, Object> paramsMap) {
		new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack() {
			@Override
			public void successEnd(String result) {
				try {
					// Subscribers learn the outcome of the submission only from this UpquestonBean
					// event; if parsing fails, they receive nothing.
					UpquestonBean mUpquestonBean = Tools
							.getInstance()
							.getGson()
							.fromJson(result, UpquestonBean.class);

					EventBus.getDefault().post(mUpquestonBean);

				} catch (Exception e) {
				}
			}	
		}).doHttpPost(Utils.BaseNewUrl + "feedback/submit?");
	}
	/**
	 * 新闻阅读详情
	 */
	public void doNewlearnDetailData(Map<String, Object> paramsMap) {
		// Unlike the red-packet and Yyuan classes, this uses BaseNewUrl.
		new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack() {
			@Override
			public void successEnd(String result) {
				try {
					HomeNewlearnDetailBean mHomeNewlearnBean = Tools
							.getInstance()
							.getGson()
							.fromJson(result, HomeNewlearnDetailBean.class);

					EventBus.getDefault().post(mHomeNewlearnBean);

				} catch (Exception e) {
				}
			}
		}).doHttpPost(Utils.BaseNewUrl + "getInfo/newsRead?");
	}
	
	
}
