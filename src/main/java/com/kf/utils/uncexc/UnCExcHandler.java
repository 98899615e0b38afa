/*
 * Catches uncaught exceptions for the app, writes the stack trace to an hourly log file under the
 * app's external data folder, runs an optional custom job and then calls
 * LifeCycleUtils.killAppProcess. uncaughtException passes the throwable to handleException, which
 * does this work on a new thread; the previous default handler is called only for a null
 * throwable. Log files older than DELETE_TIME_MARK are pruned each time a log is written.
 */
package com.kf.utils.uncexc;

import android.app.Application;
import android.os.Looper;
import android.util.Log;

import com.kf.utils.AndroidIO;
import com.kf.utils.LifeCycleUtils;
import com.kf.utils.LogText;
import com.kf.utils.StringUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UnCExcHandler implements Thread.UncaughtExceptionHandler {
    private Thread.UncaughtExceptionHandler defaultHandler;
    private UnCExcCustomJob unCExcCustomJob;
    private Application application;
    /**
     * 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms, one week; the product fits in int before it is
     * widened to long.
     */
    public static final long DELETE_TIME_MARK = 7 * 24 * 60 * 60 * 1000;

    public UnCExcHandler(Application application) {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        this.application = application;
    }

    /**
     * This constructor leaves defaultHandler null, so uncaughtException never delegates when the
     * handler is built this way.
     */
    public UnCExcHandler(Application application, UnCExcCustomJob unCExcCustomJob) {
        this.unCExcCustomJob = unCExcCustomJob;
        this.application = application;
    }

    /**
     * Deletes each entry directly inside the folder whose last-modified time is more than a week
     * old; a missing path, a non-directory or a failed listing does nothing.
     */
    private void cleanFolderOldLogs(File errorLogFile) {
        long nowTime = System.currentTimeMillis();
        if (errorLogFile.isDirectory()) {
            File[] files = errorLogFile.listFiles();
            if (files != null) {
                for (File f : files) {
                    if (f.exists()) {
                        long modifyTime = f.lastModified();
                        if (nowTime - modifyTime > DELETE_TIME_MARK) {
                            f.delete();
                        }
                    }
                }
            }
        }
    }

    private boolean handleException(final Throwable ex) {
        if (ex == null) {
            return false;
        } else {
            new Thread() {
                public void run() {
                    // Gives this new thread a Looper, which Android APIs such as Toast need on the
                    // calling thread.
                    Looper.prepare();
                    String errorLog = StringUtils.exception2String(ex);
                    saveLogAtSDPath(errorLog);

                    if (unCExcCustomJob != null) unCExcCustomJob.customJob(ex);
                    Log.e("kf", "UnCExcHandlerException", ex);
                    LifeCycleUtils.killAppProcess();
                    Looper.loop();
                }
            }.start();
            return true;
        }
    }

    private void saveLogAtSDPath(String errorLog) {
        LogText.saveLog(application, errorLog);
        String filePath = AndroidIO.SD_PATH_EXTERNAL + File.separator + "Android" + File.separator +
                "data" + File.separator + application.getPackageName() + File.separator + "errorLog" +
                File.separator;
        File errorLogFile = new File(filePath);
        // The name only goes down to the hour, so every crash within the same hour lands in one
        // file.
        filePath += "log_" + new SimpleDateFormat("yyyy_MM_dd_HH", Locale.CHINA).
                format(new Date()) + ".log";

        File logFile = new File(filePath);
        Log.e("kf", "Log savePath: " + filePath);

        FileWriter fileWriter = null;
        BufferedWriter bufferedWriter = null;
        try {
            if (!errorLogFile.exists()) errorLogFile.mkdirs();

            // Pruning happens only here, so old logs are removed only when a new crash is logged.
            cleanFolderOldLogs(errorLogFile);

            if (!logFile.exists()) logFile.createNewFile();
            // Opened in append mode so the hourly file collects successive crashes; closing the
            // BufferedWriter flushes it and closes the FileWriter too.
            fileWriter = new FileWriter(logFile, true);
            bufferedWriter = new BufferedWriter(fileWriter);
            bufferedWriter.write(errorLog);
            bufferedWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        // Only an exception that was not handled goes to the previous handler. A handled one is
        // left to handleException's thread, which writes the log, runs the job and ends the process.
        if (!handleException(e) && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, e);
        }
    }
}
