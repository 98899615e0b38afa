/*
 * Stand-in for the Nox channel platform's platform entry (sign-in and billing, a plain stand-in) (com.bignox.sdk, outside code that cannot be had here).
 */
package com.bignox.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bignox.sdk.export.entity.KSAppEntity;
import com.bignox.sdk.export.entity.KSConsumeEntity;
import com.bignox.sdk.export.entity.KSUserEntity;
import com.bignox.sdk.export.listener.NoxEvent;
import com.bignox.sdk.export.listener.OnConsumeListener;
import com.bignox.sdk.export.listener.OnInitListener;
import com.bignox.sdk.export.listener.OnLoginListener;
import com.bignox.sdk.export.listener.OnLogoutListener;

/**
 * Answers on the main thread, as the platform does. Init: 1005 when an app id and key are given,
 * 1006 otherwise. Login: 0 with the device's user on this app, 1006 after a failed init, 1003
 * before init. Logout: 0. Consume: unpaid (1510). A test may set the next answer of a call with
 * answerNext.
 */
public class NoxSDKPlatform {
    private static final int INIT_SUCCESS = 1005;
    private static final int INIT_FAILED = 1006;
    private static final int NOT_INITED = 1003;
    private static final int UNPAID = 1510;

    private static NoxSDKPlatform instance;
    private static Integer nextLogin;
    private static Integer nextConsume;

    private final Handler main = new Handler(Looper.getMainLooper());
    private KSAppEntity app;
    private int initStatus = NOT_INITED;
    private KSUserEntity user;

    private NoxSDKPlatform() {
    }

    public static synchronized NoxSDKPlatform getInstance() {
        if (instance == null) {
            instance = new NoxSDKPlatform();
        }
        return instance;
    }

    /** For tests: the next answer of "login" or "consume". */
    public static void answerNext(String call, int status) {
        if ("login".equals(call)) {
            nextLogin = status;
        } else if ("consume".equals(call)) {
            nextConsume = status;
        }
    }

    private static boolean given(String value) {
        return value != null && !value.isEmpty();
    }

    public static void init(KSAppEntity app, Activity activity, final OnInitListener listener) {
        final NoxSDKPlatform platform = getInstance();
        platform.app = app;
        platform.initStatus = app != null && given(app.getAppId()) && given(app.getAppKey()) ? INIT_SUCCESS : INIT_FAILED;
        final NoxEvent<KSAppEntity> event = new NoxEvent<KSAppEntity>(platform.initStatus,
                platform.initStatus == INIT_SUCCESS ? "init success" : "init failed", app);
        platform.main.post(new Runnable() {
            public void run() {
                listener.finish(event);
            }
        });
    }

    public void noxLogin(final OnLoginListener listener) {
        int status = initStatus == INIT_SUCCESS ? 0 : initStatus;
        if (status == 0 && nextLogin != null) {
            status = nextLogin;
            nextLogin = null;
        }
        if (status == 0) {
            // the device's account on this app
            user = new KSUserEntity("nox" + Integer.toHexString(app.getAppId().hashCode()));
        }
        final NoxEvent<KSUserEntity> event = new NoxEvent<KSUserEntity>(status,
                status == 0 ? "login success" : "login failed", status == 0 ? user : null);
        main.post(new Runnable() {
            public void run() {
                listener.finish(event);
            }
        });
    }

    public void noxLogout(final OnLogoutListener listener) {
        int status = initStatus == INIT_SUCCESS ? 0 : NOT_INITED;
        final NoxEvent<KSUserEntity> event = new NoxEvent<KSUserEntity>(status,
                status == 0 ? "logout success" : "not inited", user);
        if (status == 0) {
            user = null;
        }
        main.post(new Runnable() {
            public void run() {
                listener.finish(event);
            }
        });
    }

    /**
     * The platform tells this listener when it logs the user out by itself, which the stand-in
     * never does.
     */
    public void registerLogoutListener(OnLogoutListener listener) {
    }

    public void noxConsume(KSConsumeEntity consume, final OnConsumeListener listener) {
        int status = UNPAID;
        if (nextConsume != null) {
            status = nextConsume;
            nextConsume = null;
        }
        final NoxEvent<KSConsumeEntity> event = new NoxEvent<KSConsumeEntity>(status,
                status == 0 ? "paid" : "unpaid", consume);
        main.post(new Runnable() {
            public void run() {
                listener.finish(event);
            }
        });
    }

    public void noxResume() {
    }

    public void noxPause() {
    }

    public void noxDestroy() {
    }
}
