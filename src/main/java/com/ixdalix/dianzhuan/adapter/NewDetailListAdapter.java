/*
 * Shows recommended articles as item_news6 rows, with ads drawn from a parallel list at the same
 * indexes. getItemViewType picks each row's kind. onCreateViewHolder turns that kind into a
 * holder, and onBindViewHolder fills it through FeedRows. Row taps reach the listener given to
 * setMshareClick.
 */
package com.ixdalix.dianzhuan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.ixdalix.dianzhuan.EventMsg.ReadDeatailBean;
import com.ixdalix.dianzhuan.R;

import java.util.List;

import org.xutils.image.ImageOptions;

/**
 * Recommended articles under a share-mode article (MakeGoldDetailActivity), in item_news6 rows as
 * ReadVideodetailActivity shows its own. Items with show_type -1 are ad slots: the ad loaded for
 * that position (mData) is shown there, and nothing until it arrives. A tap goes to
 * onItemReadClick.
 */
public class NewDetailListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Ad rows and empty rows get their own view types, so RecyclerView never reuses one kind of
     * holder for another kind of row.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_AD = 1;
    private static final int TYPE_EMPTY = 2;

    private LayoutInflater mInflater;
    private Context mContext;
    private List<ReadDeatailBean.ServiceDataBean.RecommendBean> mdatalist;
    /**
     * mData is indexed like mdatalist and may be null, in which case every row is treated as
     * having no ad. The adapter keeps the caller's list itself, so ads added to it show once the
     * rows are bound again after a notify call.
     */
    private List<TTFeedAd> mData;
    private OnShareClick mshareClick = null;
    /**
     * Built once here and shared by every article picture and every ad picture.
     */
    public ImageOptions imageOptions;

    public NewDetailListAdapter(Context context, List<ReadDeatailBean.ServiceDataBean.RecommendBean> datalist,
                                List<TTFeedAd> adlist) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        this.mdatalist = datalist;
        this.mData = adlist;
        imageOptions = FeedRows.pictureOptions().build();
    }

    public void setMshareClick(OnShareClick mshareClick) {
        this.mshareClick = mshareClick;
    }

    @Override
    public int getItemCount() {
        // The count follows mdatalist only, so any ad at an index past its end is never shown.
        return mdatalist.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The ad is checked first, so a loaded ad replaces the row at its index whatever that
        // row's show_type is. With 2 ads, rows 0 and 1 show ads, and row 2 is decided by its
        // show_type.
        if (FeedRows.getAd(mData, position) != null) {
            return TYPE_AD;
        }
        // A show_type of -1 with no ad yet gives a zero-height row, so the slot takes no space
        // until an ad fills that index.
        return mdatalist.get(position).getShow_type() == -1 ? TYPE_EMPTY : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_AD) {
            return new FeedRows.AdHolder(mInflater.inflate(R.layout.fragment4_item, parent, false));
        } else if (viewType == TYPE_EMPTY) {
            return FeedRows.emptyHolder(mContext);
        }
        return new FeedRows.ReadHolder(mInflater.inflate(R.layout.item_news6, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Any failure while binding is only printed, so one bad item leaves its row unchanged
        // instead of stopping the list.
        try {
            if (holder instanceof FeedRows.AdHolder) {
                // The ad is fetched again for the same position used in getItemViewType. The fixed
                // label passed as where names this list in the click report.
                FeedRows.bindAd(mContext, (FeedRows.AdHolder) holder, FeedRows.getAd(mData, position), imageOptions, "详情页推荐列表");
            } else if (holder instanceof FeedRows.ReadHolder) {
                // Empty holders match neither branch and are never bound.
                bindItem((FeedRows.ReadHolder) holder, position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindItem(FeedRows.ReadHolder holder, final int position) {
        ReadDeatailBean.ServiceDataBean.RecommendBean item = mdatalist.get(position);
        // gmt_create is what fills the row's time field.
        FeedRows.bindRead(holder, item.getTitle(), item.getReadState(), item.getSource(), item.getGmt_create(),
                item.getPic(), imageOptions);
        // The listener is set on every bind, so the captured position matches the row the holder
        // currently shows.
        holder.lt_view3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mshareClick != null) {
                    mshareClick.onItemReadClick(position);
                }
            }
        });
    }

    /**
     * This adapter only ever calls onItemReadClick, but anyone implementing the interface must
     * still supply all three methods.
     */
    public interface OnShareClick {
        void onShareClick(int pos);

        void onItemReadClick(int pos);

        void onItemClick(int pos);
    }
}
