/*
 * Shows one row per participation record in a RecyclerView, using the layout_duobao_item_record
 * layout. onCreateViewHolder inflates a row and the holder looks up its child views once;
 * onBindViewHolder then fills those views from the item at the bound position and attaches click
 * handlers. The handlers open DbjiluDetailActivity or YiyuanGooddetailActivity, the latter
 * directly or through gotobuy. The item's state string "0", "1" or "2" decides which of the three
 * bottom groups is shown and becomes the detailType extra. The list given to the constructor is
 * kept by reference, so the caller's list and this adapter share the same items; binding can even
 * write a default nickname back into it.
 */
package com.ixdalix.dianzhuan.ui.yiyuan.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdalix.dianzhuan.EventMsg.YyuanDbjiluListBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.ui.yiyuan.act.DbjiluDetailActivity;
import com.ixdalix.dianzhuan.ui.yiyuan.act.YiyuanGooddetailActivity;
import com.ixdalix.dianzhuan.uitils.Utils;
import com.ixdalix.dianzhuan.wiget.WinToast;

import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 夺宝记录列表
 */
public class DbjiluAdapter extends RecyclerView.Adapter<DbjiluAdapter.NewLearnAdapterHolder> {
    /**
     * Built once in the constructor and reused for every row: a 100dp square request,
     * center-cropped, showing camera_no_pictures while loading and on failure.
     */
    public ImageOptions imageOptions;

    /**
     * Holds every child view of one inflated row, looked up once here, so that rebinding a
     * recycled row does no further view lookups.
     */
    static class NewLearnAdapterHolder extends RecyclerView.ViewHolder {
        public RelativeLayout duobao_record_wrapper;
        public ImageView duobao_record_pic;
        public TextView duobao_record_gname;
        public TextView goods_period;
        public TextView duobao_record_num;
        public TextView duobao_record_owner_name;
        public TextView duobao_record_owner_num;
        public TextView duobao_record_check_mycode;
        public TextView goods_total, goods_remain;
        public ImageView goods_progress_fg, goods_progress_bg;

        public RelativeLayout bottom_group1;
        public LinearLayout bottom_group2;
        public LinearLayout bottom_group3;
        public Button duobao_record_add, duobao_buy, duobao_buy2;

        public ImageView good_ten_label, good_five_label;

        public NewLearnAdapterHolder(View itemView) {
            super(itemView);
            duobao_record_wrapper = (RelativeLayout) itemView
                    .findViewById(R.id.duobao_record_wrapper);

            duobao_record_check_mycode = (TextView) itemView
                    .findViewById(R.id.duobao_record_check_mycode);

            duobao_record_pic = (ImageView) itemView
                    .findViewById(R.id.duobao_record_pic);

            duobao_record_gname = (TextView) itemView
                    .findViewById(R.id.duobao_record_gname);
            goods_period = (TextView) itemView
                    .findViewById(R.id.goods_period);

            duobao_record_num = (TextView) itemView
                    .findViewById(R.id.duobao_record_num);
            duobao_record_owner_name = (TextView) itemView
                    .findViewById(R.id.duobao_record_owner_name);
            duobao_record_owner_num = (TextView) itemView
                    .findViewById(R.id.duobao_record_owner_num);

            goods_total = (TextView) itemView.findViewById(R.id.goods_total);
            goods_remain = (TextView) itemView.findViewById(R.id.goods_remain);
            goods_progress_fg = (ImageView) itemView
                    .findViewById(R.id.goods_progress_fg);
            goods_progress_bg = (ImageView) itemView
                    .findViewById(R.id.goods_progress_bg);

            bottom_group1 = (RelativeLayout) itemView
                    .findViewById(R.id.bottom_group1);
            bottom_group2 = (LinearLayout) itemView
                    .findViewById(R.id.bottom_group2);
            bottom_group3 = (LinearLayout) itemView
                    .findViewById(R.id.bottom_group3);
            duobao_record_add = (Button) itemView
                    .findViewById(R.id.duobao_record_add);
            duobao_buy = (Button) itemView
                    .findViewById(R.id.duobao_buy);
            duobao_buy2 = (Button) itemView
                    .findViewById(R.id.duobao_buy2);

            good_ten_label = (ImageView) itemView
                    .findViewById(R.id.good_ten_label);
            good_five_label = (ImageView) itemView
                    .findViewById(R.id.good_five_label);

        }
    }

    /**
     * The context is kept both to inflate rows and to start activities from the click handlers.
     */
    public DbjiluAdapter(Context context,
                         List<YyuanDbjiluListBean.DbjiluoResult> datalist) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        mdatalist = datalist;
        imageOptions = new ImageOptions.Builder()
                .setSize(DensityUtil.dip2px(100), DensityUtil.dip2px(100))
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
        // Passing the parent with false gives the row the parent's layout params without attaching
        // it; RecyclerView attaches the row itself.
        View view = mInflater.inflate(R.layout.layout_duobao_item_record,
                parent, false);
        NewLearnAdapterHolder holder = new NewLearnAdapterHolder(view);
        return holder;
    }

    // 点击事件处理
    @Override
    public void onBindViewHolder(final NewLearnAdapterHolder holder,
                                 final int position) {

        // Listeners are set again on every bind, so a recycled holder never keeps the handlers of
        // its previous item. Each one reads mdatalist at the position captured here, so the click
        // acts on whatever item is at that index when it happens.
        holder.duobao_record_check_mycode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,
                        DbjiluDetailActivity.class);
                // This uses the extra key "goodNo", not the "goodsNo" key that the goods-detail
                // screen is given below.
                intent.putExtra("goodNo", mdatalist.get(position).getGoodsNo());
                mContext.startActivity(intent);
            }
        });

        holder.duobao_record_wrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,
                        YiyuanGooddetailActivity.class);
                intent.putExtra("goodsNo", mdatalist.get(position).getGoodsNo());
                // Maps state "0"/"1"/"2" to detailType 0/1/2. Any other state adds no detailType
                // extra at all, and a null state throws here.
                if (mdatalist.get(position).getState().equals("0")) {
                    intent.putExtra("detailType", 0);
                } else if (mdatalist.get(position).getState().equals("1")) {
                    intent.putExtra("detailType", 1);
                } else if (mdatalist.get(position).getState().equals("2")) {
                    intent.putExtra("detailType", 2);
                }

                mContext.startActivity(intent);
            }
        });

        holder.duobao_record_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The button is enabled only when the record has a usable current goods number.
                // Even so, the detail screen is opened with the record's own getGoodsNo, not with
                // getCurrentGoodsNo.
                if (!Utils.isStrCanUse(mdatalist.get(position).getCurrentGoodsNo())) {
                    WinToast.toast(mContext, "当前商品暂不能购买");
                } else {

                    // Unlike the row click, any state other than "0", "1" or "2" still sends
                    // detailType 0, because of this default.
                    int detailType = 0;
                    if (mdatalist.get(position).getState().equals("0")) {
                        detailType = 0;
                    } else if (mdatalist.get(position).getState().equals("1")) {
                        detailType = 1;
                    } else if (mdatalist.get(position).getState().equals("2")) {
                        detailType = 2;
                    }

                    gotobuy(mdatalist.get(position).getGoodsNo(), detailType);
                }


            }
        });

        // duobao_buy and duobao_buy2 behave the same as the add button and differ only in the
        // toast text shown when there is no current goods number.
        holder.duobao_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!Utils.isStrCanUse(mdatalist.get(position).getCurrentGoodsNo())) {
                    WinToast.toast(mContext, "当前已是最新一期，请稍后再试");
                } else {
                    int detailType = 0;
                    if (mdatalist.get(position).getState().equals("0")) {
                        detailType = 0;
                    } else if (mdatalist.get(position).getState().equals("1")) {
                        detailType = 1;
                    } else if (mdatalist.get(position).getState().equals("2")) {
                        detailType = 2;
                    }
                    gotobuy(mdatalist.get(position).getGoodsNo(), detailType);
                }
            }
        });

        holder.duobao_buy2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!Utils.isStrCanUse(mdatalist.get(position).getCurrentGoodsNo())) {
                    WinToast.toast(mContext, "当前已是最新一期，请稍后再试");
                } else {
                    int detailType = 0;
                    if (mdatalist.get(position).getState().equals("0")) {
                        detailType = 0;
                    } else if (mdatalist.get(position).getState().equals("1")) {
                        detailType = 1;
                    } else if (mdatalist.get(position).getState().equals("2")) {
                        detailType = 2;
                    }
                    gotobuy(mdatalist.get(position).getGoodsNo(), detailType);
                }
            }
        });

        // The picture loads asynchronously into the reused ImageView, using the shared options.
        x.image().bind(holder.duobao_record_pic, mdatalist.get(position).getPicture(), imageOptions);
        holder.duobao_record_gname.setText(mdatalist.get(position).getName());
        holder.goods_period.setText("参与期号：" + mdatalist.get(position).getGoodsNo());
        holder.duobao_record_num.setText(mdatalist.get(position).getCnt());

        //1若单价>=5，则有5元购标签
        //2若单价>=10,则有10元购标签
        if (mdatalist.get(position).getUnitPrice() >= 10) {
            // Each branch sets both labels because a recycled holder may still show the previous
            // item's label. For example, a price of 12 shows only the ten label, 7 shows only the
            // five label, and 3 shows neither.
            holder.good_ten_label.setVisibility(View.VISIBLE);
            holder.good_five_label.setVisibility(View.GONE);
        } else if (mdatalist.get(position).getUnitPrice() >= 5) {
            holder.good_ten_label.setVisibility(View.GONE);
            holder.good_five_label.setVisibility(View.VISIBLE);
        } else {
            holder.good_ten_label.setVisibility(View.GONE);
            holder.good_five_label.setVisibility(View.GONE);
        }

        // Each state branch sets all three bottom groups for the same recycling reason. An unknown
        // state leaves whatever groups the previous binding showed.
        if (mdatalist.get(position).getState().equals("0")) {//抢购中

            holder.bottom_group1.setVisibility(View.VISIBLE);
            holder.bottom_group2.setVisibility(View.GONE);
            holder.bottom_group3.setVisibility(View.GONE);

            // The total > 0 check avoids a division by zero. When the total is 0, the totals text
            // and the bar width keep their values from the holder's previous binding.
            if (mdatalist.get(position).getTotalCount() > 0) {
                // Percent sold, truncated. For a total of 200 with 50 left, this gives (200 - 50)
                // * 100 / 200 = 75.
                int goods_progress = (int) (
                        (mdatalist.get(position).getTotalCount() - mdatalist.get(position).getSurplusCount())
                                * 100d / mdatalist.get(position).getTotalCount());
                holder.goods_total.setText("总需" + mdatalist.get(position).getTotalCount());
                holder.goods_remain.setText("剩余" + mdatalist.get(position).getSurplusCount());

                ViewGroup.LayoutParams layoutParams = holder.goods_progress_fg.getLayoutParams();
                // The bar spans the screen width minus 107dp, scaled by the percentage. On a
                // 1080px-wide screen at density 3, this is (1080 - 321) * 75 / 100 = 569px.
                layoutParams.width = (int) (
                        (DensityUtil.getScreenWidth() - DensityUtil.dip2px(102.5f + 4.5f))
                                * 1d * goods_progress / 100d);
                holder.goods_progress_fg.setLayoutParams(layoutParams);
            }

        } else if (mdatalist.get(position).getState().equals("1")) {//即将开奖
            holder.bottom_group2.setVisibility(View.VISIBLE);
            holder.bottom_group1.setVisibility(View.GONE);
            holder.bottom_group3.setVisibility(View.GONE);

        } else if (mdatalist.get(position).getState().equals("2")) {//已开奖
            holder.bottom_group3.setVisibility(View.VISIBLE);
            holder.bottom_group2.setVisibility(View.GONE);
            holder.bottom_group1.setVisibility(View.GONE);

            // A blank nickname is replaced and stored back into the list item, so later binds of
            // the same item already find the default name.
            if (!Utils.isStrCanUse(mdatalist.get(position).getNickname())) {
                mdatalist.get(position).setNickname("匿名用户");
            }
            holder.duobao_record_owner_name.setText(mdatalist.get(position).getNickname());
            holder.duobao_record_owner_num.setText(mdatalist.get(position).getLuckyUidCnt());
        }

    }

    /**
     * Opens the goods detail screen with the same "goodsNo" and "detailType" extras that the row
     * click uses. All three buy buttons route through here.
     */
    private void gotobuy(String goodsNo, int detailType) {
        Intent intent = new Intent(mContext, YiyuanGooddetailActivity.class);
        intent.putExtra("goodsNo", goodsNo);
        intent.putExtra("detailType", detailType);
        mContext.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // Reads the size of the shared list on each call, so the count follows the caller's list.
        return mdatalist.size();
    }

    /**
     * Set only in the constructor and never replaced afterwards.
     */
    private LayoutInflater mInflater;
    private Context mContext;
    private List<YyuanDbjiluListBean.DbjiluoResult> mdatalist;
}
