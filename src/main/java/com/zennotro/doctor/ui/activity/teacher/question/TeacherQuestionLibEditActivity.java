/*
 * Edit form for a question library, with a name field, a major picker that opens
 * TeacherChoiceMajorActivity, and a cover image slot. initCoverView draws the cover from hasCover
 * and reassigns the listeners of the views it touches each time it runs. With a cover, the image
 * loads from a fixed URL, a tap previews it full screen, and the close icon removes it. Without
 * one, the add-picture icon shows and a tap shows a short toast.
 */
package com.zennotro.doctor.ui.activity.teacher.question;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.ui.CommonImagePreviewActivity;
import com.zennotro.doctor.ui.activity.teacher.TeacherChoiceMajorActivity;
import com.zennotro.doctor.util.GlideUtil;
import com.zennotro.doctor.util.ToastUtil;

public class TeacherQuestionLibEditActivity extends BaseMvpActivity {

    private TextView tvMajor;
    private EditText etName;
    private ImageView ivCover, ivClose;
    /**
     * Starts true, and only the close icon changes it, to false; nothing here sets it back to
     * true.
     */
    private boolean hasCover = true;

    public static void startActivity(Activity context) {
        Intent intent = new Intent(context, TeacherQuestionLibEditActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_question_lib_edit;
    }

    @Override
    protected void initView() {
        setLightMode();
        titleBar.initHead("编辑");
        tvMajor = findViewById(R.id.tv_major);
        etName = findViewById(R.id.et_name);
        ivCover = findViewById(R.id.iv_cover);
        ivClose = findViewById(R.id.iv_close);
        tvMajor.setOnClickListener(view -> TeacherChoiceMajorActivity.startActivity(this));
        initCoverView();
    }

    @Override
    protected void initData() {

    }

    private void initCoverView() {
        if (hasCover) {
            GlideUtil.loadImage(this, "https://img2.baidu.com/it/u=616924811,1041046310&fm=253&fmt=auto&app=138&f=JPEG?w=800&h=1422", ivCover);
            ivCover.setOnClickListener(view -> CommonImagePreviewActivity.startActivity(this, "https://img2.baidu.com/it/u=616924811,1041046310&fm=253&fmt=auto&app=138&f=JPEG?w=800&h=1422"));
            ivClose.setVisibility(View.VISIBLE);
            // Flips the flag and re-runs initCoverView, which hides ivClose and replaces ivCover's
            // click listener with the add-cover one.
            ivClose.setOnClickListener(view -> {
                hasCover = false;
                initCoverView();
            });
        } else {
            ivClose.setVisibility(View.GONE);
            ivCover.setImageResource(R.mipmap.icon_add_pic);
            ivCover.setOnClickListener(view -> ToastUtil.showShort("add cover"));
        }
    }
}
