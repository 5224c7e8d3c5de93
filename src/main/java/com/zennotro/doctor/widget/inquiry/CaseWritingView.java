/*
 * Card that shows a case-writing section title and its text. The host calls init with the train
 * bean and type name, and setContent with the text. Tapping the card opens
 * TrainCaseWritingInputActivity with that bean, the text currently displayed and the type name,
 * all read at tap time. Tapping the text itself toggles it between 3 and 30 visible lines.
 */
package com.zennotro.doctor.widget.inquiry;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.inquiry.TrainInfoBean;
import com.zennotro.doctor.ui.activity.inquiry.TrainCaseWritingInputActivity;
import com.zennotro.doctor.util.FastClickUtil;

public class CaseWritingView extends RelativeLayout {

    private RelativeLayout rlClickArea;
    private TextView tvTitle;
    private TextView tvContent;
    private TrainInfoBean trainBean;
    /**
     * Used both as the visible title and as the extra passed to the input screen.
     */
    public String typeName;

    public CaseWritingView(Context context) {
        super(context);
        initView();
    }

    public CaseWritingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CaseWritingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_train_case_writing, this, true);
        rlClickArea = view.findViewById(R.id.rl_click_area);

        tvTitle = view.findViewById(R.id.tv_title);
        tvContent = view.findViewById(R.id.tv_case_content);

        rlClickArea.setOnClickListener((v) -> {
            // Drops rapid repeat taps so the input screen is not launched twice.
            if (FastClickUtil.isFastClick()) {
                return;
            }
            // Whatever setContent last wrote (or the layout's default text) is what the input
            // screen receives.
            String content = tvContent.getText().toString();
            // Requires the view's context to be an Activity; any other context makes this cast
            // throw.
            TrainCaseWritingInputActivity.startActivity(((Activity) getContext()), trainBean, content, typeName);
        });

        tvContent.setOnClickListener(v -> {
            // Exactly 3 expands to 30; any other value, including a layout start value other than
            // 3, collapses to 3.
            if (tvContent.getMaxLines() == 3) {
                tvContent.setMaxLines(30);
            } else {
                tvContent.setMaxLines(3);
            }
        });
    }

    public void init(TrainInfoBean bean, String typeName) {
        this.trainBean = bean;
        this.typeName = typeName;
        if (tvTitle != null) {
            tvTitle.setText(typeName);
        }
    }

    public void setContent(String content) {
        if (tvContent != null) {
            tvContent.setText(content);
        }
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }


}
