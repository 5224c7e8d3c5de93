/*
 * Hosts two discussion pages in a ViewPager under a two-tab header. The arguments courseId (read
 * as an int) and courseName are put into one Bundle that is shared by both child fragments. Page 0
 * is DiscussTab3Fragment and page 1 is DiscussTab1Fragment. Each page change posts
 * "refresh_course_discuss_bottom_view" with the new position and mirrors the selection in the
 * header.
 */
package com.zennotro.doctor.ui.fragment.course.study;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zennotro.doctor.R;
import com.zennotro.doctor.adapter.common.ViewPagerCommonAdapter;
import com.zennotro.doctor.base.BaseMvpFragment;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.ui.fragment.course.detail.DiscussTab1Fragment;
import com.zennotro.doctor.ui.fragment.course.detail.DiscussTab3Fragment;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.widget.view.CourseStudyTabView;
import com.zennotro.doctor.widget.view.MyViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CourseStudyDiscussFragment extends BaseMvpFragment implements View.OnClickListener {


    private MyViewPager viewPager;
    private CourseStudyTabView tabView;
    private final List<Fragment> fragments = new ArrayList<>();
    /**
     * Page shown when the pager is first set up, and afterwards the last page selected.
     */
    private int currPos = 0;
    private String courseName;
    private int courseId;
    private boolean isCollageCourse;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_study_discuss;
    }

    private void getIntentValue() {
        if (getArguments() != null) {
            // courseId is read as an int here, defaulting to 0 when absent.
            courseId = getArguments().getInt("courseId", 0);
            courseName = getArguments().getString("courseName");
            isCollageCourse = getArguments().getBoolean("isCollageCourse");
        }
    }

    @Override
    protected void initView(View rootView) {
        getIntentValue();
        viewPager = rootView.findViewById(R.id.viewPager);
        tabView = rootView.findViewById(R.id.tabView);
        tabView.init("当前课件", "完整课件", new CourseStudyTabView.TabClickCallback() {
            @Override
            public void onSelectTab(boolean isChoiceTab1) {
                ToastUtil.showShort("pos=" + (isChoiceTab1 ? 0 : 1));
            }
        });
        initFragment();
        initViewPager();
    }

    private void initFragment() {
        // The same Bundle instance becomes the arguments of both child fragments.
        Bundle bundle = new Bundle();
        bundle.putString("courseName", courseName);
        bundle.putInt("courseId", courseId);
        DiscussTab1Fragment tab1Fragment = new DiscussTab1Fragment();
        tab1Fragment.setArguments(bundle);
        DiscussTab3Fragment tab3Fragment = new DiscussTab3Fragment();
        tab3Fragment.setArguments(bundle);
        // The order of adding sets the page index: DiscussTab3Fragment is page 0, matching the
        // first tab label, and DiscussTab1Fragment is page 1.
        fragments.add(tab3Fragment);
        fragments.add(tab1Fragment);
    }


    private void initViewPager() {
        ViewPagerCommonAdapter viewPagerAdapter = new ViewPagerCommonAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(viewPagerAdapter);
        // The offscreen limit equals the page count (2), so both pages stay alive while swiping.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setCurrentItem(currPos);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Posts the new position (0 or 1) before currPos is updated.
                EventBus.getDefault().post(new EventCenter<>("refresh_course_discuss_bottom_view", position));
                currPos = position;
                // The first tab is selected only for page 0, so the header follows swipes.
                tabView.selectTab(position == 0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * No request is made by this fragment itself.
     */
    @Override
    public void loadNetData() {

    }

    @Override
    public void onClick(View view) {

    }
}
