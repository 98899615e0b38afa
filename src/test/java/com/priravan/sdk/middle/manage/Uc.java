package com.priravan.sdk.middle.manage;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priravan.plugin.loader.PluginManager;
import com.priravan.sdk.middle.net.Connectivity;
import com.priravan.usercenter.sdk.AnzhiUserCenter;

import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test helpers of the user-centre app. */
final class Uc {
    static final String PLUGIN = AnzhiUcenterInner.PLUGIN_PKG_NAME;

    private Uc() {
    }

    /** Forgets the singletons of the last test's application, as a new process does. */
    static void newProcess() {
        ReflectionHelpers.setStaticField(AnzhiSDK.class, "sInstance", null);
        ReflectionHelpers.setStaticField(AnzhiUserCenter.class, "sInstance", null);
        ReflectionHelpers.setStaticField(PluginManager.class, "sInstance", null);
        ReflectionHelpers.setStaticField(Connectivity.class, "sInstance", null);
        ReflectionHelpers.setStaticField(AnzhiReceiver.class, "sConnected", null);
        AnzhiReceiver.sConnectingType = -2;
        ReflectionHelpers.setStaticField(DaemonService.class, "sState", true);
    }

    /** Runs the main looper and clock until the condition holds (at most about 10 s). */
    static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(25);
        }
        return false;
    }

    /** What the plugin stand-in logged that it was asked to do. */
    static List<String> pluginLog() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("azuc_plugin")) {
            lines.add(item.msg);
        }
        return lines;
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void click(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no view with text " + text);
        }
        view.performClick();
    }
}
