/*
 * Compound tab bar of three text views that switches among resource types coded 1, 4 and 2 for
 * tvCourse, tvQuestionLIb and tvSlideLib. Taps and outside callers all go through initCurrView.
 * initCurrView drops calls that FastClickUtil reports as fast clicks, sends the code to the
 * callback registered with init, then restyles the tabs so only the chosen one is highlighted.
 */
package com.zennotro.doctor.widget.teacher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zennotro.doctor.R;
import com.zennotro.doctor.util.FastClickUtil;
import com.zennotro.doctor.util.LogUtil;

/**
 * 老师：资源库 - 类型 view
 */
public class TeacherResourceTypeView extends LinearLayout {
    private TextView tvCourse, tvQuestionLIb, tvSlideLib;
    /**
     * Set through init; while it is null, switches still restyle the tabs but report nothing.
     */
    private ClickCallback mCallback;

    public TeacherResourceTypeView(Context context) {
        super(context);
        initView();
    }


    public TeacherResourceTypeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TeacherResourceTypeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_teacher_resource_type, this, true);

        tvCourse = view.findViewById(R.id.tv_course);
        tvQuestionLIb = view.findViewById(R.id.tv_question_lib);
        tvSlideLib = view.findViewById(R.id.tv_slide_lib);

        // Each tab maps to a fixed code: tvCourse is 1, tvQuestionLIb is 4 and tvSlideLib is 2.
        tvCourse.setOnClickListener(v -> {
            initCurrView(1);
        });
        tvQuestionLIb.setOnClickListener(v -> {
            initCurrView(4);
        });
        tvSlideLib.setOnClickListener(v -> {
            initCurrView(2);
        });


    }

    public void init(ClickCallback callback) {
        this.mCallback = callback;
    }

    /**
     * Public so callers can preselect a tab; the same click throttle applies, so a call close to
     * another click may be dropped without any restyle or callback.
     */
    public void initCurrView(int type) {

        if (FastClickUtil.isFastClick()) {
            LogUtil.d("请求---请不要做无效的快速点击");
            return;
        }

        // The callback runs before the restyle, so a listener that reads the tabs still sees the
        // old highlight.
        callback(type);
        // A code other than 1, 4 or 2 still reaches the callback but changes no tab styling.
        switch (type) {
            case 1:
                initViewStatus(tvCourse);
                break;
            case 4:
                initViewStatus(tvQuestionLIb);
                break;
            case 2:
                initViewStatus(tvSlideLib);
                break;

        }
    }

    private void callback(int type) {
        if (null != mCallback) {
            mCallback.onSwitchType(type);
        }
    }

    /**
     * Resets all three tabs, then highlights the given one; for example, initCurrView(4) leaves
     * only tvQuestionLIb with the theme background and color.
     */
    private void initViewStatus(TextView textView) {
        tvCourse.setBackgroundResource(R.color.transparent);
        tvCourse.setTextColor(getContext().getColor(R.color.color_333333));

        tvQuestionLIb.setBackgroundResource(R.color.transparent);
        tvQuestionLIb.setTextColor(getContext().getColor(R.color.color_333333));


        tvSlideLib.setBackgroundResource(R.color.transparent);
        tvSlideLib.setTextColor(getContext().getColor(R.color.color_333333));


        textView.setBackgroundResource(R.drawable.bg_theme_stroke_theme21_solid_corners12);
        textView.setTextColor(getContext().getColor(R.color.color_theme));

    }

    public interface ClickCallback {
        /**
         * From tab taps, type is 1, 4 or 2; a direct initCurrView call passes through whatever int
         * it was given.
         */
        void onSwitchType(int type);
    }
}
