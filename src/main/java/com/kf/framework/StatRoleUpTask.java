/*
 * Forwards the stored params to MatrixAgent.recordRoleUp when run; the StatisticKF passed in is
 * only kept in a field.
 */
package com.kf.framework;

import java.util.HashMap;

class StatRoleUpTask implements Runnable {
    final StatisticKF statistic;
    final HashMap params;
    StatRoleUpTask(StatisticKF statistic, HashMap params) {
        this.statistic = statistic;
        this.params = params;
    }

    @Override
    public void run() {
    	MatrixAgent.getInstance().recordRoleUp(params);
    }
}
