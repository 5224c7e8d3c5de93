/*
 * Shows class records as two swipeable tabs, each page a ClassRecordListFragment that learns its
 * tab position from the "Index" argument. initView finds the tab strip and the pager, then
 * initFragment builds the pages and binds the tab strip to the pager.
 */
package com.zennotro.doctor.ui.activity.course.collage;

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

/**
 * 课堂记录
 */

public class ClassRecordListActivity extends BaseMvpActivity {

    private final String[] tabs = {"云课堂", "课外任务"};
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * 启动课堂记录页面
     * @param context 启动所用的上下文
     * @param title 标题
     */
    public static void startActivity(Activity context, String title) {
        Intent intent = new Intent(context, ClassRecordListActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_class_record_list;
    }

    @Override
    protected void initView() {
        setLightMode();
        titleBar.initHead("课堂记录");
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewpager);
        tabLayout.setTabPadding(60);
        initFragment();
    }

    private void initFragment() {
        List<Fragment> lists = new ArrayList<>();
        // One fragment per entry in tabs, so the page count and the tab titles always match;
        // fragment i receives Index i, which gives 0 for the first tab and 1 for the second.
        for (int i = 0; i < tabs.length; i++) {
            ClassRecordListFragment itemFragment = new ClassRecordListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("Index", i);
            itemFragment.setArguments(bundle);
            lists.add(itemFragment);
        }

        ViewPagerCommonAdapter mAdapter = new ViewPagerCommonAdapter(getSupportFragmentManager(), lists);
        viewPager.setAdapter(mAdapter);
        // The offscreen limit equals the page count, so with two pages both fragments stay alive
        // while the user switches tabs.
        viewPager.setOffscreenPageLimit(lists.size());
        viewPager.setCurrentItem(0);
        // Bound last, after the pager has its adapter, so the tab strip sees the pages it labels.
        tabLayout.setViewPager(viewPager, tabs);
    }
}
