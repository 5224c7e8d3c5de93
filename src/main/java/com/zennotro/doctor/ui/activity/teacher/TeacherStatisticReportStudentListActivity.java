/*
 * Lists students for a report in two tabs, split into completed and not completed. startActivity
 * passes a name, which becomes the screen title. initView finds the tab and pager views and calls
 * initFragment, which creates the same fragment class twice, with different index arguments, and
 * binds the pager and tab strip to them.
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
import com.zennotro.doctor.ui.fragment.teacher.course.TeacherStatisticReportStudentListFragment;

import java.util.ArrayList;
import java.util.List;

public class TeacherStatisticReportStudentListActivity extends BaseMvpActivity {

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;

    private String name;

    /**
     * The counts after each dot are fixed text in the labels and are not computed from the
     * fragments' data.
     */
    private final String[] tabs = {"已完成·12", "未完成·30"};

    public static void startActivity(Activity activity, String name) {
        Intent intent = new Intent(activity, TeacherStatisticReportStudentListActivity.class);
        intent.putExtra("name", name);
        activity.startActivity(intent);
    }

    private void getIntentValue() {
        name = getIntent().getStringExtra("name");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_statistic_report_student_list;
    }

    @Override
    protected void initView() {
        setLightMode();
        getIntentValue();
        titleBar.initHead(name);

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewpager);
        tabLayout.setTabPadding(40);

        initFragment();
    }

    private void initFragment() {
        List<Fragment> list = new ArrayList<>();

        // Both pages use the same fragment class; only the index argument tells them apart.
        TeacherStatisticReportStudentListFragment completeFragment = new TeacherStatisticReportStudentListFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("courseId", "");
        // 0 selects the completed page and 1 the not-completed page, matching the order of the
        // labels in tabs.
        bundle1.putInt("index", 0);
        completeFragment.setArguments(bundle1);
        list.add(completeFragment);

        TeacherStatisticReportStudentListFragment inCompleteFragment = new TeacherStatisticReportStudentListFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("courseId", "");
        bundle2.putInt("index", 1);
        inCompleteFragment.setArguments(bundle2);
        list.add(inCompleteFragment);

        ViewPagerCommonAdapter pagerAdapter = new ViewPagerCommonAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(pagerAdapter);
        // With a limit of 2, both list pages stay alive after they are first created, so switching
        // tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(list.size());
        // Call this after setAdapter so the tab strip can find both pages.
        tabLayout.setViewPager(viewPager, tabs);
    }

    @Override
    protected void initData() {

    }
}
