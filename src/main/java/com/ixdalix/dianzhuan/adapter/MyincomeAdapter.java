/*
 * Shows one of five income record lists in a RecyclerView, binding all of them into the same
 * item_income_list row of date, time, title and amount. postType is fixed in the constructor and
 * picks which list getItemCount and onBindViewHolder read. The lists arrive only through setters,
 * so the setter matching postType has to run before the RecyclerView asks for the item count. Each
 * row splits its time string on a space into date and time, and appends the currency suffix to the
 * amount.
 */
package com.ixdalix.dianzhuan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdalix.dianzhuan.EventMsg.IncomeRedpkgListBean;
import com.ixdalix.dianzhuan.EventMsg.IncomeStjliListBean;
import com.ixdalix.dianzhuan.EventMsg.IncomefwenlistBean;
import com.ixdalix.dianzhuan.EventMsg.IncomehdonglistBean;
import com.ixdalix.dianzhuan.EventMsg.IncometxianlistBean;
import com.ixdalix.dianzhuan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 收益列表
 */
public class MyincomeAdapter extends RecyclerView.Adapter<MyincomeAdapter.NewLearnAdapterHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Each list is read only when postType selects it: 1 reads this one, 2 mdatalistqdao, 3
     * mdatalisttdtxian, 4 dataListsctxian and 5 mdatalisthdong.
     */
    private List<IncomefwenlistBean.MyIncomefwenResult> mdatalistfwen = null;
    private List<IncomehdonglistBean.MyIncomehdongResult> mdatalisthdong = null;
    private List<IncomeRedpkgListBean.IncomeRedpkgList> mdatalistqdao = null;
    /**
     * Items in this list expose getCreate_time and getRemark, which supply the time and title when
     * postType is 4.
     */
    private ArrayList<IncomeStjliListBean.IncomeResult> dataListsctxian = null;
    private List<IncometxianlistBean.MyIncometdtxianResult> mdatalisttdtxian = null;

    /**
     * Any value outside 1 to 5 gives an empty list, because getItemCount then returns 0.
     */
    private int postType = 1;//列表类型 1-5，决定使用哪个数据列表

    public ArrayList<IncomeStjliListBean.IncomeResult> getDataListsctxian() {
        return dataListsctxian;
    }

    public void setDataListsctxian(ArrayList<IncomeStjliListBean.IncomeResult> dataListsctxian) {
        this.dataListsctxian = dataListsctxian;
    }

    public List<IncomefwenlistBean.MyIncomefwenResult> getMdatalistfwen() {
        return mdatalistfwen;
    }

    public void setMdatalistfwen(List<IncomefwenlistBean.MyIncomefwenResult> mdatalistfwen) {
        this.mdatalistfwen = mdatalistfwen;
    }

    public List<IncomeRedpkgListBean.IncomeRedpkgList> getMdatalistqdao() {
        return mdatalistqdao;
    }

    public void setMdatalistqdao(List<IncomeRedpkgListBean.IncomeRedpkgList> mdatalistqdao) {
        this.mdatalistqdao = mdatalistqdao;
    }

    public List<IncomehdonglistBean.MyIncomehdongResult> getMdatalisthdong() {
        return mdatalisthdong;
    }

    public void setMdatalisthdong(List<IncomehdonglistBean.MyIncomehdongResult> mdatalisthdong) {
        this.mdatalisthdong = mdatalisthdong;
    }

    public List<IncometxianlistBean.MyIncometdtxianResult> getMdatalisttdtxian() {
        return mdatalisttdtxian;
    }

    public void setMdatalisttdtxian(List<IncometxianlistBean.MyIncometdtxianResult> mdatalisttdtxian) {
        this.mdatalisttdtxian = mdatalisttdtxian;
    }

    /**
     * Only the type is set here, so every list stays null until its setter is called.
     */
    public MyincomeAdapter(Context context, int posType) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        postType = posType;
    }

    @Override
    public NewLearnAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = mInflater.inflate(R.layout.item_income_list, parent, false);
        return new NewLearnAdapterHolder(view);
    }

    @Override
    public void onBindViewHolder(NewLearnAdapterHolder holder, final int position) {

        // Any exception during binding, such as from a null list or a null time string, is
        // printed, and the row keeps whatever its views already showed.
        try {
            if (postType == 1) {
                // The time string is split on a single space. "D T" puts D in tv_time1 and T in
                // tv_time2. With no space the array has one element, and both time views are left
                // unchanged.
                String[] mtime = mdatalistfwen.get(position).getTime().split(" ");
                if (mtime != null && mtime.length > 1) {
                    holder.tv_time1.setText(mtime[0]);
                    holder.tv_time2.setText(mtime[1]);
                }
                holder.tv_title.setText(mdatalistfwen.get(position).getTitle());
                // The amount is the bean's money value followed by the currency suffix, with no
                // formatting.
                holder.tv_money.setText(mdatalistfwen.get(position).getMoney() + "元");

            } else if (postType == 2) {

                String[] mtime = mdatalistqdao.get(position).getTime().split(" ");
                if (mtime != null && mtime.length > 1) {
                    holder.tv_time1.setText(mtime[0]);
                    holder.tv_time2.setText(mtime[1]);
                }
                holder.tv_title.setText(mdatalistqdao.get(position).getTitle());
                holder.tv_money.setText(mdatalistqdao.get(position).getMoney() + "元");

            } else if (postType == 3) {

                String[] mtime = mdatalisttdtxian.get(position).getTime().split(" ");
                if (mtime != null && mtime.length > 1) {
                    holder.tv_time1.setText(mtime[0]);
                    holder.tv_time2.setText(mtime[1]);
                }
                holder.tv_title.setText(mdatalisttdtxian.get(position).getTitle());
                holder.tv_money.setText(mdatalisttdtxian.get(position).getMoney() + "元");

            } else if (postType == 4) {
                // For type 4, the item's create time and remark take the place of the time and
                // title used by the other types.
                String[] mtime = dataListsctxian.get(position).getCreate_time().split(" ");
                if (mtime != null && mtime.length > 1) {
                    holder.tv_time1.setText(mtime[0]);
                    holder.tv_time2.setText(mtime[1]);
                }
                holder.tv_title.setText(dataListsctxian.get(position).getRemark());
                holder.tv_money.setText(dataListsctxian.get(position).getMoney() + "元");
            } else if (postType == 5) {

                String[] mtime = mdatalisthdong.get(position).getTime().split(" ");
                if (mtime != null && mtime.length > 1) {
                    holder.tv_time1.setText(mtime[0]);
                    holder.tv_time2.setText(mtime[1]);
                }
                holder.tv_title.setText(mdatalisthdong.get(position).getTitle());
                holder.tv_money.setText(mdatalisthdong.get(position).getMoney() + "元");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // The chained conditionals map postType 1 to 5 onto the same lists that onBindViewHolder
        // reads; for example, 3 returns mdatalisttdtxian.size(). Any other type returns 0. Calling
        // size() on a list that was never set throws here, and unlike binding, that exception is
        // not caught.
        return postType == 1 ? mdatalistfwen.size() : postType == 2 ? mdatalistqdao.size() : postType == 3
                ? mdatalisttdtxian.size() : postType == 4 ? dataListsctxian.size() : postType == 5 ?
                mdatalisthdong.size() : 0;
    }

    /**
     * Caches the four row views from item_income_list so that binding does not look them up again.
     */
    static class NewLearnAdapterHolder extends RecyclerView.ViewHolder {
        public TextView tv_time1;//日期
        public TextView tv_time2;//时间
        public TextView tv_title;
        public TextView tv_money;

        public NewLearnAdapterHolder(View itemView) {
            super(itemView);
            tv_time1 = (TextView) itemView.findViewById(R.id.tv_time1);
            tv_time2 = (TextView) itemView.findViewById(R.id.tv_time2);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_money = (TextView) itemView.findViewById(R.id.tv_money);
        }
    }


}
