/*
 * Shows cash-out records from MyposcashListBean in a RecyclerView, one item_poscash_list row each,
 * with time, amount in 元, a payment state rendered from HTML, an optional reason, a method label
 * and an optional cancel button. A cancel tap only reports the row's position to the
 * OnQxtxianClick listener the caller sets through setMqxclick; the adapter does nothing else on
 * cancel. userlabel is only stored and returned, and no binding step reads it.
 */
package com.ixdalix.dianzhuan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdalix.dianzhuan.EventMsg.MyposcashListBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.uitils.StringUtils;

import java.util.List;

public class PosCashAdapter extends RecyclerView.Adapter<PosCashAdapter.NewLearnAdapterHolder>{

    private Context mContext;
    private LayoutInflater mInflater;
    private List<MyposcashListBean.MyposcashResult> mdatalist;
    private String userlabel;

    public String getUserlabel() {
        return userlabel;
    }

    public void setUserlabel(String userlabel) {
        this.userlabel = userlabel;
    }

    /**
     * Keeps the caller's list, not a copy, and builds the inflater once from the given context.
     */
    public PosCashAdapter(Context context, List<MyposcashListBean.MyposcashResult> datalist) {
            this.mContext = context;
                this.mInflater = LayoutInflater.from(context);
                this.mdatalist = datalist;
            }

    /**
     * Callback for the cancel button; it receives the adapter position captured when the row was
     * bound.
     */
    public interface OnQxtxianClick{
        void onqxtxianClick(int posotion);
    }

    /**
     * Stays null until setMqxclick is called. The cancel click calls it directly, so it must be
     * set before a row with cancel_state "1" can be tapped.
     */
    private OnQxtxianClick mqxclick=null;


    public OnQxtxianClick getMqxclick() {
        return mqxclick;
    }

    public void setMqxclick(OnQxtxianClick mqxclick) {
        this.mqxclick = mqxclick;
    }

    @Override
    public NewLearnAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = mInflater.inflate(R.layout.item_poscash_list, parent, false);
                NewLearnAdapterHolder holder = new NewLearnAdapterHolder(view);
                return holder;
            }

    @Override
    public void onBindViewHolder(NewLearnAdapterHolder holder, final int position) {
                holder.tv_time1.setText(mdatalist.get(position).getTime());
                holder.tv_money.setText(mdatalist.get(position).getMoney() +
                        "元");
                // pay_state may carry HTML markup, which Html.fromHtml turns into styled text
                // before it is shown.
                if (StringUtils.isNotEmpty(mdatalist.get(position).getPay_state()))
                    {
                        holder.tv_state.setText(Html.fromHtml(mdatalist.get(position).getPay_state()));
                    }
                // A non-empty excuse shows the reason view. An empty one blanks its text but
                // leaves its visibility to the cancel_state step below.
                if (StringUtils.isNotEmpty(mdatalist.get(position).getExcuse()))
                    {
                        holder.tv_julyou.setVisibility(View.VISIBLE);
                        holder.tv_julyou.setText(mdatalist.get(position).getExcuse());
                    }
                else
                    {
                        holder.tv_julyou.setText("");
                    }
                // cancel_state "0" hides the reason and the cancel button. "1" shows both, even
                // with no reason text. Any other value leaves the reason as it was and the button
                // hidden.
                holder.tv_qxtxian.setVisibility(View.GONE);
                // Clearing the listener as well as hiding the button stops a recycled holder from
                // firing a callback with the position of a row bound earlier.
                holder.tv_qxtxian.setOnClickListener(null);
                if (StringUtils.isNotEmpty(mdatalist.get(position).getCancel_state()))
                    {
                if (mdatalist.get(position).getCancel_state().equals("0"))
                        {
                        holder.tv_julyou.setVisibility(View.GONE);
                        holder.tv_qxtxian.setVisibility(View.GONE);
                        }
                if (mdatalist.get(position).getCancel_state().equals("1"))
                        {
                        holder.tv_julyou.setVisibility(View.VISIBLE);
                        holder.tv_qxtxian.setVisibility(View.VISIBLE);
                        holder.tv_qxtxian.setOnClickListener(new View.OnClickListener()
                            {
                            @Override public void onClick(View view)
                                {
                                // position is the final parameter captured at bind time, so this
                                // reports the index the row had when bound, not one shifted by
                                // later insertions.
                                mqxclick.onqxtxianClick(position);
                                }
                            });
                        }
                    }
                // txtype picks the method label: "0" and "3" show 支付宝, "1" shows 手机充值, and "2" and
                // "4" show 微信. Any other value leaves tv_type unchanged by this bind. getTxtype()
                // must be non-null because equals is called on it.
                if (mdatalist.get(position).getTxtype().equals("0") || mdatalist.get(position).getTxtype().equals("3"))
                    {
                        holder.tv_type.setText("支付宝");

                    }
                else if (mdatalist.get(position).getTxtype().equals("1"))
                    {
                        holder.tv_type.setText("手机充值");
                    }
                else if (mdatalist.get(position).getTxtype().equals("2") || mdatalist.get(position).getTxtype().equals("4"))
                    {
                        holder.tv_type.setText("微信");
                    }
            }

    @Override
    public int getItemCount() {
                return mdatalist.size();
            }

    /**
     * Looks up the row's views once at inflation, so each bind only sets their content.
     */
    static class NewLearnAdapterHolder extends RecyclerView.ViewHolder{

        public TextView tv_time1,tv_type,tv_julyou,tv_qxtxian,tv_money,tv_state;
        public LinearLayout lt_jjue;

        public NewLearnAdapterHolder(View itemView) {
            super(itemView);
            tv_time1=(TextView)itemView.findViewById(R.id.tv_time1);
            tv_type=(TextView)itemView.findViewById(R.id.tv_type);
            tv_julyou=(TextView)itemView.findViewById(R.id.tv_julyou);
            tv_qxtxian=(TextView)itemView.findViewById(R.id.tv_qxtxian);
            tv_money=(TextView)itemView.findViewById(R.id.tv_money);
            tv_state=(TextView)itemView.findViewById(R.id.tv_state);
            lt_jjue=(LinearLayout)itemView.findViewById(R.id.lt_jjue);
        }
    }



}
