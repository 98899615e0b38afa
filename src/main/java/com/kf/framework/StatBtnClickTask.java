/*
 * Forwards the stored params to MatrixAgent.recordBtnClicked when run; the StatisticKF passed in
 * is only kept in a field.
 */
package com.kf.framework;

import java.util.HashMap;

class StatBtnClickTask implements Runnable {
    final StatisticKF statistic;
    final HashMap params;
    StatBtnClickTask(StatisticKF statistic, HashMap params) {
        this.statistic = statistic;
        this.params = params;
    }

    @Override
    public void run() {
    	MatrixAgent.getInstance().recordBtnClicked(params);
    }
}
