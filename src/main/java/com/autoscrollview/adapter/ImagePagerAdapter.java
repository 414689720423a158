/*
 * Feeds AutoScrollViewPager one ImageView per entry of the caller's list. Each view is built in
 * instantiateItem and removed in destroyItem. The list is held by reference and read on every
 * call, so getCount and instantiateItem always see the caller's current contents. Because
 * getItemPosition returns POSITION_NONE, the pager rebuilds every page after notifyDataSetChanged.
 * setGoodsDetail decides, for pages created afterwards, which picture field is loaded, which image
 * options are used and whether a tap opens the entry's url.
 */
package com.autoscrollview.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixdalix.dianzhuan.EventMsg.PersonCenterBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.uitils.Tools;

import org.xutils.image.ImageOptions;
import org.xutils.x;

import java.util.List;

/**
 * Pages of images for AutoScrollViewPager, one per LunboPic. It reads the caller's list each time,
 * so the caller refills that list and calls notifyDataSetChanged. A banner page shows the picture
 * in img and opens its url when tapped; a goods-detail page (setGoodsDetail(true)) shows the
 * picture in pic, whole, and is not tappable.
 */
public class ImagePagerAdapter extends PagerAdapter {
    private Context mContext;
    /**
     * Held, not copied; a null list gives a count of 0.
     */
    private List<PersonCenterBean.LunboPic> mImageList;
    private boolean isGoodsDetail = false;
    private ImageOptions mBannerOptions;
    private ImageOptions mGoodsOptions;

    public ImagePagerAdapter(Context context, List<PersonCenterBean.LunboPic> imageList) {
        this.mContext = context;
        this.mImageList = imageList;
        // Both option sets use the same placeholder for loading and for failure and differ only in
        // scale type. They are built once here and reused for every page.
        mBannerOptions = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setLoadingDrawableId(R.drawable.camera_no_pictures)
                .setFailureDrawableId(R.drawable.camera_no_pictures)
                .build();
        mGoodsOptions = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                .setLoadingDrawableId(R.drawable.camera_no_pictures)
                .setFailureDrawableId(R.drawable.camera_no_pictures)
                .build();
    }

    /**
     * Returns this so it can be chained after the constructor; it affects only pages instantiated
     * after the call.
     */
    public ImagePagerAdapter setGoodsDetail(boolean isGoodsDetail) {
        this.isGoodsDetail = isGoodsDetail;
        return this;
    }

    @Override
    public int getCount() {
        return mImageList == null ? 0 : mImageList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is the ImageView itself, as returned by instantiateItem.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final PersonCenterBean.LunboPic pic = mImageList.get(position);
        ImageView imageView = new ImageView(mContext);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The view's own scale type is set to match the one in the chosen options.
        if (isGoodsDetail) {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            x.image().bind(imageView, pic.getPic(), mGoodsOptions);
        } else {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            x.image().bind(imageView, pic.getImg(), mBannerOptions);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // pic is final, so the listener opens the entry captured when the page was
                    // made, not whatever the list holds at tap time.
                    Tools.intentParise(pic.getUrl(), mContext, "1");
                }
            });
        }
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Pages are rebuilt on notifyDataSetChanged, since the caller refills the same list in place.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
