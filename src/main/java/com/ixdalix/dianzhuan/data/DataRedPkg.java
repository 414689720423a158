/*
 * Wraps each red-packet server endpoint in a method that POSTs the caller's parameter map and
 * turns the reply into an EventBus event. Each method builds an HttpDataRequest from the inherited
 * context, the map and an anonymous callback, then posts to BaseNewPhpUrl plus an endpoint path.
 * When successEnd hands back the response text, Gson parses it into one bean class and that bean
 * is posted on the default EventBus, so results reach the UI only through subscribers for that
 * class. Any exception while parsing is caught, so a bad reply produces no event at all. The class
 * keeps no state of its own between calls.
 */
package com.ixdalix.dianzhuan.data;

import android.content.Context;

import com.ixdalix.base.BaseRequestCallBack;
import com.ixdalix.base.HttpDataRequest;
import com.ixdalix.dianzhuan.EventMsg.GrabRedpkgListBean;
import com.ixdalix.dianzhuan.EventMsg.GroupRedClickBean;
import com.ixdalix.dianzhuan.EventMsg.GrouppkgLuckyListBean;
import com.ixdalix.dianzhuan.EventMsg.LRedRuleBean;
import com.ixdalix.dianzhuan.EventMsg.NewRedClickBean;
import com.ixdalix.dianzhuan.EventMsg.NewRedpkgListBean;
import com.ixdalix.dianzhuan.EventMsg.RedLPkgClickBean;
import com.ixdalix.dianzhuan.EventMsg.RedLPkgDetailBean;
import com.ixdalix.dianzhuan.EventMsg.RedLpkgListBean;
import com.ixdalix.dianzhuan.EventMsg.RedLpkgRankListBean;
import com.ixdalix.dianzhuan.EventMsg.RedpkgListBean;
import com.ixdalix.dianzhuan.uitils.Tools;
import com.ixdalix.dianzhuan.uitils.Utils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Every public method returns void, so callers must have an EventBus subscriber for the matching
 * bean class registered by the time the reply arrives, or the result is lost.
 */
public class DataRedPkg extends DataBase {

	/**
	 * The context goes to DataBase, and every request below reads it back as mContext.
	 */
	public DataRedPkg(Context mcontext) {
		super(mcontext);
	}

	/**
	 * 获取红包群组列表
	 */
	public void dogetlistGroup(Map<String, Object> paramsMap) {
		// Only successEnd is overridden here; no other callback method is handled in this class.
		new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack() {
			@Override
			public void successEnd(String result) {
				// A reply that does not parse as GrabRedpkgListBean throws inside this try and is
				// swallowed silently, so subscribers receive nothing and cannot tell a failure
				// from a reply that has not arrived yet.
				try {
					GrabRedpkgListBean mGrabRedpkgListBean = Tools
							.getInstance()
							.getGson()
							.fromJson(result, GrabRedpkgListBean.class);
					EventBus.getDefault().post(mGrabRedpkgListBean);

				} catch (Exception e) {
				}
			}
		}).doHttpPost(Utils.BaseNewPhpUrl + "redpacket/listGroup?");
	}
	
	/**
	 * 群组点击
	 */
	public void dogroupClick(Map<String, Object> paramsMap) {
		new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack() {
			@Override
			public void successEnd(String result) {
				try {
					GroupRedClickBean mGroupRedClickBean = Tools
							.getInstance()
							.getGson()
							.fromJson(result, GroupRedClickBean.class);
					// This is the same event class that doLimitPkgClick posts, so a
					// GroupRedClickBean subscriber receives both group-click and
					// limited-time-click results and cannot tell them apart by type.
					EventBus.getDefault().post(mGroupRedClickBean);

				} catch (Exception e) {
				}
			}
		}).doHttpPost(Utils.BaseNewPhpUrl + "redpacket/groupClick?");
	}
	
	/**
	 * 获取幸运榜
	 */
	public void dogroupLuckyList(Map<String, Object> paramsMap) {
		new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack() {
			@Override
			public void successEnd(String result) {
				try {
					GrouppkgLuckyListBean mGrouppkgLuckyListBean = Tools
							.getInstance()
							.getGson()
							.fromJson(result, GrouppkgLuckyListBean.class);
					EventBus.getDefault().post(mGrouppkgLuckyListBean);

				} catch (Exception e) {
				}
			}
		}).doHttpPost(Utils.BaseNewPhpUrl + "redpacket/luckList?");
	}
	
	/**
	 * 抢红包列表
	 */
	public void dogetGrabList(Map<String, Object> paramsMap) {
		new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack() {
			@Override
			public void successEnd(String result) {
				try {

					RedpkgListBean mRedpkgListBean = Tools.getInstance().getGson().fromJson(result, RedpkgListBean.class);

					EventBus.getDefault().post(mRedpkgListBean);
				} catch (Exception e) {
					// Unlike the silent handlers above, this one prints the stack trace, but it
					// still posts nothing when parsing fails.
					e.printStackTrace();
				}
			}
		}).doHttpPost(Utils.BaseNewPhpUrl + "redpacket/grabList?");
	}
	
	/**
	 * 限时红包点击
	 */
	public void doLimitPkgClick(Map<String, Object> paramsMap) {
		new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack() {
			@Override
			public void successEnd(String result) {
				try {
					// The limited-time click reuses GroupRedClickBean, so its reply must fit that
					// bean's shape to parse.
					GroupRedClickBean mGroupRedClickBean = Tools.getInstance()
							.getGson()
							.fromJson(result, GroupRedClickBean.class);
					EventBus.getDefault().post(mGroupRedClickBean);

				} catch (Exception e) {
				}
			}
		}).doHttpPost(Utils.BaseNewPhpUrl + "redpacket/limitClick?");
	}
	
	/**
	 * 获取新人红包列表
	 */
	public void getNewPkgList(Map<String, Object> paramsMap) {
		new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack() {
			@Override
			public void successEnd(String result) {
				try {
					NewRedpkgListBean mNewRedpkgListBean = Tools.getInstance().getGson()
									.fromJson(result, NewRedpkgListBean.class);
							// The novice list arrives as a NewRedpkgListBean event, and a failed
							// parse leaves the list screen with no event at all.
							EventBus.getDefault().post(mNewRedpkgListBean);

				} catch (Exception e) {
				}
			}
		}).doHttpPost(Utils.BaseNewPhpUrl + "redpacket/noviceList?");
	}
	
	/**
	 * 新人红包点击
	 */
	public void noviceClick(Map<String, Object> paramsMap) {
		new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack() {
			@Override
			public void successEnd(String result) {
				try {
					NewRedClickBean mNewRedClickBean = Tools
							.getInstance()
							.getGson()
							.fromJson(result, NewRedClickBean.class);
					EventBus.getDefault().post(mNewRedClickBean);

				} catch (Exception e) {
				}
			}
		}).doHttpPost(Utils.BaseNewPhpUrl + "redpacket/noviceClick?");
	}
	
	/**
	 * 获取接龙群列表
	 */
	public void doSolitaireGroupList(Map<String, Object> paramsMap) {
		new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack() {
			@Override
			public void successEnd(String result) {
				try {
					// The group list reply is parsed as RedLpkgRankListBean, so list screens must
					// subscribe to that class, not to a list bean.
					RedLpkgRankListBean mRedLpkgRankListBean = Tools
							.getInstance()
							.getGson()
							.fromJson(result, RedLpkgRankListBean.class);
					EventBus.getDefault().post(mRedLpkgRankListBean);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).doHttpPost(Utils.BaseNewPhpUrl + "redpacket/appSolitaireGroupList?");
	}
	
	/**
	 * 领取记录详情(接龙)
	 */
	public void doRedLDetailList(Map<String, Object> paramsMap) {
		new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack() {
			@Override
			public void successEnd(String result) {
				try {
					RedLPkgDetailBean mRedLPkgDetailBean = Tools
							.getInstance()
							.getGson()
							.fromJson(result, RedLPkgDetailBean.class);
					EventBus.getDefault().post(mRedLPkgDetailBean);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).doHttpPost(Utils.BaseNewPhpUrl + "redpacket/solitaireGroupReceiveInfo?");
	}
	
	/**
	 * 接龙红包规则
	 */
	public void doRedLRule(Map<String, Object> paramsMap) {
		new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack() {
			@Override
			public void successEnd(String result) {
				try {
					LRedRuleBean mLRedRuleBean = Tools
							.getInstance()
							.getGson()
							.fromJson(result, LRedRuleBean.class);
					EventBus.getDefault().post(mLRedRuleBean);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).doHttpPost(Utils.BaseNewPhpUrl + "redpacket/solitaireGroupRule?");
	}
	
	/**
	 * 红包接龙长连接绑定
	 */
	public void doRedLSocketInit(Map<String, Object> paramsMap) {
		new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack() {
			@Override
			public void successEnd(String result) {
				try {
					// The reply to the long-link bind is parsed as RedLpkgListBean, so the binding
					// call doubles as the source of that list event.
					RedLpkgListBean mRedLpkgListBean = Tools
							.getInstance()
							.getGson()
							.fromJson(result, RedLpkgListBean.class);
					EventBus.getDefault().post(mRedLpkgListBean);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).doHttpPost(Utils.BaseNewPhpUrl + "redpacket/longLinkBind?");
	}
	
	/**
	 * 接龙红包点击
	 */
	public void doRedLClick(Map<String, Object> paramsMap,final String rid) {
		// rid is final so the callback can capture it; the server reply is not relied on to carry
		// it.
		new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack() {
			@Override
			public void successEnd(String result) {
				try {
					RedLPkgClickBean mRedLPkgClickBean = Tools
							.getInstance()
							.getGson()
							.fromJson(result, RedLPkgClickBean.class);
					
					// Copies the caller's rid into the parsed service data before posting, so
					// subscribers can match the click result to the packet that was clicked. If
					// getServiceData returns null, this call throws, the catch prints the trace,
					// and no event is posted.
					mRedLPkgClickBean.getServiceData().setRid(rid);
					
					EventBus.getDefault().post(mRedLPkgClickBean);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).doHttpPost(Utils.BaseNewPhpUrl + "redpacket/solitaireClick?");
	}
	
	/**
	 * 手动发放接龙群红包
	 */
	public void doRedLSendClick(Map<String, Object> paramsMap) {
		// The callback body is empty: the reply to the manual grant is ignored and no event is
		// posted, so callers get no confirmation through EventBus.
		new HttpDataRequest(mContext, paramsMap, new BaseRequestCallBack() {
			@Override
			public void successEnd(String result) {
			}
		}).doHttpPost(Utils.BaseNewPhpUrl + "redpacket/handGrantSolitaireGroup?");
	}
	
}
