/*
 * Hosts the user's favourites as five pages in a ViewPager under a SlidingTabLayout. initView sets
 * the title, finds both views and calls initFragment. That method builds one fragment per tab,
 * gives each a courseIndex argument equal to its position, and then links the pager to the tab
 * strip.
 */
package com.zennotro.doctor.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.common.ViewPagerCommonAdapter;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.ui.fragment.mine.MineCollectCourseFragment;
import com.zennotro.doctor.ui.fragment.mine.MineCollectCoursewareFragment;
import com.zennotro.doctor.ui.fragment.mine.MineCollectQuestionFragment;
import com.zennotro.doctor.ui.fragment.mine.MineCollectSlideFragment;
import com.zennotro.doctor.ui.fragment.mine.MineCollectSlideLibFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏
 */
public class MineCollectActivity extends BaseMvpActivity {

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Titles pair with the pages by position, so this array and the fragment list in initFragment
     * must keep the same length and order.
     */
    private final String[] tabs = {"数字标本库", "数字标本", "课程", "课件","试题"};

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, MineCollectActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_viewpager_sliding_tab;
    }

    @Override
    protected void initView() {
        setLightMode();
        titleBar.initHead("我的收藏");

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewpager);
        tabLayout.setTabPadding(16);
        initFragment();
    }

    private void initFragment() {

        List<Fragment> fragments = new ArrayList<>();

        // Each page is a different fragment class. courseIndex runs from 0 to 4 in the same order
        // as tabs; for example, the course page is index 2, under the third title.
        MineCollectSlideLibFragment lib = new MineCollectSlideLibFragment();
        Bundle bundle0 = new Bundle();
        bundle0.putInt("courseIndex", 0);
        lib.setArguments(bundle0);
        fragments.add(lib);

        MineCollectSlideFragment slide = new MineCollectSlideFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("courseIndex", 1);
        slide.setArguments(bundle1);
        fragments.add(slide);

        MineCollectCourseFragment course = new MineCollectCourseFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("courseIndex", 2);
        course.setArguments(bundle2);
        fragments.add(course);

        MineCollectCoursewareFragment courseware = new MineCollectCoursewareFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putInt("courseIndex", 3);
        courseware.setArguments(bundle3);
        fragments.add(courseware);

        MineCollectQuestionFragment question = new MineCollectQuestionFragment();
        Bundle bundle4 = new Bundle();
        bundle4.putInt("courseIndex", 4);
        question.setArguments(bundle4);
        fragments.add(question);

        //关联
        ViewPagerCommonAdapter adapter = new ViewPagerCommonAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // A limit equal to the page count (5) keeps every page alive once it is created, so
        // switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setCurrentItem(0);
        // The strip is linked after the adapter is set, because it takes its pages from the pager.
        tabLayout.setViewPager(viewPager, tabs);
    }
}
