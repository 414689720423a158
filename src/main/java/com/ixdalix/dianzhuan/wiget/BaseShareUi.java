/*
 * Shows a bottom-anchored dialog with a grid of share targets (WeChat, Moments, QQ, QZone) chosen
 * by a four-character flag string, and hands the tapped target to a caller-supplied listener.
 * onCreate settles the flag string and counts its enabled entries for the column count, then init2
 * builds the item list and layout before the adapter is attached. While the dialog is open, a
 * handler task checks the screen orientation each second and refreshes the grid when it changes;
 * dismissing the dialog stops that task. Clicking an item closes the dialog, shows a toast and
 * passes the position and item on.
 */
package com.ixdalix.dianzhuan.wiget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.uitils.LLog;
import com.ixdalix.dianzhuan.uitils.SharePreferenceUtil;
import com.ixdalix.dianzhuan.uitils.Utils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;

public class BaseShareUi extends Dialog implements AdapterView.OnItemClickListener {
	private GridView mGridView;
	private float mDensity;
	private LinearLayout mLayout;
	private Activity mactivity = null;
	private Handler mHandler = new Handler();
	private int mScreenOrientation;

	/**
	 * Flags in the order WeChat, Moments, QQ, QZone, where a '1' enables that target; the default
	 * "1100" shows only WeChat and Moments, in two columns.
	 */
	private String shareUsePlat = "1100";

	/**
	 * Must be set before the dialog is first created, because onCreate reads it only then.
	 */
	public boolean isShowFromIntenet = true;// 是否使用本地保存的分享平台配置

	public class ShareItem {
		String title;
		int logo;
		String activityName;
		String packageName;
		SHARE_MEDIA youmengSharePlatform;

		public ShareItem(String atitle, int alogo, String aactivityName, String apackageName,
				SHARE_MEDIA par) {
			title = atitle;
			logo = alogo;
			activityName = aactivityName;
			packageName = apackageName;
			youmengSharePlatform = par;
		}
	}

	public List<ShareItem> mListData;

	/**
	 * The context is cast to Activity and kept for building views and for the toast, so passing
	 * any other Context throws ClassCastException.
	 */
	public BaseShareUi(Context context) {
		super(context, R.style.shareDialogTheme);
		mactivity = (Activity) context;
	}

	/**
	 * Optional; when null, a tap still closes the dialog and shows the toast but nothing further
	 * happens.
	 */
	private MItemClick mItemclickLisner = null;

	public interface MItemClick {

		void onItemClick(int position, ShareItem data);
	}

	public MItemClick getmItemclickLisner() {
		return mItemclickLisner;
	}

	public void setmItemclickLisner(MItemClick mItemclickLisner) {
		this.mItemclickLisner = mItemclickLisner;
	}

	/**
	 * Builds mListData and the view tree from shareUsePlat and showPlatNum, so both must be
	 * settled first. Only the first four characters are read, one per target in fixed order, so
	 * list position matches grid position.
	 */
	@SuppressWarnings("deprecation")
	private void init2(Context context) {
		try {
			LLog.v("==========22222222222222222222=============");
			DisplayMetrics dm = new DisplayMetrics();

			mDensity = context.getResources().getDisplayMetrics().density;

			/***************** 根据配置 得到要显示的平台 **********************/
			mListData = new ArrayList<>();
			// For example, "1010" adds WeChat here and QQ below, giving a two-item list.
			if (shareUsePlat.substring(0, 1).equals("1")) {
				mListData.add(new ShareItem("微信", R.mipmap.icon_share_wx,
						"com.tencent.mm.ui.tools.ShareImgUI", "com.tencent.mm", SHARE_MEDIA.WEIXIN));
			}

			if (shareUsePlat.substring(1, 2).equals("1")) {
				mListData.add(new ShareItem("朋友圈", R.mipmap.icon_share_timeline,
						"com.tencent.mm.ui.tools.ShareToTimeLineUI", "com.tencent.mm",
						SHARE_MEDIA.WEIXIN_CIRCLE));
			}

			if (shareUsePlat.substring(2, 3).equals("1")) {
				mListData.add(new ShareItem("QQ", R.mipmap.icon_share_qq,
						"com.tencent.mobileqq.activity.JumpActivity", "com.tencent.mobileqq",
						SHARE_MEDIA.QQ));
			}
			if (shareUsePlat.substring(3, 4).equals("1")) {
				mListData.add(new ShareItem("QQ空间", R.mipmap.icon_share_qzone,
						"com.qzonex.module.operation.ui.QZonePublishMoodActivity", "com.qzone",
						SHARE_MEDIA.QZONE));
			}
			/****************** 动态添加需要显示的分享平台 end *****************************/
			mLayout = new LinearLayout(context);
			mLayout.setOrientation(LinearLayout.VERTICAL);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// Sizes are given in dp and scaled by density; at density 3, 10dp becomes 30 pixels.
			params.leftMargin = (int) (10 * mDensity);
			params.rightMargin = (int) (10 * mDensity);
			mLayout.setLayoutParams(params);
			mLayout.setPadding(0, 0, 0, (int) (mDensity * 10));
			mLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));

			mGridView = new GridView(context);
			// The grid spans the full screen width and spaces its 90dp columns evenly, so with two
			// targets the spare width is shared between them.
			mGridView.setLayoutParams(new ViewGroup.LayoutParams(DensityUtil.getScreenWidth(),
					ViewGroup.LayoutParams.WRAP_CONTENT));
			mGridView.setHorizontalSpacing((int) (0 * mDensity));
			mGridView.setVerticalSpacing((int) (10 * mDensity));
			mGridView.setColumnWidth((int) (90 * mDensity));
			mGridView.setSelector(context.getResources().getDrawable(R.drawable.list_item_bg));
			// One column per enabled target, so all items sit in a single row.
			mGridView.setNumColumns(showPlatNum);
			mGridView.setStretchMode(GridView.STRETCH_SPACING_UNIFORM);
			mGridView.setGravity(Gravity.CENTER);
			mGridView.setHorizontalScrollBarEnabled(false);
			mGridView.setVerticalScrollBarEnabled(false);
			mLayout.addView(mGridView);
			LLog.v("==========llllllllllllllllllllllllllllllllllllllllll=============");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private int showPlatNum = 2;

	/**
	 * Counts the '1' characters across the whole flag string; for "1101" it returns 3.
	 */
	private int getPlatNum() {
		int tNum = 0;
		for (int i = 0; i < shareUsePlat.length(); i++) {
			if (shareUsePlat.charAt(i) == '1') {
				tNum++;
			}
		}
		return tNum;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Context context = getContext();

		// A stored value replaces the default only if Utils.isStrCanUse accepts it and it is
		// exactly four characters after trimming; "101" is ignored and the default stays.
		if (isShowFromIntenet) {
			String showPlat = SharePreferenceUtil.getSharedStringData(context.getApplicationContext(),
					"NAME_SHOW_SHAREPLATNUM");
			if (Utils.isStrCanUse(showPlat)) {
				if (showPlat.trim().length() == 4) {
					shareUsePlat = showPlat.trim();
				}
			}
		}
		showPlatNum = getPlatNum();
		// Must follow getPlatNum, since init2 sets the column count from showPlatNum, and must
		// precede setContentView, which needs mLayout.
		init2(mactivity);
		setContentView(mLayout);
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		// Both branches set the same column count; the branch only records the starting
		// orientation that the polling task compares against.
		if (getScreenOrientation() == 0) {
			mScreenOrientation = 0;
			mGridView.setNumColumns(showPlatNum);
		} else {
			mGridView.setNumColumns(showPlatNum);
			mScreenOrientation = 1;
		}
		mGridView.setAdapter(new MyAdapter());
		mGridView.setOnItemClickListener(this);
		// Starts the once-a-second orientation check; the dismiss listener below removes it so the
		// task stops re-posting itself after the dialog closes.
		mHandler.postDelayed(work, 1000);

		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				mHandler.removeCallbacks(work);
			}
		});

	}

	@Override
	public void show() {
		super.show();
	}

	// 宽大于高时返回1，否则返回0
	public int getScreenOrientation() {
		Point point = new Point();
		getWindow().getWindowManager().getDefaultDisplay().getSize(point);

		// A 1920x1080 window gives 1 and a 1080x1920 one gives 0; a square window counts as 0.
		return point.x > point.y ? 1 : 0;
	}

	private Runnable work = new Runnable() {
		@Override
		public void run() {
			// Re-posts itself every second; it resets the columns and redraws the grid only when
			// the orientation differs from the last recorded value.
			int or = getScreenOrientation();
			if (or != mScreenOrientation) {
				if (or == 0) {
					mGridView.setNumColumns(showPlatNum);
				} else {
					mGridView.setNumColumns(showPlatNum);
				}
				mScreenOrientation = or;
				((MyAdapter) mGridView.getAdapter()).notifyDataSetChanged();
			}
			mHandler.postDelayed(this, 1000);
		}
	};

	private final class MyAdapter extends BaseAdapter {
		public MyAdapter() {
		}

		@Override
		public int getCount() {
			return mListData.size();
		}

		@Override
		public Object getItem(int position) {
			// Item data is read straight from mListData by position, as onItemClick does, so this
			// is never used for lookup.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Ids given to the icon and label in getItemView, so getView can find both again inside a
		 * recycled convertView.
		 */
		private final static int image_id = 256;
		private final static int tv_id = 512;

		private View getItemView() {
			LinearLayout layout = new LinearLayout(getContext());

			layout.setOrientation(LinearLayout.VERTICAL);
			int pad = (int) (10 * mDensity);
			layout.setPadding(pad, pad, pad, pad);
			layout.setGravity(Gravity.CENTER);

			ImageView image = new ImageView(getContext());
			image.setScaleType(ScaleType.CENTER_INSIDE);
			layout.addView(image);
			image.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			image.setId(image_id);

			TextView text = new TextView(getContext());
			layout.addView(text);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.topMargin = (int) (2 * mDensity);
			text.setLayoutParams(params);
			text.setTextColor(Color.parseColor("#212121"));
			text.setTextSize(16);
			text.setId(tv_id);

			return layout;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			// A new cell is built only when no recycled view is offered; either way the icon and
			// title are rebound for this position.
			if (convertView == null) {
				view = getItemView();
			} else {
				view = convertView;
			}

			ImageView image = (ImageView) view.findViewById(image_id);
			TextView textView = (TextView) view.findViewById(tv_id);

			ShareItem data = mListData.get(position);

			image.setImageResource(data.logo);
			textView.setText(data.title);

			return view;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Cancelling first closes the dialog before the listener runs, which also fires the
		// dismiss listener and stops the orientation polling.
		cancel();
		if (mactivity != null) {
			// A duration of 0 is Toast.LENGTH_SHORT.
			Toast.makeText(mactivity, "正在分享...", 0).show();
		}
		ShareItem data = mListData.get(position);

		if (mItemclickLisner != null) {
			mItemclickLisner.onItemClick(position, data);
		}
	}
}
