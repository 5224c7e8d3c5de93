/*
 * Dialog offering two option cards that reports the chosen option number on confirm.
 * setResourceType has to be called before the dialog is first shown, because onCreate reads it to
 * label the second card. Tapping a card sets choiceType to 1 or 2 and restyles both cards so only
 * that one looks selected. Confirm closes the dialog and passes choiceType; cancel only closes.
 * The window width is four fifths of the screen.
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

import androidx.annotation.NonNull;

import com.zennotro.doctor.R;
import com.zennotro.doctor.util.ScreenUtil;

/**
 * 老师：资源库 - 复制  选择课程 或 题库
 */
public class TeacherResourceCopySelectDialog extends Dialog {
    private RelativeLayout rlChoice1, rlChoice2;
    private TextView tvDialogCancel;
    private TextView tvDialogConfirm;
    private TextView tv1, tv2;
    private ImageView iv1, iv2;

    private ConfirmCallback callback;

    /**
     * 1 for the first card and 2 for the second; starts at 1, so confirm without a tap reports the
     * first card.
     */
    private int choiceType = 1;
    private int mResourceType;

    public TeacherResourceCopySelectDialog(@NonNull Context context) {
        super(context, R.style.CustomDialog);
    }

    /**
     * Takes effect only if it is set before onCreate, which for a Dialog runs when it is first
     * created or shown; later calls do not relabel the card.
     */
    public void setResourceType(int resourceType) {
        mResourceType = resourceType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_teacher_resource_copy_select);
        initView();
        initViewAction();

        Window window = getWindow();
        if (null != window) {
            // Integer math example: a 1080 px screen gives 1080 / 5 = 216, times 4 = 864 px wide.
            window.setLayout(ScreenUtil.getWidth(getContext()) / 5 * 4, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void initView() {
        rlChoice1 = findViewById(R.id.rl_1);
        rlChoice2 = findViewById(R.id.rl_2);
        tv1 = findViewById(R.id.tv_1);
        tv2 = findViewById(R.id.tv_2);
        iv1 = findViewById(R.id.iv_1);
        iv2 = findViewById(R.id.iv_2);
        tvDialogConfirm = findViewById(R.id.tv_dialog_confirm);
        tvDialogCancel = findViewById(R.id.tv_dialog_cancel);

        // Only tv2 is relabelled; tv1 and any type other than 1, 4 or 2 keep the text from the
        // layout.
        if (mResourceType == 1) {
            tv2.setText("我的课程列表");
        } else if (mResourceType == 4) {
            tv2.setText("我的题库列表");
        } else if (mResourceType == 2) {
            tv2.setText("我的标本库列表");
        }
    }

    private void initViewAction() {

        // The starting highlight comes from the layout; these listeners change it only on tap.
        rlChoice1.setOnClickListener(v -> {
            choiceType = 1;
            initChoiceView( rlChoice1, tv1, iv1);
        });
        rlChoice2.setOnClickListener(v -> {
            choiceType = 2;
            initChoiceView(rlChoice2, tv2, iv2);
        });

        tvDialogCancel.setOnClickListener(view -> dismiss());

        tvDialogConfirm.setOnClickListener(v -> {
            // Dismissed first, then the callback gets 1 or 2.
            dismiss();
            if (null != callback) {
                callback.onCallback(choiceType);
            }
        });

    }

    /**
     * Resets both cards to the neutral style, then styles the passed card as selected, so the
     * reset must come first. Example: tapping rlChoice2 resets both cards, then gives rlChoice2
     * the theme background, gives tv2 the theme color and shows iv2.
     */
    private void initChoiceView( RelativeLayout rl, TextView tv, ImageView iv) {
        // Context.getColor(int) needs API level 23 or higher.
        rlChoice1.setBackgroundResource(R.drawable.bg_e3e5e9_stroke_corners8);
        tv1.setTextColor(getContext().getColor(R.color.color_333333));
        iv1.setVisibility(View.GONE);

        rlChoice2.setBackgroundResource(R.drawable.bg_e3e5e9_stroke_corners8);
        tv2.setTextColor(getContext().getColor(R.color.color_333333));
        iv2.setVisibility(View.GONE);


        rl.setBackgroundResource(R.drawable.bg_theme_stroke_theme21_solid_corners8);
        tv.setTextColor(getContext().getColor(R.color.color_theme));
        iv.setVisibility(View.VISIBLE);
    }


    public void setCallback(ConfirmCallback callback) {
        this.callback = callback;
    }

    public interface ConfirmCallback {
        void onCallback(int choiceType);
    }
}
