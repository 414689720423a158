/*
 * Displays one image fetched with xUtils from the Utils.HTML base path. It binds the image when
 * the screen is created and again half a second after every resume, and deletes xUtils' cached
 * image files whenever the screen stops.
 */
package com.ixdalix.dianzhuan.ui.activitys;

import com.ixdalix.dianzhuan.uitils.Utils;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.ixdalix.base.BaseActivity;
import com.ixdalix.dianzhuan.R;

import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@SuppressLint("ValidFragment")
public class AboutUsActivity extends BaseActivity {

	@ViewInject(R.id.iv_about)
	public ImageView iv_about;
	public ImageOptions imageOptions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imageOptions = new ImageOptions.Builder().setAutoRotate(true).setFadeIn(true)
				.setImageScaleType(ImageView.ScaleType.FIT_XY).build();
		setContentView(R.layout.activity_aboutus);
		setTitleWithBack("关于我们");
		x.image().bind(iv_about, Utils.HTML + "img/about_us_zkdz.png", imageOptions);
		mhandler_genneral = new Handler();
	}

	@Override
	public void onStop() {
		// Because the cache files are removed here, the delayed bind after the next resume cannot
		// reuse them.
		x.image().clearCacheFiles();
		super.onStop();
	}

	private Handler mhandler_genneral;

	@Override
	protected void onResume() {
		super.onResume();
		// The handler is created in onCreate, which runs before onResume, so it is non-null here
		// and posts the rebind 500 ms later on the thread that created it.
		mhandler_genneral.postDelayed(new Runnable() {

			@Override
			public void run() {
				x.image().bind(iv_about, Utils.HTML + "img/about_us_zkdz.png", imageOptions);

			}
		}, 500);

	}
}
