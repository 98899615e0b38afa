/*
 * Acts only when the entrance animation ends, asking the menu to schedule its return to normal
 * size.
 */
package com.kf.framework.floatView;

import android.view.animation.Animation;

class AnimationEndListener implements Animation.AnimationListener {
    final FloatMenu menu;

    AnimationEndListener(FloatMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        menu.scheduleCollapse();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
