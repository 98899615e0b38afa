package com.kf.utils;

import java.io.PrintWriter;
import java.io.StringWriter;

public class StringUtils {

    private StringUtils() {
    }

    /**
     * The full stack trace, causes included, as printed by printStackTrace.
     */
    public static String exception2String(Throwable throwable) {
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        throwable.printStackTrace(printWriter);
        printWriter.flush();
        return writer.toString();
    }
}
