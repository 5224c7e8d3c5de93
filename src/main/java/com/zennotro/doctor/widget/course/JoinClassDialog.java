/*
 * Shows a full-width sheet pinned to the bottom of the screen with three actions. Scanning to join
 * and typing to join both report to one callback, and a boolean says which was tapped. Cancel only
 * dismisses the sheet.
 */
package com.zennotro.doctor.widget.course;

import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import com.zennotro.doctor.R;

public class JoinClassDialog extends AppCompatDialog {


    public JoinClassDialog(Context context, int themeResId) {
        super(context, themeResId);
        // init must run first so the content view exists before setLayout sizes and places the
        // window.
        init();
        setLayout();
    }

    private void init() {
        setContentView(R.layout.view_join_class);
        // Scan reports true and input reports false. Neither dismisses the dialog, so the callback
        // decides whether to close it. With no callback set, both taps do nothing.
        findViewById(R.id.tv_scan_join).setOnClickListener(v->{
            if (callback != null){
                callback.onCallback(true);
            }
        });
        findViewById(R.id.tv_input_join).setOnClickListener(v->{
            if (callback != null){
                callback.onCallback(false);
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v->dismiss());
    }

    private void setLayout() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;

        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        setCancelable(true);

    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


    /**
     * The click listeners read this field when a tap happens, so setCallback may be called after
     * construction.
     */
    private ClickCallback callback;

    public interface ClickCallback{
        void onCallback(boolean isScan);
    }

    public void setCallback(ClickCallback callback) {
        this.callback = callback;
    }
}
