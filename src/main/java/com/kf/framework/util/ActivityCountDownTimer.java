/*
 * Wraps an Android CountDownTimer and passes its ticks and its finish to the subclass's abstract
 * methods only while the bound activity is not finishing. start and cancel pass straight through
 * to the inner timer.
 */
package com.kf.framework.util;

import android.app.Activity;
import android.os.CountDownTimer;

/**
 * A count-down bound to an activity: it stops, without onFinish, once the activity is finishing.
 */
public abstract class ActivityCountDownTimer {
    private final Activity activity;
    private final CountDownTimer timer;

    public ActivityCountDownTimer(Activity activity, long millisInFuture, long countDownInterval) {
        this.activity = activity;
        this.timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Checked on every tick. Once the activity is finishing, the timer is cancelled
                // and this tick is not delivered.
                if (ActivityCountDownTimer.this.activity.isFinishing()) {
                    cancel();
                } else {
                    ActivityCountDownTimer.this.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                // Checked again here because the finish call can arrive after the activity started
                // finishing.
                if (!ActivityCountDownTimer.this.activity.isFinishing()) {
                    ActivityCountDownTimer.this.onFinish();
                }
            }
        };
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    /**
     * Returns this so that start can be chained onto construction.
     */
    public final ActivityCountDownTimer start() {
        timer.start();
        return this;
    }

    public final void cancel() {
        timer.cancel();
    }
}
