/*
 * Fills each row of the layout_square_goods_item layout with a goods item's name, picture,
 * percentage sold, progress bar and price label. Both the row and its add-cart button first check
 * for a network connection. They then check for a stored "access_id" preference and show a login
 * dialog when it is missing. When both checks pass, the row opens YiyuanGooddetailActivity with
 * detailType 0, and the button opens NumpickActivity with the goods number, name, remaining count
 * and unit price. The context is cast to Activity for the login dialog, so it is expected to be an
 * Activity.
 */
package com.ixdalix.dianzhuan.ui.yiyuan.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdalix.dianzhuan.EventMsg.YyuanGoodsListBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.ui.yiyuan.act.NumpickActivity;
import com.ixdalix.dianzhuan.ui.yiyuan.act.YiyuanGooddetailActivity;
import com.ixdalix.dianzhuan.uitils.NetworkUtil;
import com.ixdalix.dianzhuan.uitils.SharePreferenceUtil;
import com.ixdalix.dianzhuan.uitils.Tools;
import com.ixdalix.dianzhuan.uitils.Utils;
import com.ixdalix.dianzhuan.wiget.WinToast;

import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 商品列表adapter
 */

public class GoodsAdapter extends
        RecyclerView.Adapter<GoodsAdapter.NewLearnAdapterHolder> {
    /**
     * Shared by all rows: an 85dp square with 2dp rounded corners, center-cropped, showing
     * camera_no_pictures while loading and on failure.
     */
    public ImageOptions imageOptions;

    /**
     * Caches the row's child views once per inflated row, so that rebinding does no lookups.
     */
    static class NewLearnAdapterHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rt_goods;
        public TextView goods_name;
        public TextView goods_total;
        public ImageView goods_progress_bg, goods_progress;
        public ImageView goods_img;

        public ImageView good_ten_label, good_five_label;

        public Button goods_add_cart;

        public NewLearnAdapterHolder(View itemView) {
            super(itemView);
            rt_goods = (RelativeLayout) itemView.findViewById(R.id.rt_goods);
            goods_name = (TextView) itemView.findViewById(R.id.goods_name);
            goods_total = (TextView) itemView.findViewById(R.id.goods_total);
            goods_progress_bg = (ImageView) itemView
                    .findViewById(R.id.goods_progress_bg);
            goods_progress = (ImageView) itemView
                    .findViewById(R.id.goods_progress);
            goods_img = (ImageView) itemView.findViewById(R.id.goods_img);

            good_ten_label = (ImageView) itemView.findViewById(R.id.good_ten_label);
            good_five_label = (ImageView) itemView.findViewById(R.id.good_five_label);


            goods_add_cart = (Button) itemView.findViewById(R.id.goods_add_cart);
        }
    }

    /**
     * The list is kept by reference, and the context is used to inflate rows, start activities and
     * show toasts and dialogs.
     */
    public GoodsAdapter(Context context,
                        List<YyuanGoodsListBean.MygoodsResult> datalist) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        mdatalist = datalist;
        imageOptions = new ImageOptions.Builder()
                .setSize(DensityUtil.dip2px(85), DensityUtil.dip2px(85))
                .setRadius(DensityUtil.dip2px(2))
                .setAutoRotate(true)
                .setFadeIn(true)
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setLoadingDrawableId(R.drawable.camera_no_pictures)
                .setFailureDrawableId(R.drawable.camera_no_pictures)
                .build();
    }

    @Override
    public NewLearnAdapterHolder onCreateViewHolder(ViewGroup parent,
                                                    int viewType) {
        View view = mInflater.inflate(R.layout.layout_square_goods_item,
                parent, false);
        NewLearnAdapterHolder holder = new NewLearnAdapterHolder(view);
        return holder;
    }

    // 点击事件处理
    @Override
    public void onBindViewHolder(final NewLearnAdapterHolder holder,
                                 final int position) {
        // The checks run in a fixed order: network first, then the stored access_id, and only then
        // navigation. The detail screen is always opened with detailType 0 from here.
        holder.rt_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!NetworkUtil.isConnectedOrConnecting(mContext)) {
                    WinToast.toast(mContext, "网络未连接，请检查网络");
                } else {
                    String accessid = SharePreferenceUtil
                            .getSharedStringData(mContext, "access_id");
                    if (!Utils.isStrCanUse(accessid)) {
                        // This cast throws ClassCastException if the adapter was built with a
                        // non-Activity context.
                        Tools.showLoginDia((Activity) mContext, "提示", "登录才可以夺宝哦");
                    } else {
                        Intent intent = new Intent(mContext, YiyuanGooddetailActivity.class);
                        intent.putExtra("goodsNo", mdatalist.get(position).getGoodsNo());
                        intent.putExtra("detailType", 0);
                        mContext.startActivity(intent);
                    }
                }


            }
        });

        holder.goods_name.setText(mdatalist.get(position).getName());
        // The progress bar is computed only when there is a known sold count and a positive total.
        // Otherwise the else branch sets 0% and zero width, so a recycled row never keeps the
        // previous item's bar.
        if (mdatalist.get(position).getSellCount() >= 0
                && mdatalist.get(position).getTotalCount() > 0) {
            // The percentage is truncated, and any sale is then raised to at least 1%. For
            // example, 1 sold of 500 gives 0.2, which truncates to 0 and is then shown as 1%. 150
            // sold of 200 gives 75%, which makes the bar 60dp out of its full 80dp.
            int goods_progress = (int) (mdatalist.get(position).getSellCount()
                    * 100d / mdatalist.get(position).getTotalCount());
            if (goods_progress <= 1) {
                if (mdatalist.get(position).getSellCount() > 0) {
                    goods_progress = 1;
                }
            }
            holder.goods_total.setText(goods_progress + "%");
            ViewGroup.LayoutParams layoutParams = holder.goods_progress.getLayoutParams();
            layoutParams.width = (int) (
                    DensityUtil.dip2px(80) * 1d * goods_progress / 100d);
            holder.goods_progress.setLayoutParams(layoutParams);
        } else {
            holder.goods_total.setText("0%");
            ViewGroup.LayoutParams layoutParams = holder.goods_progress.getLayoutParams();
            layoutParams.width =0;
            holder.goods_progress.setLayoutParams(layoutParams);
        }

        holder.goods_name.setText(mdatalist.get(position).getName());

        x.image().bind(holder.goods_img, mdatalist.get(position).getPicture(), imageOptions);

        //1若单价>=5，则有5元购标签
        //2若单价>=10,则有10元购标签
        if (mdatalist.get(position).getUnitPrice() >= 10) {
            // Both labels are set on every branch because holders are recycled. A price of 10 or
            // more shows the ten label, 5 to 9 shows the five label, and anything lower shows
            // none.
            holder.good_ten_label.setVisibility(View.VISIBLE);
            holder.good_five_label.setVisibility(View.GONE);
        } else if (mdatalist.get(position).getUnitPrice() >= 5) {
            holder.good_ten_label.setVisibility(View.GONE);
            holder.good_five_label.setVisibility(View.VISIBLE);
        } else {
            holder.good_ten_label.setVisibility(View.GONE);
            holder.good_five_label.setVisibility(View.GONE);
        }


        holder.goods_add_cart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Any exception in this handler, such as the Activity cast failing, is only
                // printed, and the click then does nothing further.
                try {

                    if (!NetworkUtil.isConnectedOrConnecting(mContext)) {
                        WinToast.toast(mContext, "网络未连接，请检查网络");
                    } else {
                        String accessid = SharePreferenceUtil
                                .getSharedStringData(mContext, "access_id");
                        if (!Utils.isStrCanUse(accessid)) {
                            Tools.showLoginDia((Activity) mContext, "提示", "登录才可以夺宝哦");

                        } else {
                            Intent intent = new Intent(mContext,
                                    NumpickActivity.class);
                            intent.putExtra("goodsNo", mdatalist.get(position).getGoodsNo());
                            intent.putExtra("goodsName", mdatalist.get(position).getName());
                            // The remaining count is the total minus the number sold.
                            intent.putExtra("leftNum", mdatalist.get(position).getTotalCount() - mdatalist.get(position).getSellCount());

                            float unit_price = Float.valueOf(mdatalist.get(position).getUnitPrice());

                            // The unit price is sent as a float extra, so the receiving screen has
                            // to read it as a float.
                            intent.putExtra("unit_price", unit_price);

                            // With CLEAR_TOP, if NumpickActivity is already in the task, the
                            // activities above it are finished and that instance is brought to the
                            // front.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            mContext.startActivity(intent);
                        }

                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        // The size is read from the shared list on every call.
        return mdatalist.size();
    }

    private LayoutInflater mInflater;
    private Context mContext;
    private List<YyuanGoodsListBean.MygoodsResult> mdatalist;
}
