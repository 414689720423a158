// Stand-in for overscroll-decor's IOverScrollDecor (the served 1.1.1 is androidx-based): only the members this app calls.
package me.everything.android.ui.overscroll;

/**
 * An over-scroll effect attached to a view.
 */
public interface IOverScrollDecor {
    void setOverScrollStateListener(IOverScrollStateListener listener);
}
