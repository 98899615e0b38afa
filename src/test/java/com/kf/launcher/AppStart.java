/*
 * A single JUnit test drives the app as the system would: start() restores saved files, opens the
 * launch intent, then runs settle() and show() after each requested tap. settle() is the event
 * pump: it advances the main looper in 100 ms steps and after each step turns the activity and
 * service starts Robolectric recorded into real controllers, destroys finished activities and
 * hands back their results, and counts toasts and windows to tell when the app has gone quiet. The
 * stack list is the back stack, and top() is its last entry; windows() derives the visible windows
 * from it and from the window manager's root views. The dead flag, set by crash(), stops further
 * taps and settling.
 */
package com.kf.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The start command: boots the app as Android does (Application, the manifest's launcher, then each
 * activity started), keeps the main looper and clock running, prints each screen and writes it to
 * target/screens/. -Dstart.taps="a,b" taps those button texts in turn; "#id" taps a view without
 * text by its id name; "@back", "@home" (the app goes to the background) and "@return" are keys.
 * An exception on the main thread goes to the app's crash handler; once that kills the process the
 * run ends. The app's files are kept in target/device/ from one start to the next.
 * Started services are created and started, and an activity started for a result hands it back
 * to its caller when it finishes. -Dstart.log="tag1,tag2" prints the app's log lines of those tags.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * Activity controllers in back-stack order, newest last; settle() removes finished ones.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Every activity ever opened, never pruned; its decor views are left out of windows() unless
     * that activity is on top.
     */
    private final List<Activity> opened = new ArrayList<>();
    /** activities started for a result: the request, and the caller it goes back to */
    private final Map<Activity, Intent> requests = new HashMap<>();
    /**
     * Maps an activity started for a result to the activity below it when it opened; settle()
     * removes the entry and delivers the result on finish.
     */
    private final Map<Activity, Activity> callers = new HashMap<>();
    /**
     * Keyed by class name, so starting a running service again reuses its controller and only
     * calls onStartCommand.
     */
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /**
     * Incremented before each onStartCommand, so start ids begin at 1.
     */
    private int startId;
    /**
     * With the property unset, the list holds only an empty string.
     */
    private final List<String> logTags = Arrays.asList(System.getProperty("start.log", "").split(","));
    /**
     * Count of ShadowLog entries already handled by printLogs.
     */
    private int logsSeen;
    /**
     * Clipboard text last reported by show(), so each change is printed once.
     */
    private String clip = "";
    private Application app;
    /**
     * Number of screens printed so far, also used in the PNG file name.
     */
    private int screen;
    /**
     * Toasts already printed by show().
     */
    private int toastsSeen;
    /**
     * Toast count at the last settle() step, used only to notice a change.
     */
    private int toastsCounted;
    /**
     * Window count at the last settle() step.
     */
    private int windowsSeen;
    /**
     * System.nanoTime of the last observed change; settle() stops 1.5 s of real time after it.
     */
    private long lastEvent;
    /**
     * Text of the last printed screen, compared to skip one that did not change.
     */
    private String lastScreen;
    /** The app's process was killed: nothing runs any more. */
    private boolean dead;

    @Test
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        System.out.println("== " + app.getPackageName() + ": " + app.getClass().getName() + " created");
        // the system's sticky broadcast of the network state: a receiver registered for it gets it at once
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Files are restored before launch so the app sees what the previous run left, and copied
        // back at the end.
        copy(storage(), app.getFilesDir());
        launch();
        settle();
        show("start");
        // An unset property splits to one empty string, which is skipped; once the process dies
        // the remaining taps are passed over.
        for (String tap : System.getProperty("start.taps", "").split(",")) {
            tap = tap.trim();
            if (tap.isEmpty() || dead) {
                continue;
            }
            System.out.println(">> " + tap);
            // A RuntimeException from acting, such as one from onBackPressed or a lifecycle call,
            // goes through the same crash path as one on the main looper.
            try {
                if (!act(tap)) {
                    System.out.println("!! nothing to tap named \"" + tap + "\"");
                }
            } catch (RuntimeException e) {
                crash(e);
            }
            if (!dead) {
                settle();
                show(tap);
            }
        }
        // Also runs after the app died, so files written before the crash are kept.
        copy(app.getFilesDir(), storage());
    }

    /** The app's files as the device keeps them from one start to the next. */
    private File storage() {
        // Relative path, resolved against the test run's working directory.
        return new File("target/device/" + app.getPackageName() + "/files");
    }

    /** Replaces to with a copy of from (with nothing, when from does not exist). */
    private static void copy(File from, File to) throws IOException {
        // Deleting first means files the app removed do not survive from before; when from does
        // not exist, to simply ends up deleted.
        delete(to);
        if (from.isDirectory()) {
            to.mkdirs();
            for (File f : from.listFiles()) {
                copy(f, new File(to, f.getName()));
            }
        } else if (from.exists()) {
            Files.copy(from.toPath(), to.toPath());
        }
    }

    /**
     * Depth-first: children go before their directory, since File.delete fails on a non-empty
     * directory; delete results are ignored.
     */
    private static void delete(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                delete(f);
            }
        }
        file.delete();
    }

    private void launch() throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Request code -1 marks a plain start, so no result is routed back.
        open(intent, -1);
    }

    private Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    @SuppressWarnings("unchecked")
    private void open(Intent request, int requestCode) throws Exception {
        // The copy lets an implicit intent get a class name without changing the request that is
        // kept in requests.
        Intent intent = new Intent(request);
        if (intent.getComponent() == null) {
            // An implicit intent is resolved through the package manager; when nothing here
            // handles it, the start is only printed, as if another app opened.
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null || info.activityInfo == null) {
                System.out.println("[system] opens another app: " + intent.getAction() + " " + intent.getDataString());
                return;
            }
            intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        }
        Class<? extends Activity> type;
        try {
            // The class is loaded from the test class path; a name not found there ends the start
            // with a message.
            type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            System.out.println("[system] no activity " + intent.getComponent().getClassName());
            return;
        }
        ActivityController<? extends Activity> previous = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        // Android's order: the previous activity pauses before the new one is created and stops
        // only after it is set up (created, started, resumed). A finishing activity is left to
        // settle(), which destroys it.
        if (previous != null && !previous.get().isFinishing()) {
            previous.pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        stack.add(controller);
        opened.add(controller.get());
        // A result needs a caller, so a request code with an empty stack records nothing.
        if (requestCode >= 0 && previous != null) {
            requests.put(controller.get(), request);
            callers.put(controller.get(), previous.get());
        }
        controller.setup();
        if (previous != null && !previous.get().isFinishing()) {
            previous.stop();
        }
        System.out.println("[system] started " + type.getName());
        // Prints the screen at once, before settling, so the first frame of the new activity is
        // shown.
        show("opening " + type.getSimpleName());
    }

    /** Runs the main looper and clock until nothing has changed for 1.5 s. */
    private void settle() throws Exception {
        lastEvent = System.nanoTime();
        // At most 1200 steps of 100 ms simulated time (120 s), ending once 1.5 s of real time pass
        // with no change or the process dies; the 20 ms sleep per step gives background threads
        // time to post.
        for (int i = 0; i < 1200 && !dead && System.nanoTime() - lastEvent < 1_500_000_000L; i++) {
            try {
                // Exceptions thrown by posted tasks surface here and are treated as crashes.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            } catch (RuntimeException e) {
                crash(e);
            }
            printLogs();
            ShadowActivity.IntentForResult next;
            // Drains every pending start; an activity that starts another during setup is picked
            // up in the next pass of this loop.
            while ((next = nextStartedActivity()) != null) {
                open(next.intent, next.requestCode);
                lastEvent = System.nanoTime();
            }
            Intent service;
            while ((service = shadowOf(app).getNextStartedService()) != null) {
                startService(service);
                lastEvent = System.nanoTime();
            }
            while ((service = shadowOf(app).getNextStoppedService()) != null) {
                // A stop for a service not started here finds no controller and is ignored.
                ServiceController<? extends Service> stopped = services.remove(service.getComponent().getClassName());
                if (stopped != null) {
                    stopped.destroy();
                    System.out.println("[system] stopped service " + service.getComponent().getClassName());
                }
            }
            // Walks from the top down so removing index j keeps the lower indices valid; only the
            // top activity needs pause and stop, the others were stopped when covered.
            for (int j = stack.size() - 1; j >= 0; j--) {
                ActivityController<? extends Activity> c = stack.get(j);
                if (c.get().isFinishing()) {
                    boolean wasTop = j == stack.size() - 1;
                    if (wasTop) {
                        c.pause().stop();
                    }
                    c.destroy();
                    stack.remove(j);
                    System.out.println("[system] finished " + c.get().getClass().getName());
                    Activity caller = callers.remove(c.get());
                    // The result reaches the caller before it is restarted and resumed, as
                    // onActivityResult comes before onResume on Android.
                    if (caller != null && !caller.isDestroyed()) {
                        shadowOf(caller).receiveResult(requests.remove(c.get()),
                                shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
                    }
                    // Only when the top one finished does the activity below come back to the
                    // foreground.
                    if (wasTop && !stack.isEmpty()) {
                        stack.get(stack.size() - 1).restart().resume();
                    }
                    lastEvent = System.nanoTime();
                }
            }
            int toasts = shadowOf(app).getShownToasts().size();
            int windows = windows().size();
            // A new toast or a window opening or closing counts as a change and restarts the quiet
            // period.
            if (toasts != toastsCounted || windows != windowsSeen) {
                toastsCounted = toasts;
                windowsSeen = windows;
                lastEvent = System.nanoTime();
            }
            Thread.sleep(20);
        }
    }

    /** The next activity started (by any activity or context), with its request code. */
    private ShadowActivity.IntentForResult nextStartedActivity() {
        return opened.isEmpty() ? null : shadowOf(opened.get(0)).getNextStartedActivityForResult();
    }

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) throws Exception {
        String name = intent.getComponent().getClassName();
        ServiceController<? extends Service> controller = services.get(name);
        if (controller == null) {
            // create() runs on the first start only; each start then calls onStartCommand directly
            // with flags 0.
            controller = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
            services.put(name, controller);
            System.out.println("[system] started service " + name);
        }
        controller.get().onStartCommand(intent, 0, ++startId);
    }

    /** An exception on the main thread goes to the default handler, as on Android. */
    private void crash(RuntimeException e) throws Exception {
        System.out.println("[crash] " + e);
        // With no handler installed the exception propagates and fails the test.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        if (handler == null) {
            throw e;
        }
        handler.uncaughtException(Thread.currentThread(), e);
        // Waits up to 250 × 20 ms = 5 s of real time for the handler to kill the process.
        for (int i = 0; i < 250 && !ShadowProcess.wasKilled(Process.myPid()); i++) {
            Thread.sleep(20);
        }
        if (ShadowProcess.wasKilled(Process.myPid())) {
            System.out.println("[system] the app's process was killed: start the app again");
            // Clears the kill record once it has been acted on.
            ShadowProcess.clearKilledProcesses();
            dead = true;
        }
        // The crash counts as a change, so settle() restarts its quiet period from here.
        lastEvent = System.nanoTime();
    }

    private boolean act(String tap) {
        Activity top = top();
        switch (tap) {
            case "@back":
                // Back goes to the topmost shown dialog first (windows come bottom first, hence
                // reversed); the activity gets it only when no dialog is shown, and with no
                // activity the tap reports false.
                for (View root : reversed(windows())) {
                    Dialog dialog = dialogOf(root);
                    if (dialog != null) {
                        dialog.onBackPressed();
                        return true;
                    }
                }
                if (top != null) {
                    top.onBackPressed();
                }
                return top != null;
            case "@home":
                // Marks the process cached in ActivityManager's running-process list, so code
                // checking foreground state sees the app in the background, then stops the top
                // activity.
                importance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
                if (top != null) {
                    stack.get(stack.size() - 1).pause().stop();
                }
                return true;
            case "@return":
                // Marks the process foreground again and restarts and resumes the top activity.
                importance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
                if (top != null) {
                    stack.get(stack.size() - 1).restart().resume();
                }
                return true;
            default:
                // The topmost window is searched first, so a dialog's button wins over a button
                // with the same label on the screen below it.
                for (View root : reversed(windows())) {
                    View view = find(root, tap);
                    if (view != null) {
                        // dispatched on the main thread, as a touch is
                        new Handler(Looper.getMainLooper()).post(view::performClick);
                        return true;
                    }
                }
                return false;
        }
    }

    private void importance(int importance) {
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), Process.myPid(), new String[] {app.getPackageName()});
        info.importance = importance;
        // Replaces the whole process list with this single entry.
        shadowOf(am).setProcesses(Collections.singletonList(info));
    }

    private View find(View view, String tap) {
        // Hidden or gone subtrees are skipped entirely, so a button inside a hidden layout cannot
        // be tapped.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Only clickable views match; a plain label with the same text is passed over while its
        // children are still searched.
        if (view.isClickable() && tap.equals(label(view))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), tap);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private String label(View view) {
        // A TextView with empty text falls through to its id, giving "#close" for an id named
        // close.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            return ((TextView) view).getText().toString();
        }
        if (view.getId() != View.NO_ID) {
            try {
                return "#" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                return null;
            }
        }
        return null;
    }

    /** The windows shown now, bottom first: the top activity's and those not owned by another. */
    private List<View> windows() {
        // Reads WindowManagerGlobal's private list of root views by reflection: every window
        // added, in the order added.
        Object global = ReflectionHelpers.callStaticMethod(
                ReflectionHelpers.loadClass(getClass().getClassLoader(), "android.view.WindowManagerGlobal"), "getInstance");
        // Copied so the loop below works on a fixed snapshot.
        List<View> all = new ArrayList<>(ReflectionHelpers.<List<View>>getField(global, "mViews"));
        List<View> shown = new ArrayList<>();
        Activity top = top();
        List<View> decors = new ArrayList<>();
        for (Activity activity : opened) {
            decors.add(activity.getWindow().peekDecorView());
        }
        for (View root : all) {
            Activity owner = activityOf(root.getContext());
            // The top activity's decor is always included, any other activity's decor never.
            if (top != null && root == top.getWindow().getDecorView()) {
                shown.add(root);
            } else if (decors.contains(root)) {
                continue;
            } else if (owner == null ? root.getVisibility() == View.VISIBLE
                    : owner == top && dialogOf(root) != null && dialogOf(root).isShowing()) {
                shown.add(root);
            }
        }
        return shown;
    }

    private static Activity activityOf(Context context) {
        // Unwraps ContextWrapper layers, such as a theme wrapper around an activity, until an
        // Activity or a plain Context is reached.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static Dialog dialogOf(View root) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Picks the shown dialog whose decor view is this root; a dialog without a window is
            // skipped.
            if (dialog.getWindow() != null && dialog.getWindow().peekDecorView() == root) {
                return dialog;
            }
        }
        return null;
    }

    private static <T> List<T> reversed(List<T> list) {
        List<T> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        return copy;
    }

    private void printLogs() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (int i = logsSeen; i < logs.size(); i++) {
            ShadowLog.LogItem item = logs.get(i);
            if (logTags.contains(item.tag)) {
                // Log priorities run from VERBOSE = 2 to ASSERT = 7, so subtracting 2 picks the
                // letter: WARN (5) gives index 3, 'W'.
                System.out.println("[log] " + "VDIWEA".charAt(item.type - 2) + "/" + item.tag + ": " + item.msg
                        + (item.throwable == null ? "" : " " + item.throwable));
            }
        }
        // Lines of other tags are marked as seen too.
        logsSeen = logs.size();
    }

    /** Prints the screen and draws it, unless it is as last shown. */
    private void show(String after) throws Exception {
        printLogs();
        Activity top = top();
        StringBuilder text = new StringBuilder(top == null ? "(no activity: the app has closed)\n"
                : "activity " + top.getClass().getName() + "\n");
        List<View> windows = windows();
        for (View root : windows) {
            // A root is a dialog when a shown dialog owns it, the screen when it is the top decor,
            // otherwise a floating window.
            text.append(dialogOf(root) != null ? "  [dialog]\n" : top != null && root == top.getWindow().getDecorView()
                    ? "  [screen]\n" : "  [floating window]\n");
            print(root, "    ", text);
        }
        List<Toast> toasts = shadowOf(app).getShownToasts();
        // New toasts force printing even when the text equals the last screen, since each toast is
        // listed only once.
        boolean newToasts = toastsSeen < toasts.size();
        for (int i = toastsSeen; i < toasts.size(); i++) {
            // Reads the toast shadow's private text field by reflection.
            text.append("  [toast] ").append(String.valueOf(ReflectionHelpers.<Object>getField(Shadow.extract(toasts.get(i)), "text"))).append('\n');
        }
        toastsSeen = toasts.size();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        String clipped = clipboard.hasPrimaryClip() ? String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()) : "";
        if (!clipped.equals(clip)) {
            clip = clipped;
            // Only the clip's first line is printed.
            text.append("  [clipboard] ").append(clipped.split("\n")[0]).append(" ...\n");
            newToasts = true;
        }
        // Toast and clipboard lines appear only when new, so a screen with no news is reported in
        // one line and not drawn.
        if (!newToasts && text.toString().equals(lastScreen)) {
            System.out.println("---- (after " + after + ": the screen is unchanged)");
            return;
        }
        lastScreen = text.toString();
        screen++;
        System.out.print("---- screen " + screen + " (after " + after + ")\n" + text);
        draw(windows);
    }

    private void print(View view, String indent, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String label = label(view);
        // Buttons, and clickable views that are not TextViews, print in brackets; other TextViews
        // with text print as plain lines.
        if (view instanceof Button || view.isClickable() && label != null && !(view instanceof TextView)) {
            out.append(indent).append('[').append(label).append("]\n");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Multi-line text keeps the indent on each line.
            out.append(indent).append(label.replace("\n", "\n" + indent)).append('\n');
        }
        // Children print at the same indent, so the output is a flat list in drawing order.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent, out);
            }
        }
    }

    /**
     * Draws every window into one display-sized bitmap, bottom window first, then saves it as a
     * PNG numbered by screen.
     */
    private void draw(List<View> windows) throws Exception {
        int width = app.getResources().getDisplayMetrics().widthPixels;
        int height = app.getResources().getDisplayMetrics().heightPixels;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        for (View root : windows) {
            // Windows not yet laid out have no size and are skipped.
            if (root.getWidth() == 0 || root.getHeight() == 0) {
                continue;
            }
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
            // Windows are centred by default: a 600×400 window on a 1080×1920 display lands at
            // (240, 760).
            int x = (width - root.getWidth()) / 2;
            int y = (height - root.getHeight()) / 2;
            // A window with LEFT and TOP gravity is drawn at its layout x and y, and a full-screen
            // window at the origin.
            if (lp != null && (lp.gravity & Gravity.LEFT) == Gravity.LEFT && (lp.gravity & Gravity.TOP) == Gravity.TOP) {
                x = lp.x;
                y = lp.y;
            } else if (lp != null && lp.width == ViewGroup.LayoutParams.MATCH_PARENT && lp.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                x = 0;
                y = 0;
            }
            // A dimming window darkens everything drawn so far with black at dimAmount alpha; 0.6
            // gives alpha 153.
            if (lp != null && (lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (255 * lp.dimAmount), 0, 0, 0));
            }
            canvas.save();
            canvas.translate(x, y);
            root.draw(canvas);
            canvas.restore();
        }
        File folder = new File("target/screens");
        folder.mkdirs();
        // Pads to two digits so file names sort by number up to 99: screen 7 gives "-07.png".
        File file = new File(folder, app.getPackageName() + "-" + (screen < 10 ? "0" : "") + screen + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  (" + file.getPath() + ")");
    }
}
