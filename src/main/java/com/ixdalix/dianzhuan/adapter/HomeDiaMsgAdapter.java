/*
 * Shows unread reminder entries in a RecyclerView, one item_diahomemsg row per entry. The holder
 * looks up the title, time, content and icon views once per inflated row. onBindViewHolder then
 * takes the entry at the given position from the constructor's list, fills those views, and loads
 * the icon through xUtils with options built once per adapter.
 */
package com.ixdalix.dianzhuan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdalix.dianzhuan.EventMsg.HomeFragDiaMsgListBean;
import com.ixdalix.dianzhuan.R;

import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class HomeDiaMsgAdapter extends RecyclerView.Adapter<HomeDiaMsgAdapter.NewLearnAdapterHolder>{
    private LayoutInflater mInflater;
    private Context mContext;
    private List<HomeFragDiaMsgListBean.NoReadRemind> mdatalist;
    private OnMsgListClick itemClick=null;

    public OnMsgListClick getItemClick() {
        return itemClick;
    }

    public void setItemClick(OnMsgListClick itemClick) {
        this.itemClick = itemClick;
    }

    /**
     * Built once and reused for every row: an 80 dp square converted to pixels for the screen
     * density, auto-rotated and faded in. FIT_XY stretches non-square icons to fill that square.
     */
    public ImageOptions imageOptions;
    public HomeDiaMsgAdapter(Context context, List<HomeFragDiaMsgListBean.NoReadRemind> datalist) {
        this.mContext=context;
        mInflater = LayoutInflater.from(context);
        // The caller's list is kept by reference, not copied, so later changes to it appear only
        // after the caller notifies this adapter.
        this.mdatalist =datalist;
        imageOptions=new ImageOptions.Builder()
                .setSize(DensityUtil.dip2px(80),DensityUtil.dip2px(80))//图片大小
                .setAutoRotate(true)
                .setFadeIn(true)
                .setImageScaleType(ImageView.ScaleType.FIT_XY).build();
    }


    @Override
    public NewLearnAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the row's layout params resolve.
        View view=mInflater.inflate(R.layout.item_diahomemsg,parent,false);
        NewLearnAdapterHolder holder=new NewLearnAdapterHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(NewLearnAdapterHolder holder, final int position) {
        holder. tv_title.setText(mdatalist.get(position).getName());
        holder. tv_time.setText(mdatalist.get(position).getCreateDateTime());
        holder. tv_content.setText(mdatalist.get(position).getContent());
        // The image loads asynchronously, so the icon can appear after the row's text.
        x.image().bind( holder.iv_img,mdatalist.get(position).getIcon(), imageOptions);
    }

    @Override
    public int getItemCount() {
        // Counts the constructor's list directly; a null list throws here.
        return mdatalist.size();
    }

    static class NewLearnAdapterHolder extends RecyclerView.ViewHolder {
        public TextView tv_title, tv_content,tv_time;
        public ImageView iv_img;

        public NewLearnAdapterHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_time= (TextView) itemView.findViewById(R.id.tv_time);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);

        }
    }
    public interface OnMsgListClick {
        void onItemClick(int position);
    }
}
