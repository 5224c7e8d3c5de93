package com.zennotro.doctor.ui.activity.teacher;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.util.BitmapUtil;
import com.zennotro.doctor.util.ClipboardUtil;
import com.zennotro.doctor.util.FileUtil;
import com.zennotro.doctor.util.ScreenShootUtil;
import com.zennotro.doctor.util.ScreenUtil;
import com.zennotro.doctor.widget.dialog.CommonDialog;

/**
 * @Describe 课堂码
 */
public class TeacherClassroomCodeActivity extends BaseMvpActivity {

    private LinearLayout llScreenshot;
    private TextView tvClassroomCode;
    private ImageView ivQrcode;
    // 课堂码
    private String classroomCode;


    public static void startActivity(Activity activity, String classroomCode) {
        Intent intent = new Intent(activity, TeacherClassroomCodeActivity.class);
        intent.putExtra("classroomCode", classroomCode);
        activity.startActivity(intent);
    }

    private void getIntentValue() {
        classroomCode = getIntent().getStringExtra("classroomCode");

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_classroom_code;


    }


    @Override
    protected void initView() {
        setLightMode();
        // Must run before classroomCode is read below.
        getIntentValue();
        titleBar.initHead("课堂码");

        llScreenshot = findViewById(R.id.ll_dialog);
        tvClassroomCode = findViewById(R.id.tv_classroom_code);
        ivQrcode = findViewById(R.id.iv_qrcode);
        tvClassroomCode.setText(classroomCode);
        String text = "dcjc://" + classroomCode;
        // Width and height are the same value, so the QR bitmap is square at 130dp converted to
        // pixels.
        int tWidth = ScreenUtil.dip2px(130f);
        int tHeight = tWidth;
        Bitmap bitmap = BitmapUtil.createQRCodeBitmapWithLogo(this, text, tWidth, tHeight);
        ivQrcode.setImageBitmap(bitmap);

        View tvCopy = findViewById(R.id.tv_copy);
        tvCopy.setOnClickListener(v -> {
            ClipboardUtil clipboardUtil = new ClipboardUtil(this);
            clipboardUtil.copy(classroomCode);
        });

        View tvDownload = findViewById(R.id.tv_download);
        tvDownload.setOnClickListener(v -> {
            saveImg(llScreenshot);
        });


    }


    /**
     * Captures the given view into a bitmap of fixed size and saves it to the gallery. The drawing
     * cache is enabled and built before ScreenShootUtil.createBitmap receives the view.
     */
    public void saveImg(View v) {
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache(true);

        // 截图的宽高
        int width = ScreenUtil.getWidth(this) / 5 * 4;
        int height = ScreenUtil.dip2px(this, 380f);

        Bitmap b = ScreenShootUtil.createBitmap(v, width, height);
        // The dialog is built inside the save callback. Its cancel and close controls are hidden
        // and cancelling is turned off, and its confirm listener calls finish.
        FileUtil.saveImageToGallery(this, b, () -> {
            CommonDialog commonDialog = new CommonDialog(this);
            commonDialog.setTitle("提示")
                    .setMessage("保存成功，您可以去相册查看")
                    .setConfirmText("知道了")
                    .setConfirmListener(v1 -> {
                        finish();
                    })
                    .hideCancel().hideClose().setCanCancel(false).show();
        });
    }


    @Override
    protected void initData() {

    }


}
