/*
 * Shows Android toasts from a string or a string resource at default, centred or top position,
 * through a static make call that takes one of six category constants. All state is static: make
 * stores the context and message in fields, then the matching worker either builds a fresh toast
 * each time or, for the _SINGLE categories, calls showToastSingle, which reuses one shared toast
 * and holds back quick repeats of the same text. Both kinds of worker write the same toast field,
 * so a plain toast becomes the one later single calls update.
 */
package com.kf.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastBuilder {

    private final static String ERROR_CATEGORY = "toast builder category error";
    /**
     * Internal gravity codes for filterToastGravity, kept apart from the public category values 0
     * to 5; GRAVITY_DEFAULT matches no case there, so it leaves the toast's current gravity as it
     * is.
     */
    private final static int GRAVITY_DEFAULT = 10;
    private final static int GRAVITY_MIDDLE = 11;
    private final static int GRAVITY_TOP = 12;

    private static ToastBuilder mToastBuilder;

    private static Toast toast;
    private static Context context;
    private static String msgStr;
    private static int msgID;
    private static int duration = Toast.LENGTH_SHORT;

    public final static int DEFAULT_TOAST = 0;
    public final static int DEFAULT_TOAST_SINGLE = 1;
    public final static int MIDDLE_TOAST = 2;
    public final static int MIDDLE_TOAST_SINGLE = 3;
    public final static int TOP_TOAST = 4;
    public final static int TOP_TOAST_SINGLE = 5;
    /**
     * oldMsg, lastCallTime and callTime are used only by showToastSingle to tell a repeat of the
     * same text from a new message.
     */
    private static String oldMsg;
    private static long lastCallTime;
    private static long callTime;

    private ToastBuilder() {
    }

    /**
     * Plain workers always make a new toast and store it in the shared field, replacing whatever a
     * single call was reusing.
     */
    private static void defaultIDWorker() {
        toast = Toast.makeText(context, msgID, duration);
        toast.show();
    }

    private static void defaultIDWorkerSingle() {
        showToastSingle(context, msgID, GRAVITY_DEFAULT);
    }

    private static void defaultStrWorker() {
        toast = Toast.makeText(context, msgStr, duration);
        toast.show();
    }

    private static void defaultStrWorkerSingle() {
        showToastSingle(context, msgStr, GRAVITY_DEFAULT);
    }

    /**
     * A null toast is ignored; the middle and top codes set gravity with zero x and y offsets.
     */
    private static void filterToastGravity(Toast toast, int gravity) {
        if (toast != null) {
            switch (gravity) {
                case GRAVITY_MIDDLE:
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    break;
                case GRAVITY_TOP:
                    toast.setGravity(Gravity.TOP, 0, 0);
                    break;
            }
        }
    }

    public static int getDuration() {
        return duration;
    }

    public static Toast getToast() {
        return toast;
    }

    /**
     * Lazily creates the shared instance, stores context and resource id for the workers, then
     * dispatches on category. An unknown category only prints a stack trace, shows nothing and
     * still returns the instance. Nothing here is synchronized, so the static fields are shared by
     * every caller.
     */
    public static ToastBuilder make(Context context, int msgID, int category) {
        if (mToastBuilder == null) {
            mToastBuilder = new ToastBuilder();
        }

        ToastBuilder.context = context;
        ToastBuilder.msgID = msgID;

        switch (category) {
            case DEFAULT_TOAST:
                defaultIDWorker();
                break;
            case DEFAULT_TOAST_SINGLE:
                defaultIDWorkerSingle();
                break;
            case MIDDLE_TOAST:
                middleIDWorker();
                break;
            case MIDDLE_TOAST_SINGLE:
                middleIDWorkerSingle();
                break;
            case TOP_TOAST:
                topIDWorker();
                break;
            case TOP_TOAST_SINGLE:
                topIDWorkerSingle();
                break;
            default:
                new Throwable(ERROR_CATEGORY).printStackTrace();
        }
        return mToastBuilder;
    }

    /**
     * Same dispatch as the resource-id overload, but the workers read msgStr instead of msgID.
     */
    public static ToastBuilder make(Context context, String msgStr, int category) {
        if (mToastBuilder == null) {
            mToastBuilder = new ToastBuilder();
        }

        ToastBuilder.context = context;
        ToastBuilder.msgStr = msgStr;

        switch (category) {
            case DEFAULT_TOAST:
                defaultStrWorker();
                break;
            case DEFAULT_TOAST_SINGLE:
                defaultStrWorkerSingle();
                break;
            case MIDDLE_TOAST:
                middleStrWorker();
                break;
            case MIDDLE_TOAST_SINGLE:
                middleStrWorkerSingle();
                break;
            case TOP_TOAST:
                topStrWorker();
                break;
            case TOP_TOAST_SINGLE:
                topStrWorkerSingle();
                break;
            default:
                new Throwable(ERROR_CATEGORY).printStackTrace();
        }
        return mToastBuilder;
    }

    private static void middleIDWorker() {
        toast = Toast.makeText(context, msgID, duration);
        filterToastGravity(toast, GRAVITY_MIDDLE);
        toast.show();
    }

    private static void middleIDWorkerSingle() {
        showToastSingle(context, msgID, GRAVITY_MIDDLE);
    }

    private static void middleStrWorker() {
        toast = Toast.makeText(context, msgStr, duration);
        filterToastGravity(toast, GRAVITY_MIDDLE);
        toast.show();
    }

    private static void middleStrWorkerSingle() {
        showToastSingle(context, msgStr, GRAVITY_MIDDLE);
    }

    /**
     * Applies to toasts created afterwards and to the repeat window in showToastSingle; a toast
     * already being reused keeps the duration it was made with.
     */
    public static void setDuration(int duration) {
        ToastBuilder.duration = duration;
    }

    /**
     * Resolves the resource to text first, so repeat detection compares strings rather than ids.
     */
    private static void showToastSingle(Context context, int resId, int gravity) {
        showToastSingle(context, context.getString(resId), gravity);
    }

    /**
     * The first call creates the toast, later calls reuse it. Example with LENGTH_SHORT: the same
     * text asked for 1500 ms after the last recorded call is dropped, at 2100 ms it is shown
     * again; different text replaces the toast's text and is shown whatever the timing.
     */
    private static void showToastSingle(Context context, String str, int gravity) {
        if (toast == null) {
            toast = Toast.makeText(context, str, duration);
            filterToastGravity(toast, gravity);
            toast.show();

            oldMsg = str;
            lastCallTime = System.currentTimeMillis();
        } else {
            callTime = System.currentTimeMillis();

            // Identical text is shown again only when more than the toast's duration (2 s short,
            // 3.5 s long) has passed since the previous call.
            if (str.equals(oldMsg)) {
                if (callTime - lastCallTime > (duration == Toast.LENGTH_LONG ? 3500 : 2000)) {
                    filterToastGravity(toast, gravity);
                    toast.show();
                }
            } else {
                oldMsg = str;
                // Updates the existing toast rather than creating another, so changing messages
                // replace each other instead of queuing.
                toast.setText(str);
                filterToastGravity(toast, gravity);
                toast.show();
            }
        }

        lastCallTime = callTime;
    }

    private static void topIDWorker() {
        toast = Toast.makeText(context, msgID, duration);
        filterToastGravity(toast, GRAVITY_TOP);
        toast.show();
    }

    private static void topIDWorkerSingle() {
        showToastSingle(context, msgID, GRAVITY_TOP);
    }

    private static void topStrWorker() {
        toast = Toast.makeText(context, msgStr, duration);
        filterToastGravity(toast, GRAVITY_TOP);
        toast.show();
    }

    private static void topStrWorkerSingle() {
        showToastSingle(context, msgStr, GRAVITY_TOP);
    }

}
