// Stand-in for LoadingViewFinal's RecyclerViewFinal (not served by any registry): only the members this app calls.
package cn.finalteam.loadingviewfinal;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * RecyclerView with a load-more footer after the adapter's items. In SCROLL mode, reaching the last
 * item calls the OnLoadMoreListener; in CLICK mode a tap on the footer does. While a load runs (until
 * onLoadMoreComplete) and when setHasLoadMore(false), no further load is asked for.
 */
public class RecyclerViewFinal extends RecyclerView {

    private static final int FOOTER_VIEW_TYPE = Integer.MIN_VALUE + 0x4c56;

    private OnLoadMoreListener mOnLoadMoreListener;
    private LoadMoreMode mLoadMoreMode = LoadMoreMode.SCROLL;
    private boolean mHasLoadMore = true;
    private boolean mLoadingMore;
    private boolean mNoLoadMoreHideView;
    private boolean mShowNoData;
    private FooterAdapter mFooterAdapter;

    public RecyclerViewFinal(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    checkLoadMore();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    checkLoadMore();
                }
            }
        });
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (mFooterAdapter != null) {
            mFooterAdapter.release();
        }
        mFooterAdapter = adapter == null ? null : new FooterAdapter(adapter);
        super.setAdapter(mFooterAdapter);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    public void setLoadMoreMode(LoadMoreMode mode) {
        mLoadMoreMode = mode;
        updateFooter();
    }

    /**
     * Whether there is a next page to load.
     */
    public void setHasLoadMore(boolean hasLoadMore) {
        mHasLoadMore = hasLoadMore;
        if (hasLoadMore) {
            mShowNoData = false;
        }
        updateFooter();
    }

    /**
     * Whether the footer is hidden once there is nothing more to load.
     */
    public void setNoLoadMoreHideView(boolean hide) {
        mNoLoadMoreHideView = hide;
        updateFooter();
    }

    /**
     * Ends the running load, so the end of the list can ask for the next page again.
     */
    public void onLoadMoreComplete() {
        mLoadingMore = false;
        updateFooter();
    }

    /**
     * Shows the "no data" footer (also for an empty list), until setHasLoadMore(true).
     */
    public void showNoDataUI() {
        mShowNoData = true;
        mLoadingMore = false;
        updateFooter();
    }

    private int getDataCount() {
        return mFooterAdapter == null ? 0 : mFooterAdapter.mInner.getItemCount();
    }

    private void checkLoadMore() {
        if (mLoadMoreMode != LoadMoreMode.SCROLL) {
            return;
        }
        int count = getDataCount();
        if (count > 0 && findLastVisiblePosition() >= count - 1) {
            startLoadMore();
        }
    }

    private int findLastVisiblePosition() {
        LayoutManager manager = getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        }
        if (manager instanceof StaggeredGridLayoutManager) {
            int last = -1;
            for (int position : ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
            return last;
        }
        return -1;
    }

    private void startLoadMore() {
        if (mOnLoadMoreListener == null || !mHasLoadMore || mLoadingMore || mShowNoData) {
            return;
        }
        mLoadingMore = true;
        updateFooter();
        mOnLoadMoreListener.loadMore();
    }

    private boolean isFooterShown() {
        if (mShowNoData) {
            return true;
        }
        return getDataCount() > 0 && (mHasLoadMore || !mNoLoadMoreHideView);
    }

    private String getFooterText() {
        if (mShowNoData) {
            return getDataCount() == 0 ? "暂无数据" : "没有更多数据了";
        }
        if (!mHasLoadMore) {
            return "没有更多数据了";
        }
        if (mLoadingMore) {
            return "正在加载中...";
        }
        return mLoadMoreMode == LoadMoreMode.CLICK ? "点击加载更多" : "上拉加载更多";
    }

    private void bindFooter(TextView footer) {
        footer.setText(getFooterText());
        ViewGroup.LayoutParams lp = footer.getLayoutParams();
        int height = isFooterShown() ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
        if (lp != null && lp.height != height) {
            lp.height = height;
            footer.setLayoutParams(lp);
        }
    }

    /**
     * Rebinds the footer views on screen in place, so it is safe during scroll callbacks.
     */
    private void updateFooter() {
        for (int i = 0; i < getChildCount(); i++) {
            ViewHolder holder = getChildViewHolder(getChildAt(i));
            if (holder != null && holder.getItemViewType() == FOOTER_VIEW_TYPE) {
                bindFooter((TextView) holder.itemView);
            }
        }
    }

    private TextView createFooterView() {
        TextView footer = new TextView(getContext());
        footer.setGravity(Gravity.CENTER);
        footer.setTextSize(14);
        footer.setTextColor(0xFF999999);
        int padding = (int) (15 * getResources().getDisplayMetrics().density + 0.5f);
        footer.setPadding(0, padding, 0, padding);
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLoadMoreMode == LoadMoreMode.CLICK) {
                    startLoadMore();
                }
            }
        });
        return footer;
    }

    private static class FooterHolder extends ViewHolder {
        FooterHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The caller's adapter plus one footer item at the end. Item positions are the caller's own.
     */
    @SuppressWarnings("unchecked")
    private class FooterAdapter extends Adapter<ViewHolder> {
        private final Adapter mInner;
        private final AdapterDataObserver mObserver = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
                updateFooter();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
                updateFooter();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                if (itemCount == 1) {
                    notifyItemMoved(fromPosition, toPosition);
                } else {
                    notifyDataSetChanged();
                }
            }
        };

        FooterAdapter(Adapter inner) {
            mInner = inner;
            setHasStableIds(inner.hasStableIds());
            inner.registerAdapterDataObserver(mObserver);
        }

        void release() {
            mInner.unregisterAdapterDataObserver(mObserver);
        }

        private boolean isFooter(int position) {
            return position == mInner.getItemCount();
        }

        @Override
        public int getItemCount() {
            return mInner.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return isFooter(position) ? FOOTER_VIEW_TYPE : mInner.getItemViewType(position);
        }

        @Override
        public long getItemId(int position) {
            return isFooter(position) ? Long.MIN_VALUE : mInner.getItemId(position);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == FOOTER_VIEW_TYPE) {
                return new FooterHolder(createFooterView());
            }
            return mInner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (holder instanceof FooterHolder) {
                bindFooter((TextView) holder.itemView);
            } else {
                mInner.onBindViewHolder(holder, position);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (holder instanceof FooterHolder) {
                bindFooter((TextView) holder.itemView);
            } else {
                mInner.onBindViewHolder(holder, position, payloads);
            }
        }

        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            if (!(holder instanceof FooterHolder)) {
                mInner.onViewRecycled(holder);
            }
        }

        @Override
        public boolean onFailedToRecycleView(@NonNull ViewHolder holder) {
            return holder instanceof FooterHolder ? super.onFailedToRecycleView(holder)
                    : mInner.onFailedToRecycleView(holder);
        }

        @Override
        public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
            if (!(holder instanceof FooterHolder)) {
                mInner.onViewAttachedToWindow(holder);
            }
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
            if (!(holder instanceof FooterHolder)) {
                mInner.onViewDetachedFromWindow(holder);
            }
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            mInner.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            mInner.onDetachedFromRecyclerView(recyclerView);
        }
    }
}
