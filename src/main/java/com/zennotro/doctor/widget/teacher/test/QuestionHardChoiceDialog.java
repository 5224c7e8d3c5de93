/*
 * Bottom-anchored, full-width dialog offering three difficulty levels plus a cancel button. The
 * constructor inflates the content first and then adjusts window attributes; the host registers a
 * ClickCallback to receive the chosen level, 1 to 3.
 */
package com.zennotro.doctor.widget.teacher.test;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import com.zennotro.doctor.R;

/**
 * 弹出困难程度选择
 */
public class QuestionHardChoiceDialog extends AppCompatDialog {
    private ClickCallback callback;
    /**
     * Reset to 0 on every dismiss.
     */
    private int mLastDiff = 0;


    public QuestionHardChoiceDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
        setLayout();
    }

    private void init() {
        setContentView(R.layout.view_teacher_question_hard_choice);
        // The three level buttons map tv_hard1, tv_hard2 and tv_hard3 to levels 1, 2 and 3.
        // Without a callback a tap neither reports nor closes the dialog, so setCallback must come
        // before show.
        findViewById(R.id.tv_hard1).setOnClickListener(v -> {
            if (callback != null) {
                callback.onHardLevel(1);
                dismiss();
            }
        });
        findViewById(R.id.tv_hard2).setOnClickListener(v -> {
            if (callback != null) {
                callback.onHardLevel(2);
                dismiss();
            }
        });
        findViewById(R.id.tv_hard3).setOnClickListener(v -> {
            if (callback != null) {
                callback.onHardLevel(3);
                dismiss();
            }
        });

        // Cancel closes the dialog whether or not a callback is set.
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    private void setLayout() {
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
        // Lets the back key close the dialog without any level being reported.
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

    public interface ClickCallback {
        void onHardLevel(int hardLevel);
    }
}
