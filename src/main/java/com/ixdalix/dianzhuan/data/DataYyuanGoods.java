/*
 * Fetches the data for the goods screens from BaseNewYyuanUrl: the ongoing and newest lists, goods
 * detail and picture-text detail, participant records, past reveals, share-order list and detail,
 * and calculation detail. Each method follows one pattern: POST the caller's parameter map with
 * the inherited context, parse the successful reply with Gson into a bean class used by no other
 * method here, and post it on the default EventBus. A subscriber for one bean class therefore
 * receives results from just one of these methods. Parsing exceptions are caught silently, so a
 * malformed reply produces no event.
 */
package com.ixdalix.dianzhuan.data;

import android.content.Context;

import com.ixdalix.base.BaseRequestCallBack;
import com.ixdalix.base.HttpDataRequest;
import com.ixdalix.dianzhuan.EventMsg.DuobaoGdsJiexiaoListBean;
import com.ixdalix.dianzhuan.EventMsg.YyuanGoodCalDetailBean;
import com.ixdalix.dianzhuan.EventMsg.YyuanGoodsDetailBean;
import com.ixdalix.dianzhuan.EventMsg.YyuanGoodsListBean;
import com.ixdalix.dianzhuan.EventMsg.YyuanPictxtBean;
import com.ixdalix.dianzhuan.EventMsg.YyuanSdfxiangListBean;
import com.ixdalix.dianzhuan.EventMsg.YyuanShareDetailBean;
import com.ixdalix.dianzhuan.EventMsg.YyuanWqjxiaoListBean;
import com.ixdalix.dianzhuan.EventMsg.YyuanbuyRecordListBean;
import com.ixdalix.dianzhuan.uitils.Tools;
import com.ixdalix.dianzhuan.uitils.Utils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The class has no fields, so concurrent calls to the same method each post their own event, and
 * this class adds nothing to link an event to the call that produced it.
 */
public class DataYyuanGoods extends DataBase{

	public DataYyuanGoods(Context mcontext) {
		super(mcontext);
	}
	
	/**
	 * 获取商品列表
	 */
	public void doGoodsList(Map<String, Object> paramsMap) {
		new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack() {
			@Override
			public void successEnd(String result) {
				try {
					YyuanGoodsListBean mYyuanGoodsListBean = Tools.getInstance()
							.getGson()
							.fromJson(result, YyuanGoodsListBean.class);
					
					// The ongoing list is delivered as a YyuanGoodsListBean event, and nothing is
					// posted if parsing fails.
					EventBus.getDefault().post(mYyuanGoodsListBean);
					
				} catch (Exception e) {
				}
			}
		}).doHttpPost(Utils.BaseNewYyuanUrl + "goods/onGoingList?");
	}
	/**
	 * 获取揭晓列表
	 */
	public void doGoodsJiexiaoList(Map<String, Object> paramsMap) {
		new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack() {
			@Override
			public void successEnd(String result) {
				try {
					// The newest-revealed list is parsed as DuobaoGdsJiexiaoListBean, so
					// subscribers must register for that exact class.
					DuobaoGdsJiexiaoListBean mDuobaoGdsJiexiaoListBean = Tools.getInstance()
							.getGson()
							.fromJson(result, DuobaoGdsJiexiaoListBean.class);
								
					EventBus.getDefault().post(mDuobaoGdsJiexiaoListBean);
										
				} catch (Exception e) {
				}
			}
		}).doHttpPost(Utils.BaseNewYyuanUrl + "goods/newestList?");
	}
	/**
	 * 获取商品详情
	 */
	public void doGoodDetail(Map<String, Object> paramsMap) {
		new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack() {
			@Override
			public void successEnd(String result) {
				try {
					// Detail and picture-text detail are two separate requests with two bean
					// classes, so a screen that shows both needs two subscribers and receives two
					// events.
					YyuanGoodsDetailBean mYyuanGoodsDetailBean = Tools.getInstance()
							.getGson()
							.fromJson(result, YyuanGoodsDetailBean.class);
										
					EventBus.getDefault().post(mYyuanGoodsDetailBean);
					
				} catch (Exception e) {
				}
			}
		}).doHttpPost(Utils.BaseNewYyuanUrl + "goods/detail?");
	}
	/**
	 * 获取商品图文详情
	 */
	public void doGoodPictxtDetail(Map<String, Object> paramsMap) {
		new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack() {
			@Override
			public void successEnd(String result) {
				try {
					YyuanPictxtBean mYyuanPictxtBean = Tools
							.getInstance().getGson()
							.fromJson(result, YyuanPictxtBean.class);
					
					EventBus.getDefault().post(mYyuanPictxtBean);
					
				} catch (Exception e) {
				}
			}
		}).doHttpPost(Utils.BaseNewYyuanUrl + "goods/pictxt?");
	}
	/**
	 * 参与用户列表
	 */
	public void doGoodbuyRecord(Map<String, Object> paramsMap) {
		new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack() {
			@Override
			public void successEnd(String result) {
				try {
					// Participant records come back as YyuanbuyRecordListBean; any paging values
					// must already be in the caller's map, because this method adds none.
					YyuanbuyRecordListBean mYyuanbuyRecordListBean = Tools
							.getInstance().getGson()
							.fromJson(result, YyuanbuyRecordListBean.class);
					
					EventBus.getDefault().post(mYyuanbuyRecordListBean);
					
				} catch (Exception e) {
				}
			}
		}).doHttpPost(Utils.BaseNewYyuanUrl + "goods/userlist?");
	}
	/**
	 * 往期揭晓
	 */
	public void doGoodwqjxiao(Map<String, Object> paramsMap) {
		new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack() {
			@Override
			public void successEnd(String result) {
				try {
					// Past reveals use their own YyuanWqjxiaoListBean, so they are kept apart from
					// the newest list posted by doGoodsJiexiaoList.
					YyuanWqjxiaoListBean mYyuanWqjxiaoListBean = Tools
							.getInstance().getGson()
							.fromJson(result, YyuanWqjxiaoListBean.class);
					
					EventBus.getDefault().post(mYyuanWqjxiaoListBean);
					
				} catch (Exception e) {
				}
			}
		}).doHttpPost(Utils.BaseNewYyuanUrl + "goods/old?");
	}
	
	/**
	 * 获取晒单分享列表
	 */
	public void doGoodsdjlu(Map<String, Object> paramsMap) {
		new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack() {
			@Override
			public void successEnd(String result) {
				try {
					// The share-order list and its detail are separate calls with separate beans,
					// and the detail is fetched by whatever key the caller puts in the map.
					YyuanSdfxiangListBean mYyuanSdfxiangListBean = Tools
							.getInstance().getGson()
							.fromJson(result, YyuanSdfxiangListBean.class);
							
					EventBus.getDefault().post(mYyuanSdfxiangListBean);
								
				} catch (Exception e) {
				}
			}
		}).doHttpPost(Utils.BaseNewYyuanUrl + "comment/list?");
	}
	/**
	 * 获取晒单分享详情
	 */
	public void doGoodsdjluDetail(Map<String, Object> paramsMap) {
		new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack() {
			@Override
			public void successEnd(String result) {
				try {
					YyuanShareDetailBean mYyuanShareDetailBean = Tools
							.getInstance().getGson()
							.fromJson(result, YyuanShareDetailBean.class);

					EventBus.getDefault().post(mYyuanShareDetailBean);

				} catch (Exception e) {
				}
			}
		}).doHttpPost(Utils.BaseNewYyuanUrl + "comment/detail?");
	}
	
	/**
	 * 获取商品计算详情
	 */
	public void doGoodsCalDetail(Map<String, Object> paramsMap) {
		new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack() {
			@Override
			public void successEnd(String result) {
				try {
					// The calculation detail is posted as YyuanGoodCalDetailBean; if the reply
					// does not parse, the caller sees no event and no error.
					YyuanGoodCalDetailBean mYyuanGoodCalDetailBean = Tools
							.getInstance().getGson()
							.fromJson(result, YyuanGoodCalDetailBean.class);

					EventBus.getDefault().post(mYyuanGoodCalDetailBean);

				} catch (Exception e) {
				}
			}
		}).doHttpPost(Utils.BaseNewYyuanUrl + "goods/caldetail?");
	}
}
