/*
 * Builds a two-tab record screen in which each tab hosts its own ClassRecordListFragment, told
 * which tab it belongs to by an "Index" argument of 0 or 1. The base activity calls initView,
 * which finds the tab strip and the pager and then creates the fragments, the adapter and the tab
 * binding in that order.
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

public class ClassroomRecordListActivity extends BaseMvpActivity {

    /**
     * Tab labels; position i in this array becomes the "Index" argument of page i, so reordering
     * them changes which list each tab shows.
     */
    private final String[] tabs = {"云课堂", "课外任务"};
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;

    public static void startActivity(Activity activity, String title) {
        Intent intent = new Intent(activity, ClassroomRecordListActivity.class);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        setLightMode();
        titleBar.initHead("课堂记录");
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewpager);
        tabLayout.setTabPadding(60.0F);
        initFragment();
    }

    private void initFragment() {
        List<Fragment> fragmentList = new ArrayList<>();
        // One fragment is created per label, so the page count always equals tabs.length.
        for (int i = 0; i < tabs.length; i++) {
            ClassRecordListFragment pushedFragment = new ClassRecordListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("Index", i);
            pushedFragment.setArguments(bundle);
            fragmentList.add(pushedFragment);
        }

        ViewPagerCommonAdapter adapter = new ViewPagerCommonAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        // Uses a limit equal to the page count so both lists stay alive while switching tabs,
        // instead of being destroyed and reloaded.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        viewPager.setCurrentItem(0);
        // The adapter must be set before this call, and the titles are passed one per page, so the
        // array and the fragment list must keep the same length.
        tabLayout.setViewPager(viewPager, tabs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_class_record_list;
    }
}
