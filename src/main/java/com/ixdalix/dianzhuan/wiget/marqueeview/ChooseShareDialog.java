/*
 * Presents a bottom-anchored sheet of invitation options and routes each tap to a share or to a
 * screen. The constructor inflates the layout, sizes the window and wires every option to onClick,
 * so show can be called straight away. Each option except cancel first calls inShoutu, then shares
 * through WeChat, opens an activity, or sends the QR bitmap to WeChat Moments. Share and
 * navigation branches leave the sheet open; only cancel and a repeated show close it. A second,
 * lazily built progress dialog wraps the QR share.
 */
package com.ixdalix.dianzhuan.wiget.marqueeview;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ixdalix.dianzhuan.EventMsg.ShareAppBean;
import com.ixdalix.dianzhuan.EventMsg.ShoutuInitBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.data.DataShoutu;
import com.ixdalix.dianzhuan.ui.activitys.CommomHtmlActivity;
import com.ixdalix.dianzhuan.ui.activitys.DiaShoutuCopyActivity;
import com.ixdalix.dianzhuan.ui.activitys.DiaShoutuRwenActivity;
import com.ixdalix.dianzhuan.ui.activitys.InviteContactActivityActivity;
import com.ixdalix.dianzhuan.uitils.LLog;
import com.ixdalix.dianzhuan.uitils.SharePreferenceUtil;
import com.ixdalix.dianzhuan.uitils.Utils;
import com.ixdalix.dianzhuan.uitils.WeiXinShareUtil;
import com.ixdalix.dianzhuan.wiget.MappShare;
import com.ixdalix.dianzhuan.wiget.QrcodeShare;
import com.ixdalix.dianzhuan.wiget.WinToast;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * 邀请类型选择 dialog
 */
public class ChooseShareDialog implements View.OnClickListener {
	/**
	 * Built once in the constructor and reused; show and dismiss both act on this same instance.
	 */
	private Dialog mDialog;
    /**
     * Only read and written through the accessors below; nothing else in this class consults it or
     * isfragment.
     */
    Fragment mfragment=null;
	Activity mContext;
    ShoutuInitBean shoutuBean;
    boolean isfragment=false;
    LinearLayout friend_invite,mian_invite,lt_itme1,lt_itme2,lt_item3,lt_item4;
    /**
     * QR image passed in by the caller; the Moments option shares only when it is non-null.
     */
    Bitmap bm;
    Button btnCancel;
    public Fragment getMfragment() {
		return mfragment;
	}
	public void setMfragment(Fragment mfragment) {
		this.mfragment = mfragment;
	}

	public boolean isfragment() {
		return isfragment;
	}
	public void setIsfragment(boolean isfragment) {
		this.isfragment = isfragment;
	}

	/**
	 * Order matters: the dialog must exist before initDialog sets its content, and initDialog must
	 * bind the views before initDialogViews attaches listeners to them.
	 */
	public  ChooseShareDialog(Activity context,  ShoutuInitBean bean,Bitmap BM) {
		mContext = context;
		shoutuBean = bean;
		bm=BM;
		mDialog = new Dialog(mContext, R.style.transFrameWindowStyle);
		initDialog();
		initDialogViews();
	}

	private void initDialog() {
		View view = mContext.getLayoutInflater().inflate(R.layout.share_choose_dialog, null);
		btnCancel = (Button) view.findViewById(R.id.btn_cancel);
		mian_invite=(LinearLayout)view.findViewById(R.id.mian_invite);
		 friend_invite=(LinearLayout)view.findViewById(R.id.friend_invite);
		 lt_itme1=(LinearLayout)view.findViewById(R.id.lt_item1);
		lt_itme2=(LinearLayout)view.findViewById(R.id.lt_item2);
		// lt_item3 is bound to the lt_item4 view and lt_item4 to lt_stjli, so onClick tells them
		// apart by those ids, not by field name.
		lt_item3=(LinearLayout)view.findViewById(R.id.lt_item4);
		lt_item4=(LinearLayout)view.findViewById(R.id.lt_stjli);

		// set a large value put it in bottom
		mDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = mDialog.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		wl.y = mContext.getWindowManager().getDefaultDisplay().getHeight();
		// set width max
		wl.width = ViewGroup.LayoutParams.FILL_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		// set position
		mDialog.onWindowAttributesChanged(wl);
		mDialog.setCanceledOnTouchOutside(true);
	}

	private void initDialogViews() {

		btnCancel.setOnClickListener(this);
		mian_invite.setOnClickListener(this);
		friend_invite.setOnClickListener(this);
		lt_itme1.setOnClickListener(this);
		lt_itme2.setOnClickListener(this);
		lt_item3.setOnClickListener(this);
		lt_item4.setOnClickListener(this);
	}

	/**
	 * Toggles: a call while the sheet is visible closes it instead of showing it again.
	 */
	public void show() {
		if (!mDialog.isShowing()) {
			mDialog.show();
		} else {
			dismiss();
		}
	}

	public void dismiss() {

		mDialog.dismiss();

	}

	@Override
	public void onClick(View v) {
		// The branches are separate ifs keyed on the view id, so exactly one matches per tap; only
		// this one closes the sheet.
		if (v.getId() == R.id.btn_cancel) {
			dismiss();
		}
		if (v.getId() == R.id.mian_invite) {
			inShoutu();
			Intent btnIntent = new Intent(mContext,CommomHtmlActivity.class);
			btnIntent.putExtra("htmlurl", Utils.ER_CODE + "JSESSIONID=" + SharePreferenceUtil.getSharedStringData(mContext, "JSESSIONID"));
			mContext.startActivity(btnIntent);
		}
		if (v.getId() == R.id.friend_invite) {
			inShoutu();
			// If the preference is unset and this returns null, mode.equals throws and the catch
			// below shows the error toast; any value other than "1" takes the share-bean path.
			String mode = SharePreferenceUtil.getSharedStringData(mContext, "wechat_shoutu_share_mode");
			try {
				if(mode.equals("1")){
					// Mode "1" sends the friend text, a fixed prompt line and the apprentice link
					// as one message.
					WeiXinShareUtil.sharePhotoToWX(mContext, shoutuBean.getServiceData().getFriend_text()+"\n  ☟☟点击链接查看详情☟☟  \n"+shoutuBean.getServiceData().getApprentice_url(), null, SHARE_MEDIA.WEIXIN);
				}else{
					ShareAppBean appSharebean = new ShareAppBean("", shoutuBean.getServiceData().getFriend_text(), "0", shoutuBean.getServiceData().getFriend_img());
					appSharebean.setShareUrl(shoutuBean.getServiceData().getApprentice_url());
					LLog.v(shoutuBean.getServiceData().getFriend_img()+"etFriend_te"+shoutuBean.getServiceData().getFriend_text());
					MappShare mshare = new MappShare(mContext);
					mshare.doShareFadePlat(appSharebean,SHARE_MEDIA.WEIXIN);
				}
			}catch (Exception e){
				WinToast.toast(mContext,"数据错误请稍后再试");

			}
		}
		if (v.getId()==R.id.lt_item1) {
			inShoutu();
			// Progress is shown before the share and closed right after shareToPlat returns.
			onLoading();
			if (bm!=null) {
				QrcodeShare as=new QrcodeShare(mContext);
				as.setShareInfo("","","",bm);
				as.shareToPlat(SHARE_MEDIA.WEIXIN_CIRCLE);
				onLoadComplete();
				return;
			}
		}
		if (v.getId()==R.id.lt_item2) {
			// Checked before inShoutu, so missing or unusable SMS text neither sends the reward
			// request nor opens the contact screen.
			if (shoutuBean==null||!Utils.isStrCanUse(shoutuBean.getServiceData().getMessage_content())){
				WinToast.toast(mContext,"获取短信内容错误，请稍后再试~");
				return;
			}
			inShoutu();
			Intent intent = new Intent(mContext, InviteContactActivityActivity.class);//邀请联系人
			// If the target is already in the task, CLEAR_TOP finishes the activities above it
			// rather than stacking a copy.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("content",shoutuBean.getServiceData().getMessage_content());
			intent.putExtra("content_url",shoutuBean.getServiceData().getMessage_content_url());
			mContext.startActivity(intent);
		}

		if (v.getId()==R.id.lt_item4) {

				inShoutu();
				Intent inten = new Intent(mContext,DiaShoutuRwenActivity.class);//授徒任务要求
				inten.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				mContext.startActivity(inten);

		}

		if (v.getId()==R.id.lt_stjli) {

			inShoutu();
			Intent inten = new Intent(mContext,DiaShoutuCopyActivity.class);
			inten.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mContext.startActivity(inten);

		}
	}

	/**
	 * Sends an empty parameter map to the first-reward request; each option except cancel calls
	 * this before its own action, so one tap yields one request.
	 */
	public void inShoutu(){
		Map<String, Object> paramsMap = new HashMap<>();
		new DataShoutu(mContext).recieveFirstRewardInfo(paramsMap);
	}

	private AlertDialog progressDialog;
	public void onLoadComplete() {
		changeDialogState(null, false);

	}
	public void onLoading(String msg) {
		changeDialogState(msg, true);
	}
	public void onLoading() {
		changeDialogState("加载中...", true);

	}
	/**
	 * Builds the progress dialog on first use and keeps it for later calls. A null or empty msg
	 * keeps the previous message, so onLoadComplete's null leaves the text alone. A false state
	 * always dismisses.
	 */
	protected void changeDialogState(String msg,boolean state) {

		if (progressDialog == null) {
			progressDialog = new ProgressDialog(mContext,AlertDialog.THEME_TRADITIONAL);
			progressDialog.setCancelable(true); //按返回键取消
			progressDialog.setCanceledOnTouchOutside(true);//点击外部取消
			}

		if (msg != null && !"".equals(msg)) {
			progressDialog.setMessage(msg);
		}



		// a second show request while already showing hides the dialog
		if (state && !progressDialog.isShowing()) {
			progressDialog.show();
		} else {
			progressDialog.dismiss();
		}




	}



}
