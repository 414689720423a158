// Stand-in for LoadingViewFinal's OnDefaultRefreshListener (not served by any registry): only the members this app calls.
package cn.finalteam.loadingviewfinal;

/**
 * Called by PtrFrameLayout when a refresh starts (pull-down released past the header, or autoRefresh).
 */
public abstract class OnDefaultRefreshListener {

    public abstract void onRefreshBegin(PtrFrameLayout frame);
}
