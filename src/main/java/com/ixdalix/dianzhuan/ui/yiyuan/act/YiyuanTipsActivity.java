/*
 * Displays the activity_yiyuantips layout with an injected image view. onCreate sets the layout
 * and then calls showTips once, and a click handler is bound to that image through xUtils event
 * injection.
 */
package com.ixdalix.dianzhuan.ui.yiyuan.act;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ixdalix.base.BaseActivity;
import com.ixdalix.dianzhuan.R;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 一元夺宝：提示页
 * 
 */
public class YiyuanTipsActivity extends BaseActivity {
	@ViewInject(R.id.yiyuantips)
	public ImageView yiyuantips;
	private int imgpos=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yiyuantips);
		showTips();
	}
	
	 private void showTips(){
	 }
	@Event(type=View.OnClickListener.class,value={R.id.yiyuantips})
	  private void onyiyuantipsClick(View view){
	}
	

}
