/*
 * Shows one student's report as two swipeable pages titled by the tabs array. startActivity passes
 * a name, which initView uses as the screen title. initView then finds the tab and pager views and
 * calls initFragment, which builds the two fragments with a courseId argument, wraps them in a
 * ViewPagerCommonAdapter and binds the tab strip to the pager.
 */
package com.zennotro.doctor.ui.activity.teacher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.common.ViewPagerCommonAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.ui.fragment.teacher.course.TeacherStudentReportDetailFragment;
import com.zennotro.doctor.ui.fragment.teacher.course.TeacherStudentReportReadOverResultFragment;

import java.util.ArrayList;
import java.util.List;

public class TeacherStatisticReportStudentActivity extends BaseMvpActivity {

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;

    private String name;

    /**
     * Labels are matched to pages by position, so this array's order and length must match the
     * fragments added in initFragment.
     */
    private final String[] tabs = {"学生报告", "老师评语"};

    public static void startActivity(Activity activity, String name) {
        Intent intent = new Intent(activity, TeacherStatisticReportStudentActivity.class);
        intent.putExtra("name", name);
        activity.startActivity(intent);
    }

    private void getIntentValue() {
        name = getIntent().getStringExtra("name");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_statistic_report_detail;
    }

    @Override
    protected void initView() {
        setLightMode();
        getIntentValue();
        // name is null if the caller did not pass the extra.
        titleBar.initHead(name);

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewpager);
        tabLayout.setTabPadding(40);

        initFragment();
    }

    private void initFragment() {
        List<Fragment> list = new ArrayList<>();

        // Each fragment gets its own Bundle, so changing one fragment's arguments does not affect
        // the other.
        TeacherStudentReportDetailFragment reportDetailFragment = new TeacherStudentReportDetailFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("courseId", "");
        reportDetailFragment.setArguments(bundle1);
        list.add(reportDetailFragment);

        TeacherStudentReportReadOverResultFragment readOverFragment = new TeacherStudentReportReadOverResultFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("courseId", "");
        readOverFragment.setArguments(bundle2);
        list.add(readOverFragment);

        ViewPagerCommonAdapter pagerAdapter = new ViewPagerCommonAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(pagerAdapter);
        // The limit equals the page count, so once both pages are created neither is destroyed
        // when the user swipes between them.
        viewPager.setOffscreenPageLimit(list.size());
        // Must come after setAdapter, because the tab strip reads its pages from the pager's
        // adapter.
        tabLayout.setViewPager(viewPager, tabs);
    }

    @Override
    protected void initData() {

    }
}
