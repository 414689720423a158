// Stand-in for LoadingViewFinal's LoadMoreMode (not served by any registry): only the members this app calls.
package cn.finalteam.loadingviewfinal;

/**
 * How a RecyclerViewFinal asks for the next page: by a tap on its footer or by scrolling to the end.
 */
public enum LoadMoreMode {
    CLICK,
    SCROLL
}
