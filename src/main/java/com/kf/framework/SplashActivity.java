/*
 * Shows a fullscreen splash screen locked to its starting orientation and fades it in over 1.5
 * seconds. It then moves on to the game activity named by the mainActivity developer setting. The
 * layout and strings are found by name at runtime through getIdentifier. On creation it reads and
 * clears the stored error log into a non-closable dialog. checkBulletin shows that dialog instead
 * of starting the game only when the log is non-empty and KFHelper.isShowErrorDialog is set.
 * Separate listener classes, each given this activity, handle the animation and the dialog
 * buttons.
 */
package com.kf.framework;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.kf.utils.LogText;
import com.kf.widget.dialog.KFAlertDialog;

public class SplashActivity extends Activity {
    private static final int AUTO_SKIP_TIME = 1500;

    String errorLog;
    private KFAlertDialog dialog;
    /**
     * Cancel-button label; onCreate must set it before initView builds the dialog.
     */
    private String clipBoardText;

    private void appendAnimation() {
        AlphaAnimation aa = new AlphaAnimation(0, 1);
        aa.setRepeatMode(Animation.REVERSE);
        aa.setRepeatCount(0);
        aa.setDuration(AUTO_SKIP_TIME);
        // The fade has no repeats, so it plays once over AUTO_SKIP_TIME. The attached listener
        // receives its events together with this activity.
        RelativeLayout rl = (RelativeLayout) findViewById(getResources().getIdentifier("rl_kf_splash", "id", getPackageName()));
        rl.setAnimation(aa);
        aa.setAnimationListener(new SplashAnimationEndListener(this));
    }

    final void browserDownload(String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        startActivity(intent);
    }

    final void checkBulletin() {
        // An empty log, or a log with error dialogs turned off, goes straight to the game.
        if (!errorLog.equals("")) {
            if (KFHelper.isShowErrorDialog) {
                dialog.show();
            } else {
                startGameActivity();
            }
        } else {
            startGameActivity();
        }
    }

    private void initView() {
        errorLog = LogText.readLogClear(getApplicationContext());
        // From API 11 on, the dialog also gets a cancel button with the clipboard label and its
        // own listener; older versions show only the confirm button.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            dialog = new KFAlertDialog(this, 2)
                    .setContentText(errorLog)
                    .setCanCloseDialog(false)
                    .showCancelButton(true)
                    .setCancelText(clipBoardText)
                    .setConfirmClickListener(new StartGameDialogListener(this))
                    .setCancelClickListener(new CopyLogAndStartGameListener(this));
        } else {
            dialog = new KFAlertDialog(this, 2)
                    .setContentText(errorLog)
                    .setCanCloseDialog(false)
                    .setConfirmClickListener(new StartGameDialogListener(this));
        }
    }

    /**
     * Fixes the requested orientation to the current one so the splash does not rotate while it
     * plays.
     */
    private void lockOrientation() {
        Configuration cfg = getResources().getConfiguration();
        if (cfg.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    final void showUpdateDialog(String url) {
        KFAlertDialog updateDialog = new KFAlertDialog(this, 1)
                .setTitleText(getString(R.string.dialog_force_update))
                .setContentText(getString(R.string.dialog_update))
                .setConfirmText(getString(R.string.dialog_update_button))
                .setCanCloseDialog(false)
                .setConfirmClickListener(new BrowserDownloadListener(this, url));
        updateDialog.show();
    }

    final void startGameActivity() {
        try {
            // If mainActivity is absent or not a loadable class, the exception is only printed and
            // the splash stays open. finish runs only after startActivity succeeds.
            String className = SDKPluginWrapper.getDeveloperInfo().get("mainActivity");
            Class<?> mainActClass = Class.forName(className);
            Intent mainActIntent = new Intent(this, mainActClass);
            startActivity(mainActIntent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so these calls come ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        lockOrientation();
        int layoutSplash = getResources().getIdentifier("kf_splash", "layout", getPackageName());
        clipBoardText = getResources().getString(getResources().getIdentifier("dialog_clipboard", "string", getPackageName()));
        setContentView(layoutSplash);

        initView();
        appendAnimation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
