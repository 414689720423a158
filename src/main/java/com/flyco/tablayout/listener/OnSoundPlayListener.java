/*
 * Declares a one-method callback that receives an integer position.
 */
package com.flyco.tablayout.listener;

public interface OnSoundPlayListener {
    void onSoundPlay(int position);
}
