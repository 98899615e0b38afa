package com.kf.utils.uncexc;

/**
 * Extra work done by UnCExcHandler for an uncaught exception, after the log is saved and before
 * the process is killed.
 */
public interface UnCExcCustomJob {
    void customJob(Throwable throwable);
}
