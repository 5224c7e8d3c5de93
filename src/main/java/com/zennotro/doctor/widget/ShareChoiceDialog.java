/*
 * Bottom sheet offering share as link, share as poster, or cancel, and forwarding the choice to a
 * callback. The constructor inflates the layout, wires the three buttons, then pins the window to
 * the bottom at full width and content height. The callback is only read at tap time, so
 * setCallback can be called any time before a tap.
 */
package com.zennotro.doctor.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import com.zennotro.doctor.R;

public class ShareChoiceDialog extends AppCompatDialog {

    private int mLastDiff = 0;

    public interface ClickCallback {
        void onShareLink();

        void onSharePoster();
    }

    private ClickCallback callback;

    public ShareChoiceDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
        setLayout();
    }

    private void init() {
        setContentView(R.layout.view_share_choice);

        findViewById(R.id.tv_share_line).setOnClickListener(view -> {
            // With no callback set, the link and poster buttons do nothing and leave the dialog
            // open. Only cancel dismisses unconditionally.
            if (callback != null) {
                callback.onShareLink();
                dismiss();
            }
        });
        findViewById(R.id.tv_share_poster).setOnClickListener(view -> {
            if (callback != null) {
                callback.onSharePoster();
                dismiss();
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(view -> {
            dismiss();
        });
    }

    private void setLayout() {
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams dialogWindowAttr = getWindow().getAttributes();
        dialogWindowAttr.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindowAttr.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Writing the params back through setAttributes is what makes the window apply the new
        // gravity-bound width and height.
        getWindow().setAttributes(dialogWindowAttr);

        setCancelable(true);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        mLastDiff = 0;
    }

    public void setCallback(ClickCallback callback) {
        this.callback = callback;
    }
}
