/*
 * Shares a title, text and link to QQ, QZone, WeChat or WeChat Moments by sending ACTION_SEND
 * intents aimed at those apps' components. setShareInfo stores the content. shareToPlat then
 * reloads a saved heading through SharePreferenceUtil and builds the message for the chosen
 * platform. Moments needs an image file, so it downloads mImgUrl into a cache folder on a worker
 * thread and posts to a Handler, which sends the intent on the thread that created this object.
 * Launch failures are caught and printed, so a missing target app gives no visible error.
 */
package com.ixdalix.dianzhuan.wiget;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.ixdalix.dianzhuan.uitils.LLog;
import com.ixdalix.dianzhuan.uitils.SharePreferenceUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class IntentShare {
	private Activity mactivity = null;
	/**
	 * intentstitle and intentstitleqqzone are set together, only by setIntentstitle.
	 */
	private String intentstitle;
	private String intentstitleqqzone;
	private String shreTargetUrl = "";
	private String msgText = "";
	private String msgTitle = "";
	private String mImgPath = null;
	private String mImgUrl;

	public String getIntentstitle() {
		return intentstitle;
	}


	public void setIntentstitle(String intentstitle) {
		// Two variants are stored. The QQ and WeChat one is wrapped in the same escaped character
		// on each side; the QZone one is plain with a newline appended. A null input becomes the
		// text "null" in both, through string concatenation.
		this.intentstitle = "\uD83D\uDC47"+intentstitle+"\uD83D\uDC47";
		this.intentstitleqqzone=intentstitle+"\n";
	}


	/**
	 * The message code the worker thread sends to the handler once the image path is ready.
	 */
	public static final int SHARETO_WEIXINCIRCLE = 1;

	public IntentShare(Context context) {
		// context must be an Activity; anything else makes this cast throw ClassCastException.
		mactivity = (Activity) context;
	}

	public void setShareInfo(String msgTitle, String msgText,
			String shreTargetUrl, String shareImgUrl) {
		this.msgTitle = msgTitle;
		this.msgText = msgText;
		this.shreTargetUrl = shreTargetUrl;
		this.mImgUrl = shareImgUrl;
	}

	public void shareToPlat(SHARE_MEDIA sharePlat) {
		MobclickAgent.onEvent(mactivity, "android_intentshare");
		// The heading is reloaded on every share, so a change to the saved value applies from the
		// next share.
		setIntentstitle(SharePreferenceUtil.getSharedStringData(mactivity, "INTENTSTITLE"));
		// SHARE_MEDIA values not handled below fall through all the branches and do nothing.
		if (sharePlat == SHARE_MEDIA.QQ || sharePlat == SHARE_MEDIA.QZONE) {
			try {
	    	    Intent intent = new Intent(android.content.Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_SUBJECT, msgTitle);
				
				if(sharePlat == SHARE_MEDIA.QZONE){
					intent.setComponent(new ComponentName("com.qzone",
							"com.qzonex.module.operation.ui.QZonePublishMoodActivity"));
					MobclickAgent.onEvent(mactivity, "android_otherplatshare_qzone");
					// The QZone heading already ends in a newline. Example: text "Hi", heading
					// "Go", link "u" give "Hi\nGo\nu".
					intent.putExtra(Intent.EXTRA_TEXT, msgText + "\n" + intentstitleqqzone + shreTargetUrl); 
				}else{
					intent.setComponent(new ComponentName("com.tencent.mobileqq",
							"com.tencent.mobileqq.activity.JumpActivity"));  
					MobclickAgent.onEvent(mactivity, "android_otherplatshare_qq");
					intent.putExtra(Intent.EXTRA_TEXT, msgText + "\n" + intentstitle + "\n" + shreTargetUrl); 
				}
				
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mactivity.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (sharePlat == SHARE_MEDIA.WEIXIN) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain"); // 纯文本
			intent.putExtra(Intent.EXTRA_SUBJECT, msgTitle);
			intent.putExtra(
					Intent.EXTRA_TEXT,
					msgText + "\n" + intentstitle + "\n" + shreTargetUrl);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				intent.setComponent(new ComponentName("com.tencent.mm",
						"com.tencent.mm.ui.tools.ShareImgUI"));
				mactivity.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (sharePlat == SHARE_MEDIA.WEIXIN_CIRCLE) {
			// The download runs off the main thread because Android rejects network access on it.
			// mImgPath is written before the message is sent, so the handler reads the finished
			// value.
			new Thread(new Runnable() {
				public void run() {
					try {
						mImgPath = getImagePath(mImgUrl,
								getFileCache());
					} catch (Exception e) {
						// On failure mImgPath stays null, but the message is still sent. In the
						// handler, new File(null) then throws, and its catch prints the error, so
						// nothing is shared. A non-200 response leads to the same result, because
						// getImagePath returns null.
						mImgPath = null;
						e.printStackTrace();
					}
					String string = "sharetoweixin";
					Message message = new Message();
					message.what = SHARETO_WEIXINCIRCLE;
					message.obj = string;
					handler.sendMessage(message);
				}
			}).start();

		}

	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHARETO_WEIXINCIRCLE:
				try {
					Intent intent = new Intent("android.intent.action.SEND");
					intent.setType("image/jpg");

					// The share text travels in the "Kdescription" extra, next to the image passed
					// as EXTRA_STREAM.
					intent.putExtra("Kdescription", msgText+"\n"+intentstitle+"\n"+shreTargetUrl);
					intent.putExtra(Intent.EXTRA_STREAM,
							Uri.fromFile(new File(mImgPath)));

					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setComponent(new ComponentName("com.tencent.mm",
							"com.tencent.mm.ui.tools.ShareToTimeLineUI"));
					mactivity.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}

			default:
				break;
			}

		}

	};


	/**
	 * The cache file name is imageUrl.hashCode() plus ".jpg" when the URL contains "jpg" or
	 * "jpeg", and ".png" otherwise; for example ".../a.jpeg" becomes "<hash>.jpg". An existing
	 * file with that name is reused without downloading. The method returns null when the server
	 * answers with any status other than 200.
	 */
	public String getImagePath(String imageUrl, File cache) throws Exception {
		String path = null;
		String fileName=null;
		
		if(imageUrl.contains("jpg")||imageUrl.contains("jpeg")){
			fileName = imageUrl.hashCode() + ".jpg";
		}else{
			fileName = imageUrl.hashCode() + ".png";	
		}
		LLog.v("--------------------"+imageUrl+"--------------------"+fileName);
		
		File file = new File(cache, fileName);

		if (file.exists()) {
			path = file.getAbsolutePath();
		} else {
			URL url = new URL(imageUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5000);
			conn.setRequestMethod("GET");
			conn.setDoInput(true);
			if (conn.getResponseCode() == 200) {
				InputStream is = conn.getInputStream();
				FileOutputStream fos = new FileOutputStream(file);
				byte[] buffer = new byte[1024];
				int len = 0;
				try {
					while ((len = is.read(buffer)) != -1) {
						fos.write(buffer, 0, len);
					}
				} catch (Exception e) {
					try {
						fos.close();
					} catch (Exception ignored) {
					}
					file.delete();
					throw e;
				}
				is.close();
				fos.close();
				path = file.getAbsolutePath();
				return path;
			}
		}
		return path;
	}

	/**
	 * Uses a hidden folder named "." plus the package name on external storage when it is mounted,
	 * and otherwise the same name under the app's cache directory. The folder is created if it is
	 * missing.
	 */
	private File getFileCache() {
		File cache = null;
		// 判断sdcard是否挂载
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			cache = new File(Environment.getExternalStorageDirectory() + "/."
					+ mactivity.getPackageName());
		} else {
			cache = new File(mactivity.getCacheDir().getAbsolutePath() + "/."
					+ mactivity.getPackageName());
		}
		if (cache != null && !cache.exists()) {
			cache.mkdirs();
		}
		return cache;
	}

}
