/*
 * A bottom-anchored, full-width dialog offering an album choice, an optional camera choice and
 * cancel, reporting picks through ClickCallback. The constructor inflates the layout and wires the
 * buttons, then sizes the window. show decides camera visibility from a flag, so setOpenCamera
 * must be called before show. Every way out goes through the overridden dismiss, which notifies
 * the callback.
 */
package com.zennotro.doctor.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.zennotro.doctor.R;

/** 相机拍照和相册选择dialog */
public class CameraChoiceDialog extends AppCompatDialog {
    private TextView tvCamera;
    private boolean isOpenCamera = false;
    private ClickCallback callback;
    private int mLastDiff = 0;

    public CameraChoiceDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
        setLayout();
    }

    private void setLayout(){
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        setCancelable(true);
    }

    private void init(){
        setContentView(R.layout.view_personal_choice_head);
        tvCamera = findViewById(R.id.tv_camera);
        // Camera and album taps act only when a callback is set; the callback hears the choice
        // first, then dismiss runs.
        tvCamera.setOnClickListener(view -> {
            if (callback != null){
                callback.onCamera();
                dismiss();
            }
        });

        findViewById(R.id.tv_album).setOnClickListener(view -> {
            if (callback != null){
                callback.onAlbum();
                dismiss();
            }
        });

        findViewById(R.id.tv_cancel).setOnClickListener(view -> dismiss());
    }

    @Override
    public void show() {
        super.show();
        // Visibility is applied after super.show on every show, so the camera row follows the
        // latest setOpenCamera value.
        if (isOpenCamera){
            tvCamera.setVisibility(View.VISIBLE);
        }else {
            tvCamera.setVisibility(View.GONE);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        mLastDiff = 0;
        // Runs for camera, album and cancel taps alike, so the callback's dismiss always follows
        // onCamera or onAlbum.
        if (callback != null){
            callback.dismiss();
        }
    }

    public void setOpenCamera(boolean openCamera) {
        isOpenCamera = openCamera;
    }

    public void setCallback(ClickCallback callback) {
        this.callback = callback;
    }

    public interface ClickCallback{
        void onAlbum();
        void onCamera();
        void dismiss();
    }
}
