package com.kf.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Small text logs kept in the app's private files folder (files/kfLog): the crash log, appended by
 * saveLog and taken out by readLogClear, and named values such as "ip" or "time".
 */
public class LogText {
    private static final String FOLDER = "kfLog";
    private static final String ERROR_LOG = "error.log";

    private LogText() {
    }

    private static File file(Context context, String name) {
        File folder = new File(context.getFilesDir(), FOLDER);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return new File(folder, name);
    }

    private static String read(File file) {
        if (!file.exists()) {
            return "";
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            JavaFileIO.close(in);
        }
    }

    private static void write(File file, String text, boolean append) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(file, append);
            out.write(text.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            JavaFileIO.close(out);
        }
    }

    /**
     * Appends a crash log; written at once, since the process is killed right after.
     */
    public static void saveLog(Context context, String log) {
        write(file(context, ERROR_LOG), log, true);
    }

    /**
     * Returns the saved crash logs and deletes them; "" when there are none.
     */
    public static String readLogClear(Context context) {
        File log = file(context, ERROR_LOG);
        String text = read(log);
        log.delete();
        return text;
    }

    public static void saveCustomLog(Context context, String name, String value) {
        write(file(context, name), value, false);
    }

    /**
     * Returns the value saved under name, or "" when none was saved.
     */
    public static String readCustomLog(Context context, String name) {
        return read(file(context, name));
    }
}
