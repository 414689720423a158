// Stand-in for overscroll-decor's IOverScrollStateListener (the served 1.1.1 is androidx-based): only the members this app calls.
package me.everything.android.ui.overscroll;

/**
 * States: 0 idle, 1 dragged past the start (top), 2 dragged past the end (bottom), 3 bouncing back.
 */
public interface IOverScrollStateListener {
    void onOverScrollStateChange(IOverScrollDecor decor, int oldState, int newState);
}
