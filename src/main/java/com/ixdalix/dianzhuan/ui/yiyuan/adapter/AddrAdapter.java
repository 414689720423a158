/*
 * Binds a list of shipping addresses to rows, and what a row tap does depends on the mode. In
 * normal mode a tap opens EditAddrActivity with the address passed as an extra. In select mode,
 * turned on with setSelectAddr(true), a tap makes that address the only selected one, reports it
 * to the ItemSelectIterfice callback and redraws the list. Also in select mode, each row shows a
 * selection icon and an edit button that opens the editor instead. The adapter keeps the list
 * reference it is given, so the caller reads the same items and select flags.
 */
package com.ixdalix.dianzhuan.ui.yiyuan.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdalix.dianzhuan.EventMsg.MyAddrListBean;
import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.ui.yiyuan.act.EditAddrActivity;

import java.io.Serializable;
import java.util.List;

public class AddrAdapter extends RecyclerView.Adapter<AddrAdapter.NewLearnAdapterHolder> {

    private List<MyAddrListBean.MyAddrResult> mdatalist;
    private LayoutInflater mInflater;
    private Context mContext;

    /**
     * This flag is read both when binding and inside the click listeners. Changing it alters taps
     * on rows already shown right away, but their icons change only after a rebind.
     */
    private boolean isSelectAddr = false;//是否是填单的时候，调用地址列表选择

    /**
     * Optional; when it is null, the selection is recorded only in the items' select flags.
     */
    private ItemSelectIterfice monitemSelect =null ;

    public AddrAdapter(Context context, List<MyAddrListBean.MyAddrResult> data) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mdatalist = data;
    }


    public ItemSelectIterfice getMonitemSelect() {
        return monitemSelect;
    }

    public void setMonitemSelect(ItemSelectIterfice monitemSelect) {
        this.monitemSelect = monitemSelect;
    }

    public boolean isSelectAddr() {
        return isSelectAddr;
    }

    public void setSelectAddr(boolean selectAddr) {
        isSelectAddr = selectAddr;
    }

    @Override
    public NewLearnAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_ship_address_item,
                parent, false);
        return new NewLearnAdapterHolder(view);
    }

    @Override
    public void onBindViewHolder(final NewLearnAdapterHolder holder, final int position) {

        // The click listener indexes mdatalist with the position captured when this row was bound.
        holder.item_wrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isSelectAddr){
                    Intent intent = new Intent(mContext, EditAddrActivity.class);
                    intent.putExtra("addrdata", (Serializable) mdatalist.get(position));
                    intent.putExtra("isedit", true);
                    // isfirst is added only when the list holds at most one address, for example
                    // when this is the only one.
                    if (mdatalist.size() <= 1) {
                        intent.putExtra("isfirst", true);
                    }
                    mContext.startActivity(intent);
                }else {
                    // Every flag is cleared before the tapped item is set, so afterwards only one
                    // address is selected. The callback runs next, and notifyDataSetChanged then
                    // redraws every row's icon.
                    for(int i=0;i<mdatalist.size();i++){
                        mdatalist.get(i).setSelect(false);
                    }

                    mdatalist.get(position).setSelect(true);
                    if(monitemSelect!=null){
                        monitemSelect.onItemSelect(position);
                    }
                    notifyDataSetChanged();
                }
            }
        });

        holder.ship_address_name.setText(mdatalist.get(position).getName());
        holder.ship_address_mobile.setText(mdatalist.get(position).getPhone());
        holder.ship_address_detail.setText(mdatalist.get(position).getProvince() + mdatalist.get(position).getCity() + mdatalist.get(position).getDistrict_county() + " " + mdatalist.get(position).getDetail_address());

        // A defaultFlg of "0" shows the tv_moren label and any other value hides it. Both branches
        // are needed because recycled rows keep their old visibility.
        if (mdatalist.get(position).getDefaultFlg().equals("0")) {
            holder.tv_moren.setVisibility(View.VISIBLE);
        } else {
            holder.tv_moren.setVisibility(View.GONE);
        }
        // Only in select mode are the icon's drawable chosen from isSelect and the edit button
        // wired to open the editor. The edit button passes the same extras as a normal-mode tap.
        if(isSelectAddr){
            holder.ship_address_edit.setVisibility(View.VISIBLE);
            holder.ship_address_selected_ic.setVisibility(View.VISIBLE);
            if(mdatalist.get(position).isSelect()){
                holder.ship_address_selected_ic.setImageResource(R.drawable.ic_address_select);
            }else {
                holder.ship_address_selected_ic.setImageResource(R.drawable.addr_noselect);
            }

            holder.ship_address_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(mContext, EditAddrActivity.class);
                    intent.putExtra("addrdata",(Serializable) mdatalist.get(position));
                    intent.putExtra("isedit",true);
                    if(mdatalist.size()<=1){
                        intent.putExtra("isfirst",true);
                    }
                    mContext.startActivity(intent);
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return mdatalist.size();
    }

    /**
     * Caches the row's views once per inflated layout, so binding does not look them up again.
     */
    static class NewLearnAdapterHolder extends RecyclerView.ViewHolder {


        public LinearLayout item_wrapper;
        public TextView ship_address_name;
        public TextView ship_address_mobile;
        public TextView ship_address_detail;
        public TextView tv_moren;
        public LinearLayout ship_address_edit;
        public ImageView ship_address_selected_ic;

        public NewLearnAdapterHolder(View itemView) {
            super(itemView);
            item_wrapper = (LinearLayout) itemView.findViewById(R.id.item_wrapper);
            ship_address_name = (TextView) itemView.findViewById(R.id.ship_address_name);
            ship_address_mobile = (TextView) itemView.findViewById(R.id.ship_address_mobile);
            ship_address_detail = (TextView) itemView.findViewById(R.id.ship_address_detail);
            tv_moren = (TextView) itemView.findViewById(R.id.tv_moren);
            ship_address_edit = (LinearLayout) itemView.findViewById(R.id.ship_address_edit);
            ship_address_selected_ic = (ImageView) itemView.findViewById(R.id.ship_address_selected_ic);

        }
    }


    /**
     * Receives the index of the tapped address in select mode, after the select flags are updated
     * and before the list redraws.
     */
    public  interface ItemSelectIterfice {
        void onItemSelect(int possiton);
    }
}
