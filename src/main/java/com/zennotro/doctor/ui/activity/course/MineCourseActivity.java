/*
 * Shows the user's courses as two swipeable tabs, one MineCourseFragment per entry in tabs, each
 * told its tab position through the "courseIndex" argument. initView finds the views and then runs
 * initFragment, which builds the pages and links the pager to the sliding tab strip.
 */
package com.zennotro.doctor.ui.activity.course;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.common.ViewPagerCommonAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.ui.fragment.study.MineCourseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的课程
 */
public class MineCourseActivity extends BaseMvpActivity {

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * The order sets both the tab titles and the courseIndex each page gets: 0 for platform
     * courses, 1 for premium courses.
     */
    private final String[] tabs = {"平台课程", "精品课程"};

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, MineCourseActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_viewpager_sliding_tab;
    }

    @Override
    protected void initView() {
        setLightMode();
        titleBar.initHead("我的课程");
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewpager);
        tabLayout.setTabPadding(50);

        initFragment();
    }

    private void initFragment() {
        List<Fragment> list = new ArrayList<>();
        for (int i = 0; i < tabs.length; i++) {
            MineCourseFragment fragment = new MineCourseFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("courseIndex", i);
            fragment.setArguments(bundle);
            list.add(fragment);
        }
        ViewPagerCommonAdapter adapter = new ViewPagerCommonAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(adapter);
        // With two pages the limit is 2, so neither fragment is dropped when the user swipes
        // between tabs.
        viewPager.setOffscreenPageLimit(list.size());
        viewPager.setCurrentItem(0);
        // This is called after the adapter is set. The titles and the page count both come from
        // tabs, so they stay equal.
        tabLayout.setViewPager(viewPager, tabs);
    }
}
