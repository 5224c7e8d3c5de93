/*
 * Shows a bottom dialog offering AI generation or picking from the album; each choice calls the
 * matching callback method and closes the dialog. Every way of closing goes through the overridden
 * dismiss, which also notifies the callback.
 */
package com.zennotro.doctor.widget.inquiry;

import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.zennotro.doctor.R;

/**
 * AI生成与相册选择  弹窗
 */
public class TrainCameraChoiceDialog extends AppCompatDialog {

    private ClickCallback callback;
    private TextView tvCamera;
    private boolean isOpenCamera = false;
    private int mLastDiff = 0;

    public TrainCameraChoiceDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        init();
        setLayout();
    }

    private void setLayout() {
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
        setCancelable(true);
    }

    private void init() {
        setContentView(R.layout.view_train_personal_choice_head);

        findViewById(R.id.tv_ai_create).setOnClickListener(view -> {
            // With no callback set, tapping either choice does nothing and the dialog stays open;
            // only cancel closes it then.
            if (callback != null) {
                callback.onAICreate();
                dismiss();
            }
        });


        findViewById(R.id.tv_album).setOnClickListener(view -> {
            if (callback != null) {
                callback.onAlbum();
                dismiss();
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(view -> {
            dismiss();
        });
    }

    @Override
    public void dismiss() {
        // callback.dismiss runs after every close, including after onAICreate and onAlbum, so a
        // choice fires two callback methods in that order.
        super.dismiss();
        mLastDiff = 0;
        if (callback != null) {
            callback.dismiss();
        }
    }

    public void setCallback(ClickCallback callback) {
        this.callback = callback;
    }

    public interface ClickCallback {
        void dismiss();
        void onAICreate();
        void onAlbum();
    }
}
