// Stand-in for LoadingViewFinal's OnLoadMoreListener (not served by any registry): only the members this app calls.
package cn.finalteam.loadingviewfinal;

/**
 * Called by RecyclerViewFinal when the next page should be loaded.
 */
public interface OnLoadMoreListener {
    void loadMore();
}
