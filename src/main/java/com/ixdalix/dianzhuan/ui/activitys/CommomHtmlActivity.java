/*
 * Hosts a web page in a WebView, lets the page call native code, and prepares invitation sharing.
 * onCreate loads the "htmlurl" extra and registers JsInterface as "AndroidMethod". Unless the type
 * is "注册协议", it also asks the server for invite data (doinitShouTu), which ingridData stores in
 * shoutuBean. When an invite code is present, message 11 loads the share image with Glide and
 * builds a QR bitmap into bmx, which the invite dialogs later share. Page calls that touch views
 * go through mhandler, so they run on the main thread rather than the JavaScript bridge thread.
 */
package com.ixdalix.dianzhuan.ui.activitys;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ixdalix.base.BaseActivity;
import com.ixdalix.base.BaseRequestCallBack;
import com.ixdalix.base.HttpDataRequest;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.EventMsg.ShareAppBean;
import com.ixdalix.dianzhuan.EventMsg.ShoutuInitBean;
import com.ixdalix.dianzhuan.EventMsg.ShowTuItem;
import com.ixdalix.dianzhuan.data.DataGetmoney;
import com.ixdalix.dianzhuan.data.DataMsgLoginModule;
import com.ixdalix.dianzhuan.data.DataShoutu;
import com.ixdalix.dianzhuan.ui.mainmodule.MainActivity;
import com.ixdalix.dianzhuan.uitils.HttpRequestIterfice;
import com.ixdalix.dianzhuan.uitils.LLog;
import com.ixdalix.dianzhuan.uitils.NotificationsUtils;
import com.ixdalix.dianzhuan.uitils.SharePreferenceUtil;
import com.ixdalix.dianzhuan.uitils.StringUtils;
import com.ixdalix.dianzhuan.uitils.Tools;
import com.ixdalix.dianzhuan.uitils.Utils;
import com.ixdalix.dianzhuan.uitils.WeiXinShareUtil;
import com.ixdalix.dianzhuan.wiget.MappShare;
import com.ixdalix.dianzhuan.wiget.QrcodeShare;
import com.ixdalix.dianzhuan.wiget.WinToast;
import com.ixdalix.dianzhuan.wiget.marqueeview.ChooseShareDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each new page opens a fresh instance of this same activity, with the page URL, title and type
 * passed as intent extras.
 */
public class CommomHtmlActivity extends BaseActivity{
    private String URL;	
	private WebView webView;
	private ProgressBar progressBar;
	ImageView iv_finsh;
	/**
	 * Read once in onCreate, so doQuestion uses this saved value while the other builders read
	 * JSESSIONID again from preferences.
	 */
	private String sessiond;
	private String downloadPath;
	private String apkName;
	public TextView tv_common_title;
	/**
	 * Stays "" when the "type" extra is missing or empty, so type.equals is never called on null.
	 */
	String type="";
	GridAdapter madapter;
	/**
	 * Set only here and never read in this class.
	 */
	Boolean isDownload=true;
	/**
	 * Counts the non-http URLs seen by shouldOverrideUrlLoading; only its zero or non-zero state
	 * matters.
	 */
	int i=0;
	/**
	 * Set by bindWeixin() so that the next onResume skips its cache clear and reload, then clears
	 * itself.
	 */
	boolean bindWeixin=false;
	private String shareurl="";
	private String sharetitle="";
	/**
	 * Filled from getFriends_circle_pic() in ingridData before message 11 is sent, so it is set
	 * before Glide loads it.
	 */
	private String share_image_path  ;
	/**
	 * Holds the invite channels parsed from icon_tap_sort, in server order; madapter is notified
	 * after each rebuild.
	 */
	private List<ShowTuItem> shoutuList =new ArrayList<ShowTuItem>();
	String title ;
	
	/**
	 * Runs on the main thread through message 11, because Glide.with(this) and onLoading() touch
	 * the UI.
	 */
	private void init_AD_ViewPaper() {
		loadImageSimpleTarget(share_image_path);
	}
	/**
	 * Shows the loading state; onLoadComplete is called later by the target once the QR bitmap
	 * exists.
	 */
	private void loadImageSimpleTarget(String URL) {
		onLoading();
		Glide.with(this).load(URL).asBitmap().into(target);
	}
	/**
	 * 处理网页回调消息的Handler
	 */
	 private Handler mhandler = new Handler(){

		// Message codes: 0 opens MainActivity, 4 opens it at pos 1, 2 at pos 2 or 3, 1 reloads the
		// page, 3 runs the notification reward flow, and 11 starts the share image load. Any other
		// code is ignored.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing MainActivity,
			// including this one, instead of stacking a new copy.
			switch (msg.what) {
			case 0:
				LLog.v("我来了大圣0000000000");
				Intent intent1=new Intent(CommomHtmlActivity.this,MainActivity.class);
				intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent1);
				break;
			case 1:
				webView.reload();
				break;
			// The tab index depends on the NAV_PIC preference: empty or missing gives pos 2,
			// anything else gives pos 3.
			case 2:
				Intent intent2=new Intent(CommomHtmlActivity.this,MainActivity.class);
				if(StringUtils.isEmpty(SharePreferenceUtil.getSharedStringData(CommomHtmlActivity.this, "NAV_PIC"))){
					intent2.putExtra("pos", 2);
			    }else{
			    	intent2.putExtra("pos", 3);
			    }
				intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent2);
				break;
			// Checks whether notifications are allowed. If so, it records the reward and offers a
			// reload; if not, it sends the user to the app's system settings page.
			case 3:
					if(NotificationsUtils.isNotificationEnabled(CommomHtmlActivity.this)){
						Log.i("------------",  "onA333333333333tyResult");
						// The push record request is sent with an empty parameter map;
						// DataGetmoney adds whatever else it needs.
						Map<String, Object> paramsMap2 = new HashMap<String, Object>();
						new DataGetmoney(CommomHtmlActivity.this).dopushRecordData(paramsMap2);
						AlertDialog.Builder builder = new AlertDialog.Builder(CommomHtmlActivity.this);
						builder.setTitle("提示");
						builder.setMessage("您已开启通知推送权限，奖励已发放");
						builder.setPositiveButton("去领取", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
								webView.reload();
							}
						});
						AlertDialog dialog = builder.create();
						dialog.show();
					}
					// Checks again after the first dialog; these two branches are opposite
					// outcomes of the same check.
					if(!NotificationsUtils.isNotificationEnabled(CommomHtmlActivity.this)){
						AlertDialog.Builder builder = new AlertDialog.Builder(CommomHtmlActivity.this);
						builder.setTitle("提示");
						builder.setMessage("开启通知权限，获得金币奖励");
						builder.setPositiveButton("去开启", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
								Intent localIntent = new Intent();
								localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								// On API 9 and up, the public APPLICATION_DETAILS_SETTINGS action
								// with a "package:" URI opens this app's settings. The else branch
								// uses the older explicit InstalledAppDetails component with a
								// package-name extra.
								if (Build.VERSION.SDK_INT >= 9) {
									localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
									localIntent.setData(Uri.fromParts("package", getPackageName(), null));
								} else if (Build.VERSION.SDK_INT <= 8) {
									localIntent.setAction(Intent.ACTION_VIEW);
									localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
									localIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
								}
								startActivity(localIntent);
							}
						});
						AlertDialog dialog = builder.create();
						dialog.show();
				}
					break;
			// Sent by goWatchVideo; MainActivity receives pos 1.
			case 4:
				LLog.v("我来了大圣");
				Intent intent=new Intent(CommomHtmlActivity.this,MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("pos", 1);
				startActivity(intent);
				break;
			case 11:
				init_AD_ViewPaper();
				break ;
			default:
				break;
			}
		}
	};
	/***
	 * 加载分享图片并生成二维码
	 */
	private SimpleTarget target = new SimpleTarget<Bitmap>() {
		// Runs on the main thread once Glide has decoded share_image_path. The QR work is moved to
		// a new thread so that building it does not block the UI.
		@Override
		public void onResourceReady(Bitmap bitmap, GlideAnimation glideAnimation) {
			if (bitmap != null) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							// Merges the invite code into the downloaded bitmap with the "135"
							// argument. The result goes into bmx, the bitmap that oneKeyInvite,
							// sunIncom and onDestroy use. A failure leaves bmx as it was, and
							// onLoadComplete is skipped.
							bmx= Tools.createQrcodeImage(CommomHtmlActivity.this, shoutuBean.getServiceData().getInvite_code(), "135", bitmap);
							onLoadComplete();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}).start();
			}
		}
	};
	/**
	 * Reads the stored session and the intent extras, wires up the WebView and its clients, then
	 * starts the invite data request for every type except "注册协议".
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commom_html);  
		sessiond=SharePreferenceUtil.getSharedStringData(CommomHtmlActivity.this, "JSESSIONID");
		iv_finsh=(ImageView) findViewById(R.id.iv_common_back);
		tv_common_title=(TextView) findViewById(R.id.tv_common_title);
		progressBar=(ProgressBar) findViewById(R.id.progressbar);
		// The whole page URL comes from the caller; the session ID is normally already appended to
		// it by the code that builds the intent.
		URL=getIntent().getStringExtra("htmlurl");
		if(StringUtils.isNotEmpty(getIntent().getStringExtra("type"))){
			type=getIntent().getStringExtra("type");
		}
		webView=(WebView) findViewById(R.id.webview);
		webView.loadUrl(URL);
		webView.setWebChromeClient(webChromeClient);
		webView.setWebViewClient(webViewClient);
		// Exposes the JsInterface methods to page script as window.AndroidMethod.xxx(); only
		// methods marked @JavascriptInterface are visible.
		webView.addJavascriptInterface(new JsInterface(CommomHtmlActivity.this), "AndroidMethod");
		webView.getSettings().setJavaScriptEnabled(true);
		// Lets script call window.open without a user gesture. LOAD_NO_CACHE then forces every
		// load to go to the network.
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// Downloads are not handled in the WebView; the URL is handed to whichever browsable app
		// handles it.
		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent,String contentDisposition, String mimetype, long contentLength) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				Uri uri = Uri.parse(url);
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				intent.setData(uri);
				startActivity(intent);
			}
		});
		// The on-screen back arrow first steps back through the WebView history and only closes
		// the activity when there is nothing to go back to.
		iv_finsh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (webView.canGoBack()){
					webView.goBack();
				}else {
					finish();
				}
			}
		});
		// The "注册协议" page needs no invite data, so it skips the server request; shoutuBean then
		// stays null.
		if(!type.equals("注册协议")){
			doinitShouTu();
		}
		
	}
	//按返回键操作并且不让网页关闭  
		public boolean onKeyDown(int keyCode, KeyEvent event) {  
		 Log.i("ansen", "是否有上一个页面:"+webView.canGoBack());  
		  // Takes the back key only while the WebView has history. Otherwise the default handling
		  // closes the activity.
		  if ((webView.canGoBack()) && keyCode == KeyEvent.KEYCODE_BACK) {  
		   webView.goBack();  
		   return true;  
		  }  
		  return super.onKeyDown(keyCode, event);  
	}    
	private WebViewClient webViewClient = new WebViewClient() {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			progressBar.setVisibility(View.VISIBLE);
		}
		// Non-http schemes are always consumed (returns true). The first one is dropped because i
		// is still 0, and later ones go to an outside app through ACTION_VIEW. http and https
		// links stay inside the WebView.
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (!url.startsWith("http")) {
				// If no app can handle the scheme, startActivity throws, and the catch shows a
				// toast instead of crashing.
				try {
					// 以下固定写法
					if(i!=0){
					final Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
					}
					i++;
				} catch (Exception e) {
					WinToast.toast(CommomHtmlActivity.this, "您还没安装支付宝，点击下载");
					e.printStackTrace();
				}
				return true;
			}
			return false;
		}
		// The progress bar is shown in onPageStarted, filled in by onProgressChanged, and hidden
		// here.
		@Override
		public void onPageFinished(WebView view, String str) {
			// 隐藏进度条
			progressBar.setVisibility(View.GONE);
		}
	};

	/**
	 * 配置WebChrome客户端
	 */
	private WebChromeClient webChromeClient = new WebChromeClient() {
		// Shows the page's alert as a native dialog, then confirms the JsResult at once, so the
		// script carries on without waiting for the tap on the button.
		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
			AlertDialog.Builder localBuilder = new AlertDialog.Builder(view.getContext());
			localBuilder.setMessage(message).setPositiveButton("确定", null);
			localBuilder.setCancelable(false);
			localBuilder.create().show();
			result.confirm();
			return true;
		}
		// An empty or missing page title keeps the header text the activity already shows.
		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			if(StringUtils.isNotEmpty(title)){
				tv_common_title.setText(title);
			}
		}
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			progressBar.setProgress(newProgress);
		}
	};
	
	/**
	 * Js接口类 通过addJavascriptInterface以"AndroidMethod"注册到网页中
	 * 在Html中可通过 window.AndroidMethod.xxx() 调用Java的方法
	 */
	private class JsInterface {

		/** 上下文 */
		private Context mContext;
		/** 构造函数 */
		public JsInterface(Context context) {
			this.mContext = context;
		}

		/**
		 * With any type set, for example "新手" from doQuestion, it opens the DO_QUESTION page with
		 * an empty type. Inside that page a second call finds the type empty and simply finishes.
		 */
		@JavascriptInterface
		public void goTaskInit() {
			LLog.v("个页面:00000000000");
			if ((StringUtils.isNotEmpty(type))) {
				Intent intent=new Intent(CommomHtmlActivity.this,CommomHtmlActivity.class);
				intent.putExtra("htmlurl", Utils.DO_QUESTION+"JSESSIONID="+SharePreferenceUtil.getSharedStringData(CommomHtmlActivity.this, "JSESSIONID"));
				intent.putExtra("title", "新手答题");
				intent.putExtra("type", "");
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}else{
				finish();
			}
		}
		
		@JavascriptInterface
		public void goldDetail() {//跳转到资产详情
			LLog.v("个页面:00000000000");
			Intent intent=new Intent(CommomHtmlActivity.this,GoldDeatailActivity.class);	
			startActivity(intent);
		}
		@JavascriptInterface
		public void goldCash() {//跳转到提现
			Intent intent=new Intent(CommomHtmlActivity.this,CrashMoneyActivity.class);
			intent.putExtra("intent_type", "1");
			startActivity(intent);
		}
		
		@JavascriptInterface
		public void goWatchVideo() {//跳转到观看视频
			mhandler.sendEmptyMessage(4);
		}
	
		@JavascriptInterface
		public void userInfor() {//跳转到用户基本信息
			Intent intent=new Intent(CommomHtmlActivity.this,UserinfoActivity.class);
			startActivity(intent);
		}
		
		@JavascriptInterface
		public void windowReload() {//重载webview
			mhandler.sendEmptyMessage(1);
		}
		@JavascriptInterface
		public void selfReading() {//跳转自己阅读文章
			mhandler.sendEmptyMessage(0);
		}
		
		@JavascriptInterface
		public void shareArticle() {//跳转分享文章
			mhandler.sendEmptyMessage(0);
		}
		
		@JavascriptInterface
		public void setPush() {//推送
			mhandler.sendEmptyMessage(3);
		}
		
		@JavascriptInterface
		public void doQuestion() {//新手答题
			LLog.v("个页面:00000000000");
			Intent intent=new Intent(CommomHtmlActivity.this,CommomHtmlActivity.class);
			// Uses sessiond from onCreate, not a fresh read, and sets type "新手" so that goTaskInit
			// in the new page takes the first branch.
			intent.putExtra("htmlurl", Utils.NEW_DO_QUESTION+"JSESSIONID="+sessiond);
			intent.putExtra("title", "新手答题");
			intent.putExtra("type", "新手");
			startActivity(intent);
		}
		@JavascriptInterface
		public void actionRule() {//活动规则
			Intent intent=new Intent(CommomHtmlActivity.this,CommomHtmlActivity.class);
			intent.putExtra("htmlurl", Utils.HTML + "app/weekActiveRule.html?JSESSIONID="+SharePreferenceUtil.getSharedStringData(CommomHtmlActivity.this, "JSESSIONID"));
			intent.putExtra("title", "活动规则");
			intent.putExtra("type", "");
			startActivity(intent);
		}
		
		@JavascriptInterface
		public void friendsList() {//好友列表
			Intent intent=new Intent(CommomHtmlActivity.this,CommomHtmlActivity.class);
			intent.putExtra("htmlurl", Utils.FRIEND_LIST+"JSESSIONID="+SharePreferenceUtil.getSharedStringData(CommomHtmlActivity.this, "JSESSIONID"));
			intent.putExtra("type", "");
			startActivity(intent);
		}
		/**
		 * bmx may still be null here if the share image or QR build has not finished;
		 * ChooseShareDialog gets whatever is present.
		 */
		@JavascriptInterface
		public void oneKeyInvite() {//一键收徒
			new ChooseShareDialog(CommomHtmlActivity.this, shoutuBean,bmx).show();
		}
		/**
		 * Shows the invite dialog; money is passed on to sunIncom for the second option.
		 */
		@JavascriptInterface
		public void redpack(String money) {//领取红包
			showInviteDia( money);
		}
		@JavascriptInterface
		public void nowCrash() {//跳转到提现
			Intent intent=new Intent(CommomHtmlActivity.this,CrashMoneyActivity.class);
			intent.putExtra("intent_type", "2");
			startActivity(intent);
		}
		
		/**
		 * The flag must be set before authorization starts, so that the onResume after returning
		 * from the auth screen does not reload the page.
		 */
		@JavascriptInterface
		public void bindWeixin() {//绑定微信
			bindWeixin=true;
			LLog.v("ansenccccccccccccccccccc是否有上一个页面:1231245666");
			Tools.autHorization(SHARE_MEDIA.WEIXIN,CommomHtmlActivity.this);
		}
		/**
		 * Uses the legacy android.content.ClipboardManager setText, which stores plain text only.
		 */
		@JavascriptInterface
		public void cpopyClick(String s) {//复制
			ClipboardManager cm = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);   
			// 将文本内容放到系统剪贴板里。　 
			cm.setText(s);
			Toast.makeText(mContext, "已成功复制", Toast.LENGTH_SHORT).show();
		}
		
		/**
		 * Does nothing until the invite data has arrived. When it has, it asks the server for the
		 * first-invite reward and then shares. "wechat_shoutu_share_mode" equal to "1" shares text
		 * with the link, while any other value shares a link card with an image.
		 */
		@JavascriptInterface
		public void callWechat() {// 微信邀请
			if (shoutuBean == null) {
				return;
			}
			inShoutu();
			if (SharePreferenceUtil.getSharedStringData(mContext,"wechat_shoutu_share_mode").equals("1")) {
				WeiXinShareUtil.sharePhotoToWX(mContext, shoutuBean.getServiceData().getFriend_text()+"\n  ☟☟点击链接查看详情☟☟  \n"+shoutuBean.getServiceData().getApprentice_url(), null, SHARE_MEDIA.WEIXIN);
			}else{
		    	ShareAppBean appSharebean=new ShareAppBean("",shoutuBean.getServiceData().getFriend_text(), "0",shoutuBean.getServiceData().getFriend_img());
		    	appSharebean.setShareUrl(shoutuBean.getServiceData().getApprentice_url());
				MappShare mshare=new MappShare(CommomHtmlActivity.this);
				mshare.doShareFadePlat(appSharebean, SHARE_MEDIA.WEIXIN);
			}
		}
		@JavascriptInterface
		public void callSMS() {// 短信邀请
			// Requires both the bean and usable SMS text. The content URL is passed along without
			// being checked.
			if (shoutuBean==null|| !Utils.isStrCanUse(shoutuBean.getServiceData().getMessage_content())) {
				WinToast.toast(CommomHtmlActivity.this, "获取短信内容错误，请稍后再试~");
			} else {
				Intent intent = new Intent(CommomHtmlActivity.this, InviteContactActivityActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("content", shoutuBean.getServiceData().getMessage_content());
				intent.putExtra("content_url", shoutuBean.getServiceData().getMessage_content_url());
				startActivity(intent);
			}
		}
		
	}

	
	/**
	 * Destroys the WebView before dropping its reference and frees the QR bitmap, because bmx is
	 * not needed after the activity ends.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		webView.destroy();
		webView=null;
		if(bmx!=null)
	 	bmx.recycle();
	}
	/**
	 * Returning to the activity clears the WebView cache and reloads, so the page shows current
	 * server state. It also runs right after onCreate, so the first page load is followed by a
	 * reload. After bindWeixin it skips one reload and resets the flag.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if(webView!=null&&!bindWeixin){
			webView.clearCache(true);
			webView.reload();
			 LLog.v("XVXVXVXVXVXVXVXVVVVVV");
		}else{
			bindWeixin=false;
		}
	}
	
	/**
	 * Stays null until the invite request succeeds and parses. It is also set in successEnd before
	 * isDataNormal is checked.
	 */
	private ShoutuInitBean shoutuBean=null;
	
	/**
	 * Posts an empty parameter map to apprentice/apprenticeWoker. A response that cannot be parsed
	 * is dropped inside successEnd, so neither shoutuBean nor the list changes.
	 */
	private void doinitShouTu() {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		HttpDataRequest req = new HttpDataRequest(this, paramsMap,new BaseRequestCallBack() {
			@Override
			public void successEnd(String result) {
				try {
					ShoutuInitBean bean = Tools.getInstance().getGson().fromJson(result, ShoutuInitBean.class);
					shoutuBean = bean;
					ingridData(bean);
				} catch (Exception ex) {
				}
			}
		});
		req.doHttpPost(Utils.BaseNewPhpUrl+"apprentice/apprenticeWoker");
	}

	/**
	 * Normal data stores the bean and starts the share image load when an invite code exists, then
	 * rebuilds shoutuList. A session timeout logs in again and repeats doinitShouTu. Any other
	 * error is handed to dealErrorMsg.
	 */
	public void ingridData(ShoutuInitBean bean) {
		 LLog.v("ansenaaaaaaaaaaaaaaaaaaa是否有上一个页面:");
		try {
			if (bean.isDataNormal()) {
				shoutuBean=bean;
				share_image_path=bean.getServiceData().getFriends_circle_pic(); 
				// Without an invite code no QR bitmap is built, so bmx stays null and the QR share
				// options have nothing to send.
				if( StringUtils.isNotEmpty(shoutuBean.getServiceData().getInvite_code())){
					mhandler.sendEmptyMessage(11);
				}
				// A null or empty icon_tap_sort leaves the previous list untouched.
				if(bean.getServiceData().getIcon_tap_sort()!=null&&bean.getServiceData().getIcon_tap_sort().length>0){
					 shoutuList.clear();
					// Each entry is trimmed and only "1", "3", "4", "5" and "6" become items. For
					// example, ["1", " 4", "2"] gives types 1 and 4, and "2" is dropped.
					for(int i=0;i<bean.getServiceData().getIcon_tap_sort().length;i++){
						ShowTuItem mitem=new ShowTuItem();
						if(bean.getServiceData().getIcon_tap_sort()[i].trim().equals("1")){
						mitem.setType(1);
						shoutuList.add(mitem);
						}else if(bean.getServiceData().getIcon_tap_sort()[i].trim().equals("3")){
							mitem.setType(3);
							shoutuList.add(mitem);
						}else if(bean.getServiceData().getIcon_tap_sort()[i].trim().equals("4")){
							mitem.setType(4);
							shoutuList.add(mitem);
						}else if(bean.getServiceData().getIcon_tap_sort()[i].trim().equals("5")){
							mitem.setType(5);
							shoutuList.add(mitem);
						} else if(bean.getServiceData().getIcon_tap_sort()[i].trim().equals("6")){
							mitem.setType(6);
							shoutuList.add(mitem);
						} 
					}
					 LLog.v("ansendddddddddddd是否有上一个页面:"+shoutuList.size());
					madapter.notifyDataSetChanged();
				}
				
			} else if(bean.isLoginSessionTimeOutError()){
				// After the login succeeds, the whole invite request is sent again, and its
				// response comes back into this method.
				new DataMsgLoginModule(this).doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
					@Override
					public void onloginSucess() {
						doinitShouTu();
					}
				});
			}else{
				bean.dealErrorMsg(this);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	
	/**
	 * The money argument is not shown in the dialog; it is only handed to sunIncom.
	 */
	private void showInviteDia(final String money) {
		final LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_invite, null);
		final Dialog dialog = new AlertDialog.Builder(this).create();
		// The window content is replaced after show(), once the AlertDialog has installed its own
		// layout. The inflated layout then fills the whole dialog over a transparent background.
		dialog.show();
		 LLog.v("ansennnnnnnnnnnnnnn是否有上一个页面:");
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog.getWindow().setContentView(layout);
		LinearLayout iv_shoutu=(LinearLayout) layout.findViewById(R.id.lt_item1);
		LinearLayout iv_shoutu2=(LinearLayout) layout.findViewById(R.id.lt_item2);
		iv_shoutu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Same two share modes as callWechat, but shoutuBean is not checked for null here.
				if (SharePreferenceUtil.getSharedStringData(CommomHtmlActivity.this,"wechat_shoutu_share_mode").equals("1")) {
					WeiXinShareUtil.sharePhotoToWX(CommomHtmlActivity.this, shoutuBean.getServiceData().getFriend_text()+"\n  ☟☟点击链接查看详情☟☟  \n"+shoutuBean.getServiceData().getApprentice_url(), null, SHARE_MEDIA.WEIXIN);
				}else{
			    	ShareAppBean appSharebean=new ShareAppBean("",shoutuBean.getServiceData().getFriend_text(), "0",shoutuBean.getServiceData().getFriend_img());
			    	appSharebean.setShareUrl(shoutuBean.getServiceData().getApprentice_url());
					 LLog.v(shoutuBean.getServiceData().getFriend_img()+"etFriend_te"+shoutuBean.getServiceData().getFriend_text());
					MappShare mshare=new MappShare(CommomHtmlActivity.this);
					mshare.doShareFadePlat(appSharebean, SHARE_MEDIA.WEIXIN);
				}
			}
		});
		// Second option: shares the QR bitmap to SHARE_MEDIA.WEIXIN_CIRCLE.
		iv_shoutu2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sunIncom(SHARE_MEDIA.WEIXIN_CIRCLE,money);
			}
		});
	}
	
	 Bitmap bmx;
	 /**
	  * Waits 2000 ms on a main-thread Handler, giving the background QR build time to fill bmx. If
	  * bmx is still null when the delay ends, nothing is shared, but the loading state is always
	  * closed.
	  */
	 private void sunIncom(final SHARE_MEDIA shareMedia, final String money) {
			onLoading();
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if(bmx!=null){
						QrcodeShare as=new QrcodeShare(CommomHtmlActivity.this);
						as.setShareInfo("", "", "",bmx);
						as.shareToPlat(shareMedia);
					}
					onLoadComplete();
				}
			}, 2000);
	 }
	 /**
	  * Sends an empty parameter map to the first-reward endpoint; callWechat calls it before
	  * sharing.
	  */
	 public void inShoutu() {
			Map<String, Object> paramsMap = new HashMap<String, Object>();
		    new DataShoutu(CommomHtmlActivity.this).recieveFirstRewardInfo(paramsMap);
	    }
	 
	 
	 /**
	  * Adapter for the invite channel grid; it takes the list by reference, so changes to
	  * shoutuList show up after notifyDataSetChanged.
	  */
	 public class GridAdapter extends BaseAdapter {
			private List<ShowTuItem> mList;
			private Context context;
			public GridAdapter(Context context, List<ShowTuItem> shangjiaList) {
				this.context = context;
				mList=shangjiaList;
			}
			@Override
			public int getCount() {
				return mList.size();
			}
			@Override
			public Object getItem(int index) {
				return mList.get(index);
			}
			@Override
			public long getItemId(int index) {
				return index;
			}
		
			/**
			 * Inflates a new row on every call instead of reusing the recycled view. A type other
			 * than 1, 3, 4, 5 or 6 keeps the layout's default icon and text.
			 */
			@Override
			public View getView(int position, View view, ViewGroup parent) {
				view = LayoutInflater.from(context).inflate(R.layout.item_shoutu_type, null);
				ImageView iv_cion=(ImageView) view.findViewById(R.id.iv_cion);
				TextView tv_name=(TextView) view.findViewById(R.id.tv_name);
				if(mList.get(position).getType()==1){
					iv_cion.setImageResource(R.mipmap.invite_friend_wechat);
					tv_name.setText("微信邀请");
				}else if(mList.get(position).getType()==3){
					iv_cion.setImageResource(R.mipmap.invite_friend_copy);
					tv_name.setText("软文推广");
				}else if(mList.get(position).getType()==4){
					iv_cion.setImageResource(R.mipmap.invite_face_to_face);
					tv_name.setText("二维码收徒");
				}else if(mList.get(position).getType()==5){
					iv_cion.setImageResource(R.mipmap.invite_sms);
					tv_name.setText("短信邀请");
				}else if(mList.get(position).getType()==6){
					iv_cion.setImageResource(R.mipmap.invite_friend_plun);
					tv_name.setText("复制推广语");
				}
				
				return view;
			}
		}
}
