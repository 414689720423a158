/*
 * Binds a RecyclerView of withdrawal records from one list passed to the constructor. Each row
 * shows the avatar, a masked name, a line with the withdrawn amount worded by the record's type,
 * and the payment time. onCreateViewHolder inflates item_income_rank2, the holder caches its four
 * views, and onBindViewHolder fills them from the record at that position.
 */
package com.ixdalix.dianzhuan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdalix.dianzhuan.EventMsg.IncomeRankTxianBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.uitils.Tools;
import com.ixdalix.dianzhuan.uitils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class IncomeRankAdapter2 extends RecyclerView.Adapter<IncomeRankAdapter2.NewLearnAdapterHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<IncomeRankTxianBean.MyIncomeTixResult> mdatalist = null;
    public ImageOptions imageOptions;

    public IncomeRankAdapter2(Context context, List<IncomeRankTxianBean.MyIncomeTixResult> datalist) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mdatalist = datalist;
        // Avatar options shared by every row: 85dp square, center crop, and logo_hui as both the
        // loading and the failure image.
        imageOptions = new ImageOptions.Builder()
                .setSize(DensityUtil.dip2px(85), DensityUtil.dip2px(85))
                .setAutoRotate(true)
                .setFadeIn(true)
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setLoadingDrawableId(R.drawable.logo_hui)
                .setFailureDrawableId(R.drawable.logo_hui)
                .build();
    }

    @Override
    public NewLearnAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_income_rank2, parent, false);
        return new NewLearnAdapterHolder(view);
    }

    @Override
    public void onBindViewHolder(NewLearnAdapterHolder holder, final int position) {


        x.image().bind(holder.iv_avatar, mdatalist.get(position).getHeadPic(), imageOptions);
        // Names follow a fallback order. A real name of two or more characters that passes
        // Utils.isStrCanUse becomes its first character and "*", plus the last character when it
        // has three or more ("ABC" to "A*C", "AB" to "A*"). Otherwise a usable nickname is shown,
        // cut to six characters plus "..." when longer. Failing both, the row shows "id:" and the
        // uid.
        if (Utils.isStrCanUse(mdatalist.get(position).getRealname()) && mdatalist.get(position).
                getRealname().length() >= 2) {
            String name = "";
            if (mdatalist.get(position).getRealname().length() == 2) {
                name = mdatalist.get(position).getRealname().substring(0, 1) +
                        "*";
            } else {
                name = mdatalist.get(position).getRealname().substring(0, 1) + "*"
                        + mdatalist.get(position).getRealname().
                        substring(mdatalist.get(position).getRealname().length() - 1);
            }
            holder.tv_name.setText(name);
        } else if (Utils.isStrCanUse(mdatalist.get(position).getNickname())) {
            String name = "";
            if (mdatalist.get(position).getNickname().length() <= 6) {
                name = mdatalist.get(position).getNickname();
            } else {
                name = mdatalist.get(position).getNickname().substring(0, 6) + "...";
            }
            holder.tv_name.setText(name);
        } else {
            holder.tv_name.setText("id:" + mdatalist.get(position).getUid());
        }

        // getTxtype() is compared with equals, so each record needs a non-null type. Types other
        // than "0" and "1" leave tv_info as it was.
        if (mdatalist.get(position).getTxtype().equals("0"))//提现类型0支付宝，1 微信
        {
            // The amount string from getTxMoney is placed between the fixed prefix and suffix as
            // returned.
            holder.tv_info.setText("成功提现到支付宝" + mdatalist.get(position).getTxMoney() + "元");
        } else if (mdatalist.get(position).getTxtype().equals("1")) {
            holder.tv_info.setText("成功提现到微信" + mdatalist.get(position).getTxMoney() + "元");
        }
        // The pay time passes through Tools.ConverToDate and then Tools.formatTime. If either
        // throws, the stack trace is printed and the time view is cleared, so a recycled row does
        // not keep another record's time.
        try {
            holder.tv_time.setText(Tools.formatTime(Tools.ConverToDate(mdatalist.get(position).getPaytime())));
        } catch (Exception e) {
            e.printStackTrace();
            holder.tv_time.setText("");
        }

    }

    @Override
    public int getItemCount() {
        // Calls size() on the constructor's list, so that list must be non-null.
        return mdatalist.size();
    }

    static class NewLearnAdapterHolder extends RecyclerView.ViewHolder {

        public TextView tv_name;
        public CircleImageView iv_avatar;
        public TextView tv_time;
        public TextView tv_info;

        public NewLearnAdapterHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_avatar = itemView.findViewById(R.id.iv_avatar);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_info = itemView.findViewById(R.id.tv_info);
        }
    }


}
