package com.kf.framework.floatView;

import android.os.Message;

import java.util.TimerTask;

class HideTask extends TimerTask {

    final FloatMenu menu;

    HideTask(FloatMenu menu) {
        this.menu = menu;
    }

    @Override
    public void run() {
        // Hops from the Timer thread to the main looper.
        Message msg = menu.handler.obtainMessage();
        msg.what = menu.hideMessage;
        menu.handler.sendMessage(msg);
    }
}
