/*
 * Binds a list of goods results into RecyclerView rows. Each row shows either a pending layout
 * with a countdown or a revealed layout with winner details, chosen by the item's state. The
 * isFleshingTimeCount flag picks between two bind modes: a full bind that sets every view, and a
 * countdown-only bind that just rewrites the timer part of the row. The static format turns the
 * remaining count into the timer text. Tapping a row opens the detail screen, but only after a
 * network check and a login check.
 */
package com.ixdalix.dianzhuan.ui.yiyuan.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdalix.dianzhuan.EventMsg.DuobaoGdsJiexiaoListBean;
import com.ixdalix.dianzhuan.R;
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

public class GoodsJiexiaoAdapter extends RecyclerView.Adapter<GoodsJiexiaoAdapter.GoodsJxiaoAdapterHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The adapter holds the caller's list reference itself. Binding mutates items in place (a
     * nickname placeholder, state set to 1), so those changes are visible through the caller's
     * list too.
     */
    private List<DuobaoGdsJiexiaoListBean.DuobaoGdsJiexiaodResult> mdatalist;
    /**
     * One shared option set for every goods picture: 85dp square, 2dp corners, center-cropped,
     * with the same drawable shown while loading and on failure.
     */
    public ImageOptions imageOptions;
    /**
     * When true, onBindViewHolder only touches the countdown views and leaves the rest of the row
     * as the last full bind left it. A row therefore needs at least one bind with this false
     * before countdown-only binds give a complete row.
     */
    private boolean isFleshingTimeCount = false;


    public GoodsJiexiaoAdapter(Context context, List<DuobaoGdsJiexiaoListBean.DuobaoGdsJiexiaodResult> datalist) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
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

    public boolean isFleshingTimeCount() {
        return isFleshingTimeCount;
    }

    public void setFleshingTimeCount(boolean fleshingTimeCount) {
        isFleshingTimeCount = fleshingTimeCount;
    }

    @Override
    public GoodsJxiaoAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_result_item, parent, false);
        GoodsJxiaoAdapterHolder holder = new GoodsJxiaoAdapterHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(final GoodsJxiaoAdapterHolder holder, final int position) {
        // Full bind: both wrappers get their visibility set explicitly, because a recycled holder
        // may still show the other layout from a previous item.
        if (!isFleshingTimeCount) {
            holder.result_revealing_wrapper.setVisibility(View.VISIBLE);
            holder.result_revealed_wrapper.setVisibility(View.GONE);
            x.image().bind(holder.result_goods_pic, mdatalist.get(position).getPicture(), imageOptions);
            holder.result_goods_name.setText(mdatalist.get(position).getName());

            // States 0 and 1 both use the pending layout. State 0 shows a countdown while time is
            // left, and state 1 shows the static text instead.
            if (mdatalist.get(position).getState() == 0 || mdatalist.get(position).getState() == 1) {


                holder.result_count_down_qihao.setText(mdatalist.get(position).getGoodsNo());
                if (mdatalist.get(position).getState() == 0) {
                    holder.result_revealing_text.setVisibility(View.GONE);
                    holder.result_revealing_countdown.setVisibility(View.VISIBLE);
                    // A zero or negative count falls back to the static text, the same as state 1,
                    // so a spent timer is not shown.
                    if (mdatalist.get(position).getLeftcount() > 0) {
                        holder.result_revealing_countdown.setText(format(mdatalist.get(position).getLeftcount()));
                    }else{
                        holder.result_revealing_text.setVisibility(View.VISIBLE);
                        holder.result_revealing_countdown.setVisibility(View.GONE);
                    }

                } else {
                    holder.result_revealing_text.setVisibility(View.VISIBLE);
                    holder.result_revealing_countdown.setVisibility(View.GONE);

                }

                holder.result_count_down_qihao.setText(mdatalist.get(position).getGoodsNo());
            } else if (mdatalist.get(position).getState() == 2) {
                // State 2 swaps to the revealed layout and fills the period, winner name,
                // participant count, lucky number and draw time.
                holder.result_revealing_wrapper.setVisibility(View.GONE);
                holder.result_revealed_wrapper.setVisibility(View.VISIBLE);
                holder.result_qihao.setText(mdatalist.get(position).getGoodsNo());
                // A missing or unusable nickname is replaced inside the item with a fixed
                // placeholder, so later binds of the same item show the placeholder without
                // checking again.
                if (!Utils.isStrCanUse(mdatalist.get(position).getNickname())) {
                    mdatalist.get(position).setNickname("匿名用户");
                }
                holder.result_revealed_name.setText(mdatalist.get(position).getNickname());

                holder.result_revealed_num.setText(mdatalist.get(position).getParticipantsNumber());
                holder.result_revealed_code.setText(mdatalist.get(position).getLuckyNo());
                holder.result_revealed_time.setText(mdatalist.get(position).getLotteryDateTime());

            }
            // Price labels: 10 or more shows only the ten label, 5 up to under 10 shows only the
            // five label, and anything lower shows neither. For example, a unit price of 7 fails
            // the first test and passes the second.
            if (mdatalist.get(position).getUnitPrice() >= 10) {
                holder.good_ten_label.setVisibility(View.VISIBLE);
                holder.good_five_label.setVisibility(View.GONE);
            } else if (mdatalist.get(position).getUnitPrice() >= 5) {
                holder.good_ten_label.setVisibility(View.GONE);
                holder.good_five_label.setVisibility(View.VISIBLE);
            } else {
                holder.good_ten_label.setVisibility(View.GONE);
                holder.good_five_label.setVisibility(View.GONE);
            }
        } else {
            //为true时只刷新倒计时
            if (mdatalist.get(position).getLeftcount() > 0) {
                // Countdown-only bind: wrapper visibility and the other texts are left untouched,
                // so this relies on an earlier full bind having set up the pending layout.
                holder.result_revealing_text.setVisibility(View.GONE);
                holder.result_revealing_countdown.setVisibility(View.VISIBLE);
                holder.result_revealing_countdown.setText(format(mdatalist.get(position).getLeftcount()));
            }else{
                // When the count has run out, the item is switched to state 1 in the list, so the
                // next full bind shows the static text rather than a countdown.
                mdatalist.get(position).setState(1);
                holder.result_revealing_text.setVisibility(View.VISIBLE);
                holder.result_revealing_countdown.setVisibility(View.GONE);
            }

        }
        // The listener is replaced on every bind and reads the list at the position captured here,
        // so the list must not change under a row without that row being rebound.
        holder.rt_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order. No connection shows a toast. No stored access_id opens
                // the login dialog, which needs mContext to be an Activity because of the cast.
                // Only after both pass is the detail screen started.
                if (!NetworkUtil.isConnectedOrConnecting(mContext)) {
                    WinToast.toast(mContext, "网络未连接，请检查网络");
                } else {
                    String access_id = SharePreferenceUtil.getSharedStringData(mContext, "access_id");
                    if (!Utils.isStrCanUse(access_id)) {
                        Tools.showLoginDia((Activity) mContext, "提示", "登录才可以夺宝哦");
                    } else {
                        Intent intent = new Intent(mContext, YiyuanGooddetailActivity.class);
                        intent.putExtra("goodsNo", mdatalist.get(position).getGoodsNo());
                        // Passes detailType 2 for a revealed item and 1 for every other state,
                        // along with the goods number.
                        if (mdatalist.get(position).getState() == 2) {
                            intent.putExtra("detailType", 2);
                        } else {
                            intent.putExtra("detailType", 1);
                        }

                        mContext.startActivity(intent);

                    }
                }
            }
        });

    }
    /**
     * Builds mm:ss:xx text. time is divided by 1000 to get whole seconds for the minute and second
     * fields, and the last field is the last two decimal digits of time with their order swapped.
     * Example, time 12345: 12345 % 100 = 45, swapped to 54; seconds = 12, so second is 12 and
     * minute is 0; the result is 00:12:54. Minutes wrap at 60, and hours do not appear in the
     * text.
     */
    public static String format(long time) {
        int milliseconds = (int) (time % 100);
        milliseconds = milliseconds % 10 * 10 + milliseconds / 10;
        long seconds = time / 1000;
        int second = (int) (seconds % 60);
        int minute = (int) ((seconds / 60) % 60);
        int hour = (int) ((seconds / 60 / 60) % 60);

		return String.format("%02d:%02d:%02d", minute,second, milliseconds);
    }

    @Override
    public int getItemCount() {
        // The row count follows the shared list directly, so items the caller adds or removes
        // count once the adapter is notified.
        return mdatalist.size();
    }

    /**
     * Looks up every row view once, at creation, so binds can set the views without repeated
     * findViewById calls. The ids and view types must match layout_result_item for the casts to
     * succeed.
     */
    public static class GoodsJxiaoAdapterHolder extends RecyclerView.ViewHolder {

        public  TextView result_revealing_countdown;
        public TextView result_goods_name;
        public ImageView result_goods_pic;
        public TextView result_count_down_qihao;
        public TextView result_revealing_text;
        public LinearLayout result_revealing_wrapper;
        public LinearLayout result_revealed_wrapper;
        public TextView result_qihao;
        public TextView result_revealed_name;
        public TextView result_revealed_num;
        public TextView result_revealed_code;
        public TextView result_revealed_time;
        public RelativeLayout rt_goods;
        public ImageView good_ten_label;
        public ImageView good_five_label;

        public GoodsJxiaoAdapterHolder(View itemView) {
            super(itemView);

            result_revealing_countdown = (TextView) itemView.findViewById(R.id.result_revealing_countdown);
            result_goods_name = (TextView) itemView.findViewById(R.id.result_goods_name);
            result_goods_pic = (ImageView) itemView.findViewById(R.id.result_goods_pic);
            result_count_down_qihao = (TextView) itemView.findViewById(R.id.result_count_down_qihao);
            result_revealing_text = (TextView) itemView.findViewById(R.id.result_revealing_text);
            result_revealing_wrapper = (LinearLayout) itemView.findViewById(R.id.result_revealing_wrapper);
            result_revealed_wrapper = (LinearLayout) itemView.findViewById(R.id.result_revealed_wrapper);
            result_qihao = (TextView) itemView.findViewById(R.id.result_qihao);
            result_revealed_name = (TextView) itemView.findViewById(R.id.result_revealed_name);
            result_revealed_num = (TextView) itemView.findViewById(R.id.result_revealed_num);
            result_revealed_code = (TextView) itemView.findViewById(R.id.result_revealed_code);
            result_revealed_time = (TextView) itemView.findViewById(R.id.result_revealed_time);
            rt_goods = (RelativeLayout) itemView.findViewById(R.id.rt_goods);
            good_ten_label = (ImageView) itemView.findViewById(R.id.good_ten_label);
            good_five_label = (ImageView) itemView.findViewById(R.id.good_five_label);

        }
    }
}
