/*
 * Four tappable options act as a single-choice filter that can also be cleared. status is 0 when
 * nothing is picked, or 1 to 4 for the picked option. Each tap either selects an option, restyling
 * all four so only it is highlighted, or clears the option that was already selected. The new
 * status is then reported to the callback given to init, whichever way it changed.
 */
package com.zennotro.doctor.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennotro.doctor.R;

/**
 * 切换状态
 */
public class ChoiceStatusView extends LinearLayout implements View.OnClickListener {

    private ImageView iv1;
    private ImageView iv2;
    private ImageView iv3;
    private ImageView iv4;
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private TextView tv4;

    /**
     * 0 means nothing is picked. Values 1 to 4 match ll_1 to ll_4.
     */
    private int status; // 0 1 2 3 4

    public ChoiceStatusView(Context context) {
        super(context);
        initView();
    }

    public ChoiceStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ChoiceStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_choice_status, this, true);
        iv1 = this.findViewById(R.id.iv1);
        iv2 = this.findViewById(R.id.iv2);
        iv3 = this.findViewById(R.id.iv3);
        iv4 = this.findViewById(R.id.iv4);
        tv1 = this.findViewById(R.id.tv1);
        tv2 = this.findViewById(R.id.tv2);
        tv3 = this.findViewById(R.id.tv3);
        tv4 = this.findViewById(R.id.tv4);
        this.findViewById(R.id.ll_1).setOnClickListener(this);
        this.findViewById(R.id.ll_2).setOnClickListener(this);
        this.findViewById(R.id.ll_3).setOnClickListener(this);
        this.findViewById(R.id.ll_4).setOnClickListener(this);
    }

    /**
     * Until this is called, taps still update the views, but nothing is reported.
     */
    public void init(ChoiceStatusCallback callback) {
        this.callback = callback;
    }

    public interface ChoiceStatusCallback {
        void onStatus(int status);
    }

    /**
     * Resets all four options to the grey unselected look, then highlights only the given pair.
     * This keeps at most one option highlighted.
     */
    private void initChoiceStatusView(TextView tv, ImageView iv) {
        tv1.setTextColor(getContext().getColor(R.color.color_666666));
        iv1.setImageResource(R.mipmap.icon_choice_1);
        tv2.setTextColor(getContext().getColor(R.color.color_666666));
        iv2.setImageResource(R.mipmap.icon_choice_1);
        tv3.setTextColor(getContext().getColor(R.color.color_666666));
        iv3.setImageResource(R.mipmap.icon_choice_1);
        tv4.setTextColor(getContext().getColor(R.color.color_666666));
        iv4.setImageResource(R.mipmap.icon_choice_1);

        tv.setTextColor(getContext().getColor(R.color.color_theme));
        iv.setImageResource(R.mipmap.icon_choice_3);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_1:
                // Tapping the already selected option clears it back to 0. It only needs to
                // restyle this one option because the others are already unselected.
                if (status == 1) {
                    status = 0;
                    tv1.setTextColor(getContext().getColor(R.color.color_666666));
                    iv1.setImageResource(R.mipmap.icon_choice_1);
                } else {
                    status = 1;
                    initChoiceStatusView(tv1, iv1);
                }
                // Reports after every tap, both for a selection and for a clear to 0.
                callback();
                break;
            case R.id.ll_2:
                if (status == 2) {
                    status = 0;
                    tv2.setTextColor(getContext().getColor(R.color.color_666666));
                    iv2.setImageResource(R.mipmap.icon_choice_1);
                } else {
                    status = 2;
                    initChoiceStatusView(tv2, iv2);
                }
                callback();
                break;
            case R.id.ll_3:
                if (status == 3) {
                    status = 0;
                    tv3.setTextColor(getContext().getColor(R.color.color_666666));
                    iv3.setImageResource(R.mipmap.icon_choice_1);
                } else {
                    status = 3;
                    initChoiceStatusView(tv3, iv3);
                }
                callback();
                break;
            case R.id.ll_4:
                if (status == 4) {
                    status = 0;
                    tv4.setTextColor(getContext().getColor(R.color.color_666666));
                    iv4.setImageResource(R.mipmap.icon_choice_1);
                } else {
                    status = 4;
                    initChoiceStatusView(tv4, iv4);
                }
                callback();
                break;
        }
    }

    /**
     * Declared here but assigned only in init. It may be null, which callback() checks.
     */
    private ChoiceStatusCallback callback;

    private void callback() {
        if (callback != null) callback.onStatus(status);
    }
}
