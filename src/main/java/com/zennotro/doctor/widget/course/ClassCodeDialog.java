/*
 * Dialog that shows a QR code for either a course or a class, and can save its card as an image in
 * the gallery. setData (course) or setClassOrgData (class with school text) stores the texts and
 * the QR payload, and initViewData fills the views. initViewData runs again from onCreate, so the
 * data may be set before or after the dialog is first shown. The confirm button closes the dialog
 * and captures the card layout to a bitmap.
 */
package com.zennotro.doctor.widget.course;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.util.BitmapUtil;
import com.zennotro.doctor.util.FileUtil;
import com.zennotro.doctor.util.ScreenShootUtil;
import com.zennotro.doctor.util.ScreenUtil;
import com.zennotro.doctor.util.ZMStringUtil;

public class ClassCodeDialog extends Dialog {

    private ImageView ivQrcode;
    private TextView tv_dialog_confirm;
    private TextView tvDialogTitle;
    private TextView tvClassName;
    private TextView tvClassSem;
    private LinearLayout llScreenshot;


    private String qrCodeContent;
    private String courseName;
    private String className;
    private String schoolName;


    private ConfirmCallback callback;

    public ClassCodeDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_course_class_code);
        initView();
        Window window = getWindow();
        if (null != window) {
            // Width is four fifths of the screen, with the division done first: a 1080 px screen
            // gives 216 * 4 = 864 px.
            window.setLayout(ScreenUtil.getWidth(getContext()) / 5 * 4,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void initView() {
        llScreenshot = findViewById(R.id.ll_dialog);
        tvDialogTitle = findViewById(R.id.tv_dialog_title);
        tvClassName = findViewById(R.id.tv_class_name);
        tvClassSem = findViewById(R.id.tv_class_sem);
        ivQrcode = findViewById(R.id.iv_qrcode);
        tv_dialog_confirm = findViewById(R.id.tv_dialog_confirm);

        findViewById(R.id.rl_close).setOnClickListener(view -> {
            dismiss();
        });
        findViewById(R.id.tv_dialog_confirm).setOnClickListener(view -> {
            dismiss();
            saveImg(llScreenshot);
        });
        initViewData();
    }

    private void initViewData() {
        // Views are only bound after onCreate; before that this does nothing, and onCreate's own
        // call fills the views later.
        if (tvDialogTitle != null) {
            // Course mode is chosen whenever courseName is non-empty; setClassOrgData does not
            // clear courseName.
            if (ZMStringUtil.isNotEmpty(courseName)) {
                tvDialogTitle.setText("课堂码");
                tvClassName.setText(courseName);
                tvClassSem.setVisibility(View.GONE);
                tv_dialog_confirm.setText("下载课堂码");
            } else {
                tvDialogTitle.setText("班级码");
                tvClassName.setText(className);
                tvClassSem.setText(schoolName);
                tvClassSem.setVisibility(View.VISIBLE);
                tv_dialog_confirm.setText("下载班级码");
            }
            tv_dialog_confirm.setVisibility(View.VISIBLE);
            // The QR bitmap is square, 130 dp on each side.
            int qrCodeWidth = ScreenUtil.dip2px(130f);
            Bitmap qrcodeImgBitmap = BitmapUtil.createQRCodeBitmapWithLogo(getContext(), qrCodeContent, qrCodeWidth, qrCodeWidth);
            ivQrcode.setImageBitmap(qrcodeImgBitmap);
        }
    }

    public void setData(String courseName, String code) {
        this.courseName = courseName;
        // The code gets a different scheme prefix here than in setClassOrgData, so the two
        // payloads differ even for the same code.
        this.qrCodeContent = "dcjc://" + code;
        initViewData();
    }

    public void setClassOrgData(String className, String schoolSem, String code) {
        this.qrCodeContent = "dcjo://" + code;
        this.className = className;
        this.schoolName = schoolSem;
        initViewData();
    }

    public interface ConfirmCallback {
        void onCallback(String content);
    }

    /**
     * 截图，保存到相册
     */
    public void saveImg(View llBitmap) {
        // The drawing cache is turned on before capture; the bitmap matches the dialog width and
        // is 380 dp tall.
        llBitmap.setDrawingCacheEnabled(true);
        llBitmap.buildDrawingCache(true);
        final Bitmap bitmap = ScreenShootUtil.createBitmap(llBitmap,
                ScreenUtil.getWidth(getContext()) / 5 * 4, ScreenUtil.dip2px(getContext(), 380f));

        FileUtil.saveImageToGallery(getContext(), bitmap);
    }
}
