/*
 * Renders a read-only list of record rows with no click handling. Each row turns the item's state
 * code and type code into a label and a colour, and shows the money with a yuan suffix and the
 * creation time. A note panel appears only for refused entries or for type "5" and "6" entries
 * that carry an explanation. Data comes straight from the list passed to the constructor.
 */
package com.ixdalix.dianzhuan.ui.yiyuan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdalix.dianzhuan.EventMsg.YyuanChargeListBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.uitils.Utils;

import java.util.List;

public class ChargeRecordAdapter extends RecyclerView.Adapter<ChargeRecordAdapter.NewLearnAdapterHolder> {

    private List<YyuanChargeListBean.CharegeList> mdatalist;
    private LayoutInflater mInflater;
    private Context mContext;

    public ChargeRecordAdapter(Context context, List<YyuanChargeListBean.CharegeList> data) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mdatalist = data;
    }


    @Override
    public NewLearnAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_dbaochgrecored,
                parent, false);
        return new NewLearnAdapterHolder(view);
    }

    @Override
    public void onBindViewHolder(final NewLearnAdapterHolder holder, final int position) {

        // State "0" shows a success label in red, while "1" (under review) and "2" (refused) use
        // text_gray. For any other code no branch runs, so the text and colour are not set on this
        // bind.
        if (mdatalist.get(position).getState().equals("0")) {
            holder.tv_state.setText("成功");
            holder.tv_state.setTextColor(Color.RED);
        } else if (mdatalist.get(position).getState().equals("1")) {
            holder.tv_state.setText("审核中");
            holder.tv_state.setTextColor(mContext.getResources().getColor(R.color.text_gray));
        } else if (mdatalist.get(position).getState().equals("2")) {
            holder.tv_state.setText("拒绝");
            holder.tv_state.setTextColor(mContext.getResources().getColor(R.color.text_gray));
        }

        // Type codes "0" to "6" choose a label and a colour. Codes "0" and "1" use blue #009fe8,
        // "2" and "6" use #df4ef4, "3" and "4" use green #0ab70e, and "5" uses gray #666666. Any
        // other code sets nothing.
        if (mdatalist.get(position).getType().equals("0")) {
            holder.tv_type.setText("支付宝");
            holder.tv_type.setTextColor(Color.parseColor("#009fe8"));
        } else if (mdatalist.get(position).getType().equals("1")) {
            holder.tv_type.setText("微信");
            holder.tv_type.setTextColor(Color.parseColor("#009fe8"));

        } else if (mdatalist.get(position).getType().equals("2")) {
            holder.tv_type.setText("转账");
            holder.tv_type.setTextColor(Color.parseColor("#df4ef4"));

        }else if (mdatalist.get(position).getType().equals("3")) {
            holder.tv_type.setText("晒单奖励");
            holder.tv_type.setTextColor(Color.parseColor("#0ab70e"));

        }else if (mdatalist.get(position).getType().equals("4")) {
            holder.tv_type.setText("充值奖励");
            holder.tv_type.setTextColor(Color.parseColor("#0ab70e"));

        }else if (mdatalist.get(position).getType().equals("5")) {
            holder.tv_type.setText("退款");
            holder.tv_type.setTextColor(Color.parseColor("#666666"));
        }else if (mdatalist.get(position).getType().equals("6")) {
            holder.tv_type.setText("夺宝券");
            holder.tv_type.setTextColor(Color.parseColor("#df4ef4"));
        }

        holder.tv_money.setText(mdatalist.get(position).getMoney()+"元");
        holder.tv_time1.setText(mdatalist.get(position).getCreateDatetime());
        // The first branch wins. A row with state "2" and a usable excuse shows it with the
        // refusal-reason prefix, even if its type is "5". A type "5" or "6" row in another state
        // shows the excuse with the explanation prefix. Every other row hides the panel, which is
        // needed because holders are reused.
        if(Utils.isStrCanUse(mdatalist.get(position).getExecuse())&&mdatalist.get(position).getState().equals("2")){
            holder.lt_jjue.setVisibility(View.VISIBLE);
            holder.tv_julyou.setText("拒绝理由："+mdatalist.get(position).getExecuse());
        }else if(Utils.isStrCanUse(mdatalist.get(position).getExecuse())&&(
                mdatalist.get(position).getType().equals("5")||
                mdatalist.get(position).getType().equals("6"))){
            holder.lt_jjue.setVisibility(View.VISIBLE);
            holder.tv_julyou.setText("说明："+mdatalist.get(position).getExecuse());
        } else {
            holder.lt_jjue.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        return mdatalist.size();
    }

    /**
     * Holds the views of one record row, looked up once when it is inflated.
     */
    static class NewLearnAdapterHolder extends RecyclerView.ViewHolder {


        public LinearLayout lt_jjue;
        public TextView tv_money;
        public TextView tv_type;
        public TextView tv_state;
        public TextView tv_time1;
        public TextView tv_julyou;

        public NewLearnAdapterHolder(View itemView) {
            super(itemView);
            lt_jjue = (LinearLayout) itemView.findViewById(R.id.lt_jjue);
            tv_money = (TextView) itemView.findViewById(R.id.tv_money);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            tv_state = (TextView) itemView.findViewById(R.id.tv_state);
            tv_time1 = (TextView) itemView.findViewById(R.id.tv_time1);
            tv_julyou = (TextView) itemView.findViewById(R.id.tv_julyou);

        }
    }
}
