/*
 * Manages a list of addresses through four requests to BaseNewYyuanUrl: add, update, delete and
 * list. Each method POSTs the caller's map, parses the successful reply with Gson and posts the
 * bean on the default EventBus. Exceptions during parsing are swallowed, so a failure produces no
 * event. Add and update both post YiyuanAddAddrBean, so a screen that triggers both must track
 * which request it sent.
 */
package com.ixdalix.dianzhuan.data;

import android.content.Context;

import com.ixdalix.base.BaseRequestCallBack;
import com.ixdalix.base.HttpDataRequest;
import com.ixdalix.dianzhuan.EventMsg.MyAddrListBean;
import com.ixdalix.dianzhuan.EventMsg.YiyuanAddAddrBean;
import com.ixdalix.dianzhuan.EventMsg.YyAddrDelBean;
import com.ixdalix.dianzhuan.uitils.Tools;
import com.ixdalix.dianzhuan.uitils.Utils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DataYyuanAddr extends DataBase {

	public DataYyuanAddr(Context mcontext) {
		super(mcontext);
	}

	/**
	 * 添加地址
	 */
	public void doaddAddrData(Map<String, Object> paramsMap) {
		// The parameter map is sent unchanged, because this method adds no fields of its own to
		// it.
		new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack() {
			@Override
			public void successEnd(String result) {
				try {
					YiyuanAddAddrBean mYiyuanAddAddrBean = Tools.getInstance()
							.getGson()
							.fromJson(result, YiyuanAddAddrBean.class);

					EventBus.getDefault().post(mYiyuanAddAddrBean);

				} catch (Exception e) {
				}
			}
		}).doHttpPost(Utils.BaseNewYyuanUrl + "address/add?");
	}

	/**
	 * 修改地址
	 */
	public void doupdataAddrData(Map<String, Object> paramsMap) {
		new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack() {
			@Override
			public void successEnd(String result) {
				try {

					// This posts the same YiyuanAddAddrBean type as doaddAddrData, so a subscriber
					// cannot tell an update reply from an add reply by type alone.
					YiyuanAddAddrBean mYiyuanAddAddrBean = Tools.getInstance()
							.getGson()
							.fromJson(result, YiyuanAddAddrBean.class);

					EventBus.getDefault().post(mYiyuanAddAddrBean);

				} catch (Exception e) {
				}
			}
		}).doHttpPost(Utils.BaseNewYyuanUrl + "address/update?");
	}

	/**
	 * 删除地址
	 */
	public void dodelAddrData(Map<String, Object> paramsMap) {
		new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack() {
			@Override
			public void successEnd(String result) {
				try {
					// The delete result has its own YyAddrDelBean type, so it can be handled apart
					// from add and update.
					YyAddrDelBean mYyAddrDelBean = Tools.getInstance().getGson()
							.fromJson(result, YyAddrDelBean.class);

					EventBus.getDefault().post(mYyAddrDelBean);

				} catch (Exception e) {
				}
			}
		}).doHttpPost(Utils.BaseNewYyuanUrl + "address/delete?");
	}
	
	/**
	 * 获取地址列表
	 */
	public void dogetAddrListData(Map<String, Object> paramsMap) {
		new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack() {
			@Override
			public void successEnd(String result) {
				
				try {
					// The list arrives as one MyAddrListBean event per call, and nothing is posted
					// if the reply fails to parse.
					MyAddrListBean mMyAddrListBean = Tools.getInstance().getGson()
							.fromJson(result, MyAddrListBean.class);

					EventBus.getDefault().post(mMyAddrListBean);

				} catch (Exception e) {
				}
			}
		}).doHttpPost(Utils.BaseNewYyuanUrl + "address/list?");
	}
}
