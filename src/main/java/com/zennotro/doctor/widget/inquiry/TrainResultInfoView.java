/*
 * An inflated result-information panel that only toggles its own visibility; init has no effect
 * yet, and show and hide just set VISIBLE or GONE on the whole view without any animation.
 */
package com.zennotro.doctor.widget.inquiry;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zennotro.doctor.R;

public class TrainResultInfoView extends RelativeLayout {

    private LinearLayout llContentArea;

    public TrainResultInfoView(Context context) {
        super(context);
        initView();
    }

    public TrainResultInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TrainResultInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflates into this view with attachToRoot true, so the layout's views become children of
     * this RelativeLayout.
     */
    private void initView() {
        LayoutInflater.from(getContext())
                .inflate(R.layout.view_train_result_info, this, true);
    }

    public void init() {

    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
