/*
 * Builds and shows a two-button exit confirmation dialog with KFAlertDialog, taking its title,
 * content and cancel texts from string resources.
 */
package com.kf.widget.dialog;

import android.app.Activity;

import com.kf.framework.R;
import com.kf.framework.UserWrapper;
import com.kf.framework.callback.UserCallback;

public class DialogUtil {

    /**
     * 显示退出Dialog
     *
     * @param context  用于创建Dialog及获取字符串资源
     * @param callback 回调说明：onSuccess(10,"退出成功", null);onFail(9,"取消退出");
     */
    public static void showExitDialog(final Activity context, final UserCallback callback) {
        new KFAlertDialog(context, 1)
                .setTitleText(context.getString(R.string.dialog_title_exit))
                .setContentText(context.getString(R.string.dialog_content_exit))
                .showCancelButton(true)
                .setCancelText(context.getString(R.string.dialog_cancel))
                .setConfirmClickListener(new KFAlertDialog.OnKFDialogClickListener() {
                    @Override
                    public void onClick(KFAlertDialog kfAlertDialog) {
                        // Each listener reports to the callback first and then dismisses the
                        // dialog, so one callback method runs per button press.
                        callback.onSuccess(UserWrapper.ACTION_RET_EXIT_SUCCESS, "退出成功", null);
                        kfAlertDialog.dismiss();
                    }
                }).setCancelClickListener(new KFAlertDialog.OnKFDialogClickListener() {
            @Override
            public void onClick(KFAlertDialog kfAlertDialog) {
                // Declining is reported through onFail with ACTION_RET_EXIT_CANCEL, so the caller
                // sees a cancel as a failure outcome.
                callback.onFail(UserWrapper.ACTION_RET_EXIT_CANCEL, "取消退出");
                kfAlertDialog.dismiss();
            }
        }).show();
    }
}
