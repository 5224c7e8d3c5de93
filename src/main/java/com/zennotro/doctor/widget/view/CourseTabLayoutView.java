/*
 * Wraps a CommonTabLayout inflated from its own layout and hands it to callers, who set up its
 * tabs themselves.
 */
package com.zennotro.doctor.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.zennotro.doctor.R;

public class CourseTabLayoutView extends LinearLayout {
    private TextView tvTryWatch;
    private CommonTabLayout tabLayout;
    public CourseTabLayoutView(Context context) {
        super(context);
        initView();
    }

    public CourseTabLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CourseTabLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_course_tab_layout, this, true);
        // findViewById returns null if the inflated layout has no such id, and getTabLayout would
        // then return null.
        tabLayout = view.findViewById(R.id.commonTabLayout);
    }

    public CommonTabLayout getTabLayout() {
        return tabLayout;
    }

    public void hideTryWatch() {
    }

    public void showTryWatch() {
    }
}
