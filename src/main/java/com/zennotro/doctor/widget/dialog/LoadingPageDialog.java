/*
 * Shows a full-screen loading dialog with a progress bar; a tap on the iv view dismisses it, and
 * it closes itself once progress reaches 100.
 */
package com.zennotro.doctor.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;

import com.zennotro.doctor.commons.R;

public class LoadingPageDialog extends Dialog {

    private ProgressBar progressBar;

    public LoadingPageDialog(Context context) {
        super(context, R.style.LoadingDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading_anatomy);
        findViewById(R.id.iv).setOnClickListener(view -> dismiss());
        progressBar = findViewById(R.id.pb);
        //设置窗口的大小
        Window window = getWindow();
        if (null != window) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Calls made before the dialog is showing, or before onCreate has found the bar, are ignored.
     * Progress is clamped to 0..100, so -5 draws 0 and 150 draws 100; reaching 100 dismisses the
     * dialog.
     */
    public void setProgress(int progress) {
        if (!isShowing()) {
            return;
        }
        if (progressBar == null) {
            return;
        }
        int result = progress;
        if (result < 0) {
            result = 0;
        }
        if (result > 100) {
            result = 100;
        }
        progressBar.setProgress(result);
        if (result == 100) {
            dismiss();
        }
    }
}
