/*
 * File helpers: emptying a folder recursively while keeping the folder, and closing a stream with
 * any IOException printed instead of thrown.
 */
package com.kf.utils;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

public class JavaFileIO {

    private JavaFileIO() {
    }

    /**
     * Deletes everything inside the folder, sub-folders included, and keeps the folder itself. A
     * missing path does nothing.
     */
    public static void deleteDirectoryInnerFiles(String path) {
        if (path == null) {
            return;
        }
        File[] files = new File(path).listFiles();
        // listFiles gives null for a missing path or a plain file, so both end here without
        // deleting anything.
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                // Sub-folders are emptied first because File.delete cannot remove a folder that
                // still has entries.
                deleteDirectoryInnerFiles(f.getAbsolutePath());
            }
            f.delete();
        }
    }

    static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
