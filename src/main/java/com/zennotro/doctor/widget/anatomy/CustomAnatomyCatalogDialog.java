/*
 * Shows a bottom-anchored, full-width menu for editing a catalog entry. The add, add-child and
 * rename buttons each pass a code to ClickCallback.onInputName, delete calls onDelete, and cancel
 * dismisses. A callback must be set with setCallback before any button other than cancel does
 * anything, and none of the forwarding buttons closes the menu itself.
 */
package com.zennotro.doctor.widget.anatomy;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import com.zennotro.doctor.R;

// 解剖目录编辑
public class CustomAnatomyCatalogDialog extends AppCompatDialog {
    private int mLastDiff = 0;

    private ClickCallback callback;

    public CustomAnatomyCatalogDialog(Context context) {
        super(context, R.style.dialog);
        init();
        setLayout();
    }

    private void init() {
        setContentView(R.layout.view_anatomy_edit_catalog);

        // Codes 1, 2 and 3 are the same values that InputNameDialog.initTitle turns into distinct
        // titles.
        findViewById(R.id.tv_add).setOnClickListener(v -> {
            if (null != callback) {
                callback.onInputName(1);
            }
        });

        findViewById(R.id.tv_add_child).setOnClickListener(v -> {
            if (null != callback) {
                callback.onInputName(2);
            }
        });

        findViewById(R.id.tv_edit_name).setOnClickListener(v -> {
            if (null != callback) {
                callback.onInputName(3);
            }
        });

        findViewById(R.id.tv_delete).setOnClickListener(v -> {
            if (null != callback) {
                callback.onDelete();
            }
        });

        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
        });
    }

    private void setLayout() {
        getWindow().setGravity(Gravity.BOTTOM);
        //宽度铺满
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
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

    /**
     * Implemented by the owner, which decides what each menu action does; the dialog only passes
     * the taps on.
     */
    public interface ClickCallback {
        void onDelete();

        void onInputName(int type);
    }
}
