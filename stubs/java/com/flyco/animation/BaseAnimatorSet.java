// Stand-in for FlycoAnimation's BaseAnimatorSet (not served by any registry): the base type BaseDialog.showAnim takes.
package com.flyco.animation;

import android.animation.AnimatorSet;
import android.view.View;

/**
 * An entrance (or exit) animation played on a view.
 */
public abstract class BaseAnimatorSet {

    protected long duration = 500;
    protected AnimatorSet animatorSet = new AnimatorSet();

    /**
     * Fills animatorSet with the animators for the view.
     */
    public abstract void setAnimation(View view);

    public void playOn(View view) {
        animatorSet = new AnimatorSet();
        setAnimation(view);
        animatorSet.setDuration(duration);
        animatorSet.start();
    }
}
