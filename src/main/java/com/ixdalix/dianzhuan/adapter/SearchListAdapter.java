/*
 * Adapter for a RecyclerView of NewsResult entries, with the row count taken from the list given
 * to the constructor. Each row is inflated from fragment2_item. The holder looks up the name,
 * count, time, money, image, share button and container views once per row. Image options and a
 * two-callback listener are kept on the adapter.
 */
package com.ixdalix.dianzhuan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdalix.dianzhuan.R;
import com.ixdalix.dianzhuan.bean.NewsListBean;

import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;

public class SearchListAdapter extends RecyclerView.Adapter<SearchListAdapter.NewLearnAdapterHolder> {
    private LayoutInflater mInflater;
    private Context mContext;
    private List<NewsListBean.NewsResult> mdatalist;
    /**
     * Listener with separate callbacks for the share button and for the whole row. It stays null
     * until setMshareClick is called, so any caller must check it before invoking.
     */
    private SearchListAdapter.OnShareClick mshareClick=null;

    public SearchListAdapter.OnShareClick getMshareClick() {
        return mshareClick;
    }

    public void setMshareClick(SearchListAdapter.OnShareClick mshareClick) {
        this.mshareClick = mshareClick;
    }

    public ImageOptions imageOptions;

    public SearchListAdapter(Context context, List<NewsListBean.NewsResult> datalist) {
        this.mContext=context;
        mInflater = LayoutInflater.from(context);
        this.mdatalist =datalist;
        // A 100 dp square target with a 2 dp corner radius, both converted to pixels for the
        // current density; FIT_XY stretches the picture to that box.
        imageOptions=new ImageOptions.Builder()
                .setSize(DensityUtil.dip2px(100),DensityUtil.dip2px(100))//图片大小
                .setRadius(DensityUtil.dip2px(2))
                .setAutoRotate(true)
                .setImageScaleType(ImageView.ScaleType.FIT_XY).build();
    }

    @Override
    public SearchListAdapter.NewLearnAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent only supplies
        // layout params.
        View view=mInflater.inflate(R.layout.fragment2_item,parent,false);
        SearchListAdapter.NewLearnAdapterHolder holder=new SearchListAdapter.NewLearnAdapterHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(SearchListAdapter.NewLearnAdapterHolder holder, final int position) {
    }

    @Override
    public int getItemCount() {
        // A null list from the constructor throws here.
        return mdatalist.size();
    }

    static class NewLearnAdapterHolder extends RecyclerView.ViewHolder {
        public LinearLayout lt_view;
        public TextView tv_name, tv_money,tv_reanum,tv_pubtime;
        public ImageView  iv_img;
        public Button iv_share;

        public NewLearnAdapterHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_reanum= (TextView) itemView.findViewById(R.id.tv_reanum);
            tv_pubtime= (TextView) itemView.findViewById(R.id.tv_pubtime);
            tv_money = (TextView) itemView.findViewById(R.id.tv_money);
            // The view with id bn_share must be a Button in the layout. Any other widget type
            // fails this cast with ClassCastException when the row is created.
            iv_share= (Button) itemView.findViewById(R.id.bn_share);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
            lt_view= (LinearLayout) itemView.findViewById(R.id.lt_view);
        }
    }
    public interface OnShareClick {
        void onShareClick(int position);
        void onItemClick(int position);
    }
}
