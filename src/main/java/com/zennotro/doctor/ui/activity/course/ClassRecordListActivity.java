/*
 * Shows a class-record screen with two swipeable tabs, each backed by its own
 * ClassRecordListFragment that learns which tab it serves through an "Index" argument. initView
 * sets the heading and finds both views before building the pages, because initFragment writes to
 * viewPager and tabLayout.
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
import com.zennotro.doctor.ui.fragment.study.ClassRecordListFragment;

import java.util.ArrayList;
import java.util.List;

public class ClassRecordListActivity extends BaseMvpActivity {
    private final String[] tabs = {"云课堂", "课外任务"};
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;

    public static void startActivity(Activity activity, String title) {
        Intent intent = new Intent(activity, ClassRecordListActivity.class);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        setLightMode();
        titleBar.initHead("课堂记录");
        tabLayout = (SlidingTabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout.setTabPadding(30 * 2);
        initFragment();
    }

    private void initFragment() {
        List<Fragment> fragmentList = new ArrayList<>();

        // One fragment per label in tabs, so adding a label adds a page; the first fragment gets
        // Index 0 and the second Index 1.
        for (int i = 0; i < tabs.length; i++) {
            ClassRecordListFragment fragment = new ClassRecordListFragment();

            Bundle bundle = new Bundle();
            bundle.putInt("Index", i);
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }

        ViewPagerCommonAdapter commonAdapter = new ViewPagerCommonAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(commonAdapter);
        // The limit equals the page count, two here, so neither page is destroyed when the user
        // swipes away from it.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        viewPager.setCurrentItem(0);

        // Binds the strip only after the pager has its adapter, and takes the titles from the same
        // tabs array that sized the fragment list, so titles and pages stay equal in number.
        tabLayout.setViewPager(viewPager, tabs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_class_record_list;
    }
}
