/*
 * Extends the JzvdStd video player so that entering the playing, paused or auto-complete state
 * also posts a jzdStateMsg on the default EventBus, with state codes 3, 5 and 6 respectively.
 * Subscribers can follow playback without holding a reference to the view.
 */
package com.ixdalix.dianzhuan.wiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.jzvd.JzvdStd;

import com.ixdalix.dianzhuan.EventMsg.jzdStateMsg;

import org.greenrobot.eventbus.EventBus;

public class JZVideoPlayerStandardVideo extends JzvdStd {
    public int mCurrentState;

    public JZVideoPlayerStandardVideo(Context context) {
        super(context);
    }

    public JZVideoPlayerStandardVideo(Context context, AttributeSet attrs) {
        super(context, attrs);

    }
    public void onStatePlaying() {
        super.onStatePlaying();
        // A new message is built for each transition, so subscribers never share a mutable
        // instance between events.
        jzdStateMsg jzds = new jzdStateMsg();
        jzds.setmCurrentState(3);
        EventBus.getDefault().post(jzds);
    }
    public void onStatePause() {
        super.onStatePause();
        jzdStateMsg jzds = new jzdStateMsg();
        jzds.setmCurrentState(5);
        EventBus.getDefault().post(jzds);
    }
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        jzdStateMsg jzds = new jzdStateMsg();
        jzds.setmCurrentState(6);
        EventBus.getDefault().post(jzds);
    }
    public void onStatePreparing() {
        super.onStatePreparing();

    }
    public boolean isCurrentPlay() {
        return  super.isCurrentPlay() ;
    }
    /**
     * Exposes the inherited onProgress under a public name, so code outside the player can push
     * progress, position and duration into its UI.
     */
    public void setProgressAndText(int progress, long position, long duration) {
        super.onProgress(progress, position, duration);
    }
    public void onClick(View v) {
        super.onClick(v);
    }
}
