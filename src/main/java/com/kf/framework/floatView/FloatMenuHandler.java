/*
 * Applies the timer-driven changes on the main looper: a hide message shrinks the docked button
 * once per pending hide, and a collapse message restores the full frame.
 */
package com.kf.framework.floatView;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.FrameLayout;

class FloatMenuHandler extends Handler {

    final FloatMenu menu;

    FloatMenuHandler(FloatMenu menu, Looper mainLooper) {
        super(mainLooper);
        this.menu = menu;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == menu.hideMessage) {
            if (menu.hidePending) {
                menu.hidePending = false;
                menu.animateIn = false;
                FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) menu.frame.getLayoutParams();

                // A third of the frame width is pushed past the docked edge by a negative margin,
                // so a 150 px frame has 50 px off screen. The margin test skips the shift when the
                // margin is already negative. Padding goes only on the sides away from the edge.
                int minus = frameParams.width / 3;
                if (menu.atRight) {
                    if (frameParams.rightMargin >= 0) {
                        menu.frame.setPadding(16, 16, 0, 16);
                        frameParams.setMargins(0,0,-minus,0);
                        menu.frame.setLayoutParams(frameParams);
                    }
                } else {
                    if (frameParams.leftMargin >= 0) {
                        frameParams.setMargins(-minus , 0 , 0 , 0);
                        menu.frame.setLayoutParams(frameParams);
                        menu.frame.setPadding(0, 16, 16, 16);
                    }
                }
                // The whole window drops to 70% opacity; show and a press set it back to 1.
                menu.params.alpha = .7f;
                menu.windowManager.updateViewLayout(menu, menu.params);
                menu.alignSides(menu.atRight);
            }
        } else if (msg.what == menu.collapseMessage) {
            menu.resetFrame();
            menu.animateIn = false;
        }

        super.handleMessage(msg);
    }
}
