/*
 * Keeps a single static Dialog reference. showLoading closes the previous dialog first, then, for
 * a live activity, builds a non-cancellable dialog with a spinner and text and stores it.
 * dismissLoading closes the dialog and forgets it. Each showLoading is paired with a
 * dismissLoading, and because both touch views they belong on the main thread.
 */
package com.zennotro.doctor.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * One loading dialog (spinner and message) for the whole app: showLoading replaces any dialog
 * still open, dismissLoading closes it.
 */
public class LoadingHelper {

    /**
     * Null when nothing is shown; at most one loading dialog is held at a time.
     */
    private static Dialog loadingDialog;

    public static void showLoading(Activity activity, String message) {
        // Runs before the activity check, so even a call with a null or finishing activity closes
        // the old dialog.
        dismissLoading();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        float density = activity.getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable bg = new GradientDrawable();
        // ARGB value: black with alpha 0xCC, a dark backdrop about 80% opaque behind the white
        // text.
        bg.setColor(0xCC000000);
        bg.setCornerRadius(8 * density);
        layout.setBackground(bg);

        ProgressBar progressBar = new ProgressBar(activity);
        layout.addView(progressBar);

        TextView tvMessage = new TextView(activity);
        tvMessage.setTextColor(Color.WHITE);
        tvMessage.setTextSize(14);
        tvMessage.setPadding(0, padding / 2, 0, 0);
        tvMessage.setText(message);
        layout.addView(tvMessage);

        Dialog dialog = new Dialog(activity);
        dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Neither the back key nor an outside tap closes it, so dismissLoading is the way to close
        // it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        if (dialog.getWindow() != null) {
            // Clears the window's default background so only the rounded dark layout shows.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
        loadingDialog = dialog;
    }

    public static void dismissLoading() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                try {
                    loadingDialog.dismiss();
                } catch (IllegalArgumentException e) {
                    // The activity's window is already gone.
                }
            }
            // Cleared even when the dialog was not showing or dismiss threw, so the next call
            // starts fresh.
            loadingDialog = null;
        }
    }
}
