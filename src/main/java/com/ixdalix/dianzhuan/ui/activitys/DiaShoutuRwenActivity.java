/*
 * Shows an article in a web view and shares its link. onResume and bn_pos call getSoftInfo, which
 * sends the id of the last shown article (empty at first). A normal ShoutuSoftInfo event stores
 * softBean, updates soft_id_pre and fills the title and web content. The share button works only
 * once softBean is set: it requests a share URL, and the ShoutuSoftShareurl event opens the share
 * panel through doShare and records the share with the article id and the returned token. onPause
 * closes the screen 500 ms later.
 */
package com.ixdalix.dianzhuan.ui.activitys;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.ixdalix.base.BaseActivity;
import com.ixdalix.dianzhuan.EventMsg.ShareAppBean;
import com.ixdalix.dianzhuan.EventMsg.ShoutuSoftInfo;
import com.ixdalix.dianzhuan.EventMsg.ShoutuSoftShareurl;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.data.DataHomeSet;
import com.ixdalix.dianzhuan.data.DataMsgLoginModule;
import com.ixdalix.dianzhuan.data.DataShoutu;
import com.ixdalix.dianzhuan.ui.view.ProgressWebView;
import com.ixdalix.dianzhuan.uitils.HttpRequestIterfice;
import com.ixdalix.dianzhuan.uitils.SharePreferenceUtil;
import com.ixdalix.dianzhuan.uitils.StringUtils;
import com.ixdalix.dianzhuan.uitils.Tools;
import com.ixdalix.dianzhuan.uitils.Utils;
import com.ixdalix.dianzhuan.wiget.MappShare;
import com.ixdalix.dianzhuan.wiget.OtherPlatShare2;
import com.ixdalix.dianzhuan.wiget.ShareUi;
import com.ixdalix.dianzhuan.wiget.WinToast;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 软文分享弹出dia
 *
 */
@SuppressLint("ValidFragment")
public class DiaShoutuRwenActivity extends BaseActivity {

	@ViewInject(R.id.tv_title)
	public TextView tv_title;

	@ViewInject(R.id.m_progresswebview)
	public ProgressWebView m_progresswebview;

	private String htmlurl;
	
	
	/**
	 * Created with the activity on the main thread and used only to delay closing after a link is
	 * copied.
	 */
	private Handler mhandler=new Handler();
	
	/**
	 * Starts empty and is replaced by each normal response's id. For example, the first request
	 * sends "", and after an article with id "12" the next request sends "12".
	 */
	private String soft_id_pre = "";
	/**
	 * Null until the first normal response. It gates the share button and supplies the id, title
	 * and image for sharing.
	 */
	private ShoutuSoftInfo softBean=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ruanwen_dialog);

		m_progresswebview.initWebview();
		m_progresswebview.setBackgroundColor(0);



	}

	@Event(R.id.iv_close)
	private void oniv_closeClick(View v) {
		finish();
	}
	@Event(R.id.bn_share)
	private void onbn_shareClick(View v) {
		// Taps before any content has loaded are ignored.
		if(softBean!=null) {
			getSoftShareurl();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		getSoftInfo();

	}
	private void getSoftInfo() {
		// onLoading is paired with onLoadComplete at the start of each onEvent handler.
		onLoading();
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("soft_id",soft_id_pre);
		new DataShoutu(mcontext).shoutusoftInfo(paramsMap);

	}

	@Subscribe
	public void onEvent(ShoutuSoftInfo bean) {
		try {
			onLoadComplete();
			if (bean.isDataNormal()) {

				softBean = bean;
				soft_id_pre = bean.getServiceData().getInfo().getId();
				m_progresswebview.setShowMprogress(false);
				tv_title.setText(bean.getServiceData().getInfo().getTitle());
				// The content goes through Tools.getHtmlData before it is loaded.
				m_progresswebview.loadData(Tools.getHtmlData(bean.getServiceData().getInfo().getContent()));
			} else if (bean.isLoginSessionTimeOutError()) {
				DataMsgLoginModule dpm = new DataMsgLoginModule(mcontext);
				dpm.doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
					@Override
					public void onloginSucess() {
					}
				});
			} else {
				bean.dealErrorMsg(mcontext);
			}


		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void getSoftShareurl(){
		onLoading();
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		// Uses the id of the article on screen, so the URL matches what is shown.
		paramsMap.put("id", softBean.getServiceData().getInfo().getId());
		new DataShoutu(mcontext).shtusoftInfoShareUrl(paramsMap);
	}

	@Subscribe
	public void onEvent(ShoutuSoftShareurl bean) {
		try {
			onLoadComplete();
			if (bean.isDataNormal()) {
				/**
				 * 显示分享弹出dia
				 */
				doShare(bean.getServiceData().getSoft_url());
				// The share record is sent as soon as the panel opens, not after a platform is
				// chosen. It carries the article id and the token from this response.
				Map<String, Object> paramsMap = new HashMap<String, Object>();
				paramsMap.put("soft_id",softBean.getServiceData().getInfo().getId());
				paramsMap.put("token", bean.getServiceData().getToken());
				new DataShoutu(mcontext).addsoftShareRecord(paramsMap);
			} else if (bean.isLoginSessionTimeOutError()) {
				DataMsgLoginModule dpm = new DataMsgLoginModule(mcontext);
				dpm.doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
					@Override
					public void onloginSucess() {
					}
				});
			} else {
				bean.dealErrorMsg(mcontext);
			}


		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void doShare(final String shareUrl) {
		// The title defaults to the app name and the image to empty; both come from the article
		// only when its title passes Utils.isStrCanUse.
		String shareTitle = mcontext.getResources().getString(R.string.app_name);
		String shareImgUrl = "";
		if (softBean != null && Utils.isStrCanUse(softBean.getServiceData().getInfo().getTitle())) {
			shareTitle = softBean.getServiceData().getInfo().getTitle();
			shareImgUrl = softBean.getServiceData().getInfo().getSoft_img();
		}

		ShareUi shareUi = new ShareUi(mcontext);
		shareUi.setShowTips(false);
		shareUi.setShoutu(true);
		// Final copies so the anonymous listener below can use them.
		final String finalShareTitle = shareTitle;
		final String finalShareImgUrl = shareImgUrl;


		shareUi.setmItemClickListener(new ShareUi.OnShareUiItemClick() {
			@Override
			public void onShareUiClick(int pos, SHARE_MEDIA type) {

				Map<String, Object> paramsMap = new HashMap<String, Object>();
				// Every platform tap first reports a confirmation with an empty parameter map.
				new DataHomeSet(mcontext).saveconfirmDisciple(paramsMap);

				ShareAppBean appSharebean = new ShareAppBean("", finalShareTitle, "0", finalShareImgUrl);

				appSharebean.setShareUrl(shareUrl);
				MappShare mshare = new MappShare(mcontext);

				// For the WEIXIN types, a stored SHAREMODE of "4" uses the other-platform path,
				// and only when checkInitShare(false) returns 0; otherwise doShareFadePlat is
				// used.
				if (type == SHARE_MEDIA.WEIXIN || type == SHARE_MEDIA.WEIXIN_CIRCLE) {
					if (SharePreferenceUtil.getSharedStringData(mcontext, "SHAREMODE").equals("4")) {
						OtherPlatShare2 otherPlatShare = new OtherPlatShare2(mcontext);
						int chekreturn = otherPlatShare.checkInitShare(false);
						if (chekreturn == 0) {
							mshare.doShareOtherPlat(appSharebean, type);
						}
					} else {
						mshare.doShareFadePlat(appSharebean, type);
					}
				} else if (type == SHARE_MEDIA.QQ || type == SHARE_MEDIA.QZONE) {
					// The QQ and QZONE types share by intent.
					mshare.doSharebyIntent(appSharebean, type);
				} else if (type == SHARE_MEDIA.LINE) {
					try {
						ClipboardManager clipboardManager = (ClipboardManager) mcontext.getSystemService(Context.CLIPBOARD_SERVICE);
						ClipData clipData = ClipData.newPlainText("阅享赚", shareUrl);
						clipboardManager.setPrimaryClip(clipData);
						String text = clipData.getItemAt(0).getText().toString();
						if (StringUtils.isNotEmpty(text)) {
							WinToast.toast(mcontext, "已成功复制链接" + text);
						}

						mhandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								mcontext.finish();
							}
						}, 500);

					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
		});
		shareUi.show();
	}

	@Event(R.id.bn_pos)
	private void onbn_posClick(View v) {
		getSoftInfo();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Any pause, such as switching to another app to share, closes this screen half a second
		// later. onResume runs getSoftInfo again only if the screen returns before then.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				mcontext.finish();
			}
		}, 500);
	}
}
