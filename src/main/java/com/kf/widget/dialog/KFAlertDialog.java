/*
 * Builds its views in code in onCreate and keeps every text in fields, so the chained setters work
 * before or after show; refresh copies the fields onto the views once they exist. Both buttons
 * share one click handler that picks the listener by which button was pressed.
 */
package com.kf.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.kf.framework.R;

/**
 * The framework's alert dialog: a title, a content text, a confirm button and an optional cancel
 * button. Type 2 is the error dialog, whose default title is dialog_error_title; any other type is
 * a plain dialog titled dialog_default_title. A button without a listener dismisses the dialog.
 */
public class KFAlertDialog extends Dialog implements View.OnClickListener {

    private static final int ERROR_TYPE = 2;

    public interface OnKFDialogClickListener {
        void onClick(KFAlertDialog dialog);
    }

    private String titleText;
    private String contentText;
    private String confirmText;
    private String cancelText;
    private boolean showCancel;
    private OnKFDialogClickListener confirmClickListener;
    private OnKFDialogClickListener cancelClickListener;

    /**
     * Null until onCreate runs; refresh uses titleView as the sign that the views are built.
     */
    private TextView titleView;
    private TextView contentView;
    private Button confirmButton;
    private Button cancelButton;

    public KFAlertDialog(Context context, int type) {
        super(context);
        // Defaults come from resources, so a dialog shown without setters still has a title and
        // both button labels; contentText stays null and its view is hidden.
        titleText = context.getString(type == ERROR_TYPE ? R.string.dialog_error_title : R.string.dialog_default_title);
        confirmText = context.getString(R.string.dialog_ok);
        cancelText = context.getString(R.string.dialog_cancel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView later in this method; it removes the window's own title
        // so only titleView shows one.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        // 16 dp in pixels: at a density of 2.0 this is 32 px around the dialog, and half of it, 16
        // px, above and below the content.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        titleView = new TextView(context);
        titleView.setTextSize(18);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        root.addView(titleView);

        ScrollView scroll = new ScrollView(context);
        contentView = new TextView(context);
        contentView.setPadding(0, padding / 2, 0, padding / 2);
        scroll.addView(contentView);
        // Height 0 with weight 1 gives the scroll view the vertical space the title and buttons
        // leave, so long content scrolls.
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        cancelButton = new Button(context);
        cancelButton.setOnClickListener(this);
        // Both buttons have width 0 and weight 1 so they share the row equally; a GONE cancel
        // button takes no space and confirm fills the row.
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        confirmButton = new Button(context);
        confirmButton.setOnClickListener(this);
        buttons.addView(confirmButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        setContentView(root);
        refresh();
    }

    private void refresh() {
        // Setters may run before show; until onCreate builds the views there is nothing to update,
        // and onCreate calls refresh itself.
        if (titleView == null) {
            return;
        }
        titleView.setText(titleText);
        contentView.setText(contentText);
        // Only null hides the content view; an empty string keeps it visible.
        contentView.setVisibility(contentText == null ? View.GONE : View.VISIBLE);
        confirmButton.setText(confirmText);
        cancelButton.setText(cancelText);
        cancelButton.setVisibility(showCancel ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Any view other than confirmButton is treated as cancel; only the two buttons register
        // this handler.
        OnKFDialogClickListener listener = v == confirmButton ? confirmClickListener : cancelClickListener;
        if (listener != null) {
            // A set listener replaces the default dismiss, so it must close the dialog itself if
            // it should close.
            listener.onClick(this);
        } else {
            dismiss();
        }
    }

    public KFAlertDialog setTitleText(String text) {
        titleText = text;
        refresh();
        return this;
    }

    public KFAlertDialog setContentText(String text) {
        contentText = text;
        refresh();
        return this;
    }

    public KFAlertDialog setConfirmText(String text) {
        confirmText = text;
        refresh();
        return this;
    }

    public KFAlertDialog setCancelText(String text) {
        cancelText = text;
        refresh();
        return this;
    }

    public KFAlertDialog showCancelButton(boolean show) {
        showCancel = show;
        refresh();
        return this;
    }

    /**
     * false keeps the dialog open on back and on touches outside it.
     */
    public KFAlertDialog setCanCloseDialog(boolean canClose) {
        setCancelable(canClose);
        setCanceledOnTouchOutside(canClose);
        return this;
    }

    /**
     * Listeners are read only at click time, so unlike the text setters no refresh is needed.
     */
    public KFAlertDialog setConfirmClickListener(OnKFDialogClickListener listener) {
        confirmClickListener = listener;
        return this;
    }

    public KFAlertDialog setCancelClickListener(OnKFDialogClickListener listener) {
        cancelClickListener = listener;
        return this;
    }
}
