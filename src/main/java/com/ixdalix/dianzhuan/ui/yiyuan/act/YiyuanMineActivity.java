/*
 * Shows the user's profile summary for this section and links to its record, charge, transfer,
 * share and help screens. Each onResume asks DataGetmoney for user info and shows the loading
 * state. The reply arrives in onEvent(UserinfoInitBean), which fills in name, balance and avatar
 * and shows or hides the transfer row. ishaveNicheng, set by that handler, decides what the
 * nickname editor receives. The click handlers are bound through xUtils @Event annotations and
 * each one only starts another activity, while a sticky SelectHomeTabMsg closes this screen.
 */
package com.ixdalix.dianzhuan.ui.yiyuan.act;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdalix.base.BaseActivity;
import com.ixdalix.dianzhuan.EventMsg.SelectHomeTabMsg;
import com.ixdalix.dianzhuan.EventMsg.UserinfoInitBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.data.DataGetmoney;
import com.ixdalix.dianzhuan.data.DataMsgLoginModule;
import com.ixdalix.dianzhuan.ui.MainHtmlActivity;
import com.ixdalix.dianzhuan.ui.activitys.EditUserinfoActivity;
import com.ixdalix.dianzhuan.ui.activitys.UserinfoActivity;
import com.ixdalix.dianzhuan.uitils.HttpRequestIterfice;
import com.ixdalix.dianzhuan.uitils.LLog;
import com.ixdalix.dianzhuan.uitils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 一元夺宝：我的
 * 
 */
@SuppressLint("ValidFragment")
public class YiyuanMineActivity extends BaseActivity {
	@ViewInject(R.id.lt4)
	public LinearLayout lt4;
	@ViewInject(R.id.lt4_line)
	public LinearLayout lt4_line;
	@ViewInject(R.id.iv_photo)
	public CircleImageView iv_photo;
	@ViewInject(R.id.tv_name)
	public TextView tv_name;
	@ViewInject(R.id.tv_moneynum)
	public TextView tv_moneynum;
	/**
	 * Built once in onCreate: a 120dp square, center-cropped avatar that shows the headportrait
	 * drawable while loading and on failure.
	 */
	public ImageOptions imageOptionphoto;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yiyuanmine);
		setTitleWithBack("一元夺宝");
		imageOptionphoto = new ImageOptions.Builder()
				 .setSize(DensityUtil.dip2px(120),
				            DensityUtil.dip2px(120)).setAutoRotate(true)
				            .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
				            .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
				            .setCrop(true)
				            .setLoadingDrawableId(R.drawable.headportrait)
				            .setFailureDrawableId(R.drawable.headportrait)
				            .build();
         
	}

	private  void initMenuInfo(){
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		// Sends an empty parameter map; the reply is handled in onEvent(UserinfoInitBean).
		new DataGetmoney(mcontext).doinitUserinfoData(paramsMap);
		onLoading();
	}
	/**
	 * True only when the last user-info reply held a usable nickname; read when the nickname
	 * editor is opened.
	 */
	boolean ishaveNicheng=false;
	 @Subscribe
	    public void onEvent(UserinfoInitBean bean) {
	        try {
	            onLoadComplete();
	            
	            if (bean.isDataNormal()) {
	            	 // With a nickname, the name is written in white; without one, the existing
	            	 // text is kept and only recolored to main_red.
	            	 if(Utils.isStrCanUse(bean.getServiceData().getNickname())){
	                 	ishaveNicheng=true;
	                	tv_name.setText(bean.getServiceData().getNickname());
	                	tv_name.setTextColor(mcontext.getResources().getColor(R.color.white));
	                }else{
	                 	ishaveNicheng=false;
	                	tv_name.setTextColor(mcontext.getResources().getColor(R.color.main_red));
	                }
	            	tv_moneynum.setText(bean.getServiceData().getBalance());
	                // Binds the avatar URL with imageOptionphoto, so the crop size and fallback
	                // drawable set in onCreate apply.
	                x.image().bind(iv_photo, bean.getServiceData().getHeadPortraitUrl(),imageOptionphoto);
	             //转账标记，1不展示，其他展示
	            	if(bean.getServiceData().getTransferAccountsFlg().equals("1")){
	            		lt4.setVisibility(View.GONE);
	            		lt4_line.setVisibility(View.GONE);
	            	}else{
	            		lt4.setVisibility(View.VISIBLE);
	            		lt4_line.setVisibility(View.VISIBLE);
	            	}
	            } else {
	                // On session timeout, a successful re-login repeats the user-info request.
	                if (bean.isLoginSessionTimeOutError()) {
	                    // 登录
	                    new DataMsgLoginModule(mcontext)
	                            .doLoginSessiontimeOutData(new HttpRequestIterfice.OnSessionTimeOutLogin() {
	                                @Override
	                                public void onloginSucess() {
	                                	initMenuInfo();
	                                }
	                            });
	                } else {
	                    bean.dealErrorMsg(mcontext);
	                }
	            }

	        } catch (Exception ex) {
	            ex.printStackTrace();

	        }
	    }

	 @Override
		protected void onResume() {
			super.onResume();
			// Runs on every resume, so changes made in the profile, nickname or charge screens
			// appear on return.
			initMenuInfo();
		}
	
	 @Event(type=View.OnClickListener.class,value={R.id.tv_zliao})
	  private void onZliaoClick(View view){
		  Intent intent=new Intent(mcontext, UserinfoActivity.class);
		  intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		  startActivity(intent);
	  }
	//设置昵称
	 @Event(type=View.OnClickListener.class,value={R.id.lt_nicheng})
	  private void onlt_nchengClick(View view){
		  Intent intent=new Intent(mcontext, EditUserinfoActivity.class);
		  // The current name is passed only when it came from the server; otherwise the editor
		  // gets "" instead of whatever tv_name held.
		  if(ishaveNicheng){
			  intent.putExtra("nicheng",tv_name.getText().toString().trim());
		  }else{
			  intent.putExtra("nicheng","");
		  }
		  intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		  startActivity(intent);
	  }



	 @Event(type=View.OnClickListener.class,value={R.id.lt1})
	  private void onZhifubaoClick(View view){
		  Intent intent=new Intent(mcontext, DbaojiluActivity.class);//夺宝记录
		  intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		  startActivity(intent);
	  }

	 @Event(type=View.OnClickListener.class,value={R.id.lt2})
	  private void onlt2Click(View view){
		  Intent intent=new Intent(mcontext, XingyunRecordActivity.class);//幸运记录
		  intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		  startActivity(intent);
	  }
	 @Event(type=View.OnClickListener.class,value={R.id.lt3})
	  private void onlt3Click(View view){
		  Intent intent=new Intent(mcontext, ChargeRecordActivity.class);//充值记录
		  intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		  startActivity(intent);
	  }
	 @Event(type=View.OnClickListener.class,value={R.id.lt4})
	  private void onlt4Click(View view){
		  Intent intent=new Intent(mcontext, ZhzhangActivity.class);//账户转账
		  intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		  startActivity(intent);
	  }
	 @Event(type=View.OnClickListener.class,value={R.id.lt5})
	  private void onlt5Click(View view){
		  // Opens the share list with ismineshare set to true and its own title.
		  Intent intent=new Intent(mcontext, SdfxiangActivity.class);//我的晒单
		  intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		  intent.putExtra("ismineshare",true);
		  intent.putExtra("title","我的晒单");
		  startActivity(intent);
	  }
	 
	 @Event(type=View.OnClickListener.class,value={R.id.lt7})
	  private void onlt7Click(View view){
		  // Opens MainHtmlActivity with a title and an htmltype value; this handler and the next
		  // one differ only in those extras, and unlike the other handlers they set no CLEAR_TOP
		  // flag.
		  Intent intent=new Intent(mcontext, MainHtmlActivity.class);//关于一元夺宝
		  intent.putExtra("title","关于一元夺宝");
		  intent.putExtra("htmltype",5);
		  startActivity(intent);
	  }

	 @Event(type=View.OnClickListener.class,value={R.id.lt6})
	  private void onlt6Click(View view){
		  Intent intent=new Intent(mcontext, MainHtmlActivity.class);//常见问题
		  intent.putExtra("title","常见问题");
		  intent.putExtra("htmltype",6);
		  startActivity(intent);
	  }

	 @Event(type=View.OnClickListener.class,value={R.id.tv_charge})
	  private void ontv_chargeClick(View view){
		  Intent intent=new Intent(mcontext, DbaoChargeActivity.class);//充值
		  intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		  startActivity(intent);
	  }

	 /**
	  * Because delivery is sticky, a SelectHomeTabMsg posted earlier is also received when this
	  * screen registers, so the screen may close right away.
	  */
	 @Subscribe(sticky = true)
	    public void onEvent(SelectHomeTabMsg bean) {
	        try {
	            finish();
	        } catch (Exception ex) {
	            ex.printStackTrace();
	            LLog.v("------------11111111111111---------11");
	        }
	    }
}
