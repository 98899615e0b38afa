package com.kf.utils;

import android.os.Environment;

public class AndroidIO {
    /** Root of the external storage, e.g. /sdcard. */
    public static final String SD_PATH_EXTERNAL = Environment.getExternalStorageDirectory().getAbsolutePath();

    private AndroidIO() {
    }
}
