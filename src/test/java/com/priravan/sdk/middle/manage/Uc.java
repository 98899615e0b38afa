package com.priravan.sdk.middle.manage;

import com.ipaynow.qqpay.plugin.api.QQpayPlugin;
import com.priravan.plugin.loader.PluginManager;
import com.priravan.sdk.middle.net.Connectivity;
import com.priravan.usercenter.sdk.AnzhiUserCenter;

import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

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
        ReflectionHelpers.setStaticField(DaemonService.class, "sNotForeground", true);
        ReflectionHelpers.setStaticField(QQpayPlugin.class, "sInstance", null);
    }

    /** What the plugin stand-in logged that it was asked to do. */
    static List<String> pluginLog() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("azuc_plugin")) {
            lines.add(item.msg);
        }
        return lines;
    }
}
