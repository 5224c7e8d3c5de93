/*
 * Compound LinearLayout that inflates a preview-info layout into itself and lets an icon expand or
 * collapse one section. All three constructors run initView. initView binds the collapsible
 * section, the toggle icon and six text fields. The section starts expanded, and each icon tap
 * flips its visibility together with the isHide flag.
 */
package com.zennotro.doctor.widget.teacher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennotro.doctor.R;

/**
 * 题库预览信息
 */
public class TeacherQuestionPreviewInfoView extends LinearLayout {
    private ImageView ivHide;
    private TextView tvTotalScore, tvTime, tvExamType, tvQuestionCount, tvExamClass, tvExamDesc;
    private LinearLayout llCanHide, llExamClass, llExamDesc;
    /**
     * True while llCanHide is visible and false while it is gone; each icon tap flips it.
     */
    private boolean isHide = true;

    public TeacherQuestionPreviewInfoView(Context context) {
        super(context);
        initView();
    }

    public TeacherQuestionPreviewInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TeacherQuestionPreviewInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView() {
        // With attachToRoot true, the inflated children are added to this layout and the returned
        // view is this layout itself, so the lookups below search it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_teacher_question_preview_info, this, true);

        llCanHide = view.findViewById(R.id.ll_can_hide);
        // Applies the starting state before the listener is set. Trace: the section starts visible
        // with the flag true; a tap makes it GONE with the flag false; a second tap makes it
        // VISIBLE with the flag true.
        llCanHide.setVisibility(isHide ? VISIBLE : GONE);
        ivHide = view.findViewById(R.id.iv_hide);
        ivHide.setOnClickListener(v -> {
            if (isHide) {
                llCanHide.setVisibility(GONE);
            } else {
                llCanHide.setVisibility(VISIBLE);
            }
            isHide = !isHide;
        });

        // Bound once here so later code can set their text without repeating the lookups.
        tvTotalScore = view.findViewById(R.id.tv_total_score);
        tvTime = view.findViewById(R.id.tv_time);
        tvExamType = view.findViewById(R.id.tv_exam_type);
        tvQuestionCount = view.findViewById(R.id.tv_question_count);
        tvExamClass = view.findViewById(R.id.tv_exam_class);
        tvExamDesc = view.findViewById(R.id.tv_exam_desc);
    }

    public void initData() {

    }

}
