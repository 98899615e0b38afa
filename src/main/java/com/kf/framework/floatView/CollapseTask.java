package com.kf.framework.floatView;

import java.util.TimerTask;

class CollapseTask extends TimerTask {
    final FloatMenu menu;

    CollapseTask(FloatMenu menu) {
        this.menu = menu;
    }

    @Override
    public void run() {
        // Runs on the Timer thread; the handler acts on the main looper.
        menu.handler.sendEmptyMessage(menu.collapseMessage);
    }
}
