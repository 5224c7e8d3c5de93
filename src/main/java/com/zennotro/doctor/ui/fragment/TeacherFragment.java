/*
 * Shows the teaching-side workspace as six fixed tabs (course, question bank, specimen library,
 * paper, student, resource library) over a ViewPager whose pages are created in that same order.
 * initView first sets up the tab strip and its two-way sync with the pager, then attaches the
 * pages and opens the first one. Unlike the study tab, nothing here depends on login state, and
 * the tabs are built only in initView.
 */
package com.zennotro.doctor.ui.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.common.ViewPagerCommonAdapter;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.entity.common.TabEntity;
import com.zennotro.doctor.ui.fragment.teacher.TeacherCourseFragment;
import com.zennotro.doctor.ui.fragment.teacher.TeacherPaperFragment;
import com.zennotro.doctor.ui.fragment.teacher.TeacherQuestionLibFragment;
import com.zennotro.doctor.ui.fragment.teacher.TeacherResourceLibFragment;
import com.zennotro.doctor.ui.fragment.teacher.TeacherSlideLibFragment;
import com.zennotro.doctor.ui.fragment.teacher.TeacherStudentFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 带教端
 */
public class TeacherFragment extends BaseMvpFragment {
    /**
     * Tab order must match the page order in initFragment: index 0 课程 maps to
     * TeacherCourseFragment and index 5 资源库 to TeacherResourceLibFragment.
     */
    private final String[] tabs = new String[]{"课程", "题库", "标本库", "试卷", "学生", "资源库"};
    private CommonTabLayout tabLayout;
    private ViewPager viewPager;

    public TeacherFragment() {
        // Required empty public constructor
    }

    @Override
    protected int getLayoutId() {
        // Reuses the study layout, which supplies the tabLayout and viewPager ids looked up below.
        return R.layout.fragment_study_v3;
    }

    @Override
    protected boolean isShowAiHelper() {
        return true;
    }

    @Override
    protected void initView(View view) {
        tabLayout = view.findViewById(R.id.tabLayout);
        viewPager = view.findViewById(R.id.viewPager);
        initViewPager();
        initFragment();
    }

    @Override
    protected void loadNetData() {
    }

    private void initViewPager() {
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        for (String tab : tabs) {
            mTabEntities.add(new TabEntity(tab));
        }
        tabLayout.setTabData(mTabEntities);
        // Tab taps move the pager and page changes move the tab indicator, keeping both on the
        // same index.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Re-measures the pager on each page change before syncing the indicator.
                viewPager.requestLayout();
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initFragment() {
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new TeacherCourseFragment());
        fragmentList.add(new TeacherQuestionLibFragment());
        fragmentList.add(new TeacherSlideLibFragment());
        fragmentList.add(new TeacherPaperFragment());
        fragmentList.add(new TeacherStudentFragment());
        fragmentList.add(new TeacherResourceLibFragment());

        ViewPagerCommonAdapter viewPagerAdapter = new ViewPagerCommonAdapter(getChildFragmentManager(), fragmentList);
        viewPager.setAdapter(viewPagerAdapter);
        // A limit of 6 keeps all pages alive, so switching tabs never recreates a page.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        viewPager.setCurrentItem(0);
    }
}
