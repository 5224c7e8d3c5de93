/*
 * Shows two note pages in a ViewPager under a two-tab header labelled current courseware and full
 * courseware. Both pages are CourseDetailNoteFragment built from the same arguments and differ
 * only by setCourseware(true) or setCourseware(false). Tab taps move the pager, page swipes
 * reselect the tab, and currPos holds the shared position. Each page change is also posted as a
 * "refresh_course_discuss_bottom_view" event.
 */
package com.zennotro.doctor.ui.fragment.course.study;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.common.ViewPagerCommonAdapter;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.ui.fragment.course.detail.CourseDetailNoteFragment;
import com.zennotro.doctor.widget.view.CourseStudyTabView;
import com.zennotro.doctor.widget.view.MyViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CourseStudyNoteV1Fragment extends BaseMvpFragment implements View.OnClickListener {

    /**
     * Read from the arguments and passed on unchanged to both child fragments.
     */
    private String courseId;
    private String courseName;
    private String coursewareId;

    private CourseStudyTabView tabView;
    private MyViewPager viewPager;
    private RelativeLayout rlCourseChapter;

    private final List<Fragment> fragments = new ArrayList<>();
    /**
     * 0 is the first tab and page (current courseware), 1 is the second.
     */
    private int currPos = 0;

    private void getIntentValue() {
        if (getArguments() != null) {
            courseId = getArguments().getString("courseId");
            courseName = getArguments().getString("courseName");
            coursewareId = getArguments().getString("coursewareId");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_study_note;
    }

    @Override
    protected void initView(View view) {
        getIntentValue();

        tabView = view.findViewById(R.id.tabView);
        // The callback reads the viewPager field only when it runs, and that field is assigned a
        // few lines below.
        tabView.init("当前课件", "完整课件", (isChoiceTab1) -> {
            currPos = isChoiceTab1 ? 0 : 1;
            viewPager.setCurrentItem(currPos);
        });

        viewPager = view.findViewById(R.id.viewPager);
        rlCourseChapter = view.findViewById(R.id.rl_course_chapter);
        // The tab header is shown and the chapter row is hidden for this screen.
        tabView.setVisibility(View.VISIBLE);
        rlCourseChapter.setVisibility(View.GONE);

        initFragment();
        initViewPager();
    }

    private void initFragment() {
        // One bundle is shared by both child fragments.
        Bundle bundle = new Bundle();
        bundle.putString("courseId", courseId);
        bundle.putString("courseName", courseName);
        bundle.putString("coursewareId", coursewareId);

        Fragment fragment1 = new CourseDetailNoteFragment();
        ((CourseDetailNoteFragment) fragment1).setCourseware(true);
        fragment1.setArguments(bundle);

        Fragment fragment2 = new CourseDetailNoteFragment();
        ((CourseDetailNoteFragment) fragment2).setCourseware(false);
        fragment2.setArguments(bundle);

        fragments.add(fragment1);
        fragments.add(fragment2);
    }

    private void initViewPager() {
        ViewPagerCommonAdapter mAdapter = new ViewPagerCommonAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(mAdapter);
        // The offscreen limit equals the page count (2), so both note pages stay alive while the
        // user switches between them.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setCurrentItem(currPos);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The new position is posted before currPos is updated.
                EventBus.getDefault().post(new EventCenter<>("refresh_course_discuss_bottom_view", position));

                currPos = position;
                // Keeps the header in step when the user swipes: page 0 selects the first tab and
                // any other page selects the second.
                tabView.selectTab(position == 0);
            }

            @Override
            public void onPageScrolled(int position, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void loadNetData() {

    }

    @Override
    public void onClick(View view) {

    }
}
