/*
 * Stand-in for the string helper of the device-id library (com.ta.utdid2), which no registry
 * serves: only the member the project calls.
 */
package com.ta.utdid2.android.utils;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
