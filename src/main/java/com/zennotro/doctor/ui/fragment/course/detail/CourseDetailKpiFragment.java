/*
 * Splits a course's assessment area into two pages, tests/homework and exams, which sit in a pager
 * under a two-tab strip. The strip reports a boolean for its first tab, and that value is mapped
 * to page index 0 or 1. Page changes feed back to the strip as i == 0, so the highlighted tab
 * follows swipes. Course id and name from the arguments are forwarded to both child pages in one
 * Bundle.
 */
package com.zennotro.doctor.ui.fragment.course.detail;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.common.ViewPagerCommonAdapter;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.widget.view.CourseStudyTabView;
import com.zennotro.doctor.widget.view.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class CourseDetailKpiFragment extends BaseMvpFragment {

    private String courseName;
    private String courseId;

    private CourseStudyTabView tabView;
    private MyViewPager viewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_detail_kpi;
    }

    private void getIntentValue() {
        if (getArguments() != null) {
            courseName = getArguments().getString("courseName");
            // With no arguments, both courseId and courseName stay null.
            courseId = getArguments().getString("courseId");
        }
    }

    @Override
    protected void initView(View rootView) {
        getIntentValue();

        viewPager = rootView.findViewById(R.id.viewPager);

        tabView = rootView.findViewById(R.id.tabView);
        tabView.init("测试/作业", "考试", new CourseStudyTabView.TabClickCallback() {
            @Override
            public void onSelectTab(boolean isChoiceTab1) {
                // true selects page 0 and false selects page 1.
                viewPager.setCurrentItem(isChoiceTab1 ? 0 : 1);
            }
        });

        initFragment();
    }

    private void initFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("courseId", courseId);
        bundle.putString("courseName", courseName);

        KpiChild1Fragment fragment1 = new KpiChild1Fragment();
        fragment1.setArguments(bundle);

        KpiChild2Fragment fragment2 = new KpiChild2Fragment();
        fragment2.setArguments(bundle);

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(fragment1);
        fragments.add(fragment2);

        ViewPagerCommonAdapter adapter = new ViewPagerCommonAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // A limit of 2 equals the page count, so neither child is destroyed when the user swipes.
        viewPager.setOffscreenPageLimit(fragments.size());

        // Page 0 is selected before the listener is attached, so this initial choice does not call
        // back into the tab strip.
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Any index other than 0 counts as the second tab; with two pages that is only
                // index 1.
                tabView.selectTab(i == 0);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void loadNetData() {

    }

}
