/*
 * Stand-in for the support library's MultiDex (no Maven Central artifact). On the platforms this
 * project runs on every class is already loaded from one class path, so there is nothing to
 * install.
 */
package android.support.multidex;

import android.content.Context;

public final class MultiDex {

    private MultiDex() {
    }

    public static void install(Context context) {
    }
}
