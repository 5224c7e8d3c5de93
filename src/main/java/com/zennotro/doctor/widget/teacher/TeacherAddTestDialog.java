/*
 * A dialog for picking one of three ways to add a test. Clicks on the three rows update choiceType
 * and restyle the rows. Confirm closes the dialog and hands the chosen type to the callback, and
 * cancel only closes it. The views are looked up in onCreate, so the dialog must be shown before
 * its rows exist.
 */
package com.zennotro.doctor.widget.teacher;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.util.ScreenUtil;

public class TeacherAddTestDialog extends Dialog {
    private RelativeLayout rlQuestionLibChoice, rlCustomCreate, rlCameraQuestion;
    private TextView tv1, tv2, tv3, tvDialogConfirm, tvDialogCancel;
    private ImageView iv1, iv2, iv3;
    /**
     * Starts at 1, so confirming without touching a row reports type 1.
     */
    private int choiceType = 1;// 1:使用题库选题 2:自定义创建试题 3:拍照录入试题
    private ConfirmCallback callback;

    public TeacherAddTestDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_teacher_course_add_test);

        initView();
        // The actions use the fields initView fills, so it must run after initView.
        initViewAction();
        Window window = getWindow();
        if (window != null) {
            // The width is four fifths of the screen, divided first: 1080 gives 216*4 = 864, and
            // 1079 gives 215*4 = 860. The height wraps the content.
            window.setLayout((ScreenUtil.getWidth(getContext()) / 5) * 4, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void initView() {
        rlQuestionLibChoice = findViewById(R.id.rl_question_lib_choice);
        rlCustomCreate = findViewById(R.id.rl_custom_create);
        rlCameraQuestion = findViewById(R.id.rl_camera_question);

        tv1 = findViewById(R.id.tv_1);
        tv2 = findViewById(R.id.tv_2);
        tv3 = findViewById(R.id.tv_3);

        iv1 = findViewById(R.id.iv_1);
        iv2 = findViewById(R.id.iv_2);
        iv3 = findViewById(R.id.iv_3);

        tvDialogConfirm = findViewById(R.id.tv_dialog_confirm);
        tvDialogCancel = findViewById(R.id.tv_dialog_cancel);
    }

    private void initViewAction() {
        rlQuestionLibChoice.setOnClickListener(v -> {
           choiceType = 1;
           initChoiceView(rlQuestionLibChoice, tv1, iv1);
        });

        rlCustomCreate.setOnClickListener(v -> {
            choiceType = 2;
            initChoiceView(rlCustomCreate, tv2, iv2);
        });

        rlCameraQuestion.setOnClickListener(v -> {
            choiceType = 3;
            initChoiceView(rlCameraQuestion, tv3, iv3);
        });

        tvDialogCancel.setOnClickListener(v -> {
            dismiss();
        });

        tvDialogConfirm.setOnClickListener(v -> {
            // The dialog is dismissed before the callback, so the callback may open other UI
            // without this dialog still on top.
            dismiss();
            if(callback!=null){
                callback.onCallback(choiceType);
            }
        });
    }

    /**
     * Resets all three rows to the unselected style, then highlights the given triple. The row,
     * text and icon passed in must belong to the same option.
     */
    private void initChoiceView(RelativeLayout rlCheck, TextView tvCheck, ImageView ivCheck){
        rlQuestionLibChoice.setBackgroundResource(R.drawable.bg_e3e5e9_stroke_corners8);
        tv1.setTextColor(getContext().getColor(R.color.color_333333));
        iv1.setVisibility(View.GONE);
        rlCustomCreate.setBackgroundResource(R.drawable.bg_e3e5e9_stroke_corners8);
        tv2.setTextColor(getContext().getColor(R.color.color_333333));
        iv2.setVisibility(View.GONE);
        rlCameraQuestion.setBackgroundResource(R.drawable.bg_e3e5e9_stroke_corners8);
        tv3.setTextColor(getContext().getColor(R.color.color_333333));
        iv3.setVisibility(View.GONE);

        rlCheck.setBackgroundResource(R.drawable.bg_theme_stroke_theme21_solid_corners8);
        tvCheck.setTextColor(getContext().getColor(R.color.color_theme));
        ivCheck.setVisibility(View.VISIBLE);
    }

    public interface ConfirmCallback {
        void onCallback(int type);
    }
    /**
     * The callback is read at confirm time, so it may be set before or after the dialog is shown.
     */
    public void setCallback(ConfirmCallback callback) {
        this.callback = callback;
    }
}
