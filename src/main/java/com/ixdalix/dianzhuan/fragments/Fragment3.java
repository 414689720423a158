/*
 * Hosts a WebView task page that is loaded with the stored JSESSIONID, and lets page script drive
 * native screens through the JsInterface bridge registered as "AndroidMethod". Bridge methods
 * either start activities directly or post a numbered message to mhandler, which does the work on
 * the handler's thread. Some messages read data from fields such as gold and imei, which are set
 * before the message is sent. EventBus subscriber methods reload the page, store share data, or
 * read the device id after a permission request. Navigation from the page stays inside the WebView
 * only for the task host; other links go to external apps.
 */
package com.ixdalix.dianzhuan.fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.ixdalix.base.BaseFragment;
import com.ixdalix.dianzhuan.EventMsg.BindWeixinSucessMsg;
import com.ixdalix.dianzhuan.EventMsg.OnHomeTabSelectMsg;
import com.ixdalix.dianzhuan.EventMsg.ReloadRegMsg;
import com.ixdalix.dianzhuan.EventMsg.SelectHomeGuideMsg;
import com.ixdalix.dianzhuan.EventMsg.SelectHomeTabMsg;
import com.ixdalix.dianzhuan.EventMsg.ShoutuInitBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.data.DataGetmoney;
import com.ixdalix.dianzhuan.data.DataMsgLoginModule;
import com.ixdalix.dianzhuan.ui.activitys.ChangeNewalipayActivity;
import com.ixdalix.dianzhuan.ui.activitys.CommomHtmlActivity;
import com.ixdalix.dianzhuan.ui.activitys.IncomeStateActivity;
import com.ixdalix.dianzhuan.ui.activitys.NewShiTuActivity;
import com.ixdalix.dianzhuan.ui.activitys.RedpkgListActivity;
import com.ixdalix.dianzhuan.ui.activitys.RewardVideoActivity;
import com.ixdalix.dianzhuan.ui.activitys.UserinfoActivity;
import com.ixdalix.dianzhuan.ui.activitys.XianwanHtmlActivity;
import com.ixdalix.dianzhuan.uitils.HttpRequestIterfice;
import com.ixdalix.dianzhuan.uitils.LLog;
import com.ixdalix.dianzhuan.uitils.NotificationsUtils;
import com.ixdalix.dianzhuan.uitils.SharePreferenceUtil;
import com.ixdalix.dianzhuan.uitils.StringUtils;
import com.ixdalix.dianzhuan.uitils.Tools;
import com.ixdalix.dianzhuan.uitils.Utils;
import com.ixdalix.dianzhuan.wiget.WinToast;
import com.ixdalix.dianzhuan.wiget.WriteInviteCodeDialog;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_fulihdong)
public class Fragment3 extends BaseFragment  {
	@ViewInject(R.id.m_progresswebview)
	WebView webView;
	@ViewInject(R.id.progress_bar)
	ProgressBar progress_bar;
	private View view;
	/**
	 * Session value read once in onViewCreated and appended to the task URL and to the question
	 * and invite pages, so a later change is not picked up until the view is created again.
	 */
	String sessiond;
	private String shareurl="";//分享链接
	private String sharetitle="";//分享的标题
	/**
	 * Set by the bridge's bindWeixin before authorization starts, so the next onResume skips its
	 * delayed reload once and then clears the flag.
	 */
	boolean bindWeixin=false;

	public static Fragment3 newInstance() {
		Bundle args = new Bundle();
		Fragment3 fragment = new Fragment3();
		fragment.setArguments(args);
		return fragment;
	}
	

	@Override
	public void onViewCreated(View fview, Bundle savedInstanceState) {
		super.onViewCreated(fview, savedInstanceState);
		view=fview;
		sessiond = SharePreferenceUtil.getSharedStringData(getActivity(), "JSESSIONID");
		
		// JavaScript must be enabled for the bridge to be callable, and LOAD_NO_CACHE makes each
		// load and reload fetch fresh page content.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// The session id is concatenated straight onto the base URL with no separator added.
		String url= Utils.URL_TASKCESHI+"JSESSIONID="+ sessiond;
		webView.loadUrl(url);
		webView.addJavascriptInterface(new JsInterface(getActivity()), "AndroidMethod");
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int pro) {
				// The bar is made visible on every progress callback and hidden only at 100, so
				// each reload shows it again.
				progress_bar.setVisibility(View.VISIBLE);
				progress_bar.setProgress(pro);
				if (pro == 100) {
					progress_bar.setVisibility(View.GONE);
				}
			}
		});
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Always returns true so the WebView never navigates on its own: task-host URLs
				// are loaded in place, any other URL is handed to an app that handles ACTION_VIEW,
				// and an empty URL is dropped. An exception from starting the external intent is
				// caught and only logged.
				if (StringUtils.isNotEmpty(url)) {
					if (isTaskHost(url)) {
						view.loadUrl(url);
					} else {
						try {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				return true;
			}
		});


	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads one second after every resume so the page refreshes after returning from a
		// native screen. When bindWeixin is set, the reload is skipped once and the flag reset;
		// the else branch also runs when webView is null.
		if(webView!=null&&!bindWeixin){
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					webView.reload();
					YoYo.with(Techniques.FadeIn).duration(1000).playOn(webView);

				}
			},1000);
			}else{
				bindWeixin=false;
			}
		LLog.v( "----- mark;=+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++-11111--");
		
	}


	

	@Override
	public void onPause() {
		super.onPause();
		LLog.v( "----- mark;=+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++-2222222---");
	
	}
	
	
	/**
	 * Created at field initialisation, so it runs on the looper of the thread that constructs the
	 * fragment. Bridge methods post here by message code because JavascriptInterface calls arrive
	 * on a WebView background thread.
	 */
	private Handler mhandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		switch (msg.what) {
		// Code 0 asks the home screen, through EventBus, to switch to tab position 0.
		case 0:
			SelectHomeTabMsg omsg=new SelectHomeTabMsg();
			omsg.setSelectpos(0);
			EventBus.getDefault().post(omsg);
			break;
			case 1://刷新页面
				webView.reload();
				break;
			case 2:
				getActivity().startActivity(new Intent(getActivity(),NewShiTuActivity.class));//收徒数
			break;
			case 3:
				//通知推送 记录接口并提示弹窗查看到账金钱
				if (NotificationsUtils.isNotificationEnabled(getActivity())) {
					Log.i("------------", "onA333333333333tyResult");
					Map<String, Object> paramsMap = new HashMap<>();
					DataGetmoney dataGetmoney = new DataGetmoney(mcontext);
					dataGetmoney.dopushRecordData(paramsMap);
					AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
					builder.setTitle("提示");
					builder.setMessage("您已开启通知推送权限，奖励已发放");
					builder.setPositiveButton("去领取", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
							// Reloading lets the page show the reward that was just recorded.
							webView.reload();	
						}
					});
					builder.create().show();
				}
				if (!NotificationsUtils.isNotificationEnabled(getActivity())) {
					AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
					builder.setTitle("提示");
					builder.setMessage("开启通知权限，获得金币奖励");
					builder.setPositiveButton("去开启", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
							//开通通知权限
							Intent localIntent = new Intent();
							localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							// SDK 9 and above opens the application details settings for this
							// package; the older branch targets the legacy InstalledAppDetails
							// screen by class name.
							if (Build.VERSION.SDK_INT >= 9) {
								localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
								localIntent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
							} else if (Build.VERSION.SDK_INT <= 8) {
								localIntent.setAction(Intent.ACTION_VIEW);
								localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
								localIntent.putExtra("com.android.settings.ApplicationPkgName", getActivity().getPackageName());
							}
							startActivity(localIntent);	
						}
					});
					builder.create().show();
				}
				break;
			case 4:
				//去看视频
				SelectHomeTabMsg twomsg=new SelectHomeTabMsg();
				twomsg.setSelectpos(1);
				EventBus.getDefault().post(twomsg);
				break;
			case 5://咸玩任务页面
				Intent intent=new Intent(mcontext, XianwanHtmlActivity.class);
				// imei is still null here until the READ_PHONE_STATE flow in
				// onEvent(OnHomeTabSelectMsg) or onRequestPermissionsResult has filled it.
				intent.putExtra("imei", imei);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				break;
			case 8:
				// gold is set by toasGold just before this message and must contain a semicolon.
				// For example, "Bonus;50" gives title "Bonus" and money "50"; only the first
				// semicolon splits.
				String title=gold.substring(0,gold.indexOf(";"));
				String money=gold.substring(gold.indexOf(";")+1,gold.length());
				Tools.toastDialog(getActivity(),money,title);	
				break;
			}
		}
	};
	

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	/**
	 * 重新加载页面
	 * @param bean
	 */
	@Subscribe
	public void onEvent(ReloadRegMsg bean) {
		try {
			// The try block means an event arriving while webView is unset is only logged.
			webView.reload();
			LLog.v("----- mark;=+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++-3333333---");
			YoYo.with(Techniques.FadeIn).duration(1000).playOn(webView);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
		private ShoutuInitBean shoutuBean=null;
		
		
	/**
	 * 绑定微信回调 刷新界面
	 * @param bean
	 */
	@Subscribe
	public void onEvent(BindWeixinSucessMsg bean) {
			try {
				// Reloads and shows the reward dialog only when the message text contains the
				// character 0 anywhere; any other text is ignored.
				if(webView!=null&&bean.getBindWeixinSucessMsg().contains("0")){
					webView.reload();
					YoYo.with(Techniques.FadeIn).duration(1000).playOn(webView);

					Tools.toastDialog(getActivity(),bean.getBindWeixinSucessMsg(), "邀请奖励");
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	
	/**
	 * 申请读取手机状态权限并获取IMEI
	 * @param bean
	 */
	@Subscribe
	public void onEvent(OnHomeTabSelectMsg bean) {	
		// Without the permission, this only starts the request and returns; imei is then set in
		// onRequestPermissionsResult if the user grants it.
		if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE)!= PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE},REQUEST_PHONE_STATE);
		}else{
			TelephonyManager TelephonyMgr = (TelephonyManager)getActivity().getSystemService(Context.TELEPHONY_SERVICE);
			imei= TelephonyMgr.getDeviceId();
		}
	}
	
	/**
	 * 保存收徒分享数据
	 * @param bean
	 */
	@Subscribe
	public void onEvent(ShoutuInitBean bean) {
	
		try {
			// Valid data replaces the stored share URL and title. A session timeout triggers a
			// re-login whose success callback does nothing, so the share fields keep their
			// previous values.
			if(bean.isDataNormal()){
				shoutuBean=bean;
				shareurl=shoutuBean.getServiceData().getApprentice_url();
				sharetitle=shoutuBean.getServiceData().getApprentice_title();
			}else if (bean.isLoginSessionTimeOutError()) {//会话过期，重新登录
				DataMsgLoginModule datamsg = new DataMsgLoginModule(mcontext);
                datamsg.doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
                    @Override
                    public void onloginSucess() {
                    }
                });

            }else{
               bean.dealErrorMsg(mcontext);
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	    
	String imei;
	/**
	 * Request code matched in onRequestPermissionsResult; only its distinctness among this
	 * fragment's permission requests matters.
	 */
	private static final int REQUEST_PHONE_STATE = 4;

	    
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if(requestCode == REQUEST_PHONE_STATE){

			// An empty grantResults array, which Android delivers when the request is interrupted,
			// is treated as a denial.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
				//已授权，读取IMEI
				TelephonyManager TelephonyMgr = (TelephonyManager)getActivity().getSystemService(Context.TELEPHONY_SERVICE);
				imei= TelephonyMgr.getDeviceId();
			}else{
				//未同意！提示用户未同意会出现的结果
				WinToast.toast(getActivity(), "请同意权限才能继续");
			}
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
	
	
	
	private String gold;

	/**
	 * Compares only the host, case-insensitively, against the host of the task base URL. A null
	 * URL or one without a host, such as "mailto:x", gives false.
	 */
	private boolean isTaskHost(String url) {
		if (url == null) {
			return false;
		}
		String host = Uri.parse(url).getHost();
		String taskHost = Uri.parse(Utils.URL_TASKCESHI).getHost();
		return host != null && host.equalsIgnoreCase(taskHost);
	}

	private class JsInterface {

		private Context mContext;

		public JsInterface(Context context) {
			mContext = context;
		}
		
		/**
		 * 设置推送是否开启
		 */
		@JavascriptInterface
		public void setPush() {
				// Goes through the handler because this work builds dialogs, which are shown on
				// the handler's thread rather than the bridge thread.
				mhandler.sendEmptyMessage(3);

		}
		
		
		@JavascriptInterface
		public void doQuestion() {
			Intent intent2=new Intent(mcontext, CommomHtmlActivity.class);
			intent2.putExtra("htmlurl",Utils.NEW_DO_QUESTION+"JSESSIONID="+sessiond);
			intent2.putExtra("title", "新手答题");
			intent2.putExtra("type", "新手");
			intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent2);
		}
		/**
		 * 呼唤页面
		 */
		@JavascriptInterface
		public void doHuangAction() {
			Intent intent2=new Intent(mcontext, CommomHtmlActivity.class);
			intent2.putExtra("htmlurl", Utils.NEW_YAOQING+"JSESSIONID="+sessiond);
			intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent2);
		}

		/**
		 * 点击头像
		 */
		@JavascriptInterface
		public void userInfor() {
			Intent intent2=new Intent(mcontext, UserinfoActivity.class);
			intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent2);
		}
		/**
		 * 点击输入邀请码
		 */
		@JavascriptInterface
		public void inputInviteCode(String s) {
			LLog.v(s);
			// The page-supplied string is passed through to the dialog together with a fixed "0"
			// argument.
			WriteInviteCodeDialog dialog=new WriteInviteCodeDialog(getActivity(),s,"0");
			dialog.show();		
		}
		/**
		 * 绑定微信
		 */
		@JavascriptInterface
		public void bindWeixin() {
			// Set before authorization starts, so the onResume that follows the return from the
			// authorization screen does not reload the page.
			bindWeixin=true;
			Tools.autHorization(SHARE_MEDIA.WEIXIN, mcontext);
		}

		@JavascriptInterface
		public void toasGold(String V) {
			// Stores the payload for message 8 to read; a second call before the handler runs
			// overwrites the first value.
			gold=V;
			mhandler.sendEmptyMessage(8);
		}


		/**
		 * 绑定支付宝
		 */
		@JavascriptInterface
		public void bindAli() {
			Intent intent2=new Intent(mcontext, ChangeNewalipayActivity.class);
			intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent2);
		}

		/**
		 * 激励视频
		 */
		@JavascriptInterface
		public void watchAd() {
			Intent intent2=new Intent(mcontext, RewardVideoActivity.class);
			intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent2);
		}



		/**
		 * 咸玩页面
		 */
		@JavascriptInterface
		public void goXianwan() {
			// Message 5 opens the task screen with the current imei, which may still be null.
			mhandler.sendEmptyMessage(5);
		}
		
		/**
		 * 去看视频页面
		 */
		@JavascriptInterface
		public void goWatchVideo() {
			mhandler.sendEmptyMessage(4);
		}

		/**
		 *
		 * 跳转支付宝页面
		 */
		@JavascriptInterface
		public void goAlipay() {
			LLog.v("个页面:00000000000");
			Intent intent2=new Intent(mcontext, CommomHtmlActivity.class);
			intent2.putExtra("htmlurl", "https://render.alipay.com/p/f/jfxb4alj/pages/receive-redpacket/index.html?__webview_options__=ttb%253Dauto&partnerId=&sceneCode=KF_TIXIAN88&shareChannel=QRCode&shareUserId=0000000000000000&sharedUserId=");
			intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent2.putExtra("title", "领取支付宝红包");
			startActivity(intent2);
		}

		/**
		 *  跳转通用页面
		 */
		@JavascriptInterface
		public void goGeneral(String url) {
			LLog.v("个页面:00000000000");
			Intent intent2=new Intent(mcontext, CommomHtmlActivity.class);
			// The session id is appended only for the task host, so other hosts receive the URL
			// unchanged; it is concatenated without a separator.
			if (isTaskHost(url)) {
				intent2.putExtra("htmlurl", url+"JSESSIONID=" + sessiond);
			} else {
				intent2.putExtra("htmlurl", url);
			}
			intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent2.putExtra("title", "");
			startActivity(intent2);
		}
		/**
		 * 刷新
		 */
		@JavascriptInterface
		public void windowReload() {
			mhandler.sendEmptyMessage(1);
		}
		
		
		/**
		 * 赚钱
		 */
		@JavascriptInterface
		public void selfReading() {
			// Switches to home tab 0 through the handler, then posts the guide mode string for
			// reading directly from the bridge thread.
			mhandler.sendEmptyMessage(0);
			SelectHomeGuideMsg omsg=new SelectHomeGuideMsg();
			omsg.setSelectHomeTabMsg("阅读模式");
			EventBus.getDefault().post(omsg);
		}
		/**
		 * 分享文章
		 */
		@JavascriptInterface
		public void shareArticle() {
			// Same sequence as selfReading, but with the sharing mode string.
			mhandler.sendEmptyMessage(0);
			SelectHomeGuideMsg omsg=new SelectHomeGuideMsg();
			omsg.setSelectHomeTabMsg("分享模式");
			EventBus.getDefault().post(omsg);
		}
		/**
		 * 复制支付宝吗
		 */
		@JavascriptInterface
		public void copyAliCode(String code) {
			// Writes the code to the clipboard, then reads back the first item's text only to
			// decide whether to show the success toast; an empty code shows no toast.
			ClipboardManager cmb = (ClipboardManager) mcontext.getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData mClipData = ClipData.newPlainText("阅享赚", code);
			cmb.setPrimaryClip(mClipData);
			ClipData cdText = mClipData;
			ClipData.Item item = cdText.getItemAt(0);

			String message = item.getText().toString();

			if(StringUtils.isNotEmpty(message)){
				WinToast.toast(mcontext, "复制成功 支付宝搜索框粘贴即可领取");
			}

			// Opens the Alipay app through its package launch intent when it is installed;
			// otherwise shows a warning whose button only dismisses it.
			if(!Tools.isAppInstalled(getActivity(),"com.eg.android.AlipayGphone")){
				new AlertDialog.Builder(getActivity())
						.setTitle("警告")
						.setMessage("您没有安装支付宝请先安装")
						.setPositiveButton("确定",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialoginterface, int i) {
							}
						})
						.show();
			}else{
				//启动支付宝
				Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage("com.eg.android.AlipayGphone");
				startActivity(intent);
			}


		}
		/**
		 * 签到领红包
		 */
		@JavascriptInterface
		public void signRedBag() {
			// signRedBag and redBag open the same red packet list screen with the same flags.
			Intent intent2=new Intent(mcontext, RedpkgListActivity.class);
			intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent2);
		}

		/**
		 * 领金币
		 */
		@JavascriptInterface
		public void redBag() {
			Intent intent2=new Intent(mcontext, RedpkgListActivity.class);
			intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent2);
		}
		
		/**
		 * 收徒数
		 */
		@JavascriptInterface
		public void shouTu() {
			// Starts the apprentice screen through the handler (code 2) rather than starting it
			// here.
			mhandler.sendEmptyMessage(2);
		}
		/**
		 * 我的收益
		 */
		@JavascriptInterface
		public void incomState() {
			// Opens the income screen directly from the bridge thread, as the other
			// activity-starting methods do.
			Intent intent2=new Intent(mcontext, IncomeStateActivity.class);
			intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent2);
		}
		
		
		@JavascriptInterface
		public void bindWechat() {
		}

	}


	
}
