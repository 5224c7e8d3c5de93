/*
 * Sets up an edit screen with a major picker, a name field and a cover image whose look depends on
 * the hasCover flag. initView looks up the views, makes the major label open the major choice
 * screen, and then calls initCoverView. That method either shows a remote cover that can be
 * previewed or removed, or shows an add placeholder. Removing the cover flips the flag and redraws
 * through the same method.
 */
package com.zennotro.doctor.ui.activity.teacher.slide;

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

public class TeacherSlideLibEditActivity extends BaseMvpActivity {

    private TextView tvMajor;
    private EditText etName;
    private ImageView ivCover;
    private ImageView ivClose;

    /**
     * Starts true, so the first initCoverView call draws the cover branch; only the close button
     * sets it to false, and nothing here sets it back.
     */
    private boolean hasCover = true;
    public static void startActivity(Activity startActivity){
        Intent intent = new Intent(startActivity,TeacherSlideLibEditActivity.class);
        startActivity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_slide_lib_edit;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setLightMode();
        titleBar.initHead("编辑");
        tvMajor = findViewById(R.id.tv_major);
        etName = findViewById(R.id.et_name);
        ivCover  = findViewById(R.id.iv_cover);
        ivClose = findViewById(R.id.iv_close);

        tvMajor.setOnClickListener(view -> {
            TeacherChoiceMajorActivity.startActivity(TeacherSlideLibEditActivity.this);
        });

        initCoverView();
    }

    /**
     * Each call replaces the click listener on ivCover, so after a redraw a tap follows only the
     * current state; in the placeholder branch ivClose keeps its old listener but is hidden.
     */
    private void initCoverView() {
        if (hasCover){
            GlideUtil.loadImage(this,"https://img2.baidu.com/it/u=616924811,1041046310&fm=253&fmt=auto&app=138&f=JPEG?w=800&h=1422",ivCover);
            ivCover.setOnClickListener(view -> {
                CommonImagePreviewActivity.startActivity(this,"https://img2.baidu.com/it/u=616924811,1041046310&fm=253&fmt=auto&app=138&f=JPEG?w=800&h=1422");
            });
            ivClose.setVisibility(View.VISIBLE);
            // Clearing the flag before redrawing is what makes the nested initCoverView call take
            // the placeholder branch.
            ivClose.setOnClickListener(view -> {
                hasCover = false;
                initCoverView();
            });
        }else {
            ivClose.setVisibility(View.GONE);
            ivCover.setImageResource(R.mipmap.icon_add_pic);
            ivCover.setOnClickListener(view2 -> {
                ToastUtil.showShort("add cover");
            });
        }
    }

}
