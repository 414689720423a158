/*
 * Sends POST requests for article types, lists, rankings, details, reading rewards, sharing and
 * collections. Each request is an HttpDataRequest built from the stored Context, the caller's
 * parameter map and an anonymous callback. On success the callback parses the response text with
 * the shared Gson into a bean and posts that bean on the default EventBus, so results reach
 * callers only through subscribers keyed on bean type. Any parse or access failure is swallowed
 * inside the callback: no event is posted and nothing is reported. Unlike DataBase.httpPost, these
 * methods do not skip the request when the Context is null.
 */
package com.ixdalix.dianzhuan.data;

import android.content.Context;

import com.ixdalix.base.BaseApplication;
import com.ixdalix.base.BaseRequestCallBack;
import com.ixdalix.base.HttpDataRequest;
import com.ixdalix.dianzhuan.EventMsg.ArticleCollectBean;
import com.ixdalix.dianzhuan.EventMsg.ArticleListBean;
import com.ixdalix.dianzhuan.EventMsg.ArticleVideoListBean;
import com.ixdalix.dianzhuan.EventMsg.ArticleVideoTypeBean;
import com.ixdalix.dianzhuan.EventMsg.ArticledetailBean;
import com.ixdalix.dianzhuan.EventMsg.ArticletypeBean;
import com.ixdalix.dianzhuan.EventMsg.CodeBean;
import com.ixdalix.dianzhuan.EventMsg.GetShareSiteBean;
import com.ixdalix.dianzhuan.EventMsg.ReadDeatailBean;
import com.ixdalix.dianzhuan.EventMsg.RewardBean;
import com.ixdalix.dianzhuan.uitils.LLog;
import com.ixdalix.dianzhuan.uitils.SharePreferenceUtil;
import com.ixdalix.dianzhuan.uitils.Tools;
import com.ixdalix.dianzhuan.uitils.Utils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DataArticleModule extends DataBase {

	public DataArticleModule(Context mcontext) {
		super(mcontext);
	}

	/**
	 * Fetches the article type data and, besides posting the ArticletypeBean, caches the returned
	 * picture URL and jump address in shared preferences under PIC_URL and JUMP_ADDRESS.
	 */
	public void dogettypeData(Map<String, Object> paramsMap) {
		HttpDataRequest httpRequest = null;
		httpRequest = new HttpDataRequest(mContext, paramsMap,
				new BaseRequestCallBack() {

					@Override
					public void successEnd(String result) {

						try {
							ArticletypeBean bean = Tools.getInstance().getGson()
									.fromJson(result, ArticletypeBean.class);
							
							// If serviceData is missing, the NullPointerException is caught here,
							// so neither preference is written and no event is posted.
							String pic_url  = bean.getServiceData().getPic_url();
							String jump_address  = bean.getServiceData().getJump_address();
							
							// Both values are stored before the event is posted, so they are
							// already saved when subscribers receive the bean.
							SharePreferenceUtil.setSharedStringData(BaseApplication.getContext(), "PIC_URL", pic_url);
							SharePreferenceUtil.setSharedStringData(BaseApplication.getContext(), "JUMP_ADDRESS", jump_address);
							
							EventBus.getDefault().post(bean);
						} catch (Exception e) {

						}
					}
				});
		httpRequest.doHttpPost(Utils.BaseNewUrl + "article/type?");
	}
	

	/**
	 * Requests the whole-point task reward and posts a RewardBean, the same type that
	 * dogetRewardVideoData posts, so a subscriber cannot tell the two replies apart by type alone.
	 */
	public void dogetRewardData(Map<String, Object> paramsMap) {
		HttpDataRequest httpRequest = null;
		httpRequest = new HttpDataRequest(mContext, paramsMap,
				new BaseRequestCallBack() {

					@Override
					public void successEnd(String result) {

						try {
							RewardBean bean = Tools.getInstance().getGson()
									.fromJson(result, RewardBean.class);

							EventBus.getDefault().post(bean);
						} catch (Exception e) {

						}
					}
				});
		httpRequest.doHttpPost(Utils.BaseNewPhpUrl + "task/taskWholePointReward?");
	}
	/**
	 * Reports a video callback to the server and posts the parsed reply as a RewardBean, sharing
	 * its event type with dogetRewardData.
	 */
	public void dogetRewardVideoData(Map<String, Object> paramsMap) {
		HttpDataRequest httpRequest = null;
		httpRequest = new HttpDataRequest(mContext, paramsMap,
				new BaseRequestCallBack() {
					
					@Override
					public void successEnd(String result) {
						
						try {
							RewardBean bean = Tools.getInstance().getGson()
									.fromJson(result, RewardBean.class);
							
							EventBus.getDefault().post(bean);
						} catch (Exception e) {
							
						}
					}
				});
		httpRequest.doHttpPost(Utils.BaseNewPhpUrl + "callback/videoCallback?");
	}

	/**
	 * Calls the same article/type endpoint as dogettypeData but parses the reply into
	 * ArticleVideoTypeBean and writes no preferences.
	 */
	public void dogetVideotypeData(Map<String, Object> paramsMap) {
		HttpDataRequest httpRequest = null;
		httpRequest = new HttpDataRequest(mContext, paramsMap,
				new BaseRequestCallBack() {

					@Override
					public void successEnd(String result) {

						try {
							ArticleVideoTypeBean bean = Tools.getInstance().getGson()
									.fromJson(result, ArticleVideoTypeBean.class);
							EventBus.getDefault().post(bean);
						} catch (Exception e) {

						}
					}
				});
		httpRequest.doHttpPost(Utils.BaseNewUrl + "article/type?");
	}

	/**
	 * Loads an article list and copies positopn onto the bean, so ArticleListBean subscribers can
	 * tell which request produced it; several methods here post that same type.
	 */
	public void dogetarticlelistData(Map<String, Object> paramsMap,final String  positopn) {

		HttpDataRequest httpRequest = null;

		httpRequest = new HttpDataRequest(mContext, paramsMap,
				new BaseRequestCallBack() {

					@Override
					public void successEnd(String result) {

						try {
							ArticleListBean bean = Tools.getInstance().getGson()
									.fromJson(result, ArticleListBean.class);
							// An empty response makes Gson's fromJson return null, so this call
							// throws, the catch drops the result and no event is posted.
							bean.setPositon(positopn);
							EventBus.getDefault().post(bean);
							LLog.v("---------------initReadData--------hhhhhhhhharticletypeid");

						} catch (Exception e) {

						}
						
					}
				});
		httpRequest.doHttpPost(Utils.BaseNewUrl + "article/listArticle?");
	}
	

	/**
	 * Reports an article read and posts the parsed ReadDeatailBean; the two log lines bracket the
	 * parse, so a missing second line shows the parse failed.
	 */
	public void dogetReadDetailData(Map<String, Object> paramsMap) {

		HttpDataRequest httpRequest = null;

		httpRequest = new HttpDataRequest(mContext, paramsMap,
				new BaseRequestCallBack() {

					@Override
					public void successEnd(String result) {

						try {
							
							LLog.v("---------------dogetReadDetailData1111111-----ReadDeatailBeanPOS");
							ReadDeatailBean bean = Tools.getInstance().getGson()
									.fromJson(result, ReadDeatailBean.class);
							EventBus.getDefault().post(bean);
							LLog.v("---------------dogetReadDetailData-----ReadDeatailBeanPOS");
						} catch (Exception e) {

						}
					}
				});
		httpRequest.doHttpPost(Utils.BaseNewPhpUrl + "article/appArticleRead?");
	}


	/**
	 * Loads the read-article list as an ArticleListBean tagged with positopn;
	 * getVideoarticlelistData calls the same endpoint but parses a different bean type.
	 */
	public void getreadarticlelistData(Map<String, Object> paramsMap,final String  positopn) {
		
		HttpDataRequest httpRequest = null;
		
		httpRequest = new HttpDataRequest(mContext, paramsMap,
				new BaseRequestCallBack() {
					
					@Override
					public void successEnd(String result) {
						
						try {
							ArticleListBean bean = Tools.getInstance().getGson()
									.fromJson(result, ArticleListBean.class);
							bean.setPositon(positopn); 
							EventBus.getDefault().post(bean);
							
						} catch (Exception e) {
							
						}
						
					}
				});
		httpRequest.doHttpPost(Utils.BaseNewPhpUrl + "article/appArticleList?");
	}

	/**
	 * Uses the same endpoint as getreadarticlelistData but parses the reply as
	 * ArticleVideoListBean, so it reaches video-list subscribers instead of ArticleListBean ones.
	 */
	public void getVideoarticlelistData(Map<String, Object> paramsMap,final String  positopn) {
		
		HttpDataRequest httpRequest = null;
		
		httpRequest = new HttpDataRequest(mContext, paramsMap,
				new BaseRequestCallBack() {
					
					@Override
					public void successEnd(String result) {
						
						try {
							ArticleVideoListBean bean = Tools.getInstance().getGson()
									.fromJson(result, ArticleVideoListBean.class);
							bean.setPositon(positopn); 
							
							EventBus.getDefault().post(bean);
							
						} catch (Exception e) {
							
						}
						
					}
				});
		httpRequest.doHttpPost(Utils.BaseNewPhpUrl + "article/appArticleList?");
	}

	

	public void getVisbleIdData(Map<String, Object> paramsMap) {

		HttpDataRequest httpRequest = null;

		httpRequest = new HttpDataRequest(mContext, paramsMap,
				new BaseRequestCallBack() {

					@Override
					public void successEnd(String result) {

						try {
							CodeBean bean = Tools.getInstance().getGson()
									.fromJson(result, CodeBean.class);

						} catch (Exception e) {

						}
					}

				});
		httpRequest.doHttpPost(Utils.BaseNewPhpUrl + "article/appDisplayedArticle?");
	}
	
	

	/**
	 * Fetches recommended articles and posts them as an ArticleListBean tagged with positopn.
	 */
	public void dogetarticleRecmendData(Map<String, Object> paramsMap,final String  positopn) {

		HttpDataRequest httpRequest = null;

		httpRequest = new HttpDataRequest(mContext, paramsMap,
				new BaseRequestCallBack() {

					@Override
					public void successEnd(String result) {

						try {
							ArticleListBean bean = Tools.getInstance().getGson()
									.fromJson(result, ArticleListBean.class);
							bean.setPositon(positopn); 
							EventBus.getDefault().post(bean);

						} catch (Exception e) {

						}
					}

				});
		httpRequest.doHttpPost(Utils.BaseNewPhpUrl + "article/recommend?");
	}

	/**
	 * Fetches the daily top articles; the week and month variants below differ only in endpoint,
	 * so subscribers rely on positopn to tell the three rankings apart.
	 */
	public void dogetarticleRankDayData(Map<String, Object> paramsMap,final String  positopn) {

		HttpDataRequest httpRequest = null;

		httpRequest = new HttpDataRequest(mContext, paramsMap,
				new BaseRequestCallBack() {

					@Override
					public void successEnd(String result) {

						try {
							ArticleListBean bean = Tools.getInstance().getGson()
									.fromJson(result, ArticleListBean.class);
							bean.setPositon(positopn); 
							EventBus.getDefault().post(bean);

						} catch (Exception e) {

						}
					}

				});
		httpRequest.doHttpPost(Utils.BaseNewPhpUrl + "article/getDayArticleTop?");
	}

	public void dogetarticleRankWeekData(Map<String, Object> paramsMap,final String  positopn) {

		HttpDataRequest httpRequest = null;

		httpRequest = new HttpDataRequest(mContext, paramsMap,
				new BaseRequestCallBack() {

					@Override
					public void successEnd(String result) {

						try {
							ArticleListBean bean = Tools.getInstance().getGson()
									.fromJson(result, ArticleListBean.class);
							bean.setPositon(positopn); 

							EventBus.getDefault().post(bean);

						} catch (Exception e) {

						}
					}

				});
		httpRequest.doHttpPost(Utils.BaseNewPhpUrl + "article/getWeekArticleTop?");
	}
	
	public void dogetarticleRankMonthData(Map<String, Object> paramsMap,final String  positopn) {
		
		HttpDataRequest httpRequest = null;
		
		httpRequest = new HttpDataRequest(mContext, paramsMap,
				new BaseRequestCallBack() {
					
					@Override
					public void successEnd(String result) {
						
						try {
							ArticleListBean bean = Tools.getInstance().getGson()
									.fromJson(result, ArticleListBean.class);
							bean.setPositon(positopn); 
							EventBus.getDefault().post(bean);
							
						} catch (Exception e) {
							
						}
					}
					
				});
		httpRequest.doHttpPost(Utils.BaseNewPhpUrl + "article/getMonthsArticleTop?");
	}

	/**
	 * Fetches share-site data and posts it as a GetShareSiteBean.
	 */
	public void dogetShresite(Map<String, Object> paramsMap) {

		HttpDataRequest httpRequest = null;

		httpRequest = new HttpDataRequest(mContext, paramsMap,
				new BaseRequestCallBack() {

					@Override
					public void successEnd(String result) {

						try {
							GetShareSiteBean bean = Tools.getInstance().getGson()
									.fromJson(result, GetShareSiteBean.class);
							EventBus.getDefault().post(bean);

						} catch (Exception e) {

						}
					}

				});
		httpRequest.doHttpPost(Utils.BaseNewUrl + "article/sharesite?");
	}
	

	/**
	 * Unlike the other list loaders, this one sets no position on the ArticleListBean it posts.
	 */
	public void dosearcharticlelistData(Map<String, Object> paramsMap) {

		HttpDataRequest httpRequest = null;

		httpRequest = new HttpDataRequest(mContext, paramsMap,
				new BaseRequestCallBack() {

					@Override
					public void successEnd(String result) {

						try {
							ArticleListBean bean = Tools.getInstance().getGson()
									.fromJson(result, ArticleListBean.class);
							EventBus.getDefault().post(bean);

						} catch (Exception e) {

						}
					}

				});
		httpRequest.doHttpPost(Utils.BaseNewUrl + "article/search?");
	}

	/**
	 * Loads one article's content and posts it as an ArticledetailBean.
	 */
	public void doarticledetailData(Map<String, Object> paramsMap) {

		HttpDataRequest httpRequest = null;

		httpRequest = new HttpDataRequest(mContext, paramsMap,
				new BaseRequestCallBack() {

					@Override
					public void successEnd(String result) {

						try {
							ArticledetailBean bean = Tools.getInstance().getGson()
									.fromJson(result, ArticledetailBean.class);
							EventBus.getDefault().post(bean);

						} catch (Exception e) {

						}
					}

				});
		httpRequest.doHttpPost(Utils.BaseNewUrl + "article/read?");
	}

	/**
	 * Claims the reading reward and posts the reply as a CodeBean.
	 */
	public void doarticletimeData(Map<String, Object> paramsMap) {

		HttpDataRequest httpRequest = null;

		httpRequest = new HttpDataRequest(mContext, paramsMap,
				new BaseRequestCallBack() {

					@Override
					public void successEnd(String result) {

						try {

							CodeBean bean = Tools.getInstance().getGson()
									.fromJson(result, CodeBean.class);

							// The post comes before the log call. If serviceData is null, the
							// NullPointerException from the log line is caught only after
							// subscribers have already received the bean.
							EventBus.getDefault().post(bean);

							LLog.v("bean.getServiceData"
									+ bean.getServiceData().getState()
									+ "readMintime00000000");
						} catch (Exception e) {
							

						}
					}

				});

		httpRequest.doHttpPost(Utils.BaseNewPhpUrl + "task/readReward");
	}

	/**
	 * Adds an article to the collection. Removal in doquxiaoarticleCollect posts the same
	 * ArticleCollectBean type, so subscribers must read the bean's content, not its type, to know
	 * which action replied.
	 */
	public void doarticleCollection(Map<String, Object> paramsMap) {

		HttpDataRequest httpRequest = null;

		httpRequest = new HttpDataRequest(mContext, paramsMap,
				new BaseRequestCallBack() {

					@Override
					public void successEnd(String result) {

						try {
							ArticleCollectBean bean = Tools.getInstance().getGson()
									.fromJson(result, ArticleCollectBean.class);
							EventBus.getDefault().post(bean);

						} catch (Exception e) {

						}
					}

				});
		httpRequest.doHttpPost(Utils.BaseNewPhpUrl + "article/addArticleCollection?");
	}

	/**
	 * Removes an article from the collection and posts the reply as an ArticleCollectBean.
	 */
	public void doquxiaoarticleCollect(Map<String, Object> paramsMap) {

		HttpDataRequest httpRequest = null;

		httpRequest = new HttpDataRequest(mContext, paramsMap,
				new BaseRequestCallBack() {

					@Override
					public void successEnd(String result) {

						try {
							ArticleCollectBean bean = Tools.getInstance().getGson()
									.fromJson(result, ArticleCollectBean.class);
							EventBus.getDefault().post(bean);

						} catch (Exception e) {

						}
					}

				});
		httpRequest.doHttpPost(Utils.BaseNewPhpUrl + "article/deleteArticleCollection?");
	}

	/**
	 * Loads the collected-article list and tags the ArticleListBean with posStr, like the other
	 * list loaders.
	 */
	public void doarticleCollectlistData(Map<String, Object> paramsMap,final String  posStr) {

		HttpDataRequest httpRequest = null;

		httpRequest = new HttpDataRequest(mContext, paramsMap,
				new BaseRequestCallBack() {

					@Override
					public void successEnd(String result) {

						try {
							ArticleListBean bean = Tools.getInstance().getGson()
									.fromJson(result, ArticleListBean.class);
							
							bean.setPositon(posStr); 
							EventBus.getDefault().post(bean);

						} catch (Exception e) {

						}
					}

				});
		httpRequest.doHttpPost(Utils.BaseNewPhpUrl + "article/listArticleCollection?");
	}

}
