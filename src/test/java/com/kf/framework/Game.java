package com.kf.framework;

import android.app.Dialog;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.bignox.sdk.NoxSDKPlatform;
import com.kf.example.GameActivity;
import com.kf.framework.callback.PayCallback;
import com.kf.framework.java.KFSDK;
import com.kf.framework.java.KFSDKPay;
import com.kf.framework.java.KFSDKStatistic;
import com.kf.framework.java.KFSDKUser;
import com.kf.framework.util.KFNetwork;
import com.kf.framework.volley.SDKRequest;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The example game started on a channel, as a test sees it: what its SDK listeners show (its
 * result lines) and the dialogs the SDK shows.
 */
final class Game {
    static final String USER = "用户回调 ";
    static final String PAY = "支付回调 ";

    final ActivityController<GameActivity> controller;
    final GameActivity activity;
    private final Map<String, Integer> seen = new HashMap<String, Integer>();
    private static RequestQueue lastQueue;

    private Game(String channel, String... withoutSettings) {
        forgetTheLastRun();
        SDKPluginWrapper.getDeveloperInfo().keySet().removeAll(Arrays.asList(withoutSettings));
        SDKPluginWrapper.addDeveloperInfo("channel", channel);
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Starts the game on the channel, with developer.properties but the settings named, and waits
     * for the SDK's init result.
     */
    static Game start(String channel, String... withoutSettings) throws Exception {
        Game game = new Game(channel, withoutSettings);
        game.await(USER);
        return game;
    }

    /**
     * One process runs many tests: the SDK's singletons and static state are put back as a new
     * process has them, and the last test's requests still under way are cancelled.
     */
    private static void forgetTheLastRun() {
        // The application made a new queue before the test began; the last test's requests are on its own queue.
        RequestQueue queue = ReflectionHelpers.getStaticField(KFNetwork.class, "requestQueue");
        for (RequestQueue each : new RequestQueue[] {lastQueue, queue}) {
            if (each != null) {
                each.cancelAll(request -> true);
            }
        }
        lastQueue = queue;
        for (Class<?> type : new Class<?>[] {MatrixAgent.class, AgentOfnox.class, NoxSDKPlatform.class, KFSDK.class,
                KFSDKUser.class, KFSDKPay.class, KFSDKStatistic.class}) {
            ReflectionHelpers.setStaticField(type, "instance", null);
        }
        ReflectionHelpers.setStaticField(SDKPluginWrapper.class, "developerInfo", null);
        ReflectionHelpers.setStaticField(SDKPluginWrapper.class, "sMainThreadHandler", null);
        ReflectionHelpers.setStaticField(SDKPluginWrapper.class, "activityCallback", null);
        ReflectionHelpers.setStaticField(UXUtils.class, "lastRequestTime", -1L);
        UserKF.ifLogin = false;
        SDKRequest.SESSION = "";
    }

    /**
     * Makes the server stand-in's billing answer paid (or unpaid again). The stand-in runs outside
     * Robolectric's sandbox, so it is reached through the system class loader.
     */
    static void serverPays(boolean paid) throws Exception {
        ClassLoader.getSystemClassLoader().loadClass("stubs.server.StubServer")
                .getMethod("setPaid", boolean.class).invoke(null, paid);
    }

    /** A pay callback that notes each result as "code message". */
    static PayCallback recording(List<String> results) {
        return new PayCallback() {
            @Override
            public void onSuccess(int code, String message, HashMap<String, Object> orderInfo) {
                results.add(code + " " + message);
            }

            @Override
            public void onFail(int code, String message, HashMap<String, Object> orderInfo) {
                results.add(code + " " + message);
            }
        };
    }

    /** The game's result lines of a kind (USER or PAY), oldest first, without the kind. */
    List<String> results(String kind) {
        TextView view = ReflectionHelpers.getField(activity, "results");
        List<String> lines = new ArrayList<String>();
        for (String line : view.getText().toString().split("\n")) {
            if (line.startsWith(kind)) {
                lines.add(0, line.substring(kind.length()));
            }
        }
        return lines;
    }

    /** Waits for the game's next result line of the kind. */
    String await(String kind) throws Exception {
        int index = seen.containsKey(kind) ? seen.get(kind) : 0;
        if (!Ui.idleUntil(() -> results(kind).size() > index)) {
            throw new AssertionError("no new " + kind + "in " + results(kind));
        }
        seen.put(kind, index + 1);
        return results(kind).get(index);
    }

    /** True when no result line of the kind came that was not awaited. */
    boolean quiet(String kind) {
        return results(kind).size() == (seen.containsKey(kind) ? seen.get(kind) : 0);
    }

    /** The dialog shown last, once it shows. */
    Dialog dialog() throws Exception {
        Ui.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Taps a button of the dialog shown last. */
    void tap(String text) throws Exception {
        Ui.click(dialog().getWindow().getDecorView(), text);
    }

    /** Logs in with the simulated account ("账号一" or "账号二") and returns the result. */
    String login(String account) throws Exception {
        KFSDKUser.getInstance().login();
        tap(account);
        return await(USER);
    }
}
