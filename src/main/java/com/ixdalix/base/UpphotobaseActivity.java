/*
 * Lets a screen collect up to limitPhotoNum pictures in a grid. mphotoList holds saved file paths,
 * followed by one empty string that the grid shows as the add tile while more pictures may be
 * added. A subclass sets its layout and calls InitPhotoGridview. Tapping the add tile opens
 * ChoosePicDialog, and the picked image comes back through onActivityResult, where EasyImage hands
 * it over to be shrunk, saved and inserted before the add tile. UpPhotoAdapter draws each entry,
 * and its close button calls DeleteClick, which removes the entry and brings the add tile back
 * when the list was full. The list and limit survive recreation through the saved-instance Bundle.
 */
package com.ixdalix.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.uitils.Utils;
import com.ixdalix.dianzhuan.wiget.ChoosePicDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

import rapid.decoder.BitmapDecoder;

public class UpphotobaseActivity  extends BaseActivity {
	private static final String TAG = "UpphotobaseActivity";
	/**
	 * Shared with UpPhotoAdapter, which binds every picture with these options; it is null until
	 * onCreate runs.
	 */
	public ImageOptions imageOptions_up;
	private MyGridView photoGridview;
	private int chooserType;
	private boolean isActivityResultOver = false;
	private String filePath;
	
	/**已经选择图片或拍照的路径列*/
	public ArrayList<String> mphotoList = new ArrayList<String>();
	/**
	 * Replaced by a new adapter over the same mphotoList each time reinitializeAdapter runs, so it
	 * is null until InitPhotoGridview has been called.
	 */
	public UpPhotoAdapter photoadapter=null;

	/*
	 * 限制的图片的数量
	 */
	private int limitPhotoNum=1;
	public int getLimitPhotoNum() {
		return limitPhotoNum;
	}
	/**
	 * onImagePicked and DeleteClick compare the photo count with this value by equality when they
	 * drop or restore the add tile.
	 */
	public void setLimitPhotoNum(int limitPhotoNum) {
		this.limitPhotoNum = limitPhotoNum;
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		super.onCreate(savedInstanceState);

		// The tiles are 120dp square with 5dp corners. The memory cache is off, so each picture is
		// decoded from its file instead of showing an old bitmap.
		imageOptions_up = new ImageOptions.Builder()
		.setSize(DensityUtil.dip2px(120), DensityUtil.dip2px(120))
		.setRadius(DensityUtil.dip2px(5)).setAutoRotate(true)
		.setUseMemCache(false).setPlaceholderScaleType(ImageView.ScaleType.FIT_XY)
		.setImageScaleType(ImageView.ScaleType.FIT_XY)
		.build();
	}
	
	/**
	 * Starts the grid with only the add tile and discards any paths already in mphotoList; the
	 * layout set by the subclass must contain R.id.gv_up_photo.
	 */
	public void InitPhotoGridview(){
		mphotoList.clear();
		mphotoList.add("");
		reinitializeAdapter();
	}
	/**
	 * Re init the photo grid adapter.
	 */
	private void reinitializeAdapter() {
		// Builds a new adapter and a new click listener on each call, and onImagePicked calls it
		// after every pick.
		photoGridview=(MyGridView) findViewById(R.id.gv_up_photo);
		photoadapter = new UpPhotoAdapter(UpphotobaseActivity.this, mphotoList);
		photoGridview.setAdapter(photoadapter);
		photoGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				Log.i("ssssssssssssssss", "----------"+position);
				// Only the last cell reacts, and only when it is the empty add tile; once the
				// limit is reached that tile is gone, so tapping a picture does nothing.
				if(position+1==mphotoList.size() && mphotoList.get(position).equals("")){
					Log.i("ddddddd", "----------");
					selectImage();
				}
			}
		});
	}
	

	
	@Override
	protected void onActivityResult(int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A picker error leaves the list and grid unchanged, since onImagePickerError does
		// nothing.
		EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
			@Override
			public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
			}

			@Override
			public void onImagePicked(File image, EasyImage.ImageSource source, int type) {
				if(image != null){
					// Decodes at 15% of each side, so a 4000×3000 photo becomes 600×450 before it
					// is written out.
					Bitmap bitmap =BitmapDecoder.from(image.getPath()).scaleBy(0.15f).decode();
		        	// The name comes from the current time, so each pick is saved to its own file
		        	// and a kept photo is never overwritten.
		        	String fileName="mm"+System.currentTimeMillis()+"upphoto.jpg";
		        	// mcontext comes from BaseActivity, and the list stores this returned path
		        	// rather than image.getPath(), so the grid shows the smaller copy.
		        	String imagetmpPath=Utils.saveBitMapToFile(mcontext, fileName, bitmap, true);
		        	
		        	// Inserting at size-1 keeps the add tile last, e.g. ["a", ""] becomes ["a",
		        	// "new", ""].
		        	mphotoList.add(mphotoList.size()-1, imagetmpPath);
		        	Log.i("dsss", "onImageChosen------------"+image.getPath()+"-------"+limitPhotoNum);
					// While the add tile is last, size-1 is the photo count; when it reaches the
					// limit the tile is removed, e.g. with limit 1, ["p", ""] becomes ["p"].
					if(mphotoList.size()-1==limitPhotoNum){
						mphotoList.remove(mphotoList.size()-1);
					}
					for(int i=0;i<mphotoList.size();i++){
			        	Log.i("dsss", "mphotoList------------"+i+"---"+mphotoList.get(i));
					}
		        	reinitializeAdapter();
		        	photoadapter.notifyDataSetChanged();

				}else{
					Log.i("dsss", "Chosen Image: Is null");

				}
			}
		});
		
	}
	
	private ChoosePicDialog mimageDialog=null;
	/**
	 * Reuses one dialog per activity, created on first use.
	 */
	private void selectImage(){
		if(mimageDialog == null){
			mimageDialog = new ChoosePicDialog(UpphotobaseActivity.this);

		}
		mimageDialog.show();

		
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Each key written here is read back in onRestoreInstanceState, and the photos are kept
		// only as their file paths.
		outState.putBoolean("activity_result_over", isActivityResultOver);
		outState.putInt("limitPhotoNum", limitPhotoNum);
		outState.putStringArrayList("mphotoList", mphotoList);
		outState.putString("media_path", filePath);
		outState.putInt("chooser_type",chooserType);
		super.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			Log.i("dsss", "onRestoreInstanceState------------");

	        if (savedInstanceState.containsKey("chooser_type")) {
	            chooserType = savedInstanceState.getInt("chooser_type");
	        }
	        
	        if (savedInstanceState.containsKey("limitPhotoNum")) {
	        	limitPhotoNum = savedInstanceState.getInt("limitPhotoNum", 1);
	        }
	        
	        if (savedInstanceState.containsKey("media_path")) {
	            filePath = savedInstanceState.getString("media_path");
	        }

	        // The list is restored inside this check, so it comes back only when this key is
	        // present; onSaveInstanceState always writes it.
	        if (savedInstanceState.containsKey("activity_result_over")) {
	            isActivityResultOver = savedInstanceState
	                    .getBoolean("activity_result_over");
				// This refills the existing list object, so the adapter built earlier shows the
				// restored entries.
				mphotoList.clear();
				mphotoList.addAll(savedInstanceState.getStringArrayList("mphotoList"));
				if(photoadapter!=null){
					photoadapter.notifyDataSetChanged();
				}
				Log.i("dsss", "mphotoList------------"+mphotoList.get(0));

	        }

		}
		super.onRestoreInstanceState(savedInstanceState);
	}
	
	/**
	 * @param pos
	 * 移除项
	 */
	public void DeleteClick(int pos){
		// A full list has no add tile, so one is appended before removing; e.g. with limit 3,
		// deleting 1 from ["a","b","c"] gives ["a","c",""]. When the size equals the limit only
		// because the list ends with the add tile, nothing is appended.
		if(mphotoList.size()==limitPhotoNum){
			if(!"".equals(mphotoList.get(mphotoList.size()-1))){
				mphotoList.add(mphotoList.size(), "");
			}
		}
		// pos still points at the same entry, because the append only adds after the existing
		// entries.
		mphotoList.remove(pos);
    	photoadapter.notifyDataSetChanged();

	}
	
	/**
	 * 上传图片列表适配器
	 * 
	 */
	public class UpPhotoAdapter extends BaseAdapter {
		private Context context;
		/**
		 * This is the activity's own mphotoList, so changes made by onImagePicked and DeleteClick
		 * appear after notifyDataSetChanged.
		 */
		private List<String> mList;

		public UpPhotoAdapter(Context context, List<String> shangjiaList) {
			this.context = context;
			this.mList = shangjiaList;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A fresh view is inflated on every call and convertView is ignored, so no image or
			// listener from an earlier cell carries over.
			View view = LayoutInflater.from(context).inflate(
					R.layout.item_uploadphoto, null);
			LinearLayout layout=view.findViewById(R.id.lt_item);
			ImageView iv_image_photo=view.findViewById(R.id.iv_photo);
			ImageView iv_image_colse=view.findViewById(R.id.iv_close);
			// Each cell's height is a third of the screen width, e.g. 360 px on a 1080 px wide
			// screen.
			AbsListView.LayoutParams param = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT,
					DensityUtil.getScreenWidth()/3);
			view.setLayoutParams(param);
			// The add tile keeps the layout's own image and hides its close button, so DeleteClick
			// cannot be reached from it.
			if(mList.get(position).equals("")){
				iv_image_colse.setVisibility(View.GONE);
			}else{
				x.image().bind(iv_image_photo,mList.get(position), imageOptions_up);
			}
			iv_image_colse.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// position is captured per view; because views are rebuilt on every
					// notifyDataSetChanged, it matches the list again after a delete.
					DeleteClick(position);
				}
			});
			return view;
		}

	}
}
