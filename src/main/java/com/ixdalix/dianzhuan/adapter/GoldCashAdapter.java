/*
 * Binds a list of MygoldcashResult records into rows of item_poscash_list. Each row shows a time,
 * a money/gold amount line, a type label, an HTML-rendered state and optional excuse text. The
 * list is held by reference, so a caller that changes it must then notify the adapter. A row whose
 * cancel state is "1" shows a tappable tv_qxtxian view, and a tap on it is forwarded with the
 * row's position to the OnQxtxianClick set through setMqxclick.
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

import com.ixdalix.dianzhuan.EventMsg.MygoldcashListBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.uitils.StringUtils;

import java.util.List;

public class GoldCashAdapter extends RecyclerView.Adapter<GoldCashAdapter.NewLearnAdapterHolder> {
    private LayoutInflater mInflater;
    private Context mContext;
    private List<MygoldcashListBean.MygoldcashResult> mdatalist;
    /**
     * Only stored and returned by its accessors; the binding code below never reads it.
     */
    private String userlabel;

    public String getUserlabel() {
        return userlabel;
    }

    public void setUserlabel(String userlabel) {
        this.userlabel = userlabel;
    }

    public GoldCashAdapter(Context context, final List<MygoldcashListBean.MygoldcashResult> datalist) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mdatalist = datalist;
    }

    public OnQxtxianClick getMqxclick() {
        return mqxclick;
    }

    public void setMqxclick(OnQxtxianClick mqxclick) {
        this.mqxclick = mqxclick;
    }

    /**
     * Reached only from rows whose cancel state is "1", and it is called without a null check, so
     * it must be set before such a row can be tapped.
     */
    private OnQxtxianClick mqxclick = null;

    public interface OnQxtxianClick {
        void onqxtxianClick(int position);
    }

    @Override
    public GoldCashAdapter.NewLearnAdapterHolder onCreateViewHolder(
            ViewGroup parent, int i) {
        View view = mInflater.inflate(R.layout.item_poscash_list, parent, false);
        return new NewLearnAdapterHolder(view);
    }

    @Override
    public void onBindViewHolder(GoldCashAdapter.NewLearnAdapterHolder holder, final int position) {
        holder.tv_time1.setText(mdatalist.get(position).getTime());
        // Joins money and gold with fixed unit text; for example, money "10" and gold "1000" give
        // "10元/1000金币".
        holder.tv_money.setText(mdatalist.get(position).getMoney() + "元/" + mdatalist.get(position).getGold() + "金币");
        // Only types "0" and "1" set a label; any other value leaves whatever text the reused
        // holder already carried.
        if (mdatalist.get(position).getTxtype().equals("0")) {
            holder.tv_type.setText("支付宝");
        } else if (mdatalist.get(position).getTxtype().equals("1")) {
            holder.tv_type.setText("微信");
        }

        // The state string is parsed as HTML so any markup in it is rendered; an empty state
        // leaves the view's existing text in place.
        if (StringUtils.isNotEmpty(mdatalist.get(position).getPay_state())) {
            holder.tv_state.setText(Html.fromHtml(mdatalist.get(position).getPay_state()));
        }
        // A non-empty excuse makes tv_julyou visible; an empty one only clears the text and leaves
        // its visibility as it was.
        if (StringUtils.isNotEmpty(mdatalist.get(position).getExcuse())) {
            holder.tv_julyou.setVisibility(View.VISIBLE);
            holder.tv_julyou.setText(mdatalist.get(position).getExcuse());
        } else {
            holder.tv_julyou.setText("");
        }
        // Holders are reused, so the cancel view is first reset to hidden with no listener; only a
        // cancel state of "1" turns it back on below.
        holder.tv_qxtxian.setVisibility(View.GONE);
        holder.tv_qxtxian.setOnClickListener(null);
        if (StringUtils.isNotEmpty(mdatalist.get(position).getCancel_state())) {
            // State "0" hides the excuse view as well, overriding the visibility set by the excuse
            // check above.
            if (mdatalist.get(position).getCancel_state().equals("0")) {
                holder.tv_julyou.setVisibility(View.GONE);
                holder.tv_qxtxian.setVisibility(View.GONE);
            }
            if (mdatalist.get(position).getCancel_state().equals("1")) {
                holder.tv_julyou.setVisibility(View.VISIBLE);
                holder.tv_qxtxian.setVisibility(View.VISIBLE);
                // The listener captures the position at bind time and passes that index to the
                // callback.
                holder.tv_qxtxian.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mqxclick.onqxtxianClick(position);
                    }
                });
            }
        }


    }

    @Override
    public int getItemCount() {
        return mdatalist.size();
    }

    /**
     * Looks up the row's views once when the holder is created, so binding only sets their text,
     * visibility and listeners; lt_jjue is looked up but binding does not touch it.
     */
    static class NewLearnAdapterHolder extends RecyclerView.ViewHolder {
        public TextView tv_time1;
        public TextView tv_type;
        public TextView tv_julyou;
        public TextView tv_qxtxian;
        public TextView tv_money;
        public TextView tv_state;
        public LinearLayout lt_jjue;


        public NewLearnAdapterHolder(View itemView) {
            super(itemView);
            this.tv_time1 = (TextView) itemView.findViewById(R.id.tv_time1);
            this.tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            this.tv_julyou = (TextView) itemView.findViewById(R.id.tv_julyou);
            this.tv_qxtxian = (TextView) itemView.findViewById(R.id.tv_qxtxian);
            this.tv_money = (TextView) itemView.findViewById(R.id.tv_money);
            this.tv_state = (TextView) itemView.findViewById(R.id.tv_state);
            this.lt_jjue = (LinearLayout) itemView.findViewById(R.id.lt_jjue);


        }
    }
}
