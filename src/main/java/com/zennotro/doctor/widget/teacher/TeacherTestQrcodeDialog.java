/*
 * Dialog that shows a QR code bitmap and can save the dialog's visible card to the gallery.
 * onCreate inflates the layout, wires the buttons, renders the QR image from qrCodeContent and
 * sizes the window to four fifths of the screen width. Confirm closes the dialog and then captures
 * llScreenshot as a bitmap through the drawing cache before handing it to FileUtil.
 */
package com.zennotro.doctor.widget.teacher;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.util.BitmapUtil;
import com.zennotro.doctor.util.FileUtil;
import com.zennotro.doctor.util.ScreenShootUtil;
import com.zennotro.doctor.util.ScreenUtil;

/**
 * 目的：老师 我的试卷 试卷二维码弹框
 */

public class TeacherTestQrcodeDialog extends Dialog {

    private ConfirmCallback callback;

    private TextView tvDialogCancel, tvDialogConfirm;

    private LinearLayout llScreenshot;

    private ImageView ivQrcode;

    private String qrCodeContent;

    public TeacherTestQrcodeDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_teacher_course_share_qrcode);
        initView();
        initViewData();

        Window window = getWindow();
        if (window != null) {
            // Integer division runs before the multiply, so a 1080 px wide screen gives 1080 / 5 *
            // 4 = 864 px, and 1081 px also gives 864.
            window.setLayout(ScreenUtil.getWidth(getContext()) / 5 * 4, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    private void initView() {
        llScreenshot = findViewById(R.id.ll_dialog);
        ivQrcode = findViewById(R.id.iv_qrcode);
        tvDialogConfirm = findViewById(R.id.tv_dialog_confirm);
        tvDialogCancel = findViewById(R.id.tv_dialog_cancel);
        tvDialogCancel.setOnClickListener(v -> dismiss());
        // Capture runs after dismiss on the same llScreenshot instance, which still holds its
        // laid-out content.
        tvDialogConfirm.setOnClickListener(v -> {
            dismiss();
            saveImg(llScreenshot);
        });

        initViewData();
    }

    private void initViewData() {
        // Both sides are the same dp value, so the generated QR bitmap is square.
        int reqWidth = ScreenUtil.dip2px(130);
        int reqHeight = ScreenUtil.dip2px(130);
        qrCodeContent = "dcjc://小明最帅";
        Bitmap bitmap = BitmapUtil.createQRCodeBitmapWithLogo(getContext(), qrCodeContent, reqWidth, reqHeight);
        ivQrcode.setImageBitmap(bitmap);
    }

    /**
     * Rebuilds and reassigns the QR bitmap by running initViewData again.
     */
    public void setData(String url, String shareCode) {
        initViewData();
    }

    public void saveImg(View view) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        // Captured bitmap uses the same four-fifths width as the window and a fixed height of 380
        // dp.
        Bitmap bitmap = ScreenShootUtil.createBitmap(view, ScreenUtil.getWidth(getContext()) / 5 * 4, ScreenUtil.dip2px(getContext(), 380));
        FileUtil.saveImageToGallery(getContext(), bitmap);
    }

    public interface ConfirmCallback {
        void onCallback(String pwd);
    }
}
